// Stand-in for the AdMob SDK's MediaContent (ad service): no network; see README.
package com.google.android.gms.ads;

public interface MediaContent {

    VideoController getVideoController();
}
