/*
 * Caches the five child views of one ranking row so recycled rows skip view lookups.
 */
package com.drabera.zhidao;

import android.widget.ImageView;
import android.widget.TextView;

final class RankingViewHolder {
	ImageView rankImage;
	ImageView avatarImage;
	TextView nameView;
	TextView adoptCountView;
	TextView answerCountView;
}
