/*
 * On click, opens the original image of the question captured at construction through
 * ImageViewFragment.startWithUri, started from the detail activity.
 */
package com.drabera.zhidao;

import android.view.View;

import com.drabera.zhidao.model.Article;

final class OpenLinkClickListener implements View.OnClickListener {
    final QuestionDetailActivity activity;

    private final Article question;

    OpenLinkClickListener(QuestionDetailActivity activity, Article question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public final void onClick(View view) {
        ImageViewFragment.startWithUri(activity, question.getOriginalImageUrl());
    }
}
