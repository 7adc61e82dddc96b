/*
 * Lets the user pick a device's location-reporting mode from four rows and sends the choice as a
 * command. On resume, device parameters are fetched over HTTP on a worker thread and handed to a
 * main-looper Handler. The Handler copies them into ShareData and marks the matching radio row and
 * list rows. sendCmd publishes over MQTT when protocol is "0" and calls the HTTP command endpoint
 * otherwise. OvertimeTask then waits for a reply, seen through shared volatile flags, and reports
 * success or timeout through the Handler.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prirenix.tong.adapter.CarTypeListAdapter;
import com.prirenix.tong.common.ApiCmd;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CarTypeSelectModel;
import com.prirenix.tong.model.DeviceParameterResponseDataModel;
import com.prirenix.tong.model.DeviceParameterResponseModel;
import com.prirenix.tong.service.MyMqttService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    设置定位模式activity
 */
public class SetLocationModeActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shared by every HTTP worker thread this screen starts; each call passes one of the relative
     * API paths built below.
     */
    HttpHelper httpHelper = new HttpHelper();

    /**
     * Static so worker threads and the timeout thread post to the Handler built by the latest
     * onCreate. It runs on the main looper, so every handleMessage branch may touch views.
     */
    static Handler mHttpHandler = null;
    /**
     * Message codes posted to mHttpHandler. 200 and 100 come from the HTTP send result (accepted
     * or not), 300 and 400 from HTTP state checks, 600 when the timeout loop sees a reply, 500
     * when the loop ends without one, and 1010/1020 from the parameter fetch.
     */
    private static final int SEND_CMD_SUCCESS = 100;
    private static final int SEND_CMD_SEND = 200;
    private static final int SEND_CMD_FAIL = 300;
    private static final int SEND_CMD_STATE_REPLY_SUCCESS = 400;
    private static final int SEND_CMD_STATE_REPLY_FAIL = 500;
    private static final int SEND_CMD_STATE_SUCCESS = 600;
    private static final int GET_DEV_PARAMETERS_SUCCESS = 1010;
    private static final int GET_DEV_PARAMETERS_FAIL = 1020;

    /**
     * Set by the reply paths (the MQTT callback and the 400 handler) and read by the OvertimeTask
     * loop to stop early. It is volatile because those run on different threads. OvertimeTask
     * clears it at start and at end.
     */
    static volatile boolean out_overTimeHpThread = false;

    String m_eid;
    String m_phone;
    String m_device_name;
    String m_imei;
    /**
     * Filled from the data field of the HTTP send response and passed to every state check of that
     * command.
     */
    String m_serial_number = "";
    String m_cmd_reply_state = "";
    /**
     * The API-form command last passed to sendCmd; each HTTP state poll sends it again together
     * with the serial number.
     */
    String record_current_cmd = "";
    /**
     * Chooses the transport. "0", which is also the default for a missing or empty extra, uses
     * MQTT; any other value uses the HTTP endpoints. OvertimeTask sizes its wait by the same test.
     */
    String m_protocol = "0";

    /**
     * Set by the parameter fetch thread just before it posts 1010; the handler reads it only in
     * that branch.
     */
    DeviceParameterResponseDataModel paramsData;

    /**
     * Selection state for the four mode rows; the radio_modeN_setChecked methods keep at most one
     * of them true. When all are false, the set button sends nothing.
     */
    boolean radio_mode1 = false;
    boolean radio_mode2 = false;
    boolean radio_mode3 = false;
    boolean radio_mode4 = false;        // 间歇模式
    boolean supportIntermittentMode = false;  // 是否支持间歇模式(根据support_func bit0判断)

    /**
     * Cleared by sendCmd and set when a reply is seen. After the OvertimeTask loop, false means
     * the timeout message 500 is posted.
     */
    static volatile boolean isSendSuccessFlag = false;

    ImageView iv_checkbox_mode1,iv_checkbox_mode2,iv_checkbox_mode3,iv_checkbox_mode4;
    RelativeLayout re_layout_1,re_layout_2,re_layout_3,re_layout_4;
    RelativeLayout re_layout_4_tips;
    RelativeLayout rela_btm_view;
    RecyclerView recycleView_locate_mode;
    Button btn_mode_select_sure;
    Button btn_set_mode;
    ImageButton imgb_back;
    ProgressBar progress ;
    TextView tv_device_name,tv_current_version,tv_last_version;
    ImageView iv_close_type_select;

    /**
     * Row positions in both lists are tied to the index tables in setIndexByOnInterval and
     * setIntermittentIndexByOnSleepInterval, so reordering the init methods means changing those
     * tables too.
     */
    List<CarTypeSelectModel> LocationModes = null;  // 持续定位模式：10分钟、2小时等
    List<CarTypeSelectModel> IntermittentLocationModes = null;  // 间歇定位模式列表
    CarTypeListAdapter carTypeListAdapter = null;
    CarTypeListAdapter intermittentCarTypeListAdapter = null;
    /**
     * Index of the marked row in each list. The click listeners and index setters clear the old
     * row before marking the new one, so each list has at most one marked row.
     */
    int curSelectIndex = 0;
    int curIntermittentSelectIndex = 0;

    /**
     * Interval in seconds appended to the command for modes 1 and 2. It is 10 when mode 1 is
     * picked, a list value (600 to 86400) when the panel is confirmed, or the device's on_interval
     * after a parameter fetch.
     */
    int setCurrentSec = 0;
    /**
     * Appended to the mode 4 command; it is set from the intermittent list on confirm or from
     * on_sleep_interval after a fetch.
     */
    int setIntermittentCurrentSec = 0;  // 间歇模式休眠时间(秒)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_location_mode);

        // The eid extra must be present, because equals is called on it directly. A non-empty
        // value also replaces ShareData.UserEID, which the parameter fetch uses.
        Intent intent = getIntent();
        m_eid = intent.getStringExtra("eid");
        if(!m_eid.equals(""))
        {
            ShareData.UserEID = m_eid;
        }

        m_phone = ShareData.UserPhone;
        m_protocol = intent.getStringExtra("protocol");
        if(m_protocol == null || m_protocol.equals("")) {
            m_protocol = "0";
        }
        Log.d("locateMode","eid:"+m_eid+",phone:"+m_phone + ",protocol:"+m_protocol);

        imgb_back = findViewById(R.id.imgb_back);
        tv_device_name = findViewById(R.id.tv_device_name);
        tv_current_version = findViewById(R.id.tv_current_version);
        tv_last_version = findViewById(R.id.tv_last_version);
        btn_set_mode = findViewById(R.id.btn_set_mode);
        progress =  findViewById(R.id.progress);
        iv_checkbox_mode1 = findViewById(R.id.iv_checkbox_mode1);
        iv_checkbox_mode2 = findViewById(R.id.iv_checkbox_mode2);
        iv_checkbox_mode3 = findViewById(R.id.iv_checkbox_mode3);
        iv_checkbox_mode4 = findViewById(R.id.iv_checkbox_mode4);
        re_layout_1 = findViewById(R.id.re_layout_1);
        re_layout_2 = findViewById(R.id.re_layout_2);
        re_layout_3 = findViewById(R.id.re_layout_3);
        re_layout_4 = findViewById(R.id.re_layout_4);
        re_layout_4_tips = findViewById(R.id.re_layout_4_tips);
        recycleView_locate_mode = findViewById(R.id.recycleView_locate_mode);
        btn_mode_select_sure = findViewById(R.id.btn_mode_select_sure);
        rela_btm_view = findViewById(R.id.rela_btm_view);
        iv_close_type_select = findViewById(R.id.iv_close_type_select);

        imgb_back.setOnClickListener(this);
        btn_set_mode.setOnClickListener(this);
        re_layout_1.setOnClickListener(this);
        re_layout_2.setOnClickListener(this);
        re_layout_3.setOnClickListener(this);
        re_layout_4.setOnClickListener(this);
        btn_mode_select_sure.setOnClickListener(this);
        iv_close_type_select.setOnClickListener(this);
        rela_btm_view.setOnClickListener(this);

        // The bottom picker panel starts hidden; most click branches check its visibility before
        // acting.
        rela_btm_view.setVisibility(View.INVISIBLE);
        // Runs before checkSupportIntermittentMode, so supportIntermittentMode is still false here
        // and a stored is_sleep_interval of 1 selects mode 2. The 1010 handler later repeats this
        // with the support flag set.
        setModeView();
        checkSupportIntermittentMode();

        // Built on the main looper so that results from worker threads are applied on the UI
        // thread.
        mHttpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case SEND_CMD_STATE_SUCCESS: {
                        Log.d("cmd", "600,cmd:" + record_current_cmd);
                        // Posted by OvertimeTask once a reply flag is seen. Hiding the progress
                        // bar frees sendCmd's busy check for the next command.
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_success), Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // HTTP send accepted: the progress bar is hidden and OvertimeTask starts
                    // polling the command state.
                    case SEND_CMD_SEND:{
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.sent), Toast.LENGTH_SHORT).show();

                        OvertimeTask();
                        break;
                    }
                    // Posted when the HTTP send endpoint returns a code other than 1; shown to the
                    // user as a send failure.
                    case SEND_CMD_SUCCESS: {
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    case SEND_CMD_FAIL: {
                        Log.d("cmd","result 300,check cmd state not success");
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_failed), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Setting both flags makes the running OvertimeTask loop post 600 on its next
                    // pass and skip the timeout message.
                    case SEND_CMD_STATE_REPLY_SUCCESS: {
                        Log.d("cmd","result 400,check cmd state is success");
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_success), Toast.LENGTH_SHORT).show();
                        isSendSuccessFlag = true;
                        out_overTimeHpThread = true;
                        break;
                    }
                    // Posted when OvertimeTask ends without a reply; hiding the progress bar lets
                    // another command be sent.
                    case SEND_CMD_STATE_REPLY_FAIL: {
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_timeout), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    }

                    // Only fields the server returned as non-null overwrite ShareData. The
                    // interval strings must be decimal integers, since parseInt is applied to them
                    // here on the main thread.
                    case GET_DEV_PARAMETERS_SUCCESS: {
                        Log.d("paramsData","recv params");
                        if(paramsData.ble_sensing != null) {
                            ShareData.ble_sensing = paramsData.ble_sensing;
                        }
                        if(paramsData.unlimit_speed != null) {
                            ShareData.unlimit_speed = paramsData.unlimit_speed;
                        }
                        if(paramsData.acc_out_en != null) {
                            ShareData.acc_out_en = paramsData.acc_out_en;
                        }
                        // 持续定位模式时间
                        if(paramsData.on_interval != null && !paramsData.on_interval.equals("")) {
                            ShareData.on_interval = paramsData.on_interval;
                            setCurrentSec = Integer.parseInt(ShareData.on_interval);
                        }
                        // 间歇定位模式时间
                        if(paramsData.on_sleep_interval != null && !paramsData.on_sleep_interval.equals("")) {
                            ShareData.on_sleep_interval = paramsData.on_sleep_interval;
                            setIntermittentCurrentSec = Integer.parseInt(ShareData.on_sleep_interval);
                        }
                        // 模式标志
                        if(paramsData.is_sleep_interval != null && !paramsData.is_sleep_interval.equals("")) {
                            ShareData.is_sleep_interval = paramsData.is_sleep_interval;
                        }
                        // Order matters: ShareData must be updated first, because these calls read
                        // it to choose the radio row and the marked list rows.
                        setModeView();
                        setIndexByOnInterval();
                        setIntermittentIndexByOnSleepInterval();
                    }
                    break;
                    case GET_DEV_PARAMETERS_FAIL: {
                        Log.d("paramsData","recv params fail");
                    }
                    break;
                }
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Registered on resume and cleared in onPause, so device replies only count while this
        // screen is in front.
        MyMqttService.iGetSubscribeMessageCallBack = new MyMqttService.IGetSubscribeMessageCallBack()
        {
            @Override
            public void GetSubscribeMessage(String topic, String message)
            {
                // Any incoming message containing the last published command string is taken as
                // its reply, whatever the topic; an empty lastMqttCmd never matches.
                if(lastMqttCmd != null && !lastMqttCmd.isEmpty() && (message.equals(lastMqttCmd) || message.startsWith(lastMqttCmd) || message.contains(lastMqttCmd)))
                {
                    Log.d("mqtt_cmd","SetLocationMode write reply matched, cmd:" + lastMqttCmd);
                    isSendSuccessFlag = true;
                    out_overTimeHpThread = true;
                }
            }
        };

        // Without a user id the login screen is started, but this method still runs on, including
        // the parameter fetch.
        if(ShareData.UserID == null || ShareData.UserID.equals(""))
        {
            Log.d("setLocateMode","go login");
            Intent intent1 = new Intent(SetLocationModeActivity.this,LoginActivity.class);
            startActivity(intent1);
        }

        rela_btm_view.setVisibility(View.INVISIBLE);
        // Checked again on every resume because support_func lives in ShareData and may have
        // changed.
        checkSupportIntermittentMode();

        // Lists and adapters are built once per activity instance; later resumes keep the marked
        // rows and only refetch parameters.
        if(LocationModes == null) {
            initLocationModeValue();
            initIntermittentLocationModeValue();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            carTypeListAdapter = new CarTypeListAdapter(LocationModes);
            recycleView_locate_mode.setLayoutManager(layoutManager);
            recycleView_locate_mode.setAdapter(carTypeListAdapter);
            carTypeListAdapter.setOnItemClickListener(new CarTypeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    // Clears the previously marked row before marking the tapped one. The chosen
                    // value is not applied until the confirm button is pressed.
                    LocationModes.get(curSelectIndex).mark = false;
                    curSelectIndex = pos;
                    LocationModes.get(curSelectIndex).mark = true;
                    carTypeListAdapter.notifyDataSetChanged();
                }
            });

            intermittentCarTypeListAdapter = new CarTypeListAdapter(IntermittentLocationModes);
            intermittentCarTypeListAdapter.setOnItemClickListener(new CarTypeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    IntermittentLocationModes.get(curIntermittentSelectIndex).mark = false;
                    curIntermittentSelectIndex = pos;
                    IntermittentLocationModes.get(curIntermittentSelectIndex).mark = true;
                    intermittentCarTypeListAdapter.notifyDataSetChanged();
                }
            });

            recycleView_locate_mode.scrollToPosition(curSelectIndex);
        }
        // Runs on each resume; its result arrives as message 1010 or 1020.
        getParamsDataByHttp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the callback removed, replies are not matched while paused. An OvertimeTask already
        // running then ends by its count.
        MyMqttService.iGetSubscribeMessageCallBack = null;
    }

    /**
     * 检查是否支持间歇模式
     * support_func 是设备支持功能的bitmap
     * bit0 = 间歇模式
     */
    void checkSupportIntermittentMode(){
        // support_func is read as a decimal integer whose lowest bit enables mode 4. "5" (binary
        // 101) gives true and "4" (100) gives false; an empty, null or non-numeric value also
        // gives false.
        if(ShareData.support_func != null && !ShareData.support_func.equals("")){
            try {
                int funcValue = Integer.parseInt(ShareData.support_func);
                // bit0: 间歇模式支持标志
                supportIntermittentMode = (funcValue & 0x01) == 0x01;
            } catch (NumberFormatException e){
                supportIntermittentMode = false;
            }
        } else {
            supportIntermittentMode = false;
        }
        Log.d("locateMode","supportIntermittentMode=" + supportIntermittentMode + ",support_func=" + ShareData.support_func);
        
        // 如果不支持间歇模式，隐藏第四个选项
        if(!supportIntermittentMode) {
            re_layout_4.setVisibility(View.GONE);
            re_layout_4_tips.setVisibility(View.GONE);
        } else {
            re_layout_4.setVisibility(View.VISIBLE);
            re_layout_4_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化持续定位模式列表
     */
    void initLocationModeValue(){
        // Builds the continuous-interval rows in ascending order, each with its label and its
        // value in seconds; for example, 2 hours is stored as 120*60 = 7200. No row starts marked.
        LocationModes = new ArrayList<>();
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 10), false, 10*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 20), false, 20*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 30), false, 30*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 40), false, 40*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 50), false, 50*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 60), false, 60*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 2), false, 120*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 4), false, 240*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 6), false, 360*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 12), false, 720*60));
        LocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 24), false, 1440*60));
    }

    /**
     * 初始化间歇定位模式列表
     */
    void initIntermittentLocationModeValue(){
        // Same eleven durations as the continuous list, kept as separate objects so each list has
        // its own mark state.
        IntermittentLocationModes = new ArrayList<>();
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 10), false, 10*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 20), false, 20*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 30), false, 30*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 40), false, 40*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 50), false, 50*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_min_format, 60), false, 60*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 2), false, 120*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 4), false, 240*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 6), false, 360*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 12), false, 720*60));
        IntermittentLocationModes.add(new CarTypeSelectModel(getString(R.string.loc_mode_hour_format, 24), false, 1440*60));
    }

    /**
     * Maps the device's on_interval seconds to a row index in initLocationModeValue's order; for
     * example, 7200 selects row 6 and 86400 selects row 10. Values not in the list, such as the 10
     * or 0 used by modes 1 and 3, leave the selection unchanged. LocationModes and its adapter
     * must already exist; this holds because only the 1010 handler calls it, and that message
     * follows onResume's setup.
     */
    void setIndexByOnInterval(){
        if(ShareData.on_interval == null) return;
        if(ShareData.on_interval.equals("")) return;
        int index = 0;
        int onInterval = Integer.parseInt(ShareData.on_interval);
        boolean isSet = false;
        Log.d("setIndex","index:" + onInterval + ",on_interval:" + ShareData.on_interval);
        if(onInterval == 10*60) {
            index = 0;
            isSet = true;
        } else if(onInterval == 20*60) {
            index = 1;
            isSet = true;
        } else if(onInterval == 30*60) {
            index = 2;
            isSet = true;
        } else if(onInterval == 40*60) {
            index = 3;
            isSet = true;
        } else if(onInterval == 50*60) {
            index = 4;
            isSet = true;
        } else if(onInterval == 60*60) {
            index = 5;
            isSet = true;
        } else if(onInterval == 120*60) {
            index = 6;
            isSet = true;
        } else if(onInterval == 240*60) {
            index = 7;
            isSet = true;
        } else if(onInterval == 360*60) {
            index = 8;
            isSet = true;
        } else if(onInterval == 720*60) {
            index = 9;
            isSet = true;
        } else if(onInterval == 1440*60) {
            index = 10;
            isSet = true;
        }
        if(isSet){
            LocationModes.get(curSelectIndex).mark = false;
            curSelectIndex = index;
            LocationModes.get(curSelectIndex).mark = true;
            carTypeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same mapping for on_sleep_interval against the intermittent list; for example, 1800 selects
     * row 2. An unmatched value keeps the current row.
     */
    void setIntermittentIndexByOnSleepInterval(){
        if(ShareData.on_sleep_interval == null) return;
        if(ShareData.on_sleep_interval.equals("")) return;
        int index = 0;
        int onSleepInterval = Integer.parseInt(ShareData.on_sleep_interval);
        boolean isSet = false;
        Log.d("setIntermittentIndex","index:" + onSleepInterval + ",on_sleep_interval:" + ShareData.on_sleep_interval);
        if(onSleepInterval == 10*60) {
            index = 0;
            isSet = true;
        } else if(onSleepInterval == 20*60) {
            index = 1;
            isSet = true;
        } else if(onSleepInterval == 30*60) {
            index = 2;
            isSet = true;
        } else if(onSleepInterval == 40*60) {
            index = 3;
            isSet = true;
        } else if(onSleepInterval == 50*60) {
            index = 4;
            isSet = true;
        } else if(onSleepInterval == 60*60) {
            index = 5;
            isSet = true;
        } else if(onSleepInterval == 120*60) {
            index = 6;
            isSet = true;
        } else if(onSleepInterval == 240*60) {
            index = 7;
            isSet = true;
        } else if(onSleepInterval == 360*60) {
            index = 8;
            isSet = true;
        } else if(onSleepInterval == 720*60) {
            index = 9;
            isSet = true;
        } else if(onSleepInterval == 1440*60) {
            index = 10;
            isSet = true;
        }
        if(isSet){
            IntermittentLocationModes.get(curIntermittentSelectIndex).mark = false;
            curIntermittentSelectIndex = index;
            IntermittentLocationModes.get(curIntermittentSelectIndex).mark = true;
            intermittentCarTypeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the radio row from the device flags. is_sleep_interval 1 selects mode 4, or mode 2
     * when intermittent mode is unsupported. A value of 2 selects by on_interval: 10 gives mode 1,
     * 0 gives mode 3 and any other value gives mode 2. Other flag values, or empty fields, leave
     * the rows as they are.
     */
    void setModeView(){
        if(ShareData.is_sleep_interval == null) return;
        if(ShareData.is_sleep_interval.equals("")) return;
        int isSleepInterval = Integer.parseInt(ShareData.is_sleep_interval);
        Log.d("setModeView", "isSleepInterval:" + isSleepInterval);
        if(isSleepInterval == 1) {
            // 间歇模式（0x01）
            if(supportIntermittentMode) {
                radio_mode4_setChecked(true);
            } else {
                // 不支持间歇模式时按省电模式处理
                radio_mode2_setChecked(true);
            }
        } else if(isSleepInterval == 2) {
            if(ShareData.on_interval == null) return;
            if(ShareData.on_interval.equals("")) return;
            int onInterval = Integer.parseInt(ShareData.on_interval);
            Log.d("setModeView", "onInterVal:" + onInterval);
            if(onInterval == 10) {
                radio_mode1_setChecked(true);
            } else if(onInterval == 0) {
                radio_mode3_setChecked(true);
            } else {
                radio_mode2_setChecked(true);
            }
        }
    }

    /**
     * The MQTT string last published successfully; the subscribe callback matches incoming
     * messages against it. It is static and volatile because the callback runs off the main
     * thread.
     */
    private static volatile String lastMqttCmd = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Leaving is not blocked; the toast only warns when the picker panel is open.
            case R.id.imgb_back:{
                if(rela_btm_view.getVisibility() == View.VISIBLE){
                    Toast.makeText(getApplicationContext(), getString(R.string.sending_please_wait), Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            }
            // Closing the panel without confirming leaves the chosen seconds unchanged. The
            // adapter is set back to the list that matches the checked mode.
            case R.id.rela_btm_view:
            case R.id.iv_close_type_select:{
                rela_btm_view.setVisibility(View.INVISIBLE);
                if(radio_mode2 && LocationModes != null && carTypeListAdapter != null){
                    recycleView_locate_mode.setAdapter(carTypeListAdapter);
                }
                else if(radio_mode4 && IntermittentLocationModes != null && intermittentCarTypeListAdapter != null){
                    recycleView_locate_mode.setAdapter(intermittentCarTypeListAdapter);
                }
                break;
            }
            // Copies the marked row's seconds into the value for the checked mode: mode 4 uses the
            // intermittent list, and every other case uses the continuous list. Re-checking the
            // row reapplies the exclusive selection, and the mode 4 branch then restores the
            // continuous adapter.
            case R.id.btn_mode_select_sure:{
                Log.d("click","select mode:" + curSelectIndex);
                if(radio_mode4){
                    setIntermittentCurrentSec = IntermittentLocationModes.get(curIntermittentSelectIndex).seconds;
                } else {
                    setCurrentSec = LocationModes.get(curSelectIndex).seconds;
                }
                rela_btm_view.setVisibility(View.INVISIBLE);
                if(radio_mode4){
                    radio_mode4_setChecked(true);
                    if(LocationModes != null && carTypeListAdapter != null){
                        recycleView_locate_mode.setAdapter(carTypeListAdapter);
                    }
                } else if(radio_mode2) {
                    radio_mode2_setChecked(true);
                }
                break;
            }
            // Ignored while the panel is open. Modes 1 and 2 send the same command with
            // setCurrentSec, mode 3 sends a value of 0, and mode 4 sends the sleep-cycle command.
            // With no mode checked, nothing is sent.
            case R.id.btn_set_mode:{
                if(rela_btm_view.getVisibility() == View.VISIBLE){
                    return;
                }
                if(radio_mode1){
                    String cmdInfo = ApiCmd.set_acc_on_cycle + String.valueOf(setCurrentSec);
                    sendCmd(cmdInfo);
                    Log.d("set locate mode","精准模式 cmdInfo:" + cmdInfo);
                }
                else if(radio_mode2){
                    String cmdInfo = ApiCmd.set_acc_on_cycle + String.valueOf(setCurrentSec);
                    sendCmd(cmdInfo);
                    Log.d("set locate mode","省电模式 cmdInfo:" + cmdInfo);
                }
                else if(radio_mode3){
                    String cmdInfo = ApiCmd.set_acc_on_cycle + "0";
                    sendCmd(cmdInfo);
                    Log.d("set locate mode","休眠模式 cmdInfo:" + cmdInfo);
                }
                else if(radio_mode4){
                    // Checked again here because radio_mode4 can stay set from an earlier
                    // selection after checkSupportIntermittentMode has turned support off on
                    // resume.
                    if(!supportIntermittentMode) {
                        Toast.makeText(getApplicationContext(), getString(R.string.setting_not_supported), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 间歇模式：使用 on_sleep_interval 时间
                    String cmdInfo = ApiCmd.set_acc_on_sleep_cycle + String.valueOf(setIntermittentCurrentSec);
                    sendCmd(cmdInfo);
                    Log.d("set locate mode","间歇模式 cmdInfo:" + cmdInfo);
                }
                break;
            }
            // Tapping mode 1 toggles it. Checking it fixes the interval at 10 seconds, the value
            // setModeView reads back as mode 1.
            case R.id.re_layout_1:{
                if(rela_btm_view.getVisibility() == View.VISIBLE){
                    return;
                }
                if(radio_mode1){
                    radio_mode1_setChecked(false);
                } else {
                    radio_mode1_setChecked(true);
                    setCurrentSec = 10;
                }
                break;
            }
            // Mode 2 is checked at once, but its interval only changes when the panel's confirm
            // button is pressed.
            case R.id.re_layout_2:{
                if(rela_btm_view.getVisibility() == View.VISIBLE){
                    return;
                }
                radio_mode2_setChecked(true);
                recycleView_locate_mode.setAdapter(carTypeListAdapter);
                recycleView_locate_mode.scrollToPosition(curSelectIndex);
                rela_btm_view.setVisibility(View.VISIBLE);
                break;
            }
            // Mode 3 toggles and has no interval of its own; the set button sends 0 for it.
            case R.id.re_layout_3:{
                if(rela_btm_view.getVisibility() == View.VISIBLE){
                    return;
                }
                if(radio_mode3){
                    radio_mode3_setChecked(false);
                } else {
                    radio_mode3_setChecked(true);
                }
                break;
            }
            // Opens the panel with the intermittent list, scrolled to its marked row. It is
            // refused with a toast when support_func lacks bit 0.
            case R.id.re_layout_4:{
                if(rela_btm_view.getVisibility() == View.VISIBLE){
                    return;
                }
                if(!supportIntermittentMode) {
                    Toast.makeText(getApplicationContext(), getString(R.string.setting_not_supported), Toast.LENGTH_SHORT).show();
                    return;
                }
                radio_mode4_setChecked(true);
                recycleView_locate_mode.setAdapter(intermittentCarTypeListAdapter);
                recycleView_locate_mode.scrollToPosition(curIntermittentSelectIndex);
                rela_btm_view.setVisibility(View.VISIBLE);
                break;
            }

        }
    }

    /**
     * Checking a row unchecks the other three. Unchecking only swaps the image and makes no
     * further calls, so the mutual calls stop after one level.
     */
    void radio_mode1_setChecked(boolean value){
        radio_mode1 = value;
        if(value){
            iv_checkbox_mode1.setImageResource(R.mipmap.bg_rdo_enable);
            radio_mode2_setChecked(false);
            radio_mode3_setChecked(false);
            radio_mode4_setChecked(false);
        }else{
            iv_checkbox_mode1.setImageResource(R.mipmap.bg_rdo_disable);
        }
    }

    /**
     * Same exclusive pattern as radio_mode1_setChecked, for row 2.
     */
    void radio_mode2_setChecked(boolean value){
        radio_mode2 = value;
        if(value){
            iv_checkbox_mode2.setImageResource(R.mipmap.bg_rdo_enable);
            radio_mode1_setChecked(false);
            radio_mode3_setChecked(false);
            radio_mode4_setChecked(false);
        }else{
            iv_checkbox_mode2.setImageResource(R.mipmap.bg_rdo_disable);
        }
    }

    /**
     * Same exclusive pattern, for row 3.
     */
    void radio_mode3_setChecked(boolean value){
        radio_mode3 = value;
        if(value){
            iv_checkbox_mode3.setImageResource(R.mipmap.bg_rdo_enable);
            radio_mode1_setChecked(false);
            radio_mode2_setChecked(false);
            radio_mode4_setChecked(false);
        }else{
            iv_checkbox_mode3.setImageResource(R.mipmap.bg_rdo_disable);
        }
    }

    /**
     * Same exclusive pattern, for row 4.
     */
    void radio_mode4_setChecked(boolean value){
        radio_mode4 = value;
        if(value){
            iv_checkbox_mode4.setImageResource(R.mipmap.bg_rdo_enable);
            radio_mode1_setChecked(false);
            radio_mode2_setChecked(false);
            radio_mode3_setChecked(false);
        }else{
            iv_checkbox_mode4.setImageResource(R.mipmap.bg_rdo_disable);
        }
    }

    /**
     * Fetches the device parameters for ShareData.UserID and UserEID on a worker thread and parses
     * them with Gson. A response with code 1 stores its data in paramsData and posts 1010; any
     * other code, or a null response, posts 1020. Any exception is only printed, so no message is
     * sent.
     */
    void getParamsDataByHttp(){
        Thread t = new Thread(new Runnable()  {
            @Override
            public void run() {
                String urlStr = "api/EleCar/getDevParameters?userId="+ShareData.UserID
                        +"&eid="+ShareData.UserEID;
                String responseStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);
                try
                {
                    Gson gson = new Gson();
                    DeviceParameterResponseModel response = new DeviceParameterResponseModel();
                    response = gson.fromJson(responseStr, DeviceParameterResponseModel.class);
                    if(response != null && response.code == 1){
                        paramsData = response.data;
                        Log.d("paramsData","成功");
                        Message msg = Message.obtain();
                        msg.what = GET_DEV_PARAMETERS_SUCCESS;
                        mHttpHandler.sendMessage(msg);
                    }
                    else
                    {
                        Log.d("paramsData","失败");
                        Message msg = Message.obtain();
                        msg.what = GET_DEV_PARAMETERS_FAIL;
                        mHttpHandler.sendMessage(msg);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * A visible progress bar means a send is in progress, so a second send is refused with a
     * toast. Otherwise the reply flags are reset, and the command goes over MQTT when m_protocol
     * is "0" and over HTTP for any other value.
     */
    void sendCmd(String cmd){
        if(progress.getVisibility() == View.VISIBLE) {
            Log.d("progress","doing");
            Toast.makeText(getApplicationContext(), getString(R.string.sending_please_wait), Toast.LENGTH_SHORT).show();
            return;
        }
        progress.setVisibility(View.VISIBLE);
        record_current_cmd = cmd;
        isSendSuccessFlag = false;
        m_cmd_reply_state = "";
        if("0".equals(m_protocol)) {
            sendCmdByMqtt(cmd);
        } else {
            sendCmdByHttp(cmd);
        }
    }

    /**
     * When MQTT is down, the service is started and a helper thread checks the connection every
     * 200 ms, up to 10 times (about 2 seconds). It then either publishes on the UI thread or hides
     * the progress bar and reports failure.
     */
    void sendCmdByMqtt(String cmd) {
        String mqttCmd = convertApiCmdToMqttCmd(cmd);
        Log.d("mqtt","send mqtt cmd: " + mqttCmd);
        if(!MyMqttService.mqttIsConnected()) {
            Log.d("mqtt","MQTT not connected, try to start service");
            MyMqttService.startMqttService(getApplicationContext());
            new Thread(() -> {
                for(int i = 10; i > 0; i--) {
                    try { Thread.sleep(200); } catch(InterruptedException ignored) {}
                    if(MyMqttService.mqttIsConnected()) {
                        Log.d("mqtt","MQTT connected, retry send");
                        runOnUiThread(() -> doSendMqttCmd(mqttCmd));
                        return;
                    }
                }
                Log.d("mqtt","MQTT still not connected after retry");
                runOnUiThread(() -> {
                    progress.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
                });
            }).start();
            return;
        }
        doSendMqttCmd(mqttCmd);
    }

    /**
     * Publishes to the device identified by m_eid. Only a successful publish records lastMqttCmd
     * and starts the timeout. On failure the progress bar is hidden, so sendCmd accepts a new
     * command.
     */
    void doSendMqttCmd(String mqttCmd) {
        boolean result = MyMqttService.mqttPublish(mqttCmd, m_eid);
        if(!result) {
            Log.d("mqtt","mqttPublish failed");
            progress.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(), getString(R.string.send_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before OvertimeTask starts so the callback can match replies for the whole wait.
        lastMqttCmd = mqttCmd;
        OvertimeTask();
    }

    /**
     * Translates an API-form command into a comma-separated MQTT string. Fixed names map to fixed
     * strings; prefixed names carry their value after a single dash, so "set_acc_on_cycle-600"
     * splits into two parts and becomes "49,223,600". Unknown names, empty input, or a value
     * holding another dash (which gives more than two parts) all return an empty string.
     */
    String convertApiCmdToMqttCmd(String cmd) {
        if(cmd == null || cmd.equals("")) return "";
        if(cmd.equals("acc_on"))
            return "49,30,9";
        else if(cmd.equals("acc_off"))
            return "49,30,8";
        else if(cmd.equals("defence_on"))
            return "49,30,1";
        else if(cmd.equals("defence_off"))
            return "49,30,2";
        else if(cmd.equals("lockMotor_on"))
            return "49,30,10";
        else if(cmd.equals("lockMotor_off"))
            return "49,30,11";
        else if(cmd.equals("reset"))
            return "49,25,4";
        else if(cmd.equals("power_off"))
            return "49,25,1048576";
        else if(cmd.equals("get_last_location"))
            return "49,25,2097152";
        else if(cmd.equals("open_seat"))
            return "49,30,12";
        else if(cmd.equals("set_low_power"))
            return "49,25,16777216";
        else if(cmd.equals("ota_upgrade"))
            return "49,70," + getOtaUrl();
        else if(cmd.startsWith("fence_radius-")) {
            String[] s = cmd.split("-");
            if(s.length == 2) return "49,32," + s[1];
        }
        else if(cmd.startsWith("fence_center_lon-")) {
            String[] s = cmd.split("-");
            if(s.length == 2) return "49,33," + s[1];
        }
        else if(cmd.startsWith("fence_center_lat-")) {
            String[] s = cmd.split("-");
            if(s.length == 2) return "49,34," + s[1];
        }
        else if(cmd.startsWith("set_acc_on_cycle-")) {
            String[] s = cmd.split("-");
            if(s.length == 2) return "49,223," + s[1];
        }
        else if(cmd.startsWith("set_acc_off_cycle-")) {
            String[] s = cmd.split("-");
            if(s.length == 2) return "49,224," + s[1];
        }
        else if(cmd.startsWith("set_acc_on_sleep_cycle-")) {
            String[] s = cmd.split("-");
            if(s.length == 2) return "49,215," + s[1];
        }
        else if(cmd.startsWith("set_acc_off_sleep_cycle-")) {
            String[] s = cmd.split("-");
            if(s.length == 2) return "49,216," + s[1];
        }
        else if(cmd.startsWith("standby_cycle_time-")) {
            String[] s = cmd.split("-");
            if(s.length == 2) return "49,18," + s[1];
        }
        return "";
    }

    /**
     * Supplies the address appended to the ota_upgrade MQTT command.
     */
    String getOtaUrl() {
        return "http://example.com/ota";
    }

    /**
     * Sends the command to the HTTP endpoint with eid, command and phone as query parameters. Code
     * 1 posts 200, which hides the progress bar and starts polling; any other code posts 100. The
     * serial number in data is kept for the state checks. A JSONException, including one from a
     * missing field, is only printed, so no message is posted and the progress bar stays as it is.
     */
    void sendCmdByHttp(String cmd) {
        Thread t = new Thread(new Runnable()  {
            @Override
            public void run() {
                String urlStr = "api/cmd/sendCmd?eid="+m_eid
                        +"&cmd="+cmd
                        +"&phone="+m_phone;
                String responseStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);
                try
                {
                    JSONObject response = new JSONObject(responseStr);
                    Integer code = response.getInt("code");
                    m_serial_number = response.getString("data");
                    Log.d("cmd","code:" + code + ",serialNumber:" + m_serial_number);
                    if(code == 1)
                    {
                        Log.d("cmd","成功");
                        Message msg = Message.obtain();
                        msg.what = SEND_CMD_SEND;
                        mHttpHandler.sendMessage(msg);
                    }
                    else
                    {
                        Log.d("cmd","失败");
                        Message msg = Message.obtain();
                        msg.what = SEND_CMD_SUCCESS;
                        mHttpHandler.sendMessage(msg);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Asks the server for the state of one sent command. data holds a nested JSON object that must
     * also contain reply_content, which is read for the log. Its state string decides the result:
     * reply success posts 400, reply failure or command timeout posts 300, and any other state
     * posts nothing, so the next poll tries again. A code other than 1 also posts 300.
     */
    void checkCmdStateByHttp(String cmd,String serialNumber){
        Thread t = new Thread(new Runnable()  {
            @Override
            public void run() {
                String urlStr = "api/cmd/checkCmdState?eid="+m_eid
                        +"&cmd="+cmd
                        +"&serialNumber="+serialNumber;
                String responseStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);
                try
                {
                    JSONObject response = new JSONObject(responseStr);
                    Integer code = response.getInt("code");
                    String data = response.getString("data");
                    Log.d("cmd","code:" + code + ",data:" + data);
                    if(code == 1)
                    {
                        Log.d("cmd","成功");
                        JSONObject stateData = new JSONObject(data);
                        String state = stateData.getString("state");
                        Log.d("cmd","state:" + state + ",reply_content:" + stateData.getString("reply_content"));
                        if(state.equals("回复成功")) {
                            Message msg = Message.obtain();
                            msg.what = SEND_CMD_STATE_REPLY_SUCCESS;
                            mHttpHandler.sendMessage(msg);
                        } else if(state.equals("回复失败") || state.equals("指令超时")) {
                            Message msg = Message.obtain();
                            msg.what = SEND_CMD_FAIL;
                            mHttpHandler.sendMessage(msg);
                        }
                    }
                    else
                    {
                        Log.d("cmd","失败");
                        Message msg = Message.obtain();
                        msg.what = SEND_CMD_FAIL;
                        mHttpHandler.sendMessage(msg);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Waits for a reply after a send. For MQTT it checks the flag 75 times at 200 ms, about 15
     * seconds. For HTTP it runs 5 passes at 2000 ms, about 10 seconds, starting a state-check
     * thread on each pass. Once out_overTimeHpThread is set, it posts 600 and stops early.
     */
    private void OvertimeTask(){
        // Cleared before the thread starts so a flag left over from an earlier command cannot end
        // this wait at once.
        out_overTimeHpThread = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("overtime", "开始计时, protocol:" + m_protocol);
                int count;
                try {
                    if("0".equals(m_protocol))
                    {
                        count = 75;
                    }
                    else
                    {
                        count = 5;
                    }
                    // Only out_overTimeHpThread ends the loop early; a 300 from a failed state
                    // leaves it running until the count is spent.
                    while(count != 0){
                        count--;
                        if(out_overTimeHpThread) {
                            Message msg = Message.obtain();
                            msg.what = SEND_CMD_STATE_SUCCESS;
                            mHttpHandler.sendMessage(msg);
                            break;
                        }
                        if(!"0".equals(m_protocol))
                        {
                            checkCmdStateByHttp(record_current_cmd, m_serial_number);
                        }
                        Thread.sleep("0".equals(m_protocol) ? 200 : 2000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Log.d("overtime", "结束计时");

                // isSendSuccessFlag, not how the loop ended, decides the timeout message. An
                // interrupted sleep also ends the loop, and 500 is still posted when no reply was
                // seen.
                if (!isSendSuccessFlag) {
                    Log.d("overtime", "超时");
                    Message msg = Message.obtain();
                    msg.what = SEND_CMD_STATE_REPLY_FAIL;
                    mHttpHandler.sendMessage(msg);
                }
                out_overTimeHpThread = false;
            }
        }).start();
    }
}
