package cn.vallarex.tnews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.vallarex.a.view.NativeAd;
import cn.vallarex.a.view.SplashAd;
import cn.vallarex.ad.util.AdUtils;

/**
 * 启动界面: shows a splash ad, then opens MainActivity.
 */
public class SplashActivity extends Activity {

    /**
     * The cached splash, shown off Wi-Fi.
     */
    NativeAd splashAd;
    /**
     * The real-time splash, shown on Wi-Fi.
     */
    SplashAd rtSplashAd;
    private boolean ended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashAd = new NativeAd(this, "1", "U1BMQVNIMDE=");
        splashAd.setAdListener(new SplashAdListener(this));
        rtSplashAd = new SplashAd(this, "1", "U1BMQVNIMDE=");
        rtSplashAd.setAdListener(new SplashRtAdListener(this));
        Handler handler = new Handler(Looper.getMainLooper());
        if ("1".equals(AdUtils.getNetworkType(this))) {
            handler.post(new SplashRtAdRunnable(this));
        } else {
            handler.post(new SplashAdRunnable(this));
        }
    }

    /**
     * Called by both listeners; only the first call opens MainActivity.
     */
    void onSplashEnd() {
        if (ended) {
            return;
        }
        ended = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
