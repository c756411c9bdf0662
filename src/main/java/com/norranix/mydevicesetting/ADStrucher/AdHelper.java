package com.norranix.mydevicesetting.ADStrucher;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts a banner into an ad slot (a ViewGroup of the screen's ad block) and tells the screen
 * whether to show the block.
 */
public class AdHelper {

    public interface AdCallback {
        void onAdLoaded();

        void onAdFailed();
    }

    private final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    /** Background of the ad block while the banner loads. */
    public Drawable getAdBackground() {
        return new ColorDrawable(Color.parseColor("#ECEFF1"));
    }

    /** Fails when the unit id is "11" or empty or the flag is "0"; else loads the banner. */
    public void loadAd(String unitId, View slot, String flag, Activity activity, AdCallback callback) {
        if (unitId == null || unitId.isEmpty() || unitId.equalsIgnoreCase("11") || "0".equals(flag)) {
            callback.onAdFailed();
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        float density = activity.getResources().getDisplayMetrics().density;
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp));
        ((ViewGroup) slot).removeAllViews();
        ((ViewGroup) slot).addView(adView);
        adView.loadAd(ConsentSDK.getAdRequest(activity));
        callback.onAdLoaded();
    }
}
