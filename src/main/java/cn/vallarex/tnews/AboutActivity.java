/*
 * Shows a fixed about screen from its layout; back navigation, swipe-back and analytics come from
 * BaseActivity.
 */
package cn.vallarex.tnews;

import android.os.Bundle;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
