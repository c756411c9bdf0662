/*
 * Robolectric tests that drive the language screen MainActivityNew as a user would. Each test
 * builds it with start(intent()) plus any extras a case needs, clicks list rows through row() and
 * the done button through the view binding, then checks the "language" and "MyPrefs" preference
 * files, LocaleHelper and the intent recorded as started next. The first-launch and subscription
 * flags that decide where done leads are written before the activity is built, and the
 * subscription flag is cleared after each test.
 */
package com.norranix.mydevicesetting.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.InfoActivity;
import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.SettingActivity;
import com.norranix.mydevicesetting.activity.MainActivity;
import com.norranix.mydevicesetting.activity.PrivacyPolicyActivity;
import com.norranix.mydevicesetting.inAppSubscription.AppSubscriptionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hc.SubscriptionPrefs;
import locale.LocaleHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNewTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, postCreate, resume and visible, so the views and the list are
     * bound before a test touches them.
     */
    private static MainActivityNew start(Intent intent) {
        return Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class);
    }

    /**
     * Idling the main looper first applies pending adapter updates from a click; RecyclerView
     * binds view holders only during layout, so a 480 by 4000 pixel pass is forced here, and a
     * position left unbound would give null and throw on itemView.
     */
    private static View row(MainActivityNew activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.binding.languageRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Tests call this before the activity is built; commit returns only once the value is written.
     */
    private void notFirstLaunch() {
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putBoolean("isFirstLaunch", false).commit();
    }

    /**
     * The paid case sets this flag, so clearing it keeps the next test unsubscribed.
     */
    @After
    public void unsubscribe() {
        SubscriptionPrefs.getInstance(app).putBoolean("subscriptionkey", false);
    }

    @Test
    public void listsSeventeenFlaggedLanguagesWithTheCurrentOneMarked() {
        MainActivityNew activity = start(intent());
        assertEquals(17, activity.binding.languageRecyclerView.getAdapter().getItemCount());
        assertEquals("English (Default)", activity.binding.selectedLanguageText.getText().toString());
        View english = row(activity, 0);
        assertEquals(View.VISIBLE, english.findViewById(R.id.lang_mark).getVisibility());
        assertEquals(R.drawable.usa, shadowOf(((android.widget.ImageView) english.findViewById(R.id.lang_flag)).getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, row(activity, 1).findViewById(R.id.lang_mark).getVisibility());
        assertEquals("Spanish (Española)", ((TextView) row(activity, 1).findViewById(R.id.lang_name)).getText().toString());
    }

    @Test
    public void choosingALanguageAndDoneStoresItAppliesItAndOpensTheIntroOnFirstLaunch() {
        MainActivityNew activity = start(intent());
        // A row click selects at once: header text, header flag and the marks all move to Spanish,
        // while the stored values are checked only after done.
        row(activity, 1).performClick();
        assertEquals("Spanish (Española)", activity.binding.selectedLanguageText.getText().toString());
        assertEquals(R.drawable.spain, shadowOf(activity.binding.flagImage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.lang_mark).getVisibility());
        assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.lang_mark).getVisibility());

        // On a first launch done stores the code and both name parts separately, leaves lan_count
        // at 1, switches LocaleHelper and opens InfoActivity without finishing the picker.
        activity.binding.doneButton.performClick();
        SharedPreferences prefs = app.getSharedPreferences("language", Context.MODE_PRIVATE);
        assertEquals("es", prefs.getString("lan_select", null));
        assertEquals("Spanish", prefs.getString("lan_select_name", null));
        assertEquals("Española", prefs.getString("lan_select_name2", null));
        assertEquals(1, prefs.getInt("lan_count", 0));
        assertEquals("es", LocaleHelper.getLanguage());
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // An activity built after done starts in "es", so the choice reaches screens opened later,
        // not just the picker.
        PrivacyPolicyActivity next = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals("es", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void doneAfterTheFirstLaunchGoesToSettingsMainOrSubscription() {
        notFirstLaunch();
        MainActivityNew fromSettings = start(intent().putExtra("isSetting", true));
        fromSettings.binding.doneButton.performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(fromSettings).getNextStartedActivity().getComponent().getClassName());

        MainActivityNew unpaid = start(intent());
        unpaid.binding.doneButton.performClick();
        Intent paywall = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(AppSubscriptionActivity.class.getName(), paywall.getComponent().getClassName());
        assertTrue(paywall.getBooleanExtra("exitt", false));

        SubscriptionPrefs.getInstance(app).putBoolean("subscriptionkey", true);
        MainActivityNew paid = start(intent());
        paid.binding.doneButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countMain100ResetsTheCountersWhenDoneIsTapped() {
        notFirstLaunch();
        SharedPreferences prefs = app.getSharedPreferences("language", Context.MODE_PRIVATE);
        prefs.edit().putInt("lan_count2", 7).commit();
        MainActivityNew activity = start(intent().putExtra("count_main", 100));
        assertEquals(7, prefs.getInt("lan_count2", -1));
        activity.binding.doneButton.performClick();
        assertEquals(0, prefs.getInt("lan_count2", -1));
        assertEquals(1, prefs.getInt("lan_count", 0));
    }

    @Test
    public void backFinishesOnlyWhenOpenedWithExit() {
        MainActivityNew stays = start(intent());
        stays.onBackPressed();
        assertFalse(stays.isFinishing());
        MainActivityNew leaves = start(intent().putExtra("exit", true));
        leaves.onBackPressed();
        assertTrue(leaves.isFinishing());
    }
}
