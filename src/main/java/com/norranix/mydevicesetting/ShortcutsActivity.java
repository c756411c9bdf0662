/*
 * Shows twelve setting shortcuts in a RecyclerView, one icon per entry that files() builds and
 * ShortcutAdapter binds, and routes each tap by its position. Most positions open a system
 * Settings screen, and position 2 toggles the flashlight instead. The torch path runs through
 * toggleTorch, which first checks a cached flash-feature test. It then uses CameraManager on API
 * 23 and up, or the legacy Camera kept in mCamera on older devices. A bottom adaptive banner loads
 * at creation, and back may show an interstitial ad before moving on to MainActivity2.
 */
package com.norranix.mydevicesetting;

import com.norranix.mydevicesetting.ADStrucher.MyApplication;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.norranix.mydevicesetting.adapter.ShortcutAdapter;
import com.norranix.mydevicesetting.model.DeviceModel;
import com.norranix.mydevicesetting.utils.HelperResizer;
import com.noob.lumberjack.LogLevel;
import com.noob.noobcameraflash.managers.NoobCameraManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ShortcutsActivity extends AppCompatActivity {
    ShortcutAdapter adapter;
    RecyclerView recyclerView;
    /**
     * One entry per drawable in image, in the same order, so a list position is also a branch of
     * the tap handler.
     */
    ArrayList<DeviceModel> arrayList;

    /**
     * Explicit component of the data-usage screen in the system Settings package, started at
     * position 5. When it is absent, the handler falls back to the general settings screen.
     */
    private static final String SETTINGS_CLASS_DATA_USAGE_SETTINGS = "com.android.settings.Settings$DataUsageSummaryActivity";
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    /**
     * Last torch state asked for at position 2: 0 means the next tap turns the torch on, and 1
     * means it turns it off. It flips after every call, whether or not the torch call succeeded.
     */
    int val = 0;
    /**
     * The order fixes the tap positions, from wifi at index 0 to nfc at 11. Inserting or
     * reordering entries changes which branch of the click handler a given icon runs.
     */
    int[] image = {R.drawable.wifi, R.drawable.brightness, R.drawable.flashlight, R.drawable.bluetooth, R.drawable.airplane, R.drawable.data_usage, R.drawable.sound, R.drawable.location, R.drawable.hotspot, R.drawable.accessibility, R.drawable.cast, R.drawable.nfc};
    /**
     * Static, so the flash-feature scan runs once per process and is shared by every instance.
     * Null means not yet checked.
     */
    private static Boolean capable;
    /**
     * Legacy camera that doToggleTorch opens lazily below API 23 and keeps open across toggles.
     * releaseCamera sets it back to null.
     */
    public android.hardware.Camera mCamera;
    /**
     * True from the moment releaseCamera is called until its background thread finishes.
     */
    public boolean releasing;
    private FrameLayout adContainerView;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadBanner must run after setContentView because it looks up the ad container views in
        // this layout.
        setContentView(R.layout.activity_shortcuts);
        loadBanner();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        recyclerView = findViewById(R.id.recycler);
        arrayList = files();

        NoobCameraManager.getInstance().init(this, LogLevel.Verbose); /*noob camera init*/

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Setting Shortcuts");
        back.setOnClickListener(v -> onBackPressed());


        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(toolbar,  1080, 150, true);
        HelperResizer.setSize(back,  90, 90, true);

        // The listener gets the tapped position, which maps onto the image order. The final else
        // handles position 11 and any other value.
        adapter = new ShortcutAdapter(this, arrayList, (pos, v) -> {

            if (pos == 0) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            } else if(pos == 1) {

                startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
            } else if(pos == 2) {
                if (val == 0) {
                    toggleTorch(true);
                    val = 1;
                } else {
                    toggleTorch(false);
                    val = 0;
                }

            } else if(pos == 3) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            }
            else if(pos == 4) {
                startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
            } else if(pos == 5) {
                //data usage
                try {
                    // An explicit component with ACTION_MAIN throws ActivityNotFoundException when
                    // that class is not in the Settings package. The catch then opens the main
                    // settings screen.
                    final Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.setComponent(new ComponentName(SETTINGS_PACKAGE, SETTINGS_CLASS_DATA_USAGE_SETTINGS));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.v("TAG", "Data settings usage Activity is not present");
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            } else if(pos == 6) {
                //sound
                startActivityForResult(new Intent(Settings.ACTION_SOUND_SETTINGS), 0);
            } else if(pos == 7) {
                //location
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            } else if(pos == 8) {
                //hotspot
                startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
            }else if(pos == 9) {
                //Accessibility
                startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 0);
            }else if(pos == 10) {
                //cast
                startActivityForResult(new Intent(Settings.ACTION_CAST_SETTINGS), 0);
            } else {
                //nfc
                if(isNfcPresent()) {
                    // The NFC screen is only opened when an NFC adapter exists; otherwise a long
                    // toast is shown.
                    startActivityForResult(new Intent(Settings.ACTION_NFC_SETTINGS), 0);
                } else {
                    Toast.makeText(this, "NFC is not available in your device", Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true only when the API level is at least 10 and getDefaultAdapter returns an
     * adapter. It reports that NFC hardware is present, not that NFC is switched on.
     */
    public final boolean isNfcPresent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {

            NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (mNfcAdapter != null) {
                return true;
            } else {
                return false;

            }
        }
        return false;
    }

    /**
     * Stops the preview, clears the callback, unlocks and releases the camera on a new thread, so
     * the caller's thread does not wait. When mCamera is already null, the thread only resets the
     * flag.
     */
    public void releaseCamera() {
        releasing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.setPreviewCallback(null);
                    mCamera.unlock();
                    mCamera.release();
                    mCamera = null;
                }
                releasing = false;
            }
        }).start();
        }

        /**
         * Returns without effect when the device lacks a flash. Any exception from either torch
         * path is caught and dropped, so the caller gets no signal of failure.
         */
        public void toggleTorch(boolean state){
            try {
                if (!isCapable()) {return;}
                doToggleTorch(state);
            } catch (Exception e) {
            }
        }

        /**
         * The first call scans getSystemAvailableFeatures for FEATURE_CAMERA_FLASH, comparing
         * names case-insensitively, and stores the result in the static field. Later calls return
         * the stored value without scanning.
         */
        private boolean isCapable(){
            if(capable == null){
                // The device is capable if it reports the camera flash feature
                capable = false;
                FeatureInfo[] features = getPackageManager().getSystemAvailableFeatures();
                for (FeatureInfo feature : features) {
                    if (PackageManager.FEATURE_CAMERA_FLASH.equalsIgnoreCase(feature.name)) {
                        capable = true;
                        break;
                    }
                }
            }
            return capable;
        }

        /**
         * Since the camera method is deprecated, we need to do this bit more
         * "hand-crafted" when playing with platform Android versions 23 and up.
         *
         * @param on whether the torch should be switched on
         * @throws IOException
         * @throws CameraAccessException
         */
        private void doToggleTorch(boolean on) throws IOException,CameraAccessException {
            // API 23 and up takes the CameraManager route and returns before touching the legacy
            // Camera.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                doToggleTorchSdk23(on);
                return;
            }

            // The camera is opened only on the first toggle and reused afterwards. Turning the
            // torch off leaves it open.
            if (mCamera == null) {
                mCamera = Camera.open();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // A throwaway SurfaceTexture gives the preview a surface before startPreview
                    // is called.
                    mCamera.setPreviewTexture(new SurfaceTexture(0));
                }
            }
            // The flash mode is set on the fetched parameters and written back: TORCH for on, OFF
            // for off. startPreview then runs in both cases.
            final android.hardware.Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(on ? android.hardware.Camera.Parameters.FLASH_MODE_TORCH : android.hardware.Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            mCamera.startPreview();
        }

        @TargetApi(Build.VERSION_CODES.M)
        private void doToggleTorchSdk23(boolean on) throws IOException,CameraAccessException {
            final CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // Uses the first camera id whose characteristics report FLASH_INFO_AVAILABLE, where
            // Boolean.TRUE.equals treats a null value as no flash. If no camera reports a flash,
            // nothing happens.
            for (final String name : camManager.getCameraIdList()) {
                CameraCharacteristics camCharact = camManager.getCameraCharacteristics(name);
                if (Boolean.TRUE.equals(camCharact.get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    setTorchMode(camManager, name, on);
                    return;
                }
            }
        }

        /** Calls CameraManager.setTorchMode through reflection */
        private void setTorchMode(CameraManager manager, String name, boolean onOff) throws CameraAccessException {
            try {
                // getMethod finds the public setTorchMode(String, boolean). invoke wraps anything
                // thrown inside it, including CameraAccessException, in InvocationTargetException.
                // That is a ReflectiveOperationException, so the catch below absorbs it along with
                // a missing method.
                final Method setTorchMode = manager.getClass().getMethod("setTorchMode", String.class, boolean.class);
                setTorchMode.invoke(manager, name, onOff);

            } catch (ReflectiveOperationException ex) {
            }
        }

        /**
         * Builds one DeviceModel per drawable with only its image set. The list index equals the
         * image index, which is what the tap handler's positions depend on.
         */
        public ArrayList<DeviceModel> files() {
            ArrayList<DeviceModel> items = new ArrayList<>();
            for (int i = 0; i < image.length; i++) {

                DeviceModel item = new DeviceModel(this);
                item.setImage(image[i]);
                items.add(item);
            }
            return items;
        }
    /**
     * Multiplies dp by densityDpi / 160. For example, 50 dp on a 480 dpi screen gives 50 * 3 = 150
     * px; callers truncate the float.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // The banner uses the ad unit id held in ActivitySplash.banner_compass.
        adView.setAdUnitId(ActivitySplash.banner_compass);

        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        View llAds = findViewById(R.id.layADs);
        ViewGroup.LayoutParams params = llAds.getLayoutParams();
        // layADs gets the banner height in pixels so the space is reserved before the ad arrives.
        // The LayoutParams are changed in place during onCreate, before the first layout pass.
        params.height = (int) convertDpToPixel(adSize.getHeight(), this);
        // Start loading the ad in the background.
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Screen width in dp, truncated. For example, 1080 px at density 2.75 gives 392.7, so 392
        // dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }

    /**
     * Does not call super, so this activity is not finished here. Each branch leads to starting
     * MainActivity2, either directly or from an ad callback, and reloads the shared interstitial
     * through HelperResizer.
     */
    @Override
    public void onBackPressed() {
        try {
            // The shared preloaded interstitial is shown when it exists, unless
            // full_screen_shortcuts equals "11" (case-insensitive), which skips ads on both
            // branches.
            if (HelperResizer.interstitialAd != null && !ActivitySplash.full_screen_shortcuts.equalsIgnoreCase("11")) {
                // needToShow stays true while the ad is on screen and goes back to false on
                // dismiss or show failure.
                MyApplication.needToShow = true;
                HelperResizer.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        MyApplication.needToShow = false;
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        HelperResizer.interstitialAd = null;
                    }
                });
                HelperResizer.interstitialAd.show(ShortcutsActivity.this);
            } else {
                if (!ActivitySplash.full_screen_shortcuts.equalsIgnoreCase("11")) {
                    // With no preloaded ad, a fresh interstitial is loaded on the spot only when
                    // ads_loading_flg_all is "1". The ad unit id passed here is
                    // full_screen_shortcuts itself.
                    if (ActivitySplash.ads_loading_flg_all.equalsIgnoreCase("1")) {
                        ProgressDialog progressDialog = new ProgressDialog(ShortcutsActivity.this);
                        // The dialog cannot be cancelled, so the user waits for load or failure,
                        // and both callbacks dismiss it.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Showing Ads...");
                        progressDialog.show();

                        InterstitialAd.load(ShortcutsActivity.this, ActivitySplash.full_screen_shortcuts, ConsentSDK.getAdRequest(this), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        MyApplication.needToShow = false;
                                        HelperResizer.loadInterstitial(getApplicationContext());
                                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }
                                });
                                // needToShow is set just before show, the same as on the preloaded
                                // path.
                                MyApplication.needToShow = true;
                                interstitialAd.show(ShortcutsActivity.this);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // A load failure skips the ad and navigates straight away.
                                HelperResizer.loadInterstitial(getApplicationContext());
                                startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                            }
                        });
                    } else {
                        HelperResizer.loadInterstitial(getApplicationContext());
                        startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                    }
                } else {
                    HelperResizer.loadInterstitial(getApplicationContext());
                    startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                }
            }

        } catch (Exception e) {
            // Any exception while setting up or showing an ad falls back to plain navigation.
            HelperResizer.loadInterstitial(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), MainActivity2.class));
        }
    }
}
