/*
 * Launch screen that decides where the app goes first. When the notify_info "is_first" flag is not
 * true, it shows an agreement panel, fetches the about-us data in the background for the agreement
 * links, and waits for accept or cancel. Otherwise it initializes the SDK at once. Both paths call
 * initSdkAfterPrivacyAgreed, then, after a 100 ms pause on a worker thread, call turnToMain.
 * turnToMain goes to SelectUseActivity on a first run, or to MainActivity or LoginActivity
 * depending on the saved login. aboutUsResponseModel is written by the fetch thread and read by
 * the link click handlers.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.dialog.ShowAgreementDialog;
import com.prirenix.tong.model.AboutUsResponseModel;
import com.prirenix.tong.utils.TrackApplication;

public class SplashActivity extends BaseActivity {
    HttpHelper httpHelper = new HttpHelper();

    /**
     * Stays null until the about-us response is parsed. The link handlers return without doing
     * anything while it or its data is null.
     */
    AboutUsResponseModel aboutUsResponseModel = null;
    /**
     * Filled from the user_info preferences in checkLogin and passed on to MainActivity as extras.
     */
    public String mUserID = "";
    public String mClientID = "";
    public String mUserName = "";
    public String mPWD = "";
    public String mURL = "";
    public String mPort = "";
    public String mPublicTopic = "";
    public String mSubTopic = "";
    private SharedPreferences mSpUser;
    private SharedPreferences mSpNotify;
    private SharedPreferences.Editor mSpUserEdit;
    private SharedPreferences.Editor mSpNotifyEdit;

    private ShowAgreementDialog showAgreementDialog = null;

    /**
     * Becomes true on the first accept. It makes later accept taps do nothing, and makes onStop
     * finish this activity.
     */
    boolean agreementFlag = false;
    boolean isFirst = false;
    RelativeLayout rela_agreement_view;
    TextView tv_read_user_agreement, tv_read_privacy_agreement;
    Button btn_cancel, btn_sure;

    private void initSdkAfterPrivacyAgreed() {
        TrackApplication app = (TrackApplication) getApplicationContext();
        app.initSdkAfterPrivacyAgreed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        rela_agreement_view = findViewById(R.id.rela_agreement_view);

        //获取车辆选择模式
        SharedPreferences tempShowModeEleCar = getSharedPreferences("show_mode", MODE_PRIVATE);
        // A missing key counts as false, so ShareData.showModeEleCar is always set here to exactly
        // the stored value.
        boolean showModeEleCarValue = tempShowModeEleCar.getBoolean("show_mode_ele_car", false);//第二个参数为没有获取值时，默认赋值
        if (showModeEleCarValue) {
            ShareData.showModeEleCar = true;
        } else {
            ShareData.showModeEleCar = false;
        }
        Log.d("set", "showModeEleCarValue:" + showModeEleCarValue + ",showModeEleCar:" + ShareData.showModeEleCar);

        mSpNotify = getSharedPreferences("notify_info", MODE_PRIVATE);
        // Example: on a fresh install the key is missing, getBoolean returns false, and isFirst
        // becomes true, so the agreement panel is shown.
        isFirst = !mSpNotify.getBoolean("is_first", false);//第二个参数为没有获取值时，默认赋值
        if (isFirst) {
            rela_agreement_view.setVisibility(android.view.View.VISIBLE);

            btn_cancel = findViewById(R.id.btn_cancel);
            btn_sure = findViewById(R.id.btn_sure);
            tv_read_user_agreement = findViewById(R.id.tv_read_2);
            tv_read_privacy_agreement = findViewById(R.id.tv_read_4);

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("agreement", "取消");
                    agreementFlag = false;
                    finish();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Once accepted, further taps return here, so the SDK init and the navigation
                    // run only once.
                    if (agreementFlag) return;
                    Log.d("agreement", "同意");
                    agreementFlag = true;
                    initSdkAfterPrivacyAgreed();//在隐私协议同意后在同意才初始化
                    new Thread() {
                        public void run() {
                            try {
                                // turnToMain is in finally, so it still runs if the sleep is
                                // interrupted.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                Log.d("", "thread sleep failed");
                            } finally {
                                turnToMain();
                            }
                        }
                    }.start();
                }
            });
            tv_read_user_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("goto", "user_protocol");
                    //协议地址尚未获取到
                    if (aboutUsResponseModel == null || aboutUsResponseModel.data == null) return;
                    Intent intent = new Intent(getApplicationContext(), UserProtocolActivity.class);
                    intent.putExtra("url", aboutUsResponseModel.data.user_url);
                    startActivity(intent);
                }
            });
            tv_read_privacy_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("goto", "privacy_policy");
                    //协议地址尚未获取到
                    if (aboutUsResponseModel == null || aboutUsResponseModel.data == null) return;
                    Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                    intent.putExtra("url", aboutUsResponseModel.data.privacy_url);
                    startActivity(intent);
                }
            });

            // The about-us fetch runs only on a first run, since only the agreement links use its
            // URLs.
            getAboutDataByHttp();
        } else {
            // Returning users skip the agreement panel and go straight to SDK init and navigation.
            initSdkAfterPrivacyAgreed();//在隐私协议同意后在同意才初始化
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.d("", "thread sleep failed");
                    } finally {
                        turnToMain();
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

        // After the user accepts, starting the next screen stops this one, and it then finishes
        // itself.
        if (agreementFlag) {
            this.finish();
        }


    }

    private void turnToMain() {
        // isFirst picks the destination: the selection screen on a first run, otherwise the
        // saved-login check.
        checkSetUseType();
        // Applied after the start call, so the next screen slides in from the right while this one
        // stays still.
        overridePendingTransition(R.anim.in_from_right, R.anim.keep);
    }

    void checkSetUseType() {
        if (isFirst) {//第一次使用，需要设置选择
            //去选择界面
            Log.d("UseType", "UseType checkSetUseType,isFirst yes");
            Intent intent = new Intent(SplashActivity.this, SelectUseActivity.class);
            startActivity(intent);
        } else {//不是第一次使用，检查登录状态
            Log.d("UseType", "UseType checkSetUseType,isFirst no");
            checkLogin();
        }
    }

    void checkLogin() {
        mSpUser = getSharedPreferences("user_info", MODE_PRIVATE);
        // A stored "remember_password" of true is treated as an existing login; if it is missing,
        // the user goes to the login screen.
        boolean loginSuccess = mSpUser.getBoolean("remember_password", false);//第二个参数为没有获取值时，默认赋值
        if (loginSuccess) {
            //已经登录，不需要再次登录
            //更新ShareData的数据

            ShareData.UserPwd = mSpUser.getString("password", "");
            ShareData.UserPhone = mSpUser.getString("phone", "");
            ShareData.UserName = mSpUser.getString("mName", "");

            // The connection values are read from preferences and passed to MainActivity as
            // extras. Missing keys become empty strings.
            mUserID = mSpUser.getString("mUserID", "");
            mClientID = mSpUser.getString("mClientID", "");
            mUserName = mSpUser.getString("mUserName", "");
            mPWD = mSpUser.getString("mPWD", "");
            mSubTopic = mSpUser.getString("mSubTopic", "");
            mPublicTopic = mSpUser.getString("mPublicTopic", "");
            mURL = mSpUser.getString("mURL", "");
            mPort = mSpUser.getString("mPort", "");
            Log.d("json-data", "mClientID:" + mClientID + ",mUserID=" + mUserID + ",mUserName=" + mUserName + ",mURL=" + mURL + ",mPort=" + mPort + ",mPublicTopic=" + mPublicTopic + ",mSubTopic=" + mSubTopic + ",phone=" + ShareData.UserPhone);
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            intent.putExtra("userID", mUserID);
            intent.putExtra("clientID", mClientID);
            intent.putExtra("userName", mUserName);
            intent.putExtra("password", mPWD);
            intent.putExtra("url", mURL);
            intent.putExtra("port", mPort);
            intent.putExtra("publicTopic", mPublicTopic);
            intent.putExtra("subTopic", mSubTopic);
            Log.d("login", "成功");
            // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task, which
            // removes this activity and anything else in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            //未登录，需要登录
            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
            // The login path finishes this activity directly, because it does not clear the task.
            finish();
        }
    }

    void getAboutDataByHttp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/user/getAboutUs?app=1&type=android";
                String responseStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);

                try {
                    Gson gson = new Gson();
                    aboutUsResponseModel = new AboutUsResponseModel();
                    // If parsing throws, the empty instance assigned on the line above stays in
                    // place. If fromJson returns null, the log line throws, the exception is
                    // caught, and the field is left null.
                    aboutUsResponseModel = gson.fromJson(responseStr, AboutUsResponseModel.class);
                    Log.d("aboutUs get json", "code:" + aboutUsResponseModel.code);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }).start();
    }
}
