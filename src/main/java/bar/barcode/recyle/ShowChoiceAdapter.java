/*
 * Feeds a list of BacterinBean entries into an AdapterView, showing each one's bacterin name and
 * producer in a two-text row built from item_dialog_vet. getView inflates a row only when no
 * recycled view is passed in, and keeps the two TextViews in a ViewHolder tag so reused rows skip
 * the findViewById lookups.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.entry.BacterinBean;
import bar.barcode.util.LogUtils;

import java.util.List;

public class ShowChoiceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<BacterinBean> mDatas;

    public ShowChoiceAdapter(Context context, List<BacterinBean> beanList) {
        mInflater = LayoutInflater.from(context);
        // The list is kept by reference, so later changes by the caller appear only after the
        // adapter is notified; a null list makes getCount throw.
        mDatas = beanList;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dialog_vet, parent, false);
            vh.tv_medical = convertView.findViewById(R.id.tv_medical);
            vh.tv_medical_producter = convertView.findViewById(R.id.tv_medical_producter);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        BacterinBean bean = mDatas.get(position);
        vh.tv_medical.setText(bean.getBacterinname());
        vh.tv_medical_producter.setText(bean.getProducer());
        // Logs the name and producer joined together, once for every row bound.
        LogUtils.e("getBacterinname", bean.getBacterinname() + bean.getProducer());

        return convertView;
    }

    private class ViewHolder {
        TextView tv_medical;
        TextView tv_medical_producter;


    }


}
