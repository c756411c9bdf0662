/*
 * Binds the compass screen layout, looking up its title text and back button once each in the
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/compass.xml. */
public final class CompassBinding {
    private final View root;
    public final TextView titleText;
    public final View backButton;

    private CompassBinding(View root) {
        this.root = root;
        titleText = root.findViewById(R.id.title_text);
        backButton = root.findViewById(R.id.back_button);
    }

    /**
     * Returns a detached root with no parent, which the caller places.
     */
    public static CompassBinding inflate(LayoutInflater inflater) {
        return new CompassBinding(inflater.inflate(R.layout.compass, null, false));
    }

    public View getRoot() {
        return root;
    }
}
