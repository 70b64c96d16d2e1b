package com.drabera.weibo.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类说明 :影响力排行 holder
 */
final class InfluenceViewHolder {
	/** 用户图像 */
	ImageView avatarView;
	/** 用户名 */
	TextView nameView;
	/** 用户排名 */
	Button rankButton;
	/** 关注按钮 */
	Button attentButton;
}
