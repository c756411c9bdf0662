/*
 * Shows the bundled privacy.html asset in a WebView, with a back button that leaves through
 * onBackPressed.
 */
package com.norranix.mydevicesetting.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import gc.PrivacyPolicyBinding;

import jc.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {


    PrivacyPolicyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot()); // Set the layout

        // Full screen Code
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setupBackButton();
        // Replaces the listener that setupBackButton just set, since a view keeps only one click
        // listener; both handlers call onBackPressed.
        binding.backButton.setOnClickListener(this::onFooterBackClick);


        binding.webView.loadUrl("file:///android_asset/privacy.html");

    }

    private void onHeaderBackClick(View v) {
        onBackPressed();
    }

    private void onFooterBackClick(View v) {
        onBackPressed();
    }


    public void setupBackButton() {
        binding.backButton.setOnClickListener(this::onHeaderBackClick);
    }

}
