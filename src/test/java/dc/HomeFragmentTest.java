/*
 * Checks the home tab's pass count and holds the row helpers that the other tab tests share.
 */
package dc;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.activity.MainActivity;
import com.norranix.mydevicesetting.activity.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fc.TabPagerAdapter;
import lc.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The rows of a tab of the main screen. */
    static LinearLayout rows(int tab) {
        // Reads the pager through the static MainActivity.binding, so an activity must be started
        // first; requireView throws if that tab's fragment has no view yet.
        TabPagerAdapter adapter = (TabPagerAdapter) MainActivity.binding.viewPager.getAdapter();
        return adapter.getItem(tab).requireView().findViewById(R.id.tab_rows);
    }

    static String text(LinearLayout rows, int i) {
        return ((TextView) rows.getChildAt(i)).getText().toString();
    }

    @Test
    public void showsHowManyTestsPassed() {
        new PrefStore(RuntimeEnvironment.getApplication()).setCount(3);
        MainActivityTest.start(0);
        assertEquals("Tests passed: 3", text(rows(0), 0));
    }
}
