/*
 * Lets the user pick a date, or a date and time, and reports the chosen moment to a callback as
 * seconds since the epoch. Both constructors seed a Calendar and the year-to-minute fields with
 * the current time and pick the title format by isJustDate. onCreate then chooses the matching
 * layout, registers this dialog as listener on the pickers and wires the buttons. Each picker
 * change copies its values into the fields, and updateDate writes them into the Calendar and the
 * title, so the Calendar is what the confirm button reads.
 */
package com.prirenix.tong.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.prirenix.tong.R;
import com.prirenix.tong.utils.ViewUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateDialog extends Dialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    public interface Callback {
        void onDateCallback(long date);
    }

    /**
     * These five fields mirror the pickers; month is zero-based as in Calendar.MONTH, so a stored
     * 2 means March.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String dateTime;
    /**
     * Holds the selected moment; updateDate never sets seconds or milliseconds, so those keep
     * their values from construction time.
     */
    private Calendar calendar = null;
    private SimpleDateFormat simpleDateFormat = null;
    private Callback callback = null;
    private DatePicker datePicker = null;
    private TimePicker timePicker = null;

    /**
     * When true, only the date picker exists and timePicker stays null, so hour and minute keep
     * their construction values.
     */
    private boolean isJustDate = false;

    public DateDialog(Activity activity, Callback callback, boolean isJustDate) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog);
        calendar = Calendar.getInstance();
        if(isJustDate) {
            simpleDateFormat = new SimpleDateFormat(getContext().getString(R.string.date_format_display_date_only));
        } else {
            simpleDateFormat = new SimpleDateFormat(getContext().getString(R.string.date_format_display));
        }
        dateTime = simpleDateFormat.format(System.currentTimeMillis());
        setTitle(dateTime);
        this.callback = callback;
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.isJustDate = isJustDate;
    }

    public DateDialog(Context context, Callback callback, boolean isJustDate) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        calendar = Calendar.getInstance();
        if(isJustDate) {
            simpleDateFormat = new SimpleDateFormat(getContext().getString(R.string.date_format_display_date_only));
        } else {
            simpleDateFormat = new SimpleDateFormat(getContext().getString(R.string.date_format_display));
        }
        dateTime = simpleDateFormat.format(System.currentTimeMillis());
        setTitle(dateTime);
        this.callback = callback;
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.isJustDate = isJustDate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(isJustDate) {
            setContentView(R.layout.dialog_just_date);
            datePicker = findViewById(R.id.date_picker);
            ViewUtil.resizePicker(datePicker);
        } else {
            setContentView(R.layout.dialog_date);
            datePicker = findViewById(R.id.date_picker);
            timePicker = findViewById(R.id.time_picker);
            ViewUtil.resizePicker(datePicker);
            ViewUtil.resizePicker(timePicker);
        }

        Button btnCancel = findViewById(R.id.btn_cancel);
        Button btnSure = findViewById(R.id.btn_sure);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null) {
                    /**
                     * 秒级时间
                     */
                    long second = calendar.getTime().getTime()/1000;
                    callback.onDateCallback(second);
                }
                dismiss();
            }
        });

        // Starts the date picker at the stored values and registers onDateChanged; the time picker
        // is skipped in date-only mode because it is null there.
        datePicker.init(year, month, day, this);
        if(!isJustDate) {
            timePicker.setOnTimeChangedListener(this);
            timePicker.setIs24HourView(true);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        updateDate();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
        updateDate();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void updateDate() {
        // Passes the zero-based month straight through; with month 2, day 5, hour 14 and minute 30
        // the Calendar lands on the fifth of March at 14:30, seconds unchanged.
        calendar.set(year, month, day, hour, minute);
        dateTime = simpleDateFormat.format(calendar.getTime());
        Log.d("onDateChanged", dateTime);
        setTitle(dateTime);
    }

}
