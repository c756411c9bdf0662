/*
 * Runs a manual vibration check. The start button sets the vibrator looping and swaps in yes/no
 * buttons, and the answer is stored in PrefStore under the intent's "key" extra. A yes raises the
 * shared pass count once per key, tracked by a marker named key+"test". A no lowers the count
 * while that marker is absent. Answering or going back cancels the vibration.
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import gc.VibrationTestBinding;

import jc.BaseActivity;

import lc.PrefStore;

public class VibrationTestActivity extends BaseActivity {

    VibrationTestBinding binding;
    PrefStore resultStore;
    /**
     * The result key comes from the intent's "key" extra; key+"test" marks that this test has
     * already added to the count.
     */
    String key;

    Context context = this;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (vibrator != null)
            vibrator.cancel();
        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = VibrationTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(1024);

        resultStore = new PrefStore(context);

        key = getIntent().getStringExtra("key");

        binding.startButton.setOnClickListener(this::onStartVibrateClick);
        binding.yesButton.setOnClickListener(this::onPositiveClick);
        binding.noButton.setOnClickListener(this::onNegativeClick);
        binding.backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Only onStartVibrateClick assigns this field, so it stays null until the start button is
     * pressed.
     */
    Vibrator vibrator;

    private void onNegativeClick(View view) {
        resultStore.setResult(key, false);

        vibrator.cancel();

        // The marker is not added here, so each "no" before any "yes" lowers the count again. For
        // example, two "no" taps starting from a count of 3 leave 1.
        if (!resultStore.hasResult(key+"test")) {
            resultStore.setCount(resultStore.getCount() - 1);
        }

        finish();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onStartVibrateClick(View view) {

        // repeat index 0: the pattern loops until cancelled
        long[] vibrationMs = {0,200, 0};

        // With a 0 ms off phase, the looping pattern repeats 200 ms pulses back to back, which
        // feels like continuous buzzing until cancel().
        vibrator = (Vibrator) getSystemService(context.VIBRATOR_SERVICE);

        vibrator.vibrate(vibrationMs, 0);

        binding.startButton.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.VISIBLE);
    }

    private void onPositiveClick(View view) {
        vibrator.cancel();

        resultStore.setResult(key, true);

        // The first "yes" raises the count, for example from 3 to 4, and sets the marker. A later
        // "yes" for the same key leaves the count at 4.
        if (!resultStore.hasResult(key+"test")) {
            resultStore.setCount(resultStore.getCount() + 1);
            resultStore.addResult(key+"test");
        }

        finish();

    }
}
