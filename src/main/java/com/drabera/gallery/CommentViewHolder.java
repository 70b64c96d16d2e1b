/*
 * Caches one comment row's three text views, so CommentAdapter refills recycled rows without new
 * lookups.
 */
package com.drabera.gallery;

import android.widget.TextView;

final class CommentViewHolder {
    final CommentAdapter adapter;
    TextView authorView;
    TextView dateView;
    TextView contentView;

    CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
