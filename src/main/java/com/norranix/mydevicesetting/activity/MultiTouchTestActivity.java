/*
 * Shows a touch test area and, once the show-result button is tapped, swaps it for a result text
 * and pass and fail buttons. Pass and fail store a boolean under the "key" extra, adjust a shared
 * counter in PrefStore, and start MainActivity on page 2 without finishing this screen.
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import gc.MultiTouchBinding;

import jc.BaseActivity;

import lc.PrefStore;

public class MultiTouchTestActivity extends BaseActivity {



    Context context = this;

    MultiTouchBinding binding;

    String settingKey;
    PrefStore preferenceHelper;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MultiTouchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Full screen code
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



        settingKey = getIntent().getStringExtra("key");
        preferenceHelper = new PrefStore(context);

        // Hide result text view initially
        binding.resultText.setVisibility(View.INVISIBLE);
        // The listener removes itself on the first layout pass and does nothing else.
        binding.resultText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.resultText.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }

        });

        binding.backButton.setOnClickListener(this::goBack);
        binding.showResultButton.setOnClickListener(this::showResultViews);
        binding.passButton.setOnClickListener(this::onPassClick);
        binding.failButton.setOnClickListener(this::onFailClick);
    }


    private void onPassClick(View view) {
        preferenceHelper.setResult(settingKey, true);
        // The count rises once per key: the record is saved with it.
        if (!preferenceHelper.hasResult(settingKey + "test")) {
            preferenceHelper.setCount(preferenceHelper.getCount() + 1);
            preferenceHelper.addResult(settingKey + "test");

        }
        // Starts MainActivity on page 2 while leaving this activity on the back stack.
        Intent data = new Intent(context, MainActivity.class).putExtra("key12", 2);
        startActivity(data);

    }

    /**
     * Stores false and lowers the counter only when the pass marker exists. The marker is kept, so
     * each fail lowers it again. Example: a counter of 5 with the marker becomes 4, then 3.
     */
    private void onFailClick(View view) {
        preferenceHelper.setResult(settingKey, false);
        if (preferenceHelper.hasResult(settingKey + "test")) {
            preferenceHelper.setCount(preferenceHelper.getCount() - 1);
        }
        Intent data = new Intent(context, MainActivity.class).putExtra("key12", 2);
        startActivity(data);

    }



    private void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; MainActivity then opens on page 2.
        super.onBackPressed();

        Intent data = new Intent(context, MainActivity.class).putExtra("key12", 2);
        startActivity(data);

    }


    /**
     * Hides the hint, this button and both test views, then reveals the result text and the pass
     * and fail buttons.
     */
    private void showResultViews(View v) {

        // Hide the test area
        binding.hintText.setVisibility(View.GONE);
        binding.showResultButton.setVisibility(View.GONE);
        binding.testArea.setVisibility(View.GONE);
        binding.touchArea.setVisibility(View.GONE);

        // Show result text
        binding.resultText.setVisibility(View.VISIBLE);

        // Show pass/fail buttons
        binding.passButton.setVisibility(View.VISIBLE);
        binding.failButton.setVisibility(View.VISIBLE);
    }

}
