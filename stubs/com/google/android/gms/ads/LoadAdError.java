// Stand-in for the AdMob SDK's LoadAdError (ad service): no network; see README.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
