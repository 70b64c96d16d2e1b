package com.drabera.zhidao;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Like QuestionItemHolder, plus a badge view.
 */
final class AltItemViewHolder { // item viewholder for the list adapter
	ImageView avatar;
	TextView badge;
	TextView userName;
	TextView time;
	TextView content;
	TextView answerCount;
}
