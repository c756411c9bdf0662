/*
 * Home screen with share, rate, privacy and start buttons, plus a native ad that appears only once
 * it has loaded. Start checks for phone-state and location permissions and then moves on to
 * MainActivity2. Back follows the same pattern toward ExitActivity. Both paths make the same
 * three-way choice: show the preloaded interstitial held in HelperResizer.interstitialAd, or load
 * one on the spot behind a progress dialog when the matching ActivitySplash loading flag is "1",
 * or navigate straight away. An ad unit value of "11" turns the interstitial off for that path.
 * MyApplication.needToShow is set true just before an interstitial shows and false once it is
 * dismissed or fails to show. Each branch that navigates first calls
 * HelperResizer.loadInterstitial.
 */
package com.norranix.mydevicesetting;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

public class MainActivity extends AppCompatActivity {
    ImageView start, logo, text, share, privacy, rate;
    RelativeLayout relative;
    /**
     * Request code passed by checkPermission and matched in onRequestPermissionsResult.
     */
    public static final int PERMISSION_READ = 0;
    private AdLoader adLoader;
    private FrameLayout flNativeAds;
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Ad view whose asset views are registered in initNativeAdvanceAds and filled in
     * populateNativeAdView.
     */
    public NativeAdView nativeAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        flNativeAds=findViewById(R.id.flNativeAds);
        // Kept hidden until onNativeAdLoaded has a finished ad to show, so an empty ad frame never
        // appears.
        flNativeAds.setVisibility(View.GONE);
        // Must run after setContentView, since it looks up R.id.ad_view and its child views in the
        // inflated layout.
        initNativeAdvanceAds();

        start = (ImageView) findViewById(R.id.start);
        logo = (ImageView) findViewById(R.id.logo);
        text = (ImageView) findViewById(R.id.text);
        share = (ImageView) findViewById(R.id.share);
        privacy = (ImageView) findViewById(R.id.privacy);
        relative = (RelativeLayout) findViewById(R.id.relative);
        rate = (ImageView) findViewById(R.id.rate);

        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(logo, 1080, 1117, true);
        HelperResizer.setSize(relative, 1080, 1117, true);
        HelperResizer.setSize(start, 628, 200, true);
        HelperResizer.setSize(text, 528, 42, true);
        HelperResizer.setSize(share, 100, 148, true);
        HelperResizer.setSize(privacy, 100, 148, true);
        HelperResizer.setSize(rate, 100, 148, true);

        share.setOnClickListener(v -> {
            Intent shareintent = new Intent(Intent.ACTION_SEND);
            shareintent.setType("text/plain");
            // The shared text is the app name plus a store listing URL built from this app's
            // package name.
            String shareSub = "Know your device settings and access the device features " + getString(R.string.app_name) + "  From    https://play.google.com/store/apps/details?id=" + getPackageName();
            shareintent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareintent.putExtra(Intent.EXTRA_TEXT, shareSub);
            startActivity(Intent.createChooser(shareintent, "My Device Settings"));
        });

        rate.setOnClickListener(v -> {
            // Tries the market: scheme first; if no installed app handles it,
            // ActivityNotFoundException falls through to the same listing over http.
            try {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK opens the store page in its own task.
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goToMarket);
            }
        });

        privacy.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, ActivityPrivacyPolicy.class);
            startActivity(intent);
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        start.setOnClickListener(v -> {
            // checkPermission both checks and, when anything is missing, fires the system request,
            // so a first tap only prompts and the user must tap again after granting.
            if (checkPermission()) {
                try {
                    // First branch: an interstitial is already preloaded and the start ad unit is
                    // not turned off with "11".
                    if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_start.equalsIgnoreCase("11")) {
                        // Set before show; each callback that ends the ad resets it to false.
                        MyApplication.needToShow = true;
                        HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                MyApplication.needToShow = false;
                                // Preloads the next shared interstitial before leaving, so a later
                                // screen can show one.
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
                                // Clears the shared field as soon as this ad is on screen, so the
                                // same ad object is never shown twice; the dismiss callback then
                                // preloads a fresh one.
                                HelperResizer.interstitialAd = null;
                            }
                        });
                        HelperResizer.interstitialAd.show(MainActivity.this);
                    } else if (!ActivitySplash.full_screen_start.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg.equalsIgnoreCase("1")) {
                        final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                        // Not cancellable, so the user waits for the load; both load callbacks
                        // dismiss it.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();
                        InterstitialAd.load(this, ActivitySplash.full_screen_start, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // This ad is local to the callback, so unlike the first branch,
                                // its onAdShowed leaves HelperResizer.interstitialAd untouched.
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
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
                                // Set just before show, mirroring the first branch; reset in
                                // dismiss or failure.
                                MyApplication.needToShow = true;
                                interstitialAd.show(MainActivity.this);
                                // The isShowing guard avoids dismissing a dialog that is already
                                // gone.
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                            }
                        });
                    } else {
                        // Third branch: the start ad is turned off, or no preloaded ad exists and
                        // on-demand loading is off; navigate at once.
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }
                } catch (Exception e) {
                    HelperResizer.loadInterstitial(getApplicationContext());
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                }
            } else {
                // Reached when checkPermission returned false; it has already asked for the
                // permissions.
                Toast.makeText(getApplicationContext(), "Please give permission", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns true only if phone state and both location permissions are granted. Otherwise it
     * requests all three at once and returns false right away, before the user has answered the
     * dialog.
     */
    private boolean checkPermission() {
        final int phone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        final int location1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        final int location2 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (phone == PackageManager.PERMISSION_GRANTED && location2 == PackageManager.PERMISSION_GRANTED && location1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_READ);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_READ) {
            // Each index is guarded by a length check, because a cancelled request can return
            // empty arrays, and by a name check, so the index is only read when it holds the
            // expected permission.
            if ((grantResults.length > 0) && (permissions[0].equals(Manifest.permission.READ_PHONE_STATE))) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                    Toast.makeText(getApplicationContext(), "Please allow permission for phone state", Toast.LENGTH_LONG).show();
            }
            // Checked on its own, so when both location permissions are denied, two toasts are
            // queued.
            if ((grantResults.length > 2) && (permissions[2].equals(Manifest.permission.ACCESS_FINE_LOCATION))) {
                if (grantResults[2] == PackageManager.PERMISSION_DENIED)
                    Toast.makeText(getApplicationContext(), "Please allow permission for record", Toast.LENGTH_LONG).show();
            }
            if ((grantResults.length > 1) && (permissions[1].equals(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                if (grantResults[1] == PackageManager.PERMISSION_DENIED)
                    Toast.makeText(getApplicationContext(), "Please allow permission for record", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registers each asset view with the NativeAdView, so that populateNativeAdView can fetch them
     * through the getters. It has to finish before loadNativeAds, whose callback fills these
     * views.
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
        loadNativeAds();
    }

    private void loadNativeAds() {
        // Native video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        // Uses the start_native ad unit id set in ActivitySplash.
        adLoader = new AdLoader.Builder(this, ActivitySplash.start_native)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // On failure nothing else happens; flNativeAds stays GONE.
                        super.onAdFailedToLoad(adError);
                    }
                })
                .withNativeAdOptions(adOptions).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(final NativeAd nativeAd) {
                        // Only an ad delivered after the loader has finished loading is displayed;
                        // earlier callbacks are ignored.
                        if (adLoader.isLoading()) {
                            // The AdLoader is still loading ads.
                            // Expect more adLoaded or onAdFailedToLoad callbacks.
                        } else {
                            // The frame is made visible only here, at the point an ad is about to
                            // be bound.
                            flNativeAds.setVisibility(View.VISIBLE);
                            populateNativeAdView(nativeAd, nativeAdView);
                        }
                    }
                }).build();
        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        // The video end callback only defers to the default behaviour.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        // Optional assets (icon, star rating, advertiser) are set INVISIBLE when missing, which
        // keeps their layout space. They are set VISIBLE when present, so earlier visibility state
        // is overwritten both ways.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is filled, to bind the ad to the view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Mirrors the start button flow, but uses the full_screen_exit unit and the
     * ads_loading_flg_all flag, and ends at ExitActivity. super is not called, so Back never
     * finishes this activity directly.
     */
    @Override
    public void onBackPressed() {

        try {
            // First branch: a preloaded interstitial exists and the exit unit is not turned off
            // with "11".
            if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_exit.equalsIgnoreCase("11")) {
                MyApplication.needToShow = true;

                HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Clears the shared preloaded ad once shown, so it is not shown again.
                        HelperResizer.interstitialAd = null;
                    }
                });
                HelperResizer.interstitialAd.show(MainActivity.this);
            } else if (!ActivitySplash.full_screen_exit.equalsIgnoreCase("11") && ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {
                final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                // Not cancellable; both load callbacks dismiss it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Showing Ads...");
                progressDialog.show();
                InterstitialAd.load(this, ActivitySplash.full_screen_exit, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                MyApplication.needToShow = false;
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                MyApplication.needToShow = false;
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                        // needToShow is set only after a successful load, just before show.
                        MyApplication.needToShow = true;
                        interstitialAd.show(MainActivity.this);
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The load failed, so the user continues to ExitActivity without an ad.
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), ExitActivity.class));
                    }
                });

            } else {
                // Exit ad turned off, or nothing preloaded and on-demand loading off: go straight
                // to ExitActivity.
                HelperResizer.loadInterstitial(getApplicationContext());
                startActivity(new Intent(getApplicationContext(), ExitActivity.class));
            }
        } catch (Exception e) {
            HelperResizer.loadInterstitial(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), ExitActivity.class));
        }
    }
}
