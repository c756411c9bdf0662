/*
 * Supplies the intro pages from two parallel string-resource arrays. onCreateViewHolder inflates
 * intro_page and caches its two TextViews in a Holder. onBindViewHolder then sets both texts from
 * the arrays at the page's position.
 */
package fc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;

/**
 * The three pages of the intro (InfoActivity's ViewPager2): a title and a text each.
 */
public class IntroAdapter extends RecyclerView.Adapter<IntroAdapter.Holder> {

    /**
     * TITLES and TEXTS are paired by index. The page count comes from TITLES alone, so TEXTS must
     * be at least as long.
     */
    private static final int[] TITLES = {R.string.intro_title_1, R.string.intro_title_2, R.string.intro_title_3};
    private static final int[] TEXTS = {R.string.intro_text_1, R.string.intro_text_2, R.string.intro_text_3};
    private final Context context;

    public IntroAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, as RecyclerView expects, so the page gets
        // the parent's layout params.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.intro_page, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // setText with an int looks up the string resource, so position 0 shows intro_title_1 and
        // intro_text_1.
        holder.title.setText(TITLES[position]);
        holder.text.setText(TEXTS[position]);
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    /**
     * Caches the two TextViews so binding a page does not repeat findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView text;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.intro_title);
            text = view.findViewById(R.id.intro_text);
        }
    }
}
