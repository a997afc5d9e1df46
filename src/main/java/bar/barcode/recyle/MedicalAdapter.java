/*
 * Lists vaccine entries as rows showing producer and name. A single click handler shared by the
 * whole adapter reads each row's position from its tag and passes it to the registered
 * OnMedicalItemClickListener.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bar.barcode.entry.BacterinBean;

import java.util.List;

public class MedicalAdapter extends RecyclerView.Adapter<MedicalAdapter.MedicalHolder>
        implements View.OnClickListener
{
    private LayoutInflater inflater;
    private List<BacterinBean> beans;
    private OnMedicalItemClickListener listener;

    @Override
    public MedicalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the first parent's context, because the adapter
        // holds no context of its own.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.item_dialog_vet, parent, false);
        MedicalHolder holder = new MedicalHolder(view);
        // The adapter itself handles clicks for every row, so all rows share one listener object.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(MedicalHolder holder, int position) {
        holder.producer.setText(beans.get(position).getProducer());
        holder.name.setText(beans.get(position).getBacterinname());
        // The tag carries the bound position to onClick. It is refreshed on each bind, so a
        // recycled row reports the position it shows now.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // The tag is set as an Integer on bind, so the unboxing cast holds. Taps are ignored
            // while no listener is registered.
            listener.onItemClick((Integer) view.getTag());
        }
    }

    public void setItemClickListener(OnMedicalItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnMedicalItemClickListener{
        void onItemClick(int position);
    }

    class MedicalHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView producer;
        public MedicalHolder(View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.tv_medical);
            producer=itemView.findViewById(R.id.tv_medical_producter);
        }
    }
}
