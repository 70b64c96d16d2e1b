/*
 * Login-screen dialog whose positive button asks the system to uninstall the package
 * com.drabera.weibo.activity. Its neutral button does nothing.
 */
package com.drabera.weibo.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.hna.customview.MessageDialog;

final class LoginUninstallDialog extends MessageDialog {

    final _2_LoginActivity activity;

    LoginUninstallDialog(_2_LoginActivity activity,
            Context context, String titleStr, String txtStr,
            String[] buttonArray) {
        super(context, titleStr, txtStr, buttonArray, null);
        this.activity = activity;
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onPositive() {
        Uri packageUri = Uri.fromParts("package", "com.drabera.weibo.activity",
                null);
        // ACTION_DELETE with a package URI opens the system uninstall prompt; the user still has
        // to confirm, and no result comes back to this activity.
        Intent it = new Intent(Intent.ACTION_DELETE, packageUri);
        activity.startActivity(it);
    }
}
