package cn.vallarex.ads;

import cn.vallarex.a.result.AdStatus;

/**
 * 开屏广告监听器: start when shown, startWith on failure, stop when dismissed.
 */
public interface AdController {
    public void start();

    public void startWith(AdStatus status);

    public void stop();
}
