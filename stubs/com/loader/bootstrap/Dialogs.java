// Stand-in for the bootstrap library: dialog 0 is the info dialog, the app's label and version.
package com.loader.bootstrap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

public class Dialogs {
	public static void show(Activity activity, int id) {
		if (id == 0) {
			PackageManager manager = activity.getPackageManager();
			try {
				new AlertDialog.Builder(activity)
						.setTitle(activity.getApplicationInfo().loadLabel(manager))
						.setMessage(manager.getPackageInfo(activity.getPackageName(), 0).versionName)
						.setPositiveButton(android.R.string.ok, null)
						.show();
			} catch (PackageManager.NameNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
