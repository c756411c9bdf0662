/*
 * Checks Bluetooth and records a pass for the intent's "key" when the default adapter is switched
 * on. onCreate handles three cases. With no adapter it shows a toast. When the adapter is off it
 * shows a non-cancelable dialog that leads to the system Bluetooth settings. When the adapter is
 * on it swaps to the enabled layout, stores a true result and raises the shared count once,
 * guarded by a "<key>test" marker. onResume checks the adapter again, so coming back from settings
 * with Bluetooth on updates the layout and the stored result.
 */
package com.norranix.mydevicesetting.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.norranix.mydevicesetting.R;

import databinding.DialogBinding;

import jc.BaseActivity;

public class BluetoothTestActivity extends BaseActivity {
    Context context = this;
    BluetoothAdapter bluetoothAdapter; databinding.BluetoothBinding binding;
    /**
     * count is read once in onCreate; the increment there is based on this cached value, not a
     * fresh read.
     */
    lc.PrefStore prefs; int count; String statusKey;

    private void showEnableDialog() {
        Dialog enableDialog = new Dialog(context, R.style.dialog_theme);
        enableDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
        enableDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogBinding dialogBinding = DialogBinding.inflate(getLayoutInflater());
        enableDialog.setContentView(dialogBinding.getRoot());
        enableDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dialog cannot be dismissed by back or outside taps. The user must choose settings,
        // which leaves this screen open for onResume, or cancel, which closes it.
        enableDialog.setCancelable(false);
        dialogBinding.settingsButton.setOnClickListener(v -> openBluetoothSettings(enableDialog, v));
        dialogBinding.cancelButton.setOnClickListener(v -> dismissAndFinish(enableDialog, v));
        enableDialog.show();
    }

    private void openBluetoothSettings(Dialog dialog, View v) {
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        // Only the dialog is dismissed, so this activity resumes when the user returns from
        // settings, and onResume picks up the new adapter state.
        dialog.dismiss();
    }

    private void dismissAndFinish(Dialog dialog, View v) {
        dialog.dismiss();
        finish();
    }

    private void goBack(View v) {
        onBackPressed();
    }

    private void closeScreen(View v) {
        // Close finishes without relaunching MainActivity, unlike the back button, which goes
        // through onBackPressed.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started with the int extra "key12" set
        // to 2.
        context.startActivity(new Intent(context, MainActivity.class).putExtra("key12",2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = databinding.BluetoothBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = new lc.PrefStore(context);
        count = prefs.getCount();

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        statusKey = getIntent().getStringExtra("key");

        if (bluetoothAdapter == null) {
            Toast.makeText(context, getResources().getString(R.string.bluetooth_not_supported), Toast.LENGTH_SHORT).show();
        } else if (!bluetoothAdapter.isEnabled()) {
            showEnableDialog();
        }else {
            if(bluetoothAdapter.isEnabled()) {
                binding.disabledLayout.setVisibility(View.GONE);
                binding.enabledLayout.setVisibility(View.VISIBLE);
                prefs.setResult(statusKey,true);
                // The count rises only the first time; the "<key>test" marker added afterwards
                // stops later visits from counting again.
                if(prefs.hasResult(statusKey+"test")){
                }
                else{
                    prefs.setCount(count+1);
                    prefs.addResult(statusKey+"test");
                }
            }
        }

        binding.backButton.setOnClickListener(this::goBack);
        binding.closeButton.setOnClickListener(this::closeScreen);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check comes first because onResume also runs on devices without an adapter,
        // where onCreate only showed a toast.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            binding.disabledLayout.setVisibility(View.GONE);
            binding.enabledLayout.setVisibility(View.VISIBLE);
            prefs.setResult(statusKey,true);
            if(prefs.hasResult(statusKey+"test")){
                prefs.setCount(prefs.getCount());
                prefs.addResult(statusKey+"test");
            }
        }
    }

}
