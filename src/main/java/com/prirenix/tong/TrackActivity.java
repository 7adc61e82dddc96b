/*
 * Shows one device's recorded track for a chosen time range on a map, lets the user switch devices
 * from a searchable grouped list, replays the track along a seek bar and looks up start and stop
 * addresses. Network calls run on plain threads and report back through httpHandler message codes,
 * after which the main thread draws the line, park markers and labels. Playback is driven by a
 * thread started in onResume: it advances seekBarProgress and posts codes to seekBarHandler, which
 * moves the marker. seekBarProgress, seek_bar_switch and the track lists are plain fields shared
 * by these threads, and the progress bar's visibility doubles as a busy flag for track and address
 * requests.
 */
package com.prirenix.tong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.SubDeviceListAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.dialog.TrackSetTimeDialog;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.CheckAddressResponseModel;
import com.prirenix.tong.model.DeviceListChildModel;
import com.prirenix.tong.model.DeviceListGroupModel;
import com.prirenix.tong.model.TrackParkInfoModel;
import com.prirenix.tong.model.TrackRunInfoModel;
import com.prirenix.tong.utils.BitmapUtil;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.MapViewType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener registered in onCreate routes to onClick, which switches on the clicked view's
 * id; a view with no matching case is ignored.
 */
public class TrackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Zoom applied when playback starts, centering the map on the point playback resumes from.
     */
    private static final float PLAYBACK_START_ZOOM = 15f;

    private TextView tv_device_name;
    ImageButton imgb_back;
    ProgressBar progress;
    RelativeLayout re_layout_query_track;
    RelativeLayout re_layout_bar_speed;
    TextView tv_speed_bar_txt;
    ImageButton ib_start_stop_bar;
    private TextView tv_speed;
    private TextView tv_mileage;
    private TextView tv_start_address;
    private TextView tv_stop_address;
    SeekBar track_seek_bar;
    private TextView tv_real_time;
    TextView tv_set_time;
    EditText et_devicelist_query_key;
    ImageView iv_select_device_hide;
    RelativeLayout re_layout_select_device;
    ExpandableListView ex_listview_devlist;

    /**
     * Device identifiers come from the launching intent and are replaced when a device is picked
     * in the list. Only m_eid goes into the track query, and m_device_name is copied into each
     * parsed park point.
     */
    String m_imei;
    String m_eid;
    String m_device_name ;

    /**
     * Main-thread handler for network results. 200 shows the device list, 100 reports a failed
     * fetch, 400 renders a loaded track, 300 reports no track data, 600 fills an address label and
     * 500 reports an address failure. Every case hides the progress bar, which also releases the
     * busy check in getTrackDataByHttp and getAddressByHttp.
     */
    Handler httpHandler=null;
    /**
     * Instance helper used by the device list and track requests; the address lookup uses the
     * static HttpGetStatic instead.
     */
    HttpHelper httpHelper=new HttpHelper();
    public String mUserID="";
    /**
     * Device list filter sent as the online parameter. It is "3" with key "nokey" for the full
     * list, and "8" with the typed text while the search box is not empty; "8" also makes message
     * 200 expand every group.
     */
    public String mOnLine="3";
    public String mQueryKey="nokey";
    /**
     * Incremented on the main thread for each device list request. A reply is applied only if its
     * captured number still equals this field, so an older reply arriving after a newer one is
     * dropped.
     */
    int deviceListRequestSeq=0;
    /**
     * Map container looked up in onCreate; initMapProviderIfNeeded does nothing while it is null.
     */
    private View trackMapView;
    /**
     * Created by initMapProviderIfNeeded and set back to null in onDestroy. Every use checks for
     * null, so without a provider tracks still load but nothing is drawn.
     */
    private IMapProvider mapProvider = null;

    /**
     * Filled together with mChildList by SubDeviceListAdapter.readDeviceTree: one child list per
     * group, in the same order, so a click's group and child positions index straight into
     * mChildList.
     */
    List<DeviceListGroupModel> mGroupList;
    List<List<DeviceListChildModel>> mChildList;
    /**
     * Parallel to trackPoints: entry i of both lists comes from the same run record, because
     * getTrackDataByHttp adds to both only when the point resolves. Playback reads time, speed and
     * mileage here at the index it draws from trackPoints.
     */
    List<TrackRunInfoModel> trackRunInfoModelList=null;
    /**
     * Null until a track loads and again after clear_track; while it is null the play button and
     * the playback thread do nothing.
     */
    List<MapLatLng> trackPoints=null;

    /**
     * Park stops from the last query; a stop's location may be null when its coordinates were
     * unusable.
     */
    List<TrackParkInfoModel> trackParkPoints=null;

    List<MapLatLng> tmpTrackPoints = new ArrayList<>();

    /**
     * Read by the playback thread on every pass to choose its pause.
     */
    int seek_bar_speed_flag =0;//0=慢，1=中，2=快
    /**
     * Set to 1 by the play button. Pause, clear_track and seekBarHandler's stop message set it
     * back to 0, and the playback thread advances only while it is 1.
     */
    int seek_bar_switch=0;//0=关，1=开；
    Thread seekBarThread=null;
    /**
     * Loop condition of the playback thread: set in onResume and cleared in onStop, so the thread
     * ends after its current sleep.
     */
    boolean seekBarThread_flag=false;
    Handler seekBarHandler=null;
    /**
     * Playback position counted from 1: progress p draws point p - 1, and 0 means not started.
     * Values past trackPoints.size() mark a finished run, held at size + 10. The playback thread,
     * the seek bar listener and clear_track all write it.
     */
    int seekBarProgress=0;
    /**
     * Progress at the previous center step. A difference of exactly 1 from the current value means
     * a normal step (message 200), and any other difference means a jump after a drag (210).
     */
    int pre_seekBarProgress=0;

    /**
     * Application context, passed to drawParkMarkers.
     */
    Context thisContext=null;

    /**
     * Start and end values from the time dialog, sent unchanged as s_timestamp and e_timestamp.
     */
    String start_time_str ="";
    String end_time_str ="";
    /**
     * Start and end coordinates as "lon,lat" text from the track reply's base_info, split apart
     * when the user taps an address label; null until a track loads.
     */
    String start_address_str =null;
    String stop_address_str=null;

    /**
     * Replaced by the address thread before it posts 600, so message 600 reads the latest reply.
     * checkAddressIsStart is set by onClick before the lookup and chooses which label that message
     * fills.
     */
    CheckAddressResponseModel responseAddressModel=new CheckAddressResponseModel();
    boolean checkAddressIsStart = true;

    /**
     * Created on first use and then reused; its callback starts a track query when the dialog
     * returns a usable range.
     */
    private TrackSetTimeDialog setTimeDialog = null;
    private TrackSetTimeDialog.Callback setTimeDialogCallback = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);

        thisContext=getApplicationContext();
        BitmapUtil.init();

        // 确定地图组件与当前地图模式对应。
        trackMapView = findViewById(R.id.track_mapview);
        // No track is loaded yet, so only the provider is set up here. onResume calls this again,
        // which does nothing once a provider exists.
        initMapProviderIfNeeded();


        //从主页面接收的参数
        Intent intent=getIntent();
        m_imei =intent.getStringExtra("imei");
        m_eid =intent.getStringExtra("eid");
        m_device_name =intent.getStringExtra("name");
        Log.d("trail params","imei:"+ m_imei +",eid:"+ m_eid +",name:"+ m_device_name);


        tv_device_name = findViewById(R.id.tv_device_name);

        imgb_back = findViewById(R.id.imgb_back);
        progress = findViewById(R.id.progress);
        re_layout_query_track = findViewById(R.id.re_layout_query_track);
        re_layout_bar_speed = findViewById(R.id.re_layout_bar_speed);
        tv_speed_bar_txt = findViewById(R.id.tv_speed_bar_txt);
        ib_start_stop_bar = findViewById(R.id.ib_start_stop_bar);

        tv_speed = findViewById(R.id.tv_speed);
        tv_mileage = findViewById(R.id.tv_mileage);
        tv_start_address = findViewById(R.id.tv_start_address);
        tv_stop_address = findViewById(R.id.tv_stop_address);

        track_seek_bar = findViewById(R.id.track_seek_bar);
        tv_real_time = findViewById(R.id.tv_real_time);
        tv_set_time = findViewById(R.id.tv_set_time);

        et_devicelist_query_key = findViewById(R.id.et_devicelist_query_key);

        iv_select_device_hide = findViewById(R.id.iv_select_device_hide);
        re_layout_select_device = findViewById(R.id.re_layout_select_device);
        ex_listview_devlist = findViewById(R.id.ex_listview_devlist);

        tv_set_time.setOnClickListener(this::onClick);
        iv_select_device_hide.setOnClickListener(this::onClick);
        tv_device_name.setOnClickListener(this::onClick);
        imgb_back.setOnClickListener(this::onClick);
        tv_start_address.setOnClickListener(this::onClick);
        tv_stop_address.setOnClickListener(this::onClick);
        re_layout_query_track.setOnClickListener(this::onClick);
        re_layout_bar_speed.setOnClickListener(this::onClick);
        ib_start_stop_bar.setOnClickListener(this::onClick);


        tv_start_address.setText("");
        tv_stop_address.setText("");
        tv_device_name.setText(m_device_name);
        // Read before the first device list request below, whose thread puts it in the URL.
        mUserID = ShareData.UserID;
          Log.d("track userID","key:"+mQueryKey+",userID:"+mUserID);

        setTimeDialogCallback = new TrackSetTimeDialog.Callback() {
            @Override
            public void onSetTimeCallback(String key) {
                Log.d("onSetTimeCallback","key:"+key);
                if (key != null && !"".equals(key)){
                    String[] time = key.split("-");
                    if (time.length == 2){
                        // 实际是开始和离开
                        start_time_str = time[0];
                        end_time_str=time[1];
                        Log.d("onSetTimeCallback","s_time:"+start_time_str+",e_time:"+end_time_str);
                        Log.d("onSetTimeCallback","查找轨迹，s_time:"+start_time_str+",e_time:"+end_time_str);

                        // Clears the previous drawing and playback state before querying. If a
                        // track or address request is still running, getTrackDataByHttp returns at
                        // once and the map stays empty.
                        if (!"".equals(start_time_str) && !"".equals(end_time_str)){
                            // 清空地图
                            clear_track();


                            // 请求查询轨迹
                            getTrackDataByHttp();
                        }else {
                            Toast.makeText(getApplicationContext(), getString(R.string.please_select_time), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Log.d("onSetTimeCallback","error");
                    }
                }
            }
        };

        //由网络获取数据handler
        httpHandler=new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        try {
                            progress.setVisibility(View.INVISIBLE);

                            // Each time the list arrives, a new adapter is built from the lists
                            // set by the latest accepted reply.
                            SubDeviceListAdapter adapter=new SubDeviceListAdapter(mGroupList, mChildList,true);
                            ex_listview_devlist.setAdapter(adapter);
                                // Search results (mOnLine "8") open with every group expanded.
                                if ("8".equals(mOnLine)){//如果搜索
                            for(int i=0; i<adapter.getGroupCount(); i++)
                                    ex_listview_devlist.expandGroup(i);
                                }
                            // The listener is replaced on every 200 and reads mChildList at the
                            // moment a row is clicked.
                            ex_listview_devlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                    // Picking a device clears the old track and only swaps the
                                    // identifiers and title. No query runs until the time dialog
                                    // returns a range again.
                                    clear_track();

                                    DeviceListChildModel deviceListChildModel=mChildList.get(groupPosition).get(childPosition);
                                    m_imei = deviceListChildModel.imei;
                                    m_eid = deviceListChildModel.eid;
                                    m_device_name = deviceListChildModel.name;
                                    tv_device_name.setText(m_device_name);


                                    set_select_device(false);
                                    Log.d("set_select_device","imei:"+ m_imei +",eid:"+ m_eid);
                                    return true;
                                }});

                        } catch (Exception e) {
                            Log.d("exex", String.valueOf(e.getMessage()));
                        }
                        break;
                    case 100:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.data_fetch_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 400:
                        try {
                            progress.setVisibility(View.INVISIBLE);

                            if (trackRunInfoModelList == null || trackRunInfoModelList.isEmpty()) {
                                Log.w("track", "Skip track tail render because run info list is empty");
                            } else {
                                // The newest run record gives the time, speed and mileage at the
                                // end of the range.
                                tv_real_time.setText(trackRunInfoModelList.get(trackRunInfoModelList.size() - 1).time);
                                tv_speed.setText(trackRunInfoModelList.get(trackRunInfoModelList.size() - 1).speed + "km/h");
                                tv_mileage.setText(trackRunInfoModelList.get(trackRunInfoModelList.size() - 1).mileage + "km");

                                // Both labels show a prompt until tapped; a tap starts
                                // getAddressByHttp with the coordinates from base_info.
                                tv_start_address.setText(R.string.check_address_title);
                                tv_stop_address.setText(R.string.check_address_title);
                                if (mapProvider != null) {
                                    // Draws the whole line and the park stops, removes any
                                    // playback marker left from before, and fits the camera to all
                                    // points.
                                    mapProvider.drawPolyline(trackPoints);
                                    mapProvider.drawParkMarkers(trackParkPoints, thisContext);
                                    mapProvider.clearMovingPoint();
                                    mapProvider.fitToPoints(trackPoints);
                                }
                                Log.d("track", "获取轨迹成功");
                            }

                        } catch (Exception e){
                            Log.d("exex",String.valueOf(e.getMessage()));
                        }
                        break;

                    case 300:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.no_track_data), Toast.LENGTH_SHORT).show();
                        break;
                    case 600:
                        progress.setVisibility(View.INVISIBLE);

                        if (responseAddressModel == null || responseAddressModel.data == null) {
                            Log.w("address", "Skip address render because responseAddressModel data is null");
                        } else {
                            // checkAddressIsStart is read when this message runs, so it reflects
                            // the label tapped for this lookup.
                            if (checkAddressIsStart){
                                tv_start_address.setText(responseAddressModel.data.address);
                            }else {
                                tv_stop_address.setText(responseAddressModel.data.address);
                            }
                        }

                        break;

                    case 500:
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.address_fetch_failed), Toast.LENGTH_SHORT).show();

                        break;

                }
            }
        };

        //获取设备列表
        mOnLine="3";
        // The first load requests the full list and starts with the picker hidden.
        mQueryKey="nokey";
        getDeviceListDataByHttp();
        set_select_device(false);

        //设置搜索框事件
        et_devicelist_query_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit starts a new request with the box's current text, and clearing the
                // box switches back to the full list. Only the latest request's reply is applied,
                // through deviceListRequestSeq.
                String key= et_devicelist_query_key.getText().toString();
                Log.d("queryKey",key);
                if (!"".equals(key)) {
                    mOnLine="8";
                    mQueryKey=key;
                    getDeviceListDataByHttp();
                }else {
                    mOnLine="3";
                    mQueryKey="nokey";
                    getDeviceListDataByHttp();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置进度条事件
        track_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Runs for user drags and also for setProgress calls from seekBarHandler and
                // clear_track. Dragging therefore moves playback, and the thread then sees a jump
                // and sends 210.
                seekBarProgress=progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //运行轨迹 线程处理时间发送消息
        seekBarHandler=new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                // seekBarProgress is read when the message is handled, not when it was sent. The
                // playback thread increments it right after sending, so the drawn position can be
                // later than the one that chose the message.
                super.handleMessage(msg);

                // 清空动画线集合
                tmpTrackPoints.clear();

                // Progress 0 has no point to draw.
                if (seekBarProgress < 1) {
                    return;
                }

                // Progress p maps to list index p - 1, e.g. progress 1 draws trackPoints[0] with
                // run record 0.
                int index=seekBarProgress-1;
                switch (msg.what)
                {
                    //起点开始
                    case 100:
                        Log.d("seekBarThread","MAP_TRACK_START");
                        // Once play was pressed the seek bar max equals trackPoints.size(), so
                        // this keeps the index inside both parallel lists.
                        if (index>=track_seek_bar.getMax()){
                            return;
                        }
                        if (mapProvider != null) {
                            mapProvider.drawMovingPoint(trackPoints.get(index));
                        }
                        track_seek_bar.setProgress( seekBarProgress);
                        Log.d("seekBarProgress",String.valueOf(seekBarProgress));
                        tv_real_time.setText(trackRunInfoModelList.get(index).time);
                        tv_speed.setText(trackRunInfoModelList.get(index).speed + "km/h");
                        tv_mileage.setText(trackRunInfoModelList.get(index).mileage + "km");
                        break;
                    //中心点开始
                    case 200:
                        if (index>=track_seek_bar.getMax()){
                            return;
                        }
                        // A center step never draws index 0; that point belongs to the start
                        // message.
                        if (index < 1) {
                            return;
                        }
                        if (mapProvider != null){
                            mapProvider.drawMovingPoint(trackPoints.get(index));
                        }
                        track_seek_bar.setProgress( seekBarProgress);
                        tv_real_time.setText(trackRunInfoModelList.get(index).time);
                        tv_speed.setText(trackRunInfoModelList.get(index).speed + "km/h");
                        tv_mileage.setText(trackRunInfoModelList.get(index).mileage + "km");
                        break;
                    //跳转
                    case 210:
                        // A jump only moves the marker and the bar; time, speed and mileage stay
                        // until the next normal step.
                        if (mapProvider != null){
                            mapProvider.drawMovingPoint(trackPoints.get(index));
                        }
                        track_seek_bar.setProgress( seekBarProgress);
                        break;
                    //停止
                    case 300:
                        Log.d("seekBarThread","MAP_TRACK_STOP");

                        // End of playback: the marker is removed, the labels show the last record
                        // at max - 1, and seek_bar_switch returns to 0, which stops the thread
                        // from advancing.
                        track_seek_bar.setProgress( seekBarProgress);
                        if (mapProvider != null){
                            mapProvider.clearMovingPoint();
                        }
                        tv_real_time.setText(trackRunInfoModelList.get(track_seek_bar.getMax() - 1).time);
                        tv_speed.setText(trackRunInfoModelList.get(track_seek_bar.getMax() - 1).speed + "km/h");
                        tv_mileage.setText(trackRunInfoModelList.get(track_seek_bar.getMax() - 1).mileage + "km");

                        seek_bar_switch=0;
                        ib_start_stop_bar.setBackgroundResource(R.mipmap.play_circle);
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Creates the provider if it did not exist yet, redrawing any track already loaded.
        initMapProviderIfNeeded();
        if (mapProvider != null) {
            mapProvider.onResume();
        }

        // Hiding the progress bar also clears the busy check used by getTrackDataByHttp and
        // getAddressByHttp.
        progress.setVisibility(View.INVISIBLE);
        // Set before the alive check. A thread still in its last sleep after onStop sees true
        // again and keeps running, so no second thread is started.
        seekBarThread_flag=true;
        //线程定义与开启  线程里处理数据，线程里发送消息
        if (seekBarThread==null || !seekBarThread.isAlive()){
            // Each pass acts only while seek_bar_switch is 1 and a track is loaded. It sends a
            // message chosen by seekBarProgress, advances the progress, then sleeps according to
            // seek_bar_speed_flag.
            seekBarThread=new Thread(new Runnable() {
                @Override
                public void run() {
                    //由子线程向handler发送消息
                    while (seekBarThread_flag){
                        if (seek_bar_switch ==1){
                            if (trackPoints != null) {
                                Log.d("seekBarThread",String.valueOf(seekBarProgress));
                                // On a first run with a 3-point track and max 3, passes at
                                // progress 0, 1, 2 and 3 send 100, 200, 200 and 300, and the
                                // progress then moves past the end.
                                if (seekBarProgress==0){ //开始
                                    Message message = Message.obtain();
                                    message.what  = 100;
                                    seekBarHandler.sendMessage(message);
                                }else if (seekBarProgress==track_seek_bar.getMax()){//停止
                                    Message message = Message.obtain();
                                    message.what  = 300;
                                    seekBarHandler.sendMessage(message);
                                } else {
                                    //中间相延
                                    if (trackPoints != null && seekBarProgress < trackPoints.size()) {
                                        Log.d("seekBarThread", "MAP_TRACK_CENTER," + "pre=" + pre_seekBarProgress + ",cur=" + seekBarProgress);

                                        if (seekBarProgress - pre_seekBarProgress == 1) {
                                            Message message = Message.obtain();
                                            message.what = 200;
                                            seekBarHandler.sendMessage(message);
                                        } else {
                                            Message message = Message.obtain();
                                            message.what = 210;
                                            seekBarHandler.sendMessage(message);
                                        }
                                        pre_seekBarProgress=seekBarProgress;
                                    }
                                }

                                //越过终点
                                if (trackPoints != null && seekBarProgress > trackPoints.size() && seekBarProgress <= trackPoints.size() + 1) {
                                    Message message = Message.obtain();
                                    message.what = 400;
                                    seekBarHandler.sendMessage(message);

                                    //结束后
                                    seekBarProgress = trackPoints.size() + 10;
                                    Log.d("seekBarThread over", "MAP_TRACK_CENTER," + "pre=" + pre_seekBarProgress + ",cur=" + seekBarProgress);
                                }


                                // After the increment, the progress is clamped at size + 10 and
                                // the loop waits an extra second, so a finished run idles instead
                                // of counting up.
                                seekBarProgress++;
                                if (trackPoints != null && seekBarProgress > trackPoints.size() + 10) {
                                    seekBarProgress = trackPoints.size() + 10;
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // Pause between passes: 300 ms for flag 1, 100 ms for flag 2, and 500 ms
                        // for 0 or any other value.
                        try {
                            if (seek_bar_speed_flag ==1){
                                Thread.sleep(300);
                            }else if (seek_bar_speed_flag ==2){
                                Thread.sleep(100);
                            }else {
                                Thread.sleep(500);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
        // A Thread object can be started only once; a dead one was replaced above, and a live one
        // is left running.
        if (seekBarThread.isAlive()==false){
            seekBarThread.start();
        }

    }

    @Override
    protected void onStop(){
        // Pauses the map and lets the playback thread leave its loop after the current sleep;
        // onResume starts a new thread if that one has ended.
        if (mapProvider != null) {
            mapProvider.onPause();
        }
        seekBarThread_flag=false;
        super.onStop(); 
    }

    @Override
    protected void onDestroy() {
        if (mapProvider != null) {
            // Releases the map and drops the reference, so initMapProviderIfNeeded would build a
            // new provider.
            mapProvider.onDestroy();
            mapProvider = null;
        }
        super.onDestroy();
    }

    /**
     * Loads the device picker's list as the device list screen does (filter mOnLine, key
     * mQueryKey); message 200 shows it and 100 reports a failure.
     */
    void getDeviceListDataByHttp(){
        // Captured before the thread starts so the reply can be matched against the newest
        // request. For example, typing "a" then "ab" issues 1 and 2, and a late reply to 1 is
        // ignored.
        final int requestSeq = ++deviceListRequestSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the key is URL-encoded; the user id, filter and phone are inserted as they
                // are.
                String urlStr = "api/user/getDeviceListGroup?userId=" + mUserID + "&online=" + mOnLine + "&key=" + Uri.encode(mQueryKey) + "&phone=" + ShareData.UserPhone;
                String respMsg = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    JSONObject respJson = new JSONObject(respMsg);
                    // Any code other than 1 reports a failed fetch; failures are not filtered by
                    // sequence number.
                    if (respJson.getInt("code") != 1) {
                        httpHandler.sendEmptyMessage(100);
                        return;
                    }
                    List<DeviceListGroupModel> groups = new ArrayList<>();
                    List<List<DeviceListChildModel>> children = new ArrayList<>();
                    // Parses the data array into fresh local lists, so the fields the adapter uses
                    // change only on the main thread.
                    SubDeviceListAdapter.readDeviceTree(respJson.getJSONArray("data"), java.util.Collections.<String>emptyList(), groups, children);
                    // Posting to the main thread puts the comparison and the field swap on the
                    // same thread that increments deviceListRequestSeq.
                    httpHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requestSeq != deviceListRequestSeq) {
                                return;
                            }
                            mGroupList = groups;
                            mChildList = children;
                            httpHandler.sendEmptyMessage(200);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON, or a reply without code or data, also reports a failed
                    // fetch.
                    httpHandler.sendEmptyMessage(100);
                }
            }
        }).start();
    }

    void set_select_device(boolean b){
        // true shows the device picker and hides the query panel; false does the reverse.
        if (b){
            re_layout_query_track.setVisibility(View.INVISIBLE);
            re_layout_select_device.setVisibility(View.VISIBLE);
        }else {
            re_layout_select_device.setVisibility(View.INVISIBLE);
            re_layout_query_track.setVisibility(View.VISIBLE);
        }
    }

    private void getTrackDataByHttp(){
        // The visible progress bar acts as a busy flag shared with getAddressByHttp. While either
        // request runs, the other returns without doing anything, and each httpHandler case hides
        // the bar again.
        if (progress.getVisibility() == View.VISIBLE){
            Log.d("progress","doing");
            return;
        }
        progress.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr;

                urlStr = "api/user/getTrackByTime?eid=" + m_eid + "&s_timestamp=" + start_time_str + "&e_timestamp=" + end_time_str ;
                Log.d("urlStr",urlStr);
                String jsonResult = httpHelper.HttpGet(urlStr);
                try {
                    JSONObject jsonObject=new JSONObject(jsonResult);
                    Integer code = jsonObject.getInt("code");
                    Log.d("track list get json", "code:" + code);
                    // Only code 1 is parsed, and other codes report no track data (300). JSON
                    // errors, including a missing data, park, run or base_info entry or record
                    // field, report a failed fetch (100).
                    if (code == 1) {
                        // Results are built in local lists and stored in the fields only after
                        // every record parses, so a half-parsed reply never replaces the previous
                        // track.
                        List<TrackRunInfoModel> runInfoList = new ArrayList<>();
                        List<MapLatLng> points = new ArrayList<>();
                        List<TrackParkInfoModel> parkPoints = new ArrayList<>();
                        // 解析数据
                        jsonObject=jsonObject.getJSONObject("data");
                        JSONArray jsonArrayTrackPark=jsonObject.getJSONArray("park");
                        JSONArray jsonArrayTrackRun=jsonObject.getJSONArray("run");
                        Log.d("data", "code:" + code + ",park:" +jsonArrayTrackPark.length()+",run:"+jsonArrayTrackRun.length());
                        // 遍历起止点
                        jsonObject=jsonObject.getJSONObject("base_info");
                        // These hold coordinates as "lon,lat" text, which onClick splits when an
                        // address label is tapped. They are set even if later records fail to
                        // parse.
                        start_address_str = jsonObject.getString("s_address");
                        stop_address_str = jsonObject.getString("e_address");
                        // 遍历停车点
                        for(int i=0;i<jsonArrayTrackPark.length();i++){
                            jsonObject=(JSONObject) jsonArrayTrackPark.get(i);
                            TrackParkInfoModel trackParkInfoModel = new TrackParkInfoModel();
                            trackParkInfoModel.device_name = m_device_name;
                            trackParkInfoModel.s_time = jsonObject.getString("s_time");
                            trackParkInfoModel.e_time = jsonObject.getString("e_time");
                            trackParkInfoModel.duration = jsonObject.getString("duration");
                            trackParkInfoModel.address = jsonObject.getString("address");

                            String lat        = jsonObject.optString("lat", "");
                            String lng        = jsonObject.optString("lon", "");
                            String google_lat = jsonObject.optString("lat84", "");
                            String google_lng = jsonObject.optString("lon84", "");


                            trackParkInfoModel.location = resolveTrackPointForCurrentMap(lat, lng, google_lat, google_lng);

                            parkPoints.add(trackParkInfoModel);
                        }
                        // 遍历运行点
                        for(int i=0;i<jsonArrayTrackRun.length();i++){
                            jsonObject=(JSONObject) jsonArrayTrackRun.get(i);
                            TrackRunInfoModel trackRunInfoModel = new TrackRunInfoModel();
                            trackRunInfoModel.mileage = jsonObject.getString("mileage");
                            trackRunInfoModel.speed = jsonObject.getString("speed");
                            trackRunInfoModel.time = jsonObject.getString("time");


                            //读取经纬度
                            String lat        = jsonObject.optString("lat", "");
                            String lng        = jsonObject.optString("lon", "");
                            String google_lat = jsonObject.optString("lat84", "");
                            String google_lng = jsonObject.optString("lon84", "");

                                // A run record without a usable coordinate is dropped together
                                // with its point, which keeps runInfoList and points
                                // index-aligned. For example, three records whose coordinates are
                                // valid, "0" and valid give two entries in each list.
                                MapLatLng point = resolveTrackPointForCurrentMap(lat, lng, google_lat, google_lng);
                                if (point != null) {
                                    runInfoList.add(trackRunInfoModel);
                                    points.add(point);
                                }
                        }
                        trackRunInfoModelList = runInfoList;
                        trackParkPoints = parkPoints;
                        trackPoints = points;
                        //发送消息，解析指数据成功
                        {
                            Message message = Message.obtain();
                            // 400 needs at least one run point that resolved; a reply whose points
                            // were all unusable is reported as no track data.
                            if (trackRunInfoModelList != null && trackRunInfoModelList.size() >= 1){//查询到数据
                                message.what = 400;
                            }else {
                                message.what = 300;
                            }
                            httpHandler.sendMessage(message);
                        }
                    }else {
                        Log.d("track list", "失败");
                        Message message=Message.obtain();
                        message.what= 300;
                        httpHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    httpHandler.sendEmptyMessage(100);
                }

            }
        }).start();

    }

    // 根据经纬度获取地址
    private void getAddressByHttp(final String lon, final String lat){
        //判断lon lat只要有1个为null或""  就退出
        if (lon != null && lat != null) {
            // Null, empty, "-1" and "0" values are rejected after trimming, the same values
            // parseValidCoordinate treats as missing; only then does the busy check run.
            final String requestLon = lon.trim();
            final String requestLat = lat.trim();
            if (!"".equals(requestLon) && !"".equals(requestLat) && !"-1".equals(requestLon) && !"-1".equals(requestLat) && !"0".equals(requestLon) && !"0".equals(requestLat))
            {
                //确保只能执行1条线程
                if (progress.getVisibility() == View.VISIBLE) {
                    Log.d("progress", "doing");
                    return;
                }
                progress.setVisibility(View.VISIBLE);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String urlStr;

                        urlStr = "api/user/getAddress?lon=" + requestLon + "&lat=" + requestLat;
                        String jsonResult = HttpHelper.HttpGetStatic(urlStr);
                        Log.d("urlStr", urlStr);

                        try {
                            Gson gson = new Gson();
                            // The field is assigned on this thread before 600 or 500 is sent. Gson
                            // returns null for empty input, which the check below treats as a
                            // failure.
                            responseAddressModel = new CheckAddressResponseModel();
                            //使用gson进行格式转换
                            responseAddressModel = gson.fromJson(jsonResult, CheckAddressResponseModel.class);

                            // Success needs code 1 and a data object; anything else shows the
                            // address failure toast.
                            if (responseAddressModel != null && responseAddressModel.code == 1 && responseAddressModel.data != null) {
                                Log.d("address", "成功");
                                Message message = Message.obtain();
                                message.what = 600;
                                httpHandler.sendMessage(message);
                            } else {
                                Log.d("address", "失败");
                                Message message = Message.obtain();
                                message.what = 500;
                                httpHandler.sendMessage(message);
                            }
                        } catch (JsonSyntaxException e) {
                            Log.d("address", "失败");
                            Message message = Message.obtain();
                            message.what = 500;
                            httpHandler.sendMessage(message);

                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                Log.w("address", "Skip address query because lon/lat is invalid");
            }
        } else {
            Log.w("address", "Skip address query because lon/lat is null");
        }

    }

    /**
     * Returns null for null, blank, "-1", "0" or non-numeric text, and otherwise the parsed
     * number. The check is on the text, so " 22.5 " gives 22.5 while "0.0" passes as 0.0.
     */
    private Double parseValidCoordinate(String rawValue) {
        if (rawValue == null) {
            return null;
        }

        String value = rawValue.trim();
        if ("".equals(value) || "-1".equals(value) || "0".equals(value)) {
            return null;
        }

        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * With a Google provider, the lat84/lon84 pair is used when both values parse. Otherwise, or
     * without a provider, the lat/lon pair goes through CoordConverter.backendBd09ToMapLatLng, and
     * null is returned when neither pair is usable. It runs on the track thread and reads
     * mapProvider at that moment.
     */
    private MapLatLng resolveTrackPointForCurrentMap(String lat, String lng, String googleLat, String googleLng) {
        boolean googleMode = mapProvider != null
                && mapProvider.getProviderType() == MapProviderType.GOOGLE;

        if (googleMode) {
            Double gLat = parseValidCoordinate(googleLat);
            Double gLng = parseValidCoordinate(googleLng);
            if (gLat != null && gLng != null) {
                return new MapLatLng(gLat, gLng);
            }
        }

        Double bdLat = parseValidCoordinate(lat);
        Double bdLng = parseValidCoordinate(lng);
        if (bdLat != null && bdLng != null) {
            return CoordConverter.backendBd09ToMapLatLng(bdLat, bdLng);
        }

        return null;
    }

    /**
     * Cycles slow, medium, fast and back to slow, updating the label; the playback thread picks up
     * the new pause on its next sleep.
     */
    void set_speed_bar(){
        if (seek_bar_speed_flag ==0){
            seek_bar_speed_flag =1;
            tv_speed_bar_txt.setText(R.string.speed_medium);
        }else if (seek_bar_speed_flag ==1){
            seek_bar_speed_flag =2;
            tv_speed_bar_txt.setText(R.string.speed_fast);
        }else {
            seek_bar_speed_flag =0;
            tv_speed_bar_txt.setText(R.string.speed_slow);

        }
    }
        /**
         * Returns the map and playback to the unloaded state; with trackPoints null, play and the
         * thread stop acting. seekBarProgress is set directly because setProgress(0) fires no
         * listener call when the bar is already at 0. The run record list and the start and stop
         * coordinate strings are left as they were.
         */
        private void clear_track(){

            trackPoints=null;
            trackParkPoints=null;
            if (mapProvider != null){
                mapProvider.clear();
            }

            tv_real_time.setText("");
            tv_speed.setText("");
            tv_mileage.setText("");

            tv_start_address.setText("");
            tv_stop_address.setText("");

            seekBarProgress=0;
            seek_bar_switch=0;
            ib_start_stop_bar.setBackgroundResource(R.mipmap.play_circle);
            track_seek_bar.setProgress(seekBarProgress);

        }

    /**
     * Returns early when a provider exists, when no map view was found, or when the factory
     * returns null. A new provider gets the track view type, and if a track with more than one
     * point is already loaded, its line and park markers are redrawn.
     */
    private void initMapProviderIfNeeded() {
        if (mapProvider != null || trackMapView == null) {
            return;
        }

        mapProvider = MapProviderFactory.create(this, trackMapView);
        if (mapProvider == null) {
            return;
        }

        mapProvider.init(trackMapView, this);
        mapProvider.setMapViewType(MapViewType.MAP_TRACK_TYPE.ordinal());

        if (trackPoints != null && trackPoints.size() > 1) {
            mapProvider.drawPolyline(trackPoints);
            mapProvider.drawParkMarkers(trackParkPoints, thisContext);
        }
    }

    /**
     * Creates the time dialog with the activity as its context on first use and reuses it
     * afterwards.
     */
    private void select_track_time(){

        Log.d("选择时间","");

        if (setTimeDialog == null){
            setTimeDialog = new TrackSetTimeDialog(TrackActivity.this, setTimeDialogCallback);
        }
        setTimeDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_select_device_hide:
                set_select_device(false);

                break;
            case R.id.tv_start_address:
                Log.d("click","tv_start_address");
                // Set before the lookup so that message 600 writes the start label.
                checkAddressIsStart = true;

                if (start_address_str != null && !"".equals(start_address_str)){
                    String lon="",lat="";

                    // Expects exactly two comma-separated parts with longitude first, e.g. "113.9,
                    // 22.5" gives lon "113.9" and lat "22.5"; any other part count does nothing.
                    String[] address = start_address_str.split(",");
                    if (address.length == 2){
                        lon = address[0];
                        if (lon == null) {
                            lon = "";
                        } else {
                            lon = lon.trim();
                        }

                        lat = address[1];
                        if (lat == null) {
                            lat = "";
                        } else {
                            lat = lat.trim();
                        }

                        //防止解析出来的是无效数据
                        if (!"".equals(lon) && !"".equals(lat) && !"-1".equals(lon) && !"-1".equals(lat) && !"0".equals(lon) && !"0".equals(lat)){
                            getAddressByHttp(lon,lat);
                        } else {
                            // Reached for empty, "-1" or "0" parts, e.g. "0,0".
                            Toast.makeText(getApplicationContext(), getString(R.string.device_not_located), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Log.w("address", "Skip start address query because coordinate string is empty");
                }

                break;
            case R.id.tv_stop_address:
                Log.d("click","tv_stop_address");
                // Parsed the same way as the start label, but message 600 will fill the stop
                // label.
                checkAddressIsStart = false;

                if (stop_address_str != null && !"".equals(stop_address_str)){
                    String lon="",lat="";

                    String[] address = stop_address_str.split(",");
                    if (address.length == 2){
                        lon = address[0];
                        if (lon == null) {
                            lon = "";
                        } else {
                            lon = lon.trim();
                        }

                        lat = address[1];
                        if (lat == null) {
                            lat = "";
                        } else {
                            lat = lat.trim();
                        }

                        //防止解析出来的是无效数据
                        if (!"".equals(lon) && !"".equals(lat) && !"-1".equals(lon) && !"-1".equals(lat) && !"0".equals(lon) && !"0".equals(lat)){
                            getAddressByHttp(lon,lat);
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.device_not_located), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Log.w("address", "Skip stop address query because coordinate string is empty");
                }

                break;

            case R.id.tv_device_name:
                Log.d("onCheckedChanged","设备名称");
                // Opens the device picker in place of the query panel.
                set_select_device(true);
                break;
            case R.id.imgb_back:
                //结束这个Activity
                finish();


                break;
            case R.id.re_layout_bar_speed:
                set_speed_bar();
                Log.d("bar speed", "进度条速度");


                break;
            case R.id.ib_start_stop_bar:
                //改变图标
                if (trackPoints != null){
                    if (seek_bar_switch == 0){
                        Log.d("start stop bar", "运行");

                        if (mapProvider != null) {
                            mapProvider.hideInfoWindow();
                            // Centers on the point playback will resume from: progress p gives
                            // index p - 1, clamped into the list. For example, progress 0 gives 0,
                            // and a finished 3-point run held at 13 gives 2.
                            int index = seekBarProgress >= 1 ? seekBarProgress - 1 : 0;
                            if (index < 0) {
                                index = 0;
                            }
                            if (index >= trackPoints.size()) {
                                index = trackPoints.size() - 1;
                            }
                            if (index >= 0 && index < trackPoints.size()) {
                                mapProvider.setCenter(trackPoints.get(index), PLAYBACK_START_ZOOM);
                            }
                        }

                        // The max must equal the point count, because the thread and
                        // seekBarHandler treat progress == max as the last point.
                        track_seek_bar.setMax(trackPoints.size());
                        seek_bar_switch =1;
                        ib_start_stop_bar.setBackgroundResource(R.mipmap.pause_circle);

                    } else {
                        Log.d("start stop bar", "停止");
                        // Pausing only stops the thread from advancing; the progress and the
                        // marker stay where they are.
                        seek_bar_switch = 0;
                        ib_start_stop_bar.setBackgroundResource(R.mipmap.play_circle);
                    }
                }else {
                    Log.d("start stop bar", "没有数据");
                }


                break;
            case R.id.tv_set_time:
                //设置时间

                Log.d("选择时间","");

                // Created with the clicked view's context on first use and then reused; its
                // callback starts the track query.
                if (setTimeDialog == null){
                    setTimeDialog = new TrackSetTimeDialog(v.getContext(), setTimeDialogCallback);
                }
                setTimeDialog.show();
                Log.d("tv_set_time","tv_set_time");

                break;
        }



    }

}
