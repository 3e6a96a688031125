/*
 * Fetches one ad response off the main thread and hands it to a listener. The task is started with
 * an AdRequest. doInBackground fills in the request through prepareRequest, then fetchResponse
 * downloads, parses and grades the reply with an AdStatus tracker. onPostExecute passes the graded
 * response to the listener on the main thread. prepareRequest is public and static, so other code
 * can prepare a request the same way without running the task.
 */
package cn.vallarex.ads2;

import android.content.Context;
import android.os.AsyncTask;

import cn.vallarex.ad.model.AdRequest;
import cn.vallarex.ad.model.AdResponse;
import cn.vallarex.ad.util.AdLogger;
import cn.vallarex.ad.util.AdUtils;
import cn.vallarex.ad.util.NetworkState;
import cn.vallarex.ads.core.AdType;
import cn.vallarex.ads.core.AnimationListener;
import cn.vallarex.ads.core.DisplayInfo;
import cn.vallarex.ads.core.ImageCache;
import cn.vallarex.a.result.AdStatus;

public class AdRequestTask extends AsyncTask {
	private Context context;
	private AdType adType;
	private AnimationListener listener;

	public AdRequestTask(final Context ctx, AnimationListener listener, AdType type) {
		// Only the application context is kept, so a task that outlives an activity does not hold
		// a reference to that activity.
		this.context = ctx.getApplicationContext();
		this.listener = listener;
		this.adType = type;
	}

	public static void prepareRequest(final Context context, AdRequest request, AdType adType) {
		request.setSessionId("0");
		request.setAdSlot(null);
		request.setDeviceToken(null);

		AdUtils.fillRequest(context, request);

		DisplayInfo di = DisplayInfo.getInstance();
		// The size is the max height, then "|", then the max width, so a height of 480 and a width
		// of 320 give "480|320". Any other ad type leaves the size empty.
		String adSize = "";
		if (adType == AdType.INTERSTITIAL_AD) {
			adSize = di.getBoxMaxHeight() + "|" + di.getBoxMaxWidth();

		} else if (adType == AdType.SPLASH_AD) {
			adSize = di.getInterstitialMaxHeight() + "|" + di.getInterstitialMaxWidth();

		} else if (adType == AdType.BANNER_AD) {
			adSize = di.getBannerMaxHeight() + "|" + di.getBannerMaxWidth();

		} 

		request.setAdSize(adSize);
	}
	
	/**
	 * Returns defaultResult when url is empty. Otherwise it returns true only if ImageCache finds
	 * a non-empty cached file for url and key.
	 */
	private static boolean isResourceCached(Context context, String url, String key, boolean defaultResult) {
		boolean isCached = defaultResult;
		if (!AdUtils.isEmpty(url)) {
			isCached = !AdUtils.isEmpty(ImageCache.getCachedFile(context, url, key, true));
		}

		return isCached;
	}

	private static boolean needsDownload(Context context, AdResponse resp) {

		String type = resp.getType();
		
		// For the three known types, the result is whether the resource is already in the cache,
		// looked up by placement id and ad content. Any other type returns true.
		if ("instl".equals(type)
				|| "splash".equals(type)
				|| "banner".equals(type)) {

			// NOTE: pre-download resource
			return isResourceCached(context, resp.getPlacementId(), resp.getAdContent(), false);
		}

		return true;
	}
	
	private static boolean matchesAdType(AdType adType, String type) {
		boolean isValidType = false;
		if (adType == AdType.INTERSTITIAL_AD) {
			isValidType = "instl".equals(type);
		} else if (adType == AdType.SPLASH_AD) {
			isValidType = "splash".equals(type);
		} else if (adType == AdType.BANNER_AD) {
			isValidType = "banner".equals(type);
		} 

		return isValidType;
	}

	/**
	 * Never returns null. Failed fetches, unparsable content and exceptions all yield a response
	 * carrying an error status.
	 */
	private static AdResponse fetchResponse(Context context, AdRequest request, AdType adType) {

		AdResponse resp = null;
		String requestUrl = AdUtils.buildDefaultAdUrl(context, request);

		try {
			String xml = NetworkState.fetchRaw(context, requestUrl);
			
			xml = AdUtils.extractAdContent(xml);
			
			if(xml != null){
				resp = AdUtils.parseAdResponse(xml);
			}			
			
			// The checks run in order. A missing or unparsed response is a network error. The
			// no-fill marker in extra and ad content comes next. A type that does not match the
			// requested AdType is an internal error. A matching type succeeds only when
			// needsDownload returns true.
			if (resp == null) {
				// No response was found
				resp = new AdResponse();
				resp.setAdTracker(AdStatus.NETWORK_ERROR);
				AdLogger.log("RequestAdTask","error:getResponse error.");
			} else if (resp.getExtra().equals("0000000000") && resp.getAdContent().equals("0")) {
				// no ad return.The sdk is ready, but no advertisement is at the
				// moment.
				resp.setAdTracker(AdStatus.NO_FILL);
				AdLogger.log("RequestAdTask","error:no ad for request.");
			} else if(matchesAdType(adType, resp.getType())){
				// complete with ad resource
				if (!needsDownload(context, resp)) {
					resp.setAdTracker(AdStatus.NETWORK_ERROR);
					AdLogger.log("RequestAdTask","error:download resource error.");
				} else {
					resp.setAdTracker(AdStatus.SUCCESS);
					AdLogger.log("RequestAdTask","success.");
				}
			}else{
				resp.setAdTracker(AdStatus.INTERNAL_ERROR);
				AdLogger.log("RequestAdTask","error:the Ad type is not wished.");
			}
			
		} catch (Exception e) {
			// ignored;
			if (resp == null) {
				// Any exception, including one thrown after resp was parsed, replaces any earlier
				// status with INTERNAL_ERROR.
				resp = new AdResponse();
			}
			resp.setAdTracker(AdStatus.INTERNAL_ERROR);
		}

		return resp;
	}

	protected AdResponse performRequest(final AdRequest... requests) {
		// build final AD request
		// Only the first request is used. An empty array throws ArrayIndexOutOfBoundsException.
		final AdRequest request = requests[0];

		prepareRequest(context, request, adType);

		// fetch AD response
		return fetchResponse(context, request, adType);
	}

	protected void deliverResponse(AdResponse result) {

		super.onPostExecute(result);

		if (listener != null) {
			// This runs on the main thread, and a null listener drops the result.
			listener.handle(result);
		}

		finishTask();
	}

	private void finishTask() {
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Callers pass the request as the first parameter to execute.
		return performRequest((AdRequest) params[0]);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();

		finishTask();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResponse((AdResponse)result);
	}

}
