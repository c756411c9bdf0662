/*
 * Immutable holder for one scanned access point. All seven values are set in the constructor and
 * only read back through getters.
 */
package networks;

/**
 * One access point of the Wi-Fi scan: name, security, signal level (dBm), frequency (GHz),
 * channel width (MHz) and estimated distance (m).
 */
public class NetworkItem {

    private final String ssid;
    private final String security;
    /**
     * Kept apart from the security text, so callers can tell open from secured networks without
     * parsing that string.
     */
    private final boolean isProtected;
    /**
     * Signal level in dBm. A value closer to zero, such as -40 against -80, means a stronger
     * signal.
     */
    private final int level;
    private final double frequency;
    private final int channelWidth;
    /**
     * The estimate comes from the caller; nothing here computes or checks it.
     */
    private final double distance;

    public NetworkItem(String ssid, String security, boolean isProtected, int level, double frequency, int channelWidth, double distance) {
        this.ssid = ssid;
        this.security = security;
        this.isProtected = isProtected;
        this.level = level;
        this.frequency = frequency;
        this.channelWidth = channelWidth;
        this.distance = distance;
    }

    public String getSsid() {
        return ssid;
    }

    public String getSecurity() {
        return security;
    }

    public boolean isProtected() {
        return isProtected;
    }

    public int getLevel() {
        return level;
    }

    public double getFrequency() {
        return frequency;
    }

    public int getChannelWidth() {
        return channelWidth;
    }

    public double getDistance() {
        return distance;
    }
}
