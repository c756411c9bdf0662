package dc;

import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's sensors as the Device tab lists them; a row's position indexes this list.
 */
public class SensorList {
    public static List<Sensor> sensors = new ArrayList<>();
}
