/*
 * Shows Language entries as a flag, the name with the native name in parentheses, and a mark on
 * the row whose name equals the one given at construction. A tap passes the row's name, native
 * name and Language object to the listener. selectedName is final, so moving the mark takes a new
 * adapter.
 */
package com.norranix.mydevicesetting.lang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;

import java.util.ArrayList;

import locale.Language;

/**
 * Rows of the language screen: flag, name and native name; the row of the current name is marked.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {

    public interface LanguageSelectionListener {
        void onLanguageSelected(String name, String nativeName, Language language);
    }

    private final Context context;
    private final ArrayList<Language> languages;
    /**
     * Compared with each Language.name using equals; a null here marks no row.
     */
    private final String selectedName;
    private final LanguageSelectionListener listener;

    public LanguageAdapter(Context context, ArrayList<Language> languages, String selectedName, LanguageSelectionListener listener) {
        this.context = context;
        this.languages = languages;
        this.selectedName = selectedName;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.lang_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Language language = languages.get(position);
        holder.flag.setImageResource(language.flagResId);
        // A name "French" with native name "Français" shows "French (Français)".
        holder.name.setText(language.name + " (" + language.nativeName + ")");
        // Both branches are set because rows are recycled. INVISIBLE rather than GONE keeps the
        // mark's space, so every row has the same layout.
        holder.mark.setVisibility(language.name.equals(selectedName) ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures the Language bound on this call, so a recycled row reports its
        // current item.
        holder.itemView.setOnClickListener(v -> listener.onLanguageSelected(language.name, language.nativeName, language));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final View mark;

        Holder(View view) {
            super(view);
            flag = view.findViewById(R.id.lang_flag);
            name = view.findViewById(R.id.lang_name);
            mark = view.findViewById(R.id.lang_mark);
        }
    }
}
