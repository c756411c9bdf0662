/*
 * Builds the Device tab by asking SensorManager for every sensor, storing that list in the shared
 * SensorList, and adding one text row per sensor. A tap starts SensorDetailActivity with the row's
 * index under "sensorstypekey". The shared list therefore has to still hold the same sensors in
 * the same order when that screen runs.
 */
package dc;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.activity.SensorDetailActivity;

/**
 * Device tab: the device's sensors, one row each; a row opens its details.
 */
public class DeviceFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_list, container, false);
        LinearLayout list = root.findViewById(R.id.tab_rows);
        SensorManager sensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        // SensorDetailActivity reads the sensor at the row's position from this list.
        SensorList.sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        // An empty sensor list gives a tab with no rows.
        for (int i = 0; i < SensorList.sensors.size(); i++) {
            // Copied into a final local because the click lambda captures it, and the loop
            // variable i is not effectively final.
            final int position = i;
            TabRows.add(list, SensorList.sensors.get(i).getName(), v -> startActivity(
                    new Intent(getContext(), SensorDetailActivity.class).putExtra("sensorstypekey", position)));
        }
        return root;
    }
}
