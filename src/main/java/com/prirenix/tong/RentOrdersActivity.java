/*
 * Shows a rental income summary and the order list for a chosen day. Tapping the date label opens
 * a DateDialog whose callback stores the picked timestamp, calls getDataByHttp and shows the
 * formatted date. getDataByHttp posts userId, type and that timestamp on a worker thread, parses
 * the reply into rentOrdersModel, and sends code 100 (failure) or 200 (success) to a main-looper
 * Handler. The handler fills the three summary labels and rebuilds the RecyclerView through
 * updateRentOrdersList, which restores an approximate scroll position. The static list and scroll
 * position outlive the activity, and the spinner's visibility together with refetchPending keeps
 * overlapping requests apart.
 */
package com.prirenix.tong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.RentOrdersAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.dialog.DateDialog;
import com.prirenix.tong.model.RentOrdersResponseDataOrdersModel;
import com.prirenix.tong.model.RentOrdersResponseModel;
import com.prirenix.tong.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RentOrdersActivity extends BaseActivity implements View.OnClickListener{

    RentOrdersResponseModel rentOrdersModel;
    ImageButton imgb_back;
    ProgressBar progress;
    RecyclerView recycleView_rent_orders;
    TextView tv_income_amount, tv_cash_out_amount, tv_income_amount_time, tv_order_time;

    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    String mUserID = "";
    /**
     * While false, getDataByHttp shows the spinner and updateRentOrdersList restores the saved
     * scroll position; updateRentOrdersList resets it to false after each rebuild.
     */
    boolean refreshingFlag = false;
    /**
     * Set when a fetch is asked for while another is in flight; the next handler message then
     * starts the deferred fetch instead of showing its own result.
     */
    private boolean refetchPending = false;
    /**
     * Static, so the last first-visible row survives into a new instance of this activity and is
     * used to restore the list position.
     */
    static int mScrollPos = 0;
    Calendar calendar;
    Date tripsDateTime;
    private int m_year;
    private int m_month;
    private int m_day;
    /**
     * Static and checked in onResume: once any load has set it, later resumes refetch
     * automatically, while a fresh process starts with null and waits for a date to be picked.
     */
    static List<RentOrdersResponseDataOrdersModel> listRentOrderModels;

    private DateDialog dateDialog = null;
    private DateDialog.Callback startTimeCallback = null;
    //当前时间戳
    private long currentTimeStamp = CommonUtil.getCurrentTime();
    //时间格式
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_orders);

        //箭头按钮
        imgb_back = findViewById(R.id.imgb_back);
        //滚动
        progress = findViewById(R.id.progress);
        recycleView_rent_orders = findViewById(R.id.recycleView_rent_orders);

        tv_income_amount = findViewById(R.id.tv_income_amount);
        tv_cash_out_amount = findViewById(R.id.tv_cash_out_amount);
        tv_income_amount_time = findViewById(R.id.tv_income_amount_time);
        tv_order_time = findViewById(R.id.tv_order_time);

        tv_income_amount.setText(getString(R.string.rent_total_income_label));
        tv_cash_out_amount.setText(getString(R.string.rent_total_withdraw_label));
        tv_income_amount_time.setText(getString(R.string.rent_today_income_label));
        simpleDateFormat.format(System.currentTimeMillis());
        tv_order_time.setText(getString(R.string.rent_select_date));

        //设置监听器
        imgb_back.setOnClickListener(this);
        tv_order_time.setOnClickListener(this);

        mUserID = ShareData.UserID;
        Log.d("one notice userID", "userID:" + mUserID);
        //更新界面
        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // A deferred request takes priority: the result carried by this message is
                // dropped, and the spinner is hidden so the visibility check in getDataByHttp
                // passes. A new fetch then starts with the latest currentTimeStamp.
                if (refetchPending){
                    refetchPending = false;
                    progress.setVisibility(View.INVISIBLE);
                    getDataByHttp();
                    return;
                }
                switch (msg.what){
                    // On failure the summary is filled only if the parsed model still has
                    // base_info, and an existing list is emptied and redrawn before the
                    // no-more-data toast.
                    case 100:
                        progress.setVisibility(View.INVISIBLE);
                        if (rentOrdersModel!=null && rentOrdersModel.data != null && rentOrdersModel.data.base_info != null){
                            tv_income_amount.setText(getString(R.string.rent_total_income_value_format, rentOrdersModel.data.base_info.income_amount));
                            tv_cash_out_amount.setText(getString(R.string.rent_total_withdraw_value_format, rentOrdersModel.data.base_info.cash_out_amount));
                            tv_income_amount_time.setText(getString(R.string.rent_today_income_value_format, rentOrdersModel.data.base_info.income_amount_time));
                        }
                        if (listRentOrderModels != null){
                            listRentOrderModels.clear();
                            updateRentOrdersList();
                        }
                        Toast.makeText(getApplicationContext(), getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                    break;

                    case 200:
                        // The whole success path is guarded, so a code-1 reply missing data or
                        // base_info ends in a logged exception and leaves the old list on screen.
                        try{

                            progress.setVisibility(View.INVISIBLE);
                            tv_income_amount.setText(getString(R.string.rent_total_income_value_format, rentOrdersModel.data.base_info.income_amount));
                            tv_cash_out_amount.setText(getString(R.string.rent_total_withdraw_value_format, rentOrdersModel.data.base_info.cash_out_amount));
                            tv_income_amount_time.setText(getString(R.string.rent_today_income_value_format, rentOrdersModel.data.base_info.income_amount_time));
                            if (listRentOrderModels != null){
                                listRentOrderModels.clear();
                            }
                            listRentOrderModels = rentOrdersModel.data.orders;
                            updateRentOrdersList();
                        }  catch (Exception e){
                            Log.d("exex", String.valueOf(e.getMessage()));
                        }
                    break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hiding the spinner here lets the following getDataByHttp start at once instead of being
        // deferred as a second request.
        progress.setVisibility(View.INVISIBLE);

        if (listRentOrderModels != null){
            //网络获取
            getDataByHttp();
        }
    }

    void updateRentOrdersList(){

        // A new layout manager and adapter are built on every load, so the list is fully redrawn
        // rather than updated in place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        RentOrdersAdapter myAdapter = new RentOrdersAdapter(listRentOrderModels);

        recycleView_rent_orders.setLayoutManager(layoutManager);
        recycleView_rent_orders.setAdapter(myAdapter);

        if (refreshingFlag == false){
            // Restores the view a few rows above where the user was: a saved position of 10
            // scrolls to 7 and stores 7, while positions 0 to 3 leave the list at the top.
            if (mScrollPos > 3){
                mScrollPos = mScrollPos - 3;
                recycleView_rent_orders.scrollToPosition(mScrollPos);
            }
        }
        refreshingFlag = false;

        // Keeps mScrollPos equal to the first visible row of the current layout manager, which the
        // next rebuild reads back.
        recycleView_rent_orders.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mScrollPos = layoutManager.findFirstVisibleItemPosition();
            }
        });
    }
    private void getDataByHttp(){

        // A visible spinner marks a request in flight; the new request is remembered in
        // refetchPending and replayed when the running request's reply reaches the handler.
        if (progress.getVisibility() == View.VISIBLE){
            Log.d("progress", "doing");
            refetchPending = true;
            return;
        } else {
            // When refreshingFlag is true the fetch runs without showing the spinner, so the
            // in-flight check above does not hold back a further request.
            if (refreshingFlag == false){
                progress.setVisibility(View.VISIBLE);
            }
        }
        Log.d("getDataByHttp", "currentTimeStamp:" + currentTimeStamp+",userId:"+ShareData.UserID);
        //Thread在线程中运行
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("userId", ShareData.UserID);
                params.put("type", "2");
                params.put("s_timestamp", currentTimeStamp+"");

                String rs = httpHelper.HttpPost("api/rent/getRentOrdersByTime", params);
                Log.d("urlStr", "api/rent/getRentOrdersByTime");

                try {
                    Gson gson = new Gson();
                    rentOrdersModel = new RentOrdersResponseModel();
                    rentOrdersModel = gson.fromJson(rs, RentOrdersResponseModel.class);

                    // A null parse result or any code other than 1 goes down the failure path as
                    // message 100.
                    if(rentOrdersModel == null || rentOrdersModel.code != 1) {
                        //失败
                        Log.d("rentOrders", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    } else {
                        //成功
                        Log.d("rentOrders", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    //失败
                    Log.d("rentOrders", "失败");
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.imgb_back:
                finish();
                break;

            case R.id.tv_order_time:
                //时间选择
                Log.d("click", "tv_order_time");
                // The callback and dialog are created once and reused on later taps; setCallback
                // binds the same callback to the existing dialog.
                if(startTimeCallback==null){
                    startTimeCallback = new DateDialog.Callback() {
                        @Override
                        public void onDateCallback(long time) {
                            //重新获取数据
                            currentTimeStamp = time;
                            getDataByHttp();
                            //设置title的时间
                            String newTimeStamp = simpleDateFormat.format(time * 1000L);
                            tv_order_time.setText(newTimeStamp+"");
                        }
                    };
                }

                if(dateDialog==null){
                    dateDialog = new DateDialog(this, startTimeCallback, true);
                }else{
                    dateDialog.setCallback(startTimeCallback);
                }
                dateDialog.show();
                Log.d("click", "tv_order_time dateDialog");
            break;
        }
    }
}
