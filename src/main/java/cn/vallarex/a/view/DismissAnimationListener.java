/*
 * Runs when the slide-out animation ends. It notifies the browser's dismiss listener if one is
 * set, dismisses the dialog it was given, then empties and releases the browser's root layout.
 */
package cn.vallarex.a.view;

import android.app.Dialog;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
	private final BrowserView owner;
	private final Dialog dialog;

	DismissAnimationListener(BrowserView bv, Dialog d) {
		this.owner = bv;
		this.dialog = d;
	}

	@Override
	public void onAnimationEnd(Animation arg) {
		if (owner.dismissListener != null) {
			owner.dismissListener.onDismiss();
		}
		// Uses the dialog passed in at creation, because dismissDialog has already nulled
		// owner.dialog.
		dialog.dismiss();
		if (owner.container != null) {
			owner.container.removeAllViews();
			owner.container = null;
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg) {
	}

	@Override
	public void onAnimationStart(Animation arg) {
	}

}
