/*
 * Runs a screen with two image buttons, one leading to a model screen and one to a display screen,
 * plus a native ad slot. An interstitial step sits in front of every way out, including back. Each
 * of the three exits makes the same choice: show the interstitial cached in
 * HelperResizer.interstitialAd, or load a fresh one behind a blocking progress dialog when the
 * ActivitySplash flags allow it, or go straight on. Every outcome of that choice, including a
 * thrown exception, asks HelperResizer.loadInterstitial to refill the cached ad and then starts
 * the target activity. MyApplication.needToShow is true while an interstitial is on screen and is
 * cleared when it is dismissed or fails to show. The native ad is requested once in onCreate, and
 * its container stays hidden unless an ad arrives.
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

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial shown on the cached path lives in the static field HelperResizer.interstitialAd
 * rather than in this activity, so it outlives any one instance of this screen.
 */
public class ModelDisplayActivity extends AppCompatActivity {

    /**
     * These image views act as buttons. Their click handlers open ModelActivity and
     * DisplayActivity, each only after the interstitial choice has run.
     */
    ImageView model, display;

    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Bound to R.id.ad_view in initNativeAdvanceAds, which also registers its child asset views.
     * populateNativeAdView later fills those views and hands the ad to this view.
     */
    public NativeAdView nativeAdView;
    /**
     * Kept as a field so the native ad callback can ask whether loading is still in progress. It
     * is assigned before loadAd is called, so it is set by the time that callback runs.
     */
    private AdLoader adLoader;
    /**
     * Wraps the native ad view and stays GONE until an ad is loaded, so a failed request leaves no
     * empty slot on screen.
     */
    private FrameLayout flNativeAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_display);

        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        flNativeAds=findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);

        // Must come after setContentView because it looks up the ad views by id. It also starts
        // the native ad request before the rest of the screen is wired up.
        initNativeAdvanceAds();

        model = findViewById(R.id.model);
        display = findViewById(R.id.display);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView back = findViewById(R.id.back);

        TextView textView =findViewById(R.id.toolbar_title);
        textView.setText("Model & Display");
        // The toolbar arrow goes through onBackPressed, so it takes the same interstitial path and
        // ends at MainActivity2, just like a back press.
        back.setOnClickListener(view -> onBackPressed());


        // Runs before every HelperResizer.setSize call in this method.
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(toolbar, 1080, 150, true);
        HelperResizer.setSize(back, 90, 90, true);

        HelperResizer.setSize(model, 848, 247, true);
        HelperResizer.setSize(display, 848, 247, true);

        // Three-way choice on the way to ModelActivity: show the cached interstitial, load one now
        // while a dialog blocks input, or navigate at once. The display button and back repeat the
        // same structure.
        model.setOnClickListener(view -> {
            try {
                // The cached path needs a stored ad and an interstitial unit id that is not "11"
                // (compared ignoring case). When the id is "11", the cached ad is left untouched
                // and control falls to the else branch, whose first check fails on the same
                // string, so navigation happens with no ad.
                if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_modeldisplay.equalsIgnoreCase("11")) {

                    // Set before show so the flag is already true when the ad takes the screen.
                    // Both end callbacks set it back to false.
                    MyApplication.needToShow = true;
                    HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Navigation waits for dismissal, so ModelActivity opens only after
                            // the user closes the ad. The cached slot is asked to refill first.
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), ModelActivity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), ModelActivity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clears the static field once this ad is on screen. Later clicks then
                            // find null and take the load-on-demand or direct path instead of
                            // reusing an ad that has already been shown.
                            HelperResizer.interstitialAd = null;

                        }
                    });

                    // show returns at once, and the flow continues in the callbacks set above.
                    HelperResizer.interstitialAd.show(ModelDisplayActivity.this);

                } else {


                    // Example: with no cached ad, a unit id other than "11" and
                    // ads_loading_flg_all equal to "1" in any case, a fresh interstitial is
                    // requested. If either check fails, the final else navigates immediately.
                    if (!ActivitySplash.full_screen_modeldisplay.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {


                        // The non-cancelable dialog blocks further taps while the request is
                        // pending, so a second click cannot start a second load. Both load
                        // callbacks close it.
                        ProgressDialog loadingDialog = new ProgressDialog(this);
                        loadingDialog.setCancelable(false);
                        loadingDialog.setMessage("Showing Ads...");
                        loadingDialog.show();

                        // The ad loaded here belongs to this click only. It is never stored in
                        // HelperResizer.interstitialAd, and its show callback leaves that field as
                        // it is.
                        InterstitialAd.load(this, ActivitySplash.full_screen_modeldisplay, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), ModelActivity.class));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), ModelActivity.class));
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });

                                // Set only after loading succeeds, so a failed load never raises
                                // the flag.
                                MyApplication.needToShow = true;
                                interstitialAd.show(ModelDisplayActivity.this);
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // A failed load does not hold the user back: the dialog closes,
                                // the cached slot is asked to reload, and ModelActivity opens.
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), ModelActivity.class));
                            }
                        });

                    } else {
                        // Even on the no-ad path the cached interstitial is refilled, so a later
                        // navigation may find one ready.
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), ModelActivity.class));
                    }
                }
            } catch (Exception ignored) {
                // Catches any exception thrown synchronously while choosing or starting an ad,
                // such as calling equalsIgnoreCase on a null ActivitySplash string, and still
                // opens ModelActivity. Exceptions raised later inside the ad callbacks run outside
                // this try and are not caught here.
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), ModelActivity.class));
            }
        });

        // Same three-way flow as the model button, with DisplayActivity as the destination in
        // every branch and in the catch.
        display.setOnClickListener(view -> {
            try {
                if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_modeldisplay.equalsIgnoreCase("11")) {

                    MyApplication.needToShow = true;
                    HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), DisplayActivity.class));
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            MyApplication.needToShow = false;
                            HelperResizer.loadInterstitial(getApplicationContext());
                            startActivity(new Intent(getApplicationContext(), DisplayActivity.class));
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // As on the model path, the static field is cleared once the cached ad
                            // is shown, so that ad cannot be shown a second time.
                            HelperResizer.interstitialAd = null;

                        }
                    });

                    HelperResizer.interstitialAd.show(ModelDisplayActivity.this);

                } else {


                    if (!ActivitySplash.full_screen_modeldisplay.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {


                        ProgressDialog loadingDialog = new ProgressDialog(this);
                        loadingDialog.setCancelable(false);
                        loadingDialog.setMessage("Showing Ads...");
                        loadingDialog.show();

                        InterstitialAd.load(this, ActivitySplash.full_screen_modeldisplay, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), DisplayActivity.class));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), DisplayActivity.class));
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {

                                    }
                                });

                                MyApplication.needToShow = true;
                                interstitialAd.show(ModelDisplayActivity.this);
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();

                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Load failure behaves as on the model path: close the dialog,
                                // refill the cached slot, open DisplayActivity.
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), DisplayActivity.class));
                            }
                        });


                    } else {
                        // Reached when the unit id is "11" or the loading flag is not "1". It
                        // refills the cached slot and opens DisplayActivity without waiting.
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), DisplayActivity.class));
                    }
                }
            } catch (Exception ignored) {
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), DisplayActivity.class));
            }

        });

    }

    /**
     * Binds each asset view inside the ad layout to its role on nativeAdView before any ad exists,
     * so populateNativeAdView can fetch them later through the getters.
     */
    private void initNativeAdvanceAds() {

        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));


        // Loading starts only after every asset view has been registered.
        loadNativeAds();

    }

    private void loadNativeAds() {
        // Video assets start with sound on rather than muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();


        // Requests native ads for the ActivitySplash.modeldisplay_native unit id. The failure
        // listener only defers to the base class, so after a failure flNativeAds simply stays
        // GONE.
        adLoader = new AdLoader.Builder(this, ActivitySplash.modeldisplay_native)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .withNativeAdOptions(adOptions)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // The ad is shown only if the loader reports that no load is still in
                        // progress. When one is, this ad is not placed in the view.
                        if (!adLoader.isLoading()) {

                                // The container is made visible before the asset views are filled.
                                flNativeAds.setVisibility(View.VISIBLE);
                                populateNativeAdView(nativeAd, nativeAdView);

                        }
                    }
                })
                .build();

        adLoader.loadAd(ConsentSDK.getAdRequest(this));

    }

    /**
     * Headline, body and call-to-action text are set without checks. Icon, star rating and
     * advertiser are each hidden when the ad lacks them.
     */
    private void populateNativeAdView(@NonNull NativeAd nativeAd, @NonNull NativeAdView adView) {

        // The video controller comes from the ad's media content. Its end-of-video callback only
        // calls the base method, so the end of playback changes nothing on screen.
        final VideoController vc = nativeAd.getMediaContent().getVideoController();


        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Ads Icon


        NativeAd.Image icon = nativeAd.getIcon();

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so other assets do not
        // shift when an ad has no icon. The VISIBLE in the other branch restores the view if an
        // earlier ad had hidden it.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        // Add Star View for showing

        if ((nativeAd.getStarRating() == null)) {
            // A missing rating hides the bar but keeps its space. A present rating is passed on as
            // a float, for example 4.5.
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // The advertiser name follows the same rule: null hides the field, otherwise the text is
        // set and the field is shown.
        if ((nativeAd.getAdvertiser()) == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);

        }

        // Called only after every asset view is filled, handing the ad to the view as the final
        // step.
        adView.setNativeAd(nativeAd);



    }


    /**
     * Does not call the base implementation. Leaving this screen means starting MainActivity2 once
     * the interstitial flow ends, and the toolbar arrow also arrives here.
     */
    @Override
    public void onBackPressed() {
        try {

            // Same cached-ad test as the button handlers, so back also uses up the cached
            // interstitial when one is ready.
            if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_modeldisplay.equalsIgnoreCase("11")) {

                MyApplication.needToShow = true;
                HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        // MainActivity2 opens only after the ad has been dismissed.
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
                        // Clears the static field once the ad is on screen, as in the click
                        // handlers.
                        HelperResizer.interstitialAd = null;

                    }
                });

                HelperResizer.interstitialAd.show(ModelDisplayActivity.this);

            } else {


                // The same two flags decide whether back waits on a fresh ad load behind the
                // progress dialog.
                if (!ActivitySplash.full_screen_modeldisplay.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {


                    ProgressDialog loadingDialog = new ProgressDialog(this);
                    loadingDialog.setCancelable(false);
                    loadingDialog.setMessage("Showing Ads...");
                    loadingDialog.show();

                    InterstitialAd.load(this, ActivitySplash.full_screen_modeldisplay, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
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

                            MyApplication.needToShow = true;
                            interstitialAd.show(ModelDisplayActivity.this);
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            HelperResizer.loadInterstitial(getApplicationContext());
                            // A failed load still leads to MainActivity2, after the dialog closes
                            // and the cached slot is asked to refill.
                            startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                        }
                    });

                } else {
                    HelperResizer.loadInterstitial(getApplicationContext());
                    // Direct route to MainActivity2, refilling the cached slot first.
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                }
            }
        }catch (Exception ignored) {
            // Any synchronous exception falls back to the same refill-and-navigate step, so a back
            // press does not stall on a failing ad call.
            HelperResizer.loadInterstitial(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), MainActivity2.class));

        }
    }
}
