/*
 * Binds scanned Wi-Fi networks to the shared title/value row: the SSID is the title, and the value
 * is one formatted line of security, protection, signal level, frequency, channel width and
 * distance. Tapping a row starts DetailActivity with the same values as string extras, so the
 * detail screen gets text rather than the NetworkItem.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.adapter.DeviceAdapter;
import com.norranix.mydevicesetting.activity.DetailActivity;

import java.util.List;
import java.util.Locale;

import networks.NetworkItem;

/**
 * Rows of the Wi-Fi scan; a row opens DetailActivity with that network's values.
 */
public class NetworkListAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

    private final List<NetworkItem> items;
    private final Context context;

    public NetworkListAdapter(List<NetworkItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public DeviceAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceAdapter.Holder holder, int position) {
        NetworkItem item = items.get(position);
        // Built once here so the row text and the click extras carry exactly the same frequency
        // text.
        String frequency = String.valueOf(item.getFrequency());
        // Locale.US keeps a dot as the decimal mark whatever the device language; a distance of
        // 12.345 becomes "12.3".
        String distance = String.format(Locale.US, "%.1f", item.getDistance());
        holder.title.setText(item.getSsid());
        // The arguments fill net_row_info's placeholders in this order, so reordering them here or
        // in the resource moves values to the wrong place.
        holder.info.setText(context.getString(R.string.net_row_info, item.getSecurity(),
                context.getString(item.isProtected() ? R.string.net_protected : R.string.net_not_protected),
                item.getLevel(), frequency, item.getChannelWidth(), distance));
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity. The listener is set
        // again on every bind, which replaces the one a recycled row held for its previous item.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, DetailActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("name", item.getSsid())
                .putExtra("Security", item.getSecurity())
                .putExtra("HasPassword", item.isProtected() ? "Yes" : "No")
                .putExtra("Level", String.valueOf(item.getLevel()))
                .putExtra("Frequency", frequency)
                .putExtra("ChannelWidth", String.valueOf(item.getChannelWidth()))
                .putExtra("Distance", distance)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
