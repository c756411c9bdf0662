// Stand-in for the ConsentSDK library (ad consent): a plain two-button dialog, EEA told from the device's country.
package com.ayoubfletcher.consentsdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ConsentSDK {
    // EU 27, Iceland, Liechtenstein, Norway, and the United Kingdom as the consent SDKs counted it.
    private static final Set<String> EEA = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB"));

    private final Context context;
    private final String logTag;
    private final String publisherId;

    private ConsentSDK(Builder builder) {
        context = builder.context;
        logTag = builder.logTag;
        publisherId = builder.publisherId;
    }

    /**
     * Ignores the context and any answer given, so the request never carries the
     * non-personalised-ads extra, whereas the library adds it when the user has declined
     * personalised ads.
     */
    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /** Network country, else SIM country, else the default locale's country. */
    public static boolean isUserLocationWithinEea(Context context) {
        String country = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getNetworkCountryIso();
            if (country == null || country.isEmpty()) {
                country = tm.getSimCountryIso();
            }
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return EEA.contains(country.toUpperCase(Locale.ROOT));
    }

    /** Asks the user; either answer goes to the callback (true for yes). The dialog is Builder.dialog. */
    public void checkConsent(ConsentCallback callback) {
        Log.d(logTag, "Asking ad consent for publisher " + publisherId);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("This app is free thanks to ads. May the ads be personalised for you?")
                .setCancelable(false)
                .setPositiveButton("Yes", (d, which) -> callback.onResult(true))
                .setNegativeButton("No", (d, which) -> callback.onResult(false))
                .create();
        Builder.dialog = dialog;
        dialog.show();
    }

    public interface ConsentCallback {

        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        public static Dialog dialog;

        private final Context context;
        private String logTag = "ConsentSDK";
        private String publisherId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addCustomLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(this);
        }
    }
}
