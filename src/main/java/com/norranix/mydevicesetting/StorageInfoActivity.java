/*
 * Shows a screen of three image buttons that open the storage, CPU and RAM screens, plus a native
 * ad, and puts a full-screen interstitial in front of each move to another screen. onCreate sizes
 * the views with HelperResizer, starts the native ad load and gives each button the same
 * three-branch ad routine; onBackPressed runs that routine too, with MainActivity2 as its target.
 * The routine reads shared static state: the cached HelperResizer.interstitialAd, the
 * ActivitySplash ad settings, and MyApplication.needToShow, which is set true just before an
 * interstitial is shown and set false when it is dismissed or fails to show. The native ad goes
 * from initNativeAdvanceAds to loadNativeAds, then to populateNativeAdView once an ad arrives.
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
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.norranix.mydevicesetting.utils.HelperResizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that holds both the native ad block and the interstitial gate used by its buttons and
 * by the back action.
 */
public class StorageInfoActivity extends AppCompatActivity {

    /**
     * Image button that opens StorageActivity once the interstitial step has finished.
     */
    ImageView storage;
    /**
     * Image button that opens CPUActivity once the interstitial step has finished.
     */
    ImageView cpu;
    /**
     * Image button that opens RAMActivity once the interstitial step has finished.
     */
    ImageView ram;
    /**
     * Container for the native ad, hidden until an ad has loaded, so a failed load leaves no empty
     * block on screen.
     */
    private FrameLayout flNativeAds;
    /**
     * Kept as a field because the loaded-ad listener asks it whether more ads are still loading.
     */
    private AdLoader adLoader;
    /**
     * Bound to R.id.ad_view in initNativeAdvanceAds, with its asset views registered before any ad
     * is placed in it.
     */
    public NativeAdView nativeAdView;

    /**
     * Sets up the layout and ad views, sizes the views, then gives each image button its own
     * navigation target behind the same ad routine.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_info);
        // Hides the status bar while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        flNativeAds = findViewById(R.id.flNativeAds);
        // Starts GONE; only onNativeAdLoaded makes it VISIBLE.
        flNativeAds.setVisibility(View.GONE);

        // Runs after flNativeAds is assigned, because the load callback changes that container's
        // visibility.
        initNativeAdvanceAds();
        storage = findViewById(R.id.storage);
        cpu = findViewById(R.id.cpu);
        ram = findViewById(R.id.ram);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView back = findViewById(R.id.back);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Storage Info");

        // The toolbar arrow goes through the overridden onBackPressed, so it passes the same
        // interstitial gate as the system back action.
        back.setOnClickListener(v -> {
            onBackPressed();
        });

        // Runs before the setSize calls below, which give each view a size on a fixed reference
        // scale: the toolbar at 1080 by 150 and each card at 848 by 247.
        HelperResizer.getheightandwidth(this);

        HelperResizer.setSize(toolbar, 1080, 150, true);

        HelperResizer.setSize(back, 90, 90, true);

        HelperResizer.setSize(storage, 848, 247, true);
        HelperResizer.setSize(cpu, 848, 247, true);
        HelperResizer.setSize(ram, 848, 247, true);

        // Picks one of three branches. With a cached ad and full_screen_storageinfo not equal to
        // "11", the cached ad is shown. With no cached ad, that value not "11" and
        // ads_loading_flg_all equal to "1", an ad is loaded on the spot. Otherwise the screen
        // opens at once. Each branch ends in loadInterstitial followed by startActivity.
        storage.setOnClickListener(view -> {
            try {
                // The same full_screen_storageinfo string acts both as the on/off switch tested
                // here and as the ad unit id passed to InterstitialAd.load below.
                if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11")) {
                    // Raised before show so that code reading this shared flag sees an
                    // interstitial as active.
                    MyApplication.needToShow = true;
                    // Replaces any callback the shared cached ad already had, so closing it leads
                    // to StorageActivity and not to an earlier target.
                    HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.

                            MyApplication.needToShow = false;
                            // A dismissed ad and an ad that fails to show both lead to the same
                            // two steps, so the user reaches the screen either way.
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), StorageActivity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), StorageActivity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            // Clears the shared cache once the ad is on screen, so a spent ad is
                            // not shown again by this or any other screen.
                            HelperResizer.interstitialAd = null;
                        }
                    });

                    // Shows the ad; navigation waits for the dismiss or failure callback set
                    // above.
                    HelperResizer.interstitialAd.show(StorageInfoActivity.this);
                } else if (!ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {

                    // A non-cancelable dialog covers the screen during the on-demand load, so the
                    // user cannot tap another button while it runs.
                    ProgressDialog progressDialog = new ProgressDialog(StorageInfoActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");
                    progressDialog.show();

                    // The ad request comes from ConsentSDK, so this load uses the consent setting
                    // held there.
                    InterstitialAd.load(StorageInfoActivity.this, ActivitySplash.full_screen_storageinfo, ConsentSDK.getAdRequest(StorageInfoActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            // This ad is a local value that is never stored in
                            // HelperResizer.interstitialAd, which is why its
                            // onAdShowedFullScreenContent has nothing to clear.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.

                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), StorageActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), StorageActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });

                            // Set here rather than before the load, so the flag is raised only
                            // when there is an ad to show.
                            MyApplication.needToShow = true;
                            interstitialAd.show(StorageInfoActivity.this);
                            // The dialog is closed only after show has been called, so the screen
                            // stays covered until the interstitial takes over.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // On a failed load the dialog is closed and the user goes straight to
                            // the target screen with no ad.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), StorageActivity.class));
                        }
                    });

                } else {
                    // Ads are off for this screen: the loadInterstitial step still runs, then
                    // StorageActivity opens with no ad.
                    HelperResizer.loadInterstitial(getApplicationContext());
                    startActivity(new Intent(getApplicationContext(), StorageActivity.class));
                }


            } catch (Exception e) {
                // Any exception from the ad logic falls back to plain navigation. A null
                // ActivitySplash.full_screen_storageinfo, for example, would throw on
                // equalsIgnoreCase and end up here.
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), StorageActivity.class));
            }
        });

        // Same three-branch routine as the storage button, with CPUActivity as the target in every
        // callback and in the fallbacks.
        cpu.setOnClickListener(view -> {
            try {
                if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11")) {
                    MyApplication.needToShow = true;
                    HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.

                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), CPUActivity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), CPUActivity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            // Clears the shared cached ad once shown, as in the storage routine.
                            HelperResizer.interstitialAd = null;
                        }
                    });

                    HelperResizer.interstitialAd.show(StorageInfoActivity.this);
                } else if (!ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {

                    ProgressDialog progressDialog = new ProgressDialog(StorageInfoActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");
                    progressDialog.show();

                    // On-demand load using the same unit id and consent-aware request as the
                    // storage routine.
                    InterstitialAd.load(StorageInfoActivity.this, ActivitySplash.full_screen_storageinfo, ConsentSDK.getAdRequest(StorageInfoActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.

                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), CPUActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), CPUActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });

                            MyApplication.needToShow = true;
                            interstitialAd.show(StorageInfoActivity.this);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), CPUActivity.class));
                        }
                    });

                } else {
                    // Ads are off for this screen, so the user goes straight to CPUActivity.
                    HelperResizer.loadInterstitial(getApplicationContext());
                    startActivity(new Intent(getApplicationContext(), CPUActivity.class));
                }


            } catch (Exception e) {
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), CPUActivity.class));
            }
        });

        // Same three-branch routine again, with RAMActivity as the target.
        ram.setOnClickListener(view -> {
            try {
                if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11")) {
                    MyApplication.needToShow = true;
                    HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.

                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), RAMActivity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), RAMActivity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            // Clears the shared cached ad once shown, as in the other routines.
                            HelperResizer.interstitialAd = null;
                        }
                    });

                    HelperResizer.interstitialAd.show(StorageInfoActivity.this);
                } else if (!ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {

                    ProgressDialog progressDialog = new ProgressDialog(StorageInfoActivity.this);
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Showing Ads...");
                    progressDialog.show();

                    // On-demand load for the RAM target, with the same unit id and request source.
                    InterstitialAd.load(StorageInfoActivity.this, ActivitySplash.full_screen_storageinfo, ConsentSDK.getAdRequest(StorageInfoActivity.this), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.

                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), RAMActivity.class));
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {

                                    MyApplication.needToShow = false;
                                    HelperResizer.loadInterstitial(getApplicationContext());
                                    startActivity(new Intent(getApplicationContext(), RAMActivity.class));
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });

                            MyApplication.needToShow = true;
                            interstitialAd.show(StorageInfoActivity.this);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), RAMActivity.class));
                        }
                    });

                } else {
                    // Ads are off for this screen, so the user goes straight to RAMActivity.
                    HelperResizer.loadInterstitial(getApplicationContext());

                    startActivity(new Intent(getApplicationContext(), RAMActivity.class));
                }


            } catch (Exception e) {
                // Exceptions from the ad logic fall back to opening RAMActivity.
                HelperResizer.loadInterstitial(getApplicationContext());

                startActivity(new Intent(getApplicationContext(), RAMActivity.class));
            }
        });


    }

    /**
     * Registers each asset view with the NativeAdView before loading, because populateNativeAdView
     * gets them back through the getters and casts them. The layout must therefore place a
     * TextView at ad_headline, ad_body and ad_advertiser, a Button at ad_call_to_action, an
     * ImageView at ad_icon and a RatingBar at ad_stars, or those casts throw.
     */
    private void initNativeAdvanceAds() {

        nativeAdView = findViewById(R.id.ad_view);

        nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        // The load starts only after every asset view is registered, so an ad that arrives early
        // finds them set.
        loadNativeAds();

    }

    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    /**
     * Builds an AdLoader for the ActivitySplash.storageinfo_native unit and requests one native ad
     * with the request from ConsentSDK.
     */
    private void loadNativeAds() {

        // Video ads in the native slot play with sound from the start.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // The builder result is assigned to adLoader before loadAd is called, so the field is set
        // by the time onNativeAdLoaded reads it.
        adLoader = new AdLoader.Builder(StorageInfoActivity.this, ActivitySplash.storageinfo_native)
                .withAdListener(new AdListener() {
                    // The failure handler only passes on to the base class, so after a failed load
                    // flNativeAds stays GONE.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                }).withNativeAdOptions(adOptions).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // The ad is placed and the container shown only when the loader reports
                        // that it is not still loading.
                        if (!adLoader.isLoading()) {
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(nativeAd, nativeAdView);
                        }
                    }
                }).build();

        // Starts the asynchronous request; the results come back through the listeners set above.
        adLoader.loadAd(ConsentSDK.getAdRequest(StorageInfoActivity.this));
    }

    /**
     * Copies the ad's text, icon, rating and advertiser into the registered views, then binds the
     * ad to the view.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Gets the video controller of the ad's media content so video lifecycle callbacks can be
        // attached.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The only callback added, onVideoEnd, just calls the base method, so video end has no
        // effect here.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Headline, body and call to action are set with no null check; the icon, rating and
        // advertiser below are optional and checked first.
        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE rather than GONE, so a missing icon keeps its space and the layout does not
        // shift.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The rating is a Double turned into the float that RatingBar expects; a 4.5 rating, for
        // example, fills four and a half stars.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // A missing advertiser name hides its view while keeping its space, the same as the icon.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset is filled in, so the NativeAdView is bound with its content
        // complete.
        adView.setNativeAd(nativeAd);


    }

    /**
     * Replaces the default back handling: neither super.onBackPressed() nor finish() is called,
     * and the user leaves only through the startActivity calls to MainActivity2 in the same
     * three-branch routine used by the buttons.
     */
    @Override
    public void onBackPressed() {
        try {
            // First branch: with a cached ad and the switch value not "11", the cached ad is shown
            // before MainActivity2 opens.
            if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11")) {
                // Raised before show, as in the button routines.
                MyApplication.needToShow = true;
                HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.

                        MyApplication.needToShow = false;
                        // A dismissed ad and an ad that fails to show both lead to MainActivity2.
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

                        // Clears the shared cached ad once it is on screen.
                        HelperResizer.interstitialAd = null;
                    }
                });

                HelperResizer.interstitialAd.show(StorageInfoActivity.this);
            } else if (!ActivitySplash.full_screen_storageinfo.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {

                // Non-cancelable dialog shown while the on-demand interstitial loads, so a second
                // back press cannot close it.
                ProgressDialog progressDialog = new ProgressDialog(StorageInfoActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Showing Ads...");
                progressDialog.show();

                // Loads with the same unit id and consent-aware request as the button routines.
                InterstitialAd.load(StorageInfoActivity.this, ActivitySplash.full_screen_storageinfo, ConsentSDK.getAdRequest(StorageInfoActivity.this), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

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

                            // Empty because this freshly loaded ad was never stored in the shared
                            // cache.
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });

                        MyApplication.needToShow = true;
                        interstitialAd.show(StorageInfoActivity.this);
                        // The dialog stays up until show has been called.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (progressDialog.isShowing()) {
                            // On a failed load the dialog is closed and MainActivity2 opens with
                            // no ad.
                            progressDialog.dismiss();
                        }
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }
                });

            } else {
                // Ads are off for this screen, so back goes straight to MainActivity2.
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), MainActivity2.class));
            }


        } catch (Exception e) {
            // Any exception from the ad logic still ends with MainActivity2 being started.
            HelperResizer.loadInterstitial(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), MainActivity2.class));
        }
    }
}
