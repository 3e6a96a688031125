package cn.vallarex.ads2;

import android.os.Handler;
import android.os.Message;

import cn.vallarex.a.result.AdStatus;
import cn.vallarex.a.view.NativeAd;

/**
 * Handles close and image-error messages tagged with the NativeAd class on the splash handler.
 * 12291 (the auto-close that SplashShowRunnable sends 3 seconds after showing) and 12292 both call
 * dismiss. 12290 reports a decode failure, and 12289 reports a missing image. For the error codes,
 * cleanup runs only in the splashListener branch; when just the fallback listener is set it is
 * notified and the state stays. Untagged or unknown messages return false, so Handler goes on to
 * its own handleMessage.
 */
class SplashMessageCallback implements Handler.Callback {
    final SplashAdController controller;

    SplashMessageCallback(SplashAdController controller) {
        this.controller = controller;
    }

    public boolean handleMessage(Message msg) {
        if (NativeAd.class.equals(msg.obj)) {
            switch (msg.what) {
                case 12291:
                case 12292:
                    // 关闭广告
                    controller.dismiss();
                    return true;

                case 12290:
                    // 图片解码失败
                    if (this.controller.splashListener != null) {
                        this.controller.splashListener.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR_IMG_DECODE_FAILED);

                        controller.cleanup();

                        return true;

                    } else if (this.controller.fallbackListener != null) {
                        this.controller.fallbackListener.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR_IMG_DECODE_FAILED);
                    }

                    return true;

                case 12289:
                    // 图片不存在
                    if (this.controller.splashListener != null) {
                        this.controller.splashListener.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR_IMG_NOT_FOUND);

                        controller.cleanup();

                        return true;

                    } else if (this.controller.fallbackListener != null) {
                        this.controller.fallbackListener.onSplashAdLoadFailed(AdStatus.INTERNAL_ERROR_IMG_NOT_FOUND);
                    }

                    return true;

                default:
                    break;
            }
        }

        return false;
    }
}
