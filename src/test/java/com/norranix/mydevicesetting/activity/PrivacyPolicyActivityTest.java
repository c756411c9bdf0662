/*
 * Opens the privacy screen and checks its web view loaded the privacy_link string, that the
 * bundled privacy.html asset has content, and that the back button finishes the screen.
 */
package com.norranix.mydevicesetting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norranix.mydevicesetting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void showsTheBundledPolicyAndBackGoesBack() throws Exception {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.privacy_link), shadowOf(activity.binding.webView).getLastLoadedUrl());
        try (InputStream page = activity.getAssets().open("privacy.html")) {
            // read returns -1 only at end of stream, so any first byte shows the asset is not
            // empty.
            assertTrue(page.read() != -1);
        }
        activity.binding.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
