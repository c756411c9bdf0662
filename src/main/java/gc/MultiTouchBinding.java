/*
 * Inflates the multi-touch test layout with no parent. Its private constructor gathers the result
 * and hint texts, the back, show-result, pass and fail buttons, and the test and touch areas.
 * Every field is a plain View, so callers must cast to reach subtype methods such as setting text.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;

import com.norranix.mydevicesetting.R;

/** View binding for layout/multi_touch.xml. */
public final class MultiTouchBinding {
    private final View root;
    public final View resultText;
    public final View backButton;
    public final View showResultButton;
    public final View passButton;
    public final View failButton;
    public final View hintText;
    public final View testArea;
    public final View touchArea;

    private MultiTouchBinding(View root) {
        this.root = root;
        resultText = root.findViewById(R.id.result_text);
        backButton = root.findViewById(R.id.back_button);
        showResultButton = root.findViewById(R.id.show_result_button);
        passButton = root.findViewById(R.id.pass_button);
        failButton = root.findViewById(R.id.fail_button);
        hintText = root.findViewById(R.id.hint_text);
        testArea = root.findViewById(R.id.test_area);
        touchArea = root.findViewById(R.id.touch_area);
    }

    public static MultiTouchBinding inflate(LayoutInflater inflater) {
        return new MultiTouchBinding(inflater.inflate(R.layout.multi_touch, null, false));
    }

    public View getRoot() {
        return root;
    }
}
