// Stand-in for the bootstrap library: the "disabled" flag in the default shared preferences.
package com.loader.bootstrap;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {
	private Context context;

	public Preferences(Context context) {
		this.context = context;
	}

	public boolean isDisabled() {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("disabled", false);
	}
}
