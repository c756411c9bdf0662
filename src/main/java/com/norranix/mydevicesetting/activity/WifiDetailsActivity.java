/*
 * Shows the current Wi-Fi connection's SSID, link speed, IPv4 address, BSSID and band, plus an ad
 * block. Reading these details needs ACCESS_FINE_LOCATION. onCreate shows them at once if the
 * permission is granted, otherwise it asks for it. onRequestPermissionsResult, matched by request
 * code 1, then shows the details on a grant or shows a toast on denial. Back starts MainActivity
 * with "key12" = 3.
 */
package com.norranix.mydevicesetting.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norranix.mydevicesetting.R;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.AdHelper;

import gc.WifiDetailsBinding;

import java.util.Locale;

import jc.BaseActivity;

public class WifiDetailsActivity extends BaseActivity {

    WifiDetailsBinding binding;
    Context context = this;

    private void showWifiInfo() {
        // When the service is null, nothing is filled and the text views keep their layout text.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null) {
            // The connection info is read once, so the values do not update while the screen stays
            // open.
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            // SSID
            String ssid = wifiInfo.getSSID();
            binding.ssidText.setText(getString(R.string.ssid) + ssid);

            // Link Speed
            int linkSpeed = wifiInfo.getLinkSpeed();
            binding.linkSpeedText.setText(getString(R.string.link_speed) + linkSpeed + " Mbps");

            // IP Address
            int ipAddress = wifiInfo.getIpAddress();
            String ipString = String.format(Locale.getDefault(), "%d.%d.%d.%d",
                    (ipAddress & 0xff), (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
            binding.ipText.setText(getString(R.string.ip_address) + ipString);

            // BSSID
            String bssid = wifiInfo.getBSSID();
            binding.bssidText.setText(getString(R.string.bssid) + bssid);

            // Frequency Band
            String band = wifiInfo.getFrequency() < 2500 ? "2.4 GHz" : "5 GHz";
            binding.frequencyText.setText(getString(R.string.frequency) + band);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WifiDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().addFlags(1024);

        binding.backButton.setOnClickListener(this::onBackClicked);

        // The request code 1 used here is the value onRequestPermissionsResult checks, so the two
        // must stay equal.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission not granted, request it
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            // Permission already granted
            showWifiInfo();
        }

        // The ad loads whatever the permission outcome is, so the ad block appears even when the
        // details stay empty.
        AdHelper adHelper = new AdHelper(this);

        binding.adLayout.adContainer.setBackground(adHelper.getAdBackground());
        binding.adLayout.getRoot().setVisibility(View.VISIBLE);
        binding.adLayout.loadingView.startShimmer();

        adHelper.loadAd(
                AdConfig.WIFI_DETAILS_AD_UNIT,
                binding.adLayout.adContent.adView,
                AdConfig.WIFI_DETAILS_AD_KEY,
                this,
                new AdHelper.AdCallback() {
                    // A loaded ad replaces the shimmer placeholder.
                    @Override
                    public void onAdLoaded() {
                        binding.adLayout.adContent.adView.setVisibility(View.VISIBLE);
                        binding.adLayout.loadingView.setVisibility(View.GONE);
                    }

                    // On failure the whole ad layout is hidden, leaving no blank frame.
                    @Override
                    public void onAdFailed() {
                        binding.adLayout.getRoot().setVisibility(View.GONE);
                    }
                }
        );

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults, as happens when the request is cancelled, is treated the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, fetch and display the details
                showWifiInfo();
            } else {
                // Permission denied, inform the user
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * super runs first, then MainActivity is started with "key12" = 3.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("key12", 3);
        startActivity(intent);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

}
