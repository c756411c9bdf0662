package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;

import java.util.ArrayList;

import devices.DeviceInfo;

/**
 * Rows of the connected-devices screen: host name and MAC address.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.Holder> {

    private final ArrayList<DeviceInfo> devices;
    private final Context context;

    public DeviceListAdapter(ArrayList<DeviceInfo> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.device_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DeviceInfo device = devices.get(position);
        holder.title.setText(device.getHostname());
        holder.info.setText(device.getMac() != null ? device.getMac() : context.getString(R.string.net_mac_unknown));
    }

    @Override
    public int getItemCount() {
        return devices.size();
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
