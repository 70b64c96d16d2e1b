/*
 * Posts a reply to the detail page's question off the main thread and then updates the page with
 * the outcome. doInBackground sends questionId and the reply text through ZhidaoService.follow,
 * and onPostExecute reads the result as a Boolean on the main thread.
 */
package com.drabera.zhidao;

import android.os.AsyncTask;

import com.common.hna.network.ViewUtil;
import com.drabera.weibo.activities.R;
import com.drabera.zhidao.service.ZhidaoService;

/**
 * 提交回答的异步任务
 */
final class ReplySubmitTask extends AsyncTask {

    final QuestionDetailActivity activity;
    private final String reply;

    ReplySubmitTask(QuestionDetailActivity activity, String reply) {
        this.activity = activity;
        this.reply = reply;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return ZhidaoService.create(activity).follow(activity.questionId, reply);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // On success the replies reload, the keyboard is toggled and the field is cleared; on
        // failure the typed text stays so the user can try again.
        if ((Boolean) result) {
            // reload the replies
            activity.refresher.reload();
            // close soft keyboard
            ViewUtil.toggleSoftKeyboard(activity, activity.replyEdit, true);
            activity.replyEdit.setText("");
            ZhidaoUtils.showToast(activity, activity.getString(R.string.zd_reply_submit_success));
        } else {
            ZhidaoUtils.showToast(activity, activity.getString(R.string.zd_reply_submit_fail));
        }
    }
}
