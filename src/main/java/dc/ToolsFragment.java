/*
 * Builds the Tools tab each time its view is created. Each entry in NAMES becomes a row, and a tap
 * starts the class at the same index in SCREENS through an Intent. The two arrays are paired only
 * by index, so they must stay in the same order.
 */
package dc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.Fragment.ConnectedListFragment;
import com.norranix.mydevicesetting.Fragment.ScanWifiFragment;
import com.norranix.mydevicesetting.Fragment.WifiFragment;
import com.norranix.mydevicesetting.activity.SpeedTestActivity;
import com.norranix.mydevicesetting.activity.WifiDetailsActivity;

/**
 * Tools tab: the Wi-Fi and network screens.
 */
public class ToolsFragment extends Fragment {

    private static final String[] NAMES = {"Wi-Fi Info", "Wi-Fi Scan", "Connected Devices", "Wi-Fi Details",
            "Speed Test"};
    /**
     * Every entry is started through an Intent on tap. For example, the third row, "Connected
     * Devices", starts ConnectedListFragment.
     */
    private static final Class<?>[] SCREENS = {WifiFragment.class, ScanWifiFragment.class,
            ConnectedListFragment.class, WifiDetailsActivity.class, SpeedTestActivity.class};

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_list, container, false);
        LinearLayout list = root.findViewById(R.id.tab_rows);
        // Iterates by the length of SCREENS. A NAMES array shorter than SCREENS would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < SCREENS.length; i++) {
            // Copied to a local so the click lambda captures this pass's class and not the
            // changing index.
            Class<?> screen = SCREENS[i];
            TabRows.add(list, NAMES[i], v -> startActivity(new Intent(getContext(), screen)));
        }
        return root;
    }
}
