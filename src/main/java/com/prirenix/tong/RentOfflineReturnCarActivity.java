/*
 * Sends an offline return-car request for one order and reports the result with a toast. onCreate
 * reads the order id from the launching intent, wires the back and return buttons, and builds a
 * main-looper Handler. A click on the return button starts a worker thread that issues an HTTP GET
 * and parses the JSON reply with Gson. The thread then posts code 300 for failure or 400 for
 * success to that handler, which hides the spinner and shows the matching message. The spinner's
 * visibility doubles as the in-flight flag, so a new request can start only while the spinner is
 * hidden.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CommonMsgResponseModel;

public class RentOfflineReturnCarActivity extends BaseActivity  implements View.OnClickListener{
    ImageButton imgb_back;
    ProgressBar progress;
    Button btn_offline_return_car;
    CommonMsgResponseModel commonMsgResponseModel;
    /**
     * Replaced in onCreate by the "oid" intent extra; if the extra is missing it becomes null, and
     * string concatenation puts the text "null" into the request URL.
     */
    String orderID = "";
    /**
     * Built on the main looper so the worker thread can hand results back to the UI thread; its
     * message codes are 300 for failure and 400 for success.
     */
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_offline_return_car);

        Intent intent = getIntent();
        orderID = intent.getStringExtra("oid");
        Log.d("RentOffline", "orderID:" + orderID);

        //箭头按钮
        imgb_back = findViewById(R.id.imgb_back);
        //滚动
        progress = findViewById(R.id.progress);
        btn_offline_return_car = findViewById(R.id.btn_offline_return_car);

        //设置监听器
        imgb_back.setOnClickListener(this);
        btn_offline_return_car.setOnClickListener(this);

        //更新界面
        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Both outcomes hide the spinner, which lets the next tap send a new request; the
                // screen stays open either way.
                switch (msg.what){
                    case 300:
                        //offline return car 失败
                        Log.d("RentOffline", "offline return car 失败");
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.offline_return_car_failed), Toast.LENGTH_SHORT).show();
                        break;

                    case 400:
                        //offline return car 成功
                        Log.d("RentOffline", "offline return car 成功");
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.offline_return_car_success), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }
    private void getRentOffLineReturnCarHttp(){
        // A visible spinner means a request is still running, so repeated taps are dropped rather
        // than queued.
        if (progress.getVisibility() == View.VISIBLE){
            Log.d("progress", "doing");
            return;
        } else {
            progress.setVisibility(View.VISIBLE);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The query string is built by plain concatenation, so the values are sent without
                // URL encoding.
                String urlStr = "api/rent/returnCarOffLinePay?userId=" + ShareData.UserID + "&phone="+ShareData.UserPhone+"&oid=" + orderID;

                String rs = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    commonMsgResponseModel = new CommonMsgResponseModel();
                    commonMsgResponseModel = gson.fromJson(rs, CommonMsgResponseModel.class);

                    // A null parse result, for example from an empty response body, counts as
                    // failure, and so does any code other than 1.
                    if(commonMsgResponseModel == null || commonMsgResponseModel.code != 1) {
                        //失败
                        Log.d("RentOffline", "失败");
                        Message msg = Message.obtain();
                        msg.what = 300;
                        httpHandler.sendMessage(msg);
                    } else {
                        //成功
                        Log.d("RentOffline", "成功");
                        Message msg = Message.obtain();
                        msg.what = 400;
                        httpHandler.sendMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    //失败
                    Log.d("RentOffline", "失败");
                    Message msg = Message.obtain();
                    msg.what = 300;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_offline_return_car:
                Log.d("click", "return car!");
                getRentOffLineReturnCarHttp();
            break;
            case R.id.imgb_back:
                finish();
            break;
        }
    }
}
