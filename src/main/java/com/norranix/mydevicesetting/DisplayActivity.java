/*
 * Shows four display facts (orientation, screen height, screen width, screen density) as rows of a
 * RecyclerView, with an adaptive banner ad in its own container. onCreate loads the banner first.
 * It then takes the orientation from the current configuration and reads the size and density
 * values from a DeviceModel. items() pairs each label with its value by index into DeviceModel
 * rows, which DeviceAdapter renders. Back starts ModelDisplayActivity instead of finishing this
 * screen.
 */
package com.norranix.mydevicesetting;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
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

public class DisplayActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    String ori_str = "Null";
    /**
     * Row labels, kept parallel to info: items() reads info[i] for every index of this array, so
     * info needs at least as many entries.
     */
    String[] title = {"Orientation:", "Screen Height:", "Screen Width:", "Screen Density:"};
    String[] info;
    ArrayList<DeviceModel> arrayList;
    DeviceAdapter adapter;
    DeviceModel device;
    private FrameLayout adContainerView;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadBanner();
        recyclerView = findViewById(R.id.recycler);
        device=new DeviceModel(DisplayActivity.this);

        // Any orientation other than portrait, including an undefined one, is labelled Landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ori_str = "Portrait";
        } else {
            ori_str = "Landscape";
        }

        final ImageView back = findViewById(R.id.back);
        // This local TextView shadows the String[] field of the same name; items() still reads the
        // field.
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("Display Details");
        back.setOnClickListener(v -> onBackPressed());
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(back, 90, 90, true);

        // info must be filled here, before items() runs on the next line, because items() indexes
        // into it.
        info = new String[]{ori_str,String.valueOf(device.getScreenHeight()),String.valueOf(device.getScreenWidth()),device.getScreenDensity()};
        arrayList = items(DisplayActivity.this);
        adapter = new DeviceAdapter(DisplayActivity.this, arrayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one DeviceModel per label, so the list always has title.length rows in label order.
     */
    public ArrayList<DeviceModel> items(Context context) {
        ArrayList<DeviceModel> listModels = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            DeviceModel model = new DeviceModel(context);
            model.setTitle(title[i]);
            model.setInfo(info[i]);
            listModels.add(model);
        }
        return listModels;
    }

    /**
     * Scales by densityDpi / 160 with float division; for example, 50 dp at 480 dpi gives 50 * 3 =
     * 150 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(ActivitySplash.banner_display);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Sets the layADs container to the banner's pixel height, so the space is reserved before
        // the ad arrives.
        findViewById(R.id.layADs).getLayoutParams().height = (int) convertDpToPixel(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        
        // Turns the screen width into dp, truncated; for example, 1080 px / 2.625 = 411.4, which
        // becomes 411 dp.
        int adWidth = (int) (widthPixels / density);

        // The SDK picks the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this activity; it always opens
        // ModelDisplayActivity.
        startActivity(new Intent(DisplayActivity.this,ModelDisplayActivity.class));
    }
}
