/*
 * Runs the login screen: it restores saved credentials, takes a phone number and password, and on
 * a tapped login sends them to the server on a worker thread. A successful reply is parsed into
 * connection fields, written to the "user_info" preferences and handed to MainActivity in a fresh
 * task. Any other reply, and any JSON error, posts message 100 to a main-looper handler that shows
 * a failure toast. A trial button runs the same request with shared trial credentials and saves
 * only the display name. Agreement text with clickable spans, an about-us fetch that supplies the
 * link URLs, and a language spinner that recreates the activity when the language changes complete
 * the screen.
 */
package com.prirenix.tong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.AboutUsResponseModel;
import com.prirenix.tong.utils.LocaleHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose fields hold the views, the two checkbox flags, the about-us model and the session
 * values parsed from the login reply; the SharedPreferences handles and session fields are
 * declared at the end of the class.
 */
public class LoginActivity extends BaseActivity {

    LinearLayout lin_big_all;
    RelativeLayout rela_checkbox_rem_pwd;
    /**
     * Picks the app language; its positions index into languageArray and are turned into locale
     * codes by LocaleHelper.
     */
    Spinner spinner_language;
    ArrayAdapter<String> languageAdapter;
    String[] languageArray;
    //定义与服务器通信的实例化对象
    Handler httpHandler = null;
    /**
     * One helper instance shared by every worker thread started here for login, trial login and
     * the about-us request.
     */
    HttpHelper httpHelper = new HttpHelper();
    //定义控件变量
    EditText etUserPwd;
    EditText etUserName;
    ImageView iv_checkbox_rem_pwd;
    /**
     * Mirrors the remember-password icon and is passed to checkLogin as bUserPwd when login is
     * tapped.
     */
    boolean radio_rem_pwd = false;

    TextView tv_register;
    TextView tv_forget;
    TextView tv_agreement_text;

    RelativeLayout rela_checkbox_agreement;
    ImageView iv_checkbox_agreement;
    /**
     * Must be true before the login click handler calls checkLogin; set only through
     * radio_setChecked_agreement.
     */
    boolean radio_agreement = false;

    /**
     * Written by the worker thread in getAboutDataByHttp and read by the agreement link spans; it
     * stays null until a response has been parsed.
     */
    AboutUsResponseModel aboutUsResponseModel = null;

    TextView tv_test_login;

    Button btn_login;

    /**
     * Window in which the same validation message is not shown twice.
     */
    private static final long VALIDATION_TOAST_INTERVAL_MS = 2000;

    /**
     * Time the last validation toast was actually shown, in epoch milliseconds.
     */
    private long lastValidationToastTime = 0;

    /**
     * Text of the last shown validation toast; compared with the new text to decide whether to
     * suppress it.
     */
    private String lastValidationToastText = "";

    /**
     * Spinner position of the current language, kept so onResume moves the spinner only when the
     * stored language differs.
     */
    private int curSelectLanguageIndex = 0;
    /**
     * Builds the screen: it finds the views, restores saved preferences, wires every listener,
     * builds the agreement text, sets up the spinner and starts the about-us fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //get screen width and height
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screen size in pixels is stored in static ShareData fields for other screens to read.
        ShareData.screenWidth = dm.widthPixels;
        ShareData.screenHeight = dm.heightPixels;
        Log.d("screen","width:"+ShareData.screenWidth+",height:"+ShareData.screenHeight);


        //UI init
        //for UI control
        rela_checkbox_rem_pwd = findViewById(R.id.rela_checkbox_rem_pwd);
        iv_checkbox_rem_pwd = findViewById(R.id.iv_checkbox_rem_pwd);

        etUserPwd =findViewById(R.id.tvUserPwd);
        etUserName = findViewById(R.id.etUserName);

        tv_register = findViewById(R.id.tv_register);
        tv_forget = findViewById(R.id.tv_forget);

        btn_login = findViewById(R.id.btn_login);
        tv_test_login = findViewById(R.id.tv_test_login);

        tv_agreement_text = findViewById(R.id.tv_agreement_text);
        rela_checkbox_agreement =findViewById(R.id.rela_checkbox_agreement);
        iv_checkbox_agreement = findViewById(R.id.iv_checkbox_agreement);

        spinner_language = findViewById(R.id.spinner_language);

        etUserPwd.setHint(getString(R.string.hint_password_alpha_num));

        //UI  hide the soft keyboard
        lin_big_all = findViewById(R.id.lin_big_all);
        // Tapping the outer layout hides the soft keyboard using that layout's window token.
        lin_big_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("click","all");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        tv_test_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkTrialLogin();
            }
        });

        //UI interface
        //rela_checkbox_rem_pwd
        rela_checkbox_rem_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the remember-password state; only the flag and icon change here, and
                // nothing is saved until a login succeeds.
                if( radio_rem_pwd == true) {
                    radio_setChecked(false);
                } else {
                    radio_setChecked(true);
                }
            }
        });

        //读取是否第一次登录的记录
        mSpIsFirstLogin = getSharedPreferences("is_f_l", Context.MODE_PRIVATE);
        // The flag defaults to false when the key has never been written; checkLogin writes it as
        // true after the first successful login.
        noFirstLogin = mSpIsFirstLogin.getBoolean("no_first_login", false);
        if( noFirstLogin == true) {
            Log.d("FirstLogin","noFirstLogin 1");
        } else {
            Log.d("FirstLogin","noFirstLogin 0");
        }

        mSpUser = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        boolean remember_password = mSpUser.getBoolean("remember_password", false);
        // The phone and password prefilled here are the ones checkLogin saved on a successful
        // login with the box ticked; the box is ticked again so the next login keeps saving them.
        if(remember_password == true) {
            etUserName.setText(mSpUser.getString("phone", ""));
            etUserPwd.setText(mSpUser.getString("password", ""));
            radio_setChecked(true);

            loginButtonEnableCtl();
        }

        //账号 edittext rawInputType
        etUserName.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Each edit in either field calls loginButtonEnableCtl, which restores a field's hint once
        // the field becomes empty.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etUserPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginButtonEnableCtl();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //忘记密码
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到忘记密码界面
                Intent intent = new Intent(LoginActivity.this, ForgetActivity.class) ;
                LoginActivity.this.startActivity(intent);
            }
        });

        // Bound to the main looper so worker threads can trigger a toast through it; only what ==
        // 100 is handled.
        httpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Both login paths send 100 for a reply code other than 1 and for a JSONException
                // while parsing.
                if( msg.what == 100) {
                    Toast.makeText(getApplicationContext(), getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }
            }
        };

        //登录按钮
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The phone number is trimmed but the password is not, so spaces in a password are
                // sent as typed.
                String userName = etUserName.getText().toString().trim();
                String userPwd = etUserPwd.getText().toString();

                // Checks run in a fixed order (phone, password, agreement) and the first one that
                // fails returns, so each tap shows at most one message.
                if( userName.length() == 0) {
                    showValidationToast(getString(R.string.user_register_input_phone));
                    return;
                }

                if( userPwd.length() == 0) {
                    showValidationToast(getString(R.string.user_register_input_pwd));
                    return;
                }

                if( radio_agreement == false) {
                    showValidationToast(getString(R.string.please_check_agreement));
                    return;
                }

                // Login goes ahead only when all three checks pass; the current remember-password
                // choice decides what is saved on success.
                checkLogin(userName, userPwd, radio_rem_pwd);
            }
        });

        //前往注册界面
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到注册界面
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class) ;
                LoginActivity.this.startActivity(intent);
            }
        });

        //rela_checkbox_agreement
        rela_checkbox_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( radio_agreement == true) {
                    radio_setChecked_agreement(false);
                } else {
                    radio_setChecked_agreement(true);
                }

                // Both branches refresh the hints and button state after the toggle.
                if( radio_agreement == true) {
                    loginButtonEnableCtl();
                } else {
                    loginButtonEnableCtl();
                }
            }
        });

        //设置public 协议的字段拼接
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The text is built from four string resources, and the length after each append marks a
        // span boundary. Non-breaking spaces are stripped from the first part. Example: parts of
        // 10, 6, 3 and 8 characters give middlePos1 = 10, middlePos2 = 16, middlePos3 = 19 and
        // endPos = 27; [0,10) toggles agreement, [10,16) opens the user protocol, [16,19) stays
        // plain and [19,27) opens the privacy policy.
        sb.append(getString(R.string.user_register_read_1).replace("\u00A0", ""));
        int middlePos1 = sb.length();
        sb.append(getString(R.string.user_register_read_2));
        int middlePos2 = sb.length();
        sb.append(getString(R.string.user_register_read_3));
        int middlePos3 = sb.length();
        sb.append(getString(R.string.user_register_read_4));
        int endPos = sb.length();

        //加入点击事件
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                radio_setChecked_agreement(!radio_agreement);
                loginButtonEnableCtl();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
            }
        }, 0, middlePos1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The fetch started here runs on another thread, so this tap opens the page only
                // if the data was already loaded; a later tap succeeds once the response has been
                // parsed.
                if( aboutUsResponseModel == null || aboutUsResponseModel.data == null) {
                    getAboutDataByHttp();
                }
                if( aboutUsResponseModel != null) {
                    if( aboutUsResponseModel.data != null) {
                        Log.d("goto", "user_protocol");
                        // The protocol URL from the about-us data is passed under the extra "url".
                        final Intent intent = new Intent(getApplicationContext(), UserProtocolActivity.class);
                        intent.putExtra("url", aboutUsResponseModel.data.user_url);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_green));
                ds.setUnderlineText(true);
            }
        }, middlePos1, middlePos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {

                // Same lazy-fetch pattern as the protocol link, here for the privacy-policy URL.
                if( aboutUsResponseModel == null || aboutUsResponseModel.data == null) {
                    getAboutDataByHttp();
                }
                if( aboutUsResponseModel != null) {
                    if( aboutUsResponseModel.data != null) {
                        Log.d("goto", "privacy_policy");
                        final Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                        intent.putExtra("url", aboutUsResponseModel.data.privacy_url);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_green));
                ds.setUnderlineText(true);
            }
        }, middlePos3, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_agreement_text.setText(sb);
        // ClickableSpan clicks are only delivered when LinkMovementMethod is set; the transparent
        // highlight hides the press highlight on the spans.
        tv_agreement_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement_text.setHighlightColor(Color.TRANSPARENT);

        //初始化下拉语言列表

        initLanguageSpinner();

        //拉取服务端数据
        getAboutDataByHttp();
    }

    /**
     * Re-syncs the spinner with the stored language each time the screen returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateLanguageSpinner();
    }

    /**
     * Fills the spinner, selects the current language and installs the listener that switches
     * language.
     */
    private void initLanguageSpinner() {
        // Positions are converted to codes by LocaleHelper.getLanguageCodeByIndex, so this order
        // has to match LocaleHelper's index order.
        languageArray = new String[]{
                "简体中文", "English", "Español", "Deutsch", "Français", "Italiano", "Português",
                "日本語", "Русский", "한국어", "Nederlands", "Polski", "Türkçe"
        };
        String currentLanguage = LocaleHelper.getLanguage(this);
        curSelectLanguageIndex = LocaleHelper.getLanguageIndex(currentLanguage);

        languageAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_language, languageArray);
        spinner_language.setAdapter(languageAdapter);

        // An index outside the array leaves the spinner on its default first item.
        if (curSelectLanguageIndex >= 0 && curSelectLanguageIndex < languageArray.length) {
            spinner_language.setSelection(curSelectLanguageIndex);
        }

        // The spinner also reports its initial selection, so comparing with the stored code keeps
        // that report from recreating the activity; only a real change saves the new code and
        // calls recreate().
        spinner_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedLanguageCode = LocaleHelper.getLanguageCodeByIndex(position);
                String current = LocaleHelper.getLanguage(LoginActivity.this);
                if (!current.equals(selectedLanguageCode)) {
                    LocaleHelper.setLanguage(LoginActivity.this, selectedLanguageCode);
                    recreate();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Moves the spinner only when the stored language maps to a different in-range index. The
     * selection event this raises finds the same code as stored, so it does not recreate the
     * activity.
     */
    private void updateLanguageSpinner() {
        String currentLanguage = LocaleHelper.getLanguage(this);
        int newIndex = LocaleHelper.getLanguageIndex(currentLanguage);
        if (newIndex != curSelectLanguageIndex && newIndex >= 0 && newIndex < languageArray.length) {
            curSelectLanguageIndex = newIndex;
            spinner_language.setSelection(newIndex);
        }
    }

    /**
     * Sets the agreement flag and swaps the checkbox image so the flag and the icon stay in step.
     */
    void radio_setChecked_agreement(boolean b) {
        radio_agreement = b;

        if( radio_agreement == true) {
            iv_checkbox_agreement.setImageResource(R.mipmap.bg_rdo_enable);
        } else {
            iv_checkbox_agreement.setImageResource(R.mipmap.bg_rdo_disable);
        }
    }

    /**
     * Same as the agreement setter, for the remember-password flag and its icon.
     */
    void radio_setChecked(boolean flag) {
        radio_rem_pwd = flag;

        if( radio_rem_pwd == true) {
            iv_checkbox_rem_pwd.setImageResource(R.mipmap.bg_rdo_enable);
        } else {
            iv_checkbox_rem_pwd.setImageResource(R.mipmap.bg_rdo_disable);
        }
    }

    //检查登录状态 bUserPwd如果为true，就是选择记住密码
    void checkLogin(final String userName, final String userPwd, boolean bUserPwd) {
        //创建参数字段
        final Map<String,String> loginParams = new HashMap<String, String>();
        // The server expects the keys phoneNumber and password; the map is final so the worker
        // thread can read it.
        loginParams.put("phoneNumber", userName);
        loginParams.put("password", userPwd);
        //需要开辟子线程才行
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/user/login";
                // A blocking network call, which is why it runs on the worker thread started
                // below.
                String JsonData = httpHelper.HttpPost(urlStr, loginParams);
                Log.d("urlStr", urlStr);

                //解析服务器返回的JSON
                try {
                    // The reply must carry an integer code and a data field; data is read as a
                    // string and parsed again as its own JSON object.
                    JSONObject jsonObj = new JSONObject(JsonData);
                    Integer code = jsonObj.getInt("code");
                    String data = jsonObj.getString("data");
                    Log.d("Login Post json", "code:" + code);
                    // Code 1 means success; any other code goes to the handler as message 100.
                    if (code == 1) {

                        // The typed credentials go into static ShareData for other screens.
                        ShareData.UserPwd = userPwd;
                        ShareData.UserPhone = userName;

                        JSONObject jsonObj_data = new JSONObject(data);
                        ShareData.UserName = jsonObj_data.getString("name");

                        // getString throws JSONException when a key is missing, which ends in the
                        // failure toast even though the ShareData fields above are already set.
                        mUserID = jsonObj_data.getString("userID");
                        mClientID = jsonObj_data.getString("clientID");
                        mUserName = jsonObj_data.getString("userName");
                        mPWD = jsonObj_data.getString("password");
                        mSubTopic = jsonObj_data.getString("subTopic");
                        mPublicTopic = jsonObj_data.getString("publicTopic");
                        mURL = jsonObj_data.getString("url");
                        mPort = jsonObj_data.getString("port");
                        mIsFleet = jsonObj_data.getString("isFleet");

                        // Written once, on the first successful login; clear() also removes any
                        // other key in that preferences file.
                        if( noFirstLogin == false) {
                            mSpIsFirstLoginEdit = mSpIsFirstLogin.edit();
                            mSpIsFirstLoginEdit.clear();
                            mSpIsFirstLoginEdit.putBoolean("no_first_login", true);
                            mSpIsFirstLoginEdit.apply();
                            Log.d("FirstLogin","set 1");
                        }

                        // clear() wipes everything saved before, so keys not put again are gone.
                        // With the box unticked, for example, the old password disappears and the
                        // next launch does not prefill it.
                        mSpUserEdit = mSpUser.edit();
                        mSpUserEdit.clear();
                        if( bUserPwd == true) {
                            mSpUserEdit.putBoolean("remember_password", true);
                        } else {
                            mSpUserEdit.putBoolean("remember_password", false);
                        }
                        mSpUserEdit.putString("phone", loginParams.get("phoneNumber"));
                        if( bUserPwd == true) {
                            mSpUserEdit.putString("password", loginParams.get("password"));
                        }

                        // The connection values are saved under the same names as the fields that
                        // hold them.
                        mSpUserEdit.putString("mUserID", mUserID);
                        mSpUserEdit.putString("mClientID", mClientID);
                        mSpUserEdit.putString("mUserName", mUserName);
                        mSpUserEdit.putString("mPWD", mPWD);
                        mSpUserEdit.putString("mSubTopic", mSubTopic);
                        mSpUserEdit.putString("mPublicTopic", mPublicTopic);
                        mSpUserEdit.putString("mURL", mURL);
                        mSpUserEdit.putString("mPort", mPort);
                        mSpUserEdit.putString("mName", ShareData.UserName);
                        mSpUserEdit.apply();

                        Log.d("json-data", "mClientID:" + mClientID + ",mUserID=" + mUserID + ",mUserName=" + mUserName +
                                ",mURL=" + mURL +  ",mPort=" + mPort + ",mPublicTopic=" + mPublicTopic + ",mSubTopic=" + mSubTopic);

                        // MainActivity receives the connection values as extras rather than
                        // reading the preferences.
                        final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        //传送给MainActivity中的字段
                        intent.putExtra("userID", mUserID);
                        intent.putExtra("clientID", mClientID);
                        intent.putExtra("userName", mUserName);
                        intent.putExtra("password", mPWD);
                        intent.putExtra("url", mURL);
                        intent.putExtra("port", mPort);
                        intent.putExtra("publicTopic", mPublicTopic);
                        intent.putExtra("subTopic", mSubTopic);

                        Log.d("login", "成功");

                        // CLEAR_TASK requires NEW_TASK, and together they empty the back stack so
                        // Back from MainActivity does not return to the login screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Log.d("login", "失败");
                        Message msg1 = Message.obtain();
                        msg1.what = 100;
                        httpHandler.sendMessage(msg1);
                    }
                } catch (JSONException e) {
                    // Only JSON errors are caught here; they are reported the same way as a
                    // rejected login.
                    e.printStackTrace();
                    Message msg2 = Message.obtain();
                    msg2.what = 100;
                    httpHandler.sendMessage(msg2);
                }
            }
        });

        //需要开启子线程
        thread.start();
    }

    //添加按钮的使能检测
    void loginButtonEnableCtl() {
        // Restores the hint on any empty field and then enables the login button with the
        // clickable background in every case, leaving the checks to the click handler.
        String userName = etUserName.getText().toString();
        String userPwd = etUserPwd.getText().toString();

        if( userPwd != null) {
            if( userPwd.length() == 0) {
                etUserPwd.setHint(getString(R.string.hint_password_alpha_num));
            }
        }

        if( userName != null) {
            if( userName.length() == 0) {
                etUserName.setHint(getString(R.string.hint_phone_number));
            }
        }

        // The login button stays clickable whatever the field contents; empty fields are reported
        // by the click handler.
        btn_login.setEnabled(true);
        btn_login.setBackground(getResources().getDrawable(R.drawable.btn_shape_click_selector));
    }

    /**
     * Suppresses repeated identical messages. Example: a message shown at t = 1000 ms is skipped
     * at 2500 because 1500 < 2000, and shown again at 3100. A different text is always shown. A
     * skipped call does not update the timestamp, so the window is measured from the last toast
     * actually shown.
     */
    private void showValidationToast(String text) {
        long currentTime = System.currentTimeMillis();
        if (text != null && text.equals(lastValidationToastText) &&
                currentTime - lastValidationToastTime < VALIDATION_TOAST_INTERVAL_MS) {
            return;
        }
        lastValidationToastText = text;
        lastValidationToastTime = currentTime;
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the about-us data that holds the agreement link URLs; it runs once from onCreate and
     * again from a link tap while the data is missing.
     */
    void getAboutDataByHttp() {

        //需要开辟子线程才行
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/user/getAboutUs?app=1&type=android";
                String JsonData = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);

                //解析服务器返回的JSON
                try {
                    Gson g = new Gson();
                    aboutUsResponseModel = new AboutUsResponseModel();
                    // The parsed model replaces the field from the worker thread; any exception,
                    // including one raised while logging the code, is only printed.
                    aboutUsResponseModel = g.fromJson(JsonData,AboutUsResponseModel.class);
                    Log.d("aboutUs get json", "code:" + aboutUsResponseModel.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //需要开启子线程
        thread.start();
    }

    /**
     * Same request and reply handling as checkLogin, but it uses the trial credentials from
     * ShareData, skips the agreement check and the first-login flag, and saves almost nothing.
     */
    void checkTrialLogin() {
        Log.d("TrialLogin","checkTrialLogin start");
        //创建参数字段
        final Map<String,String> loginParams = new HashMap<String, String>();
        loginParams.put("phoneNumber", ShareData.testAccoutUserName);
        loginParams.put("password", ShareData.testAccoutPwd);
        //需要开辟子线程才行
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/user/login";
                String JsonData = httpHelper.HttpPost(urlStr, loginParams);
                Log.d("urlStr", urlStr);

                //解析服务器返回的JSON
                try {
                    JSONObject jsonObj = new JSONObject(JsonData);
                    Integer code = jsonObj.getInt("code");
                    String data = jsonObj.getString("data");
                    Log.d("TrialLogin Post json", "code:" + code);
                    if (code == 1) {

                        // ShareData takes the trial credentials so other screens see the trial
                        // account as the signed-in user.
                        ShareData.UserPwd = ShareData.testAccoutPwd;
                        ShareData.UserPhone = ShareData.testAccoutUserName;

                        JSONObject jsonObj_data = new JSONObject(data);
                        ShareData.UserName = jsonObj_data.getString("name");

                        String userID = jsonObj_data.getString("userID");
                        String clientID = jsonObj_data.getString("clientID");
                        String userName = jsonObj_data.getString("userName");
                        String password = jsonObj_data.getString("password");
                        String subTopic = jsonObj_data.getString("subTopic");
                        String publicTopic = jsonObj_data.getString("publicTopic");
                        String url = jsonObj_data.getString("url");
                        String port = jsonObj_data.getString("port");

                        //体验账号不存密码
                        mSpUserEdit = mSpUser.edit();
                        mSpUserEdit.clear();
                        mSpUserEdit.putBoolean("remember_password", false);
                        mSpUserEdit.putString("mName", ShareData.UserName);
                        mSpUserEdit.apply();

                        // The extras match checkLogin's, so MainActivity handles both logins the
                        // same way.
                        final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        //传送给MainActivity中的字段
                        intent.putExtra("userID", userID);
                        intent.putExtra("clientID", clientID);
                        intent.putExtra("userName", userName);
                        intent.putExtra("password", password);
                        intent.putExtra("url", url);
                        intent.putExtra("port", port);
                        intent.putExtra("publicTopic", publicTopic);
                        intent.putExtra("subTopic", subTopic);

                        Log.d("login", "体验账号登录成功");

                        // Clears the back stack exactly as checkLogin does.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Log.d("TrialLogin", "失败");
                        Message msg1 = Message.obtain();
                        msg1.what = 100;
                        httpHandler.sendMessage(msg1);
                    }
                } catch (JSONException e) {
                    // A malformed trial reply gives the same toast as a failed normal login.
                    e.printStackTrace();
                    Message msg2 = Message.obtain();
                    msg2.what = 100;
                    httpHandler.sendMessage(msg2);
                }
            }
        });

        //需要开启子线程
        thread.start();
    }


    //是否第一次登录的记录及用户信息存储
    private SharedPreferences mSpIsFirstLogin;
    /**
     * A new editor is taken from edit() before each write; the field only holds the latest one.
     */
    private SharedPreferences.Editor mSpIsFirstLoginEdit;

    /**
     * Opened in onCreate before any listener can start a login, so both login paths find it set.
     */
    private SharedPreferences mSpUser;
    private SharedPreferences.Editor mSpUserEdit;

    /**
     * Session values from the last successful checkLogin; a worker thread writes them, and they
     * are saved and forwarded to MainActivity.
     */
    public String mUserID = "";
    public String mClientID = "";
    public String mUserName = "";
    public String mPWD = "";
    public String mURL = "";
    public String mPort = "";
    public String mPublicTopic = "";
    public String mSubTopic = "";
    public String mIsFleet = "";

    /**
     * Read from preferences in onCreate; it only decides whether checkLogin writes the first-login
     * flag.
     */
    boolean noFirstLogin = false;
}
