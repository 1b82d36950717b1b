// Ad-network stand-in: a plain grey "Ad" banner, and an interstitial that loads at once and never fails.
package com.loader.bootstrap;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdModel {
	public Builder create(Activity activity, int type) {
		return type == 4 ? new InterstitialBuilder(activity) : new Builder(activity);
	}

	public static class Builder {
		protected Activity activity;

		Builder(Activity activity) {
			this.activity = activity;
		}

		public void setCallback(SimpleCallback callback) {
		}

		public Object build() {
			TextView view = new TextView(activity);
			view.setText("Ad");
			view.setGravity(Gravity.CENTER);
			view.setBackgroundColor(Color.LTGRAY);
			int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
			return new Result(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
	}

	public static class Result {
		private View view;
		private ViewGroup.LayoutParams layoutParams;

		Result(View view, ViewGroup.LayoutParams layoutParams) {
			this.view = view;
			this.layoutParams = layoutParams;
		}

		public View getView() {
			return view;
		}

		public ViewGroup.LayoutParams getLayoutParams() {
			return layoutParams;
		}
	}

	public static class InterstitialBuilder extends Builder {
		private AdRegistry registry;

		InterstitialBuilder(Activity activity) {
			super(activity);
		}

		public void setRegistry(AdRegistry registry) {
			this.registry = registry;
		}

		public Loader build() {
			Loader loader = new Loader();
			loader.setRegistry(registry);
			return loader;
		}
	}

	public static class Loader extends AdEvent {
		private SimpleCallback callback;

		public void setCallback(SimpleCallback callback) {
			this.callback = callback;
		}

		public void prepare() {
		}

		public void load() throws Exception {
			callback.onResult(null);
		}

		public void show(Activity activity) {
			complete();
		}
	}

	public static class AdError {
		public void handle(Activity activity) {
		}
	}
}
