/*
 * Shows one photo's header (owner, relative upload time, album, comment count and thumbnail) above
 * a paged list of its comments, with an input for posting new ones. The Photo arrives under
 * "ARG_image", as ImageActionClickListener supplies it. The package-visible fields are state
 * shared with the helper classes. LoadCommentsTask appends pages and advances offset, and
 * CommentListRefreshListener resets offset and the adapter. The send paths start
 * SubmitCommentTask, which writes commentCountView. The first page is requested at the end of
 * onCreateView, after the views it fills exist.
 */
package com.drabera.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabera.gallery.model.Photo;
import com.drabera.lib.image.DiskCache;
import com.drabera.lib.image.ImageFetcher;
import com.drabera.lib.pla.ext.XListView;
import com.drabera.lib.pla.ext.XListViewListener;
import com.drabera.weibo.activities.R;

import java.util.Date;

public final class CommentListFragment extends Fragment {
    protected XListView listView;
    Photo image;
    private ImageFetcher imageLoader;
    CommentAdapter adapter;
    TextView commentCountView;
    TextView commentInput;
    /**
     * Number of comments loaded so far; it is sent as the start of the next page and reset to 0 on
     * refresh.
     */
    int offset = 0;
    XListViewListener refreshListener = new CommentListRefreshListener(this);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument must be present, since onCreateView dereferences image without a check.
        image = (Photo) getArguments().getSerializable("ARG_image");

        // The thumbnail loader gets a disk cache under "thumbs", initialised before it is handed
        // over in initCache.
        DiskCache cacheParams = new DiskCache(this.getActivity(), "thumbs");
        cacheParams.init();
        imageLoader = new ImageFetcher(this.getActivity(), 200);
        imageLoader.setLoadingImage(R.drawable.gallery_empty_photo);
        imageLoader.initCache(getActivity().getSupportFragmentManager(), cacheParams);
        // Created here rather than in onCreateView, so it already exists when the list view and
        // the load task need it.
        adapter = new CommentAdapter(this);
    }
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gallery_fragment_image_comment, null);
        // set up the comment list view
        listView = (XListView) root.findViewById(R.id.xlistview);
        listView.a(adapter);
        listView.g();
        listView.b(true);
        listView.a(refreshListener);

        commentInput = (TextView) root.findViewById(R.id.comment_text);
        commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
        root.findViewById(R.id.action_send).setOnClickListener(new CommentSendClickListener(this));
        ((TextView)root.findViewById(R.id.image_author)).setText(image.getOwner().getName());
        final Date date = image.getCreatedAt();
        // The upload date is optional; without one, the date view keeps whatever text the layout
        // gives it.
        if (date != null) {
            ((TextView)root.findViewById(R.id.image_upload_date)).setText(DateUtils.getRelativeTimeSpanString(date.getTime()));
        }
        ((TextView)root.findViewById(R.id.image_album)).setText(image.getAlbum().getName());
        commentCountView = ((TextView)root.findViewById(R.id.image_comment_count));
        // The count comes from the passed-in Photo; later only SubmitCommentTask changes it,
        // adding one on success.
        commentCountView.setText(getString(R.string.gallery_image_comment_count, image.getComments()));
        imageLoader.loadImage(image.getThumbUrl(), (ImageView) root.findViewById(R.id.image_thumb));

        // load the comments
        new LoadCommentsTask(this).execute(image.getId());
        return root;
    }
}
