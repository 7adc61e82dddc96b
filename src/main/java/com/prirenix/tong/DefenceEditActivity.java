/*
 * Lets the user create or edit a circular geofence on a map: its name, centre, radius (200 to
 * 10000 m), its enter/exit trigger type and the devices it covers. onCreate fills the m_* fields
 * from the launching Intent. In edit mode it then asks the server for the stored fence, and reply
 * 700 overwrites those fields and redraws the map. Worker threads do all HTTP calls and report
 * back through httpHandler with numeric codes, so UI changes happen only on the main looper. Map
 * moves reported by the provider move the fence centre, and Save packs the current state into the
 * up_* fields before posting them to the add or update endpoint.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirenix.tong.adapter.SubDeviceListAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.dialog.UpdateDefenceNameDialog;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.DeviceListChildModel;
import com.prirenix.tong.model.DeviceListGroupModel;
import com.prirenix.tong.model.DrawPointInfoModel;
import com.prirenix.tong.model.getDefenceInfoByIDResponseModel;
import com.prirenix.tong.utils.BitmapUtil;
import com.prirenix.tong.utils.CommonUtil;
import com.prirenix.tong.utils.CoordConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Activity serves as click listener for every button, so all taps go through onClick's switch
 * on the view id.
 */
public class DefenceEditActivity extends BaseActivity implements View.OnClickListener {

    TextView defence_title;
    ImageButton imgb_back;
    TextView tv_defence_name;
    SeekBar radius_seek_bar;
    TextView tv_defence_radius;
    TextView tv_defence_add_device;
    ImageButton ib_add_radius_bar;
    ImageButton ib_reduce_radius_bar;
    RelativeLayout rela_checkbox_fence_in;
    RelativeLayout rela_checkbox_fence_out;
    ImageView iv_checkbox_fence_in;
    ImageView iv_checkbox_fence_out;
    RelativeLayout re_layout_select_device;
    RelativeLayout re_layout_defence_set;
    ImageView iv_select_device_hide;
    ExpandableListView ex_listview_devlist;
    TextView tv_defence_save;
    TextView tv_defence_delete;
    private View mapViewHost;

    /**
     * Fence values as received from the Intent, later replaced by the server copy when message 700
     * arrives; lat/lon hold the backend BD-09 pair and lat84/lon84 the WGS-84 pair.
     */
    String m_name;
    String m_radius;
    String m_address;
    String m_type;
    String m_defence_id;
    String m_center_lat;
    String m_center_lon;
    String m_center_lat84;
    String m_center_lon84;

    String m_eids;
    String m_imeis;

    /**
     * Snapshot filled by updateDefenceInfo just before updateOrAddDataByHttp starts its thread,
     * which only reads these strings when building the POST parameters.
     */
    String up_name;
    String up_radius;
    String up_type;
    String up_lat;
    String up_lon;
    String up_eids;
    String up_imeis;
    String up_id;
    String up_uid;


    /**
     * Created in onCreate on the main looper; worker threads post result codes here (100/800 fetch
     * failure, 300 updated, 400 added, 500 deleted, 600 generic failure, 700 fence detail ready).
     */
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();

    /**
     * Parallel lists: mChildList.get(i) holds the devices of group mGroupList.get(i). Both stay
     * null until the add-device panel has loaded once, and updateDefenceInfo checks for that.
     */
    List<DeviceListGroupModel> mGroupList;
    List<List<DeviceListChildModel>> mChildList;

    /**
     * mQueryKey is URL-encoded into the device-list query; mOnLine is not read by the requests
     * here, which hard-code online=3.
     */
    public  String mUserID="";
    public  String mOnLine="3";
    public  String mQueryKey="nokey";

    /**
     * True when no fence id came in, which means create mode: no fetch, no delete, and the add
     * endpoint on save.
     */
    boolean isAddFlag = false;

    /**
     * Both start true, which matches the "进出" (enter and exit) type used when the incoming type is
     * empty or unknown.
     */
    boolean radio_in_state=true;//进前的状态
    boolean radio_out_state=true;//出前的状态

    private IMapProvider mapProvider = null;

    /**
     * Centre-change callbacks that arrive within this many milliseconds of a zoom set by this code
     * are treated as its own camera move, not as a user gesture.
     */
    private static final long PROGRAMMATIC_ZOOM_GUARD_MS = 900L;
    /**
     * Latest map centre accepted from the map listener; when non-null it takes precedence over
     * default_denceCenter for drawing and saving.
     */
    MapLatLng screenCenterPoint = null;//地图中心点
    MapLatLng preCenterPoint = null;
    /**
     * Set once the user changes the map zoom by hand, so redraws pass zoom 0 instead of fitting
     * the radius; moving the radius slider clears it.
     */
    private boolean fenceAutoZoomLockedByUser = false;
    private float lastObservedMapZoom = Float.NaN;
    private long lastProgrammaticZoomAt = 0L;

    /**
     * Radius in metres kept between denceRadius_min and denceRadius_max; the slider step maps to
     * 100 m, so progress p gives 200 + 100·p.
     */
    int seekBarProgress_denceRadius = 0;
    int denceRadius = 200;
    int denceRadius_min = 200;
    int denceRadius_max = 10000;
    MapLatLng default_denceCenter=null;

    /**
     * Tells initMapProviderIfNeeded whether the fence was already drawn once, choosing between a
     * first showDefence and a recentring forceMoveDefence.
     */
    boolean isShowFlag = false;


    private UpdateDefenceNameDialog updateDefenceNameDialog = null;
    private UpdateDefenceNameDialog.Callback updateDefenceNameDialogCallback = null;


    /**
     * Written by the fetch thread and read by the handler's case 700, which checks it for null
     * again before use.
     */
    getDefenceInfoByIDResponseModel getFenceByIDresModel = null;


    /**
     * Reads the Intent, picks add or edit mode and a starting centre, binds views and listeners,
     * builds the result handler, creates the map provider, sets up the radius slider and finally
     * starts the fence fetch, which in add mode does nothing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defence_edit);



        Intent intent = getIntent();
        m_name = intent.getStringExtra("name");
        m_radius = intent.getStringExtra("radius");
        m_address = intent.getStringExtra("address");
        m_type = intent.getStringExtra("type");
        m_defence_id = intent.getStringExtra("id");
        m_center_lat = intent.getStringExtra("lat");
        m_center_lon = intent.getStringExtra("lon");
        m_center_lat84 = intent.getStringExtra("lat84");
        m_center_lon84 = intent.getStringExtra("lon84");
        m_eids = intent.getStringExtra("eids");
        m_imeis = intent.getStringExtra("imeis");

        // Radii outside 200–10000 are ignored and the default 200 stays; for example "150" keeps
        // 200 and "3500" becomes 3500.
        if (null != m_radius&&!"".equals(m_radius)) {
            int radius = Integer.parseInt(m_radius);
            if(radius>= denceRadius_min&&radius<= denceRadius_max){
                denceRadius=radius;
            }
        }
        // With no stored centre, the last known position cached under the whole eids string is
        // used; if none is cached, the app-wide default coordinates fill m_center_lat/lon for
        // decoding below.
        if(m_center_lat==null || "".equals(m_center_lat)){
            if(ShareData.lastPositions.containsKey(m_eids)){
                default_denceCenter = ShareData.lastPositions.get(m_eids);
                Log.d("lastPositions","use");
            }else{
                m_center_lat = ShareData.default_lat;
                m_center_lon = ShareData.default_lon;
                Log.d("lastPositions","default");
            }
        }

        // A missing or empty id means a new fence.
        if(m_defence_id == null || "".equals(m_defence_id)){
            isAddFlag = true;
        }else{
            isAddFlag = false;
        }


        Log.d("defence edit", "name:"+ m_name +",radius:"+m_radius+",address:"+ m_address +",type:"+m_type+",id:"+m_defence_id+",lat:"+m_center_lat+",lon:"+m_center_lon+",addFlag:"+isAddFlag);
        // Only decoded if no cached device position was taken above. The map provider does not
        // exist yet here, so decodeBackendPoint takes its BD-09 path.
        if(default_denceCenter==null){
            if(null !=m_center_lat&&null !=m_center_lon&&!"".equals(m_center_lat)&&!"".equals(m_center_lon)){
                default_denceCenter = decodeBackendPoint(m_center_lat,m_center_lon,m_center_lat84,m_center_lon84);
            }
        }

        defence_title = findViewById(R.id.defence_title);
        imgb_back = findViewById(R.id.imgb_back);
        tv_defence_name = findViewById(R.id.tv_defence_name);
        tv_defence_radius = findViewById(R.id.tv_defence_radius);
        tv_defence_add_device = findViewById(R.id.tv_defence_add_device);
        ib_add_radius_bar = findViewById(R.id.ib_add_radius_bar);
        ib_reduce_radius_bar = findViewById(R.id.ib_reduce_radius_bar);
        radius_seek_bar = findViewById(R.id.radius_seek_bar);
        rela_checkbox_fence_in = findViewById(R.id.rela_checkbox_fence_in);
        rela_checkbox_fence_out = findViewById(R.id.rela_checkbox_fence_out);
        iv_checkbox_fence_in = findViewById(R.id.iv_checkbox_fence_in);
        iv_checkbox_fence_out = findViewById(R.id.iv_checkbox_fence_out);
        re_layout_select_device = findViewById(R.id.re_layout_select_device);
        re_layout_defence_set = findViewById(R.id.re_layout_defence_set);
        iv_select_device_hide = findViewById(R.id.iv_select_device_hide);
        ex_listview_devlist = findViewById(R.id.ex_listview_devlist);
        tv_defence_save = findViewById(R.id.tv_defence_save);
        tv_defence_delete = findViewById(R.id.tv_defence_delete);

        // Delete is wired only in edit mode; in add mode the button is also made invisible below.
        imgb_back.setOnClickListener(this::onClick);
        tv_defence_name.setOnClickListener(this::onClick);
        tv_defence_add_device.setOnClickListener(this::onClick);
        ib_add_radius_bar.setOnClickListener(this::onClick);
        ib_reduce_radius_bar.setOnClickListener(this::onClick);
        rela_checkbox_fence_in.setOnClickListener(this::onClick);
        rela_checkbox_fence_out.setOnClickListener(this::onClick);
        iv_select_device_hide.setOnClickListener(this::onClick);
        tv_defence_save.setOnClickListener(this::onClick);
        // A tap flips the child's device_checked flag in mChildList, treating null as unchecked;
        // getEidsByDeviceList reads these flags on save. Returning true marks the click consumed.
        ex_listview_devlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                DeviceListChildModel child = mChildList.get(groupPosition).get(childPosition);
                child.device_checked = !Boolean.TRUE.equals(child.device_checked);
                return true;
            }
        });
        if(!isAddFlag) {
            tv_defence_delete.setOnClickListener(this::onClick);
        }


        //add
        if(isAddFlag){
            defence_title.setText(getString(R.string.device_add_ele_fence_title));
            tv_defence_delete.setVisibility(View.INVISIBLE);
            // New fences get a default name made of the current local time as a 14-digit
            // year-to-second stamp.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            long msTime = System.currentTimeMillis();
            m_name = sdf.format( msTime );
            Log.d("m_name -time", m_name);
        }
        else//edit
        {
            defence_title.setText(getString(R.string.update_defence_name));
            tv_defence_delete.setVisibility(View.VISIBLE);
        }
        tv_defence_name.setText(m_name);



         mUserID= ShareData.UserID;
          Log.d("edit defence userID","key:"+mQueryKey+",userID:"+mUserID);
         // Bound to the main looper so the Toasts, finish() and map redraws it runs happen on the
         // UI thread even though the messages come from worker threads.
         httpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 100 comes from the device-list load and 800 from the fence fetch; both only
                    // show a toast and keep the screen open.
                    case 100:
                    case 800:{
                        Toast.makeText(getApplicationContext(), getString(R.string.data_fetch_failed), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Successful update, add and delete all close the screen after the toast.
                    case 300: {
                        Toast.makeText(getApplicationContext(), getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    }
                    case 400:{
                        Toast.makeText(getApplicationContext(), getString(R.string.add_success), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    }
                    case 500:{
                        Toast.makeText(getApplicationContext(), getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    }
                    case 600:{//通用错误
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_failed), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Fence detail has arrived. The handler copies every field over the Intent
                    // values, refreshes name, slider and trigger type, then redraws the map around
                    // the server centre.
                    case 700:{
                        if(getFenceByIDresModel == null || getFenceByIDresModel.data == null){
                            Log.w("fence", "Skip fence detail render because getFenceByIDresModel data is null");
                            break;
                        }
                        m_name = getFenceByIDresModel.data.name;
                        m_radius = getFenceByIDresModel.data.radius;
                        m_address = getFenceByIDresModel.data.address;
                        m_type = getFenceByIDresModel.data.type;
                        m_defence_id = getFenceByIDresModel.data.id;//id
                        m_center_lat =  getFenceByIDresModel.data.lat;
                        m_center_lon = getFenceByIDresModel.data.lon;
                        m_center_lat84 = getFenceByIDresModel.data.lat84;
                        m_center_lon84 = getFenceByIDresModel.data.lon84;
                        m_eids = getFenceByIDresModel.data.eids;
                        m_imeis = getFenceByIDresModel.data.imeis;
                        Log.d("fence", "fence m_center_lat:"+m_center_lat+",m_center_lon:"+m_center_lon );
                        // Same 200–10000 check as in onCreate, so an out-of-range stored radius
                        // leaves the current radius unchanged.
                        if(null != m_radius&&!"".equals(m_radius)) {
                            int radius = Integer.parseInt(m_radius);
                            if(radius>= denceRadius_min&&radius<= denceRadius_max){
                                denceRadius=radius;
                            }
                        }
                        tv_defence_name.setText(m_name);//名称

                        //半径
                        radius_seek_bar.setProgress(getProgressByRadius());//半径

                        setDefenceType(m_type);


                        // Decoded again now that the provider exists, so a Google map can use the
                        // WGS-84 pair directly.
                        default_denceCenter = decodeBackendPoint(m_center_lat, m_center_lon, m_center_lat84, m_center_lon84);

                        // Clearing removes earlier overlays before the device marker is drawn
                        // again; forceMoveDefence then adds the circle and centre marker.
                        if(mapProvider != null){
                            mapProvider.clear();
                            renderDeviceCurrentPositionMarker();
                        }

                        // Recentres on the stored centre rather than on any centre the user panned
                        // to.
                        forceMoveDefence();
                        break;
                    }

                }
            }
        };




        BitmapUtil.init();
        mapViewHost = findViewById(R.id.defence_edit_mapview);
        // In onCreate the handler exists before the map is created, so a provider callback during
        // init can already use it.
        initMapProviderIfNeeded();


        Log.d("clearMapLay", "123" );

        //半径seekbar
         radius_seek_bar.setMax(98);//98~0 (200~10000)

        radius_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

               seekBarProgress_denceRadius = progress;
                // Example: progress 48 gives 200 + 4800 = 5000 m; the cap keeps the result at most
                // 10000 if the maximum is ever raised.
                denceRadius = denceRadius_min + (seekBarProgress_denceRadius * 100);
                if (denceRadius > denceRadius_max) {
                    denceRadius = denceRadius_max;
                }
                // Moving the slider gives auto-zoom back to the fence, so the next draw fits the
                // new radius.
                fenceAutoZoomLockedByUser = false;
                showDefence();//刷新
                tv_defence_radius.setText(getString(R.string.defence_radius_format, denceRadius));

                Log.d("onProgressChanged", "seekbarprogress:" + String.valueOf(seekBarProgress_denceRadius) + ",denceRadius:" + String.valueOf(denceRadius));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Integer division drops partial steps, so a radius of 250 maps to progress 0 and shows as
        // 200 on the slider.
        radius_seek_bar.setProgress(getProgressByRadius());//半径
        setDefenceType(m_type);
        // The dialog returns the entered name; null or empty input leaves the current name
        // unchanged.
        updateDefenceNameDialogCallback = new UpdateDefenceNameDialog.Callback(){
            @Override
            public void onUpdateDefenceNameCallback(String key) {
                Log.d("onUpdateNameCallback", "key:"+key );
                if(key!=null&&!"".equals(key))
                    tv_defence_name.setText(key);
            }
        };

        // Starts on the settings panel with the device selector hidden.
        set_select_device(false);

        // Runs last so the views and handler it reports to already exist.
        getDataByID_Http();

    }

    /**
     * Maps "进出" (enter and exit), "进" (enter) and "出" (exit) to the two flags; null, empty or any
     * other text keeps the current flags. The icons are then refreshed in both cases.
     */
    private void setDefenceType(String type){
        if(null != type&&!"".equals(type)){


            if("进出".equals(type)){
                radio_in_state=true;
                radio_out_state=true;
            }
            else if("进".equals(type)){
                radio_in_state=true;
                radio_out_state=false;
            }
            else if("出".equals(type)){
                radio_in_state=false;
                radio_out_state=true;
            }
        }
        radio_setChecked_fence_in(radio_in_state);
        radio_setChecked_fence_out(radio_out_state);

    }



    /**
     * Fetches one fence by id on a background thread. A valid reply posts 700, anything else posts
     * 800.
     */
    private  void getDataByID_Http(){
        if(isAddFlag)
            return;


        new Thread(new Runnable() {
            // 重写run方法
            @Override
            public void run() {
                Gson gson;
                String urlStr ="api/user/getDefenceInfoByID?id="+m_defence_id+"&userId="+mUserID;
                 String strJson = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    gson = new Gson();
                    getFenceByIDresModel = new getDefenceInfoByIDResponseModel();
                    // Parsing replaces the placeholder created on the line before, so a null or
                    // empty reply leaves getFenceByIDresModel null and posts 800.
                    getFenceByIDresModel = gson.fromJson(strJson, getDefenceInfoByIDResponseModel.class);
                    // Success requires code 1 and a data object; the handler's case 700 relies on
                    // data being present.
                    if(getFenceByIDresModel!=null&&getFenceByIDresModel.code == 1&&getFenceByIDresModel.data != null) {
                        Message msg = Message.obtain();
                        msg.what = 700;//成功
                        Log.d("getFenceById", "成功");
                        httpHandler.sendMessage(msg);
                    }else{
                        Log.d("getFenceById", "失败");
                        Message msg = Message.obtain();
                        msg.what = 800;//错误
                        httpHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    Log.d("getFenceById", "失败.");
                    Message msg = Message.obtain();
                    msg.what = 800;//错误
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Code 1 posts 500 and any other code posts 600. A reply that is not JSON prints the
     * stack trace and posts 600.
     */
    private  void deleteDataByHttp(){
        // Add mode has no fence id to delete.
        if(isAddFlag)
            return;


        new Thread(new Runnable() {
            // 重写run方法
            @Override
            public void run() {

                // The fence id and user id go as query parameters of a GET request.
                String urlStr ="api/user/deleteDefence?id="+m_defence_id+"&userId="+mUserID;
                String strJson = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);

                try {
                    JSONObject json = new JSONObject(strJson);
                    Integer code = json.getInt( "code");
                    Log.d("delete defence get json", "code:"+code);
                    if (code == 1) {
                        Message msg = Message.obtain();
                        msg.what = 500;//成功
                        Log.d("delete defence", "成功");
                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("delete defence", "失败");
                        Message msg = Message.obtain();
                        msg.what = 600;//错误
                        httpHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    httpHandler.sendEmptyMessage(600);
                }

            }
        }).start();

    }

    /**
     * Sends the up_* snapshot prepared by updateDefenceInfo; the same isAddFlag decides the
     * endpoint and whether a success becomes 400 or 300.
     */
    private void updateOrAddDataByHttp(){

        new Thread(new Runnable() {
            // 重写run方法
            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();
                // Only updates carry an id; the add endpoint gets no id parameter.
                if(!isAddFlag) {
                    params.put("id", up_id);
                }
                params.put("eids", up_eids);
                params.put("name", up_name);
                params.put("type", up_type);

                params.put("radius", up_radius);

                params.put("lon", up_lon);
                params.put("lat", up_lat);
                params.put("uid", up_uid);

                String urlStr ="";
                if(isAddFlag){
                    urlStr="api/user/addDefence";
                }
                else{
                    urlStr="api/user/updateDefence";
                }
                // All values are sent as strings, including radius and coordinates, with lat/lon
                // in the backend BD-09 form.
                String strJson = httpHelper.HttpPost(urlStr, params );
                Log.d("urlStr", urlStr);
                try {
                    JSONObject json = new JSONObject(strJson);
                    Integer code = json.getInt( "code");
                    if(isAddFlag){
                        Log.d("add defence get json", "code:"+code);
                    }
                    else{
                        Log.d("update defence get json", "code:"+code);
                    }

                    // Any code other than 1 falls through to 600, the generic failure toast.
                    if (code == 1) {

                        Message msg = Message.obtain();
                        if(isAddFlag){
                            msg.what = 400;//成功
                            Log.d("add defence", "成功");
                        }
                        else{
                            msg.what = 300;//成功
                            Log.d("update defence", "成功");
                        }

                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("update defence", "失败");
                        Message msg = Message.obtain();
                        msg.what = 600;//错误
                        httpHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    httpHandler.sendEmptyMessage(600);
                }


            }
        }).start();
    }

    /**
     * Loads the user's devices for the add-device panel as the device list does, shown by
     * SubDeviceListAdapter in its select mode. The fence's own devices start checked; a tap on a
     * device checks or unchecks it.
     */
    private void loadDeviceListByHttp(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Always asks for online=3 whatever mOnLine holds; the search key is URL-encoded
                // and the phone comes from ShareData.
                String urlStr = "api/user/getDeviceListGroup?userId=" + mUserID + "&online=3&key=" + Uri.encode(mQueryKey) + "&phone=" + ShareData.UserPhone;
                String respMsg = httpHelper.HttpGet(urlStr);
                final List<DeviceListGroupModel> groups = new ArrayList<>();
                final List<List<DeviceListChildModel>> children = new ArrayList<>();
                // The fence's current eids split on "|" decide which devices start checked; for
                // "a|b" the list is [a, b], and null gives an empty list.
                List<String> fenceEids = java.util.Arrays.asList(m_eids == null ? new String[0] : m_eids.split("\\|"));
                try {
                    JSONObject respJson = new JSONObject(respMsg);
                    if (respJson.getInt("code") != 1) {
                        httpHandler.sendEmptyMessage(100);
                        return;
                    }
                    // Fills groups and children in parallel order from the data array; a failed
                    // code or a parse error posts 100 and leaves the old lists untouched.
                    SubDeviceListAdapter.readDeviceTree(respJson.getJSONArray("data"), fenceEids, groups, children);
                } catch (JSONException e) {
                    e.printStackTrace();
                    httpHandler.sendEmptyMessage(100);
                    return;
                }
                // The lists are swapped in and the adapter built on the UI thread, so the click
                // listener and save never see half-built lists.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mGroupList = groups;
                        mChildList = children;
                        SubDeviceListAdapter adapter = new SubDeviceListAdapter(mGroupList, mChildList, true);
                        ex_listview_devlist.setAdapter(adapter);
                        // Every group is expanded so all devices are visible without extra taps.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            ex_listview_devlist.expandGroup(i);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Joins the eids of all checked devices with "|". Example: checked a and b gives "a|b|", then
     * "a|b||", and removing "||" leaves "a|b"; no checked device gives "".
     */
    private String getEidsByDeviceList(){

        String ret_eids = "";
        for (int i = 0; i < mGroupList.size(); i++) {
            for (int ii = 0; ii < mChildList.get(i).size(); ii++) {
                if(mChildList.get(i).get(ii).device_checked == true){
                    ret_eids=ret_eids+mChildList.get(i).get(ii).eid+"|";
                }

            }
        }
        if(!"".equals(ret_eids))
            ret_eids=ret_eids+"|";
        // The extra "|" added above turns the trailing separator into "||" so this replace strips
        // it.
        ret_eids=ret_eids.replace("||","");//最后多个|的全部删除

        Log.d("ret_eids","" + ret_eids);
        return ret_eids;
    }

    /**
     * Validates and snapshots the edited fence into the up_* fields, then starts the upload; a
     * missing centre or an empty trigger type stops it with a toast before any request.
     */
    private void updateDefenceInfo(){
        up_id=m_defence_id;
        up_radius= String.valueOf(denceRadius);
        up_name=tv_defence_name.getText().toString();

        // Saves the centre the user panned to if there is one, else the centre the screen opened
        // with.
        MapLatLng centerPoint = screenCenterPoint == null ? default_denceCenter : screenCenterPoint;
        if(centerPoint == null){
            Toast.makeText(getApplicationContext(), getString(R.string.execute_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // The backend array is ordered latitude first: index 0 is lat and index 1 is lon.
        double[] backendPoint = encodePointToBackend(centerPoint);
        up_lon = String.valueOf(backendPoint[1]);
        up_lat = String.valueOf(backendPoint[0]);


        up_eids=m_eids;
        // Devices checked in the add-device panel replace the fence's devices.
        if(mGroupList != null && mChildList != null){
            String checkedEids = getEidsByDeviceList();
            if(!"".equals(checkedEids)){
                up_eids = checkedEids;
            }
        }

        // imeis is prepared but is not one of the POST parameters.
        up_imeis="";
        up_type="";

        up_uid=mUserID;

        // Turns the two check flags into the type text; with both unchecked nothing is sent and
        // the user is asked to pick a type.
        if(radio_in_state && radio_out_state){//进出
            up_type = "进出";
        }
        else if(radio_in_state && !radio_out_state){//进
            up_type = "进";
        }
        else if(!radio_in_state && radio_out_state){//出
            up_type = "出";
        }
        else{
            Toast.makeText(getApplicationContext(), getString(R.string.please_select_fence_type), Toast.LENGTH_SHORT).show();
            return;
        }

        updateOrAddDataByHttp();
    }

    /**
     * Inverse of the slider mapping: 10000 gives 98 and 5000 gives 48.
     */
    private int getProgressByRadius(){
        return (denceRadius - denceRadius_min) / 100;
    }

    /**
     * 画围栏
     */
    public void showDefence () {
        // Nothing can be drawn until both the map and a starting centre exist.
        if (mapProvider == null || default_denceCenter == null) {
            return;
        }
        MapLatLng drawCenter = screenCenterPoint != null ? screenCenterPoint : default_denceCenter;
        // Passes zoom 0 while the user holds the zoom lock; a real zoom is marked first so the
        // centre callback it causes is treated as this code's own move.
        float zoom = fenceAutoZoomLockedByUser ? 0 : getFenceZoomByRadius();
        if (zoom > 0) {
            markProgrammaticZoom();
        }
        mapProvider.drawCircle(drawCenter, denceRadius, zoom);
        mapProvider.drawFenceCenterMarker(drawCenter);
        isShowFlag = true;
    }


    /**
     * Redraws circle and centre marker at the panned centre; the map centre listener calls it
     * after each accepted move.
     */
    public void moveDefence () {
        if (mapProvider == null || default_denceCenter == null) {
            return;
        }
        MapLatLng drawCenter = screenCenterPoint != null ? screenCenterPoint : default_denceCenter;
        float zoom = fenceAutoZoomLockedByUser ? 0 : getFenceZoomByRadius();
        if (zoom > 0) {
            markProgrammaticZoom();
        }
        mapProvider.drawCircle(drawCenter, denceRadius, zoom);
        mapProvider.drawFenceCenterMarker(drawCenter);
        isShowFlag = true;
    }


    /**
     * Google maps use the WGS-84 pair when both values parse. Otherwise the BD-09 pair is
     * converted, and if that fails too the app default point is returned, so the result is not
     * null whenever ShareData.default_latlon is set.
     */
    private MapLatLng decodeBackendPoint(String bd09Lat, String bd09Lon, String lat84, String lon84){
        boolean googleProvider = mapProvider != null && mapProvider.getProviderType() == MapProviderType.GOOGLE;
        if(googleProvider){
            Double lat = parseValidCoordinate(lat84);
            Double lon = parseValidCoordinate(lon84);
            if(lat != null && lon != null){
                return new MapLatLng(lat, lon);
            }
        }

        MapLatLng fallback = CoordConverter.backendBd09ToMapLatLng(bd09Lat, bd09Lon);
        return fallback != null ? fallback : ShareData.default_latlon;
    }

    /**
     * Returns null for null, blank, "-1", "0" or non-numeric text, which all count as no
     * coordinate; "0.0" is not caught here and parses to 0.0.
     */
    private Double parseValidCoordinate(String value){
        if(value == null){
            return null;
        }
        String trimmed = value.trim();
        if("".equals(trimmed) || "-1".equals(trimmed) || "0".equals(trimmed)){
            return null;
        }
        try {
            return Double.parseDouble(trimmed);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Inverse of the BD-09 path of decodeBackendPoint; callers read index 0 as lat and 1 as lon.
     */
    private double[] encodePointToBackend(MapLatLng point){
        return CoordConverter.mapLatLngToBackendBd09(point);
    }

    /**
     * First non-blank entry of the "|"-separated eids after trimming; " |x|y" gives "x", and null,
     * "" or only separators give null.
     */
    private String getPrimaryEid(){
        if(m_eids == null || "".equals(m_eids)){
            return null;
        }
        String[] values = m_eids.split("\\|");
        for(String value : values){
            if(value != null){
                String trimmed = value.trim();
                if(!"".equals(trimmed)){
                    return trimmed;
                }
            }
        }
        return null;
    }

    /**
     * Looks for a cached last position: first for the primary eid, then for any listed eid in
     * order. In add mode it falls back to the fence's own decoded centre, and otherwise returns
     * null so no marker is drawn.
     */
    private MapLatLng resolveDeviceCurrentPoint(){
        String primaryEid = getPrimaryEid();
        if(primaryEid != null && ShareData.lastPositions.containsKey(primaryEid)){
            return ShareData.lastPositions.get(primaryEid);
        }

        if(m_eids != null && !"".equals(m_eids)){
            String[] values = m_eids.split("\\|");
            for(String value : values){
                if(value == null){
                    continue;
                }
                String trimmed = value.trim();
                if(!"".equals(trimmed) && ShareData.lastPositions.containsKey(trimmed)){
                    return ShareData.lastPositions.get(trimmed);
                }
            }
        }

        if(isAddFlag){
            MapLatLng defencePoint = decodeBackendPoint(m_center_lat, m_center_lon, m_center_lat84, m_center_lon84);
            if(defencePoint != null){
                return defencePoint;
            }
        }
        return null;
    }

    /**
     * Draws one marker for the fence's device at its cached position; without a provider or a
     * position nothing is drawn.
     */
    private void renderDeviceCurrentPositionMarker(){
        if(mapProvider == null){
            return;
        }

        MapLatLng currentPoint = resolveDeviceCurrentPoint();
        if(currentPoint == null){
            return;
        }

        // The map point goes back to backend coordinates because DrawPointInfoModel carries
        // lat/lon strings in that form for drawDevicePoints.
        double[] backendPoint = encodePointToBackend(currentPoint);
        final DrawPointInfoModel pointInfo = new DrawPointInfoModel();
        pointInfo.eid = getPrimaryEid();
        pointInfo.lat = String.valueOf(backendPoint[0]);
        pointInfo.lon = String.valueOf(backendPoint[1]);
        // Fixed online and ignition values plus a dedicated icon style, since this marker only
        // shows where the device is.
        pointInfo.online = "online";
        pointInfo.acc_state = "启动";
        pointInfo.iconStyle = "fence_edit_device";

        final List<DrawPointInfoModel> points = new ArrayList<>();
        points.add(pointInfo);
        mapProvider.drawDevicePoints(points, this, 0.0f);
    }

    /**
     * Zoom from CommonUtil for the current radius, lowered by two on Tencent maps and never below
     * 3.
     */
    private float getFenceZoomByRadius(){
        float zoom = CommonUtil.getZoomByRadius(denceRadius);
        if(mapProvider != null && mapProvider.getProviderType() == MapProviderType.TENCENT){
            // Tencent maps use a zoom two levels lower for the same radius
            zoom -= 2f;
        }
        if(zoom < 3f){
            zoom = 3f;
        }
        return zoom;
    }

    /**
     * Starts the guard window that isProgrammaticZoomWindow checks.
     */
    private void markProgrammaticZoom(){
        lastProgrammaticZoomAt = System.currentTimeMillis();
    }

    /**
     * True for up to 900 ms after the last zoom this code set.
     */
    private boolean isProgrammaticZoomWindow(){
        return System.currentTimeMillis() - lastProgrammaticZoomAt <= PROGRAMMATIC_ZOOM_GUARD_MS;
    }

    /**
     * Rejects NaN, infinite and non-positive zooms, so an unknown zoom never counts as a user
     * change.
     */
    private boolean isValidZoom(float zoom){
        return !Float.isNaN(zoom) && !Float.isInfinite(zoom) && zoom > 0f;
    }


    /**
     * Unlike moveDefence it ignores any panned centre, draws at default_denceCenter and also moves
     * the camera there.
     */
    public void forceMoveDefence () {
        if (mapProvider == null || default_denceCenter == null) {
            return;
        }
        Log.d("fence", "force fence m_center_lat:" + default_denceCenter.getLatitude() + ",m_center_lon:" + default_denceCenter.getLongitude() );
        float zoom = fenceAutoZoomLockedByUser ? 0 : getFenceZoomByRadius();
        if (zoom > 0) {
            markProgrammaticZoom();
        }
        mapProvider.drawCircle(default_denceCenter, denceRadius, zoom);
        mapProvider.drawFenceCenterMarker(default_denceCenter);
        mapProvider.setCenter(default_denceCenter, zoom);
        isShowFlag = true;
    }


    /**
     * The two panels swap places; only one of them is visible at a time.
     */
    void set_select_device(boolean show){
        if(show) {
            re_layout_defence_set.setVisibility(View.INVISIBLE);
            re_layout_select_device.setVisibility(View.VISIBLE);
        }
        else {
            re_layout_select_device.setVisibility(View.INVISIBLE);
            re_layout_defence_set.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The icon follows the radio_in_state field, not the argument, so callers set the field before
     * calling.
     */
    void radio_setChecked_fence_in(boolean curState){
        //设置checkbox
        if(radio_in_state){
            iv_checkbox_fence_in.setImageResource( R.mipmap.bg_rdo_enable);
        }
        else{
            iv_checkbox_fence_in.setImageResource( R.mipmap.bg_rdo_disable);
        }

    }

    /**
     * Same as the enter icon: the image follows radio_out_state.
     */
    void radio_setChecked_fence_out(boolean curState){
        //设置checkbox
        if(radio_out_state){
            iv_checkbox_fence_out.setImageResource(R.mipmap.bg_rdo_enable);
        }
        else{
            iv_checkbox_fence_out.setImageResource(R.mipmap.bg_rdo_disable);
        }

    }


    /**
     * Retries provider creation in case it failed in onCreate, then forwards the lifecycle call
     * the map view needs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initMapProviderIfNeeded();
        if(mapProvider != null){
            mapProvider.onResume();
        }
    }

    @Override
    protected void onPause() {
        if(mapProvider != null){
            mapProvider.onPause();
        }
        super.onPause();
    }

    /**
     * The provider is destroyed and set to null so initMapProviderIfNeeded would build a fresh one
     * rather than reuse it.
     */
    @Override
    protected void onDestroy() {
        if(mapProvider != null){
            mapProvider.onDestroy();
            mapProvider = null;
        }
        super.onDestroy();
    }

    /**
     * Creates the map once per host view, centres it on the starting point, draws the device
     * marker, then listens for centre changes and draws the fence.
     */
    private void initMapProviderIfNeeded(){
        if(mapProvider != null || mapViewHost == null){
            return;
        }

        mapProvider = MapProviderFactory.create(this, mapViewHost);
        if(mapProvider == null){
            return;
        }
        mapProvider.init(mapViewHost, this);
        // Baseline for spotting user zoom changes in the centre listener.
        lastObservedMapZoom = mapProvider.getCurrentZoom();

        if(default_denceCenter != null){
            // Zoom 0 moves the camera without fitting the radius; the fence draw below supplies
            // the zoom.
            mapProvider.setCenter(default_denceCenter, 0);
        }

        mapProvider.clear();
        renderDeviceCurrentPositionMarker();

        mapProvider.setOnMapCenterChangedListener(new IMapProvider.OnMapCenterChangedListener() {
            @Override
            public void onCenterChanged(MapLatLng point) {
                if(point == null){
                    return;
                }
                // Inside the guard window the new centre is taken silently as both current and
                // previous, with no redraw and no zoom-lock check.
                if(isProgrammaticZoomWindow()){
                    screenCenterPoint = point;
                    preCenterPoint = point;
                    return;
                }
                float currentMapZoom = mapProvider != null ? mapProvider.getCurrentZoom() : Float.NaN;
                // A zoom change over 0.02 levels outside the guard window counts as a user zoom
                // and locks auto-zoom; the baseline is then updated.
                if(isValidZoom(currentMapZoom)){
                    boolean userZoomChanged = isValidZoom(lastObservedMapZoom)
                            && Math.abs(currentMapZoom - lastObservedMapZoom) > 0.02f;
                    if(userZoomChanged && !isProgrammaticZoomWindow()){
                        fenceAutoZoomLockedByUser = true;
                    }
                    lastObservedMapZoom = currentMapZoom;
                }
                // Starting both deltas at 1 makes the first reported centre always count as a
                // move.
                double deta_lat = 1;
                double deta_lng = 1;
                if(preCenterPoint != null){
                    deta_lat = preCenterPoint.getLatitude() - point.getLatitude();
                    deta_lng = preCenterPoint.getLongitude() - point.getLongitude();
                }
                Log.d("deta","lat="+deta_lat+",lng="+deta_lng);
                // Moves under 0.00005 degrees on both axes are ignored, so jitter neither redraws
                // the fence nor changes the saved centre.
                if (Math.abs(deta_lat) > 0.00005 || Math.abs(deta_lng) > 0.00005){
                    screenCenterPoint = point;
                    moveDefence();
                    Log.d("map change", "sts ch fs:" + screenCenterPoint.getLatitude() + "," + screenCenterPoint.getLongitude());
                    preCenterPoint = point;
                }
            }
        });

        if(default_denceCenter != null){
            mapProvider.drawFenceCenterMarker(default_denceCenter);
        }

        // The first draw fits the radius around the current centre; if the fence was already
        // shown, it is recentred on the stored centre instead.
        if(!isShowFlag){
            showDefence();
        }
        else if(default_denceCenter != null){
            forceMoveDefence();
        }
    }




    /**
     * 按钮监听器
     */
    @Override
    public void onClick(View v) {
        // Every button click lands here and is told apart by view id.
        switch (v.getId()) {

            case R.id.imgb_back:
            {//返回按钮
                finish();

                break;
            }
            // The dialog is built once with the name current at that time and reused on later
            // taps.
            case R.id.tv_defence_name:
            {
                Log.d("修改围栏名称", "");
                if (updateDefenceNameDialog == null) {

                    updateDefenceNameDialog = new UpdateDefenceNameDialog(
                            v.getContext(), updateDefenceNameDialogCallback, tv_defence_name.getText().toString());
                }
                updateDefenceNameDialog.show();

                break;
            }
            case R.id.ib_add_radius_bar:
            {//增加半径
                // One step is 100 m, capped at the slider maximum; setProgress triggers the
                // listener that updates the radius and redraws.
                int progress = seekBarProgress_denceRadius;
                if(progress < radius_seek_bar.getMax())
                    progress = progress+1;
                else
                    progress = radius_seek_bar.getMax();

                radius_seek_bar.setProgress(progress);
                Log.d("增大围栏半径", "");
                break;
            }
            case R.id.ib_reduce_radius_bar:
            {//减小半径
                // Steps down one, never below 0; progress 1 and 0 both end at 0.
                int progress = seekBarProgress_denceRadius;
                if(progress > 1)
                    progress = progress-1;
                else
                    progress=0;

                radius_seek_bar.setProgress(progress);
                Log.d("减小围栏半径", "");
                break;
            }
            // Toggles the enter flag and refreshes its icon; the type text is only built from
            // these flags on save.
            case R.id.rela_checkbox_fence_in:
            {//进
                if(radio_in_state) {
                    radio_in_state = false;
                    radio_setChecked_fence_in(radio_in_state);
                }
                else {
                    radio_in_state = true;
                    radio_setChecked_fence_in(radio_in_state);
                }
                Log.d("进", radio_in_state ? "1":"0");
                break;
            }
            case R.id.rela_checkbox_fence_out:
            {//出
                if(radio_out_state) {
                    radio_out_state = false;
                    radio_setChecked_fence_out(radio_out_state);
                }
                else {
                    radio_out_state = true;
                    radio_setChecked_fence_out(radio_out_state);
                }
                Log.d("出", radio_out_state ? "1":"0");
                break;
            }
            // Shows the selector and reloads the device list on each open, which resets the check
            // marks to the fence's saved eids.
            case R.id.tv_defence_add_device:
            {//添加设备
                Log.d("添加设备", "");
                set_select_device(true);
                loadDeviceListByHttp();
                break;
            }

            // Only reachable in edit mode, where the listener was attached.
            case R.id.tv_defence_delete:
            {//删除围栏
                Log.d("删除围栏", "");
                deleteDataByHttp();
                break;
            }
            case R.id.iv_select_device_hide:
            {//隐藏选择设备隐藏
                set_select_device(false);
                break;
            }
            // May stop early with a toast if no centre or no trigger type is set; otherwise the
            // result arrives later as 300, 400 or 600.
            case R.id.tv_defence_save:
            {//保存围栏
                Log.d("保存围栏", "");
                //将修改的信息保存到服务器上
                updateDefenceInfo();
                break;
            }


            default:
                break;
        }
    }



}
