// Stand-in for the bootstrap library: the app's store page.
package com.loader.bootstrap;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApiKeys {
	public static String getPlusOneUrl(Context context) {
		return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	}

	public static void rateApp(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
	}
}
