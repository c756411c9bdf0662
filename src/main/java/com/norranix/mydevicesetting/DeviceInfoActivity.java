/*
 * Lists 22 build, locale and screen properties of the device as label/value rows below an adaptive
 * banner, and on back routes to MainActivity2 through an interstitial ad when one can be shown.
 * onCreate fills info in the same order as title, and items joins the two arrays by index into
 * DeviceModel rows for DeviceAdapter. The back handler shares a cached interstitial in
 * HelperResizer.interstitialAd and the MyApplication.needToShow flag with other code. Every exit
 * path calls loadInterstitial to refill that cache before starting MainActivity2.
 */
package com.norranix.mydevicesetting;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norranix.mydevicesetting.adapter.DeviceAdapter;
import com.norranix.mydevicesetting.model.DeviceModel;
import com.norranix.mydevicesetting.utils.HelperResizer;

import java.util.ArrayList;
import java.util.Locale;

public class DeviceInfoActivity extends AppCompatActivity {

    /**
     * Read once when the activity object is created, so the Language row shows the default locale
     * at that moment.
     */
    Locale locale = Locale.getDefault();
    AdView adView;
    DeviceModel device;
    ArrayList<DeviceModel> arrayList;
    DeviceAdapter adapter;
    RecyclerView recyclerView;
    /**
     * There are 22 labels, and their order must match info in onCreate because rows are paired by
     * index.
     */
    String[] title = {"Manufacturer:", "Model:", "Build VersionCode Name:", "Release Build Version:", "Product:", "Fingerprint:", "Hardware:", "Radio Version:", "DeviceModel:", "Board:", "Display Version:", "Build Brand:", "Build Host:", "Build Time:", "Build User:", "Serial:", "OS Version:", "Language:", "SDK Version:", "Screen Density:", "Screen Height:", "Screen Width:"};
    String[] info;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadBanner();
        recyclerView=findViewById(R.id.recycler);
        ImageView back = findViewById(R.id.back);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Device Info");

        back.setOnClickListener(view -> onBackPressed());
        HelperResizer.getheightandwidth(DeviceInfoActivity.this);
        HelperResizer.setSize(back,90,90,true);

        device = new DeviceModel(DeviceInfoActivity.this);
        // Each entry lines up with the label at the same index in title. Build.TIME and SDK_INT
        // become strings by concatenation, and Build.TIME appears as a raw millisecond count.
        // Build.VERSION.RELEASE fills both "Release Build Version" and "OS Version". device must
        // exist first, because the last three values come from it.
        info = new String[]{Build.MANUFACTURER, Build.MODEL, Build.VERSION.CODENAME, Build.VERSION.RELEASE, Build.PRODUCT, Build.FINGERPRINT, Build.HARDWARE, Build.getRadioVersion(), Build.DEVICE, Build.BOARD, Build.DISPLAY, Build.BRAND, Build.HOST, Build.TIME + "", Build.USER, Build.SERIAL, Build.VERSION.RELEASE, locale.getLanguage(), Build.VERSION.SDK_INT + "", device.getScreenDensity(), device.getScreenHeight() + "", device.getScreenWidth() + ""};
        arrayList = items(DeviceInfoActivity.this);
        adapter = new DeviceAdapter(DeviceInfoActivity.this, arrayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Turns each title[i]/info[i] pair into a row. An info array shorter than title would throw
     * ArrayIndexOutOfBoundsException here.
     */
    public ArrayList<DeviceModel> items(Context ctx) {
        ArrayList<DeviceModel> listItem = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            DeviceModel item = new DeviceModel(ctx);
            item.setTitle(title[i]);
            item.setInfo(info[i]);
            listItem.add(item);
        }
        return listItem;
    }

    /**
     * Example: 50 dp at 320 dpi gives 50 * 2 = 100 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Uses the same banner setup as the other screens, but with this screen's unit id. The size
     * must be set before loadAd, and layADs is resized to the banner height in px.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(ActivitySplash.banner_deviceinfo);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.layADs).getLayoutParams();
        layoutParams.height = (int) convertDpToPixel(adSize.getHeight(),this);
        AdRequest adRequest =  ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }

    /**
     * Ad width in dp is the pixel width over density, truncated: 1440 px at density 3.5 gives 411.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {

        // The try covers only the synchronous steps, and the ad callbacks run later outside it.
        // Any exception here, such as equalsIgnoreCase on a null ActivitySplash field, falls to
        // the catch, which navigates without an ad.
        try {

            // The cached ad is used only while full_screen_deviceinfo is not "11", ignoring case.
            // With "11" the else branch's first test fails too, so control goes straight to plain
            // navigation.
            if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_deviceinfo.equalsIgnoreCase("11")) {

                // Raised before the ad is shown and lowered again in both the dismiss and the
                // failure callbacks.
                MyApplication.needToShow = true;
                HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clearing the shared reference once the ad is shown stops the same ad
                        // object from being shown again. loadInterstitial in the other callbacks
                        // refills it.
                        HelperResizer.interstitialAd = null;
                    }
                });

                HelperResizer.interstitialAd.show(this);
            }
            else
            {
                // A fresh load happens only when full_screen_deviceinfo is not "11" and
                // ads_loading_flg_all equals "1". A value such as "0" skips it and navigates
                // directly.
                if (!ActivitySplash.full_screen_deviceinfo.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {

                    // Not cancelable while the load is pending. Both load callbacks dismiss it.
                    ProgressDialog pD = new ProgressDialog(this);
                    pD.setCancelable(false);

                    pD.setMessage("Showing Ads...");
                    pD.show();

                    // full_screen_deviceinfo also serves as the ad unit id for this request.
                    InterstitialAd.load(this, ActivitySplash.full_screen_deviceinfo, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                }
                            });

                            // Raised just before show, after the callbacks are attached, so they
                            // are in place when show runs.
                            MyApplication.needToShow = true;
                            interstitialAd.show(DeviceInfoActivity.this);

                            // The dialog is dismissed after show is requested, and the isShowing
                            // check keeps a second dismiss from running.
                            if (pD.isShowing()) {
                                pD.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            if (pD.isShowing()) {
                                pD.dismiss();
                            }

                            // A failed load still refills the shared cache and navigates, so back
                            // still leads to MainActivity2.
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                        }
                    });
                }
                else
                {
                    // No ad is shown on this path: the cache is refilled and MainActivity2 opens
                    // at once.
                    HelperResizer.loadInterstitial(getApplicationContext());
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                }
            }
        }
        catch (Exception e){
            HelperResizer.loadInterstitial(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), MainActivity2.class));
        }
    }
}
