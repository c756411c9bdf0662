/*
 * Shows one item's details, passed in as string extras, with a banner ad and an interstitial on
 * the back button. onCreate reads seven extras and logs six of them. It starts the banner through
 * AdHelper with a shimmer placeholder and fills the text views, putting "N/A" in place of any
 * missing extra and adding units to the numbers. Two static fields, adState and adClickCount,
 * outlive each instance and decide in onAdButtonClick whether back goes through an interstitial
 * first.
 */
package com.norranix.mydevicesetting.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.AdHelper;
import com.norranix.mydevicesetting.ADStrucher.InterstitialAds;

import com.norranix.mydevicesetting.R;

import jc.BaseActivity;

public class DetailActivity extends BaseActivity {

    /**
     * Only "0", compared without regard to case, changes the back behaviour; any other value keeps
     * the every-other-press pattern.
     */
    public static String adState = "1";

    databinding.DetailBinding binding;

    String name, security, hasPassword, level, frequency, channelWidth, distance;

    /**
     * Static, so the press count carries over between visits to this screen for as long as the
     * process lives.
     */
    public static int adClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = databinding.DetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        name = getIntent().getStringExtra("name");
        security = getIntent().getStringExtra("Security");
        hasPassword = getIntent().getStringExtra("HasPassword");
        level = getIntent().getStringExtra("Level");
        frequency = getIntent().getStringExtra("Frequency");
        channelWidth = getIntent().getStringExtra("ChannelWidth");
        distance = getIntent().getStringExtra("Distance");

        Log.i("TAGdihdj", "onCreate: "+security);
        Log.i("TAGdihdj", "onCreate: "+hasPassword);
        Log.i("TAGdihdj", "onCreate: "+level);
        Log.i("TAGdihdj", "onCreate: "+frequency);
        Log.i("TAGdihdj", "onCreate: "+channelWidth);
        Log.i("TAGdihdj", "onCreate: "+distance);

        AdHelper adHelper = new AdHelper(this);
        binding.adLayout.adCard.setBackground(adHelper.getAdBackground());
        binding.adLayout.getRoot().setVisibility(View.VISIBLE);
        binding.adLayout.loadingView.startShimmer();

        // When onAdLoaded fires, the loading view is swapped for the ad container. When the ad
        // fails, the whole ad block is hidden.
        adHelper.loadAd(AdConfig.bannerId, binding.adLayout.adContent.adContainer, AdConfig.bannerFlag, this, new AdHelper.AdCallback() {
            @Override
            public void onAdLoaded() {
                binding.adLayout.adContent.adContainer.setVisibility(View.VISIBLE);
                binding.adLayout.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailed() {
                binding.adLayout.getRoot().setVisibility(View.GONE);
            }
        });

        binding.backButton.setOnClickListener(this::onAdButtonClick);

        binding.securityText.setText(security);
        // hasPassword must be non-null here. The match is case-sensitive, so only exactly "Yes"
        // shows the locked icon, and anything else shows unlocked.
        if(hasPassword.equals("Yes")){
            binding.lockImage.setImageResource(R.drawable.ic_locked);
        }
        else {
            binding.lockImage.setImageResource(R.drawable.ic_unlocked);
        }

        // Each extra that is missing shows "N/A". Present values get a unit, so a level of "-45"
        // shows "-45 dBm" and a frequency of "2.4" shows "2.4 GHz".
        binding.securityText.setText(security != null ? security : "N/A");
        binding.nameText.setText(name != null ? name : "N/A");
        binding.levelText.setText(level != null ? level+" dBm" : "N/A");
        binding.frequencyText.setText(frequency != null ? frequency+" GHz" : "N/A");
        binding.channelWidthText.setText(channelWidth != null ? channelWidth+" MHz" : "N/A");
        binding.distanceText.setText(distance != null ? distance+" m" : "N/A");

    }

    /**
     * Handles the back button. On every other press, or on every press when the ad state
     * is "0", an interstitial ad is shown first and the screen goes back from its callbacks;
     * otherwise it goes back right away.
     *
     * @param v The view that was clicked.
     */
    private void onAdButtonClick(View v) {
        if (adState.equalsIgnoreCase("0")) {
            adClickCount = 0;
        }
        if (adClickCount % 2 == 0) {
            // The ad path does not go back here. DetailAdListener calls onBackPressed when the ad
            // closes or fails to show.
            new InterstitialAds(this).show(AdConfig.interstitialAdId, this, new DetailAdListener(this));
        } else {
            onBackPressed();
        }
        // The count rises after the check, so presses with counts 0, 2 and 4 show the ad while
        // counts 1 and 3 go straight back. When adState is "0" the reset above sets the count to 0
        // before each check, so every press shows the ad.
        adClickCount++;
    }

}
