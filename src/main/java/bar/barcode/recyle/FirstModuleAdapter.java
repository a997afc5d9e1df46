/*
 * Shows module cards in a RecyclerView. Each card takes its icon, name, detail and bottom text
 * from a ModuleEntry. A tap on the card's root layout sends the card's position to the IntCallback
 * set through setItemClickListener.
 */
package bar.barcode.recyle;

import bar.barcode.R;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bar.barcode.callback.IntCallback;
import bar.barcode.entry.ModuleEntry;

import java.util.List;

public class FirstModuleAdapter extends RecyclerView.Adapter<FirstModuleAdapter.ModuleHolder>
{
    Context context;
    List<ModuleEntry> modules;
    IntCallback listener;

    /**
     * Keeps the caller's list reference, so callers that change the list must notify the adapter
     * themselves.
     */
    public FirstModuleAdapter(Context context, List<ModuleEntry> modules, int userType, List<String> ruleType)
    {
        this.context = context;
        this.modules = modules;
    }

    @NonNull
    @Override
    public ModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the layout params from the
        // XML and leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
        return new ModuleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleHolder holder, int position) {
        // 设置图片
        holder.icon.setImageResource(modules.get(position).getImage_id());
        // 设置标题
        holder.title.setText(modules.get(position).getModule_name());
        // 设置描述
        holder.detail.setText(modules.get(position).getModule_detail());
        // 设置底部
        holder.check.setText(modules.get(position).getModule_check());
        // The listener is reattached on every bind, so the captured position is the one the holder
        // had when it was last bound.
        holder.container.setOnClickListener(view -> handleItemClick(position, view));
    }

    /**
     * The listener is used without a null check, so setItemClickListener must have been called
     * before any card can be tapped.
     */
    private void handleItemClick(int position, View view)
    {
        listener.onResult(position);
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    public void setItemClickListener(IntCallback listener) {
        this.listener=listener;
    }

    /**
     * Finds the card's child views once, when the holder is created, so binding only sets values.
     */
    class ModuleHolder extends RecyclerView.ViewHolder
    {
        ImageView icon;
        TextView title;
        TextView detail;
        TextView check;
        RelativeLayout container;

        public ModuleHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.module_iv);
            title=itemView.findViewById(R.id.iv_title);
            detail=itemView.findViewById(R.id.iv_title_detail);
            check=itemView.findViewById(R.id.iv_check);
            container=itemView.findViewById(R.id.ll_root);
        }
    }
}
