/*
 * Sends remote control commands to one device, identified by eid, either by publishing MQTT
 * strings or by calling an HTTP endpoint, depending on a protocol flag. onCreate reads the device
 * details from the launching Intent, shows command groups according to use_type, fills the standby
 * pickers, and starts two background fetches that refine the protocol and the shared-device flag.
 * Each tap goes through sendCmd, which uses the progress bar as a busy lock. On the MQTT path it
 * publishes and waits for the reply callback registered in onResume; on the HTTP path it polls the
 * command state by serial number. Worker threads report back through main-looper Handlers with
 * numeric codes. The static flags isSendSuccessFlag, out_overTimeHpThread, mMqttCmdWaitingReply
 * and cmdSeq are shared by those threads, the MQTT callback and the UI.
 */
package com.prirenix.tong;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.itheima.wheelpicker.WheelPicker;
import com.prirenix.tong.common.ApiCmd;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.service.MyMqttService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so every clickable view registered in onCreate is handled by
 * the single onClick switch on view id.
 */
public class CommandsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set true when a reply to the current command is recognised, either by the handler's 400 case
     * or by the MQTT callback. sendCmd and startMqttCmdTimeoutTask reset it, and both timeout
     * threads read it to choose between reporting success and timeout. Being static, it is shared
     * by every instance of this screen.
     */
    static volatile boolean isSendSuccessFlag = false;
    static volatile boolean out_overTimeHpThread = false;//停止超时线程的标志，不为true则继续循环检查
    /**
     * Main-looper handler for the command result codes: 100 send failed, 200 accepted, 300 state
     * not yet successful, 400 executed, 500 timed out, 600 polling stopped after success. It is
     * static and reassigned in each onCreate, so worker threads post to whichever instance was
     * created last.
     */
    static Handler mHttpHandler;
    /**
     * Incremented by every sendCmd and sendCmdNoReply. OvertimeTask captures the value when it
     * starts and stops without reporting once a newer command has raised it.
     */
    static volatile int cmdSeq = 0;

    /**
     * One helper instance used by every worker thread this screen starts for its HTTP calls.
     */
    HttpHelper httpHelper = new HttpHelper();
    /**
     * m_phone is the logged-in user's phone taken from ShareData and is sent with HTTP commands.
     * dev_phone is the device's own number and is only used for the dial action.
     */
    String m_imei,m_eid,m_device_name,m_phone, dev_phone;
    /**
     * use_type decides which command groups onCreate shows. standby_cycle_time is the schedule
     * passed in at launch; the value "-1" makes the standby button report that the setting is
     * unsupported.
     */
    String use_type,standby_cycle_time;
    /**
     * m_serial_number holds the data value returned by the HTTP send call and identifies the
     * command polled by checkCmdStateByHttp.
     */
    String m_serial_number = "", m_cmd_reply_state = "";
    /**
     * The command now awaiting a reply. sendCmd stores the API form, and sendMqttCmd then
     * overwrites it with the MQTT form so the subscription callback compares like with like.
     */
    String record_current_cmd = "";

    // MQTT/HTTP protocol flag: "0" for MQTT, other for HTTP
    String m_protocol = "0";

    // 共享设备标记（1表示共享设备，不支持开关锁车）
    boolean mIsShareDevice = false;

    // 设备状态管理
    private String mDeviceOnlineState = "";      // 在线状态
    /**
     * These state fields are filled by fetchDeviceLastStateForSettings. Apart from logging, only
     * mDeviceStandbyCycleTime is read afterwards, by updateStandbyStateDisplay.
     */
    private String mDeviceAccState = "";         // 点火状态
    private String mDeviceRunState = "";         // 运行状态
    private String mDeviceStandbyCycleTime = ""; // 待机时间: "0"=关闭, "24602460"=全天待机, 其他=自定义时段
    /**
     * Main-looper handler for the standby settings fetch: 200 opens the standby panel, 100 shows a
     * fetch-failed toast.
     */
    private Handler mDeviceStateHandler = null;
    private Handler mMqttCmdReplyHandler = null;

    /**
     * Cleared by the MQTT reply callback or by onDestroy. Clearing it ends the wait loop in
     * startMqttCmdTimeoutTask on that loop's next pass.
     */
    private static volatile boolean mMqttCmdWaitingReply = false; // MQTT指令是否正在等待回复

    Button btn_standby_time_sure,btn_standby_alltime_sure,btn_standby_cancel_sure;
    ProgressBar progress;
    LinearLayout liner_acc_on,liner_acc_off,liner_defence_on,
            liner_defence_off, liner_lock, liner_unlock, liner_open_seat,
            liner_locate_mode,
            liner_standby_set,
            liner_device_reset,liner_power_off,
            liner_get_last_location,
            liner_device_volte;
View device_volte_line;

    /**
     * The mask, the panel background and the close icon all route to the same onClick branch,
     * which hides the standby panel without sending anything.
     */
    View view_close_standby_mask;
    ImageButton imgb_back;
    ImageView iv_close_standby;
    RelativeLayout rela_btm_standby;
    TextView tv_standby_current_state;

    /**
     * Start and end hour and minute wheels. The lists hold "0".."23" and "0".."59", so an item's
     * position equals its hour or minute value.
     */
    WheelPicker np_start_h,np_start_m,np_end_h,np_end_m;
    /**
     * Filled by getStandbyTimeByData and then applied as picker positions. They keep the last
     * decoded values until the next decode.
     */
    int standbyTimeDefaultStart_H = 0;
    int standbyTimeDefaultStart_M = 0;
    int standbyTimeDefaultEnd_H = 0;
    int standbyTimeDefaultEnd_M = 0;

    TextView tv_acc_ctrl_title,tv_fangdao_ctrl_title,
            tv_power_ctrl_title, tv_others_ctrl_title, tv_get_last_location_title;
    LinearLayout linear_acc_ctrl,linear_fangdao_ctrl_title,
            linear_power_ctrl_title,linear_others_ctrl_title;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commands);


        Intent intent = getIntent();
        m_imei = intent.getStringExtra("imei");
        m_eid = intent.getStringExtra("eid");
        m_device_name = intent.getStringExtra("name");
        dev_phone = intent.getStringExtra("dev_phone");
        use_type = intent.getStringExtra("use_type");
        standby_cycle_time = intent.getStringExtra("standby_cycle_time");
        // 接收协议标记，默认为MQTT("0")
        m_protocol = intent.getStringExtra("protocol");
        // A missing or empty extra falls back to MQTT. getDeviceLastState may later replace the
        // value from the server, so commands sent before its response arrives use the Intent
        // value.
        if (m_protocol == null || m_protocol.equals("")) {
            m_protocol = "0"; // 默认使用MQTT
        }
        m_phone = ShareData.UserPhone;

        Log.d("cmd params","imei:"+m_imei+",eid:"+m_eid+",name:"+m_device_name+",phone:"+m_phone+",dev_phone:"+dev_phone+",use_type:"+use_type);

        imgb_back = findViewById(R.id.imgb_back);
        liner_acc_on = findViewById(R.id.liner_acc_on);
        liner_acc_off = findViewById(R.id.liner_acc_off);
        liner_defence_on = findViewById(R.id.liner_defence_on);
        liner_defence_off = findViewById(R.id.liner_defence_off);
        liner_lock = findViewById(R.id.liner_lock);
        liner_unlock = findViewById(R.id.liner_unlock);
        liner_open_seat = findViewById(R.id.liner_open_seat);
        liner_locate_mode = findViewById(R.id.liner_locate_mode);
        liner_standby_set = findViewById(R.id.liner_standby_set);
        liner_device_reset = findViewById(R.id.liner_device_reset);
        liner_power_off = findViewById(R.id.liner_power_off);
        liner_get_last_location = findViewById(R.id.liner_get_last_location);
        liner_device_volte = findViewById(R.id.liner_device_volte);
        device_volte_line = findViewById(R.id.device_volte_line);

        tv_acc_ctrl_title = findViewById(R.id.tv_acc_ctrl_title);
        tv_fangdao_ctrl_title = findViewById(R.id.tv_fangdao_ctrl_title);
        tv_power_ctrl_title = findViewById(R.id.tv_power_ctrl_title);
        tv_others_ctrl_title = findViewById(R.id.tv_others_ctrl_title);
        tv_get_last_location_title = findViewById(R.id.tv_get_last_location_title);

        linear_acc_ctrl = findViewById(R.id.linear_acc_ctrl);
        linear_fangdao_ctrl_title = findViewById(R.id.linear_fangdao_ctrl_title);
        linear_power_ctrl_title = findViewById(R.id.linear_power_ctrl_title);
        linear_others_ctrl_title = findViewById(R.id.linear_others_ctrl_title);



        rela_btm_standby = findViewById(R.id.rela_btm_standby);
        view_close_standby_mask = findViewById(R.id.view_close_standby_mask);
        iv_close_standby = findViewById(R.id.iv_close_standby);
        btn_standby_time_sure = findViewById(R.id.btn_standby_time_sure);
        btn_standby_alltime_sure = findViewById(R.id.btn_standby_alltime_sure);
        btn_standby_cancel_sure = findViewById(R.id.btn_standby_cancel_sure);
        np_start_h = findViewById(R.id.np_start_h);
        np_start_m = findViewById(R.id.np_start_m);

        np_end_h = findViewById(R.id.np_end_h);
        np_end_m = findViewById(R.id.np_end_m);
        tv_standby_current_state = findViewById(R.id.tv_standby_current_state);

        progress = findViewById(R.id.progress);
        // The standby panel starts hidden and is shown only through showStandbySetDialog after a
        // successful state fetch. The current-state label stays hidden unless a launch value is
        // present.
        rela_btm_standby.setVisibility(View.INVISIBLE);
        tv_standby_current_state.setVisibility(View.INVISIBLE);



        //列表初始化
        np_start_h.setData(generateHourList());
        np_start_m.setData(generateMinuteList());
        np_end_h.setData(generateHourList());
        np_end_m.setData(generateMinuteList());

        //待机状态初始化
        if (standby_cycle_time!=null&&!standby_cycle_time.equals("")){


            // The value packs HHMMhhmm: start hour, start minute, end hour, end minute. 0 and
            // 24602460 are checked before decoding because their digits are not valid picker
            // positions; 24602460 would split into 24 and 60, beyond the 0..23 and 0..59 lists.
            int standby_time = Integer.parseInt(standby_cycle_time);
            if (standby_time == 0) {
                //0 表示待机取消
                tv_standby_current_state.setText(getString(R.string.standby_cancelled));

                np_start_h.setSelectedItemPosition(0);
                np_start_m.setSelectedItemPosition(0);

                np_end_h.setSelectedItemPosition(0);
                np_end_m.setSelectedItemPosition(0);

            } else {
                if (standby_time == 24602460) {

                    tv_standby_current_state.setText(getString(R.string.standby_all_day));

                    np_start_h.setSelectedItemPosition(0);
                    np_start_m.setSelectedItemPosition(0);

                    np_end_h.setSelectedItemPosition(0);
                    np_end_m.setSelectedItemPosition(0);

                } else {

                    tv_standby_current_state.setText(getString(R.string.standby_set));
                    // Must run before the next four lines, because they read the fields this call
                    // fills.
                    getStandbyTimeByData(standby_time);
                    np_start_h.setSelectedItemPosition(standbyTimeDefaultStart_H);
                    np_start_m.setSelectedItemPosition(standbyTimeDefaultStart_M);

                    np_end_h.setSelectedItemPosition(standbyTimeDefaultEnd_H);
                    np_end_m.setSelectedItemPosition(standbyTimeDefaultEnd_M);

                }
            }
            tv_standby_current_state.setVisibility(View.VISIBLE);
        }


        imgb_back.setOnClickListener(this);
        liner_acc_on.setOnClickListener(this);
        liner_acc_off.setOnClickListener(this);
        liner_defence_on.setOnClickListener(this);
        liner_defence_off.setOnClickListener(this);
        liner_lock.setOnClickListener(this);
        liner_unlock.setOnClickListener(this);
        liner_open_seat.setOnClickListener(this);
        liner_locate_mode.setOnClickListener(this);
        liner_standby_set.setOnClickListener(this);


        rela_btm_standby.setOnClickListener(this);
        view_close_standby_mask.setOnClickListener(this);
        btn_standby_time_sure.setOnClickListener(this);
        btn_standby_alltime_sure.setOnClickListener(this);
        btn_standby_cancel_sure.setOnClickListener(this);
        iv_close_standby.setOnClickListener(this);
        liner_device_reset.setOnClickListener(this);
        liner_power_off.setOnClickListener(this);
        liner_get_last_location.setOnClickListener(this);
        liner_device_volte.setOnClickListener(this);

        // Types 1, 2 and 3 show the ignition and anti-theft groups and hide the power and other
        // groups. Types 4 and 5 do the reverse and relabel the last-location item as find device.
        // Any other value shows all four groups.
        if (use_type.equals("1")){

            tv_acc_ctrl_title.setVisibility(View.VISIBLE);
            linear_acc_ctrl.setVisibility(View.VISIBLE);
            tv_fangdao_ctrl_title.setVisibility(View.VISIBLE);
            linear_fangdao_ctrl_title.setVisibility(View.VISIBLE);
            tv_power_ctrl_title.setVisibility(View.GONE);
            linear_power_ctrl_title.setVisibility(View.GONE);
            tv_others_ctrl_title.setVisibility(View.GONE);
            linear_others_ctrl_title.setVisibility(View.GONE);

        }else if(use_type.equals("2")){

            tv_acc_ctrl_title.setVisibility(View.VISIBLE);
            linear_acc_ctrl.setVisibility(View.VISIBLE);
            tv_fangdao_ctrl_title.setVisibility(View.VISIBLE);
            linear_fangdao_ctrl_title.setVisibility(View.VISIBLE);
            tv_power_ctrl_title.setVisibility(View.GONE);
            linear_power_ctrl_title.setVisibility(View.GONE);
            tv_others_ctrl_title.setVisibility(View.GONE);
            linear_others_ctrl_title.setVisibility(View.GONE);

        }else if(use_type.equals("3")){

            tv_acc_ctrl_title.setVisibility(View.VISIBLE);
            linear_acc_ctrl.setVisibility(View.VISIBLE);
            tv_fangdao_ctrl_title.setVisibility(View.VISIBLE);
            linear_fangdao_ctrl_title.setVisibility(View.VISIBLE);
            tv_power_ctrl_title.setVisibility(View.GONE);
            linear_power_ctrl_title.setVisibility(View.GONE);
            tv_others_ctrl_title.setVisibility(View.GONE);
            linear_others_ctrl_title.setVisibility(View.GONE);

        }else if(use_type.equals("4")){

            tv_acc_ctrl_title.setVisibility(View.GONE);
            linear_acc_ctrl.setVisibility(View.GONE);
            tv_fangdao_ctrl_title.setVisibility(View.GONE);
            linear_fangdao_ctrl_title.setVisibility(View.GONE);
            tv_power_ctrl_title.setVisibility(View.VISIBLE);
            linear_power_ctrl_title.setVisibility(View.VISIBLE);
            tv_others_ctrl_title.setVisibility(View.VISIBLE);
            linear_others_ctrl_title.setVisibility(View.VISIBLE);
            tv_get_last_location_title.setText(getString(R.string.find_device));

        }else if(use_type.equals("5")){

            tv_acc_ctrl_title.setVisibility(View.GONE);
            linear_acc_ctrl.setVisibility(View.GONE);
            tv_fangdao_ctrl_title.setVisibility(View.GONE);
            linear_fangdao_ctrl_title.setVisibility(View.GONE);
            tv_power_ctrl_title.setVisibility(View.VISIBLE);
            linear_power_ctrl_title.setVisibility(View.VISIBLE);
            tv_others_ctrl_title.setVisibility(View.VISIBLE);
            linear_others_ctrl_title.setVisibility(View.VISIBLE);
            tv_get_last_location_title.setText(getString(R.string.find_device));

        }else{//默认

            tv_acc_ctrl_title.setVisibility(View.VISIBLE);
            linear_acc_ctrl.setVisibility(View.VISIBLE);
            tv_fangdao_ctrl_title.setVisibility(View.VISIBLE);
            linear_fangdao_ctrl_title.setVisibility(View.VISIBLE);
            tv_power_ctrl_title.setVisibility(View.VISIBLE);
            linear_power_ctrl_title.setVisibility(View.VISIBLE);
            tv_others_ctrl_title.setVisibility(View.VISIBLE);
            linear_others_ctrl_title.setVisibility(View.VISIBLE);

        }


        // The dial entry and its divider appear only when the device has a non-blank phone number.
        if (dev_phone!=null&&!dev_phone.trim().equals("")){
            liner_device_volte.setVisibility(View.VISIBLE);
            device_volte_line.setVisibility(View.VISIBLE);
        }else{
            liner_device_volte.setVisibility(View.GONE);
            device_volte_line.setVisibility(View.GONE);
        }

        mHttpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 100://failed
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),getString(R.string.send_failed),Toast.LENGTH_SHORT).show();
                        break;
                    case 200://success
                        Toast.makeText(getApplicationContext(),getString(R.string.sent),Toast.LENGTH_SHORT).show();
                        // An accepted HTTP send starts the timeout and polling thread. The
                        // progress bar stays visible until code 400, 500 or 600 hides it.
                        OvertimeTask();
                        break;
                    // A not-yet-successful state is only logged. Polling continues until
                    // OvertimeTask runs out of passes and posts 500.
                    case 300:
                        Log.d("cmd","result 300,check cmd state not success");
                        break;
                    case 400://states success
                        Log.d("cmd","result 400,check cmd state is success");
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),getString(R.string.execute_success),Toast.LENGTH_SHORT).show();

                        // Also posted by startMqttCmdTimeoutTask. Setting both flags lets
                        // OvertimeTask leave its loop on its next pass, post 600 and skip the
                        // timeout message.
                        isSendSuccessFlag = true;
                        out_overTimeHpThread = true;
                        break;
                    case 500:
                        Toast.makeText(getApplicationContext(),getString(R.string.execute_timeout),Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    // Posted by OvertimeTask after it sees the success flag. It only clears the
                    // progress bar, because 400 has already shown the toast.
                    case 600:
                        Log.d("cmd","600,cmd:"+record_current_cmd);
                        progress.setVisibility(View.INVISIBLE);
                        break;

                }//switch
            }//handleMessage
        };


        // 初始化设备状态Handler
        mDeviceStateHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 100: // 获取设备状态失败
                        Toast.makeText(getApplicationContext(), getString(R.string.data_fetch_failed), Toast.LENGTH_SHORT).show();
                        break;
                    case 200: // 获取设备状态成功，显示待机设置对话框
                        showStandbySetDialog();
                        break;
                }
            }
        };

        // 获取设备最后状态（包含协议信息）
        getDeviceLastState();

        // 获取设备参数（判断是否共享设备，不支持开关锁车）
        getDevParameters();
    }





    /**
     * 获取设备最后状态（包含协议信息）
     * 使用API: /api/EleCar/getEleDeviceLastState?eid=xxx&userId=xxx
     */
    void getDeviceLastState(){
        // Runs on a worker thread because HttpGet is a network call. Only m_protocol is written;
        // on a JSON error the previous value stays.
        new Thread(new Runnable(){
            public void run(){
                String urlStr = "api/EleCar/getEleDeviceLastState?userId=" + ShareData.UserID + "&eid=" + m_eid;
                String lastState = httpHelper.HttpGet(urlStr);
                Log.d("cmd", "getDeviceLastState url:" + urlStr);

                try {
                    JSONObject jsonObject = new JSONObject(lastState);
                    Integer code = jsonObject.getInt("code");
                    // Only code 1 counts as success. The protocol from data then replaces
                    // m_protocol, and an empty value maps back to MQTT "0".
                    if(code == 1) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // protocol: "0" = MQTT, 其他 = HTTP
                        String protocol = dataObj.optString("protocol", "0");
                        // 如果返回空或null，默认使用"0"（MQTT）
                        m_protocol = (protocol == null || protocol.equals("")) ? "0" : protocol;
                        Log.d("cmd", "device protocol: " + m_protocol);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**
     * 获取设备参数（判断是否为共享设备）
     * 使用API: /api/EleCar/getDevParameters?eid=xxx&userId=xxx
     * share=1 表示共享设备，不支持开关锁车
     */
    void getDevParameters(){
        // Same pattern as getDeviceLastState. Until this request completes, mIsShareDevice stays
        // false, so lock and unlock taps are not refused yet.
        new Thread(new Runnable(){
            public void run(){
                String urlStr = "api/EleCar/getDevParameters?userId=" + ShareData.UserID + "&eid=" + m_eid;
                String lastState = httpHelper.HttpGet(urlStr);
                Log.d("cmd", "getDevParameters url:" + urlStr);

                try {
                    JSONObject jsonObject = new JSONObject(lastState);
                    int code = Integer.valueOf(jsonObject.getInt("code"));
                    if(code == 1) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        //判断共享设备类型：1=共享设备（不支持开关锁车），其他=普通设备
                        String share = dataObj.optString("share", "0");
                        // Only the exact string "1" marks a shared device; a missing share field
                        // defaults to "0".
                        mIsShareDevice = "1".equals(share);
                        Log.d("cmd", "is share device: " + mIsShareDevice);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取设备最后状态（用于待机设置显示当前状态）
     * 在后台线程请求，成功后显示待机对话框
     * 使用API: /api/user/getDeviceLastState?eid=xxx
     */
    void fetchDeviceLastStateForSettings(){
        // Every outcome ends on the main thread through mDeviceStateHandler: code 1 posts 200 to
        // open the panel, while any other code or a JSON error posts 100.
        new Thread(new Runnable(){
            public void run(){
                String urlStr = "api/user/getDeviceLastState?eid=" + m_eid;
                String lastState = httpHelper.HttpGetStatic(urlStr);
                Log.d("cmd", "fetchDeviceLastStateForSettings url:" + urlStr);

                try {
                    JSONObject jsonObject = new JSONObject(lastState);
                    Integer code = jsonObject.getInt("code");
                    if(code == 1) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        mDeviceOnlineState = dataObj.optString("online", "");
                        mDeviceAccState = dataObj.optString("acc_state", "");
                        mDeviceRunState = dataObj.optString("state", "");
                        // 关键：获取待机时间状态
                        // standby_cycle_time: "0"=关闭, "24602460"=全天待机, 其他=自定义时段
                        mDeviceStandbyCycleTime = dataObj.optString("standby_cycle_time", "");

                        Log.d("cmd", "device state - online:" + mDeviceOnlineState + ", acc:" + mDeviceAccState + ", run:" + mDeviceRunState + ", standby:" + mDeviceStandbyCycleTime);

                        // 发送消息到Handler，显示待机设置对话框
                        Message msg = Message.obtain();
                        // The panel is opened by posting to the handler, because
                        // showStandbySetDialog touches views and must run on the main looper, not
                        // on this worker.
                        msg.what = 200;
                        mDeviceStateHandler.sendMessage(msg);
                    } else {
                        Log.d("cmd", "fetch device state failed, code:" + code);
                        Message msg = Message.obtain();
                        msg.what = 100;
                        mDeviceStateHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 100;
                    mDeviceStateHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 显示待机设置对话框并更新状态显示
     */
    void showStandbySetDialog(){
        // Refreshes the label and pickers from the freshly fetched value before the panel becomes
        // visible, so the wheels open on the device's current schedule.
        if (rela_btm_standby != null) {
            updateStandbyStateDisplay();
            rela_btm_standby.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 更新待机状态显示（待机时间非空时显示）
     */
    void updateStandbyStateDisplay() {
        if (tv_standby_current_state == null) return;

        // An empty fetched value leaves the label and pickers as they were set earlier.
        if (mDeviceStandbyCycleTime != null && !mDeviceStandbyCycleTime.equals("")) {
            try {
                // A non-numeric value is caught and only logged, which leaves the current display
                // unchanged.
                int standbyTime = Integer.parseInt(mDeviceStandbyCycleTime);
                if (standbyTime == 0) {
                    tv_standby_current_state.setText(getString(R.string.standby_cancelled));
                } else if (standbyTime == 24602460) {
                    tv_standby_current_state.setText(getString(R.string.standby_all_day));
                } else {
                    tv_standby_current_state.setText(getString(R.string.standby_set));
                    // 更新时间选择器
                    getStandbyTimeByData(standbyTime);
                    // Decoding the packed value, for example 7300800 gives a start of 7:30 and an
                    // end of 8:00, and the wheels are positioned on those values.
                    np_start_h.setSelectedItemPosition(standbyTimeDefaultStart_H);
                    np_start_m.setSelectedItemPosition(standbyTimeDefaultStart_M);
                    np_end_h.setSelectedItemPosition(standbyTimeDefaultEnd_H);
                    np_end_m.setSelectedItemPosition(standbyTimeDefaultEnd_M);
                }
                tv_standby_current_state.setVisibility(View.VISIBLE);
            } catch (NumberFormatException e) {
                Log.w("cmd", "standby_cycle_time format error", e);
            }
        }
    }


    /**
     * Builds "0" to "23". Each entry's index equals its hour, which onClick relies on when it
     * reads getCurrentItemPosition as an hour.
     */
    List<String> generateHourList() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.valueOf(i));
        }
        return hours;

    }

    /**
     * Builds "0" to "59", so a minute wheel's position is the minute itself.
     */
    List<String> generateMinuteList() {
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.valueOf(i));
        }
        return minutes;

    }

    /**
     * Splits the packed HHMMhhmm value into four two-digit fields, dividing by 1000000, 10000, 100
     * and 1 and taking each result mod 100. Example 22300615: 22, then 2230 gives 30, then 223006
     * gives 6, then 22300615 gives 15, which is 22:30 to 06:15.
     */
    void getStandbyTimeByData(int standbyTime){
        int tmp_time = standbyTime;
        int j = 0;
        // i takes the values 1000000, 10000, 100 and 1, so there are exactly four passes and j
        // covers cases 0 to 3. Dividing 1 by 100 gives 0, which ends the loop.
        for (int i=1000000;i>=1;i/=100){
            int t = (tmp_time/i) % 100;
            switch (j){
                case 0:
                    standbyTimeDefaultStart_H = t;
                    break;
                case 1:
                    standbyTimeDefaultStart_M = t;
                    break;
                case 2:
                    standbyTimeDefaultEnd_H = t;
                    break;
                case 3:
                    standbyTimeDefaultEnd_M = t;
                    break;
            }
            j++;
        }

        Log.d("standbyTime","start_h:"+standbyTimeDefaultStart_H+",start_m:"+standbyTimeDefaultStart_M+",end_h:"+standbyTimeDefaultEnd_H+",end_m:"+standbyTimeDefaultEnd_M);

    }


    /**
     * Entry point for commands that expect a reply. While the progress bar is visible, further
     * sends are refused with a toast; only the result paths hide the bar again: handler codes 100,
     * 400, 500 and 600, or the MQTT failure branches.
     */
    void sendCmd(final String send_cmd){
        if (progress.getVisibility() == View.VISIBLE){
            Log.d("progress", "doing");
            Toast.makeText(getApplicationContext(),getString(R.string.sending_please_wait), Toast.LENGTH_SHORT).show();
            return;
        }

        progress.setVisibility(View.VISIBLE);
        // Clearing the success flag stops a late reply to an earlier command from counting.
        // Raising cmdSeq makes an earlier OvertimeTask stop reporting.
        record_current_cmd = send_cmd;
        isSendSuccessFlag = false;
        m_cmd_reply_state = "";
        cmdSeq++;

        // 根据协议类型选择发送方式
        if ("0".equals(m_protocol)) {
            // "0": 使用MQTT方式发送
            sendCmdByMqtt(send_cmd);
        } else {
            // 否则: 使用HTTP方式发送
            sendCmdByHttp(send_cmd);
        }
    }

    /**
     * 发送指令（无需回复）
     */
    void sendCmdNoReply(final String send_cmd){
        // On MQTT this sends without a reply wait: no timeout thread starts, record_current_cmd is
        // unchanged, and the bar is hidden as soon as the publish result is known.
        if (progress.getVisibility() == View.VISIBLE){
            Log.d("progress", "doing");
            Toast.makeText(getApplicationContext(),getString(R.string.sending_please_wait), Toast.LENGTH_SHORT).show();
            return;
        }

        progress.setVisibility(View.VISIBLE);
        cmdSeq++;
        // On HTTP, sendCmdByHttp still posts 200 on success, and that starts OvertimeTask polling
        // just as it does for sendCmd.
        if ("0".equals(m_protocol)) {
            // MQTT 无需回复：直接发布后隐藏进度并提示
            String cmdContent = convertApiCmdToMqttCmd(send_cmd);
            Log.d("mqtt", "send mqtt cmd (no reply): " + cmdContent);
            if (!MyMqttService.mqttIsConnected()) {
                MyMqttService.startMqttService(getApplicationContext());
                // If the broker link is down, the service is started and the connection checked up
                // to 10 times at 200 ms intervals. The publish runs on this worker thread, and
                // only the UI update is posted back.
                new Thread(() -> {
                    int retry = 10;
                    while (retry-- > 0) {
                        try { Thread.sleep(200); } catch (InterruptedException e) {}
                        if (MyMqttService.mqttIsConnected()) {
                            boolean ok = MyMqttService.mqttPublish(cmdContent, m_eid);
                            runOnUiThread(() -> {
                                progress.setVisibility(View.INVISIBLE);
                                Toast.makeText(getApplicationContext(), getString(ok ? R.string.sent : R.string.send_failed), Toast.LENGTH_SHORT).show();
                            });
                            return;
                        }
                    }
                    runOnUiThread(() -> {
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
                    });
                }).start();
            } else {
                // Already connected, so the publish happens on the UI thread and the result is
                // reported at once.
                boolean ok = MyMqttService.mqttPublish(cmdContent, m_eid);
                progress.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), getString(ok ? R.string.sent : R.string.send_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            // HTTP 方式发送
            sendCmdByHttp(send_cmd);
        }
    }

    /**
     * 通过MQTT发送指令
     */
    void sendCmdByMqtt(final String send_cmd) {
        // 转换指令格式：将 API 指令格式转换为 MQTT 指令格式
        final String mqttCmd = convertApiCmdToMqttCmd(send_cmd);
        Log.d("mqtt", "send mqtt cmd: " + mqttCmd);

        // 检查MQTT连接状态
        if (!MyMqttService.mqttIsConnected()) {
            Log.d("mqtt", "MQTT not connected, try to start service");
            // 尝试启动MQTT服务
            MyMqttService.startMqttService(getApplicationContext());
            // 延迟重试发送
            // If not connected, the service is started and the link polled 10 times at 200 ms
            // (about 2 s). The publish is then posted back to the main thread because sendMqttCmd
            // touches views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 等待MQTT连接（最多2秒）
                    int retryCount = 10;
                    while (retryCount-- > 0) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }
                        if (MyMqttService.mqttIsConnected()) {
                            Log.d("mqtt", "MQTT connected, retry send");
                            // Routed through sendMqttCmd rather than published here, so the
                            // shared-device check, the record_current_cmd update and the timeout
                            // task still apply.
                            runOnUiThread(() -> sendMqttCmd(mqttCmd));
                            return;
                        }
                    }
                    // 连接失败
                    Log.d("mqtt", "MQTT still not connected after retry");
                    // After about 2 s without a connection, the busy lock is released and the
                    // failure shown; no timeout task is started.
                    runOnUiThread(() -> {
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(),
                            getString(R.string.send_failed) + ": MQTT not connected",
                            Toast.LENGTH_SHORT).show();
                    });
                }
            }).start();
        } else {
            sendMqttCmd(mqttCmd);
        }
    }

    /**
     * 实际发送MQTT指令
     */
    void sendMqttCmd(String mqttCmd) {
        // 共享设备不支持开关锁车
        if (mIsShareDevice && (mqttCmd.equals("49,30,10") || mqttCmd.equals("49,30,11"))) {
            // These two strings are the MQTT forms of lockMotor_on and lockMotor_off from
            // convertApiCmdToMqttCmd. This repeats onClick's shared-device refusal and releases
            // the busy lock before returning.
            progress.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.command_share_device_not_supported), Toast.LENGTH_SHORT).show();
            return;
        }

        // 发送MQTT指令
        boolean result = MyMqttService.mqttPublish(mqttCmd, m_eid);

        // A false publish result ends the command here. No reply wait starts, and
        // record_current_cmd keeps the API form set by sendCmd.
        if (!result) {
            Log.d("mqtt", "mqttPublish failed");
            progress.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 设置当前指令，开启超时任务
        record_current_cmd = mqttCmd;
        // The reply matcher needs record_current_cmd in MQTT form, so it is assigned before the
        // timeout thread starts waiting for the callback.
        startMqttCmdTimeoutTask();
    }

    /**
     * 将 API 指令格式转换为 MQTT 指令格式
     * API 指令格式: 如 "acc_on"，或 "standby_cycle_time-值" 这类带参数的指令
     * MQTT 指令格式: 49,编号,值 (如 "49,30,9")
     * 无法识别的指令返回空字符串
     */
    String convertApiCmdToMqttCmd(String apiCmd) {
        // Fixed commands map to fixed "49,code,value" strings. Parameterised commands carry the
        // text after the dash as the value.
        if (apiCmd == null || apiCmd.equals("")) {
            return "";
        }

        // ACC 控制
        if (apiCmd.equals("acc_on")) {
            return "49,30,9";
        }
        if (apiCmd.equals("acc_off")) {
            return "49,30,8";
        }
        
        // 防盗控制
        if (apiCmd.equals("defence_on")) {
            return "49,30,1";
        }
        if (apiCmd.equals("defence_off")) {
            return "49,30,2";
        }
        
        // 锁车控制
        if (apiCmd.equals("lockMotor_on")) {
            return "49,30,10";
        }
        if (apiCmd.equals("lockMotor_off")) {
            return "49,30,11";
        }
        
        // 重启设备
        if (apiCmd.equals("reset")) {
            return "49,25,4";
        }
        
        // 关机断电
        if (apiCmd.equals("power_off")) {
            return "49,25,1048576";
        }
        
        // 查找设备
        if (apiCmd.equals("get_last_location")) {
            return "49,25,2097152";
        }
        
        // 开座位锁
        if (apiCmd.equals("open_seat")) {
            return "49,30,12";
        }
        
        // 低电关机
        if (apiCmd.equals("set_low_power")) {
            return "49,25,16777216";
        }
        
        // OTA升级 (带URL参数)
        if (apiCmd.equals("ota_upgrade")) {
            // The OTA value is the text returned by getOtaUrl, appended after code 70.
            String url = getOtaUrl();
            return "49,70," + url;
        }
        
        // 设围栏半径
        if (apiCmd.startsWith("fence_radius-")) {
            // Example: "fence_radius-500" splits into two parts and becomes "49,32,500". A value
            // that itself contains a dash splits into more than two parts, fails this check and
            // falls through to the empty result.
            String[] parts = apiCmd.split("-");
            if (parts.length == 2) {
                return "49,32," + parts[1];
            }
        }
        
        // 设围栏经度
        if (apiCmd.startsWith("fence_center_lon-")) {
            String[] parts = apiCmd.split("-");
            if (parts.length == 2) {
                return "49,33," + parts[1];
            }
        }
        
        // 设围栏纬度
        if (apiCmd.startsWith("fence_center_lat-")) {
            String[] parts = apiCmd.split("-");
            if (parts.length == 2) {
                return "49,34," + parts[1];
            }
        }
        
        // 设ACC开周期
        if (apiCmd.startsWith("set_acc_on_cycle-")) {
            String[] parts = apiCmd.split("-");
            if (parts.length == 2) {
                return "49,223," + parts[1];
            }
        }
        
        // 设ACC关周期
        if (apiCmd.startsWith("set_acc_off_cycle-")) {
            String[] parts = apiCmd.split("-");
            if (parts.length == 2) {
                return "49,224," + parts[1];
            }
        }
        
        // 设ACC开时休眠周期
        if (apiCmd.startsWith("set_acc_on_sleep_cycle-")) {
            String[] parts = apiCmd.split("-");
            if (parts.length == 2) {
                return "49,215," + parts[1];
            }
        }
        
        // 设ACC关时休眠周期
        if (apiCmd.startsWith("set_acc_off_sleep_cycle-")) {
            String[] parts = apiCmd.split("-");
            if (parts.length == 2) {
                return "49,216," + parts[1];
            }
        }
        
        // 设待机周期
        if (apiCmd.startsWith("standby_cycle_time-")) {
            // A string such as "standby_cycle_time-22300615" becomes "49,18,22300615", carrying
            // the packed HHMMhhmm value built in onClick.
            String[] parts = apiCmd.split("-");
            if (parts.length == 2) {
                return "49,18," + parts[1];
            }
        }
        
        // Reached by unknown names and by parameterised commands whose split did not give exactly
        // two parts.
        return "";
    }
    
    /**
     * 获取OTA升级URL
     */
    String getOtaUrl() {
        return "http://example.com/ota";  // 占位符
    }
    
    /**
     * 通过HTTP发送指令
     */
    void sendCmdByHttp(final String send_cmd){
        // On a reply with code 1, the data field is stored as the serial number for later polling
        // and 200 is posted. Any other code, or a JSON error, posts 100 so the handler releases
        // the busy lock.
        new Thread(new Runnable(){
            public void run(){
                String urlStr = "api/cmd/sendCmd?eid="+m_eid+"&cmd="+send_cmd+"&phone="+m_phone;
                String postJsonData = httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);

                try {
                    JSONObject jsonObject = new JSONObject(postJsonData);
                    Integer code = jsonObject.getInt("code");
                    // Read before the code check, so a response without a data field throws and is
                    // reported through the 100 path even when code is 1.
                    m_serial_number = jsonObject.getString("data");
                    Log.d("cmd","code:"+code+",serialNumber:"+m_serial_number);



                    Log.d("cmd get json",postJsonData);

                    if(code==1){
                        Log.d("cmd","成功");
                        Message msg=Message.obtain();
                        msg.what=200;
                        mHttpHandler.sendMessage(msg);

                    }else{
                        Log.d("cmd","失败");
                        Message msg=Message.obtain();
                        msg.what=100;
                        mHttpHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg=Message.obtain();
                    msg.what=100;
                    mHttpHandler.sendMessage(msg);
                }

            }
        }).start();
    }

    void checkCmdStateByHttp(final String cmd, final String serialNumber){
        new Thread(new Runnable(){
            public void run(){
                // Each call comes from a timeout loop and runs on its own new thread. With code 1,
                // the first listed state posts 400 and either of the other two posts 300. Any
                // other code also posts 300. An unlisted state or a JSON error posts nothing.
                String urlStr = "api/cmd/checkCmdState?eid="+m_eid+"&cmd="+cmd+"&serialNumber="+serialNumber;
                String postJsonData = httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);

                try {
                    JSONObject jsonObject = new JSONObject(postJsonData);
                    Integer code = jsonObject.getInt("code");
                    String data = jsonObject.getString("data");
                    Log.d("cmd","code:"+code+",data:"+data);



                    Log.d("cmd get json",postJsonData);

                    if(code==1){

                        Log.d("cmd","成功");
                        // data is itself a JSON string, so it is parsed again to read state and
                        // reply_content.
                        JSONObject dataObj = new JSONObject(data);
                        String state = dataObj.getString("state");
                        String reply_content = dataObj.getString("reply_content");
                        Log.d("cmd","state:"+state+",reply_content:"+reply_content);
                        if (state.equals("回复成功")){
                            Message msg=Message.obtain();
                            msg.what=400;
                            mHttpHandler.sendMessage(msg);
                        }else if (state.equals("回复失败")||state.equals("指令超时")){
                            Message msg=Message.obtain();
                            msg.what=300;
                            mHttpHandler.sendMessage(msg);
                        }



                    }else{
                        Log.d("cmd","失败");
                        Message msg=Message.obtain();
                        msg.what=300;
                        mHttpHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Timeout watcher started by handler code 200 after an HTTP send is accepted. The budget is 5
     * passes of 2 s for HTTP, each issuing a state poll, or 50 passes of 200 ms for MQTT; both
     * come to about 10 s.
     */
    private void OvertimeTask() {
        out_overTimeHpThread = false;
        mMqttCmdWaitingReply = true;
        // Captured so that both the loop and the final report are abandoned once another command
        // has been started.
        final int seq = cmdSeq;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("cmd", "OvertimeTask started, protocol: " + m_protocol);
                try {
                    int timeout_count = 5; // HTTP轮询5次
                    if ("0".equals(m_protocol)) {
                        timeout_count = 50; // MQTT等待50次 x 200ms = 10s
                    }

                    // timeout_count-- != 0 runs exactly timeout_count passes, for example 5 for
                    // HTTP. A changed cmdSeq ends the loop early.
                    while (timeout_count-- != 0 && seq == cmdSeq) {
                        // Set by handler code 400 or by the MQTT callback. Posting 600 here hides
                        // the progress bar.
                        if (out_overTimeHpThread) {
                            // 命令成功，退出循环
                            Message msg = Message.obtain();
                            msg.what = 600;
                            mHttpHandler.sendMessage(msg);
                            break;
                        }
                        
                        // HTTP轮询检查命令状态
                        if (!"0".equals(m_protocol)) {
                            // Each pass starts a fresh check thread without waiting for it, so its
                            // 400 or 300 result can arrive during the following sleep.
                            checkCmdStateByHttp(record_current_cmd, m_serial_number);
                        }
                        
                        // 根据协议类型选择等待时间
                        if ("0".equals(m_protocol)) {
                            Thread.sleep(200); // MQTT: 200ms检查一次
                        } else {
                            Thread.sleep(2000); // HTTP: 2秒轮询一次
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Log.d("cmd", "OvertimeTask ended, success:" + isSendSuccessFlag);
                // A superseded run reports nothing and leaves the shared flags to the newer
                // command's thread.
                if (seq != cmdSeq) return;
                // With no recorded success, 500 shows the timeout toast and releases the busy
                // lock.
                if (!isSendSuccessFlag) {
                    Log.d("cmd", "timeout");
                    Message msg = Message.obtain();
                    msg.what = 500;
                    mHttpHandler.sendMessage(msg);
                }
                
                out_overTimeHpThread = false;
                mMqttCmdWaitingReply = false;
            }
        }).start();
    }
    
    /**
     * Reply watcher for a published MQTT command. It clears the shared flags first, so an earlier
     * reply cannot satisfy this one, then waits for the subscription callback to clear
     * mMqttCmdWaitingReply.
     */
    private void startMqttCmdTimeoutTask() {
        out_overTimeHpThread = false;
        isSendSuccessFlag = false;
        mMqttCmdWaitingReply = true;
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("cmd", "startMqttCmdTimeoutTask started, protocol:" + m_protocol);
                try {
                    int timeout_count = 5; // HTTP轮询5次
                    // 75 passes of 200 ms give a 15 s wait. The HTTP branch with 2 s sleeps is
                    // used only if m_protocol is no longer "0" when this thread reads it.
                    if ("0".equals(m_protocol)) {
                        timeout_count = 75; // MQTT等待75次 x 200ms = 15s超时
                    }

                    // MQTT方式：等待回调设置 isSendSuccessFlag = true
                    // HTTP方式：轮询查询指令状态
                    while (timeout_count-- > 0 && mMqttCmdWaitingReply) {
                        if (!"0".equals(m_protocol)) {
                            // HTTP方式：轮询查询命令状态（2秒一次）
                            checkCmdStateByHttp(record_current_cmd, m_serial_number);
                        }
                        
                        // 根据协议类型选择等待时间
                        if ("0".equals(m_protocol)) {
                            Thread.sleep(200); // MQTT: 200ms检查一次
                        } else {
                            Thread.sleep(2000); // HTTP: 2秒轮询一次
                        }
                    }
                    
                    // 判断最终结果
                    if (isSendSuccessFlag) {
                        // The result depends only on the success flag, whether the loop ended on a
                        // reply or ran out of passes. 400 shows success and hides the bar;
                        // otherwise 500 reports a timeout.
                        Log.d("cmd", "mqtt cmd success");
                        Message msg = Message.obtain();
                        msg.what = 400;
                        mHttpHandler.sendMessage(msg);
                    } else {
                        // 超时或失败
                        Log.d("cmd", "command timeout");
                        Message msg = Message.obtain();
                        msg.what = 500;
                        mHttpHandler.sendMessage(msg);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                
                // There is no cmdSeq check here, so this thread reports exactly one result unless
                // its sleep is interrupted. Clearing the waiting flag from onDestroy also ends the
                // loop early, and with no success recorded that path posts 500.
                mMqttCmdWaitingReply = false;
                out_overTimeHpThread = false;
            }
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen hides any standby panel left open.
        rela_btm_standby.setVisibility(View.INVISIBLE);
        // The callback is registered only while the screen is resumed and onPause clears it, so
        // this screen's matcher does not see replies that arrive after onPause; a waiting thread
        // then ends in timeout.
        MyMqttService.iGetSubscribeMessageCallBack = new MyMqttService.IGetSubscribeMessageCallBack() {

            @Override
            public void GetSubscribeMessage(String topic, String message) {
                // 检查收到的消息是否是当前指令的回复
                // record_current_cmd 已经是转换后的 MQTT 指令格式（如 "49,25,1048576"）
                if(record_current_cmd != null && !record_current_cmd.isEmpty()){
                    // 方式1：收到的消息就是当前指令（精确匹配）
                    boolean isDeviceResponse = record_current_cmd.equals(message);
                    
                    // 方式2：收到的消息是以当前指令开头的（可能带有更多数据）
                    if(!isDeviceResponse && containsCmd(message, record_current_cmd, true)){
                        isDeviceResponse = true;
                    }
                    
                    // 方式3：收到的消息包含当前指令
                    if(!isDeviceResponse && containsCmd(message, record_current_cmd, false)){
                        isDeviceResponse = true;
                    }
                    
                    // Taken together, the three checks accept any message that contains the
                    // command string anywhere with no further digit after it, because the
                    // contains check also covers the exact and prefix matches.
                    if(isDeviceResponse){
                        // A match sets all three shared flags. The success flag decides the final
                        // report, out_overTimeHpThread stops OvertimeTask, and clearing
                        // mMqttCmdWaitingReply ends startMqttCmdTimeoutTask's loop on its next
                        // pass.
                        Log.d("mqtt_cmd", "write reply matched, cmd:" + record_current_cmd);
                        isSendSuccessFlag = true; // 回复成功
                        out_overTimeHpThread = true;
                        mMqttCmdWaitingReply = false;
                    }
                }
            }
        };
    }

    /**
     * Accepts the first occurrence of cmd that is not followed by a digit, so a shorter command is
     * not mistaken for a longer one with the same prefix. With cmd "49,30,1", "49,30,10" is
     * rejected because '0' follows, while "49,30,1,ok" is accepted.
     */
    private static boolean containsCmd(String message, String cmd, boolean atStart) {
        int i = message.indexOf(cmd);
        // With atStart, only an occurrence at index 0 is considered, and the loop exits once the
        // next match lies further in. Each rejected match restarts the search one character later.
        while (i >= 0 && (!atStart || i == 0)) {
            int end = i + cmd.length();
            if (end == message.length() || !Character.isDigit(message.charAt(end))) return true;
            i = message.indexOf(cmd, i + 1);
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyMqttService.iGetSubscribeMessageCallBack = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgb_back:
                // Every command item checks the standby panel first, so taps on views behind the
                // open overlay are ignored. The panel's own buttons and close targets are the only
                // branches without this check.
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                finish();
                break;
            case R.id.liner_get_last_location:
                Log.d("cmd","click liner_get_last_location");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                sendCmd(ApiCmd.get_last_location);
                break;
            case R.id.liner_acc_on:
                Log.d("cmd","click liner_acc_on");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                sendCmd(ApiCmd.acc_on);

                break;
            case R.id.liner_acc_off:
                Log.d("cmd","click liner_acc_off");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                sendCmd(ApiCmd.acc_off);
                break;
            case R.id.liner_defence_on:
                Log.d("cmd","click liner_defence_on");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                sendCmd(ApiCmd.defence_on);
                break;
            case R.id.liner_defence_off:
                Log.d("cmd","click liner_defence_off");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                sendCmd(ApiCmd.defence_off);
                break;
            case R.id.liner_lock:
                Log.d("cmd","click liner_lock");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                // 共享设备不支持上锁操作
                if (mIsShareDevice) {
                    Toast.makeText(getApplicationContext(), getString(R.string.command_share_device_not_supported), Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCmd(ApiCmd.lockMotor_on);
                break;
            case R.id.liner_unlock:
                Log.d("cmd","click liner_unlock");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                // 共享设备不支持开锁操作
                if (mIsShareDevice) {
                    Toast.makeText(getApplicationContext(), getString(R.string.command_share_device_not_supported), Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCmd(ApiCmd.lockMotor_off);
                break;
            case R.id.liner_open_seat:
                Log.d("cmd","click liner_open_seat");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                sendCmd(ApiCmd.open_seat);
                break;
            case R.id.liner_standby_set:
                Log.d("cmd","standby set");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;

                // "-1" from the launch Intent marks a device without standby support. The check
                // uses the launch value, not the value fetched later.
                if ("-1".equals(standby_cycle_time)){
                    Toast.makeText(getApplicationContext(),
                        getString(R.string.setting_not_supported), Toast.LENGTH_SHORT).show();
                    return;
                }

                // 点击后先获取设备最新状态，然后才显示待机设置对话框
                fetchDeviceLastStateForSettings();
                break;
            case R.id.liner_locate_mode:
                // 跳转到定位模式设置界面
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;
                // The locate-mode screen receives the protocol as currently known, which may
                // already be the server value from getDeviceLastState.
                Intent locateIntent = new Intent(this, SetLocationModeActivity.class);
                locateIntent.putExtra("eid", m_eid);
                locateIntent.putExtra("protocol", m_protocol);
                startActivity(locateIntent);
                break;
            case R.id.view_close_standby_mask:
            case R.id.rela_btm_standby:
            case R.id.iv_close_standby:
                Log.d("cmd","standby colse");
                // The mask, the panel background and the close icon only hide the panel; nothing
                // is sent.
                rela_btm_standby.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_standby_time_sure:
                Log.d("cmd","standby sure");
                // The panel is hidden before sending, so the overlay check no longer blocks later
                // command taps.
                rela_btm_standby.setVisibility(View.INVISIBLE);
                int start_h = np_start_h.getCurrentItemPosition();
                int start_m = np_start_m.getCurrentItemPosition();
                int end_h = np_end_h.getCurrentItemPosition();
                int end_m = np_end_m.getCurrentItemPosition();

                // Positions equal the chosen values, packed as HHMMhhmm: 22:30 to 06:15 gives
                // 22*1000000 + 30*10000 + 6*100 + 15 = 22300615.
                int standByTime = start_h * 1000000 + start_m * 10000 + end_h * 100 + end_m;
                Log.d("cmd","standByTimeValue:"+standByTime);

                sendCmd(ApiCmd.standby_cycle_time+String.valueOf(standByTime));
                break;
            case R.id.btn_standby_alltime_sure://全日待机
                Log.d("cmd","整日待机");
                rela_btm_standby.setVisibility(View.INVISIBLE);

                // 24602460 is the all-day value recognised by onCreate and
                // updateStandbyStateDisplay. The cancel button below sends 0, which they show as
                // standby cancelled.
                sendCmd(ApiCmd.standby_cycle_time+String.valueOf(24602460));
                break;
            case R.id.btn_standby_cancel_sure:
                Log.d("cmd","取消待机");
                rela_btm_standby.setVisibility(View.INVISIBLE);

                sendCmd(ApiCmd.standby_cycle_time+String.valueOf(0));

                break;
            case R.id.liner_power_off:
                Log.d("cmd","click liner_power_off");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;

                // Power off is sent only from the dialog's confirm button; cancel just logs and
                // dismisses.
                AlertDialog.Builder builder_power_off = new AlertDialog.Builder(CommandsActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
                builder_power_off.setTitle(getString(R.string.dialog_confirm_shutdown));
                builder_power_off.setMessage(getString(R.string.dialog_msg_shutdown_warning));

                builder_power_off.setPositiveButton(getString(R.string.dialog_button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("dialog","确定");
                        sendCmd(ApiCmd.power_off);
                    }
                });

                builder_power_off.setNegativeButton(getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("dialog","取消");
                    }
                });
                builder_power_off.show();

                break;
            case R.id.liner_device_volte:
                Log.d("cmd","click liner_device_volte");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;

                // ACTION_DIAL opens the dialer with the device number filled in. The user places
                // the call from there.
                Intent intent_volte = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+dev_phone));
                intent_volte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent_volte);
                break;
            case R.id.liner_device_reset:
                Log.d("cmd","click liner_device_reset");
                if (rela_btm_standby.getVisibility() == View.VISIBLE) return;

                // Restart follows the same confirm pattern as power off; only the positive button
                // calls sendCmd.
                AlertDialog.Builder builder = new AlertDialog.Builder(CommandsActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
                builder.setTitle(getString(R.string.dialog_confirm_restart));
                builder.setMessage(getString(R.string.dialog_msg_restart_warning));

                builder.setPositiveButton(getString(R.string.dialog_button_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("dialog","确定");
                        sendCmd(ApiCmd.reset);
                    }
                });

                builder.setNegativeButton(getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("dialog","取消");
                    }
                });
                builder.show();

                break;



        }
    }


    @Override
    protected void onDestroy() {
        // Clearing the static waiting flag lets a running startMqttCmdTimeoutTask leave its loop
        // early instead of waiting out the full 15 s.
        super.onDestroy();
        // 清理MQTT回复等待标志
        mMqttCmdWaitingReply = false;
    }

}
