/*
 * Backs the comment list with an in-memory list of Post objects and renders each one as author
 * name, creation day and body text. LoadCommentsTask appends pages through addComments and
 * CommentListRefreshListener empties the list through clear. Neither method notifies the list
 * view, so callers call notifyDataSetChanged themselves. getView reuses recycled rows through a
 * CommentViewHolder kept in each row's tag.
 */
package com.drabera.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabera.gallery.model.Post;
import com.drabera.weibo.activities.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CommentAdapter extends BaseAdapter {
    /**
     * Day-only pattern with a fixed locale, so the digits don't change with the device language;
     * it is only used from getView.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Raw list of Post items in display order; getComment casts on read, so any other type added
     * here fails there.
     */
    private final List comments = new ArrayList();
    final CommentListFragment fragment;

    public CommentAdapter(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    private Post getComment(int position) {
        return ((Post) comments.get(position));
    }

    public final void clear() {
        comments.clear();
    }

    public final void addComments(final List data) {
        comments.addAll(data);
    }

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(final int i) {
        return getComment(i);
    }

    @Override
    public final long getItemId(final int i) {
        // The position doubles as the id, so ids don't stay with a comment once the list is
        // cleared and refilled.
        return i;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        CommentViewHolder holder;
        // A new row is inflated once and its three text views cached in the tag; recycled rows
        // skip the findViewById lookups.
        if (view == null) {
            holder = new CommentViewHolder(this);
            view = View.inflate(fragment.getActivity(), R.layout.gallery_item_image_comment_list, null);
            holder.authorView = (TextView) view.findViewById(R.id.comment_author);
            holder.dateView = (TextView) view.findViewById(R.id.comment_date);
            holder.contentView = (TextView) view.findViewById(R.id.comment_content);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder)view.getTag();
        }
        final Post comment = getComment(position);
        holder.authorView.setText(comment.getAuthor().getName());
        holder.dateView.setText(dateFormat.format(comment.getCreatedAt()));
        holder.contentView.setText(comment.getBody());
        return view;
    }

}
