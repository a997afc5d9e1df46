/*
 * Adapter that shows a list of EPCEntity items, one row per entry, with the EPC data and RSSI
 * value as text.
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

public class EpcAdapter extends BaseAdapter{

    private Context context;
    private List<EPCEntity> epcList;

    public EpcAdapter(Context context,List<EPCEntity> epcList)
    {
        this.context = context;
        this.epcList = epcList;
    }

    @Override
    public int getCount() {
        return epcList.size();
    }

    @Override
    public Object getItem(int position) {
        return epcList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated from listitem_epc_ex on every call, with no parent, and then
        // filled from the item at position.
        final View layout=LayoutInflater.from(context).inflate(R.layout.listitem_epc_ex, null);
        if (null!=layout){
            TextView tvEpc=layout.findViewById(R.id.tv_epc);
            TextView tvRssi=layout.findViewById(R.id.tv_epcrssi);

            // The size check guards the two get(position) calls; RSSI is turned into text by
            // joining it to an empty string.
            if(epcList.size()>0){
                tvEpc.setText(epcList.get(position).getEpcData());
                tvRssi.setText(""+epcList.get(position).getRSSI());
            }
        }
        return layout;
    }
}
