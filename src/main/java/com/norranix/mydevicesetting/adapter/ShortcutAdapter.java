/*
 * Shows DeviceModel items as tiles whose icon and label both come from each item's image resource
 * id. A tap reports the tile's current adapter position and the clicked view to the listener given
 * at construction, and that listener decides what happens.
 */
package com.norranix.mydevicesetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.model.DeviceModel;

import java.util.ArrayList;

/**
 * Icon tiles of the setting shortcuts; a click reports the tile's position.
 */
public class ShortcutAdapter extends RecyclerView.Adapter<ShortcutAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int pos, View view);
    }

    private final Context context;
    private final ArrayList<DeviceModel> items;
    private final OnItemClickListener listener;

    public ShortcutAdapter(Context context, ArrayList<DeviceModel> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the stored context rather than from the parent's context.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.shortcut_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        int image = items.get(position).getImage();
        // Each item needs a real drawable id: an unset image is 0, and getResourceEntryName throws
        // Resources.NotFoundException for it.
        holder.icon.setImageResource(image);
        // The tiles have no art of their own, so the drawable's name ("data_usage") is their word.
        holder.label.setText(context.getResources().getResourceEntryName(image).replace('_', ' '));
        // The position is read at click time rather than captured from position, so it stays right
        // after items move. It is RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.shortcut_icon);
            label = view.findViewById(R.id.shortcut_label);
        }
    }
}
