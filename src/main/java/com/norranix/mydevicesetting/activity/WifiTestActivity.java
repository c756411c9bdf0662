/*
 * Checks whether Wi-Fi is switched on and records a pass in PrefStore when it is. onCreate either
 * shows the "on" layout and records the result, or opens a non-cancelable dialog that offers the
 * Wi-Fi settings. onResume repeats the check, so returning from settings with Wi-Fi on switches
 * the layout and records the pass. The key+"test" marker keeps the shared count from rising twice
 * for one key, even though both lifecycle methods run on the first launch.
 */
package com.norranix.mydevicesetting.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.norranix.mydevicesetting.R;

import gc.WifiDialogBinding;
import gc.WifiTestBinding;

import jc.BaseActivity;

import lc.PrefStore;

public class WifiTestActivity extends BaseActivity {

    WifiTestBinding binding;

    PrefStore resultStore;
    String key;
    WifiManager wifiManager;

    Context context = this;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

    int connectCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = WifiTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(1024);

        resultStore = new PrefStore(context);


        key = getIntent().getStringExtra("key");

        wifiManager = (WifiManager) getApplicationContext().getSystemService(context.WIFI_SERVICE);
        // With no WifiManager, only a toast is shown: no result is written and the layouts stay as
        // inflated.
        if (wifiManager == null) {
            Toast.makeText(context, getString(R.string.wifi_not_supported), Toast.LENGTH_SHORT).show();
        } else if (wifiManager.isWifiEnabled()) {
            binding.wifiOffLayout.setVisibility(View.GONE);
            binding.wifiOnLayout.setVisibility(View.VISIBLE);
            resultStore.setResult(key, true);

            // The marker makes this increment happen once per key; onResume runs the same guard.
            if (!resultStore.hasResult(key + "test")) {
                resultStore.setCount(resultStore.getCount() + 1);
                resultStore.addResult(key + "test");
            }
        } else if (!wifiManager.isWifiEnabled()) {
            showWifiDisabledDialog();
        }

        binding.finishButton.setOnClickListener(this::onFinishClick);
        binding.backButton.setOnClickListener(this::onBackButtonClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wifiManager != null && wifiManager.isWifiEnabled())  {
            binding.wifiOffLayout.setVisibility(View.GONE);
            binding.wifiOnLayout.setVisibility(View.VISIBLE);
            resultStore.setResult(key , true);

            if (!resultStore.hasResult(key + "test")) {
                resultStore.setCount(resultStore.getCount() + 1);
                resultStore.addResult(key + "test");
            }
        }
    }

    private void onFinishClick(View view) {
        onBackPressed();
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void showWifiDisabledDialog() {
        // The dialog uses the app's dialog theme and background color, with no title bar.
        Dialog dialog = new Dialog(context, R.style.dialog_theme);

        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WifiDialogBinding dialogBinding = WifiDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialog.getWindow().addFlags(1024);
        // The dialog cannot be dismissed with Back or an outside tap, so the user must choose
        // either settings or cancel.
        dialog.setCancelable(false);
        dialog.show();

        dialogBinding.settingsButton.setOnClickListener(view -> {
            // The activity stays underneath the settings screen, and onResume checks again when
            // the user comes back.
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            dialog.dismiss();
        });
        // Cancel closes the dialog and this activity without writing a result and without the
        // MainActivity relaunch that onBackPressed performs.
        dialogBinding.cancelButton.setOnClickListener(view ->{
            dialog.dismiss();
            finish();
        });
    }
}
