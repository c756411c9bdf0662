/*
 * Shows details of the current Wi‑Fi connection and the street address of the device's location.
 * onCreate looks up every TextView first, then creates locationClient. It then fills the Wi‑Fi
 * fields at once through showWifiInfo and starts loadLocation. The callback from loadLocation
 * passes a Location to showLocation, which reverse-geocodes it into the address fields. Back
 * presses finish this activity and start MainActivity.
 */
package com.norranix.mydevicesetting.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norranix.mydevicesetting.R;

import com.norranix.mydevicesetting.activity.MainActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import jc.BaseActivity;

public class WifiFragment extends BaseActivity {

    ImageView backButton;
    Context context=this;

    private TextView ssidLabel;
    private TextView ssidView;
    private TextView bssidView;
    private TextView frequencyView;
    private TextView ipView;
    private TextView linkSpeedView;
    private TextView rssiView;
    private TextView countryView,localityView,thoroughfareView,postalCodeView,latitudeView,longitudeView;
    /**
     * Assigned in onCreate before loadLocation uses it.
     */
    private u7.b_2 locationClient;


    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Does nothing when neither location permission is held, and nothing in this class requests
     * them. Otherwise it registers a callback on locationClient.d().f.
     */
    private void loadLocation(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }else {
            locationClient.d().f(new c8.g_2() {
                @Override
                public void a(Object o) {
                    // A null argument passes through the cast, and showLocation then leaves the
                    // fields unchanged.
                    Location location = (Location) o;
                    showLocation(location);


                }
            });
        }
    }

    private void showLocation(Location location){
        // With a null location nothing is geocoded and every field keeps its layout text.
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // Initialize Geocoder
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                // Get address from latitude and longitude
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                // At most one address is requested. A null or empty list, or an IOException,
                // leaves the address and coordinate fields unchanged.
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    // Display address details in TextViews
                    String countryName = address.getCountryName();
                    String localityName = address.getLocality();
                    String thoroughfareName = address.getThoroughfare();
                    String postalCodeName = address.getPostalCode();

                    // "%s" prints "null" for any address part the geocoder left out.
                    countryView.setText(String.format("%s", countryName));
                    localityView.setText(String.format("%s", localityName));
                    thoroughfareView.setText(String.format("%s", thoroughfareName));
                    postalCodeView.setText(String.format("%s", postalCodeName));

                    // Display latitude and longitude
                    latitudeView.setText(String.format("%f", location.getLatitude()));
                    // "%f" prints six decimals, so 48.1 becomes "48.100000".
                    longitudeView.setText(String.format("%f", location.getLongitude()));
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    private void showWifiInfo() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The connection info is read fresh on each call, so the values are those at the moment of
        // the call.
        WifiInfo info = wifiManager.getConnectionInfo();

        ssidLabel.setText(R.string.wifi_title);
        ssidView.setText(String.format("%s", info.getSSID()));
        bssidView.setText(String.format("%s", info.getBSSID()));        // BSSID
        // Example: a channel at 2437 MHz shows "2437 MHz".
        frequencyView.setText(String.format("%d MHz", info.getFrequency()));      // Frequency
        ipView.setText(String.format("%s", Formatter.formatIpAddress(info.getIpAddress())));  // IP address
        linkSpeedView.setText(String.format("%d Mbps", info.getLinkSpeed()));                 // Link speed
        rssiView.setText(String.format("%d dBm", info.getRssi()));                 // RSSI (signal strength)
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, then MainActivity is started with the extra.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class).putExtra("key12",3));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below can find views.
        setContentView(R.layout.wifi_info);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        ssidLabel = findViewById(R.id.wifi_label);
        ssidView = findViewById(R.id.ssid);
        bssidView = findViewById(R.id.bssid);
        frequencyView = findViewById(R.id.frequency);
        ipView = findViewById(R.id.ip_address);
        linkSpeedView= findViewById(R.id.link_speed);
        rssiView=  findViewById(R.id.rssi);

        countryView=findViewById(R.id.country);
        localityView=findViewById(R.id.locality);
        thoroughfareView=findViewById(R.id.thoroughfare);
        postalCodeView=findViewById(R.id.postal_code);
        latitudeView=findViewById(R.id.latitude);
        longitudeView=findViewById(R.id.longitude);

        backButton=(ImageView)findViewById(R.id.back_button);

        // Created before loadLocation, which calls methods on it.
        locationClient=u7.f_2.a(this);


        // Both calls write into the views found above, so they must follow the lookups.
        showWifiInfo();
        loadLocation();
        // back click
        backButton.setOnClickListener(this::onBackClicked);

    }


}
