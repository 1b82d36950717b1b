// Stand-in for the bootstrap library: asks for a rating, GOOD on the positive button, BAD on the negative one.
package com.loader.bootstrap;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class RatingDialog extends AlertDialog implements DialogInterface.OnClickListener {
	public enum Rating {
		GOOD, BAD
	}

	public interface OnRatingListener {
		void onRatingSelected(Dialog dialog, Rating rating);
	}

	private OnRatingListener listener;

	public RatingDialog(Context context) {
		super(context);
		setMessage("Do you like these wallpapers? Please rate the app.");
		setButton(BUTTON_POSITIVE, "Rate", this);
		setButton(BUTTON_NEGATIVE, "No, thanks", this);
	}

	public void setListener(OnRatingListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		listener.onRatingSelected(this, which == BUTTON_POSITIVE ? Rating.GOOD : Rating.BAD);
	}
}
