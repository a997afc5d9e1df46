/*
 * List adapter for GrantBoxInfomNew boxes: each row shows box code, task number, package count,
 * identifier count and sign-in time, with a selectable mark and a per-row button. Selection lives
 * in each item's isChecked field; a tap flips it and calls notifyDataSetChanged, which rebinds the
 * visible rows. Every bind of a non-null item also totals the checked boxes, packages and
 * identifiers over the whole list and passes a summary string to the GetString callback, so the
 * caller receives a fresh total after each change.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.entry.GrantBoxInfomNew;
import bar.barcode.interfac.GetString;
import bar.barcode.util.LvButtonClick;
import bar.barcode.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrantBoxAdapter extends BaseAdapter{

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<GrantBoxInfomNew> mDatas;
    /**
     * One listener shared by every row's button; rows are told apart by the position stored in the
     * button's tag.
     */
    private LvButtonClick click;
    private GetString getString;
    private List<GrantBoxInfomNew> list_choiced=new ArrayList<>();
    /**
     * Keyed by position; each tap stores the negation of that row's new isChecked value.
     */
    public Map<Integer, Boolean> selected;

    public GrantBoxAdapter(Context mContext, List<GrantBoxInfomNew> mDatas, LvButtonClick click,GetString getString) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.click = click;
        this.getString=getString;
        this.selected = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        if (mDatas == null || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Builds the row views once and caches them in a holder kept as the view's tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_first_grant_box_new, null);
            holder = new ViewHolder();
            holder.mItemBag = convertView.findViewById(R.id.item_bag);
            holder.mOne = convertView.findViewById(R.id.one);
            holder.mTwo = convertView.findViewById(R.id.two);
            holder.mThree = convertView.findViewById(R.id.three);
            holder.mFour = convertView.findViewById(R.id.four);
            holder.mFive = convertView.findViewById(R.id.five);
            holder.mBtnGrantPackage = convertView.findViewById(R.id.btn_grant_package);
            holder.ll_root=convertView.findViewById(R.id.ll_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GrantBoxInfomNew item = mDatas.get(position);
        if (item != null) {
            // The tag is refreshed on every bind, so a click on a recycled button reports the row
            // it currently shows.
            holder.mBtnGrantPackage.setTag(position);
            /*"赋码"按钮点击监听*/
            holder.mBtnGrantPackage.setOnClickListener(click);
            holder.mOne.setText(formatLvStr("箱号",item.getBoxcode()));
            holder.mFive.setText(formatLvStr("签收时间", TimeUtil.formatTime(item.getRecievedate())));
            holder.mTwo.setText(formatLvInt("任务号",item.getApplyid()));
            holder.mThree.setText(formatLvInt("包含包数",item.getPackageamount()));
            holder.mFour.setText(formatLvInt("标识数量",item.getEarmarkamount()));

            if (selected.containsKey(position)) {
                holder.mItemBag.setSelected(true);
            } else {
                holder.mItemBag.setSelected(false);
            }
            // isChecked, not the selected map, decides the mark shown.
            holder.mItemBag.setSelected(item.isChecked);
            holder.ll_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(holder.mItemBag.isSelected()){
                        holder.mItemBag.setSelected(false);
                        item.isChecked =false;
                    }else{
                        holder.mItemBag.setSelected(true);
                        item.isChecked = true;
                    }
                    selected.put(position, !item.isChecked);
                    // Rebinding runs getView again, which updates this row and recomputes the
                    // totals sent to the callback.
                    notifyDataSetChanged();
                }
            });
            holder.mItemBag.setOnClickListener(view -> {
                if(holder.mItemBag.isSelected()){
                    holder.mItemBag.setSelected(false);
                    item.isChecked =false;
                }else{
                    holder.mItemBag.setSelected(true);
                    item.isChecked = true;
                }
                selected.put(position, !item.isChecked);
                notifyDataSetChanged();
            });
            // Recounts over all items on each bind, so one refresh calls the callback once per
            // bound row with the same totals. Example: two checked boxes with 3 and 2 packages and
            // 30 and 20 identifiers give 2 boxes, 5 packages and 50 identifiers.
            int earmarkamount_all =0,packageamount_all=0,boxamount_all=0;
            for(int i=0;i<mDatas.size();i++){
                if(mDatas.get(i).isChecked){
                    boxamount_all++;
                    packageamount_all+=mDatas.get(i).getPackageamount();
                    earmarkamount_all+=mDatas.get(i).getEarmarkamount();
                }
            }
            // Concatenating the Spanned values yields a plain String, so the callback receives
            // text rather than a Spanned.
            String choiceInfo="共选中 "+format(boxamount_all)+"箱 "+format(packageamount_all)+
                    "包"+format(earmarkamount_all)+"标识";
            getString.getString(choiceInfo);
        }

        return convertView;
    }
    public static class ViewHolder {
        ImageView mItemBag;
        TextView mOne;
        TextView mTwo;
        TextView mThree;
        TextView mFour;
        TextView mFive;
        Button mBtnGrantPackage;
        LinearLayout ll_root;
    }
    /**
     * Builds a black label, a colon, two non-breaking spaces and the value as HTML, then parses it
     * with Html.fromHtml; key and value are inserted unescaped, so any markup in them is parsed
     * too.
     */
    public Spanned formatLvStr(String key,String value){
        String finalHtmlText = "<font color='#000000'  size='5'>"+key+"</font>:&nbsp;&nbsp;<font color='#000000'>"+value+"</font>";
        return Html.fromHtml(finalHtmlText);
    }
    /**
     * Wraps the number in a red font tag; 5 becomes a red 5.
     */
    public Spanned format(int value){
        String finalHtmlText = "<font color='#EE6363'  size='5'>"+String.valueOf(value)+"</font>";
        return Html.fromHtml(finalHtmlText);
    }
    /**
     * Same layout as formatLvStr with the int written via String.valueOf, so key 任务号 and 12 give
     * 任务号:  12.
     */
    public Spanned formatLvInt(String key,int value){
        String finalHtmlText = "<font color='#000000'  size='5'>"+key+"</font>:&nbsp;&nbsp;<font color='#000000'>"+String.valueOf(value)+"</font>";
        return Html.fromHtml(finalHtmlText);
    }
}
