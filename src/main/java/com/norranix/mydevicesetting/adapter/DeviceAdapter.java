/*
 * RecyclerView adapter that shows a list of DeviceModel as title/value rows. Its nested Holder
 * inflates the row layout from the parent on its own, so other adapters build the same row just by
 * calling new Holder(parent).
 */
package com.norranix.mydevicesetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.model.DeviceModel;

import java.util.ArrayList;

/**
 * Title and value rows of the device screens.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

    private final ArrayList<DeviceModel> items;

    /**
     * The context parameter is not stored; rows are inflated from the parent's context instead.
     */
    public DeviceAdapter(Context context, ArrayList<DeviceModel> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The model is read on every bind, so a changed title or info appears once the adapter is
        // notified for that position.
        holder.title.setText(items.get(position).getTitle());
        holder.info.setText(items.get(position).getInfo());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A title/value row (layout/device_row.xml); the app's other title/value lists use it too. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView info;

        public Holder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the row's root layout params are built for it.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.device_row, parent, false));
            title = itemView.findViewById(R.id.row_title);
            info = itemView.findViewById(R.id.row_info);
        }
    }
}
