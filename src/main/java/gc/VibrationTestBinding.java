/*
 * Inflates the vibration test layout with no parent. The private constructor looks up its start,
 * yes, no and back buttons and the result area once.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/vibration_test.xml. */
public final class VibrationTestBinding {
    private final View root;
    public final View startButton;
    public final View yesButton;
    public final View noButton;
    public final View backButton;
    public final View resultLayout;

    private VibrationTestBinding(View root) {
        this.root = root;
        startButton = root.findViewById(R.id.start_button);
        yesButton = root.findViewById(R.id.yes_button);
        noButton = root.findViewById(R.id.no_button);
        backButton = root.findViewById(R.id.back_button);
        resultLayout = root.findViewById(R.id.result_layout);
    }

    /**
     * This is the only entry point. Each call inflates a new, unattached view tree that the caller
     * must add to a window or container.
     */
    public static VibrationTestBinding inflate(LayoutInflater inflater) {
        return new VibrationTestBinding(inflater.inflate(R.layout.vibration_test, null, false));
    }

    public View getRoot() {
        return root;
    }
}
