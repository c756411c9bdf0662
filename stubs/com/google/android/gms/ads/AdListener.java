// Stand-in for the AdMob SDK's AdListener (ad service): no network; see README.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
