/*
 * Hosts a ViewPager of four fragments linked to a TabLayout, along with a banner ad, a subscribe
 * button and a settings button. The tabs are built only when Wi-Fi is on and the
 * location-permission check passes. Otherwise the flow detours through the permission dialog or
 * the Wi-Fi settings panel, and tab setup finishes in onRequestPermissionsResult or
 * onActivityResult. The Intent extra "key12" picks the page to show, and the test screens return
 * here by passing it. An app-update check runs on create and on every resume. An install-state
 * listener stays registered from onCreate until onDestroy.
 */
package com.norranix.mydevicesetting.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.utils.HelperResizer;

import com.google.android.play.core.install.InstallState;
import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.AdHelper;
import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import com.norranix.mydevicesetting.SettingActivity;
import com.norranix.mydevicesetting.inAppSubscription.AppSubscriptionActivity;

import dc.DeviceFragment;
import dc.HomeFragment;
import dc.SensorFragment;
import dc.ToolsFragment;

import fc.TabPagerAdapter;

import gc.MainBinding;
import gc.TabItemBinding;

import hc.SubscriptionPrefs;

import java.util.Objects;

import jc.BaseActivity;

import lc.InAppUpdateHelper;

import c9.InstallStateListener;

import z8.AppUpdateInfo;
import z8.AppUpdateManager;
import z8.AppUpdateManagerFactory;

public class MainActivity extends BaseActivity {
    Context context = this;
    /**
     * Request code for the update flow; onActivityResult matches it to decide whether to show the
     * update-failed toast.
     */
    private static final int UPDATE_REQUEST_CODE = 1000;
    /**
     * Time of the last back press from SystemClock.elapsedRealtime; 0 means no press is pending,
     * which onBackPressed treats as a first press.
     */
    private long lastBackPressTime = 0;
    /**
     * Icons by tab position. There must be one entry per fragment added to the adapter, in the
     * same order as tabTitles, because setupTabCustomViews indexes both arrays by tab position.
     */
    private final int[] tabIcons = new int[]{R.drawable.ic_home_tab, R.drawable.ic_device_tab,
            R.drawable.ic_sensor_tab, R.drawable.ic_tools_tab};

    /**
     * Compared against elapsedRealtime, so starting at 0 lets the first click through once the
     * device has been up for 3 seconds.
     */
    private long lastSubscribeClickTime = 0; // Track last subscription click time
    private InAppUpdateHelper inAppUpdateHelper;
    WifiManager wifiManager;

    /**
     * Request code used when opening the Wi-Fi settings panel; onActivityResult resumes tab setup
     * when a result carrying it comes back.
     */
    private static final int REQUEST_WIFI_LOCATION_PERMISSION = 1001;
    /**
     * Static, so each onCreate replaces it and it holds the layout of the most recently created
     * instance.
     */
    public static MainBinding binding;

    private AppUpdateManager updateManager;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance that onCreate
     * registered.
     */
    private InstallStateListener installStateListener;

    /**
     * Filled in onCreate from string resources, so it is null before then; it must keep the same
     * order and length as tabIcons.
     */
    private String[] tabTitles;

    public static int activeTab;

    /**
     * Passed to requestPermissions with request code 100, which is the only code
     * onRequestPermissionsResult handles.
     */
    String[] locationPermissions = {

            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //Full screen Code
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Taken from the application context; every later Wi-Fi check reads its live enabled
        // state.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        MyApplication.needToShow = false;

        tabTitles = new String[]{
                getString(R.string.home_tab),
                getString(R.string.device_tab),
                getString(R.string.sensor_tab),
                getString(R.string.tools_tab)
        };

        // Check subscription status
        if (SubscriptionPrefs.getInstance(context).getBoolean("subscriptionkey", false)) {
            // The stored flag defaults to false, so the subscribe button stays visible unless the
            // flag was saved as true.
            binding.subscribeView.setVisibility(View.GONE);
        } else {
            binding.subscribeView.setVisibility(View.VISIBLE);
        }


        AdHelper mAdManager = new AdHelper(this);
        // The container is shown before loading starts; the callbacks below decide whether it
        // stays visible.
        binding.adBinding.adContainer.setVisibility(View.VISIBLE);
        mAdManager.loadAd(AdConfig.bannerAdUnitId, binding.adBinding.adView, null, this, new AdHelper.AdCallback() {
            @Override
            public void onAdLoaded() {
                // A loaded ad is still hidden when there is no active connection at the moment the
                // callback runs.
                if (isNetworkConnected()) {

                    binding.adBinding.adView.setVisibility(View.VISIBLE);
                    binding.adBinding.adContainer.setVisibility(View.VISIBLE);
                    binding.adBinding.getRoot().setVisibility(View.VISIBLE);

                } else {
                    binding.adBinding.getRoot().setVisibility(View.GONE);
                    binding.adBinding.adContainer.setVisibility(View.GONE);
                }

            }

            @Override
            public void onAdFailed() {
                // Hides the root, the container and the ad view so no empty banner space remains.
                binding.adBinding.getRoot().setVisibility(View.GONE);
                binding.adBinding.adContainer.setVisibility(View.GONE);
                binding.adBinding.adView.setVisibility(View.GONE);
            }
        });


        binding.settingView.setOnClickListener(this::openSettings);
        binding.subscribeView.setOnClickListener(this::openSubscription); // Add subscription click listener
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(binding.tabLayout, 1080, 200, true);

        // Page to open, defaulting to 0. The adapter pages run home, device, sensor, tools, so the
        // value 2 passed by the test screens selects the sensor page.
        int index = getIntent().getIntExtra("key12", 0);
        // Asks for permissions only when fine and coarse location are both denied and Wi-Fi state
        // access is granted; any other combination falls through to the Wi-Fi check. When it does
        // ask, the tabs are built later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {

            // Request permissions
            requestPermissions(locationPermissions, 100);

        } else if (wifiManager.isWifiEnabled()) {

            // Adds the same four fragments in the same order as every other tab-building block in
            // this class; that order must match tabTitles and tabIcons.
            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
            tabPagerAdapter.addFragment(new HomeFragment());
            tabPagerAdapter.addFragment(new DeviceFragment());
            tabPagerAdapter.addFragment(new SensorFragment());
            tabPagerAdapter.addFragment(new ToolsFragment());
            binding.viewPager.setAdapter(tabPagerAdapter);
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            // Must follow setupWithViewPager, which creates the tabs from the adapter before their
            // views are replaced.
            setupTabCustomViews();

        } else {

            // On Android 10 and up, this opens the Wi-Fi panel and tab setup waits for
            // onActivityResult with REQUEST_WIFI_LOCATION_PERMISSION. Below that, Wi-Fi is
            // switched on directly and the tabs are built at once.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // For Android 10 (API level 29) or higher
                Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                startActivityForResult(panelIntent, REQUEST_WIFI_LOCATION_PERMISSION);
            } else {
                wifiManager.setWifiEnabled(true);
                TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
                tabPagerAdapter.addFragment(new HomeFragment());
                tabPagerAdapter.addFragment(new DeviceFragment());
                tabPagerAdapter.addFragment(new SensorFragment());
                tabPagerAdapter.addFragment(new ToolsFragment());
                binding.viewPager.setAdapter(tabPagerAdapter);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                setupTabCustomViews();
            }
        }

        // Runs after whichever branch was taken, including those that left the pager without an
        // adapter.
        binding.viewPager.setCurrentItem(index);
        // Initialize update manager
        updateManager = AppUpdateManagerFactory.create(this);
        // First fetch of update info; onResume starts further fetches.
        checkUpdateAvailability();

        // Register installation listener
        installStateListener = MainActivity::completeUpdateInstall;
        // Registered here and unregistered in onDestroy using the same instance.
        updateManager.registerListener(installStateListener);

        inAppUpdateHelper = new InAppUpdateHelper(this);
        // Paired with release() in onDestroy; its activity results reach it through
        // handleActivityResult.
        inAppUpdateHelper.start();

    }



    /**
     * Calls c() on every state the manager reports, whatever that state is.
     */
    private static void completeUpdateInstall(InstallState installState) {
        installState.c();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        inAppUpdateHelper.release();
        // Removes the listener so the manager stops calling back into this destroyed activity.
        if (updateManager != null && installStateListener != null) {
            updateManager.unregisterListener(installStateListener);
        }
    }

    private void checkUpdateAvailability() {
        // Only successful fetches reach a handler; a failed fetch is not reported anywhere.
        updateManager.getAppUpdateInfo().addOnSuccessListener(this::handleUpdateInfo);
    }

    /**
     * Ignores the info it receives and starts a fresh fetch, so each resume runs two fetches in a
     * row before handleUpdateInfo sees a result.
     */
    private void recheckUpdate(AppUpdateInfo info) {
        checkUpdateAvailability();
    }


    private void handleUpdateInfo(AppUpdateInfo info) {
        // 2: update available, 0: flexible update type
        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(0)) {
            startUpdateFlow(info);
        }
    }

    private void startUpdateFlow(AppUpdateInfo info) {
        try {
            // Uses UPDATE_REQUEST_CODE so onActivityResult can report a non-OK outcome; a
            // SendIntentException is only printed.
            updateManager.startUpdateFlowForResult(
                    info,
                    0,
                    this,
                    UPDATE_REQUEST_CODE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the helper first, whatever its request code.
        inAppUpdateHelper.handleActivityResult(requestCode, resultCode);


        // Any non-OK code counts. For example, a cancel (RESULT_CANCELED, which is 0) shows the
        // update-failed text followed by 0.
        if (requestCode == UPDATE_REQUEST_CODE && resultCode != RESULT_OK) {
            // Handle update failure or cancellation
            Toast.makeText(this, getResources().getString(R.string.update_failed) + resultCode, Toast.LENGTH_LONG).show();
        }
        // Return from the Wi-Fi panel. If Wi-Fi is now on, the same permission rule as in onCreate
        // decides between asking again and building tabs. If it is still off, the panel reopens on
        // Android 10 and up, so closing it without turning Wi-Fi on brings it back.
        if (requestCode == REQUEST_WIFI_LOCATION_PERMISSION) {
            // Check WifiManager state
            if (wifiManager.isWifiEnabled()) {

                int index = getIntent().getIntExtra("key12", 0);

                // Wi-Fi is enabled, now check for location permission
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ContextCompat
                        .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_WIFI_STATE) ==
                        PackageManager.PERMISSION_GRANTED) {

                    requestPermissions(locationPermissions, 100);


                } else {

                    // Permission already granted, reset your UI
                    if (wifiManager.isWifiEnabled()) {
                        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                                1);
                        tabPagerAdapter.addFragment(new HomeFragment());
                        tabPagerAdapter.addFragment(new DeviceFragment());
                        tabPagerAdapter.addFragment(new SensorFragment());
                        tabPagerAdapter.addFragment(new ToolsFragment());
                        binding.viewPager.setAdapter(tabPagerAdapter);
                        binding.tabLayout.setupWithViewPager(binding.viewPager);
                        setupTabCustomViews();

                    } else {
                        // Reachable only if Wi-Fi was turned off between the outer check and the
                        // inner one.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // For Android 10 (API level 29) or higher
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                            startActivityForResult(panelIntent,
                                    REQUEST_WIFI_LOCATION_PERMISSION);
                        } else {
                            wifiManager.setWifiEnabled(true);
                            TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                                    1);
                            tabPagerAdapter.addFragment(new HomeFragment());
                            tabPagerAdapter.addFragment(new DeviceFragment());
                            tabPagerAdapter.addFragment(new SensorFragment());
                            tabPagerAdapter.addFragment(new ToolsFragment());
                            binding.viewPager.setAdapter(tabPagerAdapter);
                            binding.tabLayout.setupWithViewPager(binding.viewPager);
                            setupTabCustomViews();
                        }

                    }

                }
                // Applied after both the permission request path and the tab-build path, as in
                // onCreate.
                binding.viewPager.setCurrentItem(index);

            } else {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // For Android 10 (API level 29) or higher
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                    startActivityForResult(panelIntent,
                            REQUEST_WIFI_LOCATION_PERMISSION);
                } else {
                    // Below Android 10, Wi-Fi is switched on here, but this branch does not build
                    // the tabs.
                    wifiManager.setWifiEnabled(true);

                }

            }
        } else if (resultCode == 100) {
            // Reached for any other request code whose result code is 100; it repeats the Wi-Fi
            // check and tab build without selecting a page from "key12".
            if (wifiManager.isWifiEnabled()) {
                TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
                tabPagerAdapter.addFragment(new HomeFragment());
                tabPagerAdapter.addFragment(new DeviceFragment());
                tabPagerAdapter.addFragment(new SensorFragment());
                tabPagerAdapter.addFragment(new ToolsFragment());
                binding.viewPager.setAdapter(tabPagerAdapter);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                setupTabCustomViews();

            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    // For Android 10 (API level 29) or higher
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                    startActivityForResult(panelIntent,
                            REQUEST_WIFI_LOCATION_PERMISSION);
                } else {
                    wifiManager.setWifiEnabled(true);

                    TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                            1);
                    tabPagerAdapter.addFragment(new HomeFragment());
                    tabPagerAdapter.addFragment(new DeviceFragment());
                    tabPagerAdapter.addFragment(new SensorFragment());
                    tabPagerAdapter.addFragment(new ToolsFragment());
                    binding.viewPager.setAdapter(tabPagerAdapter);
                    binding.tabLayout.setupWithViewPager(binding.viewPager);
                    setupTabCustomViews();
                }

            }
        }


    }

    /**
     * Returns false when there is no active network; otherwise returns that network's connected
     * state.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    private void openSettings(View v) {
        Intent settingsIntent = new Intent(MainActivity.this, SettingActivity.class);
        startActivity(settingsIntent);
    }

    /**
     * Debounces taps: a tap less than 3000 ms after the last accepted one is dropped. Example: if
     * a tap is accepted at 50000 ms, one at 52000 (gap 2000) is ignored, while one at 53500 (gap
     * 3500) opens the screen and becomes the new reference.
     */
    private void openSubscription(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastSubscribeClickTime < 3000){

            return;

        }  // Ignore if less than 3 sec gap
        lastSubscribeClickTime = currentTime;

        Intent intent = new Intent(this, AppSubscriptionActivity.class);
        intent.putExtra("exit", false);
        startActivity(intent);
    }


    //On Back Press Close the App
    @Override
    public void onBackPressed() {
        // Two presses within 3000 ms close the whole task via finishAffinity. Example: a first
        // press at 10000 ms stores the time and shows a toast. A press at 12000 (gap 2000) exits;
        // a press at 14000 instead (gap 4000) restarts the window and shows the toast again.
        if (lastBackPressTime == 0) {

            lastBackPressTime = SystemClock.elapsedRealtime();
            Toast.makeText(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();

        } else if (SystemClock.elapsedRealtime() - lastBackPressTime < 3000) { // Within 3 seconds
            finishAffinity();
        } else {

            lastBackPressTime = SystemClock.elapsedRealtime();
            Toast.makeText(this, getResources().getString(R.string.press_back_to_exit), Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 100 is handled. The grant results are never read, so the tabs are
        // built whether or not the user allowed access.
        if (requestCode != 100) {
            return;
        }

        if (requestCode == 100) {

            HelperResizer.setSize(binding.tabLayout, 1080, 200, true);
            int index = getIntent().getIntExtra("key12", 0);

            if (wifiManager.isWifiEnabled()) {

                TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1);
                tabPagerAdapter.addFragment(new HomeFragment());
                tabPagerAdapter.addFragment(new DeviceFragment());
                tabPagerAdapter.addFragment(new SensorFragment());
                tabPagerAdapter.addFragment(new ToolsFragment());
                binding.viewPager.setAdapter(tabPagerAdapter);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                setupTabCustomViews();

            } else {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    // For Android 10 (API level 29) or higher
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                    startActivityForResult(panelIntent,
                            REQUEST_WIFI_LOCATION_PERMISSION);
                } else {
                    wifiManager.setWifiEnabled(true);
                    TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
                            1);
                    tabPagerAdapter.addFragment(new HomeFragment());
                    tabPagerAdapter.addFragment(new DeviceFragment());
                    tabPagerAdapter.addFragment(new SensorFragment());
                    tabPagerAdapter.addFragment(new ToolsFragment());
                    binding.viewPager.setAdapter(tabPagerAdapter);
                    binding.tabLayout.setupWithViewPager(binding.viewPager);
                    setupTabCustomViews();
                }

            }

        }

        // Runs after every handled code-100 result, including when the panel has just been opened
        // because Wi-Fi was off.
        if (!wifiManager.isWifiEnabled()) {
            Toast.makeText(this, getResources().getString(R.string.wifi_not_enabled), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Replaces each tab's default view with an inflated title and icon taken by position. More
     * than four tabs would index past tabTitles and tabIcons and throw. requireNonNull turns a
     * missing tab into an immediate NullPointerException.
     */
    private void setupTabCustomViews() {

        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabItemBinding tabItemBinding = TabItemBinding.inflate(getLayoutInflater());
            tabItemBinding.title.setText(tabTitles[i]);
            tabItemBinding.icon.setImageResource(tabIcons[i]);
            HelperResizer.setSize(tabItemBinding.icon, 100, 100, true);
            Objects.requireNonNull(binding.tabLayout.getTabAt(i)).setCustomView(tabItemBinding.getRoot());


        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Starts a fetch whose success handler fetches again (see recheckUpdate). On first launch
        // this runs alongside the fetch started in onCreate.
        updateManager.getAppUpdateInfo().addOnSuccessListener(this::recheckUpdate);

        try {
            // When the banner id equals "11" ignoring case, all three ad views are hidden. A null
            // id throws inside the try, and the exception is ignored, leaving visibility
            // unchanged.
            if (AdConfig.bannerAdUnitId.equalsIgnoreCase("11")) {
                binding.adBinding.getRoot().setVisibility(View.GONE);
                binding.adBinding.adContainer.setVisibility(View.GONE);
                binding.adBinding.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }


    }


}
