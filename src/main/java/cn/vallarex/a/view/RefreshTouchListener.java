/*
 * Shows the pressed background on the refresh button only while its tag is 0, so the background is
 * left alone while a page loads. Returning false lets the click listener still receive the tap.
 */
package cn.vallarex.a.view;

import android.view.MotionEvent;
import android.view.View;

class RefreshTouchListener implements View.OnTouchListener {
	private final BrowserView owner;

	RefreshTouchListener(BrowserView v) {
		this.owner = v;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if ((Integer) view.getTag() == 0)
				owner.setPressedState(view, true);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			if ((Integer) view.getTag() == 0)
				owner.setPressedState(view, false);
		}
		return false;
	}

}
