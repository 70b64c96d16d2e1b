/*
 * Full-screen pager over a list of photos, with an overlay action bar for praise, share, comment
 * and the comment list. buildArguments stores the photos as separate bundle entries, and onCreate
 * rebuilds them. ImagePageChangeListener updates currentIndex and currentImage, which track the
 * page shown. The package-visible view fields are shared with this package's listener and task
 * classes, which toggle their visibility and write the counts. Each change of the current photo
 * calls refreshCurrentImage, which starts a LoadImageInfoTask to update the photo in place and the
 * counts on screen.
 */
package com.drabera.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabera.gallery.album.KeyboardUtils;
import com.drabera.gallery.model.Photo;
import com.drabera.weibo.activities.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ImageDetailFragment extends Fragment implements Selectable {
    List images;
    View actionBar;
    TextView favoriteCount;
    TextView commentCountView;
    View commentContainer;
    View bottomBar;
    private ViewPager pager;
    int currentIndex;
    TextView commentInput;
    Photo currentImage;

    /**
     * Each photo gets its own key, "EXTRA_image_0" up to count minus one, next to the count and
     * the selected index; three photos give five entries. Every element must be Serializable, or
     * the cast throws.
     */
    public static Bundle buildArguments(final List images, final int selectedIndex) {
        final Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_image_count", images.size());
        bundle.putInt("EXTRA_image_current", selectedIndex);
        for (int i = 0; i < images.size(); i++) {
            bundle.putSerializable("EXTRA_image_" + i, (Serializable) images.get(i));
        }
        return bundle;
    }

    /**
     * Returns to the normal state: the bottom bar is shown and the comment container is removed
     * from the layout (GONE, unlike the INVISIBLE used on the bar), with the keyboard hidden.
     */
    final void hideCommentInput() {
        bottomBar.setVisibility(View.VISIBLE);
        commentContainer.setVisibility(View.GONE);
        KeyboardUtils.hideKeyboardDelayed(commentInput);
    }

    final void hideBars() {
        // An open comment input is closed first, so its keyboard is hidden along with the bar.
        if (commentContainer.isShown()) {
            hideCommentInput();
        }
        actionBar.setVisibility(View.GONE);
    }

    final void refreshCurrentImage() {
        if (currentImage != null) {
            final LoadImageInfoTask info = new LoadImageInfoTask(ImageDetailFragment.this);
            info.execute();
        }
    }

    /**
     * Each call closes one layer, the comment input before the action bar, and returns true; false
     * means neither was showing.
     */
    @Override
    public final boolean isSelected() {
        if (commentContainer.isShown()) {
            hideCommentInput();
        } else if (actionBar.isShown()) {
            hideBars();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // When the count is missing it reads as -1, and images and currentImage stay null.
        final int imageCount = args.getInt("EXTRA_image_count", -1);
        if (imageCount < 0) {
            return;
        }
        // The index must lie within 0 to count minus one, or get throws; with a count of 3 and an
        // index of 1, currentImage is the second photo.
        currentIndex = args.getInt("EXTRA_image_current", 0);
        images = new ArrayList();
        for (int i = 0; i < imageCount; i++) {
            images.add((Photo) args.getSerializable("EXTRA_image_" + i));
        }
        currentImage = (Photo) images.get(currentIndex);
        refreshCurrentImage();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gallery_fragment_image_detail, container, false);
        actionBar = root.findViewById(R.id.image_action_bar);
        bottomBar = root.findViewById(R.id.bar_actions);
        actionBar.setOnTouchListener(new ImageTouchListener(this));
        commentContainer = root.findViewById(R.id.comment_container);
        commentInput = (TextView) root.findViewById(R.id.comment_text);
        favoriteCount = (TextView) root.findViewById(R.id.action_favorite);
        commentCountView = (TextView) root.findViewById(R.id.action_comment);
        // currentImage is null when the arguments had no count, and then the counts keep their
        // layout text.
        if (currentImage != null) {
            favoriteCount.setText(String.valueOf(currentImage.getLikes()));
            commentCountView.setText(String.valueOf(currentImage.getComments()));
        }

        final ImageActionClickListener listener = new ImageActionClickListener(this);
        root.findViewById(R.id.action_favorite).setOnClickListener(listener);
        root.findViewById(R.id.action_share).setOnClickListener(listener);
        root.findViewById(R.id.action_comment).setOnClickListener(listener);
        root.findViewById(R.id.action_comment_list).setOnClickListener(listener);
        root.findViewById(R.id.action_send).setOnClickListener(listener);

        pager = (ViewPager) root.findViewById(R.id.image_viewpager);
        // The child fragment manager makes each page fragment a child of this one.
        // ImagePagerAdapter reads images, so onCreate must have filled it.
        pager.setAdapter(new ImagePagerAdapter(this, getChildFragmentManager()));
        pager.setOnPageChangeListener(new ImagePageChangeListener(this));
        // The pager opens on the photo last shown (the selected one at first).
        pager.setCurrentItem(currentIndex);

        // The keyboard action path, which applies the same checks as the send button.
        commentInput.setOnEditorActionListener(new ImageEditorActionListener(this));
        return root;
    }
}
