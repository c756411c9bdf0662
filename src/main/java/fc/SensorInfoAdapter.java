package fc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norranix.mydevicesetting.R;

import java.util.ArrayList;

import kc.SensorInfoItem;

/**
 * Label/value rows of the sensor details screen.
 */
public class SensorInfoAdapter extends RecyclerView.Adapter<SensorInfoAdapter.Holder> {

    private final ArrayList<SensorInfoItem> items;
    private final Context context;

    public SensorInfoAdapter(ArrayList<SensorInfoItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.device_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.label.setText(items.get(position).getLabel());
        holder.value.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.row_title);
            value = view.findViewById(R.id.row_info);
        }
    }
}
