// Stand-in for Google Play services' +1 button: a plain "+1" button that opens its url for a result.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button implements View.OnClickListener {
	public static final int ANNOTATION_NONE = 0;

	public interface OnPlusOneClickListener {
		void onPlusOneClick(Intent intent);
	}

	private String url;
	private int requestCode;
	private OnPlusOneClickListener listener;

	public PlusOneButton(Context context) {
		super(context);
		setText("+1");
		setOnClickListener(this);
	}

	/**
	 * This setter is ignored here and setSize is empty; in Play services these change the button's
	 * annotation and size.
	 */
	public void setAnnotation(int annotation) {
	}

	public void setSize(int size) {
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
		this.requestCode = requestCode;
	}

	public void setOnPlusOneClickListener(OnPlusOneClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (listener != null) {
			listener.onPlusOneClick(intent);
		} else {
			((Activity) getContext()).startActivityForResult(intent, requestCode);
		}
	}
}
