/*
 * Tests the subscription screen by calling the PriceCallback it registered with its billing
 * repository, standing in for the billing service. The plan choice and owned plans live in static
 * fields of the activity, so each test resets them first, and the stored subscription flag is
 * cleared afterwards. Several controls act only after a delay, so tests advance the main looper by
 * four seconds. The extras the screen is opened with decide where its back button leads.
 */
package com.norranix.mydevicesetting.inAppSubscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;


import com.norranix.mydevicesetting.SettingActivity;
import com.norranix.mydevicesetting.activity.MainActivity;
import com.norranix.mydevicesetting.activity.PrivacyPolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import billing.PriceCallback;
import billing.ProductDetail;
import billing.PurchaseInfo;
import hc.SubscriptionPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppSubscriptionActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void nothingOwned() {
        // Yearly plan 1 selected and nothing owned; these statics outlive each activity.
        AppSubscriptionActivity.selectedPlan = 1;
        AppSubscriptionActivity.yearlyPurchased = 0;
        AppSubscriptionActivity.weeklyPurchased = 0;
    }

    @After
    public void unsubscribe() {
        // Purchase and restore tests set the stored flag, so it is cleared for the next test.
        SubscriptionPrefs.getInstance(app).putBoolean("subscriptionkey", false);
    }

    private static AppSubscriptionActivity start(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSubscriptionActivity.class);
        // The extra's name matters, not its value; null opens the screen with no extra.
        if (extra != null) intent.putExtra(extra, true);
        return Robolectric.buildActivity(AppSubscriptionActivity.class, intent).setup().get();
    }

    /** The callback the screen registered with the billing service; only a test makes it report. */
    private static PriceCallback billing(AppSubscriptionActivity activity) {
        // Reads the first listener the screen registered, so reports reach the screen's own
        // handlers.
        return activity.billingRepository.getPriceListeners().get(0);
    }

    private static void waitFourSeconds() {
        // Runs main-looper tasks posted up to four seconds ahead, such as revealing the back
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void showsThePricesTheBillingServiceReports() {
        AppSubscriptionActivity activity = start(null);
        // Price texts stay empty until the billing service reports.
        assertEquals("", activity.binding.yearlyPriceText.getText().toString());
        Map<String, List<ProductDetail>> prices = new HashMap<>();
        prices.put("yearsubscription", Collections.singletonList(new ProductDetail("yearsubscription", "₹1,299.00")));
        prices.put("weeklysubscription", Collections.singletonList(new ProductDetail("weeklysubscription", "₹99.00")));
        billing(activity).onPricesUpdated(prices);
        assertEquals("₹1,299.00 /Yearly", activity.binding.yearlyPriceText.getText().toString());
        assertEquals("₹99.00 /Weekly", activity.binding.weeklyPriceText.getText().toString());
        // Trace: 1299.00 divided by 52 weeks is 24.98 to two places, keeping the currency sign
        // from the reported yearly price.
        assertEquals("₹24.98 /Week", activity.binding.yearlyPerWeekText.getText().toString());
        assertEquals("₹99.00 /Week", activity.binding.weeklyPerWeekText.getText().toString());
    }

    @Test
    public void planSelectionChecksTheNetworkAndWhatIsOwned() {
        AppSubscriptionActivity activity = start(null);
        assertTrue(activity.binding.yearlyPlan.isSelected());
        activity.binding.weeklyPlan.performClick();
        assertTrue(activity.binding.weeklyPlan.isSelected());
        assertFalse(activity.binding.yearlyPlan.isSelected());
        // Picking weekly sets the static plan to 3 and moves the selection.
        assertEquals(3, AppSubscriptionActivity.selectedPlan);

        AppSubscriptionActivity.yearlyPurchased = 1;
        // With yearlyPurchased 1, tapping yearly both toasts and leaves yearly selected.
        activity.binding.yearlyPlan.performClick();
        assertEquals("Already Purchase", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.binding.yearlyPlan.isSelected());

        AppSubscriptionActivity.weeklyPurchased = 3;
        // Cleared so the next toast check cannot pass on the earlier identical text.
        ShadowToast.reset();
        activity.binding.weeklyPlan.performClick();
        assertEquals("Already Purchase", ShadowToast.getTextOfLatestToast());
        // With weeklyPurchased 3, tapping weekly toasts and leaves it unselected.
        assertFalse(activity.binding.weeklyPlan.isSelected());

        // No active network and nothing owned, so only the network check blocks the weekly pick.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppSubscriptionActivity.weeklyPurchased = 0;
        activity.binding.weeklyPlan.performClick();
        assertEquals("Check network connection", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.binding.weeklyPlan.isSelected());
    }

    @Test
    public void confirmAsksTheBillingServiceForThePlanWhichAnswersUnpaid() {
        AppSubscriptionActivity activity = start(null);
        activity.binding.weeklyPlan.performClick();
        waitFourSeconds();
        activity.binding.subscribeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.norranix.mydevicesetting.R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        // The repository logs a request for the weekly product, but no purchase is reported, so
        // the badge stays hidden and the flag stays false.
        assertTrue(ShadowLog.getLogsForTag("BillingRepository").get(0).msg.contains("weeklysubscription"));
        assertEquals(View.GONE, activity.binding.weeklyPurchasedBadge.getVisibility());
        assertFalse(SubscriptionPrefs.getInstance(activity).getBoolean("subscriptionkey", false));
    }

    @Test
    public void aReportedPurchaseOrRestoreShowsTheBadgeSelectsThePlanAndStoresIt() {
        AppSubscriptionActivity activity = start(null);
        // A reported purchase shows the weekly badge, selects weekly and stores the subscribed
        // flag.
        billing(activity).onSubscriptionPurchased(new PurchaseInfo("weeklysubscription"));
        assertEquals(View.VISIBLE, activity.binding.weeklyPurchasedBadge.getVisibility());
        assertTrue(activity.binding.weeklyPlan.isSelected());
        assertFalse(activity.binding.yearlyPlan.isSelected());
        assertTrue(SubscriptionPrefs.getInstance(activity).getBoolean("subscriptionkey", false));

        PurchaseInfo restored = new PurchaseInfo("yearsubscription");
        billing(activity).onSubscriptionRestored(restored);
        // A restore acknowledges the purchase, moves the badge and the selection to yearly, and
        // hides the weekly badge.
        assertTrue(restored.isAcknowledged());
        assertEquals(View.VISIBLE, activity.binding.yearlyPurchasedBadge.getVisibility());
        assertEquals(View.GONE, activity.binding.weeklyPurchasedBadge.getVisibility());
        assertTrue(activity.binding.yearlyPlan.isSelected());
    }

    /**
     * The back button is invisible on open and visible after four seconds; the helper then taps
     * it.
     */
    private static AppSubscriptionActivity back(String extra) {
        AppSubscriptionActivity activity = start(extra);
        assertEquals(View.INVISIBLE, activity.binding.backButton.getVisibility());
        waitFourSeconds();
        assertEquals(View.VISIBLE, activity.binding.backButton.getVisibility());
        activity.binding.backButton.performClick();
        return activity;
    }

    /**
     * These back routes start another screen and leave this one running.
     */
    private static Intent backTo(String extra, Class<?> screen) {
        AppSubscriptionActivity activity = back(extra);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
        return next;
    }

    @Test
    public void backButtonAppearsAfterFourSecondsAndGoesWhereTheExtrasSay() {
        // exit, exitt and no extra go to MainActivity; setting goes to SettingActivity; test goes
        // to MainActivity on tab 2; limit and result just finish.
        backTo("exit", MainActivity.class);
        backTo("setting", SettingActivity.class);
        assertEquals(2, backTo("test", MainActivity.class).getIntExtra("key12", 0));
        backTo("exitt", MainActivity.class);
        backTo(null, MainActivity.class);
        assertTrue(back("limit").isFinishing());
        assertTrue(back("result").isFinishing());
    }

    @Test
    public void manageOpensTheStoreAndPrivacyThePolicyButHardwareBackStays() {
        AppSubscriptionActivity activity = start(null);
        waitFourSeconds();
        activity.binding.manageButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link carries an empty sku parameter and the app's package name.
        assertEquals("https://play.google.com/store/account/subscriptions?sku&package=" + activity.getPackageName(), store.getDataString());

        // A tap soon after manage is ignored, and after another four seconds the same tap opens
        // the policy screen.
        activity.binding.privacyButton.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        waitFourSeconds();
        activity.binding.privacyButton.performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // Hardware back is ignored and does not finish the screen.
        assertFalse(activity.isFinishing());
    }
}
