// Stand-in for the bootstrap library's touch mode: show() completes at once, with no ad.
package com.loader.bootstrap;

import android.app.Activity;

public class NoAdLoader extends AdEvent {
	public NoAdLoader(Activity activity) {
	}

	public void show() {
		complete();
	}
}
