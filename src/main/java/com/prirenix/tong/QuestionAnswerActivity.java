/*
 * Shows one question's answer: the title and page address arrive as the "title" and "url" intent
 * extras, the title goes into a TextView and the page is loaded into a WebView. On each resume it
 * opens LoginActivity if no user ID is set, and the back button finishes it.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.ShareData;

// 问题详情
public class QuestionAnswerActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    WebView wv_answer;
    TextView tv_answer_title;
    String answer_url = "";
    String answer_title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_answer);
        imgb_back = findViewById(R.id.imgb_back);
        wv_answer = findViewById(R.id.wv_answer);
        tv_answer_title = findViewById(R.id.tv_answer_title);
        Intent intent = this.getIntent();
        this.answer_title = intent.getStringExtra("title");
        this.answer_url = intent.getStringExtra("url");
        imgb_back.setOnClickListener(this::onClick);
        tv_answer_title.setText(answer_title);
        wv_answer.loadUrl(answer_url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty ShareData.UserID counts as logged out; the check repeats every time the
        // screen returns to the foreground.
        if (null == ShareData.UserID || ShareData.UserID.equals("")) {
            Log.d("QuestionAnswer", "go login");
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        }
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
