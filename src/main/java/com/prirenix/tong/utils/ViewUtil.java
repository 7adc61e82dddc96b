/*
 * Narrows date and time pickers by finding their NumberPicker children recursively and giving each
 * a fixed width.
 */
package com.prirenix.tong.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class ViewUtil {
    /** 把 DatePicker / TimePicker 里的每个 NumberPicker 调窄，让日期和时间能并排放进对话框 */
    public static void resizePicker(FrameLayout picker) {
        for (NumberPicker numberPicker : findNumberPickers(picker)) {
            // 48 dp in pixels: at density 3.0 that is 144 px; the 2-pixel margins below are raw
            // pixels, not dp.
            int width = (int) (48 * picker.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 0, 2, 0);
            numberPicker.setLayoutParams(params);
        }
    }

    /**
     * Depth-first in child order; a NumberPicker is collected but not searched further.
     */
    private static java.util.List<NumberPicker> findNumberPickers(ViewGroup group) {
        java.util.List<NumberPicker> found = new java.util.ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                found.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                found.addAll(findNumberPickers((ViewGroup) child));
            }
        }
        return found;
    }
}
