/*
 * Inflates one tab_row TextView, sets its text and click listener, appends it to the given list,
 * and returns the row.
 */
package dc;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norranix.mydevicesetting.R;

/**
 * The plain text rows of the main screen's tabs (layout/tab_list.xml, layout/tab_row.xml).
 */
class TabRows {

    static TextView add(LinearLayout list, String text, View.OnClickListener listener) {
        // Inflating with the list as parent but without attaching gives the row the list's layout
        // params, and addView then adds it. A null listener, as the Home tab passes, leaves
        // nothing to run on tap.
        TextView row = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.tab_row, list, false);
        row.setText(text);
        row.setOnClickListener(listener);
        list.addView(row);
        return row;
    }
}
