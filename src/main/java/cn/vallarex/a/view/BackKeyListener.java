/*
 * Makes the hardware back key close the browser dialog through its slide-out animation, and
 * consumes the key.
 */
package cn.vallarex.a.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener
{
	BackKeyListener(BrowserView bv) {
		this.owner = bv;
	}
	
	private final BrowserView owner;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The action is not checked, so both key down and key up arrive here. The second event
		// finds owner.dialog already null, so nothing more is animated.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			owner.dismissDialog(owner.dialog);
			return true;
		}
		return false;
	}

}
