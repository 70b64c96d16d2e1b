/*
 * Wraps activity starts and finishes so that each one is followed by a slide animation. Starting
 * uses the app's left-slide resources. Finishing slides the old screen out to the right with no
 * enter animation. Each method calls overridePendingTransition right after startActivity,
 * startActivityForResult or finish. It applies the transition to the parent activity when the
 * given one is embedded in another, and otherwise to the activity itself.
 */
package com.common.hna.network;

import android.app.Activity;
import android.content.Intent;

import com.drabera.weibo.activities.R;

/**
 * Activity 跳转辅助类，负责跳转和关闭时的切换动画
 */

public final class ActivityNavigator {
  /**
   * Always reports RESULT_OK with an empty Intent. It does not check for a parent, so the
   * animation is set on the activity itself even when that activity is embedded.
   */
  public static void finishWithSlideOut(Activity oldActivity) {
    oldActivity.setResult(Activity.RESULT_OK, new Intent());
    oldActivity.finish();
    oldActivity.overridePendingTransition(0, android.R.anim.slide_out_right);
  }

  public static void finishWithResult(Activity oldActivity, Intent it) {
    Activity parentActivity = oldActivity.getParent();
    oldActivity.setResult(Activity.RESULT_OK, it);
    oldActivity.finish();

    if (null != parentActivity) {
      parentActivity.overridePendingTransition(0, android.R.anim.slide_out_right);
    } else {
      oldActivity.overridePendingTransition(0, android.R.anim.slide_out_right);
    }
  }

  public static void startActivityForResultWithAnim(Activity oldActivity, Intent it,
                                                    int requestCode) {
    Activity parentActivity = oldActivity.getParent();
    oldActivity.startActivityForResult(it, requestCode);

    if (null != parentActivity) {
      parentActivity.overridePendingTransition(R.anim.util_intent_slide_in_left,
          R.anim.util_intent_slide_out_left);
    } else {
      oldActivity.overridePendingTransition(R.anim.util_intent_slide_in_left,
          R.anim.util_intent_slide_out_left);
    }
  }

  /**
   * With isFinish true, the caller is finished after the new activity starts and the transition is
   * set, so it leaves the back stack.
   */
  public static void startActivityWithAnim(Activity oldActivity, Intent it, boolean isFinish) {
    Activity parentActivity = oldActivity.getParent();
    oldActivity.startActivity(it);

    if (null != parentActivity) {
      parentActivity.overridePendingTransition(R.anim.util_intent_slide_in_left,
          R.anim.util_intent_slide_out_left);
    } else {
      oldActivity.overridePendingTransition(R.anim.util_intent_slide_in_left,
          R.anim.util_intent_slide_out_left);
    }

    if (isFinish) {
      oldActivity.finish();
    }
  }

  public static void finishWithAnim(Activity oldActivity) {
    // close the activity
    Activity parentActivity = oldActivity.getParent();
    oldActivity.finish();

    if (null != parentActivity) {
      parentActivity.overridePendingTransition(0, android.R.anim.slide_out_right);
    } else {
      oldActivity.overridePendingTransition(0, android.R.anim.slide_out_right);
    }
  }
}
