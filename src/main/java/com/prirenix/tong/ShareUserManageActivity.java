/*
 * Shows the users a device has been shared with as a paged list and lets the user remove one by
 * phone number. Page loads and deletes each run on a new thread and report back as a Message to
 * httpHandler on the main looper: 100 for a failed page, 200 for a loaded page, 400 for a
 * successful delete. onResume and pull-to-refresh reload from page 1, and scrolling to the bottom
 * asks for the next page. doIngHttp blocks new page requests until the handler clears it. The
 * adapter and scroll listener are built once, on the first non-empty page.
 */
package com.prirenix.tong;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.prirenix.tong.adapter.ShareUserDataAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;
import com.prirenix.tong.model.ShareUserDataModel;
import com.prirenix.tong.model.ShareUserResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUserManageActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    ProgressBar progress;
    RelativeLayout rela_big_all;
    RecyclerView recycleView_share_user_list;

    /**
     * Created in onCreate on the main looper. Worker threads only post messages to it, so every
     * change to mShareUsers and the views happens on the UI thread.
     */
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();

    String m_imei, m_eid, m_flag;//获取的设备参数
    String mUserID = "";
    /**
     * Page numbers start at 1 and are sent as pageIndex. Scrolling increments m_pageIndex, and
     * message 100 steps it back when the failed request was for that same page.
     */
    int m_pageSize = 20, m_pageIndex = 1;

    SwipeRefreshLayout swipe_refresh;
    final List<ShareUserDataModel> mShareUsers = new ArrayList<>();

    /**
     * Set in getDataByHttp when a load thread starts. Cleared by the handler on 100 or 200, and
     * also in onResume.
     */
    boolean doIngHttp = false;
    /**
     * Position of the row last clicked for deletion. Case 400 removes the entry whose phone was deleted.
     */
    int deleteIndex = 0;
    ShareUserDataAdapter shareUserAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_user_manage);
        mUserID = ShareData.UserID;
        Intent intent = getIntent();
        m_imei = intent.getStringExtra("imei");
        m_eid = intent.getStringExtra("eid");
        // A missing or empty eid becomes "0", with flag "all"; that "0" is then sent as eid in
        // both the list query and the delete.
        if (m_eid == null || m_eid.equals("")) {
            m_flag = "all";
            m_eid = "0";
        } else {
            m_flag = "no";
        }

        Log.d("defence params", "imei:" + m_imei + ",eid:" + m_eid);

        progress = findViewById(R.id.progress);
        swipe_refresh = findViewById(R.id.swipe_refresh);

        imgb_back = findViewById(R.id.imgb_back);

        recycleView_share_user_list = findViewById(R.id.recycleView_share_user_list);

        rela_big_all = findViewById(R.id.rela_big_all);

        //设置监听点击事件
        imgb_back.setOnClickListener(this);
        rela_big_all.setOnClickListener(this);

        //初始化列表数据

        swipe_refresh.setColorSchemeResources(R.color.color_green);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.color_gray_bg);//下拉刷新背景
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh", "swipe_refresh");
                // Page 1 makes the 200 handler clear the list before adding, so a refresh replaces
                // the rows instead of appending to them.
                m_pageIndex = 1;//页码归一
                getDataByHttp();
            }
        });

        mUserID = ShareData.UserID;
        Log.d("defence list userID", "userID:" + mUserID);

        httpHandler = new Handler(Looper.getMainLooper()) {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100: {
                        // Example: scrolling moves m_pageIndex from 2 to 3; if page 3 fails, arg1
                        // is 3 and matches, so the index drops back to 2 and the next bottom
                        // scroll asks for 3 again. A failed page 1, or a result for a page that a
                        // refresh has since reset, leaves the index unchanged.
                        if (msg.arg1 > 1 && m_pageIndex == msg.arg1) {
                            m_pageIndex--;
                        }
                        // On failure only the loading state is reset; the rows already shown stay
                        // as they are.
                        doIngHttp = false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 200: {
                        try {
                            // mShareUsers is the list the adapter shows: page 1 replaces it in
                            // place, later pages append.
                            if (msg.arg1 == 1) {
                                //清空过去记录
                                mShareUsers.clear();
                            }
                            // msg.obj is the list built on the worker thread. An empty page adds
                            // nothing, but it still clears the loading state below.
                            mShareUsers.addAll((List<ShareUserDataModel>) msg.obj);
                            if (shareUserAdapter != null) {
                                shareUserAdapter.notifyDataSetChanged();
                            }
                            // If the list is still empty, the RecyclerView's visibility is left as
                            // is and no adapter is created. The adapter, click listener and scroll
                            // listener are set up only when the first non-empty result arrives;
                            // later results only call notifyDataSetChanged above.
                            if (mShareUsers == null || mShareUsers.size() == 0) {
                                //没有查询到数据
                            } else {
                                recycleView_share_user_list.setVisibility(View.VISIBLE);
                                //通知更新数据
                                if (shareUserAdapter == null) {
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                    shareUserAdapter = new ShareUserDataAdapter(mShareUsers);
                                    shareUserAdapter.setOnItemClickListener(new ShareUserDataAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(String phone, int index) {
                                            // The click index is kept only until the delete
                                            // succeeds. Case 400 finds the row again by phone,
                                            // because the list may have been reloaded by then.
                                            deleteIndex = index;
                                            //删除该分享用户
                                            Log.d("delete", "phone:" + phone + ",userID:" + mUserID + ",eid:" + m_eid);
                                            // Nothing is removed locally here; the row goes only
                                            // when the server replies with code 1.
                                            deleteDataByHttp(mUserID, phone, m_eid);
                                        }
                                    });
                                    recycleView_share_user_list.setLayoutManager(layoutManager);
                                    recycleView_share_user_list.setAdapter(shareUserAdapter);
                                    //list滚动事件
                                    recycleView_share_user_list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                                        @Override
                                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                            // This fires on every scroll change.
                                            // canScrollVertically(1) being false means the bottom
                                            // has been reached. Checking doIngHttp first stops
                                            // repeated events at the bottom from pushing
                                            // m_pageIndex up several times for a single request.
                                            if (!doIngHttp) {
                                                if (!recycleView_share_user_list.canScrollVertically(1)) {
                                                    Log.d("canScrollVertically", "1");
                                                    progress.setVisibility(View.VISIBLE);
                                                    //页码增加
                                                    m_pageIndex++;
                                                    getDataByHttp();
                                                    Log.d("recycleView_notice", "end,m_pageIndex:" + m_pageIndex);
                                                }

                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            // An exception from the cast or the adapter is only logged; the
                            // loading state is still reset below.
                            Log.d("exex", String.valueOf(ex.getMessage()));
                        }
                        // This runs whether or not the block above threw, so the spinner and the
                        // progress bar never stay on after a page arrives.
                        doIngHttp = false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(View.INVISIBLE);

                        break;
                    }
                    case 400: {
                        //删除成功
                        //列表移除
                        for (int i = 0; i < mShareUsers.size(); i++) {
                            // Only the first row whose phone equals msg.obj is removed. If no row
                            // matches, the list is unchanged and deleteIndex keeps the clicked
                            // position.
                            if (msg.obj != null && msg.obj.equals(mShareUsers.get(i).phone)) {
                                deleteIndex = i;
                                mShareUsers.remove(i);
                                break;
                            }
                        }
                        if (shareUserAdapter != null) {
                            shareUserAdapter.notifyDataSetChanged();
                        }
                        Log.d("delete", "index:" + deleteIndex);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };

    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no user ID, LoginActivity is started but this activity is not finished, so the
        // reload below still runs with the current mUserID.
        if (ShareData.UserID == null || ShareData.UserID.equals("")) {
            Log.d("ShareUserManage", "go login");
            Intent intent = new Intent(ShareUserManageActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        // Resets the loading state so that a request flagged before the pause cannot block the
        // reload from page 1.
        doIngHttp = false;
        swipe_refresh.setRefreshing(false);
        progress.setVisibility(View.INVISIBLE);
        //更新数据
        Log.d("defence list resume", "");
        m_pageIndex = 1;
        getDataByHttp();

    }


    private void getDataByHttp() {
        // A call made while a load is pending returns here. A refresh in that case only resets
        // m_pageIndex, and the pending response later stops the spinner.
        if (doIngHttp) {
            Log.d("doIngHttp", "true");
            return;
        }
        doIngHttp = true;
        // Captures the page on the UI thread. It travels back in arg1, so the handler knows which
        // page a result belongs to even if m_pageIndex has changed since.
        final int pageIndex = m_pageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/EleCar/getShareUserList?userId=" + mUserID + "&eid=" + m_eid + "&pageSize=" + m_pageSize + "&pageIndex=" + pageIndex;
                Log.d("urlStr", urlStr);
                String responseStr = httpHelper.HttpGet(urlStr);
                try {
                    Gson gson = new Gson();
                    ShareUserResponseModel shareUserResponseModel = new ShareUserResponseModel();
                    // A null result, any code other than 1, or any exception while parsing all
                    // lead to message 100.
                    shareUserResponseModel = gson.fromJson(responseStr, ShareUserResponseModel.class);
                    if (shareUserResponseModel != null && shareUserResponseModel.code == 1) {
                        //查询成功
                        //判断data个数
                        // The page is merged into mShareUsers on the UI thread (message 200).
                        List<ShareUserDataModel> page = new ArrayList<>();
                        // Users are taken only from data[0], and only when data has exactly one
                        // element. Any other shape gives an empty page that is still sent as
                        // success (200).
                        if (shareUserResponseModel.data != null && shareUserResponseModel.data.size() == 1 && shareUserResponseModel.data.get(0).users != null) {
                            for (int i = 0; i < shareUserResponseModel.data.get(0).users.size(); i++) {
                                //添加数据
                                ShareUserDataModel shareUserTemp = shareUserResponseModel.data.get(0).users.get(i);
                                // Copies only name and phone into new models; these are all the
                                // list needs for display and deletion.
                                page.add(new ShareUserDataModel(shareUserTemp.name, shareUserTemp.phone));
                            }
                        }


                        Log.d("defence list", "成功");
                        Message message = Message.obtain();
                        message.what = 200;
                        message.arg1 = pageIndex;
                        message.obj = page;
                        httpHandler.sendMessage(message);
                    } else {
                        //查询失败
                        Log.d("defence list", "失败");
                        Message message = Message.obtain();
                        message.what = 100;
                        message.arg1 = pageIndex;
                        httpHandler.sendMessage(message);
                    }
                } catch (Exception ee) {
                    Log.d("defence list", "失败");
                    Message message = Message.obtain();
                    message.what = 100;
                    message.arg1 = pageIndex;
                    httpHandler.sendMessage(message);
                    ee.printStackTrace();
                }
            }
        }).start();
    }

    private void deleteDataByHttp(String userId, String phone, String eid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // POSTs userId, phone and eid. On success the phone string is returned in msg.obj
                // for case 400 to match. Failure sends 300, which the handler treats as its
                // default case and does nothing, so the row stays.
                String urlStr = "api/EleCar/deleteShareUser";
                Map<String, String> params = new HashMap<>();
                params.put("userId", userId);//用户id 必填
                params.put("phone", phone);//分享到手机号 必填
                params.put("eid", eid);//车辆eid 必填
                Log.d("urlStr", urlStr);
                String responseStr = httpHelper.HttpPost(urlStr, params);
                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel shareUserDeleteResponseModel = new CodeIntDataStringResponseModel();
                    shareUserDeleteResponseModel = gson.fromJson(responseStr, CodeIntDataStringResponseModel.class);
                    if (shareUserDeleteResponseModel != null && shareUserDeleteResponseModel.code == 1) {
                        //删除成功
                        Log.d("delete share user", "成功");
                        Message message = Message.obtain();
                        message.what = 400;
                        message.obj = phone;
                        httpHandler.sendMessage(message);
                    } else {
                        //删除失败
                        Log.d("delete share user", "失败");
                        Message message = Message.obtain();
                        message.what = 300;
                        httpHandler.sendMessage(message);
                    }
                } catch (Exception ee) {
                    Log.d("delete share user", "失败");
                    Message message = Message.obtain();
                    message.what = 300;
                    httpHandler.sendMessage(message);
                    ee.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity. A tap on the root layout hides the soft keyboard from that
        // view's window.
        switch (v.getId()) {
            case R.id.imgb_back:
                finish();
                break;
            case R.id.rela_big_all:
                //隐藏软键盘
                Log.d("click", "all");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }


}
