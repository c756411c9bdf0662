/*
 * Shows the privacy policy page in a WebView, loading the address held in the privacy_link string
 * resource with JavaScript switched on.
 */
package com.norranix.mydevicesetting;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityPrivacyPolicy extends AppCompatActivity {

    WebView privacyPolicyWV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        privacyPolicyWV = (WebView) findViewById(R.id.idPrivacy_PolicyWV);

        // enabling javascript
        privacyPolicyWV.getSettings().setJavaScriptEnabled(true);

        // The address comes from resources, so pointing at a different page needs no code change.
        privacyPolicyWV.loadUrl(getResources().getString(R.string.privacy_link));
    }
}
