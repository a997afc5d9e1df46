/*
 * Supplies MenuItem entries to an Android list widget and shows each entry's content in a TextView
 * inflated from pd_item_suggestion. setSuggestionList replaces the backing list and notifies
 * observers. After that, getCount, getItem and getView all read from the new list.
 */
package bar.barcode.botkit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bar.barcode.R;

import com.sytatia.botlib.MenuItem;

import java.util.ArrayList;

/**
 * * Use for textview of suggestion. * *
 */
public class SuggestionAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<MenuItem> suggestionList;

    public SuggestionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget requests no views before setSuggestionList
        // is called.
        return suggestionList == null ? 0 : suggestionList.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast relies on the inflated layout's root being a
        // TextView.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = (TextView) LayoutInflater.from(this.context).inflate(R.layout.pd_item_suggestion, null);
        }
        MenuItem suggestion = suggestionList.get(position);
        view.setText(suggestion.getContent());
        // The MenuItem is stored as the tag so a click handler can recover the tapped entry from
        // the view alone.
        view.setTag(suggestion);
        return view;
    }

    public void setSuggestionList(ArrayList<MenuItem> suggestionList) {
        // The reference is kept rather than copied, so later changes to this list appear only
        // after another notify.
        this.suggestionList = suggestionList;
        //刷新TextView
        this.notifyDataSetChanged();
    }
}
