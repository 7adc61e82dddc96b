/*
 * Collects a feedback message with a contact name and contact details, checks the form on the UI
 * thread, and posts it to the server from a background thread. The click handler validates the
 * three fields in a fixed order and rejects a text equal to the last accepted one. addDataByHttp
 * then reads the fields, sends them with the user ID copied from ShareData in onCreate, and
 * reports back through httpHandler with code 200 or 100. The handler runs on the main looper, so
 * its toasts and the update of save_content happen on the UI thread. Whenever the screen resumes
 * without a user ID, the login screen is started on top of it.
 */
package com.prirenix.tong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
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

/*反馈*/
public class Feedback_Activity extends BaseActivity implements View.OnClickListener{
    ImageButton imgb_back;
    TextView    tv_eidt_save;
    EditText    et_contact;
    EditText    et_contact_info;
    EditText    et_feedback_content;
    RelativeLayout rela_big_all;
    /**
     * Receives results from the upload thread: 100 for failure, 200 for success, with the
     * submitted text in obj.
     */
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Text of the last feedback the server accepted, used to block an identical second submission;
     * it starts empty.
     */
    String  save_content = "";
    /**
     * Copied from ShareData once in onCreate, so it keeps the value that was current when this
     * screen was created.
     */
    String mUserID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        mUserID = ShareData.UserID;
        Log.d("Feedback","userID:"+mUserID);
        imgb_back = findViewById(R.id.imgb_back);
        tv_eidt_save = findViewById(R.id.tv_eidt_save);
        et_contact_info = findViewById(R.id.et_contact_info);
        et_contact = findViewById(R.id.et_contact);
        et_feedback_content = findViewById(R.id.et_feedback_content);
        rela_big_all = findViewById(R.id.rela_big_all);
        // All three clickable views share onClick, which tells them apart by view ID.
        imgb_back.setOnClickListener(this::onClick);
        tv_eidt_save.setOnClickListener(this::onClick);
        rela_big_all.setOnClickListener(this::onClick);

        // Created on the main looper so that a worker thread can post results here and the toasts
        // and field updates run on the UI thread.
        httpHandler = new Handler(Looper.getMainLooper())/*must stay at UI thread*/{
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        Toast.makeText(getApplicationContext(), getString(R.string.submit_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        Toast.makeText(getApplicationContext(), getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
                        // Only a confirmed success updates save_content. After a failure the same
                        // text can be sent again.
                        save_content = (String) msg.obj;
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty user ID sends the user to log in. This screen stays underneath and is
        // shown again when they return.
        if(ShareData.UserID == null || ShareData.UserID.equals("")){
            Log.d("Feedback","go login");
            Intent loginIntent = new Intent(Feedback_Activity.this, LoginActivity.class);
            startActivity(loginIntent);
        }
    }

    /*访问http*/
    void addDataByHttp(){
        // The field values are read here on the UI thread and captured as finals, because the
        // worker thread must not touch the views.
        final String feedback_contact_info = et_contact_info.getText().toString();
        final String feedback_contact = et_contact.getText().toString();
        final String feedback_content = et_feedback_content.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> postParams = new HashMap<>();
                postParams.put("userId",mUserID);
                postParams.put("contact_info",feedback_contact_info);
                postParams.put("name",feedback_contact);
                postParams.put("content",feedback_content);
                // The call blocks this worker thread until a response string is returned. The four
                // form values go out as POST parameters.
                final String responseStr = httpHelper.HttpPost("api/EleCar/addFeedback",postParams);
                String urlStr = "api/EleCar/addFeedback";
                Log.d("urlStr",urlStr);
                //使用Post提交数据获取服务端返回的内容
                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel responseModel = new CodeIntDataStringResponseModel();
                    responseModel = gson.fromJson(responseStr, CodeIntDataStringResponseModel.class);
                    // Only a parsed response with code 1 counts as success. A null model or any
                    // other code sends the failure message.
                    if(responseModel != null && responseModel.code == 1) {
                        Log.d("Feedback", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        // The submitted text travels with the message so the handler can store it
                        // as save_content on the UI thread.
                        msg.obj = feedback_content;
                        httpHandler.sendMessage(msg);
                    }else { /*失败*/
                        Log.d("Feedback", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                } catch (Exception e1) {
                    // A parse error or any other exception is reported to the user the same way as
                    // a rejected request.
                    Log.d("Feedback", "失败");
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e1.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgb_back: //返回
                finish();
                break;
            case R.id.tv_eidt_save: //保存
                // The checks run in order: contact info, then name, then content, then the
                // duplicate check. Only the first failing check shows its toast.
                if(et_contact_info.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(), getString(R.string.please_fill_contact), Toast.LENGTH_SHORT).show();
                }else if(et_contact.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(), getString(R.string.please_fill_contact_name), Toast.LENGTH_SHORT).show();
                }else if(et_feedback_content.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(), getString(R.string.please_fill_feedback), Toast.LENGTH_SHORT).show();
                }else if(save_content.equals(et_feedback_content.getText().toString())){
                    Toast.makeText(getApplicationContext(), getString(R.string.no_repeated_submit), Toast.LENGTH_SHORT).show();
                }else {
                    addDataByHttp();
                }
                break;
            case R.id.rela_big_all: //收起键盘
                Log.d("click","all");
                // A tap on the background layout hides the soft keyboard for whichever field
                // currently has it open.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }
}
