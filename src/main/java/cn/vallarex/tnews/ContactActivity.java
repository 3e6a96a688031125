/*
 * Menu screen with three rows, each opening a further screen: about, feedback and version
 * information.
 */
package cn.vallarex.tnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 联系我们界面
 */
public class ContactActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Only the three views registered in onCreate send clicks here, so the default branch
        // ignores anything else. Each case starts a new activity on top of this one, so back
        // returns here.
        switch (v.getId()) {
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.check_version:
                startActivity(new Intent(this, VersionActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.check_version).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
    }
}
