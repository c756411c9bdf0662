/*
 * Opens the speed test screen and checks its web view has JavaScript on and loaded the test page.
 * Back finishes the screen and starts MainActivity on tab 3, the Tools tab in MainActivity's
 * four-tab order.
 */
package com.norranix.mydevicesetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norranix.mydevicesetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest {

    @Test
    public void loadsThePageWithJavaScriptAndGoesBackToTools() {
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.speed_web_view);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://openspeedtest.com/", shadowOf(webView).getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Defaulting to 0 means a missing extra fails the check rather than passing by accident.
        assertEquals(3, started.getIntExtra("key12", 0));
    }
}
