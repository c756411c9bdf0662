/*
 * Wires three rows to other screens: language choice, premium subscription and the privacy policy.
 * Each tap starts a new activity on top of this one. The language and premium screens each get a
 * true boolean extra under their own key name.
 */
package com.norranix.mydevicesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.activity.PrivacyPolicyActivity;
import com.norranix.mydevicesetting.inAppSubscription.AppSubscriptionActivity;
import com.norranix.mydevicesetting.lang.MainActivityNew;
import com.norranix.mydevicesetting.utils.HelperResizer;

import jc.BaseActivity;

/**
 * Settings: language, premium and privacy policy rows.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Settings");
        back.setOnClickListener(v -> onBackPressed());
        HelperResizer.getheightandwidth(this);
        // Scales the 90 x 90 design size of the back button by the screen width stored on the line
        // before.
        HelperResizer.setSize(back, 90, 90, true);

        // The two extras use different keys, "isSetting" and "setting", and each has to match the
        // key its target screen reads.
        findViewById(R.id.setting_language).setOnClickListener(v ->
                startActivity(new Intent(SettingActivity.this, MainActivityNew.class).putExtra("isSetting", true)));
        findViewById(R.id.setting_premium).setOnClickListener(v ->
                startActivity(new Intent(SettingActivity.this, AppSubscriptionActivity.class).putExtra("setting", true)));
        findViewById(R.id.setting_privacy).setOnClickListener(v ->
                startActivity(new Intent(SettingActivity.this, PrivacyPolicyActivity.class)));
    }
}
