/*
 * Runs a tools menu screen with three image tiles (compass, battery, metal detector) and a native
 * ad. Each tile click, and the back action, ends by starting another activity, but first tries to
 * show a full-screen interstitial ad. It uses the shared ad in HelperResizer.interstitialAd if one
 * is held; otherwise it loads one on demand behind a progress dialog, or skips the ad entirely. Ad
 * settings are read from static strings on ActivitySplash, and MyApplication.needToShow is set to
 * true while an interstitial is on screen. The native ad is bound to its layout views in onCreate,
 * then requested, and revealed only once it loads.
 */
package com.norranix.mydevicesetting;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.norranix.mydevicesetting.utils.HelperResizer;
import com.norranix.mydevicesetting.activity.CompassDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends AppCompatActivity {

    /**
     * The three tappable tool tiles; each click handler below runs the same ad flow and differs
     * only in the activity it opens.
     */
    ImageView compass,battery,metal;
    /**
     * Holds the native ad; it starts GONE and becomes VISIBLE only when onNativeAdLoaded populates
     * an ad, so a failed load leaves no empty frame.
     */
    private FrameLayout flNativeAds;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<UnifiedNativeAd>();

    /**
     * The native ad layout; its child views are registered in initNativeAdvanceAds and read back
     * through its getters in populateNativeAdView.
     */
    public NativeAdView nativeAdView;

    /**
     * Kept as a field so the loaded-ad callback can ask it whether loading is still in progress.
     */
    private AdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);
        // Hides the status bar for this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        flNativeAds = findViewById(R.id.flNativeAds);
        // Hidden until a native ad arrives; the container stays hidden if loading fails.
        flNativeAds.setVisibility(View.GONE);

        // Called after setContentView so the ad views exist, and before the tiles are set up so
        // the ad request starts as early as possible.
        initNativeAdvanceAds();

        compass=(ImageView) findViewById(R.id.compass);
        battery=(ImageView) findViewById(R.id.battery);
        metal=(ImageView) findViewById(R.id.metal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final ImageView back = (ImageView) findViewById(R.id.back);
        TextView textview = (TextView) findViewById(R.id.toolbar_title);

        textview.setText("Tools");
        // The toolbar back arrow goes through onBackPressed, so it gets the same interstitial flow
        // and lands on MainActivity2.
        back.setOnClickListener(v -> onBackPressed());

        // getheightandwidth is called once before any setSize call below.
        HelperResizer.getheightandwidth(ToolsActivity.this);
        HelperResizer.setSize(toolbar, 1080, 150, true);
        HelperResizer.setSize(back, 90, 90, true);

        // All three tiles get the same 848 by 247 size so they match each other.
        HelperResizer.setSize(compass, 848, 247, true);
        HelperResizer.setSize(battery, 848, 247, true);
        HelperResizer.setSize(metal, 848, 247, true);

        // Compass tile, three paths. Example: a shared ad is held and the unit string is not "11":
        // the ad is shown and CompassDetailActivity opens after dismissal. No shared ad, not "11",
        // ads_loading_flg_all is "1": an ad is loaded on demand. Otherwise the activity opens at
        // once. Every path passes the extra key="standard".
        compass.setOnClickListener(v -> {
            try{
                // The preloaded path is taken only when a shared ad exists and
                // full_screen_storageinfo does not equal "11" (case ignored); "11" turns off
                // interstitials for this screen.
                if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11")) {
                    // Set before show() so the flag is already true while the ad is on screen;
                    // both closing callbacks reset it to false.
                    MyApplication.needToShow = true;
                    // A fresh callback is installed on each click, so the shared ad always
                    // navigates to the tile that was tapped last.
                    HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent(){
                            MyApplication.needToShow = false;
                            // Navigation waits until the ad closes. Dismissal and a failure to
                            // show lead to the same place, so the user is never stuck on this
                            // screen.
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), CompassDetailActivity.class).putExtra("key", "standard"));
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), CompassDetailActivity.class).putExtra("key", "standard"));
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the shared reference as soon as the ad appears, so later
                            // clicks cannot show the same ad object again; they take the on-demand
                            // path until HelperResizer holds a new one.
                            HelperResizer.interstitialAd = null;
                        }
                    });
                    HelperResizer.interstitialAd.show(this);
                }else{
                    // Reached when no shared ad is held or interstitials are off. An on-demand
                    // load is tried only if interstitials are not off ("11") and
                    // ads_loading_flg_all is exactly "1" (case ignored).
                    if (!ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {
                        ProgressDialog progressDialog = new ProgressDialog(this);
                        // The dialog cannot be cancelled, so the user waits for the load outcome;
                        // both the loaded and failed callbacks dismiss it.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        // Uses the same unit string as the check above, with a request built by
                        // ConsentSDK.getAdRequest.
                        InterstitialAd.load(this, ActivitySplash.full_screen_storageinfo, ConsentSDK.getAdRequest(
                                this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent(){
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), CompassDetailActivity.class).putExtra("key", "standard"));
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), CompassDetailActivity.class).putExtra("key", "standard"));
                                    }
                                    // Nothing to clear here, because this ad is local to the
                                    // callback and HelperResizer.interstitialAd is not involved.
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                                // Set only once an ad has actually loaded, so a load failure never
                                // sets the flag.
                                MyApplication.needToShow = true;
                                interstitialAd.show(ToolsActivity.this);
                                // The dialog is dismissed after show() has been called, so it
                                // stays up until the ad is handed to the screen.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // On a load failure the tile still opens, after the dialog is
                                // closed.
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), CompassDetailActivity.class).putExtra("key", "standard"));

                            }
                        });
                    }else{
                        // With ads off or the loading flag not "1", the tile opens immediately
                        // with no ad.
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), CompassDetailActivity.class).putExtra("key", "standard"));
                    }

                }
            }catch (Exception e){
                // Any exception raised while checking settings, installing callbacks, showing or
                // loading falls back to opening the tile directly, so a click always navigates.
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), CompassDetailActivity.class).putExtra("key", "standard"));
            }
        });
        // Battery tile: the same three-path flow and "11" check on full_screen_storageinfo as the
        // compass tile, but it opens BatteryActivity with no extra.
        battery.setOnClickListener(v -> {
            try{
                // Like the compass tile, it reads full_screen_storageinfo, not full_screen_tools.
                if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11")) {
                    MyApplication.needToShow = true;
                    HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent(){
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), BatteryActivity.class));
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), BatteryActivity.class));
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the shared ad once shown, as in the compass handler.
                            HelperResizer.interstitialAd = null;
                        }
                    });
                    HelperResizer.interstitialAd.show(this);
                }else{
                    // On-demand load gate: interstitials not "11" and ads_loading_flg_all equal to
                    // "1".
                    if (!ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {
                        ProgressDialog progressDialog = new ProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        InterstitialAd.load(this, ActivitySplash.full_screen_storageinfo, ConsentSDK.getAdRequest(
                                this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent(){
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), BatteryActivity.class));
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), BatteryActivity.class));
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                                // Flag raised only after a successful on-demand load.
                                MyApplication.needToShow = true;
                                interstitialAd.show(ToolsActivity.this);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // A failed load still opens BatteryActivity.
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), BatteryActivity.class));

                            }
                        });
                    }else{
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), BatteryActivity.class));
                    }

                }
            }catch (Exception e){
                // Any exception falls back to opening BatteryActivity directly.
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), BatteryActivity.class));
            }
        });
        // Metal tile: the same flow again, with MetalDetectorActivity as the destination for every
        // outcome.
        metal.setOnClickListener(v -> {
            try{
                if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11")) {
                    MyApplication.needToShow = true;
                    HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent(){
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), MetalDetectorActivity.class));
                        }
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), MetalDetectorActivity.class));
                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Drops the shared reference once the ad is on screen.
                            HelperResizer.interstitialAd = null;
                        }
                    });
                    HelperResizer.interstitialAd.show(this);
                }else{
                    // Same gate as the other tiles for loading an ad on demand.
                    if (!ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {
                        ProgressDialog progressDialog = new ProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        InterstitialAd.load(this, ActivitySplash.full_screen_storageinfo, ConsentSDK.getAdRequest(
                                this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent(){
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), MetalDetectorActivity.class));
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), MetalDetectorActivity.class));
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                                // Raised only when an on-demand ad has loaded.
                                MyApplication.needToShow = true;
                                interstitialAd.show(ToolsActivity.this);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // On a load failure the dialog closes and MetalDetectorActivity
                                // opens.
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), MetalDetectorActivity.class));

                            }
                        });
                    }else{
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MetalDetectorActivity.class));
                    }

                }
            }catch (Exception e){
                // Fallback so the click still navigates if the ad code throws.
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), MetalDetectorActivity.class));
            }
        });

    }

    /**
     * Registers each child of ad_view with the NativeAdView, then starts the request. This binding
     * must come first, because populateNativeAdView reads the views back through getHeadlineView
     * and the other getters and casts them; an unbound getter there would leave nothing to cast or
     * set.
     */
    private void initNativeAdvanceAds() {


        nativeAdView=findViewById(R.id.ad_view);
        // Each setter ties a layout child to one ad asset so the SDK can attribute clicks and
        // impressions to it.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        loadNativeAds();

    }

    /**
     * Builds an AdLoader for one native ad from ActivitySplash.tools_native and sends a
     * consent-aware request.
     */
    private void loadNativeAds() {

        // Video assets in the native ad start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        adLoader = new AdLoader.Builder(this,ActivitySplash.tools_native)
                .withAdListener(new AdListener(){
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                }).withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // A delivered ad is dropped while the loader still reports it is loading,
                        // so the view is filled only after loading has finished.
                        if (adLoader.isLoading()) {
                            return;
                        }


                        // The container is revealed before filling it, so the populated views are
                        // on screen at once.
                        flNativeAds.setVisibility(View.VISIBLE);
                        populateNativeAdView(nativeAd,nativeAdView);
                    }
                }).build();

        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Copies text, icon, rating and advertiser from the ad into the bound views, then attaches the
     * ad to the view.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {

        NativeAdView adView=nativeAdView;
        // Gets the video controller for the ad's media; the lifecycle callback below only calls
        // through to the base end-of-video handler.
        VideoController vc=nativeAd.getMediaContent().getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Icon, rating and advertiser are optional in a native ad, so each is checked for null
        // before use.
        NativeAd.Image icon=nativeAd.getIcon();

        // INVISIBLE rather than GONE keeps the slot's space, so the layout does not shift between
        // ads with and without an icon.
        if(icon==null){
            adView.getIconView().setVisibility(View.INVISIBLE);
        }
        else {
            ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // getStarRating returns a Double; a null rating hides the RatingBar, otherwise its float
        // value is shown (for example 4.5 fills four and a half stars).
        if(nativeAd.getStarRating()==null){
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }else{
            ((RatingBar)adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // A missing advertiser name hides that text view while keeping its place.
        if(nativeAd.getAdvertiser()==null){
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }else{
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after all assets are filled so the ad is registered with a fully populated view.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Replaces the default back behaviour: super is not called, and the screen moves on by
     * starting MainActivity2 after the same interstitial flow the tiles use.
     */
    @Override
    public void onBackPressed() {
        try{
            // Unlike the tiles, this reads full_screen_tools for both the "11" check and the
            // on-demand unit string.
            if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_tools.equalsIgnoreCase("11")) {
                // Raised before showing the shared ad and cleared by both closing callbacks.
                MyApplication.needToShow = true;
                HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent(){
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        // The dismissed and failed-to-show outcomes both open MainActivity2.
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clears the shared ad once shown, so it is used at most once.
                        HelperResizer.interstitialAd = null;
                    }
                });
                HelperResizer.interstitialAd.show(this);
            }else{
                // On-demand load only when full_screen_tools is not "11" and ads_loading_flg_all
                // is "1".
                if (!ActivitySplash.full_screen_tools.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {
                    ProgressDialog progressDialog = new ProgressDialog(this);
                    // A non-cancellable dialog covers the wait; both load outcomes dismiss it.
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");
                    progressDialog.show();
                    InterstitialAd.load(this, ActivitySplash.full_screen_tools, ConsentSDK.getAdRequest(
                            this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent(){
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                                }
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                                }
                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                            // Raised only once the on-demand ad has loaded, just before it is
                            // shown.
                            MyApplication.needToShow = true;
                            interstitialAd.show(ToolsActivity.this);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // If loading fails, MainActivity2 opens after the dialog is closed.
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), MainActivity2.class));

                        }
                    });
                }else{
                    // With ads off or no loading flag, MainActivity2 opens with no ad.
                    HelperResizer.loadInterstitial(getApplicationContext());
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                }

            }
        }catch (Exception e){
            // Any exception in the ad handling still leads to MainActivity2.
            HelperResizer.loadInterstitial(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), MainActivity2.class));
        }
    }

}
