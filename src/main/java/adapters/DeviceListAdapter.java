/*
 * Binds a list of DeviceInfo to rows built by DeviceAdapter.Holder, so it reuses the shared
 * title/value row layout. The host name goes in the title, and the MAC address goes in the value.
 * The list is kept as passed, so whoever changes it must notify the adapter afterwards.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;
import com.norranix.mydevicesetting.adapter.DeviceAdapter;

import java.util.ArrayList;

import devices.DeviceInfo;

/**
 * Rows of the connected-devices screen: host name and MAC address.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {

    private final ArrayList<DeviceInfo> devices;
    private final Context context;

    public DeviceListAdapter(ArrayList<DeviceInfo> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    @NonNull
    @Override
    public DeviceAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceAdapter.Holder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceAdapter.Holder holder, int position) {
        DeviceInfo device = devices.get(position);
        holder.title.setText(device.getHostname());
        // A null MAC falls back to the net_mac_unknown string resource; any other value, empty
        // included, is shown as it is.
        holder.info.setText(device.getMac() != null ? device.getMac() : context.getString(R.string.net_mac_unknown));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
