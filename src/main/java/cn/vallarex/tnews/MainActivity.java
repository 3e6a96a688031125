/*
 * Home screen with a left sliding menu, opened from the action bar's drawer icon or by touch,
 * whose entries open the favorites or contact screens. It also owns an interstitial ad, loaded
 * once in onCreate and shown on resume when the static adCounter, bumped by each DetailActivity,
 * reaches a nonzero multiple of three. Back closes an open menu first; otherwise two presses
 * within one second are needed to leave.
 */
package cn.vallarex.tnews;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.vallarex.ads.AdDisplay;
import cn.vallarex.a.view.InterstitialAd;
import cn.vallarex.tnews.util.ToastUtils;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用主页
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Elapsed realtime in ms of the last back press that reached the exit check; 0 before the
     * first one.
     */
    private long lastBackPressTime;

    private SlidingMenu slidingMenu;
    /**
     * Shared across activities: DetailActivity increments it in onCreate, and this class resets it
     * to 0 on create and after each ad attempt.
     */
    public static int adCounter = 0;
    /**
     * Set by onClick and read by MainNavigateRunnable when it runs, so the value at that moment
     * decides which screen opens.
     */
    Class targetActivity;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    InterstitialAd interstitialAd;
    private AdDisplay interstitialListener = new MainInterstitialListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupActionBar();
        setupSlidingMenu();
        loadInterstitial();
    }


    private void loadInterstitial() {
        // A new home screen starts counting detail views from zero.
        adCounter = 0;
        interstitialAd = new InterstitialAd(this, "1", "N3w3fDE4fDI=");
        interstitialAd.setAdListener(interstitialListener);
        interstitialAd.load();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home toggles the sliding menu instead of navigating up.
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent();
                } else {
                    slidingMenu.showMenu();
                }
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void setupSlidingMenu() {


        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(1);

        slidingMenu.setShadowWidthRes(R.dimen.sliding_menu_shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.sliding_menu_shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.sliding_menu_behind_offset);

        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this, 0);
        slidingMenu.setMenu(R.layout.main_menu);

        findViewById(R.id.all).setOnClickListener(this);
        findViewById(R.id.local_favorite).setOnClickListener(this);
        findViewById(R.id.menu_contact).setOnClickListener(this);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // A centered custom image replaces the title, and the home slot shows the drawer icon that
        // onOptionsItemSelected uses to toggle the menu.
        actionBar.setDisplayShowTitleEnabled(false);
        ImageView actionView = (ImageView) getLayoutInflater().inflate(R.layout.action_bar_item, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionBar.setCustomView(actionView, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_drawer);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This activity does not extend BaseActivity, so it reports resume and pause to
        // MobclickAgent itself.
        MobclickAgent.onResume(this);
        // Shows nothing until three detail screens have opened since the last reset. A counter of
        // 2 gives 2 % 3 = 2 and returns; 3 gives 0 and goes on. Zero is excluded, so a fresh start
        // never triggers the ad.
        if (adCounter == 0 || adCounter % 3 != 0) {
            return;
        }
        if (interstitialAd.isReady()) {
            interstitialAd.show();
        } else {
            Log.d("MainActivity", "onInterstitial not ready");
            Toast.makeText(getApplicationContext(), "onInterstitial not ready", Toast.LENGTH_SHORT).show();
            interstitialAd.load();
        }
        adCounter = 0;
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            // Example: a press at 5000 ms shows the hint and records 5000; another at 5600 is 600
            // ms later, within the 1000 ms window, so the activity exits. The time is recorded on
            // every press, so a slow third press restarts the window.
            if (SystemClock.elapsedRealtime() - lastBackPressTime <= 1000) {
                super.onBackPressed();
            } else {
                ToastUtils.showToastRes(this, R.string.got_back_press);
            }
            lastBackPressTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so clicks on ids not listed below, such as the all entry, start nothing
        // and only close the menu.
        targetActivity = null;
        switch (v.getId()) {
            case R.id.local_favorite:
                targetActivity = FavoriteActivity.class;
                break;

            case R.id.menu_contact:
                targetActivity = ContactActivity.class;
                break;

            default:
                break;
        }
        if (targetActivity != null) {
            // Posted 50 ms later, so the menu close below begins before the new activity starts.
            handler.postDelayed(new MainNavigateRunnable(this), 50);
        }
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        }
    }
}
