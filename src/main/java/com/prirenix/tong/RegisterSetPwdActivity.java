/*
 * Runs the second registration step: it takes the phone number passed in as regPhone, collects a
 * password twice and posts both to the register endpoint on a background thread. The progress bar
 * doubles as a busy guard, and requestRunning marks a request in flight until httpHandler receives
 * a reply. On success the user JSON is unpacked into connection fields, copied partly into
 * ShareData and passed to MainActivity. A failure reply or a JSON parse error ends in message 100
 * and a toast. Text watchers keep the register button enabled only while both password fields are
 * filled.
 */
package com.prirenix.tong;

import android.app.Activity;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSetPwdActivity extends BaseActivity {

    ImageButton imgb_back;
    EditText et_pwd,et_pwd2;
    Button btn_reg;
    RelativeLayout rela_big_all;
    Handler httpHandler  = null;
    HttpHelper httpHelper = new HttpHelper();
    ProgressBar progress;
    /**
     * True from the moment the register thread starts until the handler gets any reply; onResume
     * uses it to keep the spinner visible while a request is in flight.
     */
    boolean requestRunning = false;
    /**
     * Connection details from the register reply, forwarded to MainActivity as extras.
     */
    public  String mUserID 	 = "";
    public  String mClientID = "";
    public  String mUserName = "";
    public  String mPWD 	 = "";
    public  String mURL 	 = "";
    public  String mPort 	 = "";
    public  String mPublicTopic = "";
    public  String mSubTopic = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_set_pwd);
        imgb_back = findViewById(R.id.imgb_back);
        et_pwd =  findViewById(R.id.et_pwd);
        et_pwd2 = findViewById(R.id.et_pwd2);
        btn_reg = findViewById(R.id.btn_reg);
        rela_big_all = findViewById(R.id.rela_big_all);
        progress = findViewById(R.id.progress);
        Intent intent = getIntent();
        // Phone verified on the previous screen; the click listener captures it and sends it as
        // phoneNumber.
        String regPhone = intent.getStringExtra("regPhone");
        imgb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any reply clears requestRunning. Case 100 hides the spinner and shows a failure toast,
        // while 200 only hides it.
        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                requestRunning = false;
                switch (msg.what)
                {
                    case 100:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.register_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        progress.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        };

        btn_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible spinner means a request is already running, so repeated taps are
                // ignored.
                if( progress.getVisibility() == View.VISIBLE)
                {
                    Log.d("progress","doing");
                    return;
                }
                String pwd = et_pwd.getText().toString();
                String pwd2 = et_pwd2.getText().toString();
                final Map<String, String> postParams = new HashMap<String, String>();
                postParams.put("phoneNumber", regPhone);
                postParams.put("password", pwd);
                // The passwords must match exactly; regButtonEnableCtl enables the button only
                // while both fields are non-empty.
                if(pwd.equals(pwd2) ) {
                    progress.setVisibility(View.VISIBLE);
                    requestRunning = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String urlStr = "api/user/register";
                            // Posted from a background thread; the reply must be JSON with an
                            // integer code and a data string.
                            String resultStr = httpHelper.HttpPost(urlStr,postParams);
                            Log.d("urlStr", urlStr);
                            try {
                                JSONObject jsonObj = new JSONObject(resultStr);
                                Integer resultCode = jsonObj.getInt("code");
                                String data = jsonObj.getString("data");
                                Log.d("register Post json", "code:" + resultCode);
                                if(resultCode == 1) {
                                    // 成功
                                    Message msg = Message.obtain();
                                    // Success is posted before the user data is parsed. If a later
                                    // field is missing, the JSONException path then posts 100, so
                                    // the failure toast still appears.
                                    msg.what = 200;
                                    httpHandler.sendMessage(msg);
                                    JSONObject jsonUser = new JSONObject(data);

                                    // Stores the name, the phone and the entered password in
                                    // ShareData fields, which are read outside this screen.
                                    ShareData.UserName = jsonUser.getString("name");
                                    mUserID		 = jsonUser.getString("userID");
                                    mClientID 	 = jsonUser.getString("clientID");
                                    mUserName	 = jsonUser.getString("userName");
                                    mPWD 	     = jsonUser.getString("password");
                                    mSubTopic    = jsonUser.getString("subTopic");
                                    mPublicTopic = jsonUser.getString("publicTopic");
                                    mURL	 	 = jsonUser.getString("url");
                                    mPort 	     = jsonUser.getString("port");
                                    ShareData.UserPhone = regPhone;
                                    ShareData.UserPwd = pwd;
                                    Log.d("json-data", "mClientID:" + mClientID +
                                            ",mUserID="    + mUserID +
                                            ",mUserName="  + mUserName +
                                            ",mURL="       + mURL +
                                            ",mPort="      + mPort +
                                            ",mPublicTopic=" + mPublicTopic +
                                            ",mSubTopic="  + mSubTopic +
                                            ",mName="      + ShareData.UserName
                                    );

                                    //注册成功之后
                                    Intent intent = new Intent(RegisterSetPwdActivity.this,MainActivity.class);
                                    // Hands each connection field to MainActivity under its own
                                    // key; startActivity is called from the worker thread.
                                    intent.putExtra("userID",mUserID);
                                    intent.putExtra("clientID",mClientID);
                                    intent.putExtra("userName",mUserName);
                                    intent.putExtra("password",mPWD);
                                    intent.putExtra("url",mURL);
                                    intent.putExtra("port",mPort);
                                    intent.putExtra("publicTopic",mPublicTopic);
                                    intent.putExtra("subTopic",mSubTopic);
                                    Log.d("register","成功");
                                    startActivity(intent);
                                }
                                else
                                {
                                    // 失败
                                    Message msg = Message.obtain();
                                    msg.what = 100;
                                    httpHandler.sendMessage(msg);
                                    Log.d("register","失败");
                                }
                            } catch (JSONException e) {
                                // A non-JSON reply, a missing code or data key, and a malformed
                                // user object all end here as a failure.
                                e.printStackTrace();
                                Message msg = Message.obtain();
                                msg.what = 100;
                                httpHandler.sendMessage(msg);
                            }
                        }
                    }).start();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.password_mismatch), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both watchers re-run regButtonEnableCtl on every edit, so the button tracks the fields
        // as the user types.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                regButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        et_pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                regButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        rela_big_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("click","all");
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a spinner left visible, for example after returning from MainActivity, unless a
        // request is still running.
        if(!requestRunning)
            progress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Enables registration only when both fields have text, and resets the hint of each empty
     * field. Example: pwd "abc" with pwd2 empty gives emptyCnt 1, so the button is disabled with
     * the greyed background.
     */
    void regButtonEnableCtl()
    {
        String pwd =  et_pwd.getText().toString();
        String pwd2 = et_pwd2.getText().toString();
        int    emptyCnt  = 0;
        if( pwd != null && pwd.length() == 0 ){
            et_pwd.setHint(getString(R.string.hint_password));
            emptyCnt++;
        }
        if( pwd2 != null && pwd2.length() == 0 ){
            et_pwd2.setHint(getString(R.string.hint_password_confirm));
            emptyCnt++;
        }
        if( emptyCnt == 0 )
        {
            btn_reg.setEnabled(true);
            btn_reg.setBackground(getResources().getDrawable(R.drawable.btn_shape_click_selector));
        }
        else
        {
            btn_reg.setEnabled(false);
            btn_reg.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_btn_unenabled_bkg));
        }
    }
}
