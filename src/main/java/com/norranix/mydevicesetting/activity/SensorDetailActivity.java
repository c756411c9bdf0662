/*
 * Shows the details of one sensor, picked by its position in the shared SensorList.sensors list;
 * that position arrives in the launching intent under "sensorstypekey". onCreate inflates the
 * binding, reads the index and sets the sensor name. populateSensorInfo then builds label/value
 * rows and gives them to a RecyclerView adapter, so the binding must exist before that call. A
 * background thread keeps setting refreshFlag to true. An ad block shows a loading shimmer until
 * the ad helper reports success or failure.
 */
package com.norranix.mydevicesetting.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norranix.mydevicesetting.ADStrucher.AdConfig;
import com.norranix.mydevicesetting.ADStrucher.AdHelper;
import com.norranix.mydevicesetting.R;

import dc.SensorList;

import gc.SensorDetailBinding;

import java.util.ArrayList;

import jc.BaseActivity;

public class SensorDetailActivity extends BaseActivity {

    /**
     * Rows in display order; populateSensorInfo fills this list once, and then the adapter reads
     * it.
     */
    ArrayList<kc.SensorInfoItem> infoItems = new ArrayList<>();
    fc.SensorInfoAdapter infoAdapter;

    Context context = this;
    /**
     * Position in SensorList.sensors. It is 0 when the intent has no extra, and it must be below
     * the list size or every get() call throws.
     */
    int sensorIndex;
    /**
     * The refresh thread sets this to true about once per millisecond.
     */
    public boolean refreshFlag = true;
    SensorDetailBinding binding;

    SensorManager sensorManager;

    private void populateSensorInfo() {

        // Each row looks the sensor up again by index. Values become text by string concatenation,
        // so booleans show as "true"/"false" and the reporting mode shows as its integer.
        infoItems.add(new kc.SensorInfoItem(getString(R.string.sensor_type),
                "" + SensorList.sensors.get(sensorIndex).getStringType()));

        String saveInfoStringt0 = getResources().getString(R.string.resolution);
        String saveInfoStringt1 = SensorList.sensors.get(sensorIndex).getResolution() + " m/s\u00B2";
        infoItems.add(new kc.SensorInfoItem(saveInfoStringt0,saveInfoStringt1));

        infoItems.add(new kc.SensorInfoItem(getString(R.string.power),
                SensorList.sensors.get(sensorIndex).getPower() + " m/s\u00B2"));

        infoItems.add(new kc.SensorInfoItem(getString(R.string.max_range),
                SensorList.sensors.get(sensorIndex).getMaximumRange()+ " m/s\u00B2"));

        infoItems.add(new kc.SensorInfoItem(getString(R.string.vendor),
                ""+ SensorList.sensors.get(sensorIndex).getVendor()));

        // isDynamicSensor exists only from API 24. Older devices get the fixed text "none" in the
        // same row, so there are eight rows in both cases.
        if (Build.VERSION.SDK_INT >= 24) {
            infoItems.add(new kc.SensorInfoItem(getString(R.string.dynamic_sensor),
                    ""+SensorList.sensors.get(sensorIndex).isDynamicSensor()));

        } else {
            infoItems.add(new kc.SensorInfoItem(getString(R.string.dynamic_sensor),"none"));

        }

        infoItems.add(new kc.SensorInfoItem(getString(R.string.wake_up_sensor),
                ""+SensorList.sensors.get(sensorIndex).isWakeUpSensor()));

        infoItems.add(new kc.SensorInfoItem(getString(R.string.reporting_mode),""+
                SensorList.sensors.get(sensorIndex).getReportingMode()));

        // The adapter and layout manager are attached only after all rows are added, so the list
        // is drawn complete.
        infoAdapter = new fc.SensorInfoAdapter(infoItems,context);
        binding.infoRecycler.setLayoutManager(new LinearLayoutManager(context));
        binding.infoRecycler.setAdapter(infoAdapter);

    }


    /**
     * Any earlier thread is interrupted before the field is replaced. The new loop has no exit
     * condition: each pass sets refreshFlag and sleeps one millisecond, and an
     * InterruptedException is caught, printed, and the loop continues.
     */
    private void startRefreshThread() {
        if (refreshThread != null) {
            refreshThread.interrupt();
        }

        refreshThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    refreshFlag = true;

                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        refreshThread.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SensorDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getWindow().addFlags(1024);

        sensorManager = (SensorManager) getSystemService(context.SENSOR_SERVICE);

        Intent intent = getIntent();
        sensorIndex = intent.getIntExtra("sensorstypekey", 0);

        // The name is read with the same index as the rows, so an index out of range fails here,
        // before any row is built.
        binding.sensorName.setText(SensorList.sensors.get(sensorIndex).getName());

        populateSensorInfo();

        startRefreshThread();

        // The ad layout is made visible with its shimmer running before loading starts, so the
        // space shows a placeholder while the request is pending.
        AdHelper adHelper = new AdHelper(this);

        binding.adLayout.adContainer.setBackground(adHelper.getAdBackground());
        binding.adLayout.getRoot().setVisibility(View.VISIBLE);
        binding.adLayout.loadingView.startShimmer();

        // On success the ad view replaces the loading view. On failure the whole ad layout is
        // hidden, so no empty frame remains.
        adHelper.loadAd(
                AdConfig.SENSOR_DETAIL_AD_UNIT,
                binding.adLayout.adContent.adView,
                AdConfig.SENSOR_DETAIL_AD_KEY,
                this,
                new AdHelper.AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        binding.adLayout.adContent.adView.setVisibility(View.VISIBLE);
                        binding.adLayout.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailed() {
                        binding.adLayout.getRoot().setVisibility(View.GONE);
                    }
                }
        );

        binding.backButton.setOnClickListener(this::onBackClicked);

    }

    private Thread refreshThread;

    private void onBackClicked(View view) {
        onBackPressed();
    }

}
