package cn.vallarex.ads;

import cn.vallarex.a.result.AdStatus;

/**
 * 开屏广告备用监听器: onLoaded when shown, onLoadedWith on failure, onFailed when dismissed.
 */
public interface AdListener {
    public void onLoaded();

    public void onLoadedWith(AdStatus status);

    public void onFailed();
}
