/*
 * Shows a splash ad from the response saved on an earlier run and fetches the next one in the
 * background. show reads the cached response file and deletes it. It adds a SplashView, reports
 * the impression and schedules a dismiss after three seconds. It then calls requestAd in every
 * case. When AdRequestTask finishes, handle writes a successful response, with its click url, to
 * the same private file for the next show. Timeouts and view events come back as messages on a
 * main-looper handler, and SplashHandlerCallback turns them into dismiss and failure callbacks.
 */
package cn.vallarex.ads2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import cn.vallarex.ad.model.AdRequest;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.ad.util.NetworkState;
import cn.vallarex.ads.AdController;
import cn.vallarex.ads.core.AdType;
import cn.vallarex.ads.core.AnimationListener;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.LocationProvider;
import cn.vallarex.ads.core.Orientation;
import cn.vallarex.ads.core.PlacementId;
import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.NativeAd;
import cn.vallarex.a.view.SplashView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@SuppressLint("HandlerLeak")
public class SplashAdController2 implements AnimationListener {
	
	private Context appContext;
	
	/**
	 * This field is package-private so SplashHandlerCallback can remove the show timeout. It is
	 * bound to the main looper, so its messages are handled on the UI thread.
	 */
	Handler handler;
	
	/**
	 * The field is static, so every instance shares it, and each construction overwrites it with
	 * the orientation of the context passed in.
	 */
	public static Orientation orientation;
		
	private PlacementId config;
	
	private AdRequestTask adRequestTask;
	
	/**
	 * The request is kept from requestAd until handle, so the click url is built from the same
	 * request that produced the response.
	 */
	private AdRequest adRequest;
	
	AdController callback;
	
	public SplashAdController2(Context context, PlacementId config) {
		handler = new Handler(Looper.getMainLooper(), new SplashHandlerCallback(this));
		
		appContext = context.getApplicationContext();
		
		this.config = config;
		
			
		orientation = AdUtils.isPortrait(context) ? Orientation.ORIENTATION_PORTRAIT : Orientation.ORIENTATION_LANDSCAPE;
		
		LocationProvider.start(appContext);
		
		DisplayInfo.init(appContext);
		DisplayInfo di = DisplayInfo.getInstance();
		di.initInterstitialSize(appContext);
		
	}
	
	public static void sendDelayedMessage(Handler handler, Object destination, int what, long delayMills) {
		Message msg = Message.obtain();
		msg.obj = destination;
		msg.what = what;

		handler.sendMessageDelayed(msg, delayMills);
	}
	
	private void requestAd(){
		
		if (!AdUtils.isNetworkAvailable(appContext)) {
    		AdLogger.log("SplashAdController", "network is invaild, pass show AD.");
    		
    		return;
    	}
		
		// Only one fetch runs at a time, because an earlier task that is still running is
		// cancelled before the new one starts.
		if (adRequestTask != null && !adRequestTask.isCancelled()) {
			adRequestTask.cancel(true);
		}
		
		adRequest = new AdRequest();
		adRequest.setPublisherId(config.publisherId);
		adRequest.setAppId(config.siteId);
		adRequest.setZoneId(config.zoneId);
		adRequest.setAppKey(config.slotId);			
		
		adRequestTask = new AdRequestTask(appContext,this,AdType.SPLASH_AD);
		adRequestTask.execute(adRequest);
	}
	
	private void cacheResponse(AdResponse resp) {
		ObjectOutputStream out = null;
		try {
			// MODE_PRIVATE replaces any earlier file, so only the latest successful response is
			// kept.
			out = new ObjectOutputStream(appContext.openFileOutput("cache-splash-response.d", Context.MODE_PRIVATE));
			out.writeObject(resp);
			
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private AdResponse adCache;
	
	private boolean restoreCachedResponse() {

		boolean result = false;
		AdResponse resp = readCachedResponse();
		// The XOR is true when the width and height test disagrees with the current portrait
		// state, so a response cached in the other orientation is rejected and its file is kept. A
		// read failure or a rejected response reports NO_FILL to the callback.
		if (resp != null
				&& !(AdResponse.isNumericLessOrEqual(resp.getWidth(),
						resp.getHeight()) ^ AdUtils.isPortrait(appContext))) {
			AdLogger.log("SplashAdController", "Last resp, adid: " + resp.getAdContent());

			File cache = new File(appContext.getFilesDir(), "cache-splash-response.d");

			// Deleting the file means each cached response is shown at most once. The next
			// response arrives only through handle.
			if (cache.exists())
				cache.delete();

			adCache = resp;
			result = true;
		} else {
			if (callback != null)
				callback.onSplashAdLoadFailed(AdStatus.NO_FILL);
			AdLogger.log("SplashAdController", "Last resp get failed");
		}
		
		return result;
	}
	
	final void clearPending() {
		// drop a pending dismiss message
		handler.removeMessages(12292);
	}	
	
	private AdResponse readCachedResponse() {
		ObjectInputStream in = null;
		// A missing file throws FileNotFoundException, which is an IOException, so a run with
		// nothing cached returns null.
		try (FileInputStream file = appContext.openFileInput("cache-splash-response.d")) {
			in = new ObjectInputStream(file);
			AdResponse result = (AdResponse) in.readObject();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
	
	public void dismiss() {
		clearPending();
		
		if (callback != null){
			callback.onSplashAdDismiss();
		}
	}
	
	public void show(Context context, ViewGroup adContainer) {
		if(restoreCachedResponse()){
			if (adContainer != null) {
				
				AdLogger.log("SplashAdController", "Prepare to show splash ad");
				
				SplashView view = new SplashView(adContainer.getContext());
				
				//show view to container and handle the message.
				if(view.load(adContainer.getContext(), adCache, handler)){
					DisplayInfo di = DisplayInfo.getInstance();
					adContainer.addView(view,di.getInterstitialWidth(),di.getInterstitialHeight());
					 
					if(callback != null){
						callback.onSplashAdShow();
					}
					
					// dismiss the splash after 3 seconds
					sendDelayedMessage(handler, NativeAd.class, 12291, 3000L);
					
					// This second request gets the same fields and preparation as the one in
					// requestAd. It builds the url that reports this ad, keyed by its ad content.
					AdRequest request = new AdRequest();
					request.setPublisherId(config.publisherId);
					request.setAppId(config.siteId);
					request.setZoneId(config.zoneId);
					request.setAppKey(config.slotId);	
					
					AdRequestTask.prepareRequest(context.getApplicationContext(), request, AdType.SPLASH_AD);				
					
					String reportUrl = AdUtils.buildAdUrl(context.getApplicationContext(), request, adCache.getAdContent());
					
					NetworkState.fetch(context.getApplicationContext(), reportUrl);
				}
				
			}else{
				if (callback != null)
					callback.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR);
			}
			requestAd();
		}else{
			requestAd();
		}
		
	}

	@Override
	public void handle(AdResponse result) {
		// Failed results are not written, so the file keeps whatever it held before.
		if (result.getAdTracker() != AdStatus.SUCCESS) {
			
			clearPending();
			
		}else{
			
			result.setSubtitle(AdUtils.buildClickUrl(appContext, adRequest,result.getAdCode(),result.getUrl(), result.getMediaType()));
			
			cacheResponse(result);
			
			clearPending();
		}
		// Dropped only here: a dismiss before the answer leaves the request for its click url.
		adRequest = null;
	}

	public void setCallback(AdController controller) {
		this.callback = controller;
	}

}
