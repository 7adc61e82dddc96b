/*
 * Verifies a phone number by SMS before a password reset. The user requests a code, the server's
 * reply carries the code itself, and the next step opens ForgetSetPwdActivity only when the typed
 * code matches it. A send-code click starts sendSmsByHttp and a countdown thread, which share
 * state through volatile fields. overtimeCount ticks every 100 ms: the first minute drives the
 * visible countdown and keeps the send button locked, and after five minutes the stored code is
 * cleared. Both worker threads report to httpHandler on the main looper with codes 100 to 500, and
 * only that handler changes the views in response. Text watchers keep the next button enabled only
 * while both fields hold text.
 */
package com.prirenix.tong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;

public class ForgetActivity extends BaseActivity {
    ImageButton     imgb_back;
    Button          btn_forget_next;
    Button          btn_send_code;
    EditText        et_phone;
    EditText        et_msg_code;

    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Holds the code that the server returned for the last successful send. It is written by
     * worker threads and read on the UI thread. Empty means no code was received, the send failed,
     * or five minutes have passed.
     */
    volatile String getCodeMsg = "";
    TextView tv_time_count;
    RelativeLayout rela_big_all;

    /**
     * Keeps the countdown loop running. Clearing it from any thread ends the loop within about one
     * 100 ms tick.
     */
    volatile boolean overtimeThreadFlag = false;
    /**
     * Remaining countdown ticks of about 100 ms each. A value of 3000 gives roughly five minutes.
     */
    volatile int     overtimeCount = 0;
    /**
     * Countdown label built by the worker thread and shown on the UI thread when message 500
     * arrives.
     */
    volatile String  timeCount = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        imgb_back = findViewById(R.id.imgb_back);
        btn_forget_next = findViewById(R.id.btn_forget_next);
        btn_send_code   = findViewById(R.id.btn_send_code);
        et_phone = findViewById(R.id.et_phone);
        et_msg_code = findViewById(R.id.et_msg_code);
        tv_time_count = findViewById(R.id.tv_time_count);
        rela_big_all = findViewById(R.id.rela_big_all);

        httpHandler = new Handler(Looper.getMainLooper())/*must stay at UI thread*/{
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 100 means the send failed, 200 means it succeeded, 300 means five minutes are
                // up, 400 means the one-minute lock is over, and 500 means the countdown label
                // should be refreshed.
                switch (msg.what) {
                    // A failed send undoes everything the click set up: it hides the countdown,
                    // re-enables the button, stops the loop and drops any old code.
                    case 100:   //失败
                        tv_time_count.setVisibility(View.INVISIBLE);
                        setCodeBtnEnable(true);
                        overtimeThreadFlag = false;
                        getCodeMsg = "";
                        Toast.makeText(getApplicationContext(), getString(R.string.sms_code_send_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        Log.d("sendSms", "success");
                        Toast.makeText(getApplicationContext(), getString(R.string.sms_code_sent), Toast.LENGTH_SHORT).show();
                        break;
                    // Sent once when overtimeCount reaches zero, after the loop has already
                    // cleared getCodeMsg and its own flag.
                    case 300:
                        Log.d("sendSms", "send code btn enable,overtime 5min");
                        setCodeBtnEnable(true);
                        break;
                    // Sent on every tick once fewer than 2400 ticks remain, so the button is
                    // re-enabled and the label hidden repeatedly until the loop ends.
                    case 400:
                        Log.d("sendSms", "send code btn enable,1min后");
                        tv_time_count.setVisibility(View.INVISIBLE);
                        setCodeBtnEnable(true);
                        break;
                    // Sent on every tick during the first minute. It also re-disables the button
                    // in case something enabled it during that minute.
                    case 500:
                        tv_time_count.setText(timeCount);
                        setCodeBtnEnable(false);
                        Log.d("sendSms", "update time count.");
                        break;
                }
            }
        };

        et_msg_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit of either field re-evaluates whether the next button may be enabled.
                forgetButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                forgetButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If a countdown is still running, clearing the flag and waiting 300 ms on the UI
                // thread gives its loop, which wakes every 100 ms, time to exit. Without this, two
                // loops would decrement the same overtimeCount.
                if(overtimeThreadFlag == true){
                    overtimeThreadFlag = false;
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only the length is checked: an empty field and anything other than 11 characters
                // are rejected before any request is made.
                if(et_phone.length() == 0){
                    Toast.makeText(getApplicationContext(), getString(R.string.hint_input_phone), Toast.LENGTH_SHORT).show();
                }else if(et_phone.length() != 11){
                    Toast.makeText(getApplicationContext(), getString(R.string.hint_valid_phone), Toast.LENGTH_SHORT).show();
                }else {
                    String phoneStr = et_phone.getText().toString();
                    // The request runs on its own thread, so the button is disabled and the
                    // countdown starts immediately without waiting for the reply.
                    sendSmsByHttp(phoneStr);
                    setCodeBtnEnable(false);
                    overtimeThreadFlag = true;
                    // 3000 ticks of 100 ms is five minutes. This is how long the received code
                    // stays valid.
                    overtimeCount = 3000;//5min
                    // Matches the first value the loop computes: with overtimeCount at 3000, 60 -
                    // 0 / 10 gives 60.
                    tv_time_count.setText("(60)");
                    tv_time_count.setVisibility(View.VISIBLE);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Each pass first decrements or handles expiry, then posts either 400
                            // or 500. This means one UI message per tick for the whole five
                            // minutes.
                            while(overtimeThreadFlag == true) {
                                if (overtimeCount != 0) {
                                    overtimeCount--;
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else { /*overtime*/
                                    // At zero the code expires: the flag is cleared so the loop
                                    // ends after this pass. The pass still falls through to the
                                    // 400 branch below before exiting.
                                    Log.d("register", "overtime 5min");
                                    overtimeThreadFlag = false;
                                    getCodeMsg = "";
                                    Message msg = Message.obtain();
                                    msg.what = 300;
                                    httpHandler.sendMessage(msg);
                                }
                                // 2400 remaining means 600 ticks, or about 60 seconds, have
                                // passed, so the one-minute lock on the send button is over.
                                if (overtimeCount < 2400) {/*1min*/
                                    Log.d("register", "overtime 1min");
                                    Message msg = Message.obtain();
                                    msg.what = 400;
                                    httpHandler.sendMessage(msg);
                                } else /*update time count*/{
                                    // Integer division turns elapsed ticks into seconds. For
                                    // example, at overtimeCount 2995, 60 - 5 / 10 gives "(60)"; at
                                    // 2985, 60 - 15 / 10 gives "(59)"; at 2401 it gives "(1)".
                                    timeCount = "(" + String.valueOf(60 - (3000 - overtimeCount) / 10) + ")";
                                    Log.d("register", "timeCount:" + timeCount);
                                    Message msg = Message.obtain();
                                    msg.what = 500;
                                    httpHandler.sendMessage(msg);
                                }
                            }
                        }
                    }).start();
                }
            }
        });
        /*点击下一步*/
        btn_forget_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed code is compared locally with the code the server returned. No
                // verification request is sent.
                if(et_msg_code.length() == 0){
                    Toast.makeText(getApplicationContext(), getString(R.string.hint_input_sms_code), Toast.LENGTH_SHORT).show();
                }else {
                    String msgCode = et_msg_code.getText().toString();
                    // An empty stored code means none arrived, the send failed, or five minutes
                    // expired, so the user must request a new one.
                    if(getCodeMsg.equals("")){
                        Toast.makeText(getApplicationContext(), getString(R.string.please_get_code_again), Toast.LENGTH_SHORT).show();
                    }else if(!getCodeMsg.equals(msgCode)){
                        Toast.makeText(getApplicationContext(), getString(R.string.sms_code_error), Toast.LENGTH_SHORT).show();
                    }else {
                        String phoneStr = et_phone.getText().toString();
                        Intent forgetIntent = new Intent(ForgetActivity.this, ForgetSetPwdActivity.class);
                        // The phone number is passed under the key "regPhone", which
                        // ForgetSetPwdActivity reads back to identify the account.
                        forgetIntent.putExtra("regPhone",phoneStr);
                        startActivity(forgetIntent);
                    }
                }
            }
        });
        /*返回上一页*/
        imgb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        /*收起键盘*/
        rela_big_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("click","all");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag ends the countdown loop so it stops posting to the handler after the
        // screen is gone.
        overtimeThreadFlag = false;
    }

    /*控制下一步按钮的使能*/
    void forgetButtonEnableCtl(){
        // The next button is enabled only when both the phone and code fields are non-empty. Each
        // empty field gets its hint reset and adds one to emptyFlag.
        String phoneStr = et_phone.getText().toString();
        String msgCodeStr = et_msg_code.getText().toString();
        int emptyFlag = 0;
        if(phoneStr != null){
            if(phoneStr.length() == 0) {
                et_phone.setHint(getString(R.string.hint_input_phone));
                emptyFlag++;
            }
        }
        if(msgCodeStr != null){
            if(msgCodeStr.length() == 0) {
                et_msg_code.setHint(getString(R.string.hint_input_msg_code));
                emptyFlag++;
            }
        }
        // A flag of zero means both fields have text. One or two empty fields keep the button
        // disabled with the grey background.
        if(emptyFlag == 0){
            btn_forget_next.setEnabled(true);
            btn_forget_next.setBackground(getResources().getDrawable(R.drawable.btn_shape_click_selector));
        }else {
            btn_forget_next.setEnabled(false);
            btn_forget_next.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_btn_unenabled_bkg));
        }
    }

    /*访问http*/
    void sendSmsByHttp(final String strPhone){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The phone number is sent as a query parameter on a GET request. This blocks only
                // this worker thread.
                final String urlStr = "api/EleCar/yxSendSmsCode?phone="+strPhone;
                final String responseStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);
                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel responseModel = new CodeIntDataStringResponseModel();
                    responseModel = gson.fromJson(responseStr, CodeIntDataStringResponseModel.class);
                    // Only a parsed reply with code 1 is a success. A null model, from an empty or
                    // null reply, or any other code reports failure.
                    if(responseModel != null && responseModel.code == 1) {
                        // The reply's data field is taken as the SMS code itself. It is stored
                        // before message 200 is posted, so the next step can use it as soon as the
                        // toast appears.
                        getCodeMsg = responseModel.data;
                        Log.d("sendSms", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    }else { /*失败*/
                        Log.d("sendSms", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                } catch (Exception e1) {
                    Log.d("sendSms", "失败");
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    // The send-code button state is left unchanged.
    void setCodeBtnEnable(boolean enable){
        // Sets both the enabled state and the matching background, so the button's look always
        // follows whether it can be pressed.
        btn_send_code.setEnabled(enable);
        btn_send_code.setBackgroundResource(enable ? R.drawable.btn_shape_click_selector : R.drawable.shape_rect_round_btn_unenabled_bkg);
    }
}
