/*
 * Shows one list row holding the highest CPU frequency read from cpu0's time_in_state statistics,
 * below an adaptive banner ad. onCreate loads the banner and computes the info array with
 * getMaxCPUFreqMHz. Then items pairs info with title by index to build the DeviceModel rows handed
 * to DeviceAdapter. Back, from the arrow or the system, opens StorageInfoActivity.
 */
package com.norranix.mydevicesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norranix.mydevicesetting.adapter.DeviceAdapter;
import com.norranix.mydevicesetting.model.DeviceModel;
import com.norranix.mydevicesetting.utils.HelperResizer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class CPUActivity extends AppCompatActivity {

    AdView adView;
    DeviceModel device;
    ArrayList<DeviceModel> arrayList;
    DeviceAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Row labels. info must have at least as many entries, because items reads info at every title
     * index.
     */
    String[] title = {"CPU MHZ"};
    String[] info;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadBanner();

        recyclerView=findViewById(R.id.recycler);
        ImageView back = findViewById(R.id.back);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("CPU");

        back.setOnClickListener(view -> onBackPressed());
        HelperResizer.getheightandwidth(CPUActivity.this);
        HelperResizer.setSize(back,90,90,true);


        device = new DeviceModel(CPUActivity.this);
        // Must run before items, which reads info. The row shows -1 when no frequency was read.
        info = new String[]{getMaxCPUFreqMHz() +  ""};
        arrayList = items(CPUActivity.this);
        adapter = new DeviceAdapter(CPUActivity.this, arrayList);
        recyclerView.setAdapter(adapter);
    }

    // Each line of time_in_state holds a frequency in kHz and the time spent at it;
    // returns the highest frequency that was used, in MHz, or -1 if none could be read.
    public static int getMaxCPUFreqMHz() {
        int maxFreq = -1;
        try {
            RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state","r");
            while (true) {
                String line = reader.readLine();
                if (null == line) {
                    break;
                }

                // Columns are split on any run of whitespace, so for "1804800 5230" splits[0] is
                // the frequency and splits[1] the time.
                String[] splits = line.split("\\s+");
                // Frequencies with a time of 0 are skipped, so they cannot raise the maximum.
                if (Integer.parseInt(splits[1]) > 0) {

                    // Integer division truncates kHz to MHz, so 1804800 becomes 1804.
                    int timeInState = Integer.parseInt(splits[0]) / 1000;
                    if (timeInState > maxFreq) {
                        maxFreq = timeInState;
                    }
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return maxFreq;
    }

    /**
     * Builds one row per title, pairing title[i] with info[i]. Each row gets a new DeviceModel
     * rather than sharing the device field.
     */
    public ArrayList<DeviceModel> items(Context ctx) {
        ArrayList<DeviceModel> listItem = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            DeviceModel item = new DeviceModel(ctx);
            item.setTitle(title[i]);
            item.setInfo(info[i]);
            listItem.add(item);
        }
        return listItem;
    }

    /**
     * Scales dp by densityDpi over the 160 dpi baseline, so 50 dp at 480 dpi gives 150 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }


    /**
     * The unit id and size are set on the AdView before loadAd. layADs gets the banner's height in
     * pixels by changing its existing LayoutParams in place.
     */
    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(ActivitySplash.banner_cpu);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.layADs).getLayoutParams();
        layoutParams.height = (int) convertDpToPixel(adSize.getHeight(),this);
        AdRequest adRequest =  ConsentSDK.getAdRequest(this);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width to dp for the adaptive banner: 1080 px at density 2.75 gives 392
     * after truncation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CPUActivity.this, StorageInfoActivity.class);
        startActivity(intent);
    }

}
