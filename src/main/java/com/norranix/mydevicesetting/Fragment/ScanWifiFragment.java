/*
 * Lists nearby Wi‑Fi access points from the system's latest scan results and shows a banner ad
 * when at least three are listed. onCreate binds the views and opens location settings if both the
 * GPS and network providers are off. If a location permission is already held, it loads results at
 * once; otherwise it requests permission with code 123, and onRequestPermissionsResult loads the
 * results on grant. loadScanResults turns each ScanResult into a NetworkItem using the helpers for
 * security, channel width and distance, then binds the list. The ad decision in onCreate uses the
 * list size at that moment.
 */
package com.norranix.mydevicesetting.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norranix.mydevicesetting.R;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.AdHelper;
import com.norranix.mydevicesetting.ADStrucher.InterstitialAds;
import com.norranix.mydevicesetting.activity.MainActivity;

import adapters.NetworkListAdapter;

import databinding.ScanWifiBinding;

import java.util.ArrayList;
import java.util.List;

import jc.BaseActivity;

import networks.NetworkItem;

public class ScanWifiFragment extends BaseActivity {
    private NetworkListAdapter adapter;
    /**
     * Raw list filled by loadScanResults and read by the ad check. It is never cleared, so each
     * load appends to the earlier results.
     */
    List networks = new ArrayList<>();
    private WifiManager wifiManager;
    ScanWifiBinding binding;

    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void loadScanResults() {
        // Takes the results of the most recent system scan; nothing in this class starts a new
        // scan.
        List<ScanResult> scanResults = wifiManager.getScanResults();
        for (ScanResult scanResult : scanResults) {
            String name = scanResult.SSID;
            String security = getSecurityType(scanResult);
            // True exactly when getSecurityType returns "WPA" or "WEP", since it checks the same
            // two substrings.
            boolean isProtected = scanResult.capabilities.contains("WPA") || scanResult.capabilities.contains("WEP");
            int strengthRaw = scanResult.level; // Signal strength in dBm
            // Example: 5180 MHz gives 5.18.
            double frequency = scanResult.frequency / 1000.0; // Frequency in GHz
            int channelWidth = getChannelWidth(scanResult); // Channel width in MHz
            // The raw MHz value is passed, not the GHz value, because the formula's constant is
            // for MHz.
            double distance = estimateDistance(strengthRaw, scanResult.frequency); // Distance in meters

            networks.add(new NetworkItem(name, security, isProtected, strengthRaw, frequency, channelWidth, distance));
        }

        // Set the adapter with the network list
        adapter = new NetworkListAdapter(networks, getApplicationContext());
        binding.networkList.setAdapter(adapter);
    }

    // Helper method to estimate distance in meters based on signal strength and frequency
    private double estimateDistance(int signalStrength, int frequency) {
        // Using the free-space path loss model to estimate distance
        double exponent = (27.55 - (20 * Math.log10(frequency)) + Math.abs(signalStrength)) / 20.0;
        // Example for -60 dBm at 2412 MHz: 20·log10(2412) ≈ 67.65, so the exponent is (27.55 −
        // 67.65 + 60) / 20 ≈ 0.995, giving about 9.9 m. Math.abs turns the dBm reading into a
        // positive loss, and each further 20 dB of loss multiplies the distance by 10.
        return Math.pow(10.0, exponent);
    }

    // Helper method to determine the channel width from the reported channel width
    private int getChannelWidth(ScanResult scanResult) {
        // Every reported width other than the 80 MHz constant, including 40 or 160 MHz, comes out
        // as 20.
        int channelWidth = 20; // Default assumption
        if (scanResult.channelWidth == android.net.wifi.ScanResult.CHANNEL_WIDTH_80MHZ) {
            channelWidth = 80;
        }
        return channelWidth;
    }

    // Helper method to get security type
    private String getSecurityType(android.net.wifi.ScanResult scanResult) {
        // "WPA" is tested first, so capabilities containing both "WPA" and "WEP", or "WPA2", yield
        // "WPA".
        if (scanResult.capabilities.contains("WPA")) {
            return "WPA";
        } else if (scanResult.capabilities.contains("WEP")) {
            return "WEP";
        } else {
            return "Open";
        }
    }
    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Either the GPS or the network provider is enough to count as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is started with the extra.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("key12", 3));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        binding = ScanWifiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout manager is set before any adapter is bound to the list.
        binding.networkList.setLayoutManager(new LinearLayoutManager(this));

        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);


        binding.backButton.setOnClickListener(this::onBackClicked);
        // Opening settings doesn't pause onCreate; the permission check and loading below run
        // without waiting for the user's choice.
        if (!isLocationEnabled()) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }


        // Holding either location permission is enough to load now; both are requested only when
        // neither is held.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
        } else {
            // Fetch WiFi data if permission granted
            loadScanResults();
        }



        // Creates and loads a new interstitial in AdConfig's static field, replacing any earlier
        // one; nothing here shows it.
        AdConfig.interstitialAd= new InterstitialAds(ScanWifiFragment.this);

        AdConfig.interstitialAd.load(AdConfig.interstitialAdId);


        // Threshold of three. While a permission request is pending the list is still empty, so in
        // that case the ad area is hidden.
        if(networks.size()>=3){
            AdHelper bannerAdLoader = new AdHelper(ScanWifiFragment.this);
            binding.adLayout.adProgress.setVisibility(View.VISIBLE);
            bannerAdLoader.loadAd(AdConfig.scanWifiBannerId, binding.adLayout.adView, null, ScanWifiFragment.this, new AdHelper.AdCallback() {
                @Override
                public void onAdLoaded() {

                    // A loaded ad is shown only while a network is connected.
                    if (isNetworkConnected()){
                        binding.adLayout.adView.setVisibility(View.VISIBLE);
                        binding.adLayout.adProgress.setVisibility(View.GONE);
                        binding.adLayout.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        binding.adLayout.getRoot().setVisibility(View.GONE);
                        binding.adLayout.adProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAdFailed() {
                    binding.adLayout.getRoot().setVisibility(View.GONE);
                    binding.adLayout.adProgress.setVisibility(View.GONE);
                    binding.adLayout.adView.setVisibility(View.GONE);
                }
            });
        }else {
            binding.adLayout.getRoot().setVisibility(View.GONE);
            binding.adLayout.adProgress.setVisibility(View.GONE);
            binding.adLayout.adView.setVisibility(View.GONE);
        }




    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches the request code passed to requestPermissions in onCreate.
        if (requestCode == 123) {
            // Only the first result is checked. That is fine location, by the order of the request
            // array, so a coarse-only grant leads to the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadScanResults();

            } else {
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
