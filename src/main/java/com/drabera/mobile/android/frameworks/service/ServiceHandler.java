/*
 * Runs on the main looper and turns the worker's action message into an upgrade dialog; only ids 2
 * and 3 do anything, and other ids are ignored. Text is picked by the AppConfig language, and
 * version details come from the service's current serviceCall. The two ids differ only in the
 * negative button. For 2 it is a postpone button that quietly stops the service, and for 3 a
 * cancel button that exits the app.
 */
package com.drabera.mobile.android.frameworks.service;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.drabera.mobile.android.frameworks.service.config.AppConfig;
import com.drabera.mobile.android.frameworks.service.config.Language;
import com.drabera.mobile.android.frameworks.service.model.ServiceCall;

import java.util.List;

final class ServiceHandler extends Handler {
	
	final AbstractService service;
	
	ServiceHandler(AbstractService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		int id = msg.what;
		if (id == 2 || id == 3) {
			String title = AppConfig.getInstance().language.equalsIgnoreCase(Language.chinese) ? "发现新版本" :
				"New Version";
			ServiceCall serviceCall = service.serviceCall;
			String message = AppConfig.getInstance().language.equalsIgnoreCase(Language.chinese) ? "V " + serviceCall.getInfo().getToken() + " 发布了\n" + serviceCall.getInfo().getSign()
					: "V " + serviceCall.getInfo().getToken() + " released\n" + serviceCall.getInfo().getTimestamp();
			String updateString = AppConfig.getInstance().language.equalsIgnoreCase(Language.chinese) ? "立即升级" :
				"Upgrade Now";
			String cancle = "";
			switch (id) {
			case 2 :
			cancle = AppConfig.getInstance().language.equalsIgnoreCase(Language.chinese) ? "以后再说" :
				"Later";
			break;
			case 3 :
				cancle = AppConfig.getInstance().language.equalsIgnoreCase(Language.chinese) ? "取消" :
					"Cancel";
			}
			String packageName = service.getPackageName();
			PackageManager pm = service.getPackageManager();
			// Scans installed packages for this app's own name, case-insensitively; if none
			// matches the icon stays null.
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			Drawable icon = null;
			for (int index = 0; index < packages.size(); index ++) {
				if (packages.get(index).packageName.equalsIgnoreCase(packageName)) {
					icon = packages.get(index).applicationInfo.loadIcon(service.getPackageManager());
					break;
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(service);
			builder.setMessage(
							message)
					.setTitle(title);
			builder.setIcon(icon);
			builder.setPositiveButton(updateString, new UpgradeClickListener(service, serviceCall)).setNegativeButton(
					cancle, new UpgradeCancelListener(service, id));
			// 创建AlertDialog对象
			AlertDialog dialog = builder.create();
			// The second setType replaces this one, so the window ends up as a system alert, which
			// lets a Service context show a dialog without an activity.
			dialog.getWindow().setType(
					WindowManager.LayoutParams.TYPE_SYSTEM_DIALOG);
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			// Touches outside the dialog leave it open, so the user has to pick a button.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

	}

}
