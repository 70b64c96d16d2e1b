/*
 * Holds the three text views of one question row for reuse.
 */
package com.drabera.zhidao;

import android.widget.TextView;

final class UserQuestionViewHolder {
	TextView contentView;
	TextView resolvedView;
	TextView timeView;
}
