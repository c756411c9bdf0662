package fragments;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.norranix.mydevicesetting.R;

/**
 * Map snapshot behind the compass. There is no map renderer here: the snapshot is a plain placeholder
 * bitmap, one colour per map type, handed to the callback when the fragment starts.
 */
public class MapSnapshotFragment extends Fragment {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    private BitmapCallback callback;
    private String mapType;

    /** For the framework when it restores the fragment; the screen then puts a new one in its place. */
    public MapSnapshotFragment() {
    }

    public MapSnapshotFragment(BitmapCallback callback) {
        this.callback = callback;
    }

    public MapSnapshotFragment setMapType(String mapType) {
        this.mapType = mapType;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(getString(R.string.satellite_type).equals(mapType) ? Color.rgb(0x2F, 0x3B, 0x2A) : Color.rgb(0x5C, 0x8A, 0x6E));
        callback.onBitmapReady(bitmap);
    }
}
