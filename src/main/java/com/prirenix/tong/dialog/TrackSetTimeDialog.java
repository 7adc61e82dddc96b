/*
 * Lets the user pick a start and end time for a track query and returns them as a range of Unix
 * seconds. Tapping either time label opens one shared DateDialog whose callback is swapped for
 * that label. The radio group instead fills both ends from presets (today, this week, yesterday,
 * last week) computed with Calendar. Both paths write the shared startDateTime and endDateTime
 * fields, which initView seeds with the current time, and whichever path ran last decides what the
 * confirm button sends. Picking a date by hand clears the preset selection, and cancel or a touch
 * outside dismisses without calling back.
 */
package com.prirenix.tong.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prirenix.tong.R;
import com.prirenix.tong.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrackSetTimeDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView tv_start_time, tv_stop_time;
    Button btn_cancel, btn_sure;
    RadioGroup radio_group_fast_query;

    /**
     * Scratch parts of the date being built in onCheckedChanged, with the month zero-based as
     * Calendar gives it; each preset rewrites them and nothing else reads them.
     */
    private int m_year;
    private int m_month;
    private int m_day;
    private int m_hour;
    private int m_minute;
    private int m_sec;

    /**
     * Receives start and end in Unix seconds joined by '-', e.g. "1700000000-1700086399" for a
     * range one day minus one second long.
     */
    public interface Callback {
        void onSetTimeCallback(String time);
    }

    private Callback callback = null;
    private DateDialog dateDialog = null;
    /**
     * Each is built on the first tap of its label and then reused, so the single dateDialog can be
     * re-pointed at the right label with setCallback.
     */
    private DateDialog.Callback startTimeCallback = null;
    private DateDialog.Callback endTimeCallback = null;

    /**
     * Initialised from CommonUtil.getCurrentTime, then overwritten with the seconds each
     * DateDialog callback receives; confirm builds its result from startDateTime and endDateTime,
     * not from these.
     */
    private long startTime = CommonUtil.getCurrentTime();
    private long endTime = CommonUtil.getCurrentTime();

    /**
     * 日期格式化对象是线程不安全的
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Replaced by a fresh Calendar.getInstance() on every preset choice, so each preset is
     * computed from the current moment.
     */
    Calendar calendar;// 用来装日期的
    /**
     * Shared ends of the range: seeded by initView, overwritten by the DateDialog callbacks or the
     * presets, and read by btn_sure.
     */
    Date startDateTime ;
    Date endDateTime ;

    public TrackSetTimeDialog(Context context, Callback callback) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);

        this.callback = callback;
        // Back press and touches outside both dismiss the dialog without calling the callback.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 去除dialog的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must come after requestWindowFeature, because window features cannot be requested once
        // content has been set.
        setContentView(R.layout.dialog_set_time);
        setCanceledOnTouchOutside(true);

        tv_start_time = findViewById(R.id.tv_start_time);
        tv_stop_time = findViewById(R.id.tv_stop_time);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_sure = findViewById(R.id.btn_sure);

        radio_group_fast_query = findViewById(R.id.radio_group_fast_query);

        tv_start_time.setOnClickListener(this::onClick);
        tv_stop_time.setOnClickListener(this::onClick);
        btn_cancel.setOnClickListener(this::onClick);
        btn_sure.setOnClickListener(this::onClick);
        radio_group_fast_query.setOnCheckedChangeListener(this::onCheckedChanged);

        // If a preset was checked, this fires onCheckedChanged with no checked id, which falls to
        // the default case; initView then resets both ends to now.
        radio_group_fast_query.clearCheck();

        initView();
    }

    @SuppressLint("SetTextI18n")
    public void initView() {
        // Both ends start at the same instant, so confirming without changes sends a zero-length
        // range such as "1700000000-1700000000".
        long cur_timestamp = System.currentTimeMillis();
        Log.d("cur_timestamp", String.valueOf(cur_timestamp));

        startDateTime = new Date(cur_timestamp);
        endDateTime = new Date(cur_timestamp);

        String strTime = simpleDateFormat.format(cur_timestamp);
        tv_start_time.setText("" + strTime);
        strTime = simpleDateFormat.format(cur_timestamp);
        tv_stop_time.setText("" + strTime);
    }

    @SuppressLint("SetTextI18n")
    private void setTimeShow(String startTime, String stopTime){
        tv_start_time.setText("" + startTime);
        tv_stop_time.setText("" + stopTime);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_start_time:

                radio_group_fast_query.clearCheck();    //当选择了日期之后，需要先清除单选框的快速选择

                // Clearing the preset above falls to the default case, so only this end changes
                // and the stop time keeps whatever the preset or an earlier pick set.
                if (startTimeCallback == null) {
                    startTimeCallback = new DateDialog.Callback() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onDateCallback(long startTime) {
                            TrackSetTimeDialog.this.startTime = startTime;
                            Log.d("timeStamp", String.valueOf(startTime));     //获取时间戳

                            startDateTime = new Date(startTime*1000);

                            String strTime = simpleDateFormat.format(startTime*1000);
                            tv_start_time.setText("" + strTime);
                        }
                    };
                }
                // One DateDialog serves both labels; when it already exists only its callback is
                // swapped, so the label tapped last receives the picked date.
                if (dateDialog == null) {
                    dateDialog = new DateDialog(getContext(), startTimeCallback, false);
                } else {
                    dateDialog.setCallback(startTimeCallback);
                }
                dateDialog.show();
                break;

            case R.id.tv_stop_time:

                radio_group_fast_query.clearCheck();    //当选择了日期之后，需要先清除单选框的快速选择

                if (endTimeCallback == null) {
                    endTimeCallback = new DateDialog.Callback() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onDateCallback(long endTime) {
                            TrackSetTimeDialog.this.endTime = endTime;

                            // Same seconds-to-milliseconds conversion as the start callback.
                            endDateTime = new Date(endTime*1000);

                            String strTime = simpleDateFormat.format(endTime*1000);
                            tv_stop_time.setText("" + strTime);
                        }
                    };
                }
                if (dateDialog == null) {
                    dateDialog = new DateDialog(getContext(), endTimeCallback, false);
                } else {
                    dateDialog.setCallback(endTimeCallback);
                }
                dateDialog.show();
                break;

            case R.id.btn_cancel:
                this.dismiss();
                break;

            case R.id.btn_sure:

                // Dividing by 1000 drops the milliseconds, e.g. 1700000000999 ms becomes
                // 1700000000.
                Long interval_start = startDateTime.getTime() / 1000;
                Long interval_end = endDateTime.getTime() / 1000;

                // The char '-' joins as text because the left operand is already a String.
                String timeRange = interval_start.toString()+'-'+interval_end.toString();
                Log.d("btn_sure", timeRange);

                // The callback runs before dismiss, while this dialog is still showing.
                callback.onSetTimeCallback(timeRange);

                this.dismiss();
                break;

            default:
                break;
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup rg, int checkId) {
        // Switches on the group's current checked id rather than checkId; after clearCheck that id
        // is -1 and falls to the default case.
        switch (rg.getCheckedRadioButtonId()) {

            case R.id.radio_btn_today:    //今天
                calendar = Calendar.getInstance();// 用来装日期的
                calendar.setFirstDayOfWeek(Calendar.MONDAY);// 设置每周的第一天为星期一
                calendar.add(Calendar.DATE, +0);
                m_year = calendar.get(Calendar.YEAR);// 获得年日月
                // Calendar.MONDAY has the value 2, the same as the field index Calendar.MONTH, so
                // this reads the zero-based month; the same holds for every m_month read below.
                m_month = calendar.get(Calendar.MONDAY);
                m_day = calendar.get(Calendar.DATE);

                m_hour = 0;
                m_minute = 0;
                m_sec = 0;
                // set() leaves the millisecond field as getInstance filled it, so the start keeps
                // the current millisecond until btn_sure truncates to seconds.
                calendar.set(m_year, m_month, m_day, m_hour, m_minute, m_sec);
                startDateTime = calendar.getTime();

                // Changes the existing end Date object in place to the current time.
                endDateTime.setTime(System.currentTimeMillis());

                String strFTime = simpleDateFormat.format(startDateTime);
                String strLTime = simpleDateFormat.format(endDateTime);
                setTimeShow(strFTime, strLTime);
                Log.d("today", strFTime+" | "+strLTime);
                Log.d("today", startDateTime+" | "+endDateTime);
                break;

            case R.id.radio_btn_thisweek:    //当前周
                calendar = Calendar.getInstance();// 用来装日期的
                calendar.setFirstDayOfWeek(Calendar.MONDAY);// 设置每周的第一天为星期一
                calendar.add(Calendar.DATE, +0);
                // With Monday as the first day of the week, this moves to the Monday of the
                // current week: a Wednesday moves back two days and a Monday stays put.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);// 1 表示周日，2表示周一

                m_year = calendar.get(Calendar.YEAR);// 获得年日月
                m_month = calendar.get(Calendar.MONDAY);
                m_day = calendar.get(Calendar.DATE);

                m_hour = 0;
                m_minute = 0;
                m_sec = 0;
                calendar.set(m_year, m_month, m_day, m_hour, m_minute, m_sec);
                startDateTime = calendar.getTime();//这是一个星期的第一天（以星期一为第一天）

                endDateTime.setTime(System.currentTimeMillis());

                if (startDateTime.getTime() > endDateTime.getTime()) {       //当前时间比周一时间要早时，周开始时间改为上周周一
                    // Steps one day back into the previous week, then snaps to that week's Monday.
                    calendar.add(Calendar.DATE, -1);
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    m_year = calendar.get(Calendar.YEAR);// 获得年日月
                    m_month = calendar.get(Calendar.MONDAY);
                    m_day = calendar.get(Calendar.DATE);

                    m_hour = 0;
                    m_minute = 0;
                    m_sec = 0;
                    calendar.set(m_year, m_month, m_day, m_hour, m_minute, m_sec);
                    startDateTime = calendar.getTime();//这是一个星期的第一天（以星期一为第一天）
                }

                String strCFTime = simpleDateFormat.format(startDateTime);
                String strCLTime = simpleDateFormat.format(endDateTime);
                setTimeShow(strCFTime, strCLTime);
                Log.d("curweek", strCFTime+" | "+strCLTime);
                Log.d("curweek", startDateTime+" | "+endDateTime);
                break;

            //在日历中星期天为1，星期一为2，依次类推
            case R.id.radio_btn_lastday:    //昨天
                calendar = Calendar.getInstance();// 用来装日期的
                calendar.setFirstDayOfWeek(Calendar.MONDAY);// 设置每周的第一天为星期一
                // Steps back to yesterday; both ends are then built on that one day, from 00:00:00
                // to 23:59:59.
                calendar.add(Calendar.DATE, -1);
                m_year = calendar.get(Calendar.YEAR);// 获得年日月
                m_month = calendar.get(Calendar.MONDAY);
                m_day = calendar.get(Calendar.DATE);

                m_hour = 0;
                m_minute = 0;
                m_sec = 0;
                calendar.set(m_year, m_month, m_day, m_hour, m_minute, m_sec);
                startDateTime = calendar.getTime();

                m_hour = 23;
                m_minute = 59;
                m_sec = 59;
                calendar.set(m_year, m_month, m_day, m_hour, m_minute, m_sec);
                endDateTime = calendar.getTime();

                String strFDTime = simpleDateFormat.format(startDateTime);
                String strLDTime = simpleDateFormat.format(endDateTime);
                setTimeShow(strFDTime, strLDTime);
                Log.d("lastday", strFDTime+" | "+strLDTime);
                Log.d("lastday", startDateTime+" | "+endDateTime);
                break;

            case R.id.radio_btn_lastweek:   //上一周
                calendar = Calendar.getInstance();// 用来装日期的
                calendar.setFirstDayOfWeek(Calendar.MONDAY);// 设置每周的第一天为星期一
                // From a Wednesday, minus seven days is last week's Wednesday; snapping gives last
                // week's Monday at 00:00:00, and the end becomes the Sunday six days later at
                // 23:59:59.
                calendar.add(Calendar.DATE, -7);// 减去七天，就是上周
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);// 1表示周日，2表示周一

                m_year = calendar.get(Calendar.YEAR);// 获得年日月
                m_month = calendar.get(Calendar.MONDAY);
                m_day = calendar.get(Calendar.DATE);

                m_hour = 0;
                m_minute = 0;
                m_sec = 0;
                calendar.set(m_year, m_month, m_day, m_hour, m_minute, m_sec);
                startDateTime = calendar.getTime();//这是一个星期的第一天（以星期一为第一天）


                //在日历中星期日为1，表示结束时间取的是7天前的星期天
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);// 1表示周日，2表示周一
                // Because the week starts on Monday, setting SUNDAY lands on the Sunday after that
                // Monday, which closes the same Monday-to-Sunday week.
                m_year = calendar.get(Calendar.YEAR);// 获得年日月
                m_month = calendar.get(Calendar.MONDAY);
                m_day = calendar.get(Calendar.DATE);

                m_hour = 23;
                m_minute = 59;
                m_sec = 59;
                calendar.set(m_year, m_month, m_day, m_hour, m_minute, m_sec);
                endDateTime = calendar.getTime();

                String strFWTime = simpleDateFormat.format(startDateTime);
                String strLWTime = simpleDateFormat.format(endDateTime);
                setTimeShow(strFWTime, strLWTime);
                Log.d("lastweek", strFWTime+" | "+strLWTime);
                Log.d("lastweek", startDateTime+" | "+endDateTime);
                break;

            default:
                break;
        }
    }
}
