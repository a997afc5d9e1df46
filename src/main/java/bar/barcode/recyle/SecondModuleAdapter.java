/*
 * Shows module cards in a RecyclerView with icon, name, detail and bottom text from each
 * ModuleEntry. A tap on a card's root sends its position to the IntCallback set through
 * setItemClickListener. The constructor logs the rule list and user type it is given.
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
import bar.barcode.util.ScanLog;

import java.util.List;

public class SecondModuleAdapter extends RecyclerView.Adapter<SecondModuleAdapter.SecondModuleHolder>
{
    Context context;
    List<ModuleEntry> modules;
    IntCallback listener;

    public SecondModuleAdapter(Context context, List<ModuleEntry> modules, int userType, List<String> ruleType)
    {
        this.context = context;
        this.modules = modules;
        // toString is called on ruleType, so it must not be null.
        ScanLog.log("rooleName:", ruleType.toString()+":"+userType);
    }

    @NonNull
    @Override
    public SecondModuleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so RecyclerView attaches the view while the layout params from
        // the XML still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
        return new SecondModuleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SecondModuleHolder holder, int position) {
        // 设置图片
        holder.icon.setImageResource(modules.get(position).getImage_id());
        // 设置标题
        holder.title.setText(modules.get(position).getModule_name());
        // 设置描述
        holder.detail.setText(modules.get(position).getModule_detail());
        // 设置底部
        holder.check.setText(modules.get(position).getModule_check());
        // Reattached on every bind with the position at bind time.
        holder.container.setOnClickListener(view -> handleItemClick(position, view));
    }

    private void handleItemClick(int position, View view)
    {
        // No null check is made here, so a callback must be set before cards can be tapped.
        listener.onResult(position);
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Only one callback is kept; each call replaces the last.
     */
    public void setItemClickListener(IntCallback listener) {
        this.listener=listener;
    }

    class SecondModuleHolder extends RecyclerView.ViewHolder
    {
        ImageView icon;
        TextView title;
        TextView detail;
        TextView check;
        RelativeLayout container;

        /**
         * Child views are found once per holder, so binding only assigns values.
         */
        public SecondModuleHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.module_iv);
            title=itemView.findViewById(R.id.iv_title);
            detail=itemView.findViewById(R.id.iv_title_detail);
            check=itemView.findViewById(R.id.iv_check);
            container=itemView.findViewById(R.id.ll_root);
        }
    }
}
