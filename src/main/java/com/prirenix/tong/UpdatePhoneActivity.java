/*
 * Changes the account's phone number after SMS verification. Sending a code requests it over HTTP,
 * keeps the code returned in the response in getCodeMsg, and starts a worker thread that counts
 * 100 ms ticks to drive a 60 second resend countdown and a 5 minute code lifetime, reporting to
 * the main-thread handler by message code. The update button compares the typed code and phone
 * with that stored code and the phone it was sent to, then posts the old phone, password and new
 * phone. On success the handler clears the saved user data except the remember flag and password,
 * saves the new phone, and opens the login screen.
 */
package com.prirenix.tong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;

import java.util.HashMap;
import java.util.Map;

public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    EditText et_phone;
    EditText et_msg_code;
    Button btn_send_code;
    Button btn_update;
    TextView tv_time_count;
    RelativeLayout rela_big_all;

    Handler httpHandler=null;
    HttpHelper httpHelper = new HttpHelper();
    private SharedPreferences mSpUser;
    private SharedPreferences.Editor  mSpUserEdit;

    ProgressBar progress;

    /**
     * Code returned by the SMS request; empty means no usable code, and it is cleared on a send
     * failure and when the 5 minute window ends.
     */
    volatile String getCodeMsg="";
    /**
     * Keeps the countdown thread looping; clearing it stops that thread after its current pass.
     */
    volatile boolean overtimeThreadFlag=false;
    /**
     * Remaining 100 ms ticks of the code lifetime, set to 3000 when a code is requested.
     */
    volatile int overtimeCount=0;
    /**
     * Countdown text built on the worker thread and shown by the handler on message 510.
     */
    volatile String timeCount="";
    /**
     * Phone the last code was requested for; editing the phone field afterwards forces a new code.
     */
    String codePhone="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);

        progress=findViewById(R.id.progress);
        imgb_back=findViewById(R.id.imgb_back);
        btn_update=findViewById(R.id.btn_update);
        btn_send_code=findViewById(R.id.btn_send_code);
        et_phone=findViewById(R.id.et_phone);
        et_msg_code=findViewById(R.id.et_msg_code);
        tv_time_count=findViewById(R.id.tv_time_count);
        rela_big_all=findViewById(R.id.rela_big_all);

        imgb_back.setOnClickListener(this);
        btn_send_code.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        rela_big_all.setOnClickListener(this);

        // Both fields rerun the enable check on every edit, so the update button tracks their
        // emptiness.
        et_msg_code.addTextChangedListener(new TextWatcher() {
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

        mSpUser=this.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Message codes: 100 and 200 are the update result, 110 and 210 the SMS request result,
        // 510 a countdown tick, 410 the end of the resend wait and 310 the end of the code
        // lifetime.
        httpHandler= new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case 100://fail
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 200://修改成功
                    {
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                        //退出
                        ShareData.UserID="0";
                        // These are read before the clear below so they survive it; the password
                        // falls back to the in-memory value when none is saved.
                        boolean isRemember=mSpUser.getBoolean("remember_password",false);
                        String oldpwd=mSpUser.getString("password",ShareData.UserPwd);
                        String newphone =et_phone.getText().toString();
                        //清除数据
                        mSpUserEdit=mSpUser.edit();
                        // clear removes every key under user_info, so only the remember flag, the
                        // new phone and the password remain for the login screen, and UserID "0"
                        // above ends the in-memory session.
                        mSpUserEdit.clear();
                        mSpUserEdit.putBoolean("remember_password",isRemember);
                        mSpUserEdit.putString("phone", newphone);
                        mSpUserEdit.putString("password",oldpwd);
                        mSpUserEdit.apply();

                        Intent loginIntent = new Intent(UpdatePhoneActivity.this, LoginActivity.class);
                        Log.d("updatePhone","go login");
                        startActivity(loginIntent);
                    }
                    break;
                    case 110://发送短信失败
                        tv_time_count.setVisibility(View.INVISIBLE);
                        setCodeBtnEnable(true);

                        // Stops the countdown thread and drops any code, so the user must request
                        // a new one.
                        overtimeThreadFlag=false;
                        getCodeMsg="";
                        Toast.makeText(getApplicationContext(), getString(R.string.sms_code_send_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 310://注册超时,5min
                        Log.d("sendSms","send code btn enable,overtime 5min");
                        setCodeBtnEnable(true);
                        break;
                    case 210://发送短信成功
                        Log.d("sendSms","success");
                        Toast.makeText(getApplicationContext(), getString(R.string.sms_code_sent), Toast.LENGTH_SHORT).show();
                        break;
                    case 410://注册超时1min
                        Log.d("sendSms","send code btn enable,1min后");
                        tv_time_count.setVisibility(View.INVISIBLE);
                        setCodeBtnEnable(true);

                        break;
                    case 510://更新button下时间
                        tv_time_count.setText(timeCount);
                        setCodeBtnEnable(false);

                        Log.d("sendSms", "update time count.");

                        break;
                    default:
                        break;
                }
            }
        };
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Without a user ID the screen opens login; this activity itself is not finished here.
        if(ShareData.UserID==null||ShareData.UserID.equals("")){
            Log.d("UpdatePhone","go login");
            Intent loginIntent = new Intent(UpdatePhoneActivity.this, LoginActivity.class);
            startActivity(loginIntent);
        }

        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        overtimeThreadFlag=false;
        httpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Counts empty fields and resets each empty one's hint; the update button is enabled only at
     * zero, so a filled phone with an empty code gives errCount 1 and a disabled button.
     */
    void forgetButtonEnableCtl() {
        String phone=et_phone.getText().toString();
        String msgCode= et_msg_code.getText().toString();
        int errCount=0;
        if(phone!=null&&phone.length()==0) {
            et_phone.setHint(getString(R.string.hint_input_phone));
            errCount++;
        }
        if(msgCode!=null&&msgCode.length()==0) {
            et_msg_code.setHint(getString(R.string.hint_input_msg_code));
            errCount++;
        }

        if(errCount==0){
            btn_update.setEnabled(true);
            btn_update.setBackground(getResources().getDrawable(R.drawable.btn_shape_click_selector));
        }
        else {
            btn_update.setEnabled(false);
            btn_update.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_btn_unenabled_bkg));
        }
    }

    void updateByHttp() {
        // A visible progress bar marks a request in flight, so repeated taps are ignored.
        if(progress.getVisibility()==View.VISIBLE){
            Log.d("progress", "doing");
            return;
        }
        final String mPwd=ShareData.UserPwd;
        String mPhone_Old=ShareData.UserPhone;
        final String mPhone_New=et_phone.getText().toString();

        Log.d("updatePwd","mPhone_Old:"+mPhone_Old+",mPhone_New:"+mPhone_New);

        // Entering the current phone is rejected before any network call, so the progress bar is
        // not shown.
        if(mPhone_New.equals(mPhone_Old)) {
            Toast.makeText(getApplicationContext(), getString(R.string.phone_cannot_be_original), Toast.LENGTH_SHORT).show();
            return;
        }

        progress.setVisibility(View.VISIBLE);

        // Built on the UI thread and read by the worker; the old phone and password identify the
        // account and newPhoneNumber carries the change.
        final Map<String, String> postParams = new HashMap<>();
        //http
        postParams.put("phoneNumber",mPhone_Old);
        postParams.put("password",mPwd);
        postParams.put("newPhoneNumber",mPhone_New);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr="api/EleCar/updatePhone";
                String r1=httpHelper.HttpPost(urlStr,postParams);
                Log.d("urlStr",urlStr);

                try{
                    Gson gson=new Gson();
                    CodeIntDataStringResponseModel resp_model=new CodeIntDataStringResponseModel();
                    // A null reply or any exception, including malformed JSON, is reported as
                    // failure 100, which hides the progress bar.
                    resp_model=gson.fromJson(r1, CodeIntDataStringResponseModel.class);
                    if(resp_model!=null&&resp_model.code==1){//成功
                        Log.d("updatePhone", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    }
                    else {
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                        Log.d("updatePhone", "失败");
                    }

                }catch(Exception e){
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    Log.d("updatePhone", "失败");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    void sendSmsByHttp(final String phone) {
        //http
        new Thread(new Runnable() {
            @Override
            public void run() {
                // /yxSendSmsCode?phone={phone}
                String urlStr="api/EleCar/yxSendSmsCode?phone="+phone;
                // The phone is appended to the query unencoded; only the 11-character check in
                // onClick precedes it.
                String r1=httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);

                try{
                    Gson gson=new Gson();
                    CodeIntDataStringResponseModel resp_model=new CodeIntDataStringResponseModel();
                    resp_model=gson.fromJson(r1, CodeIntDataStringResponseModel.class);
                    if(resp_model!=null&&resp_model.code==1){//成功
                        // The server's code is kept for the local comparison in onClick; it is
                        // written from this worker thread, which is why the field is volatile.
                        getCodeMsg=resp_model.data;
                        Log.d("sendSms", "成功");
                        Message msg = Message.obtain();
                        msg.what = 210;

                        httpHandler.sendMessage(msg);
                    }
                    else {
                        Log.d("sendSms", "失败");
                        Message msg = Message.obtain();
                        msg.what = 110;
                        httpHandler.sendMessage(msg);
                    }

                }catch(Exception e){
                    Log.d("sendSms", "失败");
                    Message msg = Message.obtain();
                    msg.what = 110;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgb_back:
                finish();
                break;
            case R.id.btn_update:
            {
                Log.d("click", "update phone");
                // Checks run in order: code typed, code obtained, phone unchanged since the
                // request, code equal; each failure shows a toast and stops before any request.
                if (et_msg_code.length() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.hint_input_sms_code), Toast.LENGTH_SHORT).show();
                    return;
                }

                String msgCode = et_msg_code.getText().toString();
                if (getCodeMsg.equals("")) {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_get_code_again), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!codePhone.equals(et_phone.getText().toString())) {
                    Toast.makeText(getApplicationContext(), getString(R.string.please_get_code_again), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!getCodeMsg.equals(msgCode)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.sms_code_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                //http 修改手机号
                updateByHttp();
            }
            break;
            case R.id.btn_send_code://发送短信验证码
            {
                Log.d("click", "send_code");
                // A running countdown is stopped by clearing its flag, and the UI thread sleeps
                // 300 ms, longer than one 100 ms tick, so the old loop sees the flag and exits
                // before a new one starts.
                if (overtimeThreadFlag) {
                    overtimeThreadFlag = false;
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if(et_phone.length()==0){
                    Toast.makeText(getApplicationContext(), getString(R.string.hint_input_phone), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The phone must be exactly 11 characters before a code is requested.
                if(et_phone.length()!=11) {
                    Toast.makeText(getApplicationContext(), getString(R.string.hint_valid_phone), Toast.LENGTH_SHORT).show();
                    return;
                }

                String pho = et_phone.getText().toString();
                codePhone = pho;
                // The request runs in parallel with the countdown started below; a failure message
                // 110 later clears the flag and stops that countdown.
                sendSmsByHttp(pho);

                setCodeBtnEnable(false);

                //开始计时60s
                overtimeThreadFlag = true;
                // 60 × 50 = 3000 ticks of 100 ms is 300 s, the 5 minute code lifetime; the 60
                // second resend wait covers the first 600 ticks.
                overtimeCount = 60 * 50;
                tv_time_count.setVisibility(View.VISIBLE);
                tv_time_count.setText("(60)");

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // When the flag is cleared elsewhere the body does nothing and the loop
                        // condition ends the thread.
                        do {
                            if(overtimeThreadFlag) {
                                if(overtimeCount!=0) {
                                    overtimeCount--;
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                else {
                                    // At zero the code is dropped and 310 re-enables the send
                                    // button; clearing the flag ends the loop after this pass.
                                    Log.d("register", "overtime 5min");
                                    overtimeThreadFlag = false;
                                    getCodeMsg = "";
                                    Message msg11 = Message.obtain();
                                    msg11.what = 310;
                                    httpHandler.sendMessage(msg11);
                                }
                                // Below 2400 ticks, 600 ticks (60 s) have passed, and from then on
                                // 410 is posted each pass to hide the countdown and enable the
                                // button; otherwise elapsed ticks divided by 10 give whole
                                // seconds, so 2985 left shows 60 − 15/10 = "(59)", down to "(0)"
                                // at exactly 2400.
                                if(overtimeCount<50*48) {
                                    Log.d("register", "overtime 1min");
                                    //时间到，可以重新发送验证码
                                    Message msg12 = Message.obtain();
                                    msg12.what = 410;
                                    httpHandler.sendMessage(msg12);
                                }
                                else {
                                    //更新button上的显示时间
                                    timeCount="("+String.valueOf(60-(60*50-overtimeCount)/10)+")";
                                    Log.d("register", "timeCount:"+timeCount);

                                    Message msg1 = Message.obtain();
                                    msg1.what = 510;
                                    httpHandler.sendMessage(msg1);
                                }
                            }
                        } while (overtimeThreadFlag);
                    }
                }).start();
            }
            break;
            case R.id.rela_big_all:
            {
                Log.d("click", "all");

                // Tapping the background hides the soft keyboard.
                InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Keeps the send button's enabled state and background in step; each 510 tick disables it
     * again while the countdown runs.
     */
    void setCodeBtnEnable(boolean enable){
        btn_send_code.setEnabled(enable);
        btn_send_code.setBackgroundResource(enable ? R.drawable.btn_shape_click_selector : R.drawable.shape_rect_round_btn_unenabled_bkg);
    }
}
