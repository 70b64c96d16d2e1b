/*
 * Caches one fan row's widgets, stored as the row's tag.
 */
package com.drabera.weibo.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class FanViewHolder {
	
	ImageView avatar;
	
	TextView userName;
	
	TextView lastWeibo;
	
	Button attentButton;

}
