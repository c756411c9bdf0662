/*
 * Binds the connected-devices screen: the device RecyclerView, the progress image, the back button
 * and a nested ad banner.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/connected_list.xml. */
public final class ConnectedListBinding {
    private final View root;
    public final RecyclerView deviceList;
    public final ImageView progressBar;
    public final View backButton;
    public final ScanWifiBinding.AdLayout adLayout;

    private ConnectedListBinding(View root) {
        this.root = root;
        deviceList = root.findViewById(R.id.device_list);
        progressBar = root.findViewById(R.id.progress_bar);
        backButton = root.findViewById(R.id.back_button);
        // Reuses ScanWifiBinding.AdLayout, so this layout's ad_layout view must contain
        // ad_progress and ad_view just like the Wi-Fi scan screen's. If ad_layout is absent, the
        // nested constructor receives null and throws on its first lookup.
        adLayout = new ScanWifiBinding.AdLayout(root.findViewById(R.id.ad_layout));
    }

    public static ConnectedListBinding inflate(LayoutInflater inflater) {
        return new ConnectedListBinding(inflater.inflate(R.layout.connected_list, null, false));
    }

    public View getRoot() {
        return root;
    }
}
