package cn.vallarex.ads.core;

import cn.vallarex.ad.model.AdResponse;

/**
 * Receives each ad response from AdRequestTask, on the UI thread.
 */
public interface AnimationListener {
    public void handle(AdResponse response);
}
