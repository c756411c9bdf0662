/*
 * Shows a list of SensorInfoItem entries as rows. It reuses DeviceAdapter.Holder for the row view
 * and fills its title with each item's label and its info with the value.
 */
package fc;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.adapter.DeviceAdapter;

import java.util.ArrayList;

import kc.SensorInfoItem;

/**
 * Label/value rows of the sensor details screen.
 */
public class SensorInfoAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

    private final ArrayList<SensorInfoItem> items;

    public SensorInfoAdapter(ArrayList<SensorInfoItem> items, Context context) {
        // Keeps the list it is given without copying it, so later changes to that list appear once
        // the adapter is notified.
        this.items = items;
    }

    @NonNull
    @Override
    public DeviceAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row creation is left to DeviceAdapter.Holder's constructor, which takes the parent.
        return new DeviceAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceAdapter.Holder holder, int position) {
        // Row count and binding both read the same list, so an empty list shows no rows.
        holder.title.setText(items.get(position).getLabel());
        holder.info.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
