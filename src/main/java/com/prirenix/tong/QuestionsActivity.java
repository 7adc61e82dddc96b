/*
 * Shows the list of common questions fetched from the server, loaded when the activity is created
 * and again on every pull-to-refresh. getDataByHttp runs the GET and JSON parsing on a worker
 * thread and posts the parsed model (what 200) or a failure (what 100) to a main-looper Handler,
 * which refills the shared question list and stops both loading indicators. The doIngHttp flag,
 * set before the thread starts and cleared by the Handler, keeps a second request from starting
 * while one is pending.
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
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.QuestionAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.QuestionAnswerModel;
import com.prirenix.tong.model.QuestionResponseModel;

import java.util.ArrayList;
import java.util.List;

//常见问题列表
public class QuestionsActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    RecyclerView recycleView_question;
    SwipeRefreshLayout swipe_refresh;
    ProgressBar progress;

    Handler httpHandler = null;//网络请求消息
    HttpHelper httpHelper = new HttpHelper();//网络请求类
    /**
     * Latest successful response, kept after the Handler reads it.
     */
    QuestionResponseModel responseModel = null;
    QuestionAdapter questionAdapter = null;
    /**
     * Final because the adapter is built over this one list object; refreshes change its contents
     * in place instead of replacing it.
     */
    final List<QuestionAnswerModel> questions = new ArrayList<>();
    /**
     * Read and written on the main thread only: set in getDataByHttp, cleared in both Handler
     * branches.
     */
    boolean doIngHttp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        progress = findViewById(R.id.progress);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        imgb_back = findViewById(R.id.imgb_back);
        recycleView_question = findViewById(R.id.recycleView_question);

        imgb_back.setOnClickListener(this::onClick);

        swipe_refresh.setColorSchemeResources(R.color.color_green);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.color_gray_bg);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh", "swipe_refresh");
                // A refresh started while a load is pending is dropped by getDataByHttp; the
                // spinner then stops when the pending load's reply arrives.
                getDataByHttp();
            }
        });

        this.httpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200: {
                        //success
                        responseModel = (QuestionResponseModel) msg.obj;
                        try {
                            if (null != responseModel) {
                                // The adapter keeps showing this one list; each answer refills it.
                                questions.clear();
                                // A null data field leaves the list empty, so the screen shows no
                                // questions rather than the old ones.
                                if (responseModel.data != null) {
                                    questions.addAll(responseModel.data);
                                }
                                // First success: the adapter wraps the list already filled above,
                                // so no notify is needed. Later ones: e.g. 5 items shown, refresh
                                // returns 3, the list is cleared and refilled to 3, and
                                // notifyDataSetChanged redraws it.
                                if (questionAdapter == null) {
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    questionAdapter = new QuestionAdapter(questions);
                                    recycleView_question.setLayoutManager(layoutManager);
                                    recycleView_question.setAdapter(questionAdapter);
                                } else {
                                    questionAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {
                            Log.d("exex", String.valueOf(ex.getMessage()));
                        }
                        // Reset after the try, so an exception while building the adapter still
                        // lets the next refresh run.
                        doIngHttp = false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 100: {
                        //failed
                        doIngHttp = false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    }
                }
            }
        };
        getDataByHttp();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (null == ShareData.UserID || ShareData.UserID.equals("")) {
            Log.d("Questions", "go login");
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        }
        // When no load is pending, any spinner left running is stopped on return to the screen.
        if (!doIngHttp) {
            swipe_refresh.setRefreshing(false);
            progress.setVisibility(View.INVISIBLE);
        }
    }

    private void getDataByHttp() {
        // Guard against overlapping requests; callers here run on the main thread, as does the
        // Handler that clears the flag, so the check and set need no lock.
        if (doIngHttp) {
            Log.d("doIngHttp", "true");
            return;
        }
        doIngHttp = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/user/getCommonProblem";
                String resultStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                // A body that is not valid JSON, a null result or a code other than 1 all post
                // what 100 and leave the list as it was.
                try {
                    Gson gson = new Gson();
                    QuestionResponseModel model = new QuestionResponseModel();
                    model = gson.fromJson(resultStr, QuestionResponseModel.class);
                    if (null != model && model.code == 1) {
                        Log.d("question", "成功");
                        Message msg = android.os.Message.obtain();
                        msg.what = 200;
                        msg.obj = model;
                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("question", "失败");
                        Message msg = android.os.Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d("question", "失败");
                    Message msg = android.os.Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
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
