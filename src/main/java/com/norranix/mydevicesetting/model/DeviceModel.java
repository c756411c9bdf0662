/*
 * Holds one list entry, either a title and value or an image resource id. It also has helpers that
 * read screen size, density bucket and data-partition size through the Context passed at creation.
 * Fields start as null or 0 until the screens building the lists call the setters.
 */
package com.norranix.mydevicesetting.model;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

/**
 * One row of a device screen (title and value, or a tile image), and the display and storage
 * figures those screens show.
 */
public class DeviceModel {

    private final Context context;
    private String title;
    private String info;
    private int image;

    public DeviceModel(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The density bucket, e.g. "xhdpi". */
    public String getScreenDensity() {
        // Each check is an upper bound taken in order, so a dpi between buckets goes to the next
        // larger one; 400 dpi is above DENSITY_XHIGH (320) and at most DENSITY_XXHIGH (480),
        // giving "xxhdpi".
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) return "ldpi";
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        return "xxxhdpi";
    }

    /** Bytes of the data partition. */
    public long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Block count times block size; the Long getters keep the product in long range on large
        // partitions.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Counts only blocks available to apps, which can be fewer than all free blocks because
        // some are reserved.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
