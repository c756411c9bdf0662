/*
 * Shows the device's battery charge percentage and whether it is on AC or USB power, plus an
 * adaptive banner ad. onCreate loads the banner, binds the views, reads the battery state once and
 * sizes the views through HelperResizer. Both battery readers fetch a fresh sticky battery intent
 * through getBatteryStatusIntent on each call. The values are not refreshed after creation, so
 * they reflect the moment the screen opened.
 */
package com.norranix.mydevicesetting

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.ayoubfletcher.consentsdk.ConsentSDK
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norranix.mydevicesetting.utils.HelperResizer

class BatteryActivity : AppCompatActivity() {

    lateinit var tv_percent : TextView
    lateinit var tv_charge : TextView
    lateinit var iv_img : ImageView

    private lateinit var adContainerView: FrameLayout
    lateinit var adView: AdView

    /**
     * setContentView must run before loadBanner and the findViewById calls, because they look up
     * views in that layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_battery)

        loadBanner()

        setTitle("Battery")
        // Set the activity to full screen
        this.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        tv_percent = findViewById(R.id.tv_percent)
        tv_charge = findViewById(R.id.tv_charge)
        iv_img = findViewById(R.id.iv_img)

        // When getBatteryPercent returns -1, this shows "-1%".
        tv_percent.text = getBatteryPercent().toString() + "%"
        if(isPhoneCharging()){
            tv_charge.text = "Charging"
        }else{
            tv_charge.text = "Not Charging"
        }

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        val back = findViewById<View>(R.id.back) as ImageView
        val title = findViewById<View>(R.id.toolbar_title) as TextView
        title.text = "Battery"

        // The back arrow goes through the same overridden onBackPressed as the system back action.
        back.setOnClickListener {
            onBackPressed()
        }

        Glide.with(this).load(R.drawable.battery_display).into(iv_img)

        //Resize
        HelperResizer.getheightandwidth(this)
        HelperResizer.setSize(toolbar, 1080, 150, true)

        HelperResizer.setSize(back, 90, 90, true)
        HelperResizer.setSize(tv_percent, 300, 120, true)

        HelperResizer.setSize(findViewById(R.id.relay), 874, 874)
        HelperResizer.setSize(iv_img, 500, 500)
        //sign1
        HelperResizer.setSize(findViewById(R.id.sign1), 505, 505)
    }

    fun isPhoneCharging(): Boolean {
        // Only AC and USB power count as charging.
        val batteryStatus: Intent = getBatteryStatusIntent()!!
        val plugState =
            batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
        // A missing plug extra defaults to 0, which matches neither constant, so it reads as not
        // charging.
        return plugState == BatteryManager.BATTERY_PLUGGED_AC || plugState == BatteryManager.BATTERY_PLUGGED_USB
    }

    fun getBatteryPercent(): Int {
        // Returns -1 when no valid level or scale is available.
        val batteryStatus: Intent = getBatteryStatusIntent()!!
        val level =
            batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale =
            batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        return if (level >= 0 && scale > 0) {
            // Multiplying before dividing keeps precision under integer division: level 45 and
            // scale 50 give 4500 / 50 = 90, and level 1 and scale 3 give 33.
            100 * level / scale
        } else -1
    }

    private fun getBatteryStatusIntent(): Intent? {
        // Registering a null receiver returns the sticky BATTERY_CHANGED intent.
        val batteryChanged =
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        return this.registerReceiver(null, batteryChanged)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so this method does not finish the activity; it
        // starts a new ToolsActivity instead.
        startActivity(Intent(this, ToolsActivity::class.java))
    }

    private fun loadBanner() {
        adContainerView = findViewById(R.id.ad_view_container)
        adView = AdView(this)
        adView.adUnitId = ActivitySplash.banner_battery
        adContainerView.addView(adView)
        // The getter is recomputed on each access, so the size matches the current display width.
        val adSize = adSize
        adView.setAdSize(adSize)
        adView.loadAd(ConsentSDK.getAdRequest(this))
    }

    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // The adaptive banner takes its width in dp, so a 1080-pixel screen at density 3.0
            // gives 360.
            val adWidth = (outMetrics.widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
}
