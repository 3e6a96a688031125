/*
 * Shows an interstitial ad as a dimmed, translucent dialog holding the cached ad image with a
 * close button, and reports its lifecycle to a Handler as messages whose obj is
 * InterstitialAd.class. The constructor builds the dialog at once; if the image can't be loaded,
 * loadContent resets the state and sends 8196, so show later does nothing. show opens the dialog
 * and sends 8193. The close button and dialog cancel both reach dismissAd, which resets and sends
 * 8194. reset nulls the dialog and nothing rebuilds it, so a dismissed instance can't be shown
 * again. The package-private fields are read by the listener classes.
 */
package cn.vallarex.a.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.ImageCache;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;

public class InterstitialView {
	
	Activity activity;
	AdResponse adInfo;
	Handler handler;
	private boolean contentReady;
	private Dialog dialog;
	private ViewGroup container;
	
	public InterstitialView(Activity activity,AdResponse adInfo,Handler handler) {
		this.activity = activity;
		this.adInfo = adInfo;
		this.handler = handler;
		this.contentReady = false;
		buildDialog();
	}
	
	/**
	 * Message.obtain takes a message from the pool; a null handler throws here.
	 */
	static void sendMessage(Handler handler, Object obj, int what){
    	Message message = Message.obtain();
        message.obj = obj;
        message.what = what;
        handler.sendMessage(message);
    }
	
	private void buildDialog(){
		if (dialog == null) {
			dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND , WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			// Half-dark dim over the activity behind the dialog.
			dialog.getWindow().getAttributes().dimAmount = 0.5f;
			if (container == null) {
				container = new RelativeLayout(activity);
			}
			container.removeAllViews();
			// On failure loadContent has already nulled dialog and container through reset, so
			// content and the cancel listener are attached only on success.
			contentReady = loadContent();
			if(contentReady){
				dialog.setContentView(container);
				dialog.setOnCancelListener(new InterstitialCancelListener(this));
			}
		}
	}
	
	private boolean loadContent() {
		boolean ready = false;
		
		String path = adInfo.getPlacementId();
		String imagePath = ImageCache.getCachedFile(activity, path, adInfo.getAdContent(), false);
		
		AdLogger.log("InterstitialContentView", "Image file path:" + imagePath);
		if (imagePath == null) {
			AdLogger.log("InterstitialContentView", "Get image AD failed.");
			reset();
			// The same failure message, 8196, is sent for a missing file, a null drawable and a
			// decode exception.
			sendMessage(handler, InterstitialAd.class, 8196);
			return ready;
		}
		
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(imagePath);
			if (drawable == null) {
				reset();
				sendMessage(handler, InterstitialAd.class, 8196);
				return ready;
			}
		} catch (Exception e) {
			AdLogger.log("InterstitialContentView", e.getMessage(), e);
			reset();
			sendMessage(handler, InterstitialAd.class, 8196);
			return ready;
		}

		ImageView image = new ImageView(activity);
		// Fixed ids let the close button below be positioned relative to this image.
		image.setId(2);
		image.setImageDrawable(drawable);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setOnClickListener(new InterstitialClickListener(this));

		// The image box takes its size from DisplayInfo and is centered in the container.
		DisplayInfo info = DisplayInfo.getInstance();
		int width = info.getBoxWidth();
		int height = info.getBoxHeight();
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width, height);
		layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(image, layoutParam);
		
		int density = DisplayInfo.getInstance().getDensityDpi();
		ImageView close = new ImageView(activity);
		close.setId(3);
		close.setImageBitmap(AdUtils.loadScaledBitmap(AdUtils.buildResourcePath(-1, "close.png"), 320, density));
		close.setOnClickListener(new CloseClickListener(this));
		RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Aligning top and right edges places the close button in the image's top-right corner.
		closeParam.addRule(RelativeLayout.ALIGN_TOP, image.getId());
		closeParam.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
		container.addView(close, closeParam);
		
		ready = true;
		return ready;
	}
	
	final void dismissAd(){
		reset();
		sendMessage(handler, InterstitialAd.class, 8194);
	}
	
	private void reset(){
		// dismiss is called only while the dialog is showing, so reset also works before show or
		// after a failed load.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		if(container != null){
			container.removeAllViews();
		}
		container = null;
		dialog = null;
		contentReady = false;
	}
	
	public void show(){
		// Both checks fail after reset or a failed load, so no 8193 is sent then.
		if(dialog != null && contentReady){
			dialog.show();
			sendMessage(handler, InterstitialAd.class, 8193);
		}
	}

}
