/*
 * Walks every row of the settings screen in one test. Each click's intent is taken with
 * getNextStartedActivity, which consumes it, so each assertion sees only the intent from the click
 * just made. The language and premium rows carry the boolean extras isSetting and setting, and the
 * back view finishes the screen.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norranix.mydevicesetting.activity.PrivacyPolicyActivity;
import com.norranix.mydevicesetting.inAppSubscription.AppSubscriptionActivity;
import com.norranix.mydevicesetting.lang.MainActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void rows_openLanguagePremiumAndPrivacy() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.setting_language).performClick();
        Intent language = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("isSetting", false));

        activity.findViewById(R.id.setting_premium).performClick();
        Intent premium = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppSubscriptionActivity.class.getName(), premium.getComponent().getClassName());
        assertTrue(premium.getBooleanExtra("setting", false));

        activity.findViewById(R.id.setting_privacy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.back).performClick();
        // Back here is checked through isFinishing, because this screen closes itself instead of
        // starting a parent screen.
        assertTrue(activity.isFinishing());
    }
}
