// Stand-in for the bootstrap library's ad manager: events, the ad factory and registry, and the +1 prompt.
package com.loader.bootstrap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.plus.PlusOneButton;

import java.util.ArrayList;
import java.util.List;

public class ActivityController {
	private Activity activity;
	private Bundle savedInstanceState;
	private EventListener listener;
	private List<AdsReadyListener> readyListeners = new ArrayList<AdsReadyListener>();
	private boolean cancelled;
	private AdRegistry registry = new AdRegistry();
	private Dialog dialog;

	public ActivityController(Activity activity, Bundle savedInstanceState) {
		this.activity = activity;
		this.savedInstanceState = savedInstanceState;
	}

	public void setListener(EventListener listener) {
		this.listener = listener;
	}

	public void addListener(AdsReadyListener listener) {
		readyListeners.add(listener);
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void start() {
		for (AdsReadyListener ready : readyListeners) {
			ready.onAdsReady();
		}
		if (savedInstanceState == null && listener != null) {
			listener.onEvent(au.uf);
		}
	}

	public AdRegistry getSettings() {
		return registry;
	}

	public AdModel getAdFactory() {
		return new AdModel();
	}

	public static int toRequestCode(au id) {
		return id.ordinal();
	}

	public static au fromRequestCode(int code) {
		return au.values()[code];
	}

	public void showPlusOneDialog() {
		PlusOneButton button = new PlusOneButton(activity);
		button.initialize(ApiKeys.getPlusOneUrl(activity), toRequestCode(au.tl));
		dialog = new Dialog(activity);
		dialog.setContentView(button);
		dialog.setCancelable(cancelled);
		dialog.show();
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void finishActivity() {
		activity.finish();
	}

	public void handleIntent(Intent intent) {
		activity.setIntent(intent);
	}

	public void loadNative() {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		dismissDialog();
	}
}
