/*
 * Reports a tap on the splash view by sending a fixed message code, tagged with NativeAd, through
 * the owning splash view's handler.
 */
package cn.vallarex.a.view;

import android.view.View;

class LaunchClickListener implements View.OnClickListener
{
  /** 
   * This communicates user interaction back with the splash view. 
   */
  LaunchClickListener(final SplashView view)
  {
    this.owner = view;
  }
  
  private final SplashView owner;
  
  // ==============================================================

  @Override
  public void onClick(View arg) {
    SplashView.sendMessage(owner.handler, NativeAd.class, 0x00003004);
  }
}
