// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry here serves:
// a bottom dialog with a wheel (NumberPicker) for each field that setType turned on (year, month,
// day, hour, minute, second). 确定 hands the chosen Date to the listener, 取消 closes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Unlike the library's TimePickerView, which extends BasePickerView and by default lays itself
 * over the activity's content view, this one is an Android Dialog.
 */
public class TimePickerView extends Dialog {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final NumberPicker[] mWheels = new NumberPicker[6];
    private final Calendar mDate = Calendar.getInstance();

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type, int submitColor, int cancelColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消", cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button("确定", submitColor);
        submit.setOnClickListener(v -> {
            for (int i = 0; i < 6; i++) {
                if (mWheels[i] != null) {
                    mDate.set(FIELDS[i], mWheels[i].getValue() - (i == 1 ? 1 : 0));
                }
            }
            // The clicked view is null here, while the library passes the view that was given to
            // show(View).
            listener.onTimeSelect(mDate.getTime(), null);
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            if (type[i]) {
                mWheels[i] = new NumberPicker(context);
                mWheels[i].setMinValue(RANGES[i][0]);
                mWheels[i].setMaxValue(RANGES[i][1]);
                mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> fitDays());
                wheels.addView(mWheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        root.addView(wheels);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setDate(mDate);
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(getContext());
        int pad = (int) (15 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    /** Keeps the day wheel within the chosen month. */
    private void fitDays() {
        if (mWheels[2] != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(mWheels[0] != null ? mWheels[0].getValue() : mDate.get(Calendar.YEAR),
                    mWheels[1] != null ? mWheels[1].getValue() - 1 : mDate.get(Calendar.MONTH), 1);
            mWheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    public void setDate(Calendar date) {
        mDate.setTimeInMillis(date.getTimeInMillis());
        for (int i = 0; i < 6; i++) {
            if (i == 2) {
                fitDays();
            }
            if (mWheels[i] != null) {
                mWheels[i].setValue(mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
    }
}
