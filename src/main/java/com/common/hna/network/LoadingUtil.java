/*
 * Shows and hides one app-wide loading dialog held in a static field, and refuses to show it
 * without a connected network.
 */
package com.common.hna.network;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.common.hna.customview.LoadingDialog;

/**
 * 用于统一加载中对话框的封装
 */
public final class LoadingUtil {
  public static LoadingDialog loadingDialog = null;

  public static void dismissLoading() {
    if ((loadingDialog != null) && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  /**
   * Returns false after a toast when no connected network is active. Otherwise it returns true,
   * reusing a dialog already on screen without changing its text.
   */
  public static boolean showLoading(final Activity activity, String tip) {
    boolean isNetworkValid = true;

    ConnectivityManager conMan = (ConnectivityManager) activity
        .getSystemService(Activity.CONNECTIVITY_SERVICE);
    NetworkInfo info = conMan.getActiveNetworkInfo();
    isNetworkValid = info != null && info.isConnected();
    if (!isNetworkValid) {
      showToast(activity, "请检查网络设置");
    }

    if (!isNetworkValid) {
      return false;
    }

    if ((loadingDialog != null) && loadingDialog.isShowing()) {
      return true;
    }

    loadingDialog = new LoadingDialog(activity);
    loadingDialog.show();
    // A null or empty tip falls back to the default loading text.
    if (null == tip || tip.equals("")) {
      tip = "加载中...";
    }
    loadingDialog.setLoadingText(tip);
    return true;
  }

  public static void showToast(Activity activity, String content) {
    ToastUtil.showToastOnUiThread(activity, content, Toast.LENGTH_SHORT, Gravity.CENTER);
  }
}
