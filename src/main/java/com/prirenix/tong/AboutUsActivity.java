/*
 * Shows an about screen whose three rows open the user protocol page, open the privacy policy page
 * or toast a version-check text, using data fetched once on a background thread. getDataByHttp
 * parses the JSON reply into aboutUsResponseModel, and onClick reads that field, so the three rows
 * do nothing until a reply with data has been stored. The worker reports a status code (200 when
 * the reply code is 1, else 100) to a main-looper handler. onResume opens the login screen
 * whenever the shared user ID is null or empty.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.AboutUsResponseModel;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    RelativeLayout rela_user_protocol;
    RelativeLayout rela_privacy_policy;
    RelativeLayout rela_version_update;
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    public String mUserID="";
    /**
     * Stays null until the worker thread assigns the parsed reply; onClick treats null, or null
     * data, as not loaded.
     */
    AboutUsResponseModel aboutUsResponseModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        imgb_back = findViewById(R.id.imgb_back);
        rela_user_protocol = findViewById(R.id.rela_user_protocol);
        rela_privacy_policy = findViewById(R.id.rela_privacy_policy);
        rela_version_update = findViewById(R.id.rela_version_update);

        imgb_back.setOnClickListener(this::onClick);
        rela_user_protocol.setOnClickListener(this::onClick);
        rela_privacy_policy.setOnClickListener(this::onClick);
        rela_version_update.setOnClickListener(this::onClick);

        mUserID = ShareData.UserID;

        // Bound to the main looper, so messages sent from the worker thread are handled on the UI
        // thread.
        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
            }
        };

        // The fetch runs once per creation; coming back to this screen through onResume does not
        // fetch again.
        getDataByHttp();

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume, so returning from LoginActivity while the ID is still empty
        // opens the login screen again.
        if(ShareData.UserID==null||ShareData.UserID.equals(""))
        {
            Log.d("AboutUsActivity", "go login");
            Intent intent = new Intent(AboutUsActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    void getDataByHttp(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String strUrl = "api/user/getAboutUs?app=1&type=android";
                String urlStr = strUrl;
                String requestResult = httpHelper.HttpGet(strUrl);
                Log.d("urlStr",urlStr);
                try{
                    Gson gson = new Gson();
                    // The fresh instance is replaced at once by what fromJson returns, which is
                    // null for a null or empty reply, hence the null check below.
                    aboutUsResponseModel = new AboutUsResponseModel();
                    aboutUsResponseModel = gson.fromJson(requestResult,AboutUsResponseModel.class);
                    // Only code 1 counts as success; a null model or any other code sends 100.
                    if(aboutUsResponseModel!=null&&aboutUsResponseModel.code==1){
                        Log.d("aboutUs", "成功");
                        Message message = Message.obtain();
                        message.what = 200;
                        httpHandler.sendMessage(message);

                    }else{
                        Log.d("aboutUs", "失败");
                        Message message = Message.obtain();
                        message.what = 100;
                        httpHandler.sendMessage(message);
                    }
                }catch (Exception vv)
                {
                    // A parse failure sends no message, and the field keeps the empty instance
                    // created just before the throw.
                    vv.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgb_back:
                finish();
                break;
            case R.id.rela_user_protocol:
                Log.d("goto","user_protocol");
                // about-us data not loaded (yet or at all)
                if(aboutUsResponseModel==null||aboutUsResponseModel.data==null){
                    break;
                }
                Intent intent_user_protocol = new Intent(getApplicationContext(), UserProtocolActivity.class);
                // The server-supplied user_url is handed to the next screen under the "url" extra
                // key.
                intent_user_protocol.putExtra("url", aboutUsResponseModel.data.user_url);
                startActivity(intent_user_protocol);
                break;
            case R.id.rela_privacy_policy:
                Log.d("goto","privacy_policy");
                if(aboutUsResponseModel==null||aboutUsResponseModel.data==null){
                    break;
                }
                Intent intent_privacy_policy = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                intent_privacy_policy.putExtra("url", aboutUsResponseModel.data.privacy_url);
                startActivity(intent_privacy_policy);
                break;
            case R.id.rela_version_update:
                Log.d("goto","version_update");
                if(aboutUsResponseModel==null||aboutUsResponseModel.data==null){
                    break;
                }
                // Only shows the server's version_check text; no update is started from here.
                Toast.makeText(getApplicationContext(), aboutUsResponseModel.data.version_check, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
