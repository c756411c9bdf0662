/*
 * Binds the subscription dialog layout, exposing its cancel and confirm buttons as fields looked
 * up once at construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/dialog_subscription.xml. */
public final class DialogSubscriptionBinding {
    private final View root;
    public final View cancelButton;
    public final View confirmButton;

    private DialogSubscriptionBinding(View root) {
        this.root = root;
        cancelButton = root.findViewById(R.id.cancel_button);
        confirmButton = root.findViewById(R.id.confirm_button);
    }

    /**
     * Uses a null parent, so the inflated root has no parent and its root-level layout attributes
     * are not turned into layout params.
     */
    public static DialogSubscriptionBinding inflate(LayoutInflater inflater) {
        return new DialogSubscriptionBinding(inflater.inflate(R.layout.dialog_subscription, null, false));
    }

    public View getRoot() { return root; }
}
