package cn.vallarex.a.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the pressed and normal backgrounds on toolbar buttons while a finger is down.
 */
class ToolbarTouchListener implements View.OnTouchListener
{
	private final BrowserView owner;

	ToolbarTouchListener(BrowserView v) {
		this.owner = v;
	}

	/**
	 * Called when a touch event is dispatched to a view. This allows listeners
	 * to get a chance to respond before the target view.
	 * 
	 * @param v
	 *            The view the touch event has been dispatched to.
	 * @param event
	 *            The MotionEvent object containing full information about the
	 *            event.
	 * @return True if the listener has consumed the event, false otherwise.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.setPressedState(v, true);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// CANCEL also restores the normal background, so a button does not stay highlighted
			// when the gesture is stolen.
			owner.setPressedState(v, false);
		}
		// Returns false so the button's click listener still fires.
		return false;
	}

}
