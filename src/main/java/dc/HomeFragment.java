package dc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.norranix.mydevicesetting.R;

import lc.PrefStore;

/**
 * Home tab: how many hardware tests have passed.
 */
public class HomeFragment extends Fragment {

    private LinearLayout list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_list, container, false);
        list = root.findViewById(R.id.tab_rows);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a test that just finished is counted.
        list.removeAllViews();
        TabRows.add(list, "Tests passed: " + new PrefStore(requireContext()).getCount(), null);
    }
}
