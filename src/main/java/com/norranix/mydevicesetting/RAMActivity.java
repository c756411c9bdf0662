/*
 * Reads system memory through ActivityManager.getMemoryInfo and shows total, available, and their
 * difference as used, each in gigabytes, in the shared title/value list. The three strings are
 * built in title order before items() pairs them by index into DeviceModel rows for DeviceAdapter.
 * The banner unit comes from ActivitySplash.banner_ram, and the ad block gets the banner's pixel
 * height. Back starts StorageInfoActivity without finishing this screen.
 */
package com.norranix.mydevicesetting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norranix.mydevicesetting.adapter.DeviceAdapter;
import com.norranix.mydevicesetting.model.DeviceModel;
import com.norranix.mydevicesetting.utils.HelperResizer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists total, available and used memory (RAM) in GB, with an adaptive banner at the bottom.
 * Back opens StorageInfoActivity.
 */
public class RAMActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    String[] info;
    /**
     * Row labels; info is filled in the same order, so index i of each array belongs to the same
     * row.
     */
    String[] title = {"Total:", "Available:", "Used:"};
    ArrayList<DeviceModel> arrayList;
    DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadBanner();
        recyclerView = findViewById(R.id.recycler);

        ImageView back = findViewById(R.id.back);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("RAM");
        back.setOnClickListener(v -> onBackPressed());
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(back, 90, 90, true);

        // getMemoryInfo fills this object in place, and totalMem and availMem are byte counts.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Used is taken from the raw byte counts before rounding, so Total minus Available on
        // screen can differ from Used by 0.01. A total of 4,000,000,000 bytes shows "3.73GB".
        info = new String[]{convertToGb(memoryInfo.totalMem) + "GB",
                convertToGb(memoryInfo.availMem) + "GB",
                convertToGb(memoryInfo.totalMem - memoryInfo.availMem) + "GB"};
        arrayList = items(this);
        adapter = new DeviceAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
    }

    /** Bytes to GB rounded to two decimals, as StorageActivity shows them. */
    private float convertToGb(long num) {
        // Divides by 1024^3, formats to two decimals and parses the text back. Locale.US keeps a
        // dot that Float.valueOf can parse, since a comma would make it throw. For example,
        // 3221225472 bytes gives 3.0, shown as "3.0GB".
        return Float.valueOf(String.format(Locale.US, "%.2f", ((float) num / (1024.0f * 1024.0f * 1024.0f))));
    }

    /**
     * Pairs title[i] with info[i]; info must already exist, which onCreate makes sure of before
     * calling this.
     */
    public ArrayList<DeviceModel> items(Context context) {
        ArrayList<DeviceModel> items = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            DeviceModel item = new DeviceModel(context);
            item.setTitle(title[i]);
            item.setInfo(info[i]);
            items.add(item);
        }
        return items;
    }

    private void loadBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(ActivitySplash.banner_ram);
        adContainerView.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        adView.setAdSize(adSize);
        // Gives the ad block the adaptive banner's height in pixels; for example, 50 dp at density
        // 3.0 gives 150 px.
        findViewById(R.id.layADs).getLayoutParams().height = (int) (adSize.getHeight() * metrics.density);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen stays open under StorageInfoActivity.
        startActivity(new Intent(this, StorageInfoActivity.class));
    }
}
