package cn.vallarex.ads;

import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.InterstitialAd;

/**
 * 插页广告监听器: InterstitialAdController and InterstitialMessageCallback call it.
 */
public interface AdDisplay {
    public void onReady();

    public void onReadyFor(AdStatus status);

    public void onReadyWith(InterstitialAd interstitialAd);

    public void onShown();

    public void onClicked();

    public void onClosed();

    public void onError();
}
