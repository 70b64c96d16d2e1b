/*
 * Caches one comment row's widgets, stored as the row's tag for reuse.
 */
package com.drabera.weibo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {

	TextView title;
	ImageView avatar;
	TextView name;
	TextView content;
	TextView time;
	TextView sourceContent;
	
}
