/*
 * In the background, calls the service's markFavorite with the notice title and the negated
 * isStarred value, flipping the starred state, then asks the activity's refresher for a refresh
 * with delay -1 regardless of the result.
 */
package com.drabera.zhidao;

import android.os.AsyncTask;

import com.drabera.zhidao.model.ArticleBundle;
import com.drabera.zhidao.service.ZhidaoService;

final class ToggleAdoptTask extends AsyncTask<Object, Object, Object> {
    final QuestionDetailActivity activity;
    private final ArticleBundle reply;

    ToggleAdoptTask(QuestionDetailActivity activity, ArticleBundle reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return ZhidaoService.create(activity).markFavorite(reply.getNotice().getTitle(),
                !reply.getNotice().isStarred());
    }

    @Override
    protected final void onPostExecute(Object result) {
        activity.refresher.refresh(-1L);
    }
}
