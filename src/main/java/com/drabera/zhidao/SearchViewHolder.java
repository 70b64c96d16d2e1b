/*
 * Holds the five text views of one search result row for reuse.
 */
package com.drabera.zhidao;

import android.widget.TextView;

final class SearchViewHolder {
	TextView rewardView;
	TextView questionView;
	TextView answererView;
	TextView timeView;
	TextView answerView;
}
