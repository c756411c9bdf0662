package com.norranix.mydevicesetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

    private final Context context;
    private final ArrayList<DeviceModel> items;

    public DeviceAdapter(Context context, ArrayList<DeviceModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.device_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        holder.info.setText(items.get(position).getInfo());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView info;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.row_title);
            info = view.findViewById(R.id.row_info);
        }
    }
}
