/*
 * Caches one weibo row's widgets: the post's own fields, plus sourceContainer, sourceContent and
 * sourceImage, which only the repost layout shows.
 */
package com.drabera.weibo.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabera.weibo.subview.TouchImageView;

final class WeiboViewHolder {
	
	LinearLayout sourceContainer;
	ImageView avatar;
	TouchImageView weiboImage;
	TextView userName;
	TextView content;
	TextView repostText;
	TextView commentText;
	TextView timeText;
	TextView deviceText;
	TextView sourceContent;
	TouchImageView sourceImage;

}
