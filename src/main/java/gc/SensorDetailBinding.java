/*
 * Inflates the sensor detail layout and exposes its list, the name text, the back button and the
 * embedded ad block. The ad block reuses AdBlockBinding, built from this layout's ad_layout view
 * instead of being inflated separately.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/sensor_detail.xml (ad block: AdBlockBinding). */
public final class SensorDetailBinding {
    private final View root;
    public final RecyclerView infoRecycler;
    public final TextView sensorName;
    public final View backButton;
    public final AdBlockBinding adLayout;

    private SensorDetailBinding(View root) {
        this.root = root;
        infoRecycler = root.findViewById(R.id.info_recycler);
        sensorName = root.findViewById(R.id.sensor_name);
        backButton = root.findViewById(R.id.back_button);
        // ad_layout must be present, because AdBlockBinding's constructor looks up its children
        // immediately.
        adLayout = new AdBlockBinding(root.findViewById(R.id.ad_layout));
    }

    public static SensorDetailBinding inflate(LayoutInflater inflater) {
        return new SensorDetailBinding(inflater.inflate(R.layout.sensor_detail, null, false));
    }

    public View getRoot() {
        return root;
    }
}
