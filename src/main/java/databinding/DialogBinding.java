/*
 * Binds the dialog layout's settings and cancel buttons once, so callers attach click handlers to
 * the fields directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/dialog.xml. */
public final class DialogBinding {
    private final View root;
    public final View settingsButton;
    public final View cancelButton;

    private DialogBinding(View root) {
        this.root = root;
        settingsButton = root.findViewById(R.id.settings_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    /**
     * The root comes back without a parent, so it can be added to whatever container shows it.
     */
    public static DialogBinding inflate(LayoutInflater inflater) {
        return new DialogBinding(inflater.inflate(R.layout.dialog, null, false));
    }

    public View getRoot() {
        return root;
    }
}
