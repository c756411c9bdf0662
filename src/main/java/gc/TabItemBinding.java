/*
 * Each call of inflate() builds a separate tab item view tree with its own title and icon.
 */
package gc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

/** View binding for layout/tab_item.xml. */
public final class TabItemBinding {
    private final View root;
    /**
     * title and icon are typed TextView and ImageView, so text and images can be set directly.
     */
    public final TextView title;
    public final ImageView icon;

    private TabItemBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        icon = root.findViewById(R.id.icon);
    }

    public static TabItemBinding inflate(LayoutInflater inflater) {
        return new TabItemBinding(inflater.inflate(R.layout.tab_item, null, false));
    }

    public View getRoot() {
        return root;
    }
}
