/*
 * Checks that the five rows of the tools tab, tab 3, each start their Wi-Fi or network screen, in
 * row order.
 */
package dc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.norranix.mydevicesetting.activity.MainActivity;
import com.norranix.mydevicesetting.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentTest {

    @Test
    public void rowsOpenTheWifiAndNetworkScreens() {
        // Names are relative to com.norranix.mydevicesetting, so row 3 must start
        // activity.WifiDetailsActivity; the first three name classes in the Fragment package.
        String[] screens = {"Fragment.WifiFragment", "Fragment.ScanWifiFragment", "Fragment.ConnectedListFragment",
                "activity.WifiDetailsActivity", "activity.SpeedTestActivity"};
        MainActivity activity = MainActivityTest.start(3);
        LinearLayout rows = HomeFragmentTest.rows(3);
        assertEquals(5, rows.getChildCount());
        for (int i = 0; i < 5; i++) {
            rows.getChildAt(i).performClick();
            assertEquals("com.norranix.mydevicesetting." + screens[i],
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
