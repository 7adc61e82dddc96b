/*
 * Shows agreement text with links that open the user agreement or privacy policy screens. On
 * creation it wires its buttons and links, then starts a background thread that fetches about-us
 * data and parses it with Gson into a shared field. Each link click reads that field and opens its
 * screen with the matching url only once the data has arrived; before then, clicks do nothing.
 */
package com.prirenix.tong.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirenix.tong.PrivacyPolicyActivity;
import com.prirenix.tong.R;
import com.prirenix.tong.UserProtocolActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.model.AboutUsResponseModel;

public class ShowAgreementDialog extends Dialog {

    Button btn_cancel;
    Button btn_sure;
    TextView tv_read_user_agreement;
    TextView tv_read_privacy_agreement;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Written by the fetch thread and read by the click handlers on the main thread; null means
     * not yet loaded.
     */
    AboutUsResponseModel aboutUsResponseModel = null;

    public ShowAgreementDialog(Activity context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_show_agreement);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_sure = findViewById(R.id.btn_sure);
        // tv_read_2 and tv_read_4 are the clickable agreement links in dialog_show_agreement.
        tv_read_user_agreement = findViewById(R.id.tv_read_2);
        tv_read_privacy_agreement = findViewById(R.id.tv_read_4);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("agreement", "取消");
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("agreement", "同意");
            }
        });

        tv_read_user_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("goto", "user_protocol");
                // The agreement urls arrive asynchronously and may not be loaded yet
                AboutUsResponseModel model = aboutUsResponseModel;
                if (model == null || model.data == null) {
                    return;
                }
                Intent i = new Intent(getContext(), UserProtocolActivity.class);
                i.putExtra("url", model.data.user_url);
                getContext().startActivity(i);
            }
        });
        tv_read_privacy_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("goto", "privacy_policy");
                // Copied to a local so the null checks and the read of privacy_url act on one
                // object even if the thread replaces the field in between.
                AboutUsResponseModel model = aboutUsResponseModel;
                if (model == null || model.data == null) {
                    return;
                }
                Intent i = new Intent(getContext(), PrivacyPolicyActivity.class);
                i.putExtra("url", model.data.privacy_url);
                getContext().startActivity(i);
            }
        });

        // Called last so every listener is in place before the data can arrive; the handlers also
        // cope with it arriving later.
        getAboutDataByHttp();
    }

    void getAboutDataByHttp() {
        // Runs the request on its own thread so onCreate returns at once without waiting for the
        // response.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/user/getAboutUs?app=1&type=android";
                // The same variable now holds the response body, which is what gets parsed below.
                urlStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", "api/user/getAboutUs?app=1&type=android");

                try {
                    Gson gson = new Gson();
                    aboutUsResponseModel = new AboutUsResponseModel();
                    // Gson returns null for null input, so the log line then throws, the catch
                    // absorbs it and the field stays null; malformed input instead leaves the
                    // empty model assigned just above.
                    aboutUsResponseModel = gson.fromJson(urlStr, AboutUsResponseModel.class);
                    Log.d("aboutUs get json", "code:" + aboutUsResponseModel.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }
}
