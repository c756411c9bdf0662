/*
 * Builds a three-row storage summary of total, available and used internal memory in GB from a
 * DeviceModel. It shows the rows in a RecyclerView through DeviceAdapter, with a bottom adaptive
 * banner ad. onCreate fills info first, and items() then pairs it index by index with the title
 * labels, so info must exist before items() runs. Back opens StorageInfoActivity instead of
 * finishing.
 */
package com.norranix.mydevicesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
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

public class StorageActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * GB strings parallel to title: index 0 is total, 1 is available, 2 is used.
     */
    String[] info;
    DeviceModel device;
    /**
     * Row labels; their count sets the number of rows, so info must have at least as many entries.
     */
    String[] title = {"Total:", "Available:", "Used:"};
    ArrayList<DeviceModel> arrayList;
    DeviceAdapter adapter;
    private FrameLayout adContainerView;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadBanner();
        recyclerView = findViewById(R.id.recycler);

        ImageView back = (ImageView) findViewById(R.id.back);
        // This local TextView hides the title array field inside onCreate, while items() reads the
        // field.
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Storage");
        back.setOnClickListener(v -> onBackPressed());

        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(back,  90, 90, true);

        device = new DeviceModel(this);

        // Used is total minus available, computed in bytes and then converted. Each of the three
        // values is rounded on its own, so the shown used value can differ by 0.01 from the shown
        // total minus available.
        info = new String[]{String.valueOf(convertToGb(device.getTotalInternalMemorySize())) + "GB",
                String.valueOf(convertToGb(device.getAvailableInternalMemorySize())) + "GB",
                String.valueOf(convertToGb(device.getTotalInternalMemorySize()-device.getAvailableInternalMemorySize())) + "GB"};

        arrayList = items(this);
        adapter = new DeviceAdapter(this, arrayList);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Divides bytes by 1024^3, formats to two decimals and parses back. For example,
     * 64,000,000,000 bytes gives 59.604…, then "59.60", then 59.6, which String.valueOf prints as
     * "59.6".
     */
    private float convertToGb(long num) {
        // Locale.US keeps '.' as decimal separator so the value can be parsed back
        return Float.valueOf(String.format(Locale.US, "%.2f", ((float)num/(1024.0f * 1024.0f * 1024.0f))));
    }

    public ArrayList<DeviceModel> items(Context context) {
        ArrayList<DeviceModel> items=new ArrayList<>();
        for (int i = 0; i< title.length; i++) {
            DeviceModel item = new DeviceModel(context);
            item.setTitle(title[i]);
            item.setInfo(info[i]);
            items.add(item);
        }
        return items;
    }
    /**
     * dp times densityDpi / 160; for example, 50 dp at 320 dpi gives 100 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // The banner uses the ad unit id held in ActivitySplash.banner_storage.
        adView.setAdUnitId(ActivitySplash.banner_storage);

        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        View llAds = findViewById(R.id.layADs);
        ViewGroup.LayoutParams params = llAds.getLayoutParams();
        // Reserves the banner height in pixels on layADs before the ad loads, changing the
        // LayoutParams in place.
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

        // Width in dp, truncated. For example, 720 px at density 2.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * No super call: every back press starts StorageInfoActivity and leaves this activity in
     * place.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, StorageInfoActivity.class));
    }
}
