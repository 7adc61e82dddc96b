/*
 * Edits the licence of one device. The screen receives every field of the device record as intent
 * extras and sends all of them back to updateDeviceMsg. Only the licence is taken from the text
 * box, and the other fields keep the values they arrived with. updateByHttp posts on a new thread
 * and reports to httpHandler on the main looper: 200 for success, 100 for failure. The progress
 * bar's visibility serves as the guard against a second save, and requestRunning lets onResume
 * know whether it may hide that bar.
 */
package com.prirenix.tong;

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

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.CommonHelper;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;

import java.util.HashMap;
import java.util.Map;

public class DeviceLicenseEditActivity extends BaseActivity implements View.OnClickListener{
    ProgressBar progress;
    boolean requestRunning = false;
    ImageButton imgb_back;
    TextView tv_save;
    RelativeLayout rela_big_all;
    EditText et_device_license;
    /**
     * These fields hold the extras unchanged so that the update request resends the full device
     * record.
     */
    String m_cid="";
    String m_eid="";
    String m_name="";
    String m_auto_upgrade="";
    String m_license="";
    String m_type="";
    String m_sn_no="";
    String m_vin_no="";
    String m_motor_no="";
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    String mUserID = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_license_edit);

        Intent intent=getIntent();
        m_cid=intent.getStringExtra("cid");
        m_eid=intent.getStringExtra("eid");
        m_name=intent.getStringExtra("name");
        // The extra "upg" is sent back under the name auto_upgrade, and "lic" is the licence shown
        // for editing.
        m_auto_upgrade=intent.getStringExtra("upg");
        m_license=intent.getStringExtra("lic");
        m_type=intent.getStringExtra("type");
        m_sn_no=intent.getStringExtra("sn");
        m_vin_no=intent.getStringExtra("vin");
        m_motor_no=intent.getStringExtra("motor");
        Log.d("device license edit","cid:"+m_cid+",eid:"+m_eid+",name:"+m_name+",upg:"+m_auto_upgrade+",lic:"+m_license+",type:"+m_type+",sn:"+m_sn_no+",vin:"+m_vin_no+",motor:"+m_motor_no);
        progress=this.findViewById(R.id.progress);
        imgb_back=this.findViewById(R.id.imgb_back);
        tv_save=this.findViewById(R.id.tv_save);
        et_device_license=this.findViewById(R.id.et_device_license);
        rela_big_all=this.findViewById(R.id.rela_big_all);

        et_device_license.setText(m_license);

        imgb_back.setOnClickListener(this::onClick);
        tv_save.setOnClickListener(this::onClick);
        // Tapping the page background hides the soft keyboard.
        rela_big_all.setOnClickListener(this::onClick);


        mUserID = ShareData.UserID;

        Log.d("edit license userID", "userID:"+mUserID);

        httpHandler=new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Cleared before the switch, so a success and a failure both end the running
                // state.
                requestRunning = false;
                switch (msg.what)
                {
                    case 100:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),getString(R.string.modify_failed),Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        progress.setVisibility(View.INVISIBLE);
                        try {
                            Toast.makeText(getApplicationContext(),getString(R.string.modify_success),Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception ex)
                        {
                            Log.d("exex",String.valueOf(ex.getMessage()));
                        }
                        break;
                }
            }
        };

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Without a user id the login screen is started on top; this screen is not finished and
        // stays below it.
        if(ShareData.UserID==null || ShareData.UserID.equals("")) {
            Log.d("LicenseEdit","go login");
            Intent intentLogin = new Intent(this, LoginActivity.class);
            this.startActivity(intentLogin);
        }
        // Hiding the bar here re-enables saving when no request is running.
        if(!requestRunning)
            progress.setVisibility(View.INVISIBLE);
    }

    private void updateByHttp() {
        // A visible bar means a save is still in flight, so a second tap on save does nothing.
        if(progress.getVisibility()==View.VISIBLE)
        {
            Log.d("progress", "doing");
            return;
        }
        // The bar is shown and the flag set on the UI thread before the thread starts, so a quick
        // second tap is already blocked.
        progress.setVisibility(View.VISIBLE);
        requestRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                //url, post
                String urlStr = "api/EleCar/updateDeviceMsg";

                //post parameter
                String cid=m_cid;
                String eid=m_eid;
                String name=m_name;
                String auto_upgrade=m_auto_upgrade;
                // The licence is the only value read from the screen at save time; every other
                // value is sent exactly as received.
                String license=et_device_license.getText().toString();
                // The type arrived as a name and is sent as the id that
                // CommonHelper.getTypeIdByName returns for that name, turned into a string.
                String type=String.valueOf(CommonHelper.getTypeIdByName(m_type));
                String sn_no=m_sn_no;
                String vin_no=m_vin_no;
                String motor_no=m_motor_no;
                Map<String, String> postParameter = new HashMap<String, String>();
                postParameter.put("cid",cid);
                postParameter.put("eid",eid);
                postParameter.put("name",name);
                postParameter.put("auto_upgrade",auto_upgrade);
                postParameter.put("license",license);
                postParameter.put("type",type);
                postParameter.put("sn_no",sn_no);
                postParameter.put("vin_no",vin_no);
                postParameter.put("motor_no",motor_no);

                String response=httpHelper.HttpPost(urlStr,postParameter);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel codeIntDataStringResponseModel=new CodeIntDataStringResponseModel();
                    // Gson returns null for a null or empty response and throws on malformed JSON;
                    // the null check and the catch below handle these cases.
                    codeIntDataStringResponseModel = gson.fromJson(response, CodeIntDataStringResponseModel.class);

                    // Only a code of 1 counts as success; a missing body or any other code shows
                    // the modify-failed message.
                    if(codeIntDataStringResponseModel==null || codeIntDataStringResponseModel.code!=1)
                    {
                        Log.d("update name", "失败");
                        Message msg=Message.obtain();
                        msg.what=100;
                        httpHandler.sendMessage(msg);
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = 200;
                    Log.d("update name", "成功");
                    httpHandler.sendMessage(msg);
                }
                catch (Exception ex)
                {
                    Log.d("update name", "失败");
                    Message msg=Message.obtain();
                    msg.what=100;
                    httpHandler.sendMessage(msg);
                    ex.printStackTrace();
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
            case R.id.tv_save:
                updateByHttp();
                break;
            case R.id.rela_big_all:
                Log.d("click","all");
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                break;
        }
    }
}
