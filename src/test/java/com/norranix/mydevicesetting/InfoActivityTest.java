/*
 * Tests the onboarding screen. It marks first launch as done and pages through three pages with a
 * next button. Either the last next or skip opens the subscription screen with an exit flag and
 * finishes the onboarding screen. The tests also cover pressing back twice to exit, and the ad
 * block, which is hidden when no banner loads and shown with its ad when one does.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;


import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.inAppSubscription.AppSubscriptionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Captured per test instance, since JUnit builds a new instance for each test, so
     * restoreAdUnit can undo the change the ad test makes to this static field.
     */
    private final String unit = AdConfig.bannerAdUnit;

    @After
    public void restoreAdUnit() {
        AdConfig.bannerAdUnit = unit;
    }

    private static void assertOpensPaywall(InfoActivity activity) {
        // The subscription screen must be opened with exit set to true, and the onboarding screen
        // must be finishing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("exit", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void threePagesNextMovesOnAndTheLastNextOpensTheSubscription() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The default read here is true, so reading false proves that setup wrote the flag.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_first_time", true));
        assertEquals(3, activity.binding.pager.getAdapter().getItemCount());
        assertEquals("Continue", activity.binding.nextButton.getText().toString());

        activity.binding.nextButton.performClick();
        assertEquals(1, activity.binding.pager.getCurrentItem());
        // Skip is visible on the middle page and invisible on the last page.
        assertEquals(View.VISIBLE, activity.binding.skipButton.getVisibility());
        activity.binding.nextButton.performClick();
        assertEquals(2, activity.binding.pager.getCurrentItem());
        assertEquals(View.INVISIBLE, activity.binding.skipButton.getVisibility());
        // Reaching the last page does not leave the screen; only the next click after it does.
        assertFalse(activity.isFinishing());

        activity.binding.nextButton.performClick();
        assertOpensPaywall(activity);
    }

    @Test
    public void skipOpensTheSubscription() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        activity.binding.skipButton.performClick();
        assertOpensPaywall(activity);
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The first back press only shows the toast.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After four seconds the earlier press no longer counts, so the next press acts as a first
        // press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Pressed straight away, inside the window, the second press finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adBlockHidesWhenTheBannerFailsAndShowsTheAdWhenItLoads() {
        InfoActivity off = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // With the default ad unit no banner loads, and the whole ad section is gone.
        assertEquals(View.GONE, off.binding.adSection.root().getVisibility());

        AdConfig.bannerAdUnit = "test-banner";
        InfoActivity on = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // With a unit that loads, the section and the ad view both show and the loader is hidden.
        assertEquals(View.VISIBLE, on.binding.adSection.root().getVisibility());
        assertEquals(View.VISIBLE, on.binding.adSection.nativeAd.adView.getVisibility());
        assertEquals(View.GONE, on.binding.adSection.loader.getVisibility());
    }
}
