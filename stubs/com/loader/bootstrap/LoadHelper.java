// Billing stand-in: there is no store, so nothing is ever purchased.
package com.loader.bootstrap;

import android.content.Context;

public class LoadHelper implements AdListener {
	public LoadHelper(Context context) {
	}

	public boolean isPurchased(int id) {
		return false;
	}

	public void onAdFailed(int id, AdEvent event) {
	}

	public void onAdCompleted(int id, AdEvent event) {
	}
}
