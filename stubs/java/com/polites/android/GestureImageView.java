// Stand-in for the gesture-imageview library (com.polites.android): an ImageView with pinch-zoom and drag,
// written from its callers. The zoom and drag are those of the photo view stand-in (com.drabera.lib.photoview).
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;

import com.drabera.lib.photoview.PhotoView;

/**
 * The library's GestureImageView extends ImageView and handles its own gestures; this stub
 * inherits all zoom and drag from PhotoView instead.
 */
public class GestureImageView extends PhotoView {

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
