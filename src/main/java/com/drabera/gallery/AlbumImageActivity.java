/*
 * Shows the images of one album passed in the launching intent under "ARG_album". Overriding
 * initContent, which GalleryActivity.onCreate calls, replaces the arc menu and default
 * latest-images list with this album's image list and title. The options menu shows the
 * selection-mode item only for locked albums.
 */
package com.drabera.gallery;

import android.os.Bundle;
import android.view.Menu;

import com.drabera.gallery.model.Album;
import com.drabera.weibo.activities.R;

public class AlbumImageActivity extends GalleryActivity {

	@Override
	protected final void initContent() {
        setContentView(R.layout.gallery_ui_image_list);
        // The extra must be present, because a missing album fails at getName on the next line.
        Album album = (Album) getIntent().getSerializableExtra("ARG_album");
        setTitle( album.getName());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.image_list_container, ImageListFragment.newAlbumInstance(album))
                .commit();
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Super inflates the shared gallery menu first, and findItem below relies on that.
        super.onCreateOptionsMenu(menu);
        
        Album album = (Album) getIntent().getSerializableExtra("ARG_album");
        if(album !=null && album.isLocked()){
        	menu.findItem(R.id.mi_selection_mode).setVisible(true);
        }
        
        return true;
    }


	
}
