/*
 * Forwards a question-type button's view id to the hosting activity's selectQuestionsTab; the host
 * must be a ZhidaoActivity or the cast throws.
 */
package com.drabera.zhidao;

import android.view.View;

final class QuestionTypeClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    QuestionTypeClickListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ZhidaoActivity activity = (ZhidaoActivity) fragment.getActivity();
        activity.selectQuestionsTab(view.getId());
    }
}
