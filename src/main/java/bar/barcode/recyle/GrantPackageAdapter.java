/*
 * Adapter that lists package records (GrantPackageInfoNew) with a selectable check mark per row,
 * and reports a running total of the selection through a StringCallback. Each getView fills a
 * cached GrantViewHolder, draws the check state from the item's isChecked flag, wires both the row
 * and the check icon to flip that flag, and then counts all checked packages. Clicking calls
 * notifyDataSetChanged, which redraws visible rows and so calls getView again. That second pass
 * recomputes the totals and passes them to the callback. The list is held by reference, so the
 * caller's list and this adapter see the same items and flags.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.callback.StringCallback;
import bar.barcode.entry.GrantPackageInfoNew;
import bar.barcode.util.DateFormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrantPackageAdapter extends BaseAdapter {
    protected List<GrantPackageInfoNew> grantPackages;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Keyed by row position; created empty here and written by the click handlers below.
     */
    public Map<Integer, Boolean> checkedStates;

    private StringCallback callback;
    public GrantPackageAdapter(Context context,List<GrantPackageInfoNew> grantPackages,StringCallback callback){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.grantPackages = grantPackages;
        this.callback = callback;
        checkedStates = new HashMap<Integer, Boolean>();
    }

    /**
     * Wraps the number in an HTML font tag and parses it with Html.fromHtml into a styled Spanned.
     */
    public Spanned formatRedCount(int count) {
        return Html.fromHtml("<font color='#EE6363'  size='5'>" + String.valueOf(count) + "</font>");
    }

    /**
     * Builds "label:" followed by two non-breaking spaces and then the number, all in black, as a
     * Spanned.
     */
    public Spanned formatLabelCount(String label, int num) {
        return Html.fromHtml("<font color='#000000'  size='5'>" + label + "</font>:&nbsp;&nbsp;<font color='#000000'>" + String.valueOf(num) + "</font>");
    }

    /**
     * Same layout as formatLabelCount, but for a text value.
     */
    public Spanned formatLabelText(String label, String text) {
        return Html.fromHtml("<font color='#000000'  size='5'>" + label + "</font>:&nbsp;&nbsp<font color='#000000'>" + text + "</font>");
    }

    public int getCount() {
        return this.grantPackages.size();
    }

    /**
     * Returns null for a null list or a position past the end, instead of throwing.
     */
    public Object getItem(int position) {
        if (grantPackages != null && position < grantPackages.size())
            return grantPackages.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        GrantViewHolder holder;
        // The view lookups run only when a row is first inflated; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.listitem_grant_package_ex,
                    null);
            holder = new GrantViewHolder();
            holder.checkBox = convertView.findViewById(R.id.cb_select);
            holder.packageNumberView = convertView.findViewById(R.id.tv_package_number);
            holder.applyIdView = convertView.findViewById(R.id.tv_applyid);
            holder.countView = convertView.findViewById(R.id.tv_count);

            holder.dateView = convertView.findViewById(R.id.tv_date);
            holder.itemLayout = convertView.findViewById(R.id.lay_item);

            convertView.setTag(holder);
        } else {
            holder = (GrantViewHolder) convertView.getTag();
        }


        // The package and date fields are formatted through the helpers above; the date goes
        // through DateFormatUtil.formatDisplayTime first.
        GrantPackageInfoNew grantPackage = grantPackages.get(position);

        if(grantPackage != null){
            holder.packageNumberView.setText(formatLabelText("包号", grantPackage.getPackagenumber()));
            holder.applyIdView.setText(formatLabelCount("任务号", grantPackage.getApplyid()));
            holder.countView.setText(formatLabelCount("标识数量", grantPackage.getNums()));
            holder.dateView.setText(formatLabelText("签收时间", DateFormatUtil.formatDisplayTime(grantPackage.getRecievedate())));

            if(checkedStates.containsKey(position)){
                holder.checkBox.setSelected(true);;
            }else{
                holder.checkBox.setSelected(false);
            }

            // The check mark that is finally drawn comes from the item's own isChecked flag.
            holder.checkBox.setSelected(grantPackage.isChecked);

            // The row and the check icon share the same toggle: flip the icon, copy the new state
            // into isChecked, then redraw. The redraw leads to getView recounting the totals.
            holder.itemLayout.setOnClickListener(view -> {
                if (holder.checkBox.isSelected()){
                    holder.checkBox.setSelected(false);
                    grantPackage.isChecked = false;;
                }else{
                    holder.checkBox.setSelected(true);
                    grantPackage.isChecked = true;;
                }

                checkedStates.put(position, !grantPackage.isChecked);
                notifyDataSetChanged();
            });

            // Same toggle as the row click, so tapping either one has the same effect.
            holder.checkBox.setOnClickListener(view -> {
                if (holder.checkBox.isSelected()){
                    holder.checkBox.setSelected(false);
                    grantPackage.isChecked = false;;
                }else{
                    holder.checkBox.setSelected(true);
                    grantPackage.isChecked = true;;
                }

                checkedStates.put(position, !grantPackage.isChecked);
                notifyDataSetChanged();
            });

            // 更新统计信息
            int tobePackageNum = 0;
            // Scans the whole list, not only the visible rows. For example, two checked packages
            // with nums 100 and 50 give 2 packages and 150 marks.
            int tobeBreed = 0;
            for (int i = 0; i < grantPackages.size(); i++) {
                if (grantPackages.get(i).isChecked) {
                    tobeBreed += grantPackages.get(i).getNums();
                    tobePackageNum += 1;
                }
            }

            // The two counts are joined into plain text by string concatenation, giving for
            // instance "共选中 2包 150标识".
            String selectedCount = "共选中 " + formatRedCount(tobePackageNum) + "包 "
                    + formatRedCount(tobeBreed)+"标识";

            // Called once for every getView call that finds a non-null item, so the listener
            // receives the same summary many times per redraw.
            callback.onSuccess(selectedCount);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    public static class GrantViewHolder {
        TextView packageNumberView;
        TextView applyIdView;
        TextView countView;
        TextView dateView;
        ImageView checkBox;
        LinearLayout itemLayout;
    }
}
