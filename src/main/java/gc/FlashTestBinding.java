/*
 * Inflates the flash test layout without a parent and keeps its start, pass, fail and back buttons
 * and the result area as fields, found once.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/flash_test.xml. */
public final class FlashTestBinding {
    private final View root;
    public final View startButton;
    public final View passButton;
    public final View failButton;
    public final View backButton;
    public final View resultLayout;

    private FlashTestBinding(View root) {
        this.root = root;
        startButton = root.findViewById(R.id.start_button);
        passButton = root.findViewById(R.id.pass_button);
        failButton = root.findViewById(R.id.fail_button);
        backButton = root.findViewById(R.id.back_button);
        resultLayout = root.findViewById(R.id.result_layout);
    }

    /**
     * This is the only way to get an instance. The returned root is not attached to anything, so
     * the caller still has to place it.
     */
    public static FlashTestBinding inflate(LayoutInflater inflater) {
        return new FlashTestBinding(inflater.inflate(R.layout.flash_test, null, false));
    }

    public View getRoot() {
        return root;
    }
}
