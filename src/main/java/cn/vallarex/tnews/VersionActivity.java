/*
 * Displays a fixed version-information layout only; back navigation, swipe-back and analytics come
 * from BaseActivity.
 */
package cn.vallarex.tnews;

import android.os.Bundle;

/**
 * 版本信息界面
 */
public class VersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
    }

}
