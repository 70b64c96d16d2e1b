/*
 * Caches the single image view of an emotion row.
 */
package com.drabera.weibo.adapter;

import android.widget.ImageView;

final class EmotionViewHolder {
	
	ImageView image;

}
