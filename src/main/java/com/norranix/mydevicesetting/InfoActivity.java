/*
 * Runs an intro pager with next and skip buttons and a banner ad below it. Opening the screen
 * marks the first run as done in the default preferences. Skip, or next on page index 2, opens the
 * subscription screen with the exit extra and finishes this one, and back must be pressed twice
 * within three seconds to close the app.
 */
package com.norranix.mydevicesetting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;


import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.AdHelper;
import com.norranix.mydevicesetting.inAppSubscription.AppSubscriptionActivity;
import com.norranix.mydevicesetting.utils.HelperResizer;

import fc.IntroAdapter;

import gc.InfoBinding;

import jc.BaseActivity;

public class InfoActivity extends BaseActivity {
    InfoBinding binding;
    IntroAdapter adapter;
    Context context = this;
    private long lastBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = InfoBinding.inflate(getLayoutInflater());
        setContentView(binding.root());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Written on every open, so after the first visit is_first_time reads false.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("is_first_time", false);
        editor.apply();

        adapter = new IntroAdapter(this);
        binding.pager.setAdapter(adapter);
        // All pages share the same button label; skip is hidden only from position 2 on, and it is
        // shown again when the user pages back.
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.skipButton.setVisibility(View.VISIBLE);
                if (position == 0) {
                    binding.nextButton.setText(getResources().getString(R.string.continueLabel));
                } else if (position == 1) {
                    binding.nextButton.setText(getResources().getString(R.string.continueLabel));
                } else {
                    binding.nextButton.setText(getResources().getString(R.string.continueLabel));
                    binding.skipButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        binding.skipButton.setOnClickListener(this::onSkipClicked);
        binding.nextButton.setOnClickListener(this::onNextClicked);

        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(binding.skipButton, 241, 103, true);
        HelperResizer.setSize(binding.nextButton, 241, 103, true);

        AdHelper ah = new AdHelper(InfoActivity.this);
        binding.adSection.background.setBackground(ah.getAdBackground());
        binding.adSection.root().setVisibility(View.VISIBLE);
        binding.adSection.loader.startShimmer();
        // The shimmer loader shows until the banner loads, and a failed load hides the whole ad
        // section rather than leaving the loader running.
        ah.loadAd(AdConfig.bannerAdUnit, binding.adSection.nativeAd.adView, AdConfig.bannerKey, this, new AdHelper.AdCallback() {
            @Override
            public void onAdLoaded() {
                binding.adSection.nativeAd.adView.setVisibility(View.VISIBLE);
                binding.adSection.loader.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed() {
                binding.adSection.root().setVisibility(View.GONE);
            }
        });
    }

    private void onSkipClicked(View view) {
        Intent intent = new Intent(InfoActivity.this, AppSubscriptionActivity.class);
        intent.putExtra("exit", true);
        startActivity(intent);
        finish();
    }

    /**
     * Index 2 is treated as the last page: from index 0, two taps reach it and a third tap leaves
     * for the subscription screen, while earlier pages just advance by one.
     */
    private void onNextClicked(View view) {
        if (binding.pager.getCurrentItem() == 2) {
            Intent intent = new Intent(InfoActivity.this, AppSubscriptionActivity.class);
            intent.putExtra("exit", true);
            startActivity(intent);
            finish();
            return;
        }
        binding.pager.setCurrentItem(binding.pager.getCurrentItem() + 1);
    }

    /**
     * A lastBackPressed of 0 means there was no earlier press. With a first press at 10,000 ms
     * elapsed, a second press at 12,000 (2,000 ms later) closes the task's activities, while one
     * at 14,000 (4,000 ms later) shows the toast again and restarts the three-second window.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressed == 0) {
            lastBackPressed = SystemClock.elapsedRealtime();
            Toast.makeText(context, R.string.press_back_to_exit, Toast.LENGTH_SHORT).show();
        } else if (SystemClock.elapsedRealtime() - lastBackPressed < 3000) {
            finishAffinity();
        } else {
            lastBackPressed = SystemClock.elapsedRealtime();
            Toast.makeText(context, R.string.press_back_to_exit, Toast.LENGTH_SHORT).show();
        }
    }


}
