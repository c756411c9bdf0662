package kc;

/**
 * One label/value row of the sensor details screen.
 */
public class SensorInfoItem {

    private final String label;
    private final String value;

    public SensorInfoItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
