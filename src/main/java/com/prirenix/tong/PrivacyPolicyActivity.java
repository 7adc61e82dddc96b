/*
 * Shows a web page in a WebView, taking its address from the "url" intent extra, with a back
 * button that finishes the activity.
 */
package com.prirenix.tong;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.prirenix.tong.common.BaseActivity;

// 隐私政策
public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    WebView wv_privacy_policy;
    String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // The caller must put the address under the "url" extra; without it getStringExtra returns
        // null and mUrl is null.
        this.mUrl = this.getIntent().getStringExtra("url");
        Log.d("privacyPolicy", "url:" + this.mUrl);
        imgb_back = findViewById(R.id.imgb_back);
        wv_privacy_policy = findViewById(R.id.wv_privacy_policy);
        imgb_back.setOnClickListener(this::onClick);
        wv_privacy_policy.loadUrl(this.mUrl);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgb_back:
                finish();
                break;
            default:
                break;
        }
    }
}
