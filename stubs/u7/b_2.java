// Stand-in for the fused location client, under the name the app calls it by:
// hands on to the platform LocationManager.
package u7;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import c8.g_2;

public class b_2 {
    private static final String[] PROVIDERS = {
            LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};

    private final Context context;

    b_2(Context context) {
        this.context = context;
    }

    /** The last known location: GPS, then network, then passive; null when none or no permission. */
    public LastLocation d() {
        return new LastLocation(lastKnownLocation());
    }

    private Location lastKnownLocation() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission for this provider, or no such provider: try the next.
            }
        }
        return null;
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static class LastLocation {
        private final Location location;

        LastLocation(Location location) {
            this.location = location;
        }

        /** Delivers the location (maybe null) to the listener on the main looper. */
        public LastLocation f(g_2 listener) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a(location));
            return this;
        }
    }
}
