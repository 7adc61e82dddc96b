/*
 * Shows the web page named by the "url" Intent extra in a WebView, with a back button that
 * finishes the activity.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.prirenix.tong.common.BaseActivity;

public class UserProtocolActivity extends BaseActivity implements View.OnClickListener {

    WebView wv_user_protocol;
    ImageButton imgb_back;
    String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        //获取参数
        Intent intent = getIntent();
        // The extra is logged and then passed unchanged to loadUrl.
        mUrl = intent.getStringExtra("url");
        Log.d("user_protocol", "url:" + mUrl);

        imgb_back = findViewById(R.id.imgb_back);
        wv_user_protocol = findViewById(R.id.wv_user_protocol);
        //事件
        imgb_back.setOnClickListener(this::onClick);
        //显示网页
        wv_user_protocol.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgb_back){
            finish();
        }
    }
}
