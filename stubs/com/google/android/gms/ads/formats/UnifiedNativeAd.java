// Stand-in for the AdMob SDK's old UnifiedNativeAd (ad service): a type only, never loaded.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
