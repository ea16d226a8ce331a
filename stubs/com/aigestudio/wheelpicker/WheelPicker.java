// Stand-in for the AigeStudio WheelPicker library, which no registry here serves: an
// android.widget.NumberPicker showing String.valueOf of each data item.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelPicker extends NumberPicker {

    public static final int ALIGN_CENTER = 0;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<?> data) {
        String[] values = new String[data.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    /**
     * AigeStudio's WheelPicker applies this colour on every API level, and only to the selected
     * item. Here NumberPicker.setTextColor (API 29+) colours all items, and below Q the colour is
     * dropped, as is the size.
     */
    public void setSelectedItemTextColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
    }

    public void setItemTextSize(int size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(size);
        }
    }

    // The base view has no public way to show these; they do nothing here.
    public void setCurved(boolean curved) {
    }

    public void setTypeface(Typeface typeface) {
    }

    public void setItemAlign(int align) {
    }

    public void setIndicator(boolean hasIndicator) {
    }

    public void setIndicatorColor(int color) {
    }
}
