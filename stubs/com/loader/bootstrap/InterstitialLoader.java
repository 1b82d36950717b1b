// Ad-network stand-in for the native ad: no network, so it completes at once as NoAdLoader does.
package com.loader.bootstrap;

import android.app.Activity;

public class InterstitialLoader extends NoAdLoader {
	public InterstitialLoader(Activity activity) {
		super(activity);
	}
}
