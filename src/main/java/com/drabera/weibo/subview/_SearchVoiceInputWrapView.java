/*
 * LinearLayout that, once its children are inflated, finds the search EditText and the voice-input
 * button inside it. It then hooks the button to VoiceInputHelper with a VoiceInputCallback bound
 * to that EditText.
 */
package com.drabera.weibo.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.common.hna.network.VoiceInputHelper;
import com.drabera.weibo.activities.R;

public class _SearchVoiceInputWrapView extends LinearLayout {
    /**
     * Set after a successful hookup so a later onFinishInflate does not bind a second time.
     */
    private boolean bound = false;

    public _SearchVoiceInputWrapView(Context context) {
        super(context);
    }

    public _SearchVoiceInputWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public _SearchVoiceInputWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!bound) {
            final EditText searchEditText = (EditText) findViewById(R.id.searchEditText);
            final View voiceInputButton = findViewById(R.id.img_voiceinput);
            // If either view is missing, a warning is logged and bound stays false, so a later
            // call can try again.
            if (searchEditText != null && voiceInputButton != null) {
                VoiceInputHelper.setupVoiceInput(
                    voiceInputButton,
                    new VoiceInputCallback(this, searchEditText));
                bound = true;
            } else {
                Log.w("SearchVoiceInputView", "Cannot find target EditText and View");
            }
        }
    }
}
