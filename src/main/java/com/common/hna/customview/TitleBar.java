/*
 * A RelativeLayout usable from XML that adds nothing beyond its inflation constructor.
 */
package com.common.hna.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TitleBar extends RelativeLayout {

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
}
