/*
 * Opens the device information screen and checks its list of 22 title and value rows against the
 * build constants and the display width. It checks that the first bound row shows the
 * manufacturer, and that back leads to the hub screen.
 */
package com.norranix.mydevicesetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.widget.TextView;

import com.norranix.mydevicesetting.model.DeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {
    @Test
    public void showsTheBuildAndDisplayRowsAndBackGoesToTheHub() {
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Row order is fixed: row 0 is the manufacturer, row 1 the model, and row 21, the last,
        // the screen width in pixels as text.
        assertEquals(22, info.recyclerView.getAdapter().getItemCount());
        DeviceModel model = info.arrayList.get(1);
        assertEquals("Model:", model.getTitle());
        assertEquals(Build.MODEL, model.getInfo());
        DeviceModel width = info.arrayList.get(21);
        assertEquals("Screen Width:", width.getTitle());
        assertEquals(info.getResources().getDisplayMetrics().widthPixels + "", width.getInfo());
        assertEquals("Manufacturer:", ((TextView) info.recyclerView.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
        assertEquals(Build.MANUFACTURER, ((TextView) info.recyclerView.getChildAt(0).findViewById(R.id.row_info)).getText().toString());

        // Back is checked by the activity it starts, which is the hub.
        info.onBackPressed();
        assertEquals(MainActivity2.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
