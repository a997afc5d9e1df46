/*
 * Shows module cards the same way as the other module adapters, then restyles the bottom label of
 * some positions according to a category code. Category 7 marks positions 4 and 5, category 6
 * marks only 5, categories 2 to 5 mark positions 3 to 5, and any other category marks positions 2
 * to 5. Each marked card gets a new background, text colour and one of three fixed labels.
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

public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleHolder2>
{
    Context context;
    List<ModuleEntry> modules;
    IntCallback listener;
    String category;

    @NonNull
    @Override
    public ModuleHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_module, parent, false);
        return new ModuleHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ModuleHolder2 holder, int position) {
        // 设置图片
        holder.icon.setImageResource(modules.get(position).getImage_id());
        // 设置标题
        holder.title.setText(modules.get(position).getModule_name());
        // 设置描述
        holder.detail.setText(modules.get(position).getModule_detail());
        // 设置底部
        holder.check.setText(modules.get(position).getModule_check());
        holder.container.setOnClickListener(view -> handleItemClick(position, view));
        // the category decides which modules are marked with the level that has to check them
        if (category.equals("7")) {
            // Example: with category 7, position 4 gets the highlighted label while position 3
            // keeps the bottom text from its ModuleEntry.
            if (position == 5 || position == 4) {
                holder.check.setBackgroundResource(R.drawable.et_background);
                holder.check.setTextColor(context.getResources().getColor(R.color.bg_voice_btn));
                holder.check.setText("\u533a\u53bf\u7ea7");
            }
        } else if (category.equals("6")) {
            if (position == 5) {
                holder.check.setBackgroundResource(R.drawable.et_background);
                holder.check.setTextColor(context.getResources().getColor(R.color.bg_voice_btn));
                holder.check.setText("\u533a\u53bf\u7ea7");
            }
        } else if (category.equals("4") || category.equals("5") ||
                category.equals("2") || category.equals("3")) {
            // Four category codes share this branch and its single label.
            if (position == 5 || position == 4 || position == 3) {
                holder.check.setBackgroundResource(R.drawable.et_background);
                holder.check.setTextColor(context.getResources().getColor(R.color.bg_voice_btn));
                holder.check.setText("\u4e61\u9547\u7ea7");
            }
        } else {
            // Any category not matched above, including unknown codes, lands here and highlights
            // four positions with a combined label.
            if (position == 5 || position == 4 || position == 3 || position == 2) {
                holder.check.setBackgroundResource(R.drawable.et_background);
                holder.check.setTextColor(context.getResources().getColor(R.color.bg_voice_btn));
                holder.check.setText("\u533a\u53bf,\u4e61\u9547\u7ea7");
            }
        }
    }
    private void handleItemClick(int position, View view)
    {
        listener.onResult(position);
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Same lookups as the other module holders, against the same item layout.
     */
    class ModuleHolder2 extends RecyclerView.ViewHolder
    {
        ImageView icon;
        TextView title;
        TextView detail;
        TextView check;
        RelativeLayout container;

        public ModuleHolder2(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.module_iv);
            title=itemView.findViewById(R.id.iv_title);
            detail=itemView.findViewById(R.id.iv_title_detail);
            check=itemView.findViewById(R.id.iv_check);
            container=itemView.findViewById(R.id.ll_root);
        }
    }
}
