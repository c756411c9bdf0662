/*
 * Runs a manual full-screen display check. A start button swaps the intro views for a colour panel
 * and pass/fail buttons, and each tap on the panel steps through five test colours. The pass or
 * fail button records the outcome through PrefStore and then opens MainActivity. Passing raises a
 * shared counter once per "displaytest" marker, so repeated passes do not count twice, while
 * failing lowers the counter only when that marker is already present.
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.norranix.mydevicesetting.R;

import dc.AppState;

import gc.DisplayTestBinding;

import jc.BaseActivity;

import lc.PrefStore;

public class DisplayTestActivity extends BaseActivity {

    DisplayTestBinding binding;
    Context context = this;
    /**
     * Index of the colour the next tap will show, ranging 0 to 4 and wrapping back to 0 after the
     * fifth colour.
     */
    int colorIndex = 0;

    PrefStore prefs;
    /**
     * Counter read once at creation; later updates read the counter afresh from prefs instead of
     * using this copy.
     */
    int savedValue;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started with extra "key12" set to 2,
        // the same intent the pass and fail paths use.
        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = DisplayTestBinding.inflate(getLayoutInflater())).getRoot());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = new PrefStore(context);
        savedValue = prefs.getCount();

        binding.startButton.setOnClickListener(this::resetLayout);
        binding.backButton.setOnClickListener(this::goBack);

        binding.colorView.setOnClickListener(this::cycleColor);
        binding.passButton.setOnClickListener(this::passTest);
        binding.failButton.setOnClickListener(this::failTest);

    }

    private void resetLayout(View view) {

        // Resets the shared AppState.testState to 0 as the colour test begins.
        AppState.testState=0;

        binding.startButton.setVisibility(View.GONE);
        binding.introLayout.setVisibility(View.GONE);
        binding.introText.setVisibility(View.GONE);

        binding.colorView.setVisibility(View.VISIBLE);
        binding.passButton.setVisibility(View.VISIBLE);
        binding.failButton.setVisibility(View.VISIBLE);

    }

    private void goBack(View view){
        onBackPressed();
    }

    private void cycleColor(View view) {
        
        // Example: starting at 0, five taps show the first through fifth colours and leave
        // colorIndex at 0, so the sixth tap shows the first colour again.
        if (colorIndex == 0) {
            binding.colorView.setBackgroundColor(getResources().getColor(R.color.first_test_color));
            colorIndex++;
        } else if (colorIndex == 1) {
            binding.colorView.setBackgroundColor(getResources().getColor(R.color.second_test_color));
            colorIndex++;
        } else if (colorIndex == 2) {
            binding.colorView.setBackgroundColor(getResources().getColor(R.color.third_test_color));
            colorIndex++;
        } else if (colorIndex == 3) {
            binding.colorView.setBackgroundColor(getResources().getColor(R.color.fourth_test_color));
            colorIndex++;
        } else if (colorIndex == 4) {
            binding.colorView.setBackgroundColor(getResources().getColor(R.color.fifth_test_color));
            colorIndex=0;
        }
    }

    private void passTest(View view) {

        prefs.setResult("display", true);
        

        // The marker check makes the increment happen at most once while the marker exists, e.g.
        // count 3 becomes 4 on the first pass and stays 4 on later passes.
        if (!prefs.hasResult("display" + "test")) {
            prefs.setCount(prefs.getCount() + 1);
            prefs.addResult("display" + "test");
        }

        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

    private void failTest(View view) {

        prefs.setResult("display", false);

        // Only a test whose pass was already counted gives its point back here.
        if (prefs.hasResult("displaytest")) {
            prefs.setCount(prefs.getCount() - 1);
        }

        startActivity(new Intent(context, MainActivity.class).putExtra("key12", 2));
    }

}
