/*
 * Click handler for one reply's praise count: on click it hands the adapter's
 * QuestionDetailActivity and the captured reply to a static QuestionDetailActivity method.
 */
package com.drabera.zhidao;

import android.view.View;

import com.drabera.zhidao.model.ArticleBundle;

final class PraiseClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;

    private final ArticleBundle reply;

    PraiseClickListener(ReplyAdapter adapter, ArticleBundle reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public final void onClick(View view) {
        QuestionDetailActivity.access$2500(adapter.activity, reply);
    }
}
