/*
 * Tests the camera flash. A start button turns on the torch of camera id "0" and reveals the
 * result layout, and pass, fail or the back button turn the torch off and finish. Before any of
 * this, onCreate shows a toast and finishes when the device has no camera or no flash. Pass
 * records true under the intent's "key" and raises the PrefStore counter once per "<key>test"
 * marker. Fail records false and lowers the counter only when that marker exists.
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.norranix.mydevicesetting.R;

import gc.FlashTestBinding;

import jc.BaseActivity;

import lc.PrefStore;

public class FlashTestActivity extends BaseActivity {
    
    FlashTestBinding binding;
    Context context = this;

    CameraManager cameraManager;
    PrefStore prefs;
    String testKey;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The torch is switched off on system back too, with any failure only printed, so
            // leaving does not keep the light on.
            cameraManager.setTorchMode("0", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView((binding = FlashTestBinding.inflate(getLayoutInflater())).getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        testKey = getIntent().getStringExtra("key");
        prefs = new PrefStore(context);
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        // Two separate cases, no camera at all and a camera without flash, each show their own
        // message and finish.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Toast.makeText(context, getResources().getString(R.string.flash_not_available), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(context, getResources().getString(R.string.camera_not_available), Toast.LENGTH_SHORT).show();
            finish();
        }

        binding.startButton.setOnClickListener(this::torchOn);
        binding.passButton.setOnClickListener(this::passTest);
        binding.failButton.setOnClickListener(this::failTest);
        // The on-screen back button turns the torch off and finishes without starting
        // MainActivity, unlike system back.
        binding.backButton.setOnClickListener(this::turnOffAndExit);

    }

    private void passTest(View view) {

        prefs.setResult(testKey, true);

        // Example: count 2 with no marker becomes 3 and the marker is stored; another pass keeps
        // 3.
        if (!prefs.hasResult(testKey + "test")) {
            prefs.setCount(prefs.getCount() + 1);
            prefs.addResult(testKey + "test");
        }

        try {
            cameraManager.setTorchMode("0", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    private void failTest(View view) {

        prefs.setResult(testKey, false);

        // Only a previously counted pass is taken back.
        if (prefs.hasResult(testKey + "test")) {
            prefs.setCount(prefs.getCount() - 1);
        }

        try {
            cameraManager.setTorchMode("0", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    private void turnOffAndExit(View view) {
        try {
            cameraManager.setTorchMode("0", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    private void torchOn(View view) {

        try {
            // Camera id "0" is used directly; a CameraAccessException is printed and the layout
            // still switches to the result buttons.
            cameraManager.setTorchMode("0", true);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        binding.startButton.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.VISIBLE);

    }
}
