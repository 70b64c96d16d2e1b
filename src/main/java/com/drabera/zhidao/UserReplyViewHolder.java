/*
 * Holds the three text views of one reply row for reuse.
 */
package com.drabera.zhidao;

import android.widget.TextView;

final class UserReplyViewHolder {
	TextView contentView;
	TextView resolvedView;
	TextView timeView;
}
