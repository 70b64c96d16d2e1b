/*
 * EditText that swaps the context-menu paste for rich-text insertion. Clipboard text is read,
 * turned into a spannable by RichText and handed to CommentActivity.insertText. Every other menu
 * item keeps the default EditText behaviour.
 */
package com.drabera.weibo.subview;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.EditText;

import com.drabera.weibo.activities.CommentActivity;
import com.drabera.weibo.span.RichText;
import com.drabera.weibo.helper.WeiboUtils;

public class CommentEditText extends EditText {
    /**
     * Kept from the constructor because the paste path casts it to Activity, so this view must be
     * created with an Activity context.
     */
    Context context;

    public CommentEditText(Context context) {
        super(context);
        this.context = context;
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed = false;
        // Paste returns false even though it is handled here, because consumed is only set in the
        // else branch.
        if (id == android.R.id.paste) {
            String value = WeiboUtils.readClipboard((Activity) context);
            SpannableStringBuilder text = RichText.buildSpannable(this.context, value);
            CommentActivity.insertText(this, text);
        } else {
            consumed = super.onTextContextMenuItem(id);
        }
        return consumed;
    }
}
