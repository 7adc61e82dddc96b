/*
 * Shows all of the current user's devices on a map fragment, polls their last states in the
 * background and opens a bottom panel with one device's details when a device is selected. Worker
 * threads do every HTTP request and hand the results to mHttpHandler on the main thread by message
 * code: 100/200 for the device list, 1000/2000 for one device's details, 3000/4000 for an address
 * and 5000 for the countdown tick. Only that handler touches the views. The map sits behind
 * IMapProvider, which is created in onResume, and each device's coordinate pair is chosen per
 * provider before it is drawn, fitted or centred. Static members (activeInstance, responseModel,
 * the panel view and the flags) let the static show/hide/request methods reach the live fragment,
 * while ShareData carries the selected eid and the polling flag between them and the lifecycle
 * callbacks.
 */
package com.prirenix.tong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.CheckAddressResponseModel;
import com.prirenix.tong.model.DrawPointInfoModel;
import com.prirenix.tong.model.LocationDetailsResponseModel;
import com.prirenix.tong.service.LocationService;
import com.prirenix.tong.utils.BitmapUtil;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.MapViewType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMainMenuMap extends Fragment implements View.OnClickListener {

    /**
     * Request code that onRequestPermissionsResult matches before it starts location updates after
     * a grant.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Broadcast action for the show-my-location setting; only intents carrying this action make
     * the receiver refresh the marker and the locate button.
     */
    private static final String ACTION_SHOW_MY_LOCATION_CHANGED = "com.prirenix.tong.SHOW_MY_LOCATION_CHANGED";

    // UI 组件
    RelativeLayout rela_huifang;
    RelativeLayout rela_genzong;
    RelativeLayout rela_daohang;
    RelativeLayout rela_zhiling;
    RelativeLayout rela_xiangqing;
    ImageView iv_details_hide;
    RelativeLayout re_layout_satellite;
    /**
     * Button that centres the map on the phone's own position; it is visible only while the
     * setting is on and location permission is granted (see updateCurrentLocationMarker).
     */
    private RelativeLayout re_layout_locate_current;

    /**
     * These are static so static code can reach them; each onCreateView rebinds them to the views
     * of the newest inflated layout.
     */
    static TextView tv_device_eid, tv_device_name;
    TextView tv_dev_address, tv_device_run_state, tv_device_power_type;
    TextView tv_device_voltage, tv_gps_num, tv_gps_time, tv_device_gps, tv_network_time;
    /**
     * Shows timeCount, the position within the ten-tick polling cycle, and is redrawn on every
     * message 5000.
     */
    TextView tv_countdown;
    /**
     * Holds the name of the active map provider, written by updateMapProviderLabel after polling
     * (re)starts.
     */
    TextView tv_map_provider;

    Button btn_go_details;

    ImageView iv_satellite_icon;
    /**
     * Static so show_bottom_device_details and hide_bottom_device_details can change its
     * visibility without an instance.
     */
    static RelativeLayout re_layout_location_btm_info;

    // 定位服务
    private LocationService locationService;
    /**
     * Created on the first registration and set back to null on unregister, so each
     * onResume/onPause pair uses a fresh receiver.
     */
    private BroadcastReceiver settingsChangeReceiver;

    // HTTP 请求
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Created in onViewCreated on the main looper and replaced on every new view. All worker
     * threads in this class post their results here, so no request may start before onViewCreated
     * has run.
     */
    static Handler mHttpHandler;

    // 数据缓存
    List<DrawPointInfoModel> listDeviceLastState = null;
    /**
     * The last detail reply accepted by message 2000. It is static so the static methods and
     * onClick share one value, and onClick ignores the panel buttons while it has no data.
     */
    static LocationDetailsResponseModel responseModel = new LocationDetailsResponseModel();
    /**
     * Written by the address worker thread and read by the handler when message 4000 arrives.
     */
    CheckAddressResponseModel responseAddressModel = new CheckAddressResponseModel();

    // 标志位
    boolean isFirstRecvByHttp;
    /**
     * When true, the next device list that is drawn also fits the map to all located devices, and
     * setData2View then clears it. It is set when no device is preselected and when a detail
     * request fails.
     */
    boolean isCreate_flag = false;
    /**
     * The eid and imei of the device whose details were rendered last.
     */
    String m_eid, m_imei;

    // 共享数据
    static Context m_context;
    /**
     * Copied from ShareData.UserID in onViewCreated and sent with every list request.
     */
    public String mUserID = "";
    /**
     * The map container; onResume builds the provider on it only when it is not null.
     */
    View loca_MapView = null;

    /**
     * Null until the first onResume that has a map view, and null again after onDestroy; every map
     * call checks it.
     */
    private IMapProvider mapProvider = null;

    // 地图与常量
    private static FragmentMainMenuMap activeInstance = null;
    /**
     * Satellite layer state. It is reset to off whenever polling restarts in onResume and flipped
     * by the satellite button.
     */
    static boolean show_satellite_flag = false;
    /**
     * True while the bottom panel is visible. A map tap hides the panel only while this is true,
     * and message 200 refreshes the selected device only while it is true.
     */
    public static Boolean btm_is_show_flag = false;
    /**
     * True from onCreateView/onResume until onPause, onStop or onDestroy. Drawing, centring and
     * new detail requests do nothing while it is false.
     */
    private static boolean map_view_state = false;
    /**
     * Reset on each onCreateView. The first accepted detail reply centres the map on its device
     * and clears the flag, so later replies leave the camera where the user put it.
     */
    public static boolean show_mapCenterFlag = true;

    // ===== UI 工具方法 =====

    /**
     * 显示底部车辆详情面板
     * @param item 车辆信息数据
     */
    public static void show_bottom_device_details(DrawPointInfoModel item) {
        // Returns silently when no fragment is live, the item is null, the map is not built yet or
        // no context is found. Otherwise the bubble and panel show at once from the tapped item,
        // and the full details follow asynchronously through message 2000.
        FragmentMainMenuMap fragment = activeInstance;
        if(fragment == null || item == null){
            return;
        }

        Log.d("show_bottom_details", "imei:" + item.imei + ",eid:" + item.eid);
        if (fragment.mapProvider == null) {
            return;
        }
        // Prefers the stored application context and falls back to the fragment's own, because
        // showDeviceBubble needs one.
        Context context = m_context;
        if (context == null) {
            context = fragment.getContext() == null ? null : fragment.getContext().getApplicationContext();
        }
        if (context == null) {
            return;
        }
        fragment.mapProvider.showDeviceBubble(item, context);
        if (re_layout_location_btm_info != null) {
            re_layout_location_btm_info.setVisibility(View.VISIBLE);
        }
        btm_is_show_flag = true;
        // Storing the eid before the request is what lets message 2000 accept the reply. An empty
        // eid skips the request and leaves the previous selection in ShareData.
        if(!"".equals(item.eid)){
            ShareData.goDetailMapEID = item.eid;
            getBtmDetailsDataByHttp(item.eid);
        }
    }

    /**
     * 隐藏底部车辆详情面板
     */
    public static void hide_bottom_device_details() {
        // Works even with no live fragment: the panel view and the flags are static, and only the
        // bubble needs the instance.
        FragmentMainMenuMap fragment = activeInstance;

        Log.d("btm_navi", "1");

        if (re_layout_location_btm_info != null) {
            re_layout_location_btm_info.setVisibility(View.INVISIBLE);
        }
        if (fragment != null && fragment.mapProvider != null) {
            fragment.mapProvider.hideDeviceBubble();
        }
        btm_is_show_flag = false;
        // Clearing the selected eid makes any detail reply still in flight fail the eid check at
        // message 2000, so that reply cannot reopen the panel.
        ShareData.goDetailMapEID = "";
        Log.d("btm_navi", "2");
    }

    // ===== 地图生命周期与状态管理 =====

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks the view as live so detail requests and drawing may run, and re-arms the one-time
        // centring on the first detail reply.
        map_view_state = true;
        show_mapCenterFlag = true;
        // Restores the session values that onSaveInstanceState wrote; the saveFlag key marks a
        // bundle written by this fragment.
        if(savedInstanceState != null && savedInstanceState.getBoolean("saveFlag")){
            ShareData.UserID = savedInstanceState.getString("mUserID");
            mUserID=ShareData.UserID;//获取userID;
            ShareData.goDetailMapEID = savedInstanceState.getString("goDetailMapEID");
            ShareData.UserPhone = savedInstanceState.getString("UserPhone");
        }

        View view = inflater.inflate(R.layout.fragment_main_menu_map, container, false);
        // Only the first fragment to create a view sets the shared application context; later
        // fragments reuse it.
        if (m_context == null && view.getContext() != null) {
            m_context = view.getContext().getApplicationContext();
        }

        // The newest view owner becomes the target of the static show, hide and request methods.
        activeInstance = this;
        loca_MapView = view.findViewById(R.id.main_location_mapview);
        re_layout_location_btm_info = view.findViewById(R.id.re_layout_location_btm_info);

        tv_device_voltage = view.findViewById(R.id.tv_device_voltage);
        tv_gps_num = view.findViewById(R.id.tv_gps_num);
        tv_gps_time = view.findViewById(R.id.tv_gps_time);
        tv_device_gps = view.findViewById(R.id.tv_device_gps);
        tv_network_time = view.findViewById(R.id.tv_network_time);
        tv_device_eid = view.findViewById(R.id.tv_device_eid);
        tv_dev_address = view.findViewById(R.id.tv_dev_address);
        tv_map_provider = view.findViewById(R.id.tv_map_provider);
        tv_device_name = view.findViewById(R.id.tv_device_name);
        tv_device_run_state = view.findViewById(R.id.tv_device_run_state);
        tv_device_power_type = view.findViewById(R.id.tv_device_power_type);


        rela_huifang = view.findViewById(R.id.rela_huifang);
        rela_genzong = view.findViewById(R.id.rela_genzong);
        rela_daohang = view.findViewById(R.id.rela_daohang);
        rela_zhiling = view.findViewById(R.id.rela_zhiling);
        rela_xiangqing = view.findViewById(R.id.rela_xiangqing);
        iv_details_hide = view.findViewById(R.id.iv_details_hide);

        re_layout_satellite = view.findViewById(R.id.re_layout_satellite);
        iv_satellite_icon = view.findViewById(R.id.iv_satellite_icon);
        tv_countdown = view.findViewById(R.id.tv_countdown);
        re_layout_locate_current = view.findViewById(R.id.re_layout_locate_current);

        rela_huifang.setOnClickListener(this::onClick);
        rela_genzong.setOnClickListener(this::onClick);
        rela_daohang.setOnClickListener(this::onClick);
        rela_zhiling.setOnClickListener(this::onClick);
        rela_xiangqing.setOnClickListener(this::onClick);
        iv_details_hide.setOnClickListener(this::onClick);
        tv_dev_address.setOnClickListener(this::onClick);
        re_layout_satellite.setOnClickListener(this::onClick);
        re_layout_locate_current.setOnClickListener(this::onClick);

        // The panel starts hidden, with every detail field empty, until a detail reply fills it.
        re_layout_location_btm_info.setVisibility(View.INVISIBLE);
        btm_is_show_flag = false;

        tv_device_voltage.setText("");
        tv_gps_num.setText("");
        tv_gps_time.setText("");
        tv_device_gps.setText("");
        tv_network_time.setText("");
        tv_device_eid.setText("");
        tv_dev_address.setText("");
        tv_device_name.setText("");
        tv_device_run_state.setText("");
        tv_device_power_type.setText("");
        tv_countdown.setText(getString(R.string.countdown_seconds, timeCount));

        // With no device preselected, the first list that is drawn fits the map to all devices.
        // With a device preselected, the detail request from onViewCreated centres the map on that
        // device instead.
        if ("".equals(ShareData.goDetailMapEID)) {
            isCreate_flag = true;
        }
        Log.d("MenuLocation", "onCreateView eid:" + ShareData.goDetailMapEID);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("MenuLocation","onViewCreated");

        // Read again from ShareData here, so a user id restored in onCreateView is the one sent
        // with list requests.
        mUserID=ShareData.UserID;
        Log.d("loca-userID",mUserID);
        map_view_state = true;
        // The handler is bound to the main looper, so every view update caused by a worker
        // thread's result runs on the UI thread. msg.what selects the kind of result.
        mHttpHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);

                switch (msg.what)
                {
                    // Code 100: the list request was answered with a code other than 1.
                    case 100:
                        //获取车辆所有状态失败
                        if (getContext() != null) {
                            Toast.makeText(getContext(), getString(R.string.data_fetch_failed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Code 200: the polling thread has filled listDeviceLastState.
                    case 200:
                        try {
                            //onResume时，已获取到所有车辆的状态，开始显示到地图上
                            setData2View();

                            //底部详情面板已显示时，刷新该设备的详细信息
                            if(btm_is_show_flag)
                            {
                                if(!"".equals(ShareData.goDetailMapEID)) {
                                    getBtmDetailsDataByHttp(ShareData.goDetailMapEID);
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            Log.d("exex",String.valueOf(ex.getMessage()));
                        }
                        // Cleared after the first list has been handled, whether drawing succeeded
                        // or threw.
                        isFirstRecvByHttp = false;
                        break;
                    // Code 1000: a detail reply was missing, could not be parsed or had a code
                    // other than 1. Setting isCreate_flag lets the next drawn list fit the map to
                    // all devices.
                    case 1000:
                        //获取数据失败
                        Log.d("exex", "1000, 数据获取失败");
                        if (getContext() != null) {
                            Toast.makeText(getContext(), getString(R.string.device_no_data_yet), Toast.LENGTH_SHORT).show();
                        }
                        isCreate_flag = true;
                        break;
                    case 2000:
                        //获取数据成功
                        try {
                            // The reply is taken on the main thread, and only while its device is
                            // still the panel's: a refresh for the device shown before a tap on
                            // another one, or for a closed panel, is dropped.
                            LocationDetailsResponseModel reply = (LocationDetailsResponseModel) msg.obj;
                            if (reply.data != null && !ShareData.goDetailMapEID.equals(reply.data.eid)) {
                                break;
                            }
                            responseModel = reply;
                            if(responseModel == null || responseModel.data == null){
                                Log.w("MenuLocation", "Skip bottom detail refresh because responseModel data is null");
                                break;
                            }
                            String state = responseModel.data.state;
                            String standby_cycle_time = responseModel.data.standby_cycle_time;
                            String power_type = responseModel.data.power_type;
                            String online = responseModel.data.online;
                            String acc_state = responseModel.data.acc_state;

                            if(show_mapCenterFlag){
                                show_mapCenterFlag = false;
                                //用户第一次点击车辆后就不自动移动地图中心
                                setBtmDetailsMapCenter();
                            }

                            // Keeps the selected eid in step with the server's value for the
                            // device now shown.
                            ShareData.goDetailMapEID =  responseModel.data.eid;
                            tv_device_eid.setText(responseModel.data.eid);
                            tv_device_name.setText(responseModel.data.name);
                            tv_device_voltage.setText(responseModel.data.voltage);
                            tv_device_run_state.setText(state);
                            // A charging state forces standbyState to 0. Otherwise the standby
                            // window is re-evaluated only when the cycle string differs from the
                            // last one seen, so with an unchanged string the previous standbyState
                            // stands.
                            if("充电".equals(state) || "充电中".equals(state)){
                                standbyState = 0;
                            }else if(standby_cycle_time != null && !standby_cycle_time.equals(pre_standby_cycle_time)){
                                //待机周期有变化时才重新判断
                                checkStandByState(standby_cycle_time);
                            }
                            // Remembers the cycle string for the next comparison, storing null as
                            // an empty string.
                            pre_standby_cycle_time = (standby_cycle_time == null) ? "":standby_cycle_time;
                            // The power_type codes 1, 2 and 3 map to three labels; any other
                            // value, null included, clears the label.
                            if("1".equals(power_type)){
                                tv_device_power_type.setText(getString(R.string.power_mode_precise));
                            }else if("2".equals(power_type)){
                                tv_device_power_type.setText(getString(R.string.power_mode_power_saving));
                            }else if("3".equals(power_type)){
                                tv_device_power_type.setText(getString(R.string.power_mode_sleep));
                            }else{
                                tv_device_power_type.setText("");
                            }
                            // In standby the run state text is overwritten, so the power-off label
                            // replaces the server's state.
                            if(standbyState == 1){
                                tv_device_run_state.setText(getString(R.string.device_state_power_off));//强制变为关机
                            }

                            tv_gps_num.setText(responseModel.data.gps_num);
                            tv_gps_time.setText(responseModel.data.gps_time);
                            tv_device_gps.setText(responseModel.data.gps_is_loca);
                            tv_network_time.setText(responseModel.data.gsm_time);
                            // Resetting the address line to its title re-enables the tap that
                            // fetches an address (see onClick), so no address from an earlier
                            // position stays on screen after a refresh.
                            tv_dev_address.setText(R.string.check_address_title);
                            // Background colour rules: online with acc_state 启动 gives green,
                            // online with any other acc_state gives red, and offline or notactive
                            // gives gray. Any other online value keeps the previous background.
                            if ("online".equals(online)) {
                                if ("启动".equals(acc_state)) {
                                    tv_device_run_state.setBackgroundResource(R.drawable.map_device_detail_info_green_state_bg);
                                } else {
                                    tv_device_run_state.setBackgroundResource(R.drawable.map_device_detail_info_red_state_bg);
                                }
                            } else if ("offline".equals(online) || "notactive".equals(online)) {
                                tv_device_run_state.setBackgroundResource(R.drawable.map_device_detail_info_gray_state_bg);
                            }

                            m_eid = responseModel.data.eid;
                            m_imei = responseModel.data.imei;
                            // The panel is shown here as well, so a device preselected through
                            // ShareData opens it without a tap.
                            re_layout_location_btm_info.setVisibility(View.VISIBLE);
                            btm_is_show_flag = true;
                            // Rebuilds a point from the reply so the bubble shows the refreshed
                            // name, state and coordinates.
                            if (mapProvider != null) {
                                DrawPointInfoModel selectedDevice = new DrawPointInfoModel();
                                selectedDevice.eid = responseModel.data.eid;
                                selectedDevice.imei = responseModel.data.imei;
                                selectedDevice.name = responseModel.data.name;
                                selectedDevice.online = responseModel.data.online;
                                selectedDevice.acc_state = responseModel.data.acc_state;
                                selectedDevice.lon = responseModel.data.lon;
                                selectedDevice.lat = responseModel.data.lat;
                                selectedDevice.lon84 = responseModel.data.lon84;
                                selectedDevice.lat84 = responseModel.data.lat84;
                                Context tempContext = m_context != null ? m_context : (getContext() == null ? null : getContext().getApplicationContext());
                                if (tempContext != null) {
                                    mapProvider.showDeviceBubble(selectedDevice, tempContext);
                                }
                            }
                        }
                        catch (Exception ex)
                        {
                            Log.d("exex",String.valueOf(ex.getMessage()));
                        }
                        break;
                    // Code 4000: the address worker stored a reply with data in
                    // responseAddressModel.
                    case 4000:
                        //获取详细地址成功
                        if(responseAddressModel == null || responseAddressModel.data == null){
                            Log.w("address", "Skip address render because responseAddressModel data is null");
                            break;
                        }
                        tv_dev_address.setText(responseAddressModel.data.address);
                        break;
                    case 3000:
                        //获取详细地址失败
                        Log.d("exex", "3000, address获取失败");
                        break;
                    // Code 5000: a polling tick. It redraws the countdown only while the fragment
                    // is attached, because getString needs a context.
                    case 5000:
                        if (getContext() != null) {
                            tv_countdown.setText(getString(R.string.countdown_seconds, timeCount));
                        }
                        break;
                }
            }
        };

        // Fetches details at once when a device is already selected, for example one restored from
        // a saved bundle.
        if(!"".equals(ShareData.goDetailMapEID)) {
            Log.d("FragmentMainMenuMap", "goDetailMapEID:" + ShareData.goDetailMapEID);
            getBtmDetailsDataByHttp(ShareData.goDetailMapEID);
        }
    }

    /**
     * The standby window, parsed from the cycle string by updateStandbyTime. These fields keep
     * their previous values when a string cannot be parsed.
     */
    private int standbyStartH, standbyStartM, standbyEndH, standbyEndM;
    /**
     * Besides forcing the power-off label, a value of 1 also blocks the command button in onClick.
     */
    private int standbyState = 0;//0:不在休眠时间内；1：在待机时间内
    /**
     * The last cycle string seen by message 2000. It starts empty, so the first non-empty string
     * is always evaluated.
     */
    private String pre_standby_cycle_time = "";

    /**
     * Sets standbyState from the reply's state and the given cycle string. Charging or the cycle
     * value -1 means not in standby; any other value is tested against the current clock time.
     * Missing reply data also yields 0.
     */
    private void checkStandByState(String standby_cycle_time) {
        if (responseModel == null || responseModel.data == null || responseModel.data.state == null) {
            standbyState = 0;
            return;
        }
        if("充电".equals(responseModel.data.state) || "充电中".equals(responseModel.data.state) || "-1".equals(standby_cycle_time)){
            //标记为未休眠
            standbyState = 0;
        }else{
            boolean sleep = checkWithinStandbyTime(standby_cycle_time);
            if(sleep){
                standbyState = 1; //标记为休眠状态
            }else{
                standbyState = 0; //非休眠状态
            }
        }
    }

    /**
     * Works in minutes since midnight. The window is [start, end) and wraps past midnight when
     * start is later than end. Example: "20000800" gives 20:00–08:00, with start 1200 and end 480.
     * At 23:30 (1410) the first half of the overnight test is true, at 07:59 (479) the second half
     * is true, and at 08:00 (480) both are false.
     */
    private boolean checkWithinStandbyTime(String standby_cycle_time) {
        updateStandbyTime(standby_cycle_time);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        int curMin = cal.get(java.util.Calendar.HOUR_OF_DAY) * 60 + cal.get(java.util.Calendar.MINUTE);
        int startTotal = standbyStartH * 60 + standbyStartM;
        int endTotal = standbyEndH * 60 + standbyEndM;

        //00:00-00:00：判定：不在这个时间段。
        if (standbyStartH == 0 && standbyStartM == 0 && standbyEndH == 0 && standbyEndM == 0) {
            return false;
        }

        //24:60-24:60：永久休眠（24小时）
        if (standbyStartH == 24 && standbyStartM == 60 && standbyEndH == 24 && standbyEndM == 60) {
            return true;
        }

        // Equal, non-zero start and end times, such as 12:00–12:00, mean there is no window.
        if (startTotal == endTotal) {
            return false;
        } else if (startTotal > endTotal) {
            // 跨夜: 例如 20:00-08:00，从20:00到明天07:59为待机
            return curMin >= startTotal || curMin < endTotal;
        } else {
            // 同日: 例如 12:00-14:00，从12:00到13:59为待机
            return curMin >= startTotal && curMin < endTotal;
        }
    }

    /**
     * Splits an HHMMHHMM number two digits at a time: it divides by 1000000, 10000, 100 and 1,
     * then takes % 100. Example: 20000800 gives 20, 0, 8, 0, i.e. 20:00–08:00, and 24602460 gives
     * the all-day value 24:60–24:60. A leading zero is dropped by the parse, so "08001200" becomes
     * 8001200 and still yields 8, 0, 12, 0.
     */
    private void updateStandbyTime(String standby_cycle_time) {
        if (standby_cycle_time == "") return;
        try {
            int val = Integer.parseInt(standby_cycle_time);
            // There are four passes, with divisor 1000000, 10000, 100 and 1; dividing 1 by 100
            // gives 0, which ends the loop.
            for (int i = 0, divisor = 1000000; divisor >= 1; ++i, divisor /= 100) {
                int pos = (val / divisor) % 100;
                switch (i) {
                    case 0: standbyStartH = pos; break;
                    case 1: standbyStartM = pos; break;
                    case 2: standbyEndH = pos; break;
                    case 3: standbyEndM = pos; break;
                    default: return;
                }
            }
        } catch (Exception e) {

        }
        Log.d("map", "start_h: " + standbyStartH + ", start_m: " + standbyStartM + ", end_h: " + standbyEndH + ", end_m: " + standbyEndM);
    }

    /**
     * The only polling thread allowed to keep looping. It is volatile so that when getDataByHttp
     * installs a newer thread, an older loop sees the change on its next check and exits.
     */
    volatile Thread thread_getDataByHttp = null;

    /**
     * Position in the ten-tick cycle, from 1 to 10; a list request is sent only on ticks where it
     * is 1.
     */
    int timeCount = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Builds the map provider once per fragment, re-attaches the tap listener, brings up the
        // location service and restarts polling when onStop has stopped it.
        map_view_state = true;
        Log.d("MenuLocation","onResume");
        registerSettingsChangeReceiver();

        if (loca_MapView != null) {
            // The provider survives pauses and only onDestroy releases it, so this branch runs
            // once per fragment unless the factory returned null.
            if (mapProvider == null) {
                mapProvider = MapProviderFactory.create(m_context, loca_MapView);
                if(mapProvider != null) {
                    mapProvider.init(loca_MapView, m_context);
                    mapProvider.setMapViewType(MapViewType.MAP_MAIN_TYPE.ordinal());
                }
            }
            if (mapProvider != null) {
                // A tap on the map closes the detail panel while it is shown.
                mapProvider.setOnMapTapListener(new IMapProvider.OnMapTapListener() {
                    @Override
                    public void onMapTap() {
                        if (btm_is_show_flag) {
                            hide_bottom_device_details();
                        }
                    }
                });
                mapProvider.onResume();
            }
        }

        // 初始化定位服务
        if (locationService == null && getContext() != null) {
            locationService = new LocationService(getContext());
            locationService.setOnLocationChangedListener(new LocationService.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(MapLatLng location) {
                    float motorBearing = location != null ? location.getBearing() : -1.0f;
                    Log.d("MenuLocation", "Location changed: lat=" + (location != null ? location.getLatitude() : 0) +
                            ", lon=" + (location != null ? location.getLongitude() : 0) +
                            ", bearing=" + motorBearing);
                    if (mapProvider != null && location != null && isShowMyLocationEnabled()) {
                        Log.d("MenuLocation", "Calling mapProvider.showCurrentLocationMarker with bearing=" + location.getBearing());
                        mapProvider.showCurrentLocationMarker(location);
                    }
                }

                @Override
                public void onLocationError(String message) {
                    Log.w("MenuLocation", "Location error: " + message);
                    // Even if location fails, try to show the last known location
                    MapLatLng lastKnown = locationService.getLastKnownLocation();
                    if (lastKnown != null && mapProvider != null && isShowMyLocationEnabled()) {
                        Log.d("MenuLocation", "Showing last known location due to error, bearing=" + lastKnown.getBearing());
                        mapProvider.showCurrentLocationMarker(lastKnown);
                    }
                }
            });
        }

        // 启动定位服务
        if (locationService != null) {
            // Location runs only while both the setting and the permission allow it; the marker
            // and the locate button are updated in either case.
            if (isShowMyLocationEnabled() && locationService.hasLocationPermission()) {
                locationService.startLocation();
                updateCurrentLocationMarker();
            } else {
                locationService.stopLocation();
                updateCurrentLocationMarker();
            }
        }

        // onStop sets the flag to false and clears the list, so polling restarts after every stop.
        // A resume that follows only a pause keeps the thread that is already running.
        if(listDeviceLastState == null || !ShareData.thread_location_flag) {
            isFirstRecvByHttp = true;
            BitmapUtil.init();
            if (mapProvider != null) {
                // Resets the provider's device layer and turns the satellite view off before a
                // fresh list is drawn.
                mapProvider.prepareDeviceMapState();
                mapProvider.setSatelliteEnabled(false);
            }
            show_satellite_flag = false;
            iv_satellite_icon.setBackgroundResource(R.mipmap.satellite_icon_gray);
            updateMapProviderLabel();
            getDataByHttp();
        }
    }

    
    /**
     * Creates the receiver lazily and registers it on the current context. A registration error is
     * only logged, and the marker then stops following setting changes until the next resume.
     */
    private void registerSettingsChangeReceiver() {
        if (settingsChangeReceiver == null) {
            settingsChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ACTION_SHOW_MY_LOCATION_CHANGED.equals(intent.getAction())) {
                        Log.d("MenuLocation", "Received settings change: show_my_location=" +
                                intent.getBooleanExtra("show_my_location", false));
                        updateCurrentLocationMarker();
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter(ACTION_SHOW_MY_LOCATION_CHANGED);
        if (getContext() != null) {
            try {
                getContext().registerReceiver(settingsChangeReceiver, filter);
                Log.d("MenuLocation", "Settings change receiver registered");
            } catch (Exception e) {
                Log.w("MenuLocation", "Failed to register settings change receiver", e);
            }
        }
    }

    /**
     * Sets the receiver to null after unregistering, so the next registration builds a new one;
     * failures are only logged.
     */
    private void unregisterSettingsChangeReceiver() {
        if (settingsChangeReceiver != null && getContext() != null) {
            try {
                getContext().unregisterReceiver(settingsChangeReceiver);
                Log.d("MenuLocation", "Settings change receiver unregistered");
            } catch (Exception e) {
                Log.w("MenuLocation", "Failed to unregister settings change receiver", e);
            }
            settingsChangeReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the map and marks the view as not live, which stops drawing and new detail
        // requests. The polling thread keeps running until onStop.
        if (mapProvider != null) {
            mapProvider.onPause();
        }
        unregisterSettingsChangeReceiver();
        map_view_state = false;
        Log.d("MenuLocation","onPause");
    }
    
    @Override
    public void onStop() {
        super.onStop();
        map_view_state = false;
        // Ends the polling loop at its next check and drops the cached list, which makes onResume
        // start polling again.
        ShareData.thread_location_flag = false;
        listDeviceLastState = null;
        // 停止定位服务
        if (locationService != null) {
            locationService.stopLocation();
        }
        Log.d("MenuLocation","onStop");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only answers to this fragment's location request code. On a grant, location
        // starts and the marker is drawn; on a denial, updateCurrentLocationMarker hides the
        // marker and the button.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                Log.d("MenuLocation", "Location permission granted");
                if (locationService != null) {
                    locationService.startLocation();
                    updateCurrentLocationMarker();
                }
            } else {
                Log.w("MenuLocation", "Location permission denied");
                updateCurrentLocationMarker();
            }
        }
    }

    /**
     * Draws the cached list only while the view is live and a provider exists. The map is fitted
     * to all located devices once, while isCreate_flag is set.
     */
    private void setData2View() {
        if(!map_view_state){
            return;
        }
        if(listDeviceLastState == null) {
            return;
        }
        if (mapProvider == null) {
            return;
        }

        //将车辆所有状态显示到地图上
        mapProvider.drawDevicePoints(listDeviceLastState, m_context, 0f);

        Log.d("isCreate_flag",isCreate_flag + ",size:" + listDeviceLastState.size());
        if(isCreate_flag){
            // The points go through backendBd09ListToMapLatLng, which skips devices without a
            // position and picks the coordinate pair suited to the provider.
            mapProvider.fitToPoints(backendBd09ListToMapLatLng(listDeviceLastState));
            isCreate_flag = false;
            Log.d("setPointsInCenter", String.valueOf(listDeviceLastState.size()));
        }
    }

    @Override
    public void onDestroy() {
        // Releases everything this fragment owns. activeInstance is cleared only if it still
        // points here, so a newer fragment that has already taken over stays reachable.
        map_view_state = false;
        ShareData.thread_location_flag = false;
        listDeviceLastState = null;
        if (mapProvider != null) {
            mapProvider.onDestroy();
            mapProvider = null;
        }
        unregisterSettingsChangeReceiver();
        
        if (locationService != null) {
            locationService.destroy();
            locationService = null;
        }
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the session values that onCreateView restores when saveFlag is true.
        super.onSaveInstanceState(outState);
        Log.d("MenuLocation","onSaveInstanceState");
        outState.putBoolean("saveFlag",true);
        outState.putString("mUserID",ShareData.UserID);
        outState.putString("goDetailMapEID",ShareData.goDetailMapEID);
        outState.putString("UserPhone",ShareData.UserPhone);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("MenuLocation","onViewStateRestored");
    }

    // ===== 网络请求方法 =====

    /**
     * 定期获取车辆地图状态数据
     */
    private void getDataByHttp() {
        // The shared flag is set before the thread starts, so the loop's first check passes.
        ShareData.thread_location_flag = true;

        //重启新线程需要 ShareData.thread_location_flag = false;
        thread_getDataByHttp = new Thread(new Runnable() {
            @Override
            public void run() {
                timeCount = 1;
                // Each pass takes about one second. The loop exits when the flag is cleared or
                // when a newer thread has replaced thread_getDataByHttp.
                while (ShareData.thread_location_flag && thread_getDataByHttp == Thread.currentThread())
                {
                    // A list request runs on ticks where timeCount is 1, i.e. once every ten
                    // ticks; the time the request takes adds to the period.
                    if(timeCount == 1) {
                        String urlStr = "api/user/getDevicesLastState?userId=" + mUserID + "&phone=" + ShareData.UserPhone;
                        // The user id and the phone go in the query string of the list request.
                        String result = httpHelper.HttpGet(urlStr);

                        Log.d("urlStr", urlStr);
                        JSONObject object = null;

                        try {
                            // A reply that does not parse as expected throws JSONException, which
                            // is only printed: no message is sent, and the next request comes ten
                            // ticks later.
                            object = new JSONObject(result);
                            Integer code = object.getInt("code");
                            Log.d("loca get json", "code:" + code);
                            if(code == 1) {
                                JSONArray array = object.getJSONArray("data");
                                Log.d("data", "code:" + code + ",data:" + array.length());
                                // A fresh list replaces the shared one, and the main thread reads
                                // it when message 200 arrives.
                                listDeviceLastState = new ArrayList<>();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject zhuJsonObject = (JSONObject) array.get(i);
                                    String eidStr = zhuJsonObject.getString("eid");
                                    Log.d("eid" + "(" + i + ")", eidStr);

                                    DrawPointInfoModel pointInfo = new DrawPointInfoModel();
                                    // The required fields use getString, so one device that lacks
                                    // any of them aborts the whole list through JSONException. The
                                    // lat84/lon84 pair and protocol are optional and get defaults.
                                    pointInfo.eid = zhuJsonObject.getString("eid");
                                    pointInfo.imei = zhuJsonObject.getString("imei");
                                    pointInfo.name = zhuJsonObject.getString("name");
                                    pointInfo.type = zhuJsonObject.getString("type");
                                    pointInfo.acc_state = zhuJsonObject.getString("acc_state");
                                    pointInfo.online = zhuJsonObject.getString("online");
                                    pointInfo.lon = zhuJsonObject.getString("lon");
                                    pointInfo.lat = zhuJsonObject.getString("lat");
                                    pointInfo.lon84 = zhuJsonObject.optString("lon84", "");
                                    pointInfo.lat84 = zhuJsonObject.optString("lat84", "");
                                    pointInfo.protocol = zhuJsonObject.optString("protocol", "0");

                                    // Stops filling the list when polling has been stopped in the
                                    // meantime; the partial list is still posted with code 200.
                                    if (listDeviceLastState != null && ShareData.thread_location_flag) {
                                        listDeviceLastState.add(pointInfo);
                                    } else {
                                        break;
                                    }
                                }
                                Log.d("loca", "成功");
                                Message msg = Message.obtain();
                                msg.what = 200;//标识
                                // Code 200 is posted even for an empty data array; setData2View
                                // then draws no points and may fit to an empty list.
                                mHttpHandler.sendMessage(msg);
                            } else {
                                Log.d("loca", "失败");
                                Message msg = Message.obtain();
                                msg.what = 100;//标识
                                mHttpHandler.sendMessage(msg);
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Log.d("timeCount","timeCount: " + timeCount);
                    // Tick message for the countdown, sent on every pass whether or not a request
                    // ran.
                    Message msg = Message.obtain();
                    msg.what = 5000;
                    msg.obj = null;
                    mHttpHandler.sendMessage(msg);
                    timeCount++;
                    // Wraps 10 back to 1, so the values run 1 to 10 and a request fires on every
                    // tenth tick.
                    if(timeCount > 10){
                        timeCount = 1;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread_getDataByHttp.start();
    }

    /**
     * 获取单个车辆的详细信息
     * @param dev_eid 车辆EID标识
     */
    static void getBtmDetailsDataByHttp(String dev_eid){
        // Returns without a request while the view is not live, and for a null or empty eid.
        if(!map_view_state){
            return;
        }
        if(dev_eid == null || "".equals(dev_eid)) {
            Log.d("getBtmDetailsDataByHttp", "eid=null");
            return;
        }
        final String eid = dev_eid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The eid and the user id are joined with a | into the single eid parameter.
                String urlStr = "api/user/getDeviceLastState?eid=" + eid + "|" + ShareData.UserID;
                String result = HttpHelper.HttpGetStatic(urlStr);

                Log.d("urlStr", urlStr);
                try {
                    // Only a parsed reply with code 1 is posted as 2000, with the model attached.
                    // A null result, any other code or malformed JSON is posted as 1000.
                    Gson gson = new Gson();
                    LocationDetailsResponseModel parsed = gson.fromJson(result, LocationDetailsResponseModel.class);
                    if (parsed != null && parsed.code == 1) {
                        Log.d("detail", "成功");
                        //标记UI，显示已经获取到了的状态
                        Message msg = Message.obtain();
                        msg.what = 2000;//标识
                        msg.obj = parsed;
                        mHttpHandler.sendMessage(msg);
                    } else {
                        Log.d("detail", "失败");
                        Message msg = Message.obtain();
                        msg.what = 1000;//标识
                        mHttpHandler.sendMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d("detail", "失败");
                    Message msg = Message.obtain();
                    msg.what = 1000;//标识
                    mHttpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 将地图中心设置到指定车辆位置
     */
    private void setBtmDetailsMapCenter() {
        // Centres the map at zoom 19 on the reply's position, only when the backend pair is
        // present and not -1. resolvePointForCurrentMap decides which coordinate pair the provider
        // gets.
        if (!map_view_state) {
            return;
        }
        if (mapProvider == null) {
            return;
        }
        //移动到车辆所在位置前，检测responseModel的经纬度数据有效
        if(responseModel != null && responseModel.data != null) {
            if (responseModel.data.lon != null && responseModel.data.lat != null
                    && !"-1".equals(responseModel.data.lon) && !"-1".equals(responseModel.data.lat)) {
                Log.d("map", "setCenter1,lon:" + responseModel.data.lon + ",lat:" + responseModel.data.lat);
                MapLatLng latLng = resolvePointForCurrentMap(responseModel.data.lat, responseModel.data.lon, responseModel.data.lat84, responseModel.data.lon84);

                mapProvider.setCenter(latLng, 19f);

                Log.d("map", "setCenter2,lon:" + responseModel.data.lon + ",lat:" + responseModel.data.lat);
            }
        }
    }

    /**
     * Returns ShareData.default_latlon in place of a null conversion result.
     */
    private MapLatLng backendBd09ToMapLatLng(String lat, String lon) {
        MapLatLng latLng = CoordConverter.backendBd09ToMapLatLng(lat, lon);
        return latLng == null ? ShareData.default_latlon : latLng;
    }

    /**
     * Returns null for null, blank, "-1", "0" and any text that is not a number; " 22.5 " gives
     * 22.5. Only the exact string "0" is rejected, so "0.0" parses to 0.0.
     */
    private Double parseValidCoordinate(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if ("".equals(trimmed) || "-1".equals(trimmed) || "0".equals(trimmed)) {
            return null;
        }
        try {
            return Double.parseDouble(trimmed);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * Uses the lat84/lon84 pair as it is only for a MapProviderType.GOOGLE provider, and only when
     * both values are valid; every other case converts the backend lat/lon pair. Example: a GOOGLE
     * provider with lat84 "-1" falls back to converting lat/lon.
     */
    private MapLatLng resolvePointForCurrentMap(String bdLat, String bdLon, String lat84, String lon84) {
        boolean useWgs = mapProvider != null && mapProvider.getProviderType() == MapProviderType.GOOGLE;
        if (useWgs) {
            Double parsedLat84 = parseValidCoordinate(lat84);
            Double parsedLon84 = parseValidCoordinate(lon84);
            if (parsedLat84 != null && parsedLon84 != null) {
                return new MapLatLng(parsedLat84.doubleValue(), parsedLon84.doubleValue());
            }
        }
        return backendBd09ToMapLatLng(bdLat, bdLon);
    }

    /**
     * Keeps only devices whose backend pair is non-null and, after trimming, not empty, -1 or 0;
     * null or empty input gives an empty list.
     */
    private List<MapLatLng> backendBd09ListToMapLatLng(List<DrawPointInfoModel> pointList) {
        List<MapLatLng> latLngList = new ArrayList<>();
        if (pointList == null || pointList.isEmpty()) {
            return latLngList;
        }
        for (DrawPointInfoModel pointInfo : pointList) {
            if (pointInfo == null || pointInfo.lat == null || pointInfo.lon == null) {
                continue;
            }
            String latStr = pointInfo.lat.trim();
            String lonStr = pointInfo.lon.trim();
            if (!"".equals(latStr) && !"".equals(lonStr)
                    && !"-1".equals(latStr) && !"-1".equals(lonStr)
                    && !"0".equals(latStr) && !"0".equals(lonStr)) {
                latLngList.add(resolvePointForCurrentMap(latStr, lonStr, pointInfo.lat84, pointInfo.lon84));
            }
        }
        return latLngList;
    }

    /**
     * Applies the same invalid-value rule as the click handler, then fetches on a worker thread.
     * The result is stored in responseAddressModel and signalled with 4000 on success or 3000 on
     * failure.
     */
    private void getAddressByHttp(String lon, String lat) {
        if(lon == null || lat == null){
            Log.w("address", "Skip address query because lon/lat is null");
            return;
        }
        String requestLon = lon.trim();
        String requestLat = lat.trim();
        if("".equals(requestLon) || "".equals(requestLat) || "-1".equals(requestLon) || "-1".equals(requestLat)
                || "0".equals(requestLon) || "0".equals(requestLat)){
            Log.w("address", "Skip address query because lon/lat is invalid");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/user/getAddress?lon=" + requestLon + "&lat=" + requestLat;
                String result = HttpHelper.HttpGetStatic(urlStr);

                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    responseAddressModel = new CheckAddressResponseModel();
                    responseAddressModel = gson.fromJson(result, CheckAddressResponseModel.class);
                    if (responseAddressModel != null && responseAddressModel.code == 1 && responseAddressModel.data != null) {
                        Log.d("address", "成功");
                        Message msg = Message.obtain();
                        msg.what = 4000;//标识
                        mHttpHandler.sendMessage(msg);
                    } else {
                        Log.d("address", "失败");
                        Message msg = Message.obtain();
                        msg.what = 3000;//标识
                        mHttpHandler.sendMessage(msg);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d("address", "失败");
                    Message msg = Message.obtain();
                    msg.what = 3000;//标识
                    mHttpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // ===== 事件处理方法 =====

    @Override
    public void onClick(View v) {
        // 处理点击事件（底部面板按钮需要设备详情数据）
        int viewId = v.getId();
        // Buttons that act on the shown device need detail data and are ignored until a detail
        // reply has been accepted.
        boolean needBikeData = viewId == R.id.rela_huifang
                || viewId == R.id.rela_genzong
                || viewId == R.id.rela_daohang
                || viewId == R.id.rela_zhiling
                || viewId == R.id.rela_xiangqing
                || viewId == R.id.tv_dev_address;
        if(needBikeData && (responseModel == null || responseModel.data == null)){
            Log.w("map", "Ignore click because responseModel data is null, viewId=" + viewId);
            return;
        }

        switch (v.getId())
        {
            case R.id.iv_details_hide:
                Log.d("map","隐藏");
                hide_bottom_device_details();
                break;
            case R.id.re_layout_locate_current:
                Log.d("map","定位到当前位置 click");
                // 处理"定位到当前位置"按钮点击
                if (locationService != null && !locationService.hasLocationPermission()) {
                    break;
                }
                if (locationService != null) {
                    MapLatLng currentLocation = locationService.getLastKnownLocation();
                    if (currentLocation != null) {
                        if (mapProvider != null) {
                            mapProvider.showCurrentLocationMarker(currentLocation);
                            mapProvider.locateToCurrentLocation();
                        }
                    } else {
                        locationService.startLocation();
                        Toast.makeText(getContext(), getString(R.string.locating), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.re_layout_satellite: // 处理卫星图开关
                Log.d("map","卫星click");
                show_satellite_flag = !show_satellite_flag;//置反
                if(show_satellite_flag)
                {
                    if (mapProvider != null) {
                        mapProvider.setSatelliteEnabled(true);
                    }
                    iv_satellite_icon.setBackgroundResource(R.mipmap.satellite_icon_green); // 图标变为绿色（激活）
                }else {
                    if (mapProvider != null) {
                        mapProvider.setSatelliteEnabled(false);
                    }
                    iv_satellite_icon.setBackgroundResource(R.mipmap.satellite_icon_gray); // 图标变为灰色（未激活）
                }
                break;
            case R.id.rela_daohang:
                Log.d("map","导航");
                // Two URIs are built: the first carries the backend lat/lon pair, the second
                // carries the lat84/lon84 pair marked as wgs84.
                String uriBaiduStr = "baidumap://map/geocoder?location=" +
                        responseModel.data.lat + "," + responseModel.data.lon +
                        "&zoom=18&src=andr.example.gpsapp";
                String uriGaodeStr = "androidamap://viewReGeo?sourceApplication=gpsapp" +
                        "&lat=" + responseModel.data.lat84 +
                        "&lon=" + responseModel.data.lon84 +
                        "&coordinate=wgs84&dev=1";
                String lon84 = responseModel.data.lon84;
                String lat84 = responseModel.data.lat84;
                String lon = responseModel.data.lon;
                String lat = responseModel.data.lat;

                //navigation
                try{
                    // The lat84/lon84 URI is tried first, and the backend-pair URI is used only
                    // when starting the first activity throws, for example when no app handles it.
                    // When the lat84 pair is null or -1, the not-located toast is shown without
                    // trying the other URI.
                    if(lon84 != null && lat84 != null && !"-1".equals(lon84) && !"-1".equals(lat84))
                    {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(uriGaodeStr));
                        startActivity(intent);
                        Log.d("daohang","uriBaiduStr:" + uriBaiduStr);
                    }else {
                        Toast.makeText(getContext(), getString(R.string.device_not_located), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ex) {
                    try {
                        if (lon != null && lat != null && !"-1".equals(lon) && !"-1".equals(lat)) {
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(uriBaiduStr));
                            startActivity(intent);
                            Log.d("daohang", "uriBaiduStr:" + uriBaiduStr);
                        } else {
                            Toast.makeText(getContext(), getString(R.string.device_not_located), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex2) {
                        Toast.makeText(getContext(), getString(R.string.install_map_app_required), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.rela_genzong:
                Log.d("map","跟踪");
                // rela_genzong, rela_huifang, rela_xiangqing and rela_zhiling each set
                // ShareData.UserEID from the shown device, when its eid is non-empty, before
                // starting their activity.
                if(responseModel.data.eid != null && !"".equals(responseModel.data.eid)) {
                    ShareData.UserEID = responseModel.data.eid;
                }
                Intent i = new Intent(getContext(), Location_Details_Activity.class);
                startActivity(i);
                break;
            case R.id.rela_huifang:
                Log.d("map","回放");
                if(responseModel.data.eid != null && !"".equals(responseModel.data.eid)) {
                    ShareData.UserEID = responseModel.data.eid;
                }
                Intent i_huifang = new Intent(getContext(), TrackActivity.class);
                i_huifang.putExtra("imei", responseModel.data.imei);
                i_huifang.putExtra("eid", responseModel.data.eid);
                i_huifang.putExtra("name", responseModel.data.name);
                startActivity(i_huifang);
                break;
            case R.id.rela_xiangqing:
                Log.d("map","详情");
                if(responseModel.data.eid != null && !"".equals(responseModel.data.eid)) {
                    ShareData.UserEID = responseModel.data.eid;
                }
                String cid = responseModel.data.cid;
                String gName = responseModel.data.group_name;
                Intent i_baseinfo = new Intent(getContext(), Device_Details_BaseInfo_Activity.class);
                i_baseinfo.putExtra("gName", gName);
                i_baseinfo.putExtra("cid", cid);
                Log.d("map", "gName:" + gName + ",cid:" + cid);
                startActivity(i_baseinfo);
                break;
            case R.id.rela_zhiling:
                Log.d("map","指令");
                // Commands are blocked while standbyState is 1, the value that message 2000
                // derived from the cycle string and the clock.
                if(standbyState == 1){
                    Toast.makeText(getContext(), getString(R.string.cmd_blocked_powered_off), Toast.LENGTH_SHORT).show();
                    return;
                }
                if(responseModel.data.eid != null && !"".equals(responseModel.data.eid)) {
                    ShareData.UserEID = responseModel.data.eid;
                }
                Intent i_commands = new Intent(getContext(), CommandsActivity.class);
                i_commands.putExtra("imei", responseModel.data.imei);
                i_commands.putExtra("eid", responseModel.data.eid);
                i_commands.putExtra("name", responseModel.data.name);
                i_commands.putExtra("dev_phone",responseModel.data.dev_phone);
                i_commands.putExtra("use_type",responseModel.data.use_type);
                i_commands.putExtra("standby_cycle_time",responseModel.data.standby_cycle_time);
                i_commands.putExtra("protocol", responseModel.data.protocol);
                startActivity(i_commands);
                break;
            case R.id.tv_dev_address:
                Log.d("map", "查看地址");
                // The address is requested only while the line still shows its title. Once an
                // address has replaced the title, taps do nothing until the next detail reply
                // restores it.
                if(!getString(R.string.check_address_title).equals(tv_dev_address.getText().toString())){
                    Log.d("details", "查看地址click nodo");
                    return;
                }
                if(responseModel == null || responseModel.data == null){
                    Log.w("details", "Skip address query because responseModel data is null");
                    break;
                }
                Log.d("details", "查看地址click");
                // Same validity rule as getAddressByHttp: null, empty, -1 or 0 in either value
                // shows the not-located toast.
                if(responseModel.data.lon != null && responseModel.data.lat != null) {
                    String lon_bd = responseModel.data.lon.trim();
                    String lat_bd = responseModel.data.lat.trim();

                    if (!"".equals(lon_bd) && !"".equals(lat_bd) && !("-1".equals(lon_bd)) && !("-1".equals(lat_bd))
                            && !("0".equals(lon_bd)) && !("0".equals(lat_bd))) {
                        getAddressByHttp(lon_bd, lat_bd);
                    } else {
                        Toast.makeText(getContext(), getString(R.string.device_not_located), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(getContext(),getString(R.string.device_not_located),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Reads the show_my_location preference, which defaults to false; with no attached context the
     * method answers true.
     */
    private boolean isShowMyLocationEnabled() {
        if(getContext() == null){
            return true;
        }
        return getContext().getSharedPreferences("show_my_location", Context.MODE_PRIVATE)
                .getBoolean("show_my_location", false);//默认为false，即不显示
    }

    /**
     * 更新"至我位置"标记显示
     */
    private void updateCurrentLocationMarker() {
        // Needs both the provider and the location service. After that, the locate button and the
        // marker follow one condition: the setting is on and permission is granted.
        if (mapProvider == null || locationService == null) {
            return;
        }

        boolean shouldShow = isShowMyLocationEnabled() && locationService.hasLocationPermission();
        if (re_layout_locate_current != null) {
            re_layout_locate_current.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
        
        if (shouldShow) {
            // With no last known location the marker is left as it was; the location callbacks
            // draw it once a fix arrives while the setting is on.
            MapLatLng currentLocation = locationService.getLastKnownLocation();
            if (currentLocation != null) {
                Log.d("MenuLocation", "Show my location enabled: lat=" + currentLocation.getLatitude() + ", lon=" + currentLocation.getLongitude());
                mapProvider.showCurrentLocationMarker(currentLocation);
            } else {
                Log.w("MenuLocation", "Show my location enabled but no last known location");
            }
        } else {
            Log.d("MenuLocation", "Show my location disabled, hiding marker");
            mapProvider.hideCurrentLocationMarker();
        }
    }

    /**
     * Shows a label for each known provider type, and clears the label for null or any other type.
     */
    private void updateMapProviderLabel() {
        if (tv_map_provider == null || mapProvider == null) {
            return;
        }
        MapProviderType providerType = mapProvider.getProviderType();
        if (providerType == null) {
            tv_map_provider.setText("");
            return;
        }
        switch (providerType) {
            case BAIDU:
                tv_map_provider.setText(getString(R.string.map_provider_baidu_label));
                break;
            case GAODE:
                tv_map_provider.setText(getString(R.string.map_provider_gaode_label));
                break;
            case TENCENT:
                tv_map_provider.setText(getString(R.string.map_provider_tencent_label));
                break;
            case GOOGLE:
                tv_map_provider.setText(getString(R.string.map_provider_google_label));
                break;
            default:
                tv_map_provider.setText("");
                break;
        }
    }
}
