/*
 * Collects a phone number and posts it, with the current user ID and the "eid" extra, to the
 * addShareUser endpoint, then shows the server's reply text in a toast. onClick rejects an empty
 * field and calls addByHttp, which uses the visible progress bar as a busy guard, sets
 * requestRunning, clears returnResultInfo and starts a worker thread. The worker parses the reply,
 * stores its data text in returnResultInfo and sends 200 or 100 to a main-looper handler, which
 * clears requestRunning, hides the bar and toasts. onResume forces login when no user ID is set
 * and hides the bar only while no request is running.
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

public class AddShareUserActivity extends BaseActivity implements View.OnClickListener {

    ImageButton imgb_back;
    EditText et_share_user_phone;
    TextView tv_save;
    ProgressBar progress;
    RelativeLayout rela_big_all;
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    String mUserID="";
    /**
     * Taken from the launching Intent; it is null when the extra is absent and is then posted as a
     * null map value.
     */
    String m_eid="";
    /**
     * Written by the worker before it sends its message and read by the handler; reset at each
     * request start so an earlier reply is never shown again.
     */
    String returnResultInfo="";
    /**
     * True from request start until the handler receives the result.
     */
    boolean requestRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_user);

        Intent intentAdd = getIntent();
        m_eid = intentAdd.getStringExtra("eid");
        Log.d("device license edit", "eid:"+m_eid);

        progress = findViewById(R.id.progress);
        imgb_back = findViewById(R.id.imgb_back);
        tv_save = findViewById(R.id.tv_save);
        et_share_user_phone = findViewById(R.id.et_share_user_phone);
        rela_big_all = findViewById(R.id.rela_big_all);

        et_share_user_phone.setText("");

        imgb_back.setOnClickListener(this::onClick);
        tv_save.setOnClickListener(this::onClick);
        // Tapping the background layout hides the soft keyboard (see onClick).
        rela_big_all.setOnClickListener(this::onClick);

        mUserID = ShareData.UserID;
        Log.d("edit license userID", "userID:"+mUserID);

        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Cleared before either branch runs, so a later onResume may hide the bar again.
                requestRunning = false;
                int what = msg.what;
                // Both branches show returnResultInfo, which the worker thread sets before
                // sending. A response without data leaves it empty, and the failure branch then
                // shows a generic text.
                if(what==100){//加载失败
                    progress.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), returnResultInfo.isEmpty() ? getString(R.string.common_operation_failed) : returnResultInfo, Toast.LENGTH_SHORT).show();

                }else if(what==200){//加载成功

                    progress.setVisibility(View.INVISIBLE);
                    try{
                        // On success the server's text is shown unchanged; a code-1 reply without
                        // data gives an empty toast.
                        Toast.makeText(getApplicationContext(), returnResultInfo, Toast.LENGTH_SHORT).show();

                    }
                    catch (Exception ccx)
                    {
                        Log.d("exex",String.valueOf(ccx.getMessage()));

                    }


                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(ShareData.UserID==null||ShareData.UserID.equals(""))
        {
            Log.d("AddShareUserActivity", "go login");
            Intent intent = new Intent(AddShareUserActivity.this, LoginActivity.class);
            startActivity(intent);
        }


        // The bar is hidden here only when no request is in flight, so the busy guard holds.
        if(!requestRunning) {
            progress.setVisibility(View.INVISIBLE);
        }

    }

    private void addByHttp(){
        // A second save tap while a request is in flight returns here without starting another
        // thread.
        if(progress.getVisibility()==View.VISIBLE)
        {
            Log.d("progress","doing");
            return;
        }
        progress.setVisibility(View.VISIBLE);
        requestRunning = true;
        returnResultInfo = "";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strUrl = "api/EleCar/addShareUser";
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", mUserID);
                // The phone text is read when the thread runs and is sent untrimmed; onClick only
                // rejects an exactly empty field.
                map.put("phone", et_share_user_phone.getText().toString());
                map.put("eid", m_eid);

                String requestResult = httpHelper.HttpPost(strUrl, map);
                Log.d("urlStr",strUrl);
                try{
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel codeRes = new CodeIntDataStringResponseModel();
                    codeRes = gson.fromJson(requestResult,CodeIntDataStringResponseModel.class);

                    // Data is kept even when code is not 1, so the failure toast shows the
                    // server's text: {"code":0,"data":"X"} sends 100 and shows "X".
                    if(codeRes!=null && codeRes.data!=null) {
                        returnResultInfo = codeRes.data;
                    }
                    // A null model (empty or null reply) lands in the else branch and sends 100.
                    if(codeRes!=null&&codeRes.code==1){
                        Message message = Message.obtain();
                        message.what = 200;
                        Log.d("update name", "成功");
                        httpHandler.sendMessage(message);
                    }else{
                        Log.d("update name", "失败");
                        Message message = Message.obtain();
                        message.what = 100;
                        httpHandler.sendMessage(message);
                    }

                }catch (Exception eex)
                {
                    // A parse failure also sends 100, so the bar hides, requestRunning clears and,
                    // with returnResultInfo still empty, the generic failure text is shown.
                    Log.d("update name", "失败");
                    Message message = Message.obtain();
                    message.what = 100;
                    httpHandler.sendMessage(message);
                    eex.printStackTrace();
                }
            }
        }).start();
    }



    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.imgb_back:
                finish();
                break;
            case R.id.tv_save:
                if(et_share_user_phone.getText().toString().equals("")){
                    Toast.makeText(getApplicationContext(), getString(R.string.hint_input_phone), Toast.LENGTH_SHORT).show();
                }else{
                    addByHttp();
                }

                break;
            case R.id.rela_big_all:
                Log.d("click","all");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the window token of the tapped view to close the keyboard.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }
}
