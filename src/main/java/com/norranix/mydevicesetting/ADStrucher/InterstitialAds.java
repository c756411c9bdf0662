/*
 * Loads and shows Google Mobile Ads interstitials, holding at most one preloaded ad in static
 * fields shared by every instance. load() fills that slot when its request succeeds. show() uses
 * the slot's ad only if it was loaded for the same unit id, and clears the slot first. Otherwise
 * it requests a fresh ad and shows it when it arrives. present() raises MyApplication.needToShow
 * while the ad is on screen, lowers it on dismissal or failure, and then reports to the listener.
 */
package com.norranix.mydevicesetting.ADStrucher;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitials of the screens outside the splash's ad config: load() preloads one, show() shows
 * the preloaded ad of that unit or loads one on demand. While it is up no app-open ad is shown.
 */
public class InterstitialAds {

    public interface AdListener {
        void onAdClosed();

        void onAdFailed();
    }

    /**
     * Static, so an ad preloaded from one screen can be used by show() on another screen.
     */
    private static InterstitialAd preloaded;
    private static String preloadedId;
    private final Activity activity;

    public InterstitialAds(Activity activity) {
        this.activity = activity;
    }

    /**
     * Null, empty or "11" in any letter case all count as switched off.
     */
    private static boolean isOff(String unitId) {
        return unitId == null || unitId.isEmpty() || unitId.equalsIgnoreCase("11");
    }

    public void load(String unitId) {
        if (isOff(unitId)) {
            return;
        }
        InterstitialAd.load(activity, unitId, ConsentSDK.getAdRequest(activity), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                preloaded = ad;
                preloadedId = unitId;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // The slot is cleared but preloadedId keeps its old value; show() also checks
                // preloaded for null, so the old id alone never matches.
                preloaded = null;
            }
        });
    }

    public void show(String unitId, Activity activity, AdListener listener) {
        if (isOff(unitId)) {
            listener.onAdFailed();
            return;
        }
        if (preloaded != null && unitId.equals(preloadedId)) {
            InterstitialAd ad = preloaded;
            // The slot is emptied before presenting, so the same ad object is never handed out
            // twice.
            preloaded = null;
            present(ad, activity, listener);
            return;
        }
        // With no matching preload, a new ad is requested, and the listener hears back only after
        // that load ends: onAdFailed if it fails, otherwise after the ad closes or fails to show.
        InterstitialAd.load(activity, unitId, ConsentSDK.getAdRequest(activity), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                present(ad, activity, listener);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                listener.onAdFailed();
            }
        });
    }

    private static void present(InterstitialAd ad, Activity activity, AdListener listener) {
        // Raised before ad.show so the flag is already set when the ad appears; both callbacks
        // below lower it again.
        MyApplication.needToShow = true;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                MyApplication.needToShow = false;
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                MyApplication.needToShow = false;
                listener.onAdFailed();
            }
        });
        ad.show(activity);
    }
}
