/*
 * Shows six identity strings from android.os.Build in the shared title/value list. onCreate fills
 * info in the same order as title, and items() then pairs the two by index into DeviceModel rows
 * for DeviceAdapter. The banner unit comes from ActivitySplash.banner_model. The ad block is given
 * the adaptive banner's height before the request is sent.
 */
package com.norranix.mydevicesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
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

/**
 * Lists the model names from Build as title/value rows, with an adaptive banner at the bottom.
 * Back opens ModelDisplayActivity.
 */
public class ModelActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * items() loops over this array's length, so info must have at least as many entries.
     */
    String[] title = {"Model:", "Brand:", "Manufacturer:", "Device:", "Product:", "Hardware:"};
    String[] info;
    ArrayList<DeviceModel> arrayList;
    DeviceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Called after setContentView because it looks up ad_view_container and layADs in that
        // layout.
        loadBanner();
        recyclerView = findViewById(R.id.recycler);

        ImageView back = findViewById(R.id.back);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Model Details");
        back.setOnClickListener(v -> onBackPressed());
        // Stores the screen size that setSize then uses to scale the 90 x 90 design size of the
        // back button.
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(back, 90, 90, true);

        // Entries line up index for index with title.
        info = new String[]{Build.MODEL, Build.BRAND, Build.MANUFACTURER, Build.DEVICE, Build.PRODUCT, Build.HARDWARE};
        // items() reads info, so info has to be assigned before this call.
        arrayList = items(this);
        adapter = new DeviceAdapter(this, arrayList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds one DeviceModel per title, each holding the same context, in title order, which is
     * the row order on screen.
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

    private void loadBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(ActivitySplash.banner_model);
        adContainerView.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width in dp is pixel width over density, truncated; for example, 1080 px at density 2.75
        // gives 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        adView.setAdSize(adSize);
        // getHeight is in dp, so multiplying by density gives the ad block's pixel height, and the
        // block reserves the banner's space before the ad arrives.
        findViewById(R.id.layADs).getLayoutParams().height = (int) (adSize.getHeight() * metrics.density);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen stays open under ModelDisplayActivity.
        startActivity(new Intent(this, ModelDisplayActivity.class));
    }
}
