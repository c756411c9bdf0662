/*
 * Inflates the display test layout once, detached from any parent. The private constructor looks
 * up its buttons, the colour area and the intro views by id a single time, so callers read fields
 * instead of repeating lookups. The constructor is private, so inflate() is the only way to get a
 * binding.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/display_test.xml. */
public final class DisplayTestBinding {
    private final View root;
    public final View startButton;
    public final View backButton;
    public final View colorView;
    public final View passButton;
    public final View failButton;
    public final View introLayout;
    public final View introText;

    private DisplayTestBinding(View root) {
        this.root = root;
        startButton = root.findViewById(R.id.start_button);
        backButton = root.findViewById(R.id.back_button);
        colorView = root.findViewById(R.id.color_view);
        passButton = root.findViewById(R.id.pass_button);
        failButton = root.findViewById(R.id.fail_button);
        introLayout = root.findViewById(R.id.intro_layout);
        introText = root.findViewById(R.id.intro_text);
    }

    public static DisplayTestBinding inflate(LayoutInflater inflater) {
        return new DisplayTestBinding(inflater.inflate(R.layout.display_test, null, false));
    }

    public View getRoot() {
        return root;
    }
}
