/*
 * Lets the user set a new password for the phone number passed in the "regPhone" extra. Both
 * password fields must match before a POST is sent from a worker thread. The progress bar doubles
 * as a busy guard, and requestRunning tracks an in-flight request. The worker reports through
 * httpHandler on the main looper, which hides the progress bar and clears requestRunning. On
 * success the worker also opens the login screen. Text watchers enable the update button only
 * while both fields are non-empty.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetSetPwdActivity extends BaseActivity {
    ImageButton imgb_back;
    EditText    et_pwd;
    EditText    et_pwd2;
    Button      btn_update;
    RelativeLayout rela_big_all;
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * While visible, further taps on the update button are ignored, so its visibility marks a
     * request as in progress.
     */
    ProgressBar progress;
    /**
     * True from the moment a request thread starts until the handler receives its result. onResume
     * reads it.
     */
    boolean requestRunning = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_set_pwd);
        imgb_back = findViewById(R.id.imgb_back);
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd2 = findViewById(R.id.et_pwd2);
        btn_update = findViewById(R.id.btn_update);
        rela_big_all = findViewById(R.id.rela_big_all);
        progress = findViewById(R.id.progress);
        // Read once and captured by the click listener. If the extra is absent, this is null and
        // is sent as the phone number.
        final String regPhone = getIntent().getStringExtra("regPhone");

        imgb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        httpHandler = new Handler(Looper.getMainLooper())/*must stay at UI thread*/{
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any result, success or failure, ends the request, so onResume may hide the
                // progress bar again.
                requestRunning = false;
                switch (msg.what) {
                    case 100:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.modify_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        progress.setVisibility(View.INVISIBLE);
                        // Success only hides the progress bar here. Navigation to the login screen
                        // is started by the worker thread itself.
                        break;
                }
            }
        };
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as the re-entry guard: a second tap while the progress bar is shown returns
                // without starting another request.
                if(progress.getVisibility() == View.VISIBLE) {
                    Log.d("progress","doing");
                    return;
                }
                // The progress bar is shown before validation, so the mismatch branch below has to
                // hide it again.
                progress.setVisibility(View.VISIBLE);
                final String pwd = et_pwd.getText().toString();
                final String pwd2 = et_pwd2.getText().toString();

                // The phone number and the first password field are the only values sent. The
                // second field is used only for the match check.
                final Map<String, String> postParams = new HashMap<>();
                postParams.put("phoneNumber",regPhone);
                postParams.put("password",pwd);

                // The only check at this point is that both entries are equal. Empty fields are
                // prevented earlier by regButtonEnableCtl disabling the button.
                if(pwd.equals(pwd2)) {
                    // Set before the thread starts, so an onResume that runs while the request is
                    // in flight keeps the progress bar visible.
                    requestRunning = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final String strJson = httpHelper.HttpPost("api/user/updatePwd", postParams);
                            Log.d("urlStr","api/user/updatePwd");
                            try {
                                JSONObject jsonObject = new JSONObject(strJson);
                                // getInt and getString throw JSONException if "code" or "data" is
                                // missing, which goes to the failure branch below.
                                final Integer code = jsonObject.getInt("code");
                                final String data = jsonObject.getString("data");
                                Log.d("update pwd Post json", "code:" + code + ",data:" + data);
                                // Code 1 is success. Any other code posts 100 and shows the
                                // modify-failed toast.
                                if (code == 1) {
                                    Message msg = Message.obtain();
                                    msg.what = 200;
                                    httpHandler.sendMessage(msg);
                                    //更新服务器成功，跳到登录界面
                                    Intent loginIntent = new Intent(ForgetSetPwdActivity.this, LoginActivity.class);
                                    Log.d("update pwd", "成功");
                                    // Called from the worker thread right after posting 200. This
                                    // screen is not finished, so it remains in the back stack
                                    // under the login screen.
                                    startActivity(loginIntent);
                                } else {
                                    Message msg = Message.obtain();
                                    msg.what = 100;
                                    httpHandler.sendMessage(msg);
                                    Log.d("update pwd", "失败");
                                }

                            } catch (JSONException e) {
                                // An unparseable reply is treated as a failed change: the user
                                // sees the same toast and the busy state is cleared.
                                e.printStackTrace();
                                Message msg = Message.obtain();
                                msg.what = 100;
                                httpHandler.sendMessage(msg);
                            }
                        }
                    }).start();
                }else {
                    // On mismatch no request is made and requestRunning stays false, so the button
                    // can be used again at once.
                    progress.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), getString(R.string.password_mismatch), Toast.LENGTH_SHORT).show();
                }
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                regButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                regButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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
        // Hides a progress bar left showing only when no request is running. While one is running,
        // the handler will hide it when the result arrives.
        if(!requestRunning)
            progress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the progress bar as the screen is destroyed.
        progress.setVisibility(View.INVISIBLE);
    }

    /**
     * The update button is enabled only when both password fields have text. Each empty field gets
     * its hint reset and adds one to emptyFlag.
     */
    void regButtonEnableCtl(){
        String pwd = et_pwd.getText().toString();
        String pwd2 = et_pwd2.getText().toString();
        int emptyFlag = 0;
        if(pwd != null){
            if(pwd.length() == 0) {
                et_pwd.setHint(getString(R.string.hint_password));
                emptyFlag++;
            }
        }
        if(pwd2 != null){
            if(pwd2.length() == 0) {
                et_pwd2.setHint(getString(R.string.hint_password_confirm));
                emptyFlag++;
            }
        }
        // Zero empty fields enables the button with the clickable background. Otherwise it stays
        // disabled with the grey background.
        if(emptyFlag == 0){
            btn_update.setEnabled(true);
            btn_update.setBackground(getResources().getDrawable(R.drawable.btn_shape_click_selector));
        }else {
            btn_update.setEnabled(false);
            btn_update.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_btn_unenabled_bkg));
        }
    }
}
