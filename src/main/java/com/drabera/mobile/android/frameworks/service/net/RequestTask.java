/*
 * Runs one XmlResultParser request off the UI thread. It checks connectivity, posts the parser's
 * params to its URL through HttpUtil.postChecked and lets the parser read the response; BaseTask
 * then hands the parser to the listener. Failures cancel the task and publish -1 with an error as
 * progress instead of throwing.
 */
package com.drabera.mobile.android.frameworks.service.net;

import android.content.Context;

import com.drabera.mobile.android.frameworks.service.ResponseListener;
import com.drabera.mobile.android.frameworks.service.util.SystemUtil;

public final class RequestTask extends BaseTask {

    public RequestTask(Context context, ResponseListener callback) {
        super(context, callback);
    }

    private XmlResultParser runRequest(XmlResultParser... params) {
        XmlResultParser request = params[0];
        try {
            // Connectivity is checked before the null checks, so with no network the task is
            // cancelled even for a null request.
            if (!SystemUtil.isNetworkAvailable(context)) {
                throw new ServiceException("network"); // 网络未开启
            }
            if (request == null) {
                if (!isCancelled()) {
                    cancel(true);
                }
                return request;
            }
            String url = request.getUrl();
            if (url == null) {
                if (!isCancelled()) {
                    cancel(true);
                }
                return request;
            }
            RequestParams rp = request.getParams();
            if (rp != null) {
                String// 通过http post方式得到返回值
                result = HttpUtil.getInstance().postChecked(url, rp);
                request.parseResponse(result);
            } else {
                publishProgress(-1, new ServiceException("network.soap.params"));// 未配置参数实体
            }
        } catch (ServiceException e) {
            cancel(true);
            // Network-coded errors are replaced by a plain network exception; others are published
            // as their toString text.
            if (e.isNetworkError()) {
                // 网络未开启
                publishProgress(-1, new ServiceException("network"));
            } else {
                publishProgress(-1, e.toString());
            }
        }
        return request;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return runRequest((XmlResultParser) params[0]);
    }
}
