package com.drabera.weibo.adapter;

import android.widget.TextView;

/**
 * Caches one draft row's text views; stored as the row's tag.
 */
final class DraftViewHolder {
	
	TextView description;
	
	TextView time;
	
	TextView comment;

}
