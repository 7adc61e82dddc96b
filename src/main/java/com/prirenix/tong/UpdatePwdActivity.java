/*
 * Lets a signed-in user change their password. The old password is checked against the cached
 * ShareData.UserPwd, and the two new entries must match. The new password is then posted to the
 * server from a background thread, which reports to a main-looper Handler with code 200 for
 * success or 100 for any failure. On success the "user_info" preferences are rewritten to keep
 * only the remember flag, the phone and the new password, ShareData.UserID is reset to "0", and
 * the login screen is opened. Three text watchers keep the submit button enabled only while all
 * three fields are non-empty.
 */
package com.prirenix.tong;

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
import android.widget.Toast;

import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends BaseActivity {

    EditText et_pwd_old,et_pwd_new,et_pwd_new2;
    Button btn_update;
    ImageButton imgb_back;
    RelativeLayout rela_big_all;
    ProgressBar progress;
    /**
     * Set true when a post starts and false in the handler for any reply. onResume hides the
     * progress bar only while this is false, so the spinner of a request still in flight survives
     * a pause and resume.
     */
    boolean requestRunning = false;
    /**
     * Created on the main looper in onCreate so the worker thread can hand its result to code that
     * changes views.
     */
    Handler httpHandler = null;
    private SharedPreferences mSpUser;
    private SharedPreferences.Editor mSpUserEdit;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Parsed from ShareData.UserID in onCreate and left at 0 when no user is signed in. It is only
     * logged; the request identifies the user by phone number.
     */
    int user_id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);

        progress = findViewById(R.id.progress);
        et_pwd_old = findViewById(R.id.et_pwd_old);
        et_pwd_new = findViewById(R.id.et_pwd_new);
        et_pwd_new2 = findViewById(R.id.et_pwd_new2);
        btn_update = findViewById(R.id.btn_update);
        imgb_back = findViewById(R.id.imgb_back);
        rela_big_all = findViewById(R.id.rela_big_all);
        // Holds the remember flag, phone and password that the success branch reads back and
        // rewrites.
        mSpUser = getApplicationContext().getSharedPreferences("user_info",MODE_PRIVATE);

        httpHandler = new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                // Cleared before the switch, so any message, even an unknown code, ends the
                // running-request state.
                requestRunning = false;
                switch (msg.what)
                {
                    // Code 100 covers a server code other than 1, a response that cannot be
                    // parsed, and any exception on the worker thread.
                    case 100:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),getString(R.string.modify_failed),Toast.LENGTH_SHORT).show();

                        break;
                    case 200:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),getString(R.string.modify_success),Toast.LENGTH_SHORT).show();
                        //重新登录
                        ShareData.UserID = "0";
                        // The remember flag and phone are read before clear() wipes the file. The
                        // phone falls back to ShareData.UserPhone when none is stored.
                        Boolean b = mSpUser.getBoolean("remember_password", false);
                        String phone = mSpUser.getString("phone", ShareData.UserPhone);
                        // Taken from the confirm field, which matched the first new field when the
                        // request was submitted.
                        String password = et_pwd_new2.getText().toString();
                        mSpUserEdit = mSpUser.edit();
                        // clear() drops every other key in "user_info" before the three values are
                        // written back. apply() saves asynchronously and reports no result.
                        mSpUserEdit.clear();
                        mSpUserEdit.putBoolean("remember_password", b);
                        mSpUserEdit.putString("phone", phone);
                        mSpUserEdit.putString("password", password);
                        mSpUserEdit.apply();
                        // The activity is not finished here, so it stays on the back stack behind
                        // the login screen.
                        Intent intent = new Intent(UpdatePwdActivity.this, LoginActivity.class);
                        Log.d("updatepwd_ok", "go login");
                        startActivity(intent);
                        break;
                }
            }
        };


        // An empty string or "0" both mean no user. Any other value must be a decimal integer
        // string, or parseInt throws NumberFormatException.
        if (! ShareData.UserID.equals("") && ! ShareData.UserID.equals("0")){
            user_id = Integer.parseInt(ShareData.UserID);
        } else {
            // Setup still continues below, so this screen stays fully wired behind the login
            // screen.
            ShareData.UserID = "0";
            Intent intent = new Intent(UpdatePwdActivity.this, LoginActivity.class);
            Log.d("updatepwd", "go login");
            startActivity(intent);
        }

        imgb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //按钮修改密码事件
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String pwd_old = et_pwd_old.getText().toString();
                String pwd_new =  et_pwd_new.getText().toString();
                String pwd_new2 =  et_pwd_new2.getText().toString();
                Log.d("updatePwd", "userID:" + user_id + ",phone:" + ShareData.UserPhone);
                //验证原密码
                if (ShareData.UserPwd.equals(pwd_old)){
                    if (pwd_new.equals(pwd_new2)){
                        // The visible progress bar guards against a second tap while a request
                        // runs. Only the handler, or onResume when requestRunning is false, hides
                        // it again.
                        if (progress.getVisibility() == View.VISIBLE){
                            Log.d("progress","doing");
                            return;
                        }
                        progress.setVisibility(View.VISIBLE);
                        requestRunning = true;
                        //发送给服务器修改密码
                        final Map<String, String> postParams = new HashMap<>();
                        postParams.put("phoneNumber", ShareData.UserPhone);
                        postParams.put("password", pwd_new2);
                        //使用子线程执行网络操作
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The network call runs on this worker thread, off the UI thread.
                                // The reply must be a JSON object with an integer "code" and a
                                // "data" value. A missing key or a non-JSON reply throws, and the
                                // catch below turns it into code 100.
                                String response = httpHelper.HttpPost("api/user/updatePwd", postParams);
                                Log.d("urlStr","api/user/updatePwd");
                                //发送成功后，通过Handler回到主线程，更新UI
                                try {
                                    JSONObject json = new JSONObject(response);
                                    Integer code = json.getInt("code");
                                    String data = json.getString("data");
                                    Log.d("update pwd Post json2", "code:" + code + ",data:" + data);
                                    // Only code 1 counts as success. For example,
                                    // {"code":0,"data":"x"} sends message 100.
                                    if (code == 1) {
                                        Log.d("update pwd", "成功");
                                        Message message = Message.obtain();
                                        message.what = 200;
                                        httpHandler.sendMessage(message);
                                    } else {
                                        Message message = Message.obtain();
                                        message.what = 100;
                                        httpHandler.sendMessage(message);
                                        Log.d("update pwd", "失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Message message = Message.obtain();
                                    message.what = 100;
                                    httpHandler.sendMessage(message);
                                }
                            }
                        }).start();
                    } else {
                        Toast.makeText(getApplicationContext(),getString(R.string.password_mismatch),Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),getString(R.string.old_password_incorrect),Toast.LENGTH_SHORT).show();
                }
            }
        });
        //监听原密码
        et_pwd_old.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each watcher rechecks all three fields, so the callback arguments are not
                // needed.
                updateButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //监听新密码1
        et_pwd_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //监听新密码2
        et_pwd_new2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //点击背景，隐藏键盘
        rela_big_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("click","all");
                // 获取InputMethodManager
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });


    }


    @Override
    protected  void onResume()
    {
        super.onResume();
        // Only a null or empty UserID redirects here, unlike onCreate, which also treats "0" as
        // signed out.
        if (ShareData.UserID == null || ShareData.UserID.equals("")){
            //启动新的页面
            Log.d("UpdatePwd", "go login");
            startActivity(new Intent(this, LoginActivity.class));
        }

        // Hides a progress bar left visible with no request running. Otherwise that bar would keep
        // blocking the next submit.
        if(!requestRunning)
            progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts how many of the three fields are empty and resets the hint of each empty one. The
     * button is enabled, with its clickable background, only when the count is 0. For example, old
     * "abc", new "x" and confirm "" give a count of 1 and a disabled button. Until the first edit
     * fires a watcher, this is never called.
     */
    void updateButtonEnableCtl()
    {
        String name =  et_pwd_old.getText().toString();
        String pwdStr =  et_pwd_new.getText().toString();
        String confirmPwdStr =  et_pwd_new2.getText().toString();
        //修改密码能够点击判定
        int countEmpty =0;
        if(name!=null&&name.length()==0)
        {
            et_pwd_old.setHint(getString(R.string.hint_old_password));
            countEmpty++;
        }
        if(pwdStr!=null&&pwdStr.length()==0)
        {
            et_pwd_new.setHint(getString(R.string.hint_new_password));
            countEmpty++;

        }
        if(confirmPwdStr!=null&&confirmPwdStr.length()==0)
        {
            et_pwd_new2.setHint(getString(R.string.hint_confirm_new_password));
            countEmpty++;

        }
        if(countEmpty==0)
        {
            btn_update.setEnabled(true);
            btn_update.setBackground(getResources().getDrawable(R.drawable.btn_shape_click_selector));
        }
        else
        {
            btn_update.setEnabled(false);
            btn_update.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_btn_unenabled_bkg));
        }

    }

}
