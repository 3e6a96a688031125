/*
 * A RelativeLayout that fills itself with a cached splash ad image and puts a close button in the
 * image's top-right corner. Callers construct it, then call load, which stores the ad and handler
 * and returns whether the image was added. Failures go to the handler with obj NativeAd.class:
 * what 12289 when there is no cached file, and 12290 when decoding returns null or throws. The
 * close button's listener is a LaunchClickListener bound to this view.
 */
package cn.vallarex.a.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.ImageCache;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;

public class SplashView extends RelativeLayout {
	
	private AdResponse adInfo;
	private boolean imageReady;
	
	Handler handler;

	public SplashView(Context context) {
		super(context);
	}
	
	static void sendMessage(Handler handler, Object obj, int what){
    	Message message = Message.obtain();
        message.obj = obj;
        message.what = what;
        handler.sendMessage(message);
    }
	
	private boolean loadImage(){
		boolean ready = false;
		String path = adInfo.getPlacementId();
		String imagePath = ImageCache.getCachedFile(getContext(), path, adInfo.getAdContent(), false);
		AdLogger.log("SplashContentView", "Image file path:" + imagePath);
		
		if (imagePath == null) {
			AdLogger.log("SplashContentView", "Get image AD failed.");
			handleLoadFailure();
			// No cached file is reported with 12289, unlike the 12290 used for decode failures
			// below.
			sendMessage(handler, NativeAd.class, 12289);
			return ready;
		}
		
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(imagePath);
			if (drawable == null) {
				handleLoadFailure();
				sendMessage(handler, NativeAd.class, 12290);
				return ready;
			}
		} catch (Exception e) {
			AdLogger.log("SplashContentView", e.getMessage(), e);
			handleLoadFailure();
			sendMessage(handler, NativeAd.class, 12290);
			return ready;
		}

		ImageView image = new ImageView(getContext());
		// Ids 258 and 259 let the close button align to the image's top and right edges.
		image.setId(258);
		image.setImageDrawable(drawable);
		// FIT_XY stretches the image to fill the view and ignores its aspect ratio.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams imageParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(image, imageParam);
		
		int density = DisplayInfo.getInstance().getDensityDpi();
		ImageView close = new ImageView(getContext());
		close.setId(259);
		close.setImageBitmap(AdUtils.loadScaledBitmap(AdUtils.buildResourcePath(-1, "close.png"), 320, density));
		close.setOnClickListener(new LaunchClickListener(SplashView.this));
		RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		closeParam.addRule(RelativeLayout.ALIGN_TOP, image.getId());
		closeParam.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
		addView(close, closeParam);
		
		ready = true;
		return ready;
	}
	
	private void handleLoadFailure(){
	}
	
	public boolean load(Context context, AdResponse adInfo, Handler handler){
		this.adInfo = adInfo;
		// The handler must be stored before loadImage runs, because its failure paths send
		// messages to it.
		this.handler = handler;
		this.imageReady = false;
		// The image is loaded with the view's own context; the context argument is not read here.
		imageReady = loadImage();
		return imageReady;
	}
	
}
