/*
 * Turns main-looper messages tagged with NativeAd.class into controller actions. Codes 12291 and
 * 12292 dismiss the splash, and 12289 and 12290 report image failures.
 */
package cn.vallarex.ads2;

import android.os.Handler;
import android.os.Message;

import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.NativeAd;

class SplashHandlerCallback implements Handler.Callback {
	
	final SplashAdController2 controller;
	
	SplashHandlerCallback(final SplashAdController2 controller){
		this.controller = controller;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (NativeAd.class.equals(msg.obj)) {
			switch (msg.what) {
			// show timeout or dismiss request
			case 12291:
			case 12292:				
				// Removing the three-second timeout first stops it from firing a second dismiss.
				controller.handler.removeMessages(12291);
				controller.dismiss();
				return true;
			// image not found
			case 12289:
				// With no callback set, nothing is reported and pending messages stay queued.
				if (controller.callback != null) {
					controller.callback.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR_IMG_NOT_FOUND);
					controller.clearPending();
				}
				return true;
			// image decode failed
			case 12290:
				if (controller.callback != null) {
					controller.callback.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR_IMG_DECODE_FAILED);
					controller.clearPending();
				}
				return true;
			}
		}
		// Untagged or unknown messages return false, which leaves them to the Handler's own
		// handleMessage.
		return false;
	}

}
