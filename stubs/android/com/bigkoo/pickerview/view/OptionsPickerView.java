// Stand-in for Android-PickerView 4.x's view.OptionsPickerView (not served by any registry here):
// a dialog with up to three linked NumberPickers (the second level's list depends on the first,
// the third on both) and a confirm button that reports the three positions. Items show their
// getPickerViewText() where they are IPickerViewData, as the library's wheels do, else toString().
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * A confirm reports the three wheel positions with a null view in this stub, unlike the library,
 * which hands the listener the view that was clicked. The lists and selections reach the wheels
 * only when show() fills them, and a selection outside its list falls back to the first item.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final String title;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1, option2, option3;
    private NumberPicker picker1, picker2, picker3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title) {
        super(context);
        this.listener = listener;
        this.title = title;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @Override
    protected Dialog createDialog() {
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        picker1 = addPicker(wheels);
        picker2 = addPicker(wheels);
        picker3 = addPicker(wheels);
        picker1.setOnValueChangedListener((picker, oldValue, newValue) -> {
            fill(picker2, level2(newValue), 0);
            fill(picker3, level3(newValue, 0), 0);
        });
        picker2.setOnValueChangedListener((picker, oldValue, newValue) ->
                fill(picker3, level3(picker1.getValue(), newValue), 0));
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue(), null);
                    }
                })
                .create();
    }

    @Override
    protected void onShow() {
        int first = fill(picker1, options1Items, option1);
        int second = fill(picker2, level2(first), option2);
        fill(picker3, level3(first, second), option3);
    }

    private NumberPicker addPicker(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private List<?> level2(int first) {
        return options2Items != null && first < options2Items.size() ? options2Items.get(first) : null;
    }

    private List<?> level3(int first, int second) {
        if (options3Items == null || first >= options3Items.size() || options3Items.get(first) == null) {
            return null;
        }
        List<List<T>> lists = options3Items.get(first);
        return second < lists.size() ? lists.get(second) : null;
    }

    /** Shows the items on the picker (hidden when there are none) and selects one; returns it. */
    private static int fill(NumberPicker picker, List<?> items, int selected) {
        int count = items == null ? 0 : items.size();
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                Object item = items.get(i);
                labels[i] = item instanceof IPickerViewData
                        ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            picker.setDisplayedValues(labels);
        }
        picker.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        int value = selected >= 0 && selected < count ? selected : 0;
        picker.setValue(value);
        return value;
    }
}
