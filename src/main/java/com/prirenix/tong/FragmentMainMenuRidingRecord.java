/*
 * Shows the signed-in user's riding records as a list of days, loaded one page at a time from the
 * server. A background thread fetches a page and parses the JSON. The list is then merged on the
 * main thread, and a main-looper Handler either attaches the adapter or refreshes it, and clears
 * the busy state. Pull-to-refresh reloads page 1, and scrolling to the bottom asks for the next
 * page. The doIngHttp flag ensures only one request runs at a time, and m_pageIndex is the page
 * shared by the request, the merge step and the failure rollback.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.DeviceRidingReocrdAdapter;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.LocationPointModel;
import com.prirenix.tong.model.RidingRecordDayModel;
import com.prirenix.tong.model.RidingRecordModel;
import com.prirenix.tong.model.RidingRecordResponseDataModel;
import com.prirenix.tong.model.RidingRecordResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class FragmentMainMenuRidingRecord extends Fragment {
    /**
     * Runs on the main looper and receives what 100 for a failed or empty request and what 200 for
     * a merged page; it is created in onViewCreated, before any request can start.
     */
    Handler httpHandler=null;
    HttpHelper httpHelper=new HttpHelper();
    ProgressBar progress;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycleView_riding_record;
    String mUserID="";
    String m_keyFlag="no";
    /**
     * Number of days asked for per request; with pageIndex 3 the server is asked for the third
     * block of 10.
     */
    int m_pageSize=10;
    /**
     * One-based page number. It is raised before a next-page request and lowered again if that
     * request fails.
     */
    int m_pageIndex=1;
    /**
     * True while a request is running; getDataByHttp returns at once while it is set, and only the
     * handler's 100 and 200 branches reset it.
     */
    boolean doIngHttp=false;

    DeviceRidingReocrdAdapter ridingReocrdAdapter=null;
    /**
     * Day list shared with the adapter. Merges append to it, and a page-1 load clears it first.
     */
    List<RidingRecordModel> mRecordModels=null;
    String m_imei="";
    String m_eid="";

    public FragmentMainMenuRidingRecord() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_menu_riding_record, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("riding","riding onViewCreated");
        progress=view.findViewById(R.id.progress);
        swipe_refresh=view.findViewById(R.id.swipe_refresh);
        recycleView_riding_record=view.findViewById(R.id.recycleView_riding_record);
        // After the process is recreated, the static ShareData fields can be empty, so the user
        // values written by onSaveInstanceState are put back first.
        if (savedInstanceState!=null) {
            boolean saveFlag = savedInstanceState.getBoolean("saveFlag");
            if (saveFlag) {
                ShareData.UserID = savedInstanceState.getString("mUserID");
                mUserID = ShareData.UserID;
                ShareData.UserPhone = savedInstanceState.getString("UserPhone");
                ShareData.UserEID = savedInstanceState.getString("UserEID");
            }
        }
        mUserID= ShareData.UserID;
        m_eid=ShareData.UserEID;
        Log.d("riding record params",
                "imei:"+m_imei+",eid:"+m_eid);
        // A new view starts with an empty list and no adapter, so onResume sees size 0 and loads
        // page 1.
        mRecordModels=new ArrayList<RidingRecordModel>();
        ridingReocrdAdapter=null;
        swipe_refresh.setColorSchemeResources(R.color.color_green);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.color_gray_bg);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                Log.d("onRefresh","swipe_refresh");
                // A refresh during a running request keeps the current page; getDataByHttp then
                // returns at once because doIngHttp is still set.
                if (!doIngHttp){
                    m_pageIndex=1;
                }
                getDataByHttp();
            }
        });

        // 运动轨迹数据的handler句柄实例化
        httpHandler=new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Failure: a next-page load that failed rolls the page back, so page 3 returns
                    // to 2 and the next scroll retries page 3. Page 1 stays at 1.
                    case 100:
                        if (m_pageIndex>1){
                            m_pageIndex--;
                        }
                        doIngHttp=false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(ProgressBar.INVISIBLE);
                        break;
                    // Success: the list has already been merged, so this branch only shows it.
                    case 200:
                        try {
                            Log.d("lastData","设备最新数据获取成功");
                            // The adapter is built on the first success only and keeps the same
                            // list object, so later merges need just a notify.
                            if (ridingReocrdAdapter==null){
                                LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
                                ridingReocrdAdapter=new DeviceRidingReocrdAdapter(mRecordModels,m_eid,getContext());
                                recycleView_riding_record.setLayoutManager(layoutManager);
                                recycleView_riding_record.setAdapter(ridingReocrdAdapter);
                                recycleView_riding_record.setOnScrollChangeListener(new RecyclerView.OnScrollChangeListener() {
                                    @Override
                                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                        // canScrollVertically(1) is false once the last row is
                                        // visible; the busy check stops repeated scroll events
                                        // from raising the page more than once per request.
                                        if (!doIngHttp && !recycleView_riding_record.canScrollVertically(1)) {
                                            Log.d("canScrollVertically", "1");
                                            progress.setVisibility(ProgressBar.VISIBLE);
                                            m_pageIndex++;
                                            getDataByHttp();
                                            Log.d("riding_record","end,m_pageIndex:"+m_pageIndex);
                                        }
                                    }
                                });
                            } else {
                                ridingReocrdAdapter.notifyDataSetChanged();
                            }
                        }catch (Exception ex){
                            Log.d("exex",String.valueOf(ex.getMessage()));
                        }

                        // The flags are cleared even if the block above threw, so later requests
                        // are not blocked.
                        doIngHttp=false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(ProgressBar.INVISIBLE);
                        break;
                }
            }
        };
    }

    @Override
    public void onResume(){
        super.onResume();
        Log.d("riding","riding onResume");
        // With no user ID the login screen is started; the rest of this method still runs.
        if (ShareData.UserID==null || ShareData.UserID.equals("")){
            Log.d("ridingRecord","go login");
            Intent intent=new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }

        //设置页面数据检索访问状态
        swipe_refresh.setRefreshing(false);
        progress.setVisibility(ProgressBar.INVISIBLE);
        // An empty list means nothing has loaded yet, or every load so far failed, so page 1 is
        // fetched again.
        if (mRecordModels!=null && mRecordModels.size() == 0) {
            progress.setVisibility(ProgressBar.VISIBLE);
            m_pageIndex=1;
            Log.d("riding","riding onResume 1");
            getDataByHttp();
        }else {
            Log.d("riding","riding onResume 2");
            // Records already exist, for example when coming back to this fragment, so the list is
            // attached or redrawn without a new request.
            if (ridingReocrdAdapter==null){
                Log.d("riding","riding onResume 3");
                LinearLayoutManager layoutManager= new LinearLayoutManager(getContext());
                ridingReocrdAdapter=new DeviceRidingReocrdAdapter(mRecordModels,m_eid,getContext());
                recycleView_riding_record.setLayoutManager(layoutManager);
                recycleView_riding_record.setAdapter(ridingReocrdAdapter);
                recycleView_riding_record.setOnScrollChangeListener(new RecyclerView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Same bottom-of-list paging rule as the listener set up in the handler's
                        // success branch.
                        if (!doIngHttp && !recycleView_riding_record.canScrollVertically(1)) {
                            Log.d("canScrollVertically", "1");
                            progress.setVisibility(ProgressBar.VISIBLE);
                            m_pageIndex++;
                            getDataByHttp();
                            Log.d("riding_record","end,m_pageIndex:"+m_pageIndex);
                        }
                    }
                });
            } else {
                Log.d("riding","riding onResume 4");
                ridingReocrdAdapter.notifyDataSetChanged();
            }
        }
        Log.d("riding","riding onResume 5");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MenuLocation","onSaveInstanceState");
        // saveFlag tells onViewCreated that the user fields in this Bundle were written here.
        outState.putBoolean("saveFlag",true);
        outState.putString("mUserID",ShareData.UserID);
        outState.putString("UserPhone",ShareData.UserPhone);
        outState.putString("UserEID",ShareData.UserEID);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("MenuLocation","onViewStateRestored");
    }

    // 通过http请求获取最新的轨迹数据
    private void getDataByHttp(){
        // The busy check and the flag are both handled on the main thread, where every caller
        // runs.
        if (doIngHttp){
            Log.d("doIngHttp","true");
            return;
        }
        doIngHttp=true;
        Runnable runnable=new Runnable(){
            @Override
            public void run(){
                //http请求地址
                String urlStr="api/EleCar/getRidingRecord?userId="+ mUserID+"&eid="+m_eid+
                        "&pageSize="+m_pageSize+"&pageIndex="+m_pageIndex;
                // A blocking network call, which is why this runs on its own thread; the values in
                // the query string are read at send time.
                String responseStr=httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);
                try {
                    Gson gson=new Gson();
                    RidingRecordResponseModel response=new RidingRecordResponseModel();
                    // The new instance made just above is replaced by the parse result. Gson gives
                    // null for a null or empty body, which the next check handles.
                    response=gson.fromJson(responseStr,RidingRecordResponseModel.class);

                    // Messages from this thread go through sendMessage, so the handler runs on the
                    // main thread.
                    if (response==null){
                        Log.d("loca","response=null");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                        return;
                    } else if (response!=null && response.code==1) {
                        final RidingRecordResponseModel okResponse=response;
                        // The list backs the adapter, so it is changed on the main thread.
                        httpHandler.post(new Runnable(){
                        @Override
                        public void run(){
                        try {
                        // Page 1 replaces the whole list, so a pull-to-refresh does not leave old
                        // rows in place.
                        if (m_pageIndex==1){
                            mRecordModels.clear();
                        }
                        // 数据请求成功以后
                        for (int m=0;m<okResponse.data.size();m++){
                            RidingRecordResponseDataModel itemDayData=okResponse.data.get(m);
                            boolean isSameDataFlag=false;
                            // 判断当前数据天是否和上次返回的最后一条天数据是一样,如果是的话,则里程直接累加,然后显示在同一天
                            // 而不是再增加一天数据
                            if (m==0 && m_pageIndex!=1 && mRecordModels.size()>0){
                                // Pages can split one day. If the first day of a later page has
                                // the same time as the last stored day, its mileage and trips join
                                // that day instead of making a new row.
                                if (Objects.equals(mRecordModels.get(mRecordModels.size()-1).time, itemDayData.time)){
                                    isSameDataFlag=true;
                                    // Throws NumberFormatException on a non-numeric mileage, which
                                    // is caught below.
                                    Double totalMileage=Double.parseDouble(mRecordModels.get(mRecordModels.size()-1).mileage)+Double.parseDouble(itemDayData.mileage);
                                    // Example: stored "2" plus new "3.46" gives 5.46, which is
                                    // stored as "5.5". Locale.US keeps a dot as the decimal mark
                                    // so the next parseDouble can read it.
                                    mRecordModels.get(mRecordModels.size()-1).mileage=String.format(Locale.US,"%.1f",totalMileage);
                                }
                            }

                            // 当前天数据的轨迹数据
                            List<RidingRecordDayModel> trips=new ArrayList<RidingRecordDayModel>();
                            // Each trip is copied into a new RidingRecordDayModel with its own
                            // point list; only the fields passed here are carried over.
                            for (int i=0;i<itemDayData.trips.size();i++){
                                RidingRecordDayModel itemRecordDayData=itemDayData.trips.get(i);
                                List<LocationPointModel> points=new ArrayList<LocationPointModel>();
                                for (int n=0;n<itemDayData.trips.get(i).points.size();n++){
                                    String lon=itemRecordDayData.points.get(n).lon;
                                    String lat=itemRecordDayData.points.get(n).lat;
                                    LocationPointModel point=new LocationPointModel(lon,lat);
                                    // The 84 coordinates are set after construction because the
                                    // constructor takes only lon and lat.
                                    point.lat84=itemRecordDayData.points.get(n).lat84;
                                    point.lon84=itemRecordDayData.points.get(n).lon84;
                                    points.add(point);
                                }

                                // For a new day the trip goes into a fresh list; for a split day
                                // it is appended to the stored day's trip list, so the adapter's
                                // data changes directly.
                                if(!isSameDataFlag){
                                    RidingRecordDayModel dayObj=new RidingRecordDayModel(
                                            itemRecordDayData.aid,
                                            itemRecordDayData.time,
                                            itemRecordDayData.mileage,
                                            itemRecordDayData.interval,
                                            itemRecordDayData.soc,
                                            itemRecordDayData.speed,
                                            points);
                                    trips.add(dayObj);
                                } else {
                                    //如果是一样的天数据,则轨迹添加到同一天的轨迹数据内
                                    List<RidingRecordDayModel> tempTrips=mRecordModels.get(mRecordModels.size()-1).trips;
                                    // Built the same way as a trip of a new day.
                                    RidingRecordDayModel dayObj=new RidingRecordDayModel(
                                            itemRecordDayData.aid,
                                            itemRecordDayData.time,
                                            itemRecordDayData.mileage,
                                            itemRecordDayData.interval,
                                            itemRecordDayData.soc,
                                            itemRecordDayData.speed,
                                            points);
                                    tempTrips.add(dayObj);
                                }
                            }

                            // Only a day that did not merge adds a row, so a split day stays one
                            // row.
                            if (!isSameDataFlag) {
                                // 增加一条天的数据
                                mRecordModels.add(new RidingRecordModel(itemDayData.time,itemDayData.mileage, trips));
                            }
                        }
                        Log.d("loca","成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        // Already on the main thread, so the handler method is called directly and
                        // runs before this Runnable returns.
                        httpHandler.handleMessage(msg);
                        } catch (RuntimeException ex){
                            // A missing field in the response, or a mileage that does not parse,
                            // ends here. Days merged before the error stay in the list, and the
                            // failure branch rolls back the page.
                            Log.d("loca","失败");
                            Message msg = Message.obtain();
                            msg.what = 100;
                            httpHandler.handleMessage(msg);
                        }
                        }
                        });
                        // The merge and the message are left to the posted Runnable; nothing more
                        // happens on this thread.
                        return;
                    } else {
                        Log.d("loca","失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                        return;
                    }
                }catch (JsonSyntaxException ex){
                    // 更新失败后执行的逻辑
                    Log.d("loca","失败");
                    // A body that is not valid JSON for the model takes the same failure path as a
                    // null response.
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    ex.printStackTrace();
                    return;
                }
            }
        };
        // A new thread is started for each request; doIngHttp is what keeps them from overlapping.
        new Thread(runnable).start();
    }
}
