// Stand-in for Android-PickerView 4.x's listener.OnTimeSelectListener (not served by any registry
// here): told the date the person confirmed in a time picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
