/*
 * Drives the connected devices scan screen with no network traffic beyond loopback. setUp fakes
 * the Wi-Fi address and captures the screen's background task instead of running it. scan() runs
 * that task on its own thread with a capped device list, then flushes the main looper so the
 * results reach the views. The tests check the row count, the host and MAC labels, the banner that
 * needs four or more devices, and a back action that is dropped when pressed again within 1.5
 * seconds.
 */
package com.norranix.mydevicesetting.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's Wi-Fi address is 127.0.0.7, so the scan probes 127.0.0.0-254 (loopback, where every
 * address answers). The scan ends at its first exception: the test's device list refuses a host
 * beyond the count it allows, which keeps each scan to a few probes.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedListFragmentTest {

    /**
     * Holds the runnables handed to the AsyncTask executor; each screen setup adds its scan here,
     * and scan() takes them in order.
     */
    private final List<Runnable> scans = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.7"));
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // With the executor overridden, the scan is queued instead of started, so the test can
        // swap in the capped device list first.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        // Gives the screen a banner id for these tests; restoreAds sets the field back to "11",
        // since it is static and outlives the test.
        AdConfig.connectedListBannerId = "test-banner";
    }

    @After
    public void restoreAds() {
        AdConfig.connectedListBannerId = "11";
    }

    /** A device list that takes at most {@code max} hosts. */
    private static ArrayList<Object> upTo(int max) {
        return new ArrayList<Object>() {
            @Override
            public boolean add(Object device) {
                // The add that would go past max throws, so upTo(4) gives exactly four rows when
                // at least four hosts answer.
                if (size() == max) {
                    throw new IllegalStateException("enough hosts");
                }
                return super.add(device);
            }
        };
    }

    private ConnectedListFragment scan(int hosts) throws InterruptedException {
        ConnectedListFragment activity = Robolectric.buildActivity(ConnectedListFragment.class).setup().get();
        // The progress bar is still visible here because the scan has only been queued.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progress_bar).getVisibility());
        activity.devices = upTo(hosts);
        // Taking index 0 assumes the setup above queued exactly one task. The two-minute cap on
        // join keeps a hung probe from blocking the run forever.
        Thread worker = new Thread(scans.remove(0));
        worker.start();
        worker.join(120_000);
        // Anything the task posted back to the main thread runs only when the paused looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsReachableHostsOfTheSubnet() throws Exception {
        ConnectedListFragment activity = scan(4);

        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        RecyclerView list = activity.findViewById(R.id.device_list);
        // Forcing measure and layout binds the rows, so findViewHolderForAdapterPosition returns
        // views instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(4, list.getAdapter().getItemCount());
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            hosts.add(((TextView) row.findViewById(R.id.row_title)).getText().toString());
            // Loopback hosts have no ARP entry.
            assertEquals("MAC unknown", ((TextView) row.findViewById(R.id.row_info)).getText().toString());
        }
        // Row titles hold resolved host names, so the loopback address is matched by its canonical
        // name, not by its digits.
        assertTrue(hosts.contains(InetAddress.getByName("127.0.0.1").getCanonicalHostName()));
        // With four devices both the ad block and the ad view show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_view).getVisibility());
    }

    @Test
    public void noBannerWithFewerThanFourDevices() throws Exception {
        // Three devices, one below the threshold, keep the ad block gone.
        ConnectedListFragment activity = scan(3);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.device_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void backIsIgnoredWithinOneAndAHalfSeconds() {
        ConnectedListFragment activity = Robolectric.buildActivity(ConnectedListFragment.class).setup().get();
        // Advances the clock ten seconds before the first click, so that any window counted from
        // creation has closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        activity.findViewById(R.id.back_button).performClick();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The back button and system back lead to the same intent, which carries key12 set to 3.
        assertEquals(3, back.getIntExtra("key12", 0));

        // Only 1400 ms have passed since the button click, which is inside the window, so this
        // press starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Another 200 ms makes 1600 ms since the click, past 1.5 seconds, so this press goes
        // through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.onBackPressed();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("key12", 0));
    }
}
