/*
 * Starts ActivityPrivacyPolicy under Robolectric and checks that its WebView was asked to load the
 * bundled privacy.html asset. It then opens that asset to confirm by its title that it is the
 * policy page.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ActivityPrivacyPolicyTest {

    @Test
    public void showsTheBundledPrivacyPage() throws Exception {
        ActivityPrivacyPolicy policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class).setup().get();
        // The Robolectric shadow records the last URL given to loadUrl, so the check needs no real
        // page rendering.
        assertEquals("file:///android_asset/privacy.html", shadowOf(policy.privacyPolicyWV).getLastLoadedUrl());
        try (InputStream page = policy.getAssets().open("privacy.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<title>Privacy Policy - My Device Setting</title>"));
        }
    }
}
