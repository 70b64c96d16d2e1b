/*
 * Publishes a question from AskingActivity, with a progress dialog shown for the whole request.
 * The attached image, if any, is encoded to Base64 in the background and sent along. On success a
 * toast confirms and the activity finishes; otherwise the failure toast depends on the question's
 * reply count.
 */
package com.drabera.zhidao;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.drabera.weibo.activities.R;
import com.drabera.weibo.helper.BitmapUtils;
import com.drabera.zhidao.model.Article;
import com.drabera.zhidao.service.ZhidaoService;

final class SubmitQuestionTask extends AsyncTask<Object, Object, Object> {
    final AskingActivity activity;

    private final Article question;
    private ProgressDialog progressDialog;

    SubmitQuestionTask(AskingActivity activity, Article question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        Bitmap image = activity.image;
        // Without an image, null is passed as the data.
        String base64Data = image == null ? null : BitmapUtils.bitmapToBase64(image, 90);
        return ZhidaoService.create(activity).publishArticle(question, base64Data);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // publishArticle's result must be a non-null Boolean, since it is unboxed in the test
        // below.
        Boolean success = (Boolean) result;
        // The dialog is cancelled and cleared before any toast or finish.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (success) {
            ZhidaoUtils.showToast(activity,
                    activity.getString(R.string.zd_question_submit_success));
            activity.finish();
        } else {
            // A reply count above 0 selects the reward failure message; 0 or less selects the
            // plain one.
            String message = question.getReplyCount() > 0 ?
                    activity.getString(R.string.zd_question_submit_fail_reward) :
                    activity.getString(R.string.zd_question_submit_fail);
            ZhidaoUtils.showToast(activity, message);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.zd_question_sending));
        progressDialog.show();
    }
}
