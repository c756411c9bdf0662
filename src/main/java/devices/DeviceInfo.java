package devices;

/**
 * A host found on the local network, with its MAC address when the ARP table knows it (else null).
 */
public class DeviceInfo {

    private final String hostname;
    private final String mac;

    public DeviceInfo(String hostname, String mac) {
        this.hostname = hostname;
        this.mac = mac;
    }

    public String getHostname() {
        return hostname;
    }

    public String getMac() {
        return mac;
    }
}
