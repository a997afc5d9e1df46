/*
 * Shows string items in rows of the delete-row layout. One click handler shared by the whole
 * adapter reads the row position stored in the view tag and forwards it to the registered
 * listener, and taps are ignored while none is set.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class UpAdapterMedical extends RecyclerView.Adapter<UpAdapterMedical.UpMedicalHolder>
        implements View.OnClickListener
{
    private OnUpMedicalItemClickListener listener;
    private List<String> items;
    private LayoutInflater inflater;

    public UpAdapterMedical(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public UpMedicalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ear_delete, parent, false);
        UpMedicalHolder holder = new UpMedicalHolder(view);
        // The adapter itself handles clicks for every row, so all rows share one listener.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(UpMedicalHolder holder, int position) {
        holder.label.setText(items.get(position));
        // Stores the bound position for onClick and refreshes it on each bind, so recycled rows
        // report their current position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return items.size();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag was set as an Integer on bind, so the cast holds.
            listener.onItemClick((Integer) view.getTag());
        }
    }

    public void setItemClickListener(OnUpMedicalItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnUpMedicalItemClickListener{
        void onItemClick(int position);
    }

    class UpMedicalHolder extends RecyclerView.ViewHolder {
        TextView label;
        public UpMedicalHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_ear);
            ImageView del = itemView.findViewById(R.id.iv_delete);
        }
    }
}
