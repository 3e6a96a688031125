/*
 * Turns a tap on an ad view into click handling. The constructor builds an AdClickHandler from the
 * click URL, target URL and link type, and binds the given handler tagged with BannerAdView. Each
 * click logs and then delegates to that handler.
 */
package cn.vallarex.a.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import cn.vallarex.ad.util.AdClickHandler;
import cn.vallarex.ad.util.AdLogger;

/**
 * 广告动作监听器
 * 
 */
public class AdClickListener implements View.OnClickListener {
  private static String TAG = "AdClickListener";
  private AdClickHandler clickTracker;
  
  Context context;
  
  public AdClickListener(Context cx, 
  		String clickUrl, 
  		String targetUrl, 
  		String linkType,
      final Handler handler) 
  {
    this.context = cx;
    clickTracker = new AdClickHandler(clickUrl, targetUrl, linkType);
    clickTracker.setHandler(handler, BannerAdView.class);
  }

  @Override
  public void onClick(View arg) {
    AdLogger.log(AdClickListener.TAG, "click ad.");
    // Uses the context captured at construction, not the context of the clicked view.
    clickTracker.handleClick(context);
  }

}
