/*
 * Menu screen with six image buttons, each starting one screen: device info, Wi-Fi details, model
 * and display, storage, tools, or shortcuts. An adaptive banner is shown with the banner_main
 * unit. onCreate loads the banner, sizes the toolbar and buttons through HelperResizer, and wires
 * one click listener per button. The banner reserves its own height in the layADs container so the
 * layout does not jump when the ad loads. Back opens MainActivity instead of finishing this
 * screen.
 */
package com.norranix.mydevicesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norranix.mydevicesetting.utils.HelperResizer;

public class MainActivity2 extends AppCompatActivity {
    ImageView device, network, model, storage, tools, setting;
    private FrameLayout adContainerView;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // loadBanner runs straight after setContentView, because it looks up ad_view_container and
        // layADs in this layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);loadBanner();
        device = (ImageView) findViewById(R.id.device);
        network = (ImageView) findViewById(R.id.network);
        model = (ImageView) findViewById(R.id.model);
        storage = (ImageView) findViewById(R.id.storage);
        tools = (ImageView) findViewById(R.id.tools);
        setting = (ImageView) findViewById(R.id.setting);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final ImageView back = findViewById(R.id.back);
        // The toolbar title text is set in code, not in the layout.
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText("My Device Setting");
        back.setOnClickListener(v -> onBackPressed());
        HelperResizer.getheightandwidth(this);

        HelperResizer.setSize(toolbar, 1080, 150, true);
        HelperResizer.setSize(back, 90, 90, true);
        // All six menu buttons are given the same 848 by 247 size, so they line up as one column
        // of equal tiles.
        HelperResizer.setSize(device, 848, 247, true);
        HelperResizer.setSize(network, 848, 247, true);
        HelperResizer.setSize(model, 848, 247, true);
        HelperResizer.setSize(storage, 848, 247, true);
        HelperResizer.setSize(tools, 848, 247, true);
        HelperResizer.setSize(setting, 848, 247, true);

        device.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity2.this, DeviceInfoActivity.class);
            startActivity(intent);
        });

        network.setOnClickListener(v -> {
            // Fully qualified because WifiDetailsActivity sits in the activity subpackage, unlike
            // the other targets here.
            Intent intent = new Intent(MainActivity2.this, com.norranix.mydevicesetting.activity.WifiDetailsActivity.class);
            startActivity(intent);
        });

        model.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity2.this, ModelDisplayActivity.class);
            startActivity(intent);
        });

        storage.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity2.this, StorageInfoActivity.class);
            startActivity(intent);
        });

        tools.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity2.this, ToolsActivity.class);
            startActivity(intent);
        });

        setting.setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity2.this, ShortcutsActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Scales by densityDpi / 160 with float division; for example, 50 dp at 320 dpi gives 50 * 2 =
     * 100 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    private void loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // Uses the banner_main unit id, unlike DisplayActivity, which uses banner_display.
        adView.setAdUnitId(ActivitySplash.banner_main);
        adContainerView.addView(adView);
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Sets the container height to the banner's pixel height before loadAd, so the space is
        // already reserved.
        findViewById(R.id.layADs).getLayoutParams().height = (int) convertDpToPixel(adSize.getHeight(), this);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, truncated; for example, 720 px / 2.0 = 360 dp.
        int adWidth = (int) (widthPixels / density);

        // The SDK chooses the banner height for this width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MainActivity2.this,MainActivity.class);
        startActivity(intent);
    }
}
