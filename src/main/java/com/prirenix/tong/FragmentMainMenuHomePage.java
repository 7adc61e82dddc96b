/*
 * Drives the vehicle home screen: it shows the selected device's latest state as icons, text and a
 * map point, lets the user switch devices, and sends control commands over BLE, MQTT or HTTP.
 * Worker threads fetch JSON with HttpHelper and Gson and post numbered messages through
 * setHandlerValue to httpHandler, whose switch applies the results to the views on the main
 * thread. A command goes through sendCmd, which picks a channel, records lastSendCmd and starts a
 * watchdog of about 10 seconds; the MQTT callback, the HTTP state poll or handler code 900 set
 * isSendSuccessFlag and out_overTimeHpThread, and the watchdog then posts 600 on success or 500 on
 * timeout. Much of the state is static and shared with MyBLEService and MyMqttService, which is
 * why clearStaticData resets it and setHandlerValue drops messages once the handler is gone.
 * onCreateView has to run first, since onViewCreated and onResume use the views and command table
 * it sets up.
 */
package com.prirenix.tong;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.DeviceDropDownListAdapter;
import com.prirenix.tong.common.ApiCmd;
import com.prirenix.tong.common.BleCmd;
import com.prirenix.tong.common.CommonHelper;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.CmdInfo;
import com.prirenix.tong.model.DeviceListInfoModel;
import com.prirenix.tong.model.DeviceParameterResponseDataModel;
import com.prirenix.tong.model.DeviceParameterResponseModel;
import com.prirenix.tong.model.DevicesLastStateResponseModel;
import com.prirenix.tong.model.DevicesMsgListResponseModel;
import com.prirenix.tong.service.MyBLEService;
import com.prirenix.tong.service.MyMqttService;
import com.prirenix.tong.utils.BitmapUtil;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.MapViewType;
import com.prirenix.tong.view.SlideRightViewDragHelper;
import com.zyq.easypermission.EasyPermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The fragment is its own click listener; the icon and label views all land in onClick, which
 * dispatches on the view id.
 */
public class FragmentMainMenuHomePage extends Fragment implements View.OnClickListener {
    ImageView noticeImageView;
    ImageView iv_down_array_devlist, iv_soc, iv_gsmLevel, iv_gpsLevel, iv_search, iv_seat;
    TextView tv_device_name, tv_car_icon, tv_search, tv_seat, tv_lost, tv_soc, tv_enduMileage;
    /**
     * Device id used by the last-state request, HTTP commands and MQTT publish and subscribe; it
     * keeps "first" until a saved or chosen eid replaces it, and clearStaticData puts "first"
     * back.
     */
    public static String mEID = "first";
    /**
     * Static so the static setBtnView and setAccSwitchView can update them; each onCreateView
     * points them at the newly inflated views.
     */
    public static ImageView iv_defence, iv_lost, iv_ble;
    public static LinearLayout linOpen, linClose;

    SwipeRefreshLayout swipe_refresh;
    /**
     * Static handler created in onViewCreated; it is null before that and after clearStaticData,
     * and setHandlerValue then drops every message.
     */
    static Handler httpHandler;
    /**
     * Application context, taken from the fragment or, failing that, from the inflated view.
     */
    Context m_context;

    HttpHelper httpHelper = new HttpHelper();
    /**
     * Device list paging: 1000 per page from page 1; onResume resets the index to 1, and case 300
     * clears the list only when the index is 1.
     */
    int m_pageSize = 1000, m_pageIndex = 1;
    /**
     * Busy flag for getDeviceListDataByHttp so only one list request runs; cases 300 and 400 and
     * onResume clear it.
     */
    boolean doIngHttp = false;
    /**
     * Written by the params worker thread and read on the main thread by case 1010, which is
     * posted only after the write.
     */
    DeviceParameterResponseDataModel paramsData;
    /**
     * Replaced by every getDataByHttp run; case 200 renders whatever it holds when the message is
     * handled, including when posted from sendCmdByHttp.
     */
    DevicesLastStateResponseModel lastStateResponseModel = new DevicesLastStateResponseModel();

    /**
     * Latest fragment instance; case 55662 uses it to repaint the fragment's view.
     */
    public static Fragment homepageThis;
    boolean isCreate_flag = false;
    /**
     * The progress bar also serves as the busy gate: sendCmd and the BLE icon do nothing while it
     * is VISIBLE, and the handler hides it when a command ends.
     */
    public static ProgressBar progress;
    RecyclerView recycleView_device_list;
    /**
     * Index of the chosen device in the dropdown, saved as the "pos" string in the cur_device
     * preferences.
     */
    private int recyDeviceListSelectPos = 0;
    List<DeviceListInfoModel> deviceList = new ArrayList<>();
    /**
     * Command table built by initCmdInfo; the index fields below must follow the order of its add
     * calls.
     */
    static List<CmdInfo> cmdInfoList;
    public static int cmdIndexAccOn, cmdIndexAccOff, cmdIndexDefenceOn, cmdIndexDefenceOff, cmdIndexSearch, cmdIndexLostModeOn, cmdIndexLostModeOff, cmdIndexSeatOn, cmdIndexVerificatRequest, cmdIndexVerificatSuccess, cmdIndexVerificatFail, cmdIndexBleSensing;
    private IMapProvider mapProvider = null;
    public String mUserID = "";
    public String mName = "";
    View loca_MapView = null;
    SlideRightViewDragHelper dragHelper = null;
    /**
     * True while the device dropdown is showing; tv_device_name clicks toggle it.
     */
    boolean mDeviceExpandState = false;

    Thread thread_recvTemplateUpdateData = null;
    /**
     * Run flag of the update-polling loop started in onResume; onStop sets it false.
     */
    boolean thread_TemplateUpdateData_run_flag = false;

    Thread thread_recvTemplateAlarm = null;
    /**
     * Run flag of the alarm-polling loop started in onResume; onStop sets it false.
     */
    boolean thread_TemplateAlarm_run_flag = false;

    Thread thread_getDataByHttp = null;

    DeviceDropDownListAdapter devListAdapter = null;
    private SharedPreferences mSpCurrentDevice = null;
    private SharedPreferences.Editor mSpCurrentDeviceEdit = null;
    /**
     * Command last sent on the chosen channel; the MQTT callback compares incoming payloads with
     * it.
     */
    public static String lastSendCmd = "";
    /**
     * Set true when a reply confirms the command; the watchdog checks it every 100 ms to end its
     * wait early.
     */
    public static volatile boolean out_overTimeHpThread;
    /**
     * Read by the watchdog after its wait: still false means the command timed out and code 500 is
     * posted.
     */
    public static volatile boolean isSendSuccessFlag = false; //判断是否发送成功

    private final static String Tag = "homepage";
    /**
     * Set true on each resume and false once case 200 has rendered a reply.
     */
    boolean isFirstRecvByHttp = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getContext() != null) {
            // Application context outlives this fragment; if the fragment has no context yet, the
            // inflated view's context is used below.
            m_context = getContext().getApplicationContext();
        }
        if (getActivity() != null) {
            // The permission helper is initialised with the application before any permission
            // request can come from this screen.
            EasyPermissionHelper.getInstance().init(getActivity().getApplication());
        }
        Log.d(Tag, "homepage onCreateView, ble_connected:" + MyBLEService.ble_connected);
        View view_homepage = inflater.inflate(R.layout.fragment_main_menu_homepage, container, false);
        if (m_context == null) {
            if (view_homepage.getContext() != null) {
                m_context = view_homepage.getContext().getApplicationContext();
            }
        }
        // Preferences are opened from the activity when attached, otherwise from the inflated
        // view's context.
        Context onCreateViewCtx = getActivity() != null ? getActivity() : view_homepage.getContext();
        // "bInfo" holds the BLE fields b1 to b5 that case 200 writes, so ShareData has the last
        // stored values before the first server reply arrives.
        mSpBleHp = onCreateViewCtx.getSharedPreferences("bInfo", Context.MODE_PRIVATE);
        ShareData.mBleMac = mSpBleHp.getString("b1", "");
        ShareData.mBlePwd = mSpBleHp.getString("b2", "");
        ShareData.mBleAes = mSpBleHp.getString("b3", "");
        ShareData.mBleName = mSpBleHp.getString("b4", "");
        ShareData.UserIMEI = mSpBleHp.getString("b5", "");
        Log.d("ble", "mac:" + ShareData.mBleMac + ",name:" + ShareData.mBleName + ",imei:" + ShareData.UserIMEI);

        if (savedInstanceState != null) { //saveInstanceState:Activity被系统杀死时保存当前的状态
            boolean isSave = savedInstanceState.getBoolean("saveFlag");
            if (isSave) { //恢复之前的状态
                // Restores only when onSaveInstanceState wrote saveFlag; the values go back into
                // ShareData because onViewCreated copies the user id from there.
                ShareData.UserID = savedInstanceState.getString("mUserID");
                mUserID = ShareData.UserID;
                ShareData.UserPhone = savedInstanceState.getString("UserPhone");
                ShareData.UserName = savedInstanceState.getString("UserName");
            }
        }

        swipe_refresh = view_homepage.findViewById(R.id.swipe_refresh);
        progress = view_homepage.findViewById(R.id.progress);

        loca_MapView = view_homepage.findViewById(R.id.hompage_location_mapview);
        tv_car_icon = view_homepage.findViewById(R.id.tv_car_icon);
        //gsm,gps信号
        iv_gsmLevel = view_homepage.findViewById(R.id.iv_gsmLevel);
        iv_gpsLevel = view_homepage.findViewById(R.id.iv_gpsLevel);

        //设防
        iv_defence = view_homepage.findViewById(R.id.iv_defence);

        //寻车
        iv_search = view_homepage.findViewById(R.id.iv_search);
        tv_search = view_homepage.findViewById(R.id.tv_search);

        //坐垫
        iv_seat = view_homepage.findViewById(R.id.iv_seat);
        tv_seat = view_homepage.findViewById(R.id.tv_seat);

        //遗失
        iv_lost = view_homepage.findViewById(R.id.iv_lost);
        tv_lost = view_homepage.findViewById(R.id.tv_lost);

        noticeImageView = view_homepage.findViewById(R.id.noticeImageView);

        //选择车辆
        tv_device_name = view_homepage.findViewById(R.id.tv_device_name);
        tv_soc = view_homepage.findViewById(R.id.tv_soc);
        iv_soc = view_homepage.findViewById(R.id.iv_soc);
        tv_enduMileage = view_homepage.findViewById(R.id.tv_enduMileage);
        recycleView_device_list = view_homepage.findViewById(R.id.recycleView_device_list);

        //蓝牙
        iv_ble = view_homepage.findViewById(R.id.iv_ble);

        iv_down_array_devlist = view_homepage.findViewById(R.id.iv_down_array_devlist);

        // All of these route to onClick, which tells them apart by view id.
        tv_car_icon.setOnClickListener(this::onClick);
        tv_device_name.setOnClickListener(this::onClick);
        noticeImageView.setOnClickListener(this::onClick);
        iv_defence.setOnClickListener(this::onClick);
        iv_search.setOnClickListener(this::onClick);
        tv_search.setOnClickListener(this::onClick);
        iv_seat.setOnClickListener(this::onClick);
        tv_seat.setOnClickListener(this::onClick);
        iv_lost.setOnClickListener(this::onClick);
        tv_lost.setOnClickListener(this::onClick);
        iv_ble.setOnClickListener(this::onClick);
        iv_down_array_devlist.setOnClickListener(this::onClick);

        homepageThis = this;

        // 初始化状态信息
        initCmdInfo();

        Context appCtx = getContext();
        Context onCreateViewOwnerCtx = getContext();
        // "cur_device" holds eid, name and pos as written by the device picker; an empty value
        // keeps the current default, so with nothing saved mEID stays "first".
        SharedPreferences current_device = appCtx.getSharedPreferences("cur_device", Context.MODE_PRIVATE);
        mSpCurrentDevice = current_device;
        String preEid = current_device.getString("eid", "");
        String preName = current_device.getString("name", "");
        String prePos = current_device.getString("pos", "");
        Log.d("pre_eid", "pre eid:" + preEid + ",name:" + preName + ",pos:" + prePos);

        if (!"".equals(preEid)) {
            mEID = preEid;
            ShareData.UserEID = preEid;
        }
        if (!"".equals(preName)) {
            mName = preName;
        }
        if (!"".equals(prePos)) {
            // pos is always saved as the decimal text of an index by onItemClick.
            recyDeviceListSelectPos = Integer.parseInt(prePos);
        }
        Log.d("mEID", mEID);

        BitmapUtil.init();
        if (loca_MapView != null) {
            // 创建地图实现；为空时跳过地图初始化
            mapProvider = MapProviderFactory.create(getContext(), loca_MapView);
            // The factory may return null, in which case every map call in this class is skipped.
            if (mapProvider != null) {
                mapProvider.init(loca_MapView, getContext());
                // The map type is passed as the enum's ordinal.
                mapProvider.setMapViewType(MapViewType.MAP_MAIN_TYPE.ordinal());
                // Starts on the default location; case 200 draws the device once its last state
                // arrives.
                mapProvider.setCenter(defaultCenterToMapLatLng(),
                        0.0f);

                // Panning is turned off on this small map; a tap opens the location detail screen
                // instead.
                mapProvider.setScrollGesturesEnabled(false);
                mapProvider.setOnMapTapListener(() -> {
                    Log.d("click", "onMapTap click...");
                    Intent intent = new Intent(getContext(), Location_Details_Activity.class);
                    Log.d("my", "location details");
                    startActivity(intent);
                });

            }
        }

        // Exactly one of these two buttons is shown at a time, chosen by setAccSwitchView.
        linClose = view_homepage.findViewById(R.id.lin_close);
        linOpen = view_homepage.findViewById(R.id.lin_open);

        linOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("acc", "on click");
                // acc_out_en comes from the params or last-state reply; only "1" allows switching
                // ACC.
                if (!"1".equals(ShareData.acc_out_en)) {
                    Log.d("acc", "acc disable");
                    Toast.makeText(getContext(), getString(R.string.acc_output_disabled_configure), Toast.LENGTH_SHORT).show();
                    return;
                }
                // accStateStr is set before sending; the switch view changes only when case 600
                // confirms, and case 500 puts it back on timeout.
                if (accStateStr != null && accStateStr != "on") {
                    accStateStr = "on";
                    sendCmd(cmdIndexAccOn);   //acc on
                    Log.d("acc", "on");
                }
            }
        });

        linClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same enable check as the open button.
                if (!"1".equals(ShareData.acc_out_en)) {
                    Log.d("acc", "acc disable");
                    Toast.makeText(getContext(), getString(R.string.acc_output_disabled_configure), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the open button, off is sent regardless of the current accStateStr.
                accStateStr = "off";
                sendCmd(cmdIndexAccOff);
                Log.d("acc", "off");
            }
        });

        // Starts in the off layout until a last-state reply reports the real ACC state.
        setAccSwitchView(false);

        swipe_refresh.setColorSchemeResources(R.color.color_green);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.color_gray_bg);
        // Pull-to-refresh reloads the last state; case 100 or 200 stops the spinner.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh", "swipe_refresh");
                getDataByHttp();
            }
        });

        isCreate_flag = true;
        // At this point ShareData.UserEID may hold the eid just loaded from cur_device.
        getParamsDataByHttp(); //get params config data; interval，limit speed，ble sensing, acc out enable

        // Shows the connected icon when a BLE link already exists from earlier.
        if (MyBLEService.ble_connected) {
            iv_ble.setImageResource(R.mipmap.m_ble_connected);
        }

        Log.d("MenuLocation", "onCreateView");
        return view_homepage;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // saveFlag tells onCreateView that the bundle carries the user fields.
        super.onSaveInstanceState(outState);
        Log.d("MenuLocation", "onSaveInstanceState");
        outState.putBoolean("saveFlag", true);
        outState.putString("mUserID", ShareData.UserID);
        outState.putString("UserPhone", ShareData.UserPhone);
        outState.putString("UserName", ShareData.UserName);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("MenuLocation", "onViewStateRestored");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {//请求权限结果
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Activity activity = null;
        // The helper needs the host activity, which getContext returns while the fragment is
        // attached.
        activity = (Activity) getContext();
        EasyPermissionHelper.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the permission helper can finish flows that went through a settings screen.
        EasyPermissionHelper.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Each entry holds a label, a comma-separated payload, a BLE command generated by CommonHelper
     * and an API command; an empty string means no command on that channel. Runs on create, on
     * every resume and after every last-state reply, so the generated BLE commands are rebuilt
     * each time.
     */
    private void initCmdInfo() {
        cmdInfoList = new ArrayList<>();
        cmdInfoList.add(new CmdInfo("ACC开启", "49,30,9", CommonHelper.generage_ble_cmd(BleCmd.acc_on, 0, 0), ApiCmd.acc_on));
        cmdInfoList.add(new CmdInfo("ACC关闭", "49,30,8", CommonHelper.generage_ble_cmd(BleCmd.acc_off, 0, 0), ApiCmd.acc_off));

        cmdInfoList.add(new CmdInfo("设防", "49,30,1", CommonHelper.generage_ble_cmd(BleCmd.defence_on, 0, 0), ApiCmd.defence_on));
        cmdInfoList.add(new CmdInfo("解防", "49,30,2", CommonHelper.generage_ble_cmd(BleCmd.defence_off, 0, 0), ApiCmd.defence_off));
        // The search entry uses the last-location API command on HTTP devices.
        cmdInfoList.add(new CmdInfo("寻车", "49,25,2097152", CommonHelper.generage_ble_cmd(BleCmd.searching, 0, 0), ApiCmd.get_last_location));
        // Lost-mode entries get no generated BLE command, so sendCmd sends them over MQTT or HTTP
        // even with BLE connected.
        cmdInfoList.add(new CmdInfo("开丢车模式", "49,30,10", "", ApiCmd.lockMotor_on));
        cmdInfoList.add(new CmdInfo("关丢车模式", "49,30,11", "", ApiCmd.lockMotor_off));
        cmdInfoList.add(new CmdInfo("开坐垫", "49,30,12", CommonHelper.generage_ble_cmd(BleCmd.seat_on, 0, 0), ApiCmd.open_seat));
        // Verification and sensing entries have empty payload and API command, so without BLE
        // nothing is sent and the watchdog ends in 500.
        cmdInfoList.add(new CmdInfo("蓝牙鉴权请求", "", CommonHelper.generage_ble_cmd(BleCmd.verificat, 0, 0), ""));
        cmdInfoList.add(new CmdInfo("蓝牙鉴权成功", "", CommonHelper.generage_ble_cmd(BleCmd.verificat, 0x66, 0), ""));
        cmdInfoList.add(new CmdInfo(getString(R.string.ble_auth_failed), "", CommonHelper.generage_ble_cmd(BleCmd.verificat, 0x55, 0), ""));
        cmdInfoList.add(new CmdInfo(getString(R.string.ble_sense_success), "", CommonHelper.generage_ble_cmd(BleCmd.ble_sensing, 0, 0), ""));
        // These values are positions in cmdInfoList; adding or reordering entries means updating
        // them together.
        cmdIndexAccOn = 0;
        cmdIndexAccOff = 1;
        cmdIndexDefenceOn = 2;
        cmdIndexDefenceOff = 3;
        cmdIndexSearch = 4;
        cmdIndexLostModeOn = 5;
        cmdIndexLostModeOff = 6;
        cmdIndexSeatOn = 7;
        cmdIndexVerificatRequest = 8;
        cmdIndexVerificatSuccess = 9;
        cmdIndexVerificatFail = 10;
        cmdIndexBleSensing = 11;
    }

    /**
     * Index of the command in flight; the 500 and 600 cases decide what to show and which view to
     * change from it.
     */
    public static int cmdCurrentIndex = 0;

    /**
     * Sends one command from the table on one channel: BLE when connected, verified and available
     * for that command, otherwise MQTT or HTTP depending on ShareData.device_protocol. It then
     * starts the watchdog, whose 500 or 600 message ends the command in the handler.
     */
    public void sendCmd(int cmdIndex) {
        // Only one command at a time: a visible progress bar means the previous one has not been
        // answered or timed out yet.
        if (progress.getVisibility() == View.VISIBLE) {
            Log.d("progress", "doing");
            return;
        }
        progress.setVisibility(View.VISIBLE);
        Log.d("send", "out_overTimeHpThread:" + out_overTimeHpThread);
        cmdCurrentIndex = cmdIndex;
        // cmdInfoList is null after clearStaticData, and an index past its end sends nothing.
        if (cmdInfoList != null && cmdInfoList.size() > cmdCurrentIndex) {
            out_overTimeHpThread = false;
            // BLE is chosen only when a link exists and the entry has a BLE command.
            boolean overBle = MyBLEService.ble_connected && !"".equals(cmdInfoList.get(cmdCurrentIndex).cmd_ble);
            if (overBle) {
                // verify BLE authentication state
                if (cmdCurrentIndex != cmdIndexVerificatRequest && cmdCurrentIndex != cmdIndexVerificatSuccess && cmdCurrentIndex != cmdIndexVerificatFail) {
                    if (MyBLEService.ble_connected) {
                        if (!MyBLEService.verificatResult || !MyBLEService.VerificatSuccessFlag) {
                            MyBLEService.closeBLEService(); // close ble: the command goes over MQTT or HTTP
                            overBle = false;
                        }
                    }
                }
            }
            if (overBle) {
                //send by ble
                byte[] sendCmd = CommonHelper.hexStringToByteArray(cmdInfoList.get(cmdCurrentIndex).cmd_ble);
                lastSendCmd = cmdInfoList.get(cmdCurrentIndex).cmd_ble;
                MyBLEService.bleWriteData(sendCmd);
            } else {
                // Protocol "0", also the default case 200 sets when the server sends none,
                // publishes on MQTT for mEID; any other value uses the HTTP API.
                if ("0".equals(ShareData.device_protocol)) {
                    lastSendCmd = cmdInfoList.get(cmdCurrentIndex).cmd_mqtt;
                    // An empty payload skips the publish, but the watchdog still runs and reports
                    // a timeout.
                    if (!"".equals(lastSendCmd)) {
                        MyMqttService.mqttPublish(lastSendCmd, mEID);
                    }
                } else {
                    lastSendCmd = cmdInfoList.get(cmdCurrentIndex).cmd_api;
                    if (!"".equals(lastSendCmd)) {
                        sendCmdByHttp(lastSendCmd);
                    }
                }
            }
            Log.d("mqtt", "send cmd:" + lastSendCmd);
            // Cleared before the watchdog starts so a confirmation left over from the previous
            // command cannot count for this one.
            isSendSuccessFlag = false;
            OvertimeTask();
        }
    }

    /**
     * Watchdog: up to 100 rounds of 100 ms, about 10 seconds. If out_overTimeHpThread turns true
     * it posts 600 and stops; after the wait it posts 500 unless isSendSuccessFlag is set. The
     * flag is cleared again at the end so the next command starts clean.
     */
    private void OvertimeTask() {
        out_overTimeHpThread = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("overtime", "out_overTimeHpThread:" + out_overTimeHpThread);
                Log.d("overtime", "开始计时");
                int count = 100;
                while (count != 0) {
                    count--;
                    try {
                        Log.d("overtime", "count:" + count + ",out_overTimeThread:" + out_overTimeHpThread);
                        // Not yet confirmed: sleep 100 ms and check again.
                        if (!out_overTimeHpThread) {
                            Thread.sleep(100);
                            continue;
                        } else {
                            // Confirmed: report success once and leave the loop.
                            Message msg = Message.obtain();
                            msg.what = 600;
                            setHandlerValue(msg);
                        }
                        break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Log.d("overtime", "结束计时");
                // Every setter shown here sets isSendSuccessFlag with out_overTimeHpThread, so a
                // confirmed command gets 600 without a following 500.
                if (!isSendSuccessFlag) {
                    Log.d("overtime", "超时");
                    Message msg = Message.obtain();
                    msg.what = 500;
                    setHandlerValue(msg);
                }
                out_overTimeHpThread = false;
            }
        }).start();
    }


    /**
     * Tries to subscribe up to 10 times, 1 s apart, and gives up silently after about 10 s, so a
     * client that the MQTT service is still creating is waited for.
     */
    private void subNotify() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("mqtt", "subNotify");
                // Setting count to 0 after subscribing ends the loop; otherwise each round sleeps
                // 1 s and counts down.
                int count = 10;
                while (count != 0) {
                    if (MyMqttService.mqttIsConnected() && MyMqttService.mqClient != null && MyMqttService.mqClient.isConnected()) {
                        MyMqttService.mqttSubscribeNotify(mEID);
                        count = 0;
                    }
                    if (count > 0) {
                        count--;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Shows the button for the opposite action: with ACC on only the close button is visible, with
     * ACC off only the open button. accStateStr follows the shown state.
     */
    public static void setAccSwitchView(boolean acc_on_state) {
        if (acc_on_state) {
            linOpen.setVisibility(View.GONE);
            accStateStr = "on";
            linClose.setVisibility(View.VISIBLE);
            Log.d("slider", "acc on");
        } else {
            linOpen.setVisibility(View.VISIBLE);
            accStateStr = "off";
            linClose.setVisibility(View.GONE);
            Log.d("slider", "acc off");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("MenuLocation", "onViewCreated");

        Log.d("homepage", "homepage onViewCreated");

        // onCreateView may have restored ShareData.UserID from the saved bundle before this copy.
        mUserID = ShareData.UserID;
        Log.d("loca-userID", mUserID);

        // set handle
        httpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A detached fragment has no context for Toast or getString, so messages are
                // dropped.
                if (getContext() == null) {
                    return;
                }
                switch (msg.what) {
                    // 100: a request failed; only the refresh spinner is stopped.
                    case 100:
                        swipe_refresh.setRefreshing(false);
                        break;
                    // 200: renders the last-state reply, stores its BLE fields, switches the
                    // current device ids and protocol, subscribes for the device and may start
                    // BLE.
                    case 200: {
                        try {
                            // sendCmdByHttp also posts 200, and the model can be null after a
                            // failed parse, so a missing model only stops the spinner.
                            if (lastStateResponseModel == null || lastStateResponseModel.data == null) {
                                Log.w("lastData", "Skip render because lastStateResponseModel data is null");
                                swipe_refresh.setRefreshing(false);
                                break;
                            }
                            Log.d("lastData", "设备最新数据获取成功");
                            setBtnView(lastStateResponseModel.data.defence_state, lastStateResponseModel.data.acc_state, lastStateResponseModel.data.seat_state, lastStateResponseModel.data.lost_mode);
                            setGsmLevel(lastStateResponseModel.data.gsm_level);
                            setGpsLevel(lastStateResponseModel.data.gps_level);
                            setSocIcon(lastStateResponseModel.data.soc);
                            tv_soc.setText(lastStateResponseModel.data.soc + "%");
                            tv_enduMileage.setText(lastStateResponseModel.data.endu_mileage + "Km");
                            // Picks WGS84 or BD09 fields according to the map provider; null when
                            // neither pair is usable.
                            MapLatLng lastLatLon = resolvePointForCurrentMap(lastStateResponseModel.data.lat,
                                    lastStateResponseModel.data.lon,
                                    lastStateResponseModel.data.lat84,
                                    lastStateResponseModel.data.lon84);
                            // Draws the device at zoom 18.
                            if (lastLatLon != null && mapProvider != null)
                                mapProvider.drawPoint(lastLatLon, getContext(), 18.0f);

                            // The server's BLE fields replace those loaded from bInfo at creation.
                            ShareData.mBleMac = lastStateResponseModel.data.ble_mac;
                            ShareData.mBlePwd = lastStateResponseModel.data.ble_pwd;
                            ShareData.mBleAes = lastStateResponseModel.data.ble_aes;
                            ShareData.mBleName = lastStateResponseModel.data.ble_name;
                            ShareData.mHaveBle = lastStateResponseModel.data.have_ble;
                            mSpBleEditHp = mSpBleHp.edit();
                            // clear() first, so bInfo ends up with just the five keys written
                            // next.
                            mSpBleEditHp.clear();
                            mSpBleEditHp.putString("b1", ShareData.mBleMac);
                            mSpBleEditHp.putString("b2", ShareData.mBlePwd);
                            mSpBleEditHp.putString("b3", ShareData.mBleAes);
                            mSpBleEditHp.putString("b4", ShareData.mBleName);
                            mSpBleEditHp.putString("b5", lastStateResponseModel.data.imei);

                            // The command table is rebuilt after the BLE fields are updated.
                            mSpBleEditHp.apply();
                            // init cmd
                            initCmdInfo();

                            tv_device_name.setText(lastStateResponseModel.data.name);
                            ShareData.UserEID = lastStateResponseModel.data.eid;
                            ShareData.UserIMEI = lastStateResponseModel.data.imei;
                            ShareData.acc_out_en = lastStateResponseModel.data.acc_out_en;
                            // A missing protocol falls back to "0", which makes sendCmd use MQTT.
                            ShareData.device_protocol = lastStateResponseModel.data.protocol == null ? "0" : lastStateResponseModel.data.protocol;
                            mEID = ShareData.UserEID;

                            // Subscribes to notifications for the eid just received.
                            subNotify();

                            // BLE is started only in electric-car mode for devices with BLE,
                            // either on the first automatic attempt or when idle and not closed by
                            // the user.
                            if (ShareData.showModeEleCar && "1".equals(ShareData.mHaveBle)) {
                                Log.d("ble", "auto connect flag = " + MyBLEService.ble_first_auto_connect_flag);
                                //first auto connect ble
                                if (MyBLEService.ble_first_auto_connect_flag ||
                                        !MyBLEService.ble_connected && !MyBLEService.connnecting_flag && !MyBLEService.manual_close_ble
                                        ) {
                                    MyBLEService.ble_first_auto_connect_flag = false;
                                    MyBLEService.ble_always_try_connect = true;
                                    MyBLEService.manual_open_ble = false;
                                    MyBLEService.startBLEService(getContext());
                                }
                            }

                        } catch (Exception ex) {
                            Log.d("exex", String.valueOf(ex.getMessage()));
                        }
                        swipe_refresh.setRefreshing(false);
                        // The first reply since the last resume has now been handled.
                        isFirstRecvByHttp = false;
                        break;
                    }
                    // 300: the list built on the worker thread is added here; page 1 replaces the
                    // shown list rather than appending.
                    case 300:
                        if (m_pageIndex == 1)
                            deviceList.clear();
                        deviceList.addAll((List<DeviceListInfoModel>) msg.obj);
                        updateDeviceList();
                        doIngHttp = false;
                        break;
                    // 400: on failure the dropdown still offers the current device, from mEID and
                    // mName.
                    case 400:
                        doIngHttp = false;
                        deviceList.clear();
                        deviceList.add(new DeviceListInfoModel(mEID, mName));
                        updateDeviceList();
                        Log.d("devlist", "get failed");
                        break;
                    // 500: timeout. A verification command means authentication failed, so BLE is
                    // closed; for ACC the view goes back to its state before the attempt.
                    case 500:
                        // when verify ble fail
                        if (cmdCurrentIndex == cmdIndexVerificatRequest || cmdCurrentIndex == cmdIndexVerificatSuccess || cmdCurrentIndex == cmdIndexVerificatFail) {
                            Toast.makeText(getContext(), getString(R.string.ble_auth_failed), Toast.LENGTH_SHORT).show();
                            MyBLEService.closeBLEService();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.execute_timeout), Toast.LENGTH_SHORT).show();
                        }
                        if (cmdCurrentIndex == cmdIndexAccOn) {
                            setAccSwitchView(false);
                            Log.d("acc on", "fail");
                        }
                        if (cmdCurrentIndex == cmdIndexAccOff) {
                            setAccSwitchView(true);
                        }
                        // Hiding the progress bar reopens sendCmd for the next command.
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    // 600: confirmed. Verification commands show no toast; the others show a
                    // success toast and update the view for that command.
                    case 600: //send cmd success
                        Log.d("ble", "600,cmdCurrentIndex:" + cmdCurrentIndex);
                        //ble verification commands show no toast here
                        if (cmdCurrentIndex == cmdIndexVerificatRequest || cmdCurrentIndex == cmdIndexVerificatSuccess || cmdCurrentIndex == cmdIndexVerificatFail) {
                        } else if (cmdCurrentIndex == cmdIndexBleSensing) {
                            Log.d("ble", "ble sensing success.");
                            Toast.makeText(getContext(), getString(R.string.ble_sense_success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), getString(R.string.execute_success), Toast.LENGTH_SHORT).show();
                        }
                        //verify ble permission
                        if (cmdCurrentIndex == cmdIndexVerificatSuccess && MyBLEService.can_show_verificat_result) {
                            MyBLEService.can_show_verificat_result = false;
                            Log.d("ble", "VerificatSuccessFlag ok");
                            iv_ble.setImageResource(R.mipmap.m_ble_connected);
                            Toast.makeText(getContext(), getString(R.string.ble_connected), Toast.LENGTH_SHORT).show();
                        }

                        // State-changing commands update their views only here, after
                        // confirmation; search and seat change nothing.
                        if (cmdCurrentIndex == cmdIndexAccOn) {
                            setAccSwitchView(true);  //acc on
                        } else if (cmdCurrentIndex == cmdIndexAccOff) {
                            setAccSwitchView(false); //acc off
                        } else if (cmdCurrentIndex == cmdIndexDefenceOn) {
                            //status, acc, seat, lost
                            setBtnView("on", "null", "null", "null");     //defence on
                        } else if (cmdCurrentIndex == cmdIndexDefenceOff) {
                            setBtnView("off", "null", "null", "null");    //defence off
                        } else if (cmdCurrentIndex == cmdIndexSearch) {//search
                        } else if (cmdCurrentIndex == cmdIndexSeatOn) {//seat open
                        } else if (cmdCurrentIndex == cmdIndexLostModeOn) {
                            setBtnView("null", "null", "null", "on");    //lost mode on
                        } else if (cmdCurrentIndex == cmdIndexLostModeOff) {
                            setBtnView("null", "null", "null", "off");   // lost mode off
                        } else if (cmdCurrentIndex == cmdIndexBleSensing) {   //ble sensing on

                        }
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    // 610: ends the command with an error toast and no state change.
                    case 610: // the vehicle's BLE answer is not the expected reply
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getContext(), getString(R.string.home_ble_data_invalid), Toast.LENGTH_SHORT).show();
                        break;
                    // 700: unless the service keeps retrying, BLE is closed; the timeout toast
                    // shows only while bleReconnectCount is 0.
                    case 700:
                        progress.setVisibility(View.INVISIBLE);
                        if (!MyBLEService.ble_always_try_connect) {
                            MyBLEService.closeBLEService();
                            if (MyBLEService.bleReconnectCount == 0) {
                                Toast.makeText(getContext(), getString(R.string.ble_connect_timeout), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // 800: starts verification by clearing the result and sending the request over
                    // BLE; progress is hidden first so sendCmd is not blocked.
                    case 800:   //verify request cmd
                        progress.setVisibility(View.INVISIBLE);
                        Log.d("ble", "send verificat request cmd");
                        MyBLEService.verificatResult = false;
                        sendCmd(cmdIndexVerificatRequest);
                        break;
                    // 900: the verification reply is in; setting both flags lets the request's
                    // watchdog post 600 and finish.
                    case 900:   //verify result cmd
                        Log.d("ble", "send verificat result cmd");
                        isSendSuccessFlag = true;
                        out_overTimeHpThread = true;
                        progress.setVisibility(View.INVISIBLE);
                        // The 300 ms pause gives that watchdog, which checks every 100 ms, time to
                        // see the flags before sendCmd clears them for the next command; without
                        // it the old watchdog could post 500.
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The outcome picks the success or failure command, and failure also
                        // closes BLE.
                        if (MyBLEService.verificatResult) {
                            MyBLEService.can_show_verificat_result = true;
                            sendCmd(cmdIndexVerificatSuccess);    //verifi success
                            Log.d("ble", "send verificat success");
                        } else {
                            sendCmd(cmdIndexVerificatFail);    //verifi fail
                            Log.d("ble", "send verificat fail");
                            MyBLEService.closeBLEService();
                        }
                        break;
                    // 901: the alarm loop saw a new notice; the icon is reset to normal on each
                    // resume.
                    case 901: //notice

                        Log.d("notice", "recv new notice");
                        noticeImageView.setImageResource(R.mipmap.m_notice_info_new);
                        break;
                    // 910: sensing succeeded; progress is hidden so sendCmd can send the sensing
                    // command.
                    case 910:
                        progress.setVisibility(View.INVISIBLE);
                        Log.d("ble", "send ble sensing success cmd");
                        sendCmd(cmdIndexBleSensing);
                        break;
                    // 911: sensing failed, so ACC is switched off. Unlike 910, progress is not
                    // hidden first, so the command goes out only if no other command is running.
                    case 911:
                        Log.d("ble", "send ble sensing fail,todo acc off.");
                        Toast.makeText(getContext(), getString(R.string.ble_sense_fail_shutdown), Toast.LENGTH_SHORT).show();
                        accStateStr = "off";
                        sendCmd(cmdIndexAccOff);    //acc off
                        break;
                    // 920: reconnect request, ignored outside electric-car mode or for devices
                    // without BLE.
                    case 920: //reconnect ble
                        if (!ShareData.showModeEleCar || "0".equals(ShareData.mHaveBle)) {
                            Log.d("ble", "不用重连蓝牙，showMode:" + ShareData.showModeEleCar + ",haveBle:" + ShareData.mHaveBle);
                            break;
                        }
                        Log.d("ble", "ble reconnect,ble_connected:" + MyBLEService.ble_connected + ",verificatResult:" + MyBLEService.verificatResult + ",VerificatSuccessFlag:" + MyBLEService.VerificatSuccessFlag);
                        Log.d("ble", "auto reconnect flag = " + MyBLEService.ble_first_auto_connect_flag);
                        // Starts BLE on the first automatic attempt or when it is neither
                        // connected, connecting nor closed by the user; otherwise a connected link
                        // that has not passed verification is closed.
                        if (MyBLEService.ble_first_auto_connect_flag ||
                                !(MyBLEService.ble_connected || MyBLEService.connnecting_flag || MyBLEService.manual_close_ble)) {
                            MyBLEService.ble_first_auto_connect_flag = false;
                            MyBLEService.ble_always_try_connect = true;
                            MyBLEService.manual_open_ble = false;

                            MyBLEService.startBLEService(getContext());

                        } else {
                            if (MyBLEService.ble_connected)
                                if (MyBLEService.verificatResult == false || MyBLEService.VerificatSuccessFlag == false) {
                                    MyBLEService.closeBLEService();
                                }
                        }
                        break;
                    // 1010: only non-null fields are copied, so a field missing from the reply
                    // keeps its previous value in ShareData.
                    case 1010: // params data
                        Log.d("paramsData", "recv params");
                        if (paramsData.ble_sensing != null) ShareData.ble_sensing = paramsData.ble_sensing;
                        if (paramsData.unlimit_speed != null) ShareData.unlimit_speed = paramsData.unlimit_speed;
                        if (paramsData.acc_out_en != null) ShareData.acc_out_en = paramsData.acc_out_en;
                        if (paramsData.on_interval != null) ShareData.on_interval = paramsData.on_interval;
                        if (paramsData.share != null) {
                            ShareData.device_is_share = paramsData.share;
                            Log.d("paramsData", "device is share: " + ShareData.device_is_share);
                        }
                        break;
                    case 1020:  // params error
                        Log.d("paramsData", "recv params fail");
                        break;
                    // 9110: periodic RSSI check for BLE sensing; both parts need
                    // ShareData.ble_sensing "1" and sensing enabled.
                    case 9110: //ble sensing alive check,9110
                        Log.d("bleService", "ble sensing ,enableFlag:" + MyBLEService.ble_sensing_enable_flag + ",sensingSuccessFlag:" + MyBLEService.ble_sensing_success_flag + ",VerificatSuccessFlag:" + MyBLEService.VerificatSuccessFlag + ",rssi:" + ShareData.ble_rssi);
                        //ble sensing
                        if ("1".equals(ShareData.ble_sensing) && MyBLEService.ble_sensing_enable_flag && MyBLEService.VerificatSuccessFlag) {
                            // First success: a verified link at or above the RSSI threshold sends
                            // the sensing command and marks sensing as successful.
                            if (!MyBLEService.ble_sensing_success_flag) //first sensing
                            {
                                if (ShareData.ble_rssi >= MyBLEService.ble_sensing_success_rssi_value) {  //acc on
                                    MyBLEService.ble_sensing_fail_count = 0;
                                    MyBLEService.ble_sensing_success_flag = true;
                                    progress.setVisibility(View.INVISIBLE);
                                    //send cmd
                                    Log.d("bleService", "send ble sensing success cmd");
                                    sendCmd(cmdIndexBleSensing);
                                }
                            }
                        }

                        // After success, each reading at least 10 below the threshold counts as
                        // weak; with a threshold of -70, -80 or weaker counts. A stronger reading
                        // resets the count, and the fourth weak reading in a row turns ACC off.
                        if ("1".equals(ShareData.ble_sensing) && MyBLEService.ble_sensing_enable_flag && MyBLEService.ble_sensing_success_flag) //ble sensing success,acc on
                        {
                            if (ShareData.ble_rssi <= (MyBLEService.ble_sensing_success_rssi_value - 10)) {
                                MyBLEService.ble_sensing_fail_count++;
                                if (MyBLEService.ble_sensing_fail_count > 3)  //fail
                                {
                                    Log.d("bleService", "ble sensing fail,execute acc off,state:" + accStateStr);
                                    MyBLEService.ble_sensing_success_flag = false;
                                    Log.d("bleService", "send ble sensing fail,todo acc off.");
                                    // Uses the BLE service's stored context for the toast.
                                    Toast.makeText(ShareData.bleCurrentContext, ShareData.bleCurrentContext.getString(R.string.ble_sense_fail_shutdown), Toast.LENGTH_SHORT).show();
                                    accStateStr = "off";
                                    sendCmd(cmdIndexAccOff);    //acc off
                                }
                            } else {
                                MyBLEService.ble_sensing_fail_count = 0;
                            }
                        } else {
                            // Outside the sensed state the weak-reading count is always kept at 0.
                            MyBLEService.ble_sensing_fail_count = 0;
                        }
                        break;
                    // 55661: shows the busy state, which also blocks sendCmd.
                    case 55661:
                        progress.setVisibility(View.VISIBLE);
                        break;
                    // 55662: puts back the disconnected BLE icon and repaints the view.
                    case 55662:
                        iv_ble.setImageResource(R.mipmap.m_ble);
                        homepageThis.getView().postInvalidate();
                        break;
                }
            }
        };
        MyBLEService.requestBleFlag = false;
    }


    /**
     * Expected ACC state, "on" or "off"; the ACC buttons set it before sending and
     * setAccSwitchView keeps it in line with the shown view.
     */
    static String accStateStr = "off";

    @Override
    public void onResume() {
        super.onResume();
        Log.d(Tag, "homepage onResume");

        // Without a user id the login screen opens; the rest of onResume still runs.
        if (ShareData.UserID == null || "".equals(ShareData.UserID)) {
            Log.d(Tag, "go login");
            startActivity(new Intent(getContext(), LoginActivity.class));
        }

        // Clears leftovers from before the pause so a new list request is accepted and the
        // progress gate is open.
        doIngHttp = false;
        initCmdInfo();

        swipe_refresh.setRefreshing(false);
        progress.setVisibility(View.INVISIBLE);

        // Preferences are read here only if onCreateView did not already open them; unlike
        // onCreateView, ShareData.UserEID is not set from them.
        if (mSpCurrentDevice == null) {
            Context appCtx = getContext();
            Context onResumeOwnerCtx = getContext();
            mSpCurrentDevice = appCtx.getSharedPreferences("cur_device", Context.MODE_PRIVATE);
            String preEid = mSpCurrentDevice.getString("eid", "");
            String preName = mSpCurrentDevice.getString("name", "");
            String prePos = mSpCurrentDevice.getString("pos", "");
            Log.d("pre_eid1", "eid:" + preEid + ",name:" + preName + ",pos:" + prePos);

            if (!"".equals(preEid)) {
                mEID = preEid;
            }
            if (!"".equals(preName)) {
                mName = preName;
            }
            if (!"".equals(prePos)) {
                recyDeviceListSelectPos = Integer.parseInt(prePos);
            }
            Log.d("mEID1", "eid:" + mEID + ", name:" + mName + ",pos:" + recyDeviceListSelectPos);
        }

        // Installed on every resume and removed in onDestroy; a payload confirms the pending
        // command when it matches lastSendCmd in one of three ways.
        MyMqttService.iGetSubscribeMessageCallBack = new MyMqttService.IGetSubscribeMessageCallBack() {
            @Override
            public void GetSubscribeMessage(String topic, String payload) {
                Log.d("CommandsActivity", "topic=[" + topic + "],payload=[" + payload + "],lastSendCmd=[" + lastSendCmd + "]");
                if (lastSendCmd == null) return;
                // 1. 精确匹配
                if (lastSendCmd.equals(payload)) {
                    // Exact match on the whole payload.
                    isSendSuccessFlag = true;
                    out_overTimeHpThread = true;
                    Log.d("mqtt", "cmd match: exact match");
                }
                // 2. 前缀匹配: the sent command ends where the payload's number ends, so "49,30,1"
                // (defence on) is not confirmed by "49,30,12" (seat)
                else if (!lastSendCmd.equals("") && payload != null && payload.matches("(?s)" + Pattern.quote(lastSendCmd) + "(\\D.*)?")) {
                    // The payload must start with the sent command and continue, if at all, with a
                    // non-digit; (?s) lets the rest span lines, so "49,30,1,0" matches "49,30,1".
                    isSendSuccessFlag = true;
                    out_overTimeHpThread = true;
                    Log.d("mqtt", "cmd match: prefix match, sent='" + lastSendCmd + "', recv='" + payload + "'");
                }
                // 3. payload 包含已发送的 cmd, not as part of a longer number
                else if (!lastSendCmd.equals("") && payload != null && Pattern.compile("(?<!\\d)" + Pattern.quote(lastSendCmd) + "(?!\\d)").matcher(payload).find()) {
                    // The command may sit anywhere in the payload, but no digit may touch either
                    // end, so "ack 49,30,1" matches and "149,30,1" does not.
                    isSendSuccessFlag = true;
                    out_overTimeHpThread = true;
                    Log.d("mqtt", "cmd match: contains match, sent='" + lastSendCmd + "', recv='" + payload + "'");
                }
            }
        };

        // The list, paging and dropdown start fresh; getDeviceListDataByHttp below refills the
        // list.
        deviceList.clear();
        m_pageIndex = 1;
        mDeviceExpandState = false;
        recycleView_device_list.setVisibility(View.INVISIBLE);
        isFirstRecvByHttp = true;
        BitmapUtil.init();
        // The provider is built here only if none exists, with the same tap handler as in
        // onCreateView.
        if (loca_MapView != null) {
            if (mapProvider == null) {
                mapProvider = MapProviderFactory.create(getContext(), loca_MapView);
                if (mapProvider != null) {
                    mapProvider.init(loca_MapView, getContext());
                    mapProvider.setMapViewType(MapViewType.MAP_MAIN_TYPE.ordinal());
                    mapProvider.setOnMapTapListener(() -> {
                        Log.d("click", "onMapTap click...");
                        Intent intent = new Intent(getContext(), Location_Details_Activity.class);
                        Log.d("my", "location details");
                        startActivity(intent);
                    });
                }
            }
            // Removes the previous point and recenters on the default until case 200 draws the
            // device again.
            if (mapProvider != null) {
                mapProvider.onResume();
                mapProvider.clear();
                mapProvider.prepareDeviceMapState();
                mapProvider.setCenter(defaultCenterToMapLatLng(),
                        0.0f);
            }
        }

        Log.d("MenuLocation", "onResume");
        // Loads the last state and the device list in parallel on separate threads.
        getDataByHttp();  //get data
        getDeviceListDataByHttp(); //get device data list

        // While MyMqttService.recvTemplateUpdateData is set, the last state is refreshed every 3
        // s.
        thread_TemplateUpdateData_run_flag = true;
        thread_recvTemplateUpdateData = new Thread(new Runnable() {
            @Override
            public void run() {
                // The outer loop checks every 100 ms; onStop ends it, but a burst already running
                // finishes first.
                while (thread_TemplateUpdateData_run_flag) {
                    int count = 0;
                    while (MyMqttService.recvTemplateUpdateData) { //update data
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        count++;
                        // count runs 1 to 4 and the flag is cleared at 4 while that round still
                        // refreshes, so a burst gives four refreshes over about 12 seconds.
                        if (count > 3) {  //stop after the fourth refresh
                            MyMqttService.recvTemplateUpdateData = false;
                        }
                        getDataByHttp();
                        Log.d("getDataByHttp", "recvTemplateUpdateData ,count:" + count);
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread_recvTemplateUpdateData.start();

        //receive alarm
        thread_TemplateAlarm_run_flag = true;
        // Checks every 3 s for a new alarm and posts 901 once per flag it clears.
        thread_recvTemplateAlarm = new Thread(new Runnable() {
            @Override
            public void run() {
                while (thread_TemplateAlarm_run_flag) {
                    if (MyMqttService.recvTemplateAlarmUpdateData) {
                        MyMqttService.recvTemplateAlarmUpdateData = false;
                        Message msg = Message.obtain();
                        msg.what = 901;
                        setHandlerValue(msg);
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread_recvTemplateAlarm.start();
        // Each resume starts with the icon showing no new notice.
        noticeImageView.setImageResource(R.mipmap.m_notice_info);
    }

    @Override
    public void onStop() {
        Log.d(Tag, "homepage onStop");
        // The map is paused here and resumed in onResume.
        if (mapProvider != null) mapProvider.onPause();

        // Set by getDataByHttp and cleared when the screen stops.
        ShareData.thread_location_flag = false;

        // Both polling loops end at their next check of these flags.
        thread_TemplateUpdateData_run_flag = false;

        thread_TemplateAlarm_run_flag = false;
        super.onStop();
        Log.d("homepage", "onStop");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_down_array_devlist:
                // The arrow only loads the list while no device name is shown yet.
                if (tv_device_name.getText() == null || "".equals(tv_device_name.getText().toString()))
                    getDeviceListDataByHttp();
                break;
            case R.id.tv_device_name:  //展开列表框
                if (mDeviceExpandState) {
                    mDeviceExpandState = false;
                    recycleView_device_list.setVisibility(View.INVISIBLE);
                } else {
                    mDeviceExpandState = true;
                    recycleView_device_list.setVisibility(View.VISIBLE);
                    if (deviceList != null && deviceList.size() > 0) {
                        // The list is scrolled one past the chosen row, and the last row is moved
                        // back one to stay in range; with 5 devices and pos 4, pos becomes 3 and
                        // row 4 is shown. With a single device pos becomes -1 and row 0 is shown.
                        if (recyDeviceListSelectPos == deviceList.size() - 1) {
                            recyDeviceListSelectPos = deviceList.size() - 2;
                        }
                        recycleView_device_list.scrollToPosition(recyDeviceListSelectPos + 1);
                    }
                }
                break;
            case R.id.tv_car_icon:
                Intent intent = new Intent(getContext(), Location_Details_Activity.class);
                Log.d("my", "location details");
                startActivity(intent);
                break;
            case R.id.noticeImageView:
                Intent intent2 = new Intent(getContext(), NoticeMsgListActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_defence:  //设防/解防
                // setBtnView stores Integer tags, so "1" means defence is on and a tap turns it
                // off; with no tag yet, defence on is sent.
                if (iv_defence.getTag() != null && "1".equals(iv_defence.getTag().toString())) {
                    sendCmd(cmdIndexDefenceOff);  //defence off
                } else {
                    sendCmd(cmdIndexDefenceOn);   //defence on
                }
                break;
            case R.id.iv_lost:
            case R.id.tv_lost:
                // Same tag rule as the defence icon, set by setBtnView from the lost-mode state.
                if (iv_lost.getTag() != null && "1".equals(iv_lost.getTag().toString())) {
                    sendCmd(cmdIndexLostModeOff);
                } else {
                    sendCmd(cmdIndexLostModeOn);
                }
                break;
            case R.id.iv_search:
            case R.id.tv_search:
                sendCmd(cmdIndexSearch);
                break;
            case R.id.iv_seat:
            case R.id.tv_seat:
                sendCmd(cmdIndexSeatOn);         //seat
                break;
            case R.id.iv_ble:
                Log.d("click", "ble");
                // Sensing is disabled and permission requested before the busy check, so these
                // happen even while a command is running.
                MyBLEService.ble_sensing_enable_flag = false;
                MyBLEService.requestBlePermmisson();

                if (progress.getVisibility() == View.VISIBLE) {
                    Log.d("progress", "doing");
                    return;
                }
                // Without an IMEI the tap does nothing more, and progress is not shown.
                if ("".equals(ShareData.UserIMEI)) {
                    return;
                }
                progress.setVisibility(View.VISIBLE);
                // Connecting leaves progress visible until the handler hides it; manual_open_ble
                // marks the user's request.
                if (!MyBLEService.ble_connected) {
                    Log.d("ble", "open ble");
                    MyBLEService.manual_open_ble = true;
                    MyBLEService.startBLEService(getContext());   //打开ble服务
                } else {
                    Log.d("ble", "close ble");
                    // manual_close_ble keeps cases 200 and 920 from reconnecting automatically.
                    MyBLEService.manual_close_ble = true;
                    MyBLEService.manual_open_ble = false;
                    MyBLEService.ble_always_try_connect = false;
                    MyBLEService.closeBLEService();   //close ble
                    progress.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Static entry point for posting a handler code; without a page (after logout) it is dropped.
     */
    public static void setHandlerValue(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        setHandlerValue(msg);
    }

    /** Posts a message to the page's handler, as the worker threads do; after logout it is dropped. */
    static void setHandlerValue(Message msg) {
        // The field is read once, so clearStaticData nulling it between the check and the send
        // does not matter.
        Handler handler = httpHandler;
        if (handler == null) {
            return; // logged out: no page takes it
        }
        handler.sendMessage(msg);
    }

    private MapLatLng backendBd09ToMapLatLng(double lat_bd09, double lon_bd09) {
        // Backend points are BD09 and CoordConverter turns them into the map's coordinates.
        return CoordConverter.backendBd09ToMapLatLng(lat_bd09, lon_bd09);
    }

    /**
     * Turns one coordinate string into a Double, or null when it is missing, a placeholder or not
     * a number.
     */
    private Double parseValidCoordinate(String value) {
        if (value == null) return null;
        String normalized = value.trim();
        // Only the exact trimmed texts "", "-1" and "0" count as placeholders, so " 0 " is
        // rejected and "0.0" parses to 0.0.
        if ("".equals(normalized) || "-1".equals(normalized) || "0".equals(normalized)) {
            return null;
        }
        try {
            return Double.parseDouble(normalized);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    /**
     * With a Google map the WGS84 pair is used when both halves are valid; otherwise, and for
     * every other provider, the BD09 pair is converted. Returns null when neither pair is usable.
     */
    private MapLatLng resolvePointForCurrentMap(String bd09Lat, String bd09Lon, String wgs84Lat, String wgs84Lon) {
        boolean googleMap = mapProvider != null
                && mapProvider.getProviderType() == MapProviderType.GOOGLE;
        if (googleMap) {
            Double googleLat = parseValidCoordinate(wgs84Lat);
            Double googleLon = parseValidCoordinate(wgs84Lon);
            if (googleLat != null && googleLon != null) {
                return new MapLatLng(googleLat, googleLon);
            }
        }

        Double bdLat = parseValidCoordinate(bd09Lat);
        Double bdLon = parseValidCoordinate(bd09Lon);
        if (bdLat != null && bdLon != null) {
            return backendBd09ToMapLatLng(bdLat, bdLon);
        }
        return null;
    }

    /**
     * Default center from ShareData, used before any device point is known.
     */
    private MapLatLng defaultCenterToMapLatLng() {
        return new MapLatLng(ShareData.default_latlon.getLatitude(),
                ShareData.default_latlon.getLongitude());
    }


    /**
     * Resets the static state. Afterwards the null handler drops every posted message, the null
     * command table makes sendCmd send nothing, and all command indices read 0 until initCmdInfo
     * runs again.
     */
    public static void clearStaticData() {
        mEID = "first";
        httpHandler = null;
        homepageThis = null;
        cmdInfoList = null;
        cmdIndexAccOn = 0;
        cmdIndexAccOff = 0;
        cmdIndexDefenceOn = 0;
        cmdIndexDefenceOff = 0;

        cmdIndexSearch = 0;
        cmdIndexLostModeOn = 0;

        cmdIndexLostModeOff = 0;
        cmdIndexSeatOn = 0;

        cmdIndexVerificatRequest = 0;
        cmdIndexVerificatSuccess = 0;
        cmdIndexVerificatFail = 0;
        cmdIndexBleSensing = 0;

        out_overTimeHpThread = false;
        lastSendCmd = "";
        isSendSuccessFlag = false;

        cmdCurrentIndex = 0;
        accStateStr = "off";
    }

    @Override
    public void onDestroy() {
        Log.d(Tag, "homepage onDestroy");
        // The provider is released and nulled so a later onResume builds a new one.
        if (mapProvider != null) {
            mapProvider.onDestroy();
            mapProvider = null;
        }
        // Removing the callback stops MQTT payloads from reaching this fragment's matcher.
        MyMqttService.iGetSubscribeMessageCallBack = null;
        super.onDestroy();
    }

    /**
     * The first call builds the adapter on deviceList itself, so later calls only notify it after
     * cases 300 and 400 have changed that list.
     */
    void updateDeviceList() {
        if (devListAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            devListAdapter = new DeviceDropDownListAdapter(deviceList, getContext());
            // 绑定的item点击事件
            devListAdapter.setOnItemClickListener(new DeviceDropDownListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String eid, String name, int pos) {
                    Log.d("onItemClick", "eid:" + eid + ",name:" + name);
                    mEID = eid;
                    ShareData.UserEID = mEID;
                    tv_device_name.setText(name);
                    // A BLE link left open from the previous device is closed on the switch.
                    if (MyBLEService.ble_connected) {
                        Log.d("ble", "close ble,switch device");
                        MyBLEService.closeBLEService();   //close ble
                    }
                    recyDeviceListSelectPos = pos;
                    mDeviceExpandState = false;
                    recycleView_device_list.setVisibility(View.INVISIBLE);
                    if (mSpCurrentDevice == null) {
                        Context appCtx = getContext();
                        Context onItemClickOwnerCtx = getContext();
                        mSpCurrentDevice = appCtx.getSharedPreferences("cur_device", Context.MODE_PRIVATE);
                    }
                    mSpCurrentDeviceEdit = mSpCurrentDevice.edit();
                    // clear() first, so the file holds only eid, name and pos, which onCreateView
                    // and onResume read back.
                    mSpCurrentDeviceEdit.clear();
                    mSpCurrentDeviceEdit.putString("eid", mEID);
                    mSpCurrentDeviceEdit.putString("name", name);
                    mSpCurrentDeviceEdit.putString("pos", recyDeviceListSelectPos + "");
                    mSpCurrentDeviceEdit.apply();

                    // The reply for the new eid also re-subscribes and may start BLE through case
                    // 200.
                    getDataByHttp();
                }
            });
            recycleView_device_list.setLayoutManager(linearLayoutManager);
            recycleView_device_list.setAdapter(devListAdapter);
            recycleView_device_list.setFocusableInTouchMode(true); //可获得焦点
            recycleView_device_list.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });

        } else {
            devListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static; opened in onCreateView and written by case 200.
     */
    private static SharedPreferences mSpBleHp;
    private static SharedPreferences.Editor mSpBleEditHp;

    /**
     * Picks one of five battery icons in 20-point bands; "55" gives battery3 and "20" gives
     * battery1. Null, empty or non-numeric input leaves the icon unchanged.
     */
    private void setSocIcon(String socStr) {
        if (socStr == null || "".equals(socStr)) {
            return;
        }
        try {
            int soc = Integer.parseInt(socStr);
            if (soc <= 20) {
                iv_soc.setImageResource(R.mipmap.m_battery1);
            } else if (soc <= 40) {
                iv_soc.setImageResource(R.mipmap.m_battery2);
            } else if (soc <= 60) {
                iv_soc.setImageResource(R.mipmap.m_battery3);
            } else if (soc <= 80) {
                iv_soc.setImageResource(R.mipmap.m_battery4);
            } else {
                iv_soc.setImageResource(R.mipmap.m_battery5);
            }
        } catch (Exception ex) {
            Log.d("exex -soc", String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Each argument other than "on" or "off" leaves its control unchanged, which is how case 600
     * updates a single control by passing "null" for the rest.
     */
    public static void setBtnView(String defence_state, String acc_state, String seat_state, String lost_state) {
        Log.d("setBtnView", "defence:" + defence_state + ",acc:" + acc_state + ",seat:" + seat_state + ",lost:" + lost_state);

        if ("on".equals(defence_state)) {  //设防
            iv_defence.setImageResource(R.mipmap.m_defence_lock);
            // The tag is what onClick reads to decide between defence on and off.
            iv_defence.setTag(1);
        } else if ("off".equals(defence_state)) {
            iv_defence.setImageResource(R.mipmap.m_defence_unlock);
            iv_defence.setTag(0);
        }

        if ("on".equals(acc_state)) {
            setAccSwitchView(true);
        } else if ("off".equals(acc_state)) {
            setAccSwitchView(false);
        }

        if ("on".equals(lost_state)) {  //开启丢车模式
            iv_lost.setImageResource(R.mipmap.m_lost_mode_on);
            iv_lost.setTag(1);
            Log.d("lost", "set tag 1");
        } else if ("off".equals(lost_state)) {
            iv_lost.setImageResource(R.mipmap.m_lost_mode);
            iv_lost.setTag(0);
            Log.d("lost", "set tag 0");
        }
    }


    /**
     * Levels "1" to "4" pick a signal icon; any other value keeps the current one.
     */
    private void setGsmLevel(String level) {
        if ("1".equals(level)) {
            iv_gsmLevel.setImageResource(R.mipmap.xinhao1);
        } else if ("2".equals(level)) {
            iv_gsmLevel.setImageResource(R.mipmap.xinhao2);
        } else if ("3".equals(level)) {
            iv_gsmLevel.setImageResource(R.mipmap.xinhao3);
        } else if ("4".equals(level)) {
            iv_gsmLevel.setImageResource(R.mipmap.xinhao4);
        }
    }

    /**
     * Same mapping as setGsmLevel, for the GPS icon.
     */
    private void setGpsLevel(String level) {
        if ("1".equals(level)) {
            iv_gpsLevel.setImageResource(R.mipmap.xinhao1);
        } else if ("2".equals(level)) {
            iv_gpsLevel.setImageResource(R.mipmap.xinhao2);
        } else if ("3".equals(level)) {
            iv_gpsLevel.setImageResource(R.mipmap.xinhao3);
        } else if ("4".equals(level)) {
            iv_gpsLevel.setImageResource(R.mipmap.xinhao4);
        }
    }

    /**
     * Loads device parameters on a worker thread and posts 1010 with paramsData set, or 1020 when
     * the reply is not code 1.
     */
    void getParamsDataByHttp() {
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // Uses ShareData.UserID and UserEID rather than mUserID and mEID.
                String urlStr = "api/EleCar/getDevParameters?userId=" + ShareData.UserID + "&eid=" + ShareData.UserEID;
                String jsonRet = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    DeviceParameterResponseModel deviceParameterResponseModel = new DeviceParameterResponseModel();
                    deviceParameterResponseModel = gson.fromJson(jsonRet, DeviceParameterResponseModel.class);
                    if (deviceParameterResponseModel != null && deviceParameterResponseModel.code == 1) {
                        paramsData = deviceParameterResponseModel.data;
                        Log.d("paramsData", "成功");
                        Message msg = Message.obtain();
                        msg.what = 1010;
                        setHandlerValue(msg);

                    } else {
                        Log.d("paramsData", "失败");
                        Message msg = Message.obtain();
                        msg.what = 1020; //error
                        setHandlerValue(msg);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        })).start();
    }

    /**
     * Loads the latest state of mEID on a worker thread and posts 200 when the reply has code 1
     * and data, otherwise 100.
     */
    private void getDataByHttp() {
        ShareData.thread_location_flag = true;
        thread_getDataByHttp = new Thread(new Runnable() {
            @Override
            public void run() {

                String urlStr = "api/EleCar/getEleDeviceLastState?userId=" + mUserID + "&eid=" + mEID;
                String jsonRet = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    // The shared field is replaced here; Gson returns null for an empty body,
                    // which falls into the failure branch.
                    lastStateResponseModel = new DevicesLastStateResponseModel();
                    lastStateResponseModel = gson.fromJson(jsonRet, DevicesLastStateResponseModel.class);
                    if (lastStateResponseModel != null && lastStateResponseModel.code == 1 && lastStateResponseModel.data != null) {
                        Log.d("loca", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        setHandlerValue(msg);

                    } else {
                        Log.d("loca", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        setHandlerValue(msg);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d("loca", "失败");
                    Message msg = Message.obtain();
                    msg.what = 100;
                    setHandlerValue(msg);
                    e.printStackTrace();
                }
            }
        });
        thread_getDataByHttp.start();
    }

    /**
     * Loads the user's device list on a worker thread, skipped while a previous request is still
     * running.
     */
    private void getDeviceListDataByHttp() {
        if (doIngHttp) {  //do ing
            Log.d("doIngHttp", "true");
            return;
        }
        doIngHttp = true;
        (new Thread(new Runnable() {
            @Override
            public void run() {

                // One page of up to 1000 devices.
                String urlStr = "api/EleCar/getDeviceMsgList?userId=" + mUserID + "&pageSize=" + m_pageSize + "&pageIndex=" + m_pageIndex;
                String jsonRet = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    DevicesMsgListResponseModel devicesMsgListResponseModel = new DevicesMsgListResponseModel();
                    devicesMsgListResponseModel = gson.fromJson(jsonRet, DevicesMsgListResponseModel.class);
                    // Devices from all groups in the reply are flattened into one list, in reply
                    // order.
                    if (devicesMsgListResponseModel != null && devicesMsgListResponseModel.code == 1) {
                        // Built here and handed to case 300, which fills the shown list on the
                        // main thread.
                        List<DeviceListInfoModel> devices = new ArrayList<>();
                        if (devicesMsgListResponseModel.data != null) {
                            for (int i = 0; i < devicesMsgListResponseModel.data.size(); i++) {
                                if (devicesMsgListResponseModel.data.get(i).devices != null) {
                                    for (int j = 0; j < devicesMsgListResponseModel.data.get(i).devices.size(); j++) {
                                        devices.add(new DeviceListInfoModel(devicesMsgListResponseModel.data.get(i).devices.get(j).eid,
                                                devicesMsgListResponseModel.data.get(i).devices.get(j).name));
                                    }
                                }
                            }
                        }
                        Log.d("devlist", "成功");
                        Message msg = Message.obtain();
                        msg.what = 300;
                        msg.obj = devices;
                        setHandlerValue(msg);

                    } else {
                        Log.d("devlist", "失败");
                        Message msg = Message.obtain();
                        msg.what = 400;
                        setHandlerValue(msg);
                    }
                } catch (JsonSyntaxException e) {
                    Log.d("devlist", "失败");
                    Message msg = Message.obtain();
                    msg.what = 400;
                    setHandlerValue(msg);
                    e.printStackTrace();
                }
            }
        })).start();
    }

    /**
     * Sends an API command on a worker thread; on code 1 it re-renders the cached state and polls
     * the command's state until confirmed or out of tries.
     */
    private void sendCmdByHttp(String cmd) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/cmd/sendCmd?eid=" + mEID + "&cmd=" + cmd + "&phone=" + ShareData.UserPhone;
                String jsonRet = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonRet);
                    Integer code = jsonObject.getInt("code");
                    // data holds the serial number the state poll below needs.
                    String info = jsonObject.getString("data");
                    Log.d("cmd", "code:" + code + ",serialNumber:" + info);
                    if (code == 1) {
                        Log.d("cmd", "成功");
                        Message msg = Message.obtain();
                        // A successful HTTP send re-renders the cached last state through case
                        // 200; the command is confirmed by its state on the server, polled with
                        // its serial number as CommandsActivity does, before the watchdog ends.
                        msg.what = 200;
                        setHandlerValue(msg);
                        // At most four polls 2 s apart, about 8 seconds, inside the 10-second
                        // watchdog; it stops early once any path has confirmed the command.
                        for (int i = 0; i < 4 && !out_overTimeHpThread; i++) {
                            Thread.sleep(2000);
                            JSONObject state = new JSONObject(httpHelper.HttpGet("api/cmd/checkCmdState?eid=" + mEID + "&cmd=" + cmd + "&serialNumber=" + info));
                            // Confirmation requires code 1 and this exact state text inside the
                            // data JSON.
                            if (state.getInt("code") == 1 && "回复成功".equals(new JSONObject(state.getString("data")).getString("state"))) {
                                isSendSuccessFlag = true;
                                out_overTimeHpThread = true;
                            }
                        }
                    } else {
                        // Failure only stops the refresh spinner; the progress bar stays until the
                        // watchdog posts 500.
                        Log.d("cmd", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        setHandlerValue(msg);
                    }
                } catch (Exception e) {
                    // Network or JSON errors are handled like a failed reply.
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 100;
                    setHandlerValue(msg);
                }
            }
        })).start();
    }

}
