/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, types it
 * back and must tick the agreement before moving on. Network calls run on plain background threads
 * and report back only through httpHandler on the main looper, using numeric message codes.
 * Sending a code starts a countdown thread that shares overtimeThreadFlag and overtimeCount with
 * the UI. That thread blocks resend for 60 seconds and expires the stored code after five minutes.
 * The agreement text is built from clickable spans that open pages using URLs from the about-us
 * request started at the end of onCreate.
 */
package com.prirenix.tong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.model.AboutUsResponseModel;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;

public class RegisterActivity extends BaseActivity {

    ImageButton imgb_back;
    TextView tv_agreement_text;
    Button btn_send_code,btn_reg_next;
    EditText et_msg_code,et_phone;
    RelativeLayout rela_checkbox_rem_pwd;
    ImageView iv_checkbox_rem_pwd;
    TextView tv_time_count;
    RelativeLayout rela_big_all;
    Handler httpHandler  = null;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Checked state of the agreement checkbox image; the next button refuses to proceed while it
     * is false.
     */
    boolean radio_rem_pwd = false;

    /**
     * Code returned by the SMS endpoint, which the entered code must equal. It is cleared back to
     * empty on a send failure or at the five-minute expiry, which forces a new request.
     */
    String getCodeMsg = "";
    /**
     * Shared between the UI thread and the countdown thread: setting it false makes the loop exit
     * at its next check. The send button, the failure case, the expiry and onDestroy use this to
     * stop the thread.
     */
    volatile boolean overtimeThreadFlag = false;
    /**
     * Ticks left, each worth 100 ms, counting down from 3000 so that it reaches 0 after five
     * minutes.
     */
    volatile int     overtimeCount = 0 ;
    /**
     * Countdown label built on the worker thread and read by the handler's 500 case.
     */
    String  timeCount = "";
    /**
     * Filled in by getDataByHttp; while it or its data is null, tapping an agreement link
     * re-fetches instead of opening a page.
     */
    AboutUsResponseModel aboutUsResponseModel = null;
    /**
     * Time and text of the last validation toast, used by showValidationToast to drop repeats.
     */
    private long lastValidationToastTime = 0L;
    private String lastValidationToastText = "";

    private static final long VALIDATION_TOAST_INTERVAL_MS = 2000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        imgb_back =findViewById(R.id.imgb_back);
        tv_agreement_text =findViewById(R.id.tv_agreement_text);
        btn_reg_next = findViewById(R.id.btn_reg_next);
        btn_send_code = findViewById(R.id.btn_send_code);
        rela_checkbox_rem_pwd = findViewById(R.id.rela_checkbox_rem_pwd);
        iv_checkbox_rem_pwd = findViewById(R.id.iv_checkbox_rem_pwd);
        et_phone = findViewById(R.id.et_phone);
        et_msg_code = findViewById(R.id.et_msg_code);
        tv_time_count = findViewById(R.id.tv_time_count);
        rela_big_all = findViewById(R.id.rela_big_all);
        // Bound to the main looper so worker threads touch views only through it. The codes are
        // 100 send failure, 200 sent, 300 five-minute expiry, 400 resend allowed after a minute,
        // and 500 countdown label update.
        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    // Send failure also stops the countdown thread and clears the stored code, so
                    // the next button cannot match a stale value.
                    case 100:
                        tv_time_count.setVisibility(View.INVISIBLE);
                        setCodeBtnEnable(true);
                        overtimeThreadFlag = false;
                        getCodeMsg = "";
                        Toast.makeText(getApplicationContext(), getString(R.string.sms_code_send_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        Log.d("sendSms","success");
                        Toast.makeText(getApplicationContext(), getString(R.string.sms_code_sent), Toast.LENGTH_SHORT).show();
                        break;
                    case 300:
                        Log.d("sendSms","send code btn enable,overtime 5min");
                        setCodeBtnEnable(true);
                        break;

                    // Posted on every 100 ms tick once fewer than 2400 ticks remain, that is after
                    // 60 seconds, so the label hides and the button comes back; repeated posts
                    // just reapply the same state.
                    case 400:
                        Log.d("sendSms","send code btn enable,1min后");
                        tv_time_count.setVisibility(View.INVISIBLE);
                        setCodeBtnEnable(true);
                        break;
                    case 500:
                        // A tick posted just before the flag was cleared can arrive late; skipping
                        // it keeps a stale label from disabling the button again.
                        if (!overtimeThreadFlag) break;
                        tv_time_count.setText(timeCount);
                        setCodeBtnEnable(false);
                        Log.d("sendSms","update time count.");
                        break;
                }
            }
        };

        rela_checkbox_rem_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radio_rem_pwd == false)
                    radio_setChecked(true);
                else
                    radio_setChecked(false);
            }
        });

        // Builds the agreement sentence from four string pieces, recording each end offset so that
        // spans cover exact pieces. Non-breaking spaces are stripped from the first piece only.
        String stringBuffer = getString(R.string.user_register_read_1).replace("\u00A0", "");
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(stringBuffer);
        int offset1 = spanBuilder.length();
        spanBuilder.append(getString(R.string.user_register_read_2));
        int offset2 = spanBuilder.length();
        spanBuilder.append(getString(R.string.user_register_read_3));
        int offset3 = spanBuilder.length();
        spanBuilder.append(getString(R.string.user_register_read_4));
        int offset4 = spanBuilder.length();
        // The first piece toggles the checkbox, so tapping the leading text works like tapping the
        // box itself.
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                radio_setChecked(!radio_rem_pwd);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.black));
                ds.setUnderlineText(false);
            }
        }, 0, offset1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second piece opens the user protocol page with the fetched url; the third piece,
        // between offset2 and offset3, gets no span and stays plain text.
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if( null != aboutUsResponseModel && null != aboutUsResponseModel.data) {
                    Log.d("goto", "user_protocol");
                    Intent intent = new Intent(getApplicationContext(), UserProtocolActivity.class);
                    intent.putExtra("url", aboutUsResponseModel.data.user_url);
                    startActivity(intent);
                } else {
                    getDataByHttp();
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_green));
                ds.setUnderlineText(true);
            }
        }, offset1, offset2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The fourth piece opens the privacy page, with the same re-fetch fallback when the
        // about-us data is not loaded yet.
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if( null != aboutUsResponseModel && null != aboutUsResponseModel.data) {
                    Log.d("goto", "privacy_policy");
                    Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                    intent.putExtra("url", aboutUsResponseModel.data.privacy_url);
                    startActivity(intent);
                } else {
                    getDataByHttp();
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_green));
                ds.setUnderlineText(true);
            }
        }, offset3, offset4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agreement_text.setText(spanBuilder);
        // Without LinkMovementMethod the ClickableSpans would receive no taps; the transparent
        // highlight hides the tap background.
        tv_agreement_text.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement_text.setHighlightColor(Color.TRANSPARENT);

        btn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (overtimeThreadFlag)//如果定时中，则退出定时
                    {
                        overtimeThreadFlag = false;
                        // The 300 ms pause on the UI thread gives the old loop, which sleeps 100
                        // ms per tick, time to see the cleared flag and exit before the flag is
                        // set true again below.
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The phone is validated by length alone and must be exactly 11 characters.
                    if (et_phone.length() == 0) {
                        showValidationToast(getString(R.string.hint_input_phone));
                        return;
                    } else if (et_phone.length() != 11) {
                        showValidationToast(getString(R.string.hint_valid_phone));
                        return;
                    }
                    // 发送验证码
                    String phoneStr = et_phone.getText().toString();
                    // The request runs on its own thread, so the button is disabled and the
                    // countdown starts before any reply arrives; a failed send re-enables the
                    // button through case 100.
                    sendSmsByHttp(phoneStr);
                    setCodeBtnEnable(false);
                    // 定时5min
                    overtimeThreadFlag = true;
                    // 3000 ticks of 100 ms each make 300 seconds. The label starts at 60 because
                    // the resend wait covers the first 600 ticks.
                    overtimeCount = 3000; // 5min
                    tv_time_count.setVisibility(View.VISIBLE);
                    tv_time_count.setText("(60)");
                    // 开线程
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (overtimeThreadFlag) {
                                if (overtimeCount != 0) {
                                    overtimeCount--;
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // On reaching 0 the loop ends after this pass. The stored code
                                    // is cleared so that an expired code no longer passes the next
                                    // button.
                                    Log.d("register", "overtime 5min");
                                    overtimeThreadFlag = false;
                                    getCodeMsg = "";
                                    Message msg = Message.obtain();
                                    msg.what = 300;
                                    httpHandler.sendMessage(msg);
                                }
                                // After the first 60 seconds, each pass posts 400 instead of a
                                // label update.
                                if (overtimeCount < 2400) {
                                    Log.d("register", "overtime 1min");
                                    Message msg = Message.obtain();
                                    msg.what = 400;
                                    httpHandler.sendMessage(msg);
                                } else {
                                    // Example: at 2950 ticks left, (3000 - 2950) / 10 = 5 seconds
                                    // have passed, so the label reads (55). At 2400 it reads (0),
                                    // and below that case 400 takes over.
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

        });

        btn_reg_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: agreement ticked, code entered, a code stored from the
                // server, then an exact match. Only then is the phone passed on as regPhone.
                if( radio_rem_pwd == true)
                {
                    Log.d("btn", "radio_rem_pwd 1");
                    if( et_msg_code.length() == 0 ) {
                        showValidationToast(getString(R.string.hint_input_sms_code));
                        return;
                    }
                    String msgCode = et_msg_code.getText().toString();
                    // Empty means no successful send yet, a failed send, or the five-minute
                    // expiry.
                    if( getCodeMsg.equals("") ) {
                        showValidationToast(getString(R.string.please_get_code_again));
                        return;
                    }
                    if(!getCodeMsg.equals(msgCode) ){
                        showValidationToast(getString(R.string.sms_code_error));
                        return;
                    }
                    String phone = et_phone.getText().toString();
                    Intent i = new Intent(RegisterActivity.this,RegisterSetPwdActivity.class);
                    i.putExtra("regPhone",phone);
                    startActivity(i);
                }
                else
                {
                    Log.d("btn", "radio_rem_pwd 0");
                    showValidationToast(getString(R.string.please_check_agreement));
                }
            }
        });

        imgb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 最外层layout点击事件，主要是用于点击是隐藏软键盘
        rela_big_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("click","all");
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // 获取App端一些信息
        getDataByHttp();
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
        // Stops the countdown thread, which would otherwise keep posting to the handler after the
        // screen is gone.
        overtimeThreadFlag = false;
    }

    /**
     * Keeps the flag and the checkbox image in step; both the box and the first text span go
     * through here.
     */
    void radio_setChecked(boolean value)
    {
        radio_rem_pwd = value;
        if( radio_rem_pwd == true )
        {
            iv_checkbox_rem_pwd.setImageResource(R.mipmap.bg_rdo_enable);
        }
        else
        {
            iv_checkbox_rem_pwd.setImageResource(R.mipmap.bg_rdo_disable);
        }
    }

    /**
     * Disabling also swaps in the greyed background, so the enabled state and the look change
     * together.
     */
    void setCodeBtnEnable(boolean enable)
    {
        btn_send_code.setEnabled(enable);
        btn_send_code.setBackgroundResource(enable ? R.drawable.btn_shape_click_selector : R.drawable.shape_rect_round_btn_unenabled_bkg);
    }

    /**
     * Drops a toast whose text equals the previous one within 2000 ms. Example: the same hint at 0
     * ms and 1500 ms shows once, and again at 2100 ms it shows. A different text shows at once and
     * restarts the interval.
     */
    private void showValidationToast(String text) {
        long now = System.currentTimeMillis();
        // 同样内容的提示，短时间内只显示一次
        if (text != null && text.equals(lastValidationToastText)
                && now - lastValidationToastTime < VALIDATION_TOAST_INTERVAL_MS) {
            return;
        }
        lastValidationToastText = text;
        lastValidationToastTime = now;
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
    /**
     * Fetches the about-us record on a background thread and parses it with Gson into
     * aboutUsResponseModel; parse errors are only logged.
     */
    void getDataByHttp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String type = "android";
                String app = "1";
                String urlStr = "api/user/getAboutUs" + "?app=" + app + "&type=" + type;
                String resultStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    // If fromJson throws, the field keeps this empty instance. If fromJson returns
                    // null, reading code throws and is caught, leaving the field null.
                    aboutUsResponseModel = new AboutUsResponseModel();
                    aboutUsResponseModel = gson.fromJson(resultStr, AboutUsResponseModel.class);
                    Log.d("aboutUs get json", "code:" + aboutUsResponseModel.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Asks the server to text a code to the phone. On code 1 the returned data is kept as the
     * expected code and 200 is posted. Any other reply, or an exception while parsing, posts 100.
     */
    void sendSmsByHttp(String phone) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/EleCar/yxSendSmsCode?phone="+ phone;
                String resultStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel codeStr = new CodeIntDataStringResponseModel();
                    codeStr = gson.fromJson(resultStr, CodeIntDataStringResponseModel.class);
                    if( codeStr != null &&  codeStr.code == 1)
                    {
                        getCodeMsg = codeStr.data;
                        Log.d("sendSms","成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    }
                    else
                    {
                        Log.d("sendSms","失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }


                } catch (Exception e) {
                    Log.d("sendSms","失败");
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }



}
