/*
 * Inflates the privacy policy layout and keeps its back button and a WebView.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/privacy_policy.xml. */
public final class PrivacyPolicyBinding {
    private final View root;
    public final View backButton;
    public final WebView webView;

    private PrivacyPolicyBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        // Typed as WebView, so callers can load content without a cast.
        webView = root.findViewById(R.id.web_view);
    }

    public static PrivacyPolicyBinding inflate(LayoutInflater inflater) {
        return new PrivacyPolicyBinding(inflater.inflate(R.layout.privacy_policy, null, false));
    }

    public View getRoot() { return root; }
}
