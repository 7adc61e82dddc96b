/*
 * Shows the signed-in user's name and phone, opens other screens from its buttons, and lists the
 * user's own or shared devices in a list that loads one page at a time. Each onResume resets
 * paging and starts two requests on background threads: one for the device list and one for rent
 * info. Those threads post their results to httpHandler, which runs on the main looper and is the
 * only place the device lists are changed. The doIngHttp flag lets one list request run at a time:
 * it is set when a request starts and cleared when message 100 or 200 is handled. httpHandler is
 * created in onViewCreated, which the fragment lifecycle runs before onResume sends the first
 * request.
 */
package com.prirenix.tong;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.EleDeviceListAdapter;
import com.prirenix.tong.common.CommonHelper;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.DeviceMsgDataModel;
import com.prirenix.tong.model.DevicesMsgListResponseDataModel;
import com.prirenix.tong.model.DevicesMsgListResponseModel;
import com.prirenix.tong.model.RentInfoResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener of ten views in onViewCreated; onClick dispatches on the view
 * id.
 */
public class FragmentMainMenuMy extends Fragment implements View.OnClickListener{
    TextView  tv_user_phone ;
    TextView  tv_user_name ;
    ProgressBar progress;
    SwipeRefreshLayout swipe_refresh;
    TextView tv_bindDevice;
    TextView tv_rent_manage;
    TextView tv_my_car;
    TextView tv_share_car;
    RecyclerView recycleView_device;
    LinearLayout lin_feedback;
    LinearLayout lin_set_data;
    LinearLayout lin_common_question;
    LinearLayout lin_about_us;
    TextView tv_person_center;
    ImageView iv_person_center;

    /**
     * Adapter built by changeTab over the same shared list as devListAdapter; once it is set on
     * the RecyclerView, later pages reach it through getAdapter() in message 200.
     */
    EleDeviceListAdapter myDeviceAdapter;

    private SharedPreferences mSpUser;
    private SharedPreferences.Editor  mSpUserEdit;

    /**
     * Background request threads send it 100 (list failure), 200 (a list page), 300 (hide rent
     * manage) and 400 (show rent manage).
     */
    Handler httpHandler=null;
    HttpHelper httpHelper=new HttpHelper();
    /**
     * Rows requested per page; with 20 and page 3 the query ends pageSize=20&pageIndex=3.
     */
    int m_pageSize=20;
    /**
     * Next page to request, counting from 1: onResume and pull-to-refresh reset it to 1, and
     * reaching the end of the list increments it.
     */
    int m_pageIndex=1;
    /**
     * True while a device-list request is in flight; getDataByHttp and the scroll listener return
     * early while it is set, and only messages 100 and 200 or onResume clear it.
     */
    boolean doIngHttp=false;

    /**
     * Live backing lists of every device adapter; they are never reassigned, so any adapter built
     * over them sees each later page.
     */
    final List<DeviceMsgDataModel> mOwnDevices=new ArrayList<>();
    final List<DeviceMsgDataModel> mShareDevices=new ArrayList<>();
    /**
     * Null means the next message 200 must build the adapter, layout manager and scroll listener;
     * onResume sets it to null.
     */
    EleDeviceListAdapter devListAdapter=null;
    String mUserID="";
    /**
     * Read when message 200 rebuilds the adapter, so the selected tab survives onResume.
     */
    int deviceGroupType=0;//0:own;1:share;

    /**
     * Written from the rent-info thread; the handler never reads it and only receives 300 or 400.
     */
    RentInfoResponseModel rentInfoModel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates; views are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_main_menu_my, container, false);
    }

    /**
     * Restores the user fields, binds views and listeners, and creates httpHandler; it sends no
     * requests, which is left to onResume.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation, the bundle written by onSaveInstanceState puts the user id, phone,
        // name and EID back into ShareData before they are read below.
        if(savedInstanceState!=null)
        {
            boolean isSaved=savedInstanceState.getBoolean("saveFlag");
            if(isSaved)
            {
                ShareData.UserID=savedInstanceState.getString("mUserID");
                mUserID=ShareData.UserID;
                ShareData.UserPhone=savedInstanceState.getString("UserPhone");
                ShareData.UserName=savedInstanceState.getString("UserName");
                ShareData.UserEID=savedInstanceState.getString("UserEID");
            }
        }

        tv_user_phone =view.findViewById(R.id.tv_user_phone);
        tv_user_name =view.findViewById(R.id.tv_user_name);
        progress=view.findViewById(R.id.progress);
        swipe_refresh=view.findViewById(R.id.swipe_refresh);
        tv_bindDevice=view.findViewById(R.id.tv_bindDevice);
        tv_rent_manage=view.findViewById(R.id.tv_rent_manage);
        tv_my_car=view.findViewById(R.id.tv_my_car);
        tv_share_car=view.findViewById(R.id.tv_share_car);
        recycleView_device=view.findViewById(R.id.recycleView_device);

        lin_feedback=view.findViewById(R.id.lin_feedback);
        lin_set_data=view.findViewById(R.id.lin_set_data);
        lin_common_question=view.findViewById(R.id.lin_common_question);
        lin_about_us=view.findViewById(R.id.lin_about_us);
        tv_person_center=view.findViewById(R.id.tv_person_center);
        iv_person_center=view.findViewById(R.id.iv_person_center);

        // Read again here so mUserID follows ShareData even when nothing was restored.
        mUserID=ShareData.UserID;
        Log.d("my","userID:"+mUserID);
        tv_bindDevice.setOnClickListener(this::onClick);
        tv_rent_manage.setOnClickListener(this::onClick);
        tv_my_car.setOnClickListener(this::onClick);
        tv_share_car.setOnClickListener(this::onClick);
        lin_feedback.setOnClickListener(this::onClick);
        lin_set_data.setOnClickListener(this::onClick);
        lin_common_question.setOnClickListener(this::onClick);
        lin_about_us.setOnClickListener(this::onClick);
        tv_person_center.setOnClickListener(this::onClick);
        iv_person_center.setOnClickListener(this::onClick);
        mSpUser = this.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);


        Log.d("my","myUserName:"+ShareData.UserName);
        // A null name or phone shows as empty text.
        if(ShareData.UserName!=null)
        {
            tv_user_name.setText(ShareData.UserName);
        }
        else{
            tv_user_name.setText("");
        }
        if(ShareData.UserPhone!=null)
        {
            tv_user_phone.setText(ShareData.UserPhone);
        }
        else{
            tv_user_phone.setText("");
        }

        swipe_refresh.setColorSchemeResources(R.color.color_green);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.color_gray_bg);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh","swipe_refresh");
                // Pull-to-refresh asks for page 1, so message 200 clears both lists before adding;
                // if a request is already running, getDataByHttp returns and the spinner stays
                // until that request's message arrives.
                m_pageIndex=1;
                getDataByHttp();
            }
        });
        httpHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    // The list request failed: only the busy flag and both spinners are reset, and
                    // the lists keep what they held.
                    case 100:
                        doIngHttp=false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    case 200:
                        // mOwnDevices and mShareDevices are the lists every adapter shows, so they
                        // are changed in place: the first page replaces, later pages append.
                        List<DeviceMsgDataModel>[] page=(List<DeviceMsgDataModel>[]) msg.obj;
                        // arg1 is the page index captured when the request started, not the
                        // current m_pageIndex.
                        if(msg.arg1==1)
                        {
                            mOwnDevices.clear();
                            mShareDevices.clear();
                        }
                        mOwnDevices.addAll(page[0]);
                        mShareDevices.addAll(page[1]);
                        // The adapter and scroll listener are built once per onResume, which nulls
                        // the adapter. Later pages only notify the adapter on screen.
                        if(devListAdapter==null)
                        {
                            Log.d("showList","showList adapter =null");
                            // Picks the list for the current tab, so a tab chosen before onResume
                            // is kept.
                            if(deviceGroupType==0)
                            {
                                devListAdapter=new EleDeviceListAdapter(mOwnDevices,"own");
                            }
                            else{
                                devListAdapter=new EleDeviceListAdapter(mShareDevices,"share");
                            }
                            LinearLayoutManager linearLayoutManager_location = new LinearLayoutManager(getContext());
                            recycleView_device.setLayoutManager(linearLayoutManager_location);
                            recycleView_device.setAdapter(devListAdapter);
                            recycleView_device.setFocusableInTouchMode(true);
                            recycleView_device.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(View v, int i, int i1, int i2, int i3) {
                                    // Scroll events while a page is loading are ignored, so
                                    // reaching the bottom sends one request per page.
                                    if(doIngHttp)
                                    {
                                        return;
                                    }
                                    // canScrollVertically(1) is false once the list cannot move
                                    // further down, even when it is shorter than the view; with
                                    // page 1 shown, m_pageIndex becomes 2 and message 200 with
                                    // arg1 2 appends up to 20 more rows.
                                    if(!recycleView_device.canScrollVertically(1)){
                                        Log.d("canScrollVertically","1");
                                        progress.setVisibility(View.VISIBLE);
                                        m_pageIndex++;
                                        getDataByHttp();
                                        Log.d("recycleView_device","end,m_pageIndex:"+m_pageIndex);
                                    }
                                }
                            });
                        }
                        else{
                            Log.d("showList","showList adapter !=null");
                            // Uses the RecyclerView's current adapter, which after changeTab is
                            // myDeviceAdapter rather than devListAdapter; both wrap the shared
                            // lists, so the appended rows show.
                            recycleView_device.getAdapter().notifyDataSetChanged();
                        }

                        // Reset here and in case 100, so a finished request, good or bad, lets the
                        // next page load.
                        doIngHttp=false;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    // The rent manage entry is shown only on 400; onResume hides it before each
                    // request, so a failure leaves it hidden.
                    case 300:
                        Log.d("my","getRentInfo 失败");
                        tv_rent_manage.setVisibility(View.GONE);
                        break;
                    case 400:
                        Log.d("my","getRentInfo 成功");
                        tv_rent_manage.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    /**
     * Runs after onViewCreated, so the views and httpHandler exist; every resume drops the adapter
     * and reloads from page 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(ShareData.UserName!=null)
        {
            tv_user_name.setText(ShareData.UserName);
        }
        else{
            tv_user_name.setText("");
        }

        // startActivity does not end this method; the reset and both requests below still run.
        if(ShareData.UserID==null ||ShareData.UserID.equals("") )
        {
            Log.d("my","go login");
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
        // Cleared first; otherwise getDataByHttp would return early while a request from an
        // earlier visit had not yet posted its result.
        doIngHttp=false;
        swipe_refresh.setRefreshing(false);
        progress.setVisibility(View.INVISIBLE);
        m_pageIndex=1;
        // Forces message 200 to rebuild the adapter and scroll listener for the first page.
        devListAdapter=null;
        getDataByHttp();
        tv_rent_manage.setVisibility(View.GONE);
        getRentInfoByHttp();
    }

    /**
     * Stores the ShareData user fields under the keys onViewCreated reads; saveFlag marks a bundle
     * written here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MenuLocation","onSaveInstanceState");
        outState.putBoolean("saveFlag",true);
        outState.putString("mUserID",ShareData.UserID);
        outState.putString("UserPhone",ShareData.UserPhone);
        outState.putString("UserName",ShareData.UserName);
        outState.putString("UserEID",ShareData.UserEID);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("MenuLocation","onViewStateRestored");
    }

    /**
     * Starts at most one list request at a time: the flag is set on the calling main thread before
     * the thread starts, so a second call made before the result arrives returns at once.
     */
    private void getDataByHttp()
    {
        if(doIngHttp)
        {
            Log.d("doIngHttp","true");
            return;
        }
        doIngHttp=true;
        // The page number is copied before the thread starts, so a later change to m_pageIndex
        // cannot alter the URL or the arg1 sent back.
        final int pageIndex=m_pageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Relative path handed to HttpHelper.HttpGet; for user 7 on page 1 the query is
                // userId=7&pageSize=20&pageIndex=1.
                String urlStr="api/EleCar/getDeviceMsgList?userId="+mUserID+"&pageSize="+m_pageSize+"&pageIndex="+pageIndex;
                // The phone number is appended only when ShareData.showModeEleCar is false.
                if(ShareData.showModeEleCar==false)//非电单车模式
                {
                    urlStr=urlStr+"&phone="+ShareData.UserPhone;
                }
                String getMsg=httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);
                try {
                    Gson gson = new Gson();
                    DevicesMsgListResponseModel dataResponseModel=new DevicesMsgListResponseModel();
                    dataResponseModel =gson.fromJson(getMsg,DevicesMsgListResponseModel.class);
                    // Only code 1 counts as success; Gson returns null for an empty body, and that
                    // or any other code posts 100.
                    if(dataResponseModel!=null && dataResponseModel.code==1)
                    {
                        // The page is collected here and merged on the UI thread (message 200),
                        // where the first page replaces both lists and later pages append.
                        List<DeviceMsgDataModel> pageOwn=new ArrayList<>();
                        List<DeviceMsgDataModel> pageShare=new ArrayList<>();

                        if(dataResponseModel!=null && dataResponseModel.data!=null)
                        {
                            for(int i=0;i<dataResponseModel.data.size();i++)
                            {
                                DevicesMsgListResponseDataModel item=dataResponseModel.data.get(i);
                                // Null groups, null device lists and null devices are skipped.
                                if(item!=null && item.devices!=null)
                                {
                                    for(int j=0;j<item.devices.size();j++)
                                    {
                                        DeviceMsgDataModel devItem=item.devices.get(j);
                                        if(devItem!=null)
                                        {
                                            // Each device is copied into a new model holding only
                                            // cid, eid, name, type and license; a group whose name
                                            // matches neither the two own names nor the two share
                                            // names is dropped.
                                            if(item.group_name.equals("own") || item.group_name.equals("我的车辆"))
                                            {
                                                DeviceMsgDataModel devAddItem= new DeviceMsgDataModel(devItem.cid,devItem.eid,devItem.name,devItem.type,devItem.license);
                                                pageOwn.add(devAddItem);
                                            }
                                            else if(item.group_name.equals("share") || item.group_name.equals("共享车辆"))
                                            {
                                                DeviceMsgDataModel devAddItem= new DeviceMsgDataModel(devItem.cid,devItem.eid,devItem.name,devItem.type,devItem.license);
                                                pageShare.add(devAddItem);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        Log.d("devlist", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        msg.arg1 = pageIndex;
                        // Both lists travel in one array, index 0 own and index 1 share, which is
                        // the order message 200 unpacks.
                        msg.obj = new List[]{pageOwn, pageShare};
                        httpHandler.sendMessage(msg);
                    }
                    else{
                        Log.d("devlist", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d("devlist", "失败");
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs without the busy flag, so it can overlap a device-list request; its result only toggles
     * the rent manage entry.
     */
    private void getRentInfoByHttp()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                    String urlStr = "api/rent/getRentInfo?userId="+ShareData.UserID+"&phone="+ShareData.UserPhone;
                    String getMsg = httpHelper.HttpGet(urlStr);
                    Log.d("urlStr", urlStr);
                    try {
                        Gson gson = new Gson();
                        rentInfoModel = new RentInfoResponseModel();
                        rentInfoModel = gson.fromJson(getMsg, RentInfoResponseModel.class);
                        if (rentInfoModel != null && rentInfoModel.code == 1) {
                            // isRentManager must be the string "1"; any other value, a code other
                            // than 1, or a parse error posts 300.
                            if(rentInfoModel.data.isRentManager.equals("1"))//可以显示租赁管理
                            {
                                Log.d("rentInfo", "isRentManager:"+rentInfoModel.data.isRentManager);
                                Log.d("rentInfo", "成功");
                                Message msg = Message.obtain();
                                msg.what = 400;
                                httpHandler.sendMessage(msg);
                            }
                            else{//不显示租赁管理
                                Log.d("rentInfo", "失败");
                                Message msg = Message.obtain();
                                msg.what = 300;
                                httpHandler.sendMessage(msg);
                            }
                        } else {
                            Log.d("rentInfo", "失败");
                            Message msg = Message.obtain();
                            msg.what = 300;
                            httpHandler.sendMessage(msg);
                        }
                    } catch (JsonSyntaxException e) {
                        Log.d("rentInfo", "失败");
                        Message msg = Message.obtain();
                        msg.what = 300;
                        httpHandler.sendMessage(msg);
                        e.printStackTrace();
                    }
            }
        }).start();
    }

    /**
     * Both person center views open the same screen; bind device and rent manage first call
     * CommonHelper.globalCheckTestAccount and stop if it returns true.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.iv_person_center:
            case R.id.tv_person_center:
                startActivity(new Intent(getContext(), PersonalCenterActivity.class));
                Log.d("person_center","person_center");
                break;
            case R.id.lin_about_us:
                startActivity(new Intent(getContext(), AboutUsActivity.class));
                Log.d("about_us","about_us");
                break;
            case R.id.lin_common_question:
                startActivity(new Intent(getContext(), QuestionsActivity.class));
                Log.d("common_question","common_question");
                break;
            case R.id.lin_feedback:
                startActivity(new Intent(getContext(), Feedback_Activity.class));
                Log.d("feedback","feedback");
                break;
            case R.id.lin_set_data:
                Log.d("set_data","set_data");
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            case R.id.tv_bindDevice:
                if(CommonHelper.globalCheckTestAccount(getContext()))
                {
                    return;
                }
                startActivity(new Intent(getContext(), BindDeviceActivity.class));
                break;
            // The two tab buttons switch the shown list without sending a request.
            case R.id.tv_my_car:
                changeTab(0);
                break;
            case R.id.tv_rent_manage:
                if(CommonHelper.globalCheckTestAccount(getContext()))
                {
                    return;
                }
                Log.d("my","租赁管理");
                startActivity(new Intent(getContext(), RentOrdersActivity.class));
                break;
            case R.id.tv_share_car:
                changeTab(1);
                break;
        }
    }

    /**
     * Clears both tab backgrounds, highlights the chosen one, then sets a new adapter over the
     * matching shared list; once devListAdapter is set, later pages take the notify path in
     * message 200 and reach this adapter through getAdapter().
     */
    private void changeTab(int mType)
    {
        deviceGroupType=mType;
        tv_my_car.setBackgroundResource(0);
        tv_share_car.setBackgroundResource(0);
        if(deviceGroupType==0)
        {
            tv_my_car.setBackgroundResource(R.drawable.shape_bg_white_5radius);
            myDeviceAdapter=new EleDeviceListAdapter(mOwnDevices,"own");
            recycleView_device.setAdapter(myDeviceAdapter);
        }
        else{
            tv_share_car.setBackgroundResource(R.drawable.shape_bg_white_5radius);
            myDeviceAdapter=new EleDeviceListAdapter(mShareDevices,"share");
            recycleView_device.setAdapter(myDeviceAdapter);
        }
    }
}
