/*
 * Loads one question by id in the background, records on the activity whether it is hidden, shows
 * the reply container only when it is not, and hands the question to showQuestion.
 */
package com.drabera.zhidao;

import android.os.AsyncTask;
import android.view.View;

import com.drabera.weibo.activities.R;
import com.drabera.zhidao.model.Article;
import com.drabera.zhidao.service.ZhidaoService;

final class LoadQuestionTask extends AsyncTask<Object, Object, Object> {
    final QuestionDetailActivity activity;
    private final String questionId;

    LoadQuestionTask(QuestionDetailActivity activity, String questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return ZhidaoService.create(activity).getArticle(questionId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Article question = (Article) result;
        // The same initialized flag is set by ReplyAdapter when a reply's notice is read, and
        // decides how each reply's adopt control renders.
        activity.initialized = question.isHidden();
        if (!activity.initialized) {
            activity.findViewById(R.id.zd_reply_container).setVisibility(View.VISIBLE);
        }
        activity.showQuestion(question);
    }
}
