/*
 * Background loop that polls for new posts while the home page is alive. Every two minutes it
 * builds a SOAP request for posts newer than the last refresh time and hands it to the activity to
 * run.
 */
package com.drabera.weibo.activities;

import com.common.hna.config.UserSession;
import com.common.hna.net.NetRequest;
import com.common.hna.net.SoapRequestFactory;
import com.drabera.weibo.api2.PollingRequest;

final class HomePagePollThread extends Thread {
    final HomePageActivity activity;

    HomePagePollThread(HomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Polls for new posts every two minutes until the activity finishes or is destroyed
            while (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                // The sleep comes first, so the first poll happens two minutes after start. The
                // destroyed check after waking avoids sending a request for an activity torn down
                // in the meantime.
                Thread.sleep(120000L);
                if (this.activity.isDestroyed()) {
                    break;
                }
                // Parameter names pair by index with their values: the session's account number
                // and the shared static currentDate.
                NetRequest request = SoapRequestFactory.buildRequest(this.activity, "BL_PollNewBlog",
                        new String[]{"UserID", "LastRefreshTime"},
                        new String[]{UserSession.getInstance().accountNo, HomePageActivity.currentDate});
                this.activity.executeRequest(new PollingRequest(request, this.activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
