package com.norranix.mydevicesetting.activity;

import com.norranix.mydevicesetting.ADStrucher.InterstitialAds;

/**
 * Interstitial listener used by DetailActivity that goes back on either callback.
 */
class DetailAdListener implements InterstitialAds.AdListener {

    final DetailActivity activity;

    DetailAdListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Going back waits until the ad is closed, so the screen stays put while the ad is
        // showing.
        activity.onBackPressed();
    }

    @Override
    public void onAdFailed() {
        activity.onBackPressed();
    }
}
