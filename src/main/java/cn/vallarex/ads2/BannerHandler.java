/*
 * Turns message codes into controller actions on the thread whose looper this Handler uses. Codes
 * 4097 to 4099 forward click and landing-page events to the listener if one is set. 99 runs
 * refresh, and 98 is the recurring show tick.
 */
package cn.vallarex.ads2;

import android.os.Handler;
import android.os.Message;

class BannerHandler extends Handler {
    final BannerAdController controller;

    BannerHandler(BannerAdController controller) {
        this.controller = controller;
    }

    public void handleMessage(Message msg) {
        // Any unknown code is ignored.
        switch (msg.what) {
            case 4097:
                // 点击广告
                if (controller.adListener != null) {
                    controller.adListener.onBannerClick(controller.adContainer);
                }
                break;

            case 4098:
                // 打开落地页
                if (controller.adListener != null) {
                    controller.adListener.onBannerLandingPageOpen();
                }
                break;

            case 4099:
                // 关闭落地页
                if (controller.adListener != null) {
                    controller.adListener.onBannerLandingPageClose();
                }
                break;

            case 99:
                // 刷新广告
                controller.refresh();
                break;

            case 98:
                // 展示广告
                this.controller.handler.removeMessages(98);
                this.controller.handler.sendEmptyMessageDelayed(98, 30000L);

                // 只有view可见时才展示
                if (this.controller.visible) {
                    controller.showPending();
                }
                break;

            default:
                break;
        }
    }
}
