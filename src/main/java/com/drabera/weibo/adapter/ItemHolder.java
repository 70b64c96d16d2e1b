/*
 * Holds title, avatar, subtitle, body and footer widgets for one list row.
 */
package com.drabera.weibo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
	
	TextView title;
	ImageView avatar;
	TextView subtitle;
	TextView body;
	TextView footer;

}
