/*
 * Supplies EPCEntity readings to a spinner or list, showing each entry's EPC data and RSSI value
 * in a simple_spinner_dropdown_item row.
 */
package bar.barcode.recyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bar.barcode.R;
import bar.barcode.entry.EPCEntity;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    private Context mContext;

    //填充数据的list
    private List<EPCEntity> mList;

    //构造器
    public SpinnerAdapter(Context mContext, List<EPCEntity> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each call pays for
        // an inflation.
        View view = null;
        //获取子项视图的布局
        view = LayoutInflater.from(mContext).
                inflate(R.layout.simple_spinner_dropdown_item, null);
        if (view != null) {
            TextView cowNumber = view.findViewById(R.id.cow_num);
            TextView cowId = view.findViewById(R.id.cow_id);
            // The size check only covers the empty case; the RSSI value is appended to an empty
            // string because setText with an int would be read as a resource id.
            if (mList.size() > 0) {
                cowId.setText(mList.get(position).getEpcData());
                cowNumber.setText(mList.get(position).getRSSI() + "");
            }
        }
        return view;
    }
}
