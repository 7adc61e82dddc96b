/*
 * Lets the user change their display name. The current name is loaded from the "mName" key of the
 * "user_info" preferences into ShareData.UserName and the text field. Tapping update posts the
 * user id, phone and new name from a background thread. The result returns to a main-looper
 * Handler as 200 or 100; on 200 the new name becomes ShareData.UserName and is saved back under
 * "mName". The visible progress bar blocks repeat submits while a request runs.
 */
package com.prirenix.tong;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserNameActivity  extends BaseActivity implements View.OnClickListener{
    Button btn_update;
    ImageButton imgb_back;
    EditText et_userName;
    ProgressBar progress;
    boolean requestRunning = false;
    Handler httpHandler = null;
    private SharedPreferences mSpUser;
    private SharedPreferences.Editor mSpUserEdit;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Set on each submit before the thread starts and read by the handler on success. A later edit
     * of the field therefore does not change what gets saved.
     */
    String newUserName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_name);

        progress = findViewById(R.id.progress);
        imgb_back = findViewById(R.id.imgb_back);
        btn_update = findViewById(R.id.btn_update);
        et_userName = findViewById(R.id.et_userName);

        imgb_back.setOnClickListener(this::onClick);
        btn_update.setOnClickListener(this::onClick);

        mSpUser = getSharedPreferences("user_info",MODE_PRIVATE);
        // Replaces ShareData.UserName with the stored name, or "" when none is saved. The
        // unchanged-name check in updateByHttp compares against this value.
        ShareData.UserName = mSpUser.getString("mName", "");
        et_userName.setText(ShareData.UserName);

        //使用Handler更新界面
        httpHandler = new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                // Cleared for any reply, so onResume may hide the progress bar again.
                requestRunning = false;
                switch (msg.what)
                {
                    case 100:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),getString(R.string.modify_failed),Toast.LENGTH_SHORT).show();

                        break;
                    case 200:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),getString(R.string.modify_success),Toast.LENGTH_SHORT).show();
                        // Only on success are the in-memory and stored names updated. A failure
                        // leaves both unchanged and keeps the typed text in the field.
                        ShareData.UserName = newUserName;
                        mSpUserEdit = mSpUser.edit();

                        mSpUserEdit.putString("mName", ShareData.UserName);

                        mSpUserEdit.apply();

                        break;
                }
            }
        };
    }

    @Override
    protected  void onResume()
    {
        super.onResume();
        if(!requestRunning)
            progress.setVisibility(View.INVISIBLE);
    }

    /**
     * The progress guard runs first, then the unchanged-name check. A rejected name therefore
     * never shows the spinner or starts a request.
     */
    void updateByHttp()
    {
        if (progress.getVisibility() == View.VISIBLE){
            Log.d("progress","doing");
            return;
        }

        String mUserID = ShareData.UserID;
        String mPhone = ShareData.UserPhone;
        newUserName = et_userName.getText().toString();
        Log.d("updatePwd", "mUserID:" + mUserID + ",mPhone:" + mPhone + ",newUserName:" + newUserName);
        //判断用户名字是否相等
        if (newUserName.equals(ShareData.UserName)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_modify_username_before_submit), Toast.LENGTH_SHORT).show();
            return;
        }
        progress.setVisibility(View.VISIBLE);
        requestRunning = true;
        //对服务器修改名字
        final Map<String, String> postParams = new HashMap<>();
        // The user id and phone are sent exactly as held in ShareData.
        postParams.put("userId", mUserID);
        postParams.put("phoneNumber", mPhone);
        postParams.put("userName", newUserName);
        //使用子线程执行网络操作
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = httpHelper.HttpPost("api/EleCar/updateUserName", postParams);
                Log.d("urlStr","api/EleCar/updateUserName");
                //发送成功后，通过Handler回到主线程，更新UI
                try {
                    Gson gson =new Gson();
                    CodeIntDataStringResponseModel responseInfo =new CodeIntDataStringResponseModel();
                    // Replaces the empty instance created above. Gson returns null for a null or
                    // empty reply, which the null check routes to code 100. Malformed JSON throws
                    // and reaches the catch, which also sends 100.
                    responseInfo = gson.fromJson(response,CodeIntDataStringResponseModel.class);
                    // Only code 1 counts as success.
                    if (responseInfo!=null&&responseInfo.code==1) {
                        Log.d("updateUserName", "成功");
                        Message message = Message.obtain();
                        message.what = 200;
                        httpHandler.sendMessage(message);

                    } else {
                        Message message = Message.obtain();
                        message.what = 100;
                        httpHandler.sendMessage(message);
                        Log.d("updateUserName", "失败");
                    }
                } catch (Exception e) {
                    Message message = Message.obtain();
                    message.what = 100;
                    httpHandler.sendMessage(message);
                    Log.d("updateUserName", "失败");
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.imgb_back){
            finish();
        }
        else if(id ==R.id.btn_update){
            Log.d("click", "update username");
            //判断本地数据是否填全
            if (et_userName.length()==0) {
                Toast.makeText(getApplicationContext(), getString(R.string.update_input_username), Toast.LENGTH_SHORT).show();
                return;
            }

            //判断本地数据是否正确
            if (et_userName.getText().toString().equals("")) {
                Toast.makeText(getApplicationContext(), getString(R.string.update_input_username), Toast.LENGTH_SHORT).show();
                return;
            }
            updateByHttp();
        }
    }
}
