/*
 * Screen that shows the user's notices grouped by day, loaded page by page from the server.
 * getDataByHttp fetches one page on a worker thread and parses it with Gson. On success it posts
 * the merge into listNoticeModels to the main-thread handler, followed by message 200; on failure
 * it sends message 100. The handler creates the adapter and the scroll listener on the first
 * success, and only notifies them after that. Pull-to-refresh resets the page to 1, and reaching
 * the bottom asks for the next page. The doIngHttp flag keeps at most one request running; it is
 * set in getDataByHttp and cleared by the handler.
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

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.DeviceNoticeAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.NoticeMsgDataModel;
import com.prirenix.tong.model.NoticeMsgListResponseModel;
import com.prirenix.tong.model.NoticeMsgModel;

import java.util.ArrayList;
import java.util.List;

public class NoticeMsgListActivity extends BaseActivity {
    ImageButton imgb_back;
    Handler httpHandler = null;
    HttpHelper httpHelper =new HttpHelper();
    String mUserID = "";
    ProgressBar progress;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycleView_notice;
    /**
     * Day groups shown by the adapter. Page 1 replaces the contents and later pages append to
     * them, always on the main thread.
     */
    List<NoticeMsgModel> listNoticeModels ;
    String m_keyFlag = "no";
    /**
     * m_pageIndex is the page that was last requested or is being requested. It goes up on a
     * bottom scroll, back to 1 on refresh, and down again after a failed later page.
     */
    int m_pageSize = 20, m_pageIndex = 1;
    /**
     * True from the start of getDataByHttp until the handler receives message 100 or 200; it is
     * read and written on the main thread.
     */
    boolean doIngHttp = false;
    DeviceNoticeAdapter devNoticeAdapter=null;
    String m_imei="";
    String m_eid="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_msg_list);
        mUserID = ShareData.UserID;
        m_eid = ShareData.UserEID;
        Log.d("one notice params","mUserID:"+mUserID+",eid:"+m_eid);
        progress = findViewById(R.id.progress);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycleView_notice = findViewById(R.id.recycleView_notice);
        imgb_back = findViewById(R.id.imgb_back);
        imgb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listNoticeModels = new ArrayList<>();
        //下拉刷新效果实现
        swipe_refresh.setColorSchemeResources(R.color.color_green);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.color_gray_bg);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh","swipe_refresh");
                // While a request is running the refresh is ignored. The spinner is still cleared
                // when that request's 100 or 200 message arrives.
                if(doIngHttp){
                    Log.d("doIngHttp","true" );
                    return;
                }
                // Going back to page 1 makes the merge clear the list instead of appending.
                m_pageIndex = 1;


                getDataByHttp();
            }
        });






        mUserID = ShareData.UserID;
        Log.d("one notice userID","userID:"+mUserID);

        // The handler is bound to the main looper, so the list, adapter and spinners are only
        // touched on the UI thread.
        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case 100:
                        // A failed later page is asked for again on the next scroll.
                        if(m_pageIndex > 1){ m_pageIndex = m_pageIndex - 1; }
                        doIngHttp = false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    case 200:
                        try{
                            // The adapter is built only on the first successful load. Later loads
                            // update listNoticeModels in place and call notifyDataSetChanged.
                            if(devNoticeAdapter==null){

                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                devNoticeAdapter = new DeviceNoticeAdapter(listNoticeModels, getApplicationContext());
                                recycleView_notice.setLayoutManager(layoutManager);
                                recycleView_notice.setAdapter(devNoticeAdapter);
                                //滑到底部时加载下一页
                                recycleView_notice.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                                    @Override
                                    public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                                        // This guard stops a burst of scroll events at the bottom
                                        // from raising the page number more than once per request.
                                        if(doIngHttp){return;}

                                        // canScrollVertically(1) is false once the list cannot
                                        // move further down, meaning its end is visible. The next
                                        // page number is then requested.
                                        if(!recycleView_notice.canScrollVertically(1)){
                                            Log.d("canScrollVertically","1");
                                            progress.setVisibility(View.VISIBLE);
                                            m_pageIndex = m_pageIndex + 1;
                                            getDataByHttp();


                                            Log.d("recycleView_notice","end,m_pageIndex:"+m_pageIndex);
                                        }
                                    }
                                });

                            }else{
                                devNoticeAdapter.notifyDataSetChanged();
                            }
                            doIngHttp = false;
                            swipe_refresh.setRefreshing(false);
                            progress.setVisibility(View.INVISIBLE);
                        }catch(Exception e){
                            Log.d("exex",String.valueOf(e.getMessage()));
                        }

                }
            }
        };
        progress.setVisibility(View.VISIBLE);
        getDataByHttp();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no user id, the login screen is opened on top of this one; this activity is not
        // finished.
        if(ShareData.UserID==null||ShareData.UserID.equals("")){
            Log.d("NoticeMsgList","go login");
            Intent intent = new Intent(NoticeMsgListActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        // When no request is running, clears the spinners after returning to this screen.
        if(!doIngHttp){
            swipe_refresh.setRefreshing(false);
            progress.setVisibility(View.INVISIBLE);
        }
        new NotificationCompat.Builder(getApplicationContext(), "yxt_nofity_channel_id").setAutoCancel(true);

    }

    private void getDataByHttp(){
        // The flag is set here on the calling thread before the worker starts, so a second call
        // that arrives in between returns at this point.
        if(doIngHttp){
            Log.d("doIngHttp","true" );
            return;
        }
        doIngHttp=true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The page number is read when the worker runs, so it includes any increment made
                // just before the call. The path is relative and is passed to HttpHelper.HttpGet.
                String urlStr = "api/EleCar/getNoticeMsgList?userId=" + mUserID + "&eid=" + m_eid +  "&pageSize=" + m_pageSize + "&pageIndex=" + m_pageIndex;
                String response = httpHelper.HttpGet(urlStr);    // 调的公共方法
                Log.d("urlStr",urlStr);
                try{
                    Gson gson = new Gson();
                    NoticeMsgListResponseModel noticeMsgListResponse = new NoticeMsgListResponseModel();
                    noticeMsgListResponse = gson.fromJson(response,NoticeMsgListResponseModel.class);
                    // Only a parsed result with code 1 counts as success. A response that parses
                    // to null, or any other code, takes the failure path and sends message 100.
                    if(noticeMsgListResponse != null && noticeMsgListResponse.code == 1){
                        //成功
                        final NoticeMsgListResponseModel noticeResult = noticeMsgListResponse;
                        // The list is changed on the main thread, where the adapter reads it.
                        httpHandler.post(new Runnable() {
                            @Override
                            public void run() {
                        NoticeMsgListResponseModel noticeMsgListResponse = noticeResult;
                        // Page 1 starts from an empty list, for example after a pull-to-refresh.
                        if(m_pageIndex==1){
                            listNoticeModels.clear();
                        }

                        if(noticeMsgListResponse!=null&&noticeMsgListResponse.data!=null){
                            // This counts the day groups handled from this page; only the first
                            // one, at index 0, may merge with an existing group.
                            int showIndex = 0;
                            for(int response_index=0;response_index<noticeMsgListResponse.data.size();response_index++) {
                                if (listNoticeModels!=null) {
                                    //新一页的第一天与已有列表最后一天相同时，合并到同一天
                                    boolean sameDay = false;
                                    // The merge happens only for a page after the first, when its
                                    // first day has the same time string as the list's last group.
                                    // For example, if page 1 ends with day D holding 3 notices and
                                    // page 2 starts with D holding 2, D ends up with 5 notices and
                                    // no new group is added.
                                    if(showIndex == 0 && m_pageIndex != 1 && listNoticeModels.size()>0 && listNoticeModels.get(listNoticeModels.size()-1).time.equals(noticeMsgListResponse.data.get(response_index).time)){
                                        sameDay = true;
                                    }
                                    List<NoticeMsgDataModel> addDataList = new ArrayList<>();
                                    if(noticeMsgListResponse.data.get(response_index)!=null&&noticeMsgListResponse.data.get(response_index).notices!=null){
                                        for(int notices_index = 0; notices_index<noticeMsgListResponse.data.get(response_index).notices.size();notices_index++){
                                            if(sameDay){
                                                listNoticeModels.get(listNoticeModels.size() - 1).notices.add(new NoticeMsgDataModel(noticeMsgListResponse.data.get(response_index).notices.get(notices_index).type,
                                                        noticeMsgListResponse.data.get(response_index).notices.get(notices_index).time, noticeMsgListResponse.data.get(response_index).notices.get(notices_index).tid));
                                            }else{
                                                addDataList.add(new NoticeMsgDataModel(noticeMsgListResponse.data.get(response_index).notices.get(notices_index).type,
                                                        noticeMsgListResponse.data.get(response_index).notices.get(notices_index).time, noticeMsgListResponse.data.get(response_index).notices.get(notices_index).tid));
                                            }
                                        }
                                    }
                                    // A day that was merged has already had its notices added to
                                    // the existing group, so no new group is created for it.
                                    if(!sameDay) {
                                        listNoticeModels.add(new NoticeMsgModel(noticeMsgListResponse.data.get(response_index).time, addDataList));
                                    }
                                    showIndex++;
                                }
                            }
                        }
                            }
                        });
                        Log.d("one notice","成功");
                        Message msg = Message.obtain();
                        msg.what=200;
                        // This message is queued after the posted merge on the same main looper,
                        // so by the time case 200 notifies the adapter, the list already holds the
                        // new page.
                        httpHandler.sendMessage(msg);
                    } else{
                        //失败
                        Log.d("one notice","失败");
                        Message msg = Message.obtain();
                        msg.what=100;
                        httpHandler.sendMessage(msg);
                    }
                }catch(JsonSyntaxException e){
                    //数据解析异常
                    Log.d("one notice","失败");
                    Message msg = Message.obtain();
                    msg.what=100;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
