/*
 * Runs the settings screen. It loads device parameters over HTTP and keeps four bottom-sheet
 * pickers: shake level, usage mode, language and map provider. Each choice is applied through
 * preferences, an MQTT command or a restart of other screens. Background threads do the network
 * and timeout work and report to httpHandler by message code: 100 no data, 200 parameters loaded,
 * 500 command timeout, 600 command echoed, 700 and 800 server update result. A shake-level change
 * publishes an MQTT command, waits about ten seconds for the same payload to come back through the
 * subscribe callback, and only then posts the new value to the server. Each picker keeps the
 * marked item of its list in step with a curSelectIndex field.
 */
package com.prirenix.tong;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prirenix.tong.adapter.CarTypeListAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.CarTypeSelectModel;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;
import com.prirenix.tong.model.DeviceParameterResponseDataModel;
import com.prirenix.tong.model.DeviceParameterResponseModel;
import com.prirenix.tong.service.MyBLEService;
import com.prirenix.tong.service.MyMqttService;
import com.prirenix.tong.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code passed to requestPermissions in showLocationPermissionDialog and checked in
     * onRequestPermissionsResult, so only the answer to this screen's own location prompt changes
     * the show-my-location setting.
     */
    private static final int REQ_LOCATION_FOR_SHOW_MY_LOCATION = 1001;

    //用户信息设置选项
    RelativeLayout rela_set_language, rela_set_map_provider, rela_set_shake_level, rela_set_use_type;
    /**
     * Rows that open other screens or pickers. The ACC, BLE sensing, unlimit speed and shake level
     * rows refuse with a toast when the loaded parameters have share equal to "1".
     */
    RelativeLayout rela_set_acc,rela_set_ble_sensing, rela_set_unlimit_speed, rela_set_show_my_location;

    //返回键
    ImageButton imgb_back;

    //语言、地图类型、我的位置显示
    TextView tv_language_value, tv_map_provider_value, tv_show_my_location_value;

    /**
     * Preferences file "show_mode". It is opened only when the usage mode is confirmed, and there
     * it is cleared and rewritten with the single show_mode_ele_car flag.
     */
    private SharedPreferences mSpShowModeEleCar;
    private SharedPreferences.Editor mSpShowModeEleCarEdit;
    /**
     * Preferences file "show_my_location", opened in onCreate before the first sync. Its one
     * boolean key is the stored switch, which the label shows as off whenever location permission
     * is missing.
     */
    private SharedPreferences mSpShowMyLocation;
    private SharedPreferences.Editor mSpShowMyLocationEdit;

    //参数选择控件
    Button btn_shake_set_sure, btn_use_type_set_sure, btn_language_set_sure, btn_map_provider_set_sure;
    RelativeLayout rela_btm_view, rela_btm_use_view, rela_btm_language_view, rela_btm_map_provider_view;
    ImageView iv_close_type_select, iv_close_type_select_use_type, iv_close_language_select, iv_close_map_provider_select;
    RecyclerView recycleView_shake_level, recycleView_use_type;
    RecyclerView recycleView_language, recycleView_map_provider;
    View view_close_use_type_mask, view_close_language_mask, view_close_map_provider_mask;
    //提示进度条
    ProgressBar progress;

    //接收参数
    Handler httpHandler = null;
    /**
     * Requests in this class pass relative paths such as api/EleCar/getDevParameters, so
     * HttpHelper must supply the rest of the address.
     */
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Written by the worker thread in getParamsDataByHttp just before it posts message 200. It
     * stays null until a response with code 1 arrives, and the shared-device checks in onClick
     * treat null as not shared.
     */
    DeviceParameterResponseDataModel paramsData;

    //单选文本控件
    List<CarTypeSelectModel> shakeLevels = null;
    List<CarTypeSelectModel> useTypes = null;
    List<CarTypeSelectModel> languages = null;
    List<CarTypeSelectModel> mapProviderItems = null;
    CarTypeListAdapter carTypeListAdapter = null;
    CarTypeListAdapter carTypeListAdapter_use_type = null;
    CarTypeListAdapter carTypeListAdapter_language = null;
    CarTypeListAdapter carTypeListAdapter_map_provider = null;
    /**
     * Position of the marked shake level. The levels are the texts "0" to "5" in order, so the
     * position is also the value sent in the MQTT command and to the server; position 3 means
     * level 3.
     */
    int curSelectIndex = 0;
    /**
     * 0 means e-bike mode and 1 means map mode, matching the order of useTypes and the test in the
     * usage confirm handler.
     */
    int curSelectIndex_use_type = 0;
    /**
     * Position in the languages list. It comes from LocaleHelper.getLanguageIndex and is turned
     * back into a code with getLanguageCodeByIndex, so the list order has to match LocaleHelper's
     * indexing.
     */
    int curSelectIndex_language = 0;
    /**
     * Position in currentSelectableProviders, not in the whole MapProviderType enum.
     * mapProviderItems is built in the same order, so one index serves both lists.
     */
    int curSelectIndex_map_provider = 0;

    //布局
    RelativeLayout re_layout_2,re_layout_3,re_layout_4,re_layout_5;

    //当前可选择的地图供应商列表
    private List<MapProviderType> currentSelectableProviders = null;

    //超时操作所需
    volatile boolean out_overTimeThread = false; //是否结束超时线程
    /**
     * Payload of the last shake command. The MQTT callback compares each incoming payload with it
     * using equals, so a reply counts only if it repeats the command text exactly, e.g. "49,23,3".
     */
    String lastSendCmd = "";            //记录最后一次发送的指令
    /**
     * Written by the MQTT callback on a matching echo and read by the timeout thread after its
     * loop. It is volatile because the two run on different threads.
     */
    volatile boolean isSendSuccessFlag = false;  //指令是否发送成功
    /**
     * Kept so that onDestroy can tell whether the static MyMqttService callback is still the one
     * installed here before clearing it.
     */
    private MyMqttService.IGetSubscribeMessageCallBack mqttCallBack = null;

    /**
     * Builds the views, hides the alarm-related rows outside e-bike mode, wires every clickable
     * view to onClick, installs the main-thread message handler and starts the parameter download.
     * The picker lists are not built here; onResume builds them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        //获取控件
        imgb_back = findViewById(R.id.imgb_back);
        rela_set_language = findViewById(R.id.rela_set_language);
        rela_set_map_provider = findViewById(R.id.rela_set_map_provider);
        rela_set_shake_level = findViewById(R.id.rela_set_shake_level);
        rela_set_use_type = findViewById(R.id.rela_set_use_type);
        tv_language_value = findViewById(R.id.tv_language_value);
        tv_map_provider_value = findViewById(R.id.tv_map_provider_value);

        rela_set_acc = findViewById(R.id.rela_set_acc);
        rela_set_ble_sensing = findViewById(R.id.rela_set_ble_sensing);
        rela_set_unlimit_speed = findViewById(R.id.rela_set_unlimit_speed);

        rela_btm_view = findViewById(R.id.rela_btm_view);
        rela_btm_use_view = findViewById(R.id.rela_btm_use_view);
        btn_shake_set_sure = findViewById(R.id.btn_shake_set_sure);
        btn_use_type_set_sure = findViewById(R.id.btn_use_type_set_sure);
        recycleView_shake_level = findViewById(R.id.recycleView_shake_level);
        recycleView_use_type = findViewById(R.id.recycleView_use_type);
        iv_close_type_select = findViewById(R.id.iv_close_type_select);
        iv_close_type_select_use_type = findViewById(R.id.iv_close_type_select_use_type);
        rela_btm_language_view = findViewById(R.id.rela_btm_language_view);
        rela_btm_map_provider_view = findViewById(R.id.rela_btm_map_provider_view);
        btn_language_set_sure = findViewById(R.id.btn_language_set_sure);
        btn_map_provider_set_sure = findViewById(R.id.btn_map_provider_set_sure);
        iv_close_language_select = findViewById(R.id.iv_close_language_select);
        iv_close_map_provider_select = findViewById(R.id.iv_close_map_provider_select);
        view_close_use_type_mask = findViewById(R.id.view_close_use_type_mask);
        view_close_language_mask = findViewById(R.id.view_close_language_mask);
        view_close_map_provider_mask = findViewById(R.id.view_close_map_provider_mask);
        recycleView_language = findViewById(R.id.recycleView_language);
        recycleView_map_provider = findViewById(R.id.recycleView_map_provider);
        progress = findViewById(R.id.progress);
        rela_set_show_my_location = findViewById(R.id.rela_set_show_my_location);
        tv_show_my_location_value = findViewById(R.id.tv_show_my_location_value);

        //布局
        re_layout_2 = findViewById(R.id.re_layout_2);
        re_layout_3 = findViewById(R.id.re_layout_3);
        re_layout_4 = findViewById(R.id.re_layout_4);
        re_layout_5 = findViewById(R.id.re_layout_5);

        //电动车模式
        if(ShareData.showModeEleCar)
        {
            // The usage entry at position 0 (e-bike) is selected here, and the one at position 1
            // (map) in the else branch. initUseTypeValue sets the same values again when it builds
            // the list.
            curSelectIndex_use_type = 0;
        }
        else                            //地图模式，隐藏报警选项
        {
            curSelectIndex_use_type = 1;

            // In map mode rows 2 to 5 stay hidden for the life of this screen. In e-bike mode the
            // 200 handler can still hide them later for a shared device.
            re_layout_2.setVisibility(View.GONE);
            re_layout_3.setVisibility(View.GONE);
            re_layout_4.setVisibility(View.GONE);
            re_layout_5.setVisibility(View.GONE);
        }

        //re_layout_3 始终隐藏
        re_layout_3.setVisibility(View.GONE);

        //设置点击事件
        imgb_back.setOnClickListener(this::onClick);
        rela_set_language.setOnClickListener(this::onClick);
        rela_set_map_provider.setOnClickListener(this::onClick);
        rela_set_shake_level.setOnClickListener(this::onClick);
        rela_set_use_type.setOnClickListener(this::onClick);
        rela_set_show_my_location.setOnClickListener(this::onClick);

        // When the starting intent carries goto_language, the language panel opens 300 ms after
        // creation. If the language list does not exist yet at that point, showLanguageDialog only
        // shows the panel and does not re-sync the mark.
        if (getIntent().getBooleanExtra("goto_language", false)) {
            rela_btm_language_view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLanguageDialog();
                }
            }, 300);
        }

        rela_set_acc.setOnClickListener(this::onClick);
        rela_set_ble_sensing.setOnClickListener(this::onClick);
        rela_set_unlimit_speed.setOnClickListener(this::onClick);

        rela_btm_view.setOnClickListener(this::onClick);
        rela_btm_use_view.setOnClickListener(this::onClick);
        rela_btm_language_view.setOnClickListener(this::onClick);
        rela_btm_map_provider_view.setOnClickListener(this::onClick);

        view_close_use_type_mask.setOnClickListener(this::onClick);
        view_close_language_mask.setOnClickListener(this::onClick);
        view_close_map_provider_mask.setOnClickListener(this::onClick);

        btn_shake_set_sure.setOnClickListener(this::onClick);
        btn_use_type_set_sure.setOnClickListener(this::onClick);
        iv_close_type_select.setOnClickListener(this::onClick);
        iv_close_type_select_use_type.setOnClickListener(this::onClick);
        iv_close_language_select.setOnClickListener(this::onClick);
        iv_close_map_provider_select.setOnClickListener(this::onClick);

        btn_language_set_sure.setOnClickListener(this::onClick);
        btn_map_provider_set_sure.setOnClickListener(this::onClick);

        // All four bottom panels start invisible, and onResume hides them again each time the
        // screen returns.
        rela_btm_view.setVisibility(View.INVISIBLE);
        rela_btm_use_view.setVisibility(View.INVISIBLE);
        rela_btm_language_view.setVisibility(View.INVISIBLE);
        rela_btm_map_provider_view.setVisibility(View.INVISIBLE);

        updateLanguageValue();
        updateMapProviderValue();

        // Must be opened before syncShowMyLocationWithPermission, which reads this file and may
        // rewrite it.
        mSpShowMyLocation = getSharedPreferences("show_my_location", Context.MODE_PRIVATE);
        mSpShowMyLocationEdit = mSpShowMyLocation.edit();

        // If permission was revoked while the switch was stored as on, the switch is turned off
        // and the change is broadcast. Otherwise only the label is refreshed.
        syncShowMyLocationWithPermission();

        //初始化httpHandler，用于响应主线程接收到的消息
        httpHandler = new Handler(Looper.getMainLooper())
        {
            // Runs on the main looper. The worker threads below never touch views; they pass all
            // view and toast work to this handler as message codes.
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    // Sent by getParamsDataByHttp when the request or parsing throws, or when the
                    // response is null or its code is not 1.
                    case 100:
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Copies each non-null parameter into ShareData, so a field missing from the
                    // response keeps its earlier value. Any exception in this block is caught and
                    // only logged, for example a null paramsData, a shake_value that is not a
                    // number, or a value outside 0 to 5.
                    case 200:
                    {
                        Log.d("httpHandler","=200");
                        try
                        {
                            if(paramsData.ble_sensing != null)
                            {
                                ShareData.ble_sensing = paramsData.ble_sensing;
                            }

                            if(paramsData.unlimit_speed != null)
                            {
                                ShareData.unlimit_speed = paramsData.unlimit_speed;
                            }

                            if(paramsData.acc_out_en != null)
                            {
                                ShareData.acc_out_en = paramsData.acc_out_en;
                            }

                            if(paramsData.on_interval != null)
                            {
                                ShareData.on_interval = paramsData.on_interval;
                            }

                            //如果是共享设备用户，则不允许修改参数
                            if (paramsData!=null && paramsData.share!=null && paramsData.share.equals("1"))
                            {
                                // A device whose share field is "1" has rows 2 to 5 hidden.
                                // onClick repeats the same share test for the settings rows, so
                                // those rows stay blocked even where the layout still shows them.
                                re_layout_2.setVisibility(View.GONE);
                                re_layout_3.setVisibility(View.GONE);
                                re_layout_4.setVisibility(View.GONE);
                                re_layout_5.setVisibility(View.GONE);
                            }

                            //按设备参数更新震动等级选中项
                            shakeLevels.get(curSelectIndex).mark = false;
                            // The server's shake_value is used directly as a list position, so "4"
                            // marks the fifth item. The old mark is cleared first so that only one
                            // level stays marked.
                            curSelectIndex = Integer.parseInt(paramsData.shake_value);
                            Log.d("","curSelectIndex:"+curSelectIndex);
                            shakeLevels.get(curSelectIndex).mark = true;
                            carTypeListAdapter.notifyDataSetChanged();
                        }
                        catch (Exception ex)
                        {
                            Log.d("exex", String.valueOf(ex.getMessage()));
                        }
                        break;
                    }
                    // Sent by the timeout thread when no matching echo came. Hiding the progress
                    // bar also allows sending again, because sendMQTTCmd treats the bar's
                    // visibility as its busy flag.
                    case 500:
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_timeout), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    }
                    // The device echoed the command, so the chosen level is now posted to the
                    // server. That request reads curSelectIndex at the moment its thread runs.
                    case 600:
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_success), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);

                        //更新服务器端震动强度
                        updateShakeValueByHttp();
                        break;
                    }
                    // 700 and 800 report the result of updateShakeValueByHttp and are only logged.
                    // The user has already seen the success toast in either case.
                    case 700:
                    {
                        Log.d("update", "success.");
                        break;
                    }
                    case 800:
                    {
                        Log.d("update", "fail.");
                        break;
                    }
                    default: break;
                }
            }
        };

        //获取设备参数
        getParamsDataByHttp();
    }

    /**
     * Refreshes the labels and sends a user without an ID to login. It hides all panels and builds
     * each picker list and adapter the first time, or again after the list was reset to null. It
     * then starts MQTT in e-bike mode and installs the subscribe callback. This runs on every
     * return to the screen, so the list blocks are guarded by null checks and existing adapters
     * are not rebuilt.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //更新语言设置
        updateLanguageValue();
        updateMapProviderValue();
        syncShowMyLocationWithPermission();

        // A null or empty user ID opens the login screen. This activity is not finished here, so
        // it stays under the login screen in the back stack.
        if(ShareData.UserID == null || ShareData.UserID.equals("")) {
            Log.d("SetActivity", "go login");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

        rela_btm_view.setVisibility(View.INVISIBLE);
        rela_btm_use_view.setVisibility(View.INVISIBLE);
        rela_btm_language_view.setVisibility(View.INVISIBLE);
        rela_btm_map_provider_view.setVisibility(View.INVISIBLE);

        //震动强度类型
        if( shakeLevels == null)
        {
            //震动等级
            initShakeValue();

            // 设置数据
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // The shake adapter and its handler are created only once, while shakeLevels is still
            // null.
            carTypeListAdapter = new CarTypeListAdapter(shakeLevels);
            recycleView_shake_level.setLayoutManager(layoutManager);
            recycleView_shake_level.setAdapter(carTypeListAdapter);
            carTypeListAdapter.setOnItemClickListener(new CarTypeListAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(int mark)
                {
                    // Clears the old mark, moves the index to the clicked position and marks that
                    // item, keeping the list and curSelectIndex in step. Nothing is sent until the
                    // confirm button is pressed.
                    shakeLevels.get(curSelectIndex).mark = false;
                    curSelectIndex = mark;
                    shakeLevels.get(curSelectIndex).mark = true;

                    carTypeListAdapter.notifyDataSetChanged();
                }
            });
            recycleView_shake_level.scrollToPosition(curSelectIndex);
        }

        //用途类型
        if( useTypes == null)
        {
            //用途列表
            initUseTypeValue();

            // 设置数据
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // A click in the usage picker only moves the mark. The confirm button reads
            // curSelectIndex_use_type to choose the mode.
            carTypeListAdapter_use_type = new CarTypeListAdapter(useTypes);
            recycleView_use_type.setLayoutManager(layoutManager);
            recycleView_use_type.setAdapter(carTypeListAdapter_use_type);
            carTypeListAdapter_use_type.setOnItemClickListener(new CarTypeListAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(int mark)
                {
                    useTypes.get(curSelectIndex_use_type).mark = false;
                    curSelectIndex_use_type = mark;
                    useTypes.get(curSelectIndex_use_type).mark = true;

                    carTypeListAdapter_use_type.notifyDataSetChanged();
                }
            });
            recycleView_use_type.scrollToPosition(curSelectIndex_use_type);
        }

        //语言类型
        if( languages == null)
        {
            //语言列表
            initLanguageValue();

            //更新控件
            // 设置数据
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // Runs again after the language confirm handler sets languages to null. The new
            // adapter replaces the old one on the same RecyclerView.
            carTypeListAdapter_language = new CarTypeListAdapter(languages);
            recycleView_language.setLayoutManager(layoutManager);
            recycleView_language.setAdapter(carTypeListAdapter_language);
            carTypeListAdapter_language.setOnItemClickListener(new CarTypeListAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(int mark)
                {
                    languages.get(curSelectIndex_language).mark = false;
                    curSelectIndex_language = mark;
                    languages.get(curSelectIndex_language).mark = true;

                    carTypeListAdapter_language.notifyDataSetChanged();
                }
            });
            recycleView_language.scrollToPosition(curSelectIndex_language);
        }

        // initMapProviderValue always leaves mapProviderItems non-null, though possibly empty. The
        // checks below therefore only decide whether an adapter already exists and whether the
        // list has entries.
        if (mapProviderItems == null)
        {
            initMapProviderValue();
        }

        //地图提供商列表
        if (mapProviderItems != null && !mapProviderItems.isEmpty() && carTypeListAdapter_map_provider != null)
        {
            // An adapter already exists, so only the scroll position is refreshed. When the list
            // was rebuilt just above, initMapProviderValue has already handed it to that adapter
            // through updateData.
            recycleView_map_provider.scrollToPosition(curSelectIndex_map_provider);
        }
        else if (mapProviderItems != null && !mapProviderItems.isEmpty() && recycleView_map_provider != null)
        {
            // 设置数据
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            // When no provider is selectable, no adapter is created here. showMapProviderDialog
            // shows a toast in that case instead of opening an empty panel.
            carTypeListAdapter_map_provider = new CarTypeListAdapter(mapProviderItems);
            recycleView_map_provider.setLayoutManager(layoutManager);
            recycleView_map_provider.setAdapter(carTypeListAdapter_map_provider);
            carTypeListAdapter_map_provider.setOnItemClickListener(new CarTypeListAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(int mark)
                {
                    // Reads the mapProviderItems field at click time, so after
                    // initMapProviderValue replaces the list the handler works on the new one.
                    mapProviderItems.get(curSelectIndex_map_provider).mark = false;
                    curSelectIndex_map_provider = mark;
                    mapProviderItems.get(curSelectIndex_map_provider).mark = true;
                    carTypeListAdapter_map_provider.notifyDataSetChanged();
                }
            });
            recycleView_map_provider.scrollToPosition(curSelectIndex_map_provider);
        }

        //电动车模式下若MQTT未连接则启动服务
        if(ShareData.showModeEleCar && !MyMqttService.mqttIsConnected()) {
            //新建线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("mqtt", "start mqtt service..");
                    // MQTT is started from a separate thread and only in e-bike mode. sendMQTTCmd
                    // publishes without checking the connection; an echo that never arrives simply
                    // ends in the timeout message.
                    MyMqttService.startMqttService(getApplicationContext());
                    Log.d("mqtt", "start mqtt service..");
                }
            }).start();
        }
        else {
            Log.d("mqtt","already start mqtt service..");
        }

        // Replaces MyMqttService's static callback on each resume. A payload equal to lastSendCmd
        // sets both flags, which ends the timeout thread's wait and marks success. Any other
        // payload is only logged.
        MyMqttService.iGetSubscribeMessageCallBack = mqttCallBack = new MyMqttService.IGetSubscribeMessageCallBack()
        {
            @Override
            public void GetSubscribeMessage(String topicString, String cmd)
            {
                Log.d("CommandsActivity", "topic=[" + topicString + "],payload=[" + cmd + "],lastSendCmd=[" + lastSendCmd + "]");

                //判断指令是否返回
                if(lastSendCmd.equals(cmd))
                {
                    // isSendSuccessFlag is written before out_overTimeThread, and both are
                    // volatile. Once the timeout thread sees the stop flag it therefore also sees
                    // success and does not send 500.
                    isSendSuccessFlag = true;
                    out_overTimeThread = true;
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Clears the static callback only if it is still this screen's, so a callback installed
        // later by another screen is left in place.
        if (MyMqttService.iGetSubscribeMessageCallBack == mqttCallBack) {
            MyMqttService.iGetSubscribeMessageCallBack = null;
        }
        super.onDestroy();
    }

    /**
     * Six levels, "0" to "5", none of them marked. The 200 handler or a click sets the mark.
     */
    void initShakeValue()
    {
        shakeLevels = new ArrayList<>();
        shakeLevels.add(new CarTypeSelectModel("0", false));
        shakeLevels.add(new CarTypeSelectModel("1", false));
        shakeLevels.add(new CarTypeSelectModel("2", false));
        shakeLevels.add(new CarTypeSelectModel("3", false));
        shakeLevels.add(new CarTypeSelectModel("4", false));
        shakeLevels.add(new CarTypeSelectModel("5", false));
    }

    /**
     * Two entries in fixed order, e-bike then map. The marked entry and curSelectIndex_use_type
     * follow ShareData.showModeEleCar as it is when the list is built.
     */
    void initUseTypeValue()
    {
        useTypes = new ArrayList<>();

        if(ShareData.showModeEleCar)
        {
            curSelectIndex_use_type = 0;

            useTypes.add(new CarTypeSelectModel(getString(R.string.mode_ebike), true));
            useTypes.add(new CarTypeSelectModel(getString(R.string.mode_map), false));
        }
        else
        {
            curSelectIndex_use_type = 1;

            useTypes.add(new CarTypeSelectModel(getString(R.string.mode_ebike), false));
            useTypes.add(new CarTypeSelectModel(getString(R.string.mode_map), true));
        }
    }

    /**
     * Thirteen entries whose order is the index scheme shared with LocaleHelper and with the
     * switch in updateLanguageValue. The same position has to mean the same language in all three
     * places.
     */
    void initLanguageValue()
    {
        languages = new ArrayList<>();

        //当前语言类型
        curSelectIndex_language = LocaleHelper.getLanguageIndex(LocaleHelper.getLanguage(this));

        languages.add(new CarTypeSelectModel("简体中文", false));
        languages.add(new CarTypeSelectModel("English", false));
        languages.add(new CarTypeSelectModel("Español", false));
        languages.add(new CarTypeSelectModel("Deutsch", false));
        languages.add(new CarTypeSelectModel("Français", false));
        languages.add(new CarTypeSelectModel("Italiano", false));
        languages.add(new CarTypeSelectModel("Português", false));
        languages.add(new CarTypeSelectModel("日本語", false));
        languages.add(new CarTypeSelectModel("Русский", false));
        languages.add(new CarTypeSelectModel("한국어", false));
        languages.add(new CarTypeSelectModel("Nederlands", false));
        languages.add(new CarTypeSelectModel("Polski", false));
        languages.add(new CarTypeSelectModel("Türkçe", false));

        // An index outside 0 to 12 leaves no entry marked instead of throwing.
        if (curSelectIndex_language >= 0 && curSelectIndex_language < languages.size())
        {
            languages.get(curSelectIndex_language).mark = true;
        }
    }

    /**
     * Rebuilds the map provider list from MapProviderFactory. There is one entry per selectable
     * provider; an entry is marked when it is the provider currently resolved, and labelled as not
     * supported when the region check or the key check fails. The providers are kept in
     * currentSelectableProviders so the confirm handler can turn the picked index back into a
     * MapProviderType.
     */
    void initMapProviderValue()
    {
        currentSelectableProviders = getSelectableMapProviders();

        // When no provider is selectable, an empty list is left so callers can test isEmpty
        // without a null check. curSelectIndex_map_provider keeps its old value.
        if (currentSelectableProviders == null || currentSelectableProviders.isEmpty())
        {
            mapProviderItems = new ArrayList<>();
            return;
        }

        mapProviderItems = new ArrayList<>();

        MapProviderType currentProvider = MapProviderFactory.resolveProvider(this);
        for (int i = 0; i < currentSelectableProviders.size(); i++)
        {
            MapProviderType provider = currentSelectableProviders.get(i);
            // Enum constants compare by identity. If the resolved provider is not in the
            // selectable list, no entry is marked and the index keeps its previous value.
            boolean mark = (provider == currentProvider);
            if (mark)
            {
                curSelectIndex_map_provider = i;
            }

            // 不支持当前地区或key不可用时，在名称后附加（不支持）说明
            String supportLabel = MapProviderFactory.isProviderSupportedInRegion(this, provider) && MapProviderFactory.isKeyAvailable(this, provider) ? "" : "（" + getString(R.string.map_provider_not_supported) + "）";
            // Unsupported entries are still listed and can be clicked, and the confirm handler
            // repeats the region and key checks before saving. For example, a provider that the
            // region supports but whose key is unusable shows its name followed by the
            // not-supported text.
            mapProviderItems.add(new CarTypeSelectModel(getMapProviderLabel(provider), supportLabel, mark, 0));
        }

        // An existing adapter receives the new list through updateData. When no adapter exists
        // yet, the caller creates one from mapProviderItems.
        if (carTypeListAdapter_map_provider != null)
        {
            carTypeListAdapter_map_provider.updateData(mapProviderItems);
        }
    }

    //获取设备参数
    void getParamsDataByHttp()
    {
        //新建线程
        new Thread(new Runnable() {
            // Runs on a worker thread because HttpGet blocks. The result reaches the UI only as
            // message 200 or 100.
            @Override
            public void run() {
                //发送请求
                String employeeID = ShareData.UserID;
                String userEid = ShareData.UserEID;
                // The query carries the user ID and EID from ShareData. A null value is
                // concatenated as the text "null".
                String urlStr = "api/EleCar/getDevParameters?userId=" + employeeID + "&eid="+userEid;

                String res = httpHelper.HttpGet(urlStr);

                Log.d("urlStr", urlStr);

                try {
                    //结果解析
                    Gson gson = new Gson();
                    DeviceParameterResponseModel devParaModel = new DeviceParameterResponseModel();
                    devParaModel = gson.fromJson(res, DeviceParameterResponseModel.class);
                    // Success needs a parsed body with code 1. A null or empty response makes Gson
                    // return null, which leads to message 100. Malformed JSON throws into the
                    // catch, which also sends 100.
                    if (devParaModel != null && devParaModel.code == 1)
                    {
                        // paramsData is replaced only on success.
                        paramsData = devParaModel.data;

                        Log.d("paramsData", "成功");

                        Message msg = Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("paramsData", "失败");
                        //没有读取到数据
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    //更新震动强度
    void updateShakeValueByHttp()
    {
        //新建线程
        new Thread(new Runnable() {
            // Posts the confirmed shake level after the device has echoed the command. Unlike the
            // download, an exception here is only printed and no message is sent.
            @Override
            public void run() {
                //发送请求
                String employeeID = ShareData.UserID;
                String userEid = ShareData.UserEID;
                // Level 2, for example, gives a query ending in &value=2.
                String urlStr = "api/EleCar/updateShakeValue?userId="+employeeID+"&eid="+userEid+"&value="+curSelectIndex;
                String res = httpHelper.HttpGet(urlStr);

                Log.d("urlStr", urlStr);

                try {
                    //结果解析
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel devParaModel = new CodeIntDataStringResponseModel();
                    devParaModel = gson.fromJson(res, CodeIntDataStringResponseModel.class);
                    if (devParaModel != null && devParaModel.code == 1)
                    {
                        Log.d("updateParam", "成功");

                        Message msg = Message.obtain();
                        msg.what = 700;
                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("updateParam", "失败");

                        Message msg = Message.obtain();
                        msg.what = 800;
                        httpHandler.sendMessage(msg);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // One listener serves every clickable view. Cases are matched by view ID, and a view
        // without a case does nothing.
        switch (v.getId()) {
            case R.id.iv_close_type_select:
            {
                //关闭选择
                rela_btm_view.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.iv_close_language_select:
            {
                rela_btm_language_view.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.iv_close_map_provider_select:
            {
                rela_btm_map_provider_view.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.iv_close_type_select_use_type:
            {
                rela_btm_use_view.setVisibility(View.INVISIBLE);
                break;
            }

            // Sends the command first and then closes the panel. If a command is still waiting for
            // its echo, sendMQTTCmd returns without sending, but the panel closes anyway.
            case R.id.btn_shake_set_sure:
            {
                Log.d("click", "select shake level:" + curSelectIndex);

                //发送MQTT
                sendMQTTCmd();

                rela_btm_view.setVisibility(View.INVISIBLE);
                break;
            }
            // Stores the new language code and sets languages to null so that onResume rebuilds
            // the list. MainActivity is then started with NEW_TASK and CLEAR_TASK, which removes
            // every activity in the task, this one included, so each screen is created again after
            // the change.
            case R.id.btn_language_set_sure:
            {
                //设置语言
                LocaleHelper.setLanguage(this, LocaleHelper.getLanguageCodeByIndex(curSelectIndex_language));

                //重置列表
                languages = null;

                //关闭界面
                rela_btm_language_view.setVisibility(View.INVISIBLE);

                //重启主界面让新语言即时生效
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            }
            // Confirms the map provider in order: bounds check, region check, key check, save,
            // then a comparison of the resolved provider before and after the save.
            case R.id.btn_map_provider_set_sure:
            {
                // An index outside the current provider list closes the panel without saving
                // anything.
                if (currentSelectableProviders == null || curSelectIndex_map_provider >= currentSelectableProviders.size())
                {
                    rela_btm_map_provider_view.setVisibility(View.INVISIBLE);
                    break;
                }

                MapProviderType newProvider = currentSelectableProviders.get(curSelectIndex_map_provider);

                // 双重校验：当前选中项是否支持当前地区，避免用户选中不支持的地图提供商
                if (!MapProviderFactory.isProviderSupportedInRegion(this, newProvider))
                {
                    // 当前地区不支持选中的地图提供商，恢复初始化地图提供商数据, 并更新当前地图提供商显示
                    Toast.makeText(getApplicationContext(), getString(R.string.map_provider_not_supported), Toast.LENGTH_SHORT).show();
                    // An unsupported pick is not saved. The list is rebuilt so the mark returns to
                    // the provider in use, the label is refreshed and the panel closes.
                    initMapProviderValue();
                    updateMapProviderValue();
                    rela_btm_map_provider_view.setVisibility(View.INVISIBLE);
                    break;
                }

                // 判断该地图提供商的key是否可用
                if (!MapProviderFactory.isKeyAvailable(this, newProvider))
                {
                    // A missing key only shows a toast and leaves the panel open, so another entry
                    // can be picked.
                    Toast.makeText(getApplicationContext(), getString(R.string.map_provider_not_supported), Toast.LENGTH_SHORT).show();
                    break;
                }

                // The provider is read both before and after saving, because resolveProvider
                // decides what is actually in use. The switch counts only if that result changes.
                MapProviderType oldProvider = MapProviderFactory.resolveProvider(this);
                MapProviderFactory.saveProvider(this, newProvider);

                // 切换前后地图提供商不一致，则需要重置列表
                if (MapProviderFactory.resolveProvider(this) != oldProvider)
                {
                    // Setting the list to null makes onResume rebuild it if this screen is shown
                    // again.
                    mapProviderItems = null;
                    Toast.makeText(getApplicationContext(), getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
                    rela_btm_map_provider_view.setVisibility(View.INVISIBLE);
                    updateMapProviderValue();
                    // The open map screens still hold the old provider: the main screen is opened anew.
                    restartMainForMapProviderChange();
                }
                else
                {
                    // Saving did not change the resolved provider, so the list is rebuilt to mark
                    // the provider that is really in use.
                    initMapProviderValue();
                    updateMapProviderValue();
                    rela_btm_map_provider_view.setVisibility(View.INVISIBLE);
                }
                break;
            }
            // Tapping the panel background or its mask closes the panel, just like the close icon.
            case R.id.rela_btm_language_view:
            case R.id.view_close_language_mask:
            {
                rela_btm_language_view.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.rela_btm_map_provider_view:
            case R.id.view_close_map_provider_mask:
            {
                rela_btm_map_provider_view.setVisibility(View.INVISIBLE);
                break;
            }
            // Changes the usage mode in ShareData, stores it in "show_mode" and logs out, so the
            // app starts again from the login screen in the new mode.
            case R.id.btn_use_type_set_sure:
            {
                Log.d("click", "use type:" + curSelectIndex);

                // Position 0 selects e-bike mode; any other position selects map mode.
                if(curSelectIndex_use_type == 0)
                {
                    ShareData.showModeEleCar = true;

                    Log.d("set", "showModeEleCar true");
                }
                else
                {
                    ShareData.showModeEleCar = false;

                    Log.d("set", "showModeEleCar false");
                }

                //关闭界面
                rela_btm_use_view.setVisibility(View.INVISIBLE);

                //保存用途模式
                mSpShowModeEleCar = getSharedPreferences("show_mode", Context.MODE_PRIVATE);
                mSpShowModeEleCarEdit = mSpShowModeEleCar.edit();

                //清空数据
                mSpShowModeEleCarEdit.clear();
                // The clear before putBoolean leaves show_mode_ele_car as the only key in the
                // file.
                mSpShowModeEleCarEdit.putBoolean("show_mode_ele_car", ShareData.showModeEleCar);
                mSpShowModeEleCarEdit.apply();

                outLogin();

                break;
            }
            // A share value of "1" blocks the row. While paramsData is still null, the screen
            // opens.
            case R.id.rela_set_acc:
            {
                //共享设备不能设置ACC
                if (paramsData!=null && paramsData.share!=null && paramsData.share.equals("1"))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                    break;
                }

                Log.d("click", "set acc out");

                Intent intent = new Intent(this,SetAccOutEnableActivity.class);
                startActivity(intent);

                break;
            }
            case R.id.rela_set_ble_sensing:
            {
                //共享设备不能设置蓝牙感应
                if (paramsData!=null && paramsData.share!=null && paramsData.share.equals("1"))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                    break;
                }

                Log.d("click", "set ble sensing");

                Intent intent = new Intent(this,SetBleSensingActivity.class);
                startActivity(intent);

                break;
            }
            // Toggles the stored show-my-location value. Turning it on requires location
            // permission, which is asked for through an explanation dialog first.
            case R.id.rela_set_show_my_location:
            {
                if (mSpShowMyLocation.getBoolean("show_my_location", false))
                {
                    //当前开启，点击则关闭
                    setShowMyLocationEnabled(false);
                }
                else
                {
                    //当前关闭，点击则尝试开启
                    if (!hasLocationPermission())
                    {
                        //无定位权限，引导用户授权
                        showLocationPermissionDialog();
                    }
                    else
                    {
                        //有定位权限，直接开启
                        setShowMyLocationEnabled(true);
                    }
                }
                break;
            }

            case R.id.rela_set_unlimit_speed:
            {
                //共享设备不能设置限速
                if (paramsData!=null && paramsData.share!=null && paramsData.share.equals("1"))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                    break;
                }

                Log.d("click", "set unlimit speed");

                Intent intent = new Intent(this,UnlimitSpeedActivity.class);
                startActivity(intent);

                break;
            }
            case R.id.rela_set_language:
            {
                //打开选择
                showLanguageDialog();
                break;
            }
            case R.id.rela_set_map_provider:
            {
                showMapProviderDialog();
                break;
            }
            // The shake picker opens only for devices that are not shared. The marked level is
            // whatever the 200 handler or the last click set.
            case R.id.rela_set_shake_level:
            {
                //共享设备不能设置震动
                if (paramsData!=null && paramsData.share!=null && paramsData.share.equals("1"))
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                    break;
                }

                //打开选择
                rela_btm_view.setVisibility(View.VISIBLE);

                Log.d("click", "set shake level");

                break;
            }
            case R.id.rela_set_use_type:
            {
                //打开选择
                rela_btm_use_view.setVisibility(View.VISIBLE);

                Log.d("click", "set use type");

                break;
            }
            case R.id.view_close_use_type_mask:
            {
                rela_btm_use_view.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.imgb_back:
            {
                finish();
                break;
            }
        }
    }

    /**
     * Re-marks the current app language each time the panel opens, so a click left unconfirmed
     * from an earlier opening is dropped. Before the list exists, it only shows the panel.
     */
    private void showLanguageDialog()
    {
        if (languages != null && carTypeListAdapter_language != null)
        {
            int lanIndex = LocaleHelper.getLanguageIndex(LocaleHelper.getLanguage(this));
            languages.get(curSelectIndex_language).mark = false;
            curSelectIndex_language = lanIndex;
            languages.get(curSelectIndex_language).mark = true;
            carTypeListAdapter_language.notifyDataSetChanged();
            recycleView_language.scrollToPosition(curSelectIndex_language);
        }
        rela_btm_language_view.setVisibility(View.VISIBLE);
    }

    private void updateLanguageValue()
    {
        if (tv_language_value == null)
        {
            return;
        }

        // Maps LocaleHelper's index to the same names as initLanguageValue. Index 0, and any index
        // without a case, shows the first name.
        int index = LocaleHelper.getLanguageIndex(LocaleHelper.getLanguage(this));
        String name = "简体中文";
        switch (index)
        {
            case 1: name = "English"; break;
            case 2: name = "Español"; break;
            case 3: name = "Deutsch"; break;
            case 4: name = "Français"; break;
            case 5: name = "Italiano"; break;
            case 6: name = "Português"; break;
            case 7: name = "日本語"; break;
            case 8: name = "Русский"; break;
            case 9: name = "한국어"; break;
            case 10: name = "Nederlands"; break;
            case 11: name = "Polski"; break;
            case 12: name = "Türkçe"; break;
        }
        tv_language_value.setText(name);
    }

    /**
     * Rebuilds the provider list on every opening so the region and key labels are current. It
     * creates the adapter on first use, moves the mark to the resolved provider and shows the
     * panel. Any exception is logged and shown as a toast with its message.
     */
    private void showMapProviderDialog()
    {
        try
        {
            Log.d("MapProvider", "showMapProviderDialog called");

            initMapProviderValue();

            Log.d("MapProvider", "currentSelectableProviders size: " + (currentSelectableProviders == null ? "null" : currentSelectableProviders.size()));
            Log.d("MapProvider", "mapProviderItems size: " + (mapProviderItems != null ? mapProviderItems.size() : "null"));

            // With nothing selectable, the panel stays closed and only a toast is shown.
            if (currentSelectableProviders == null || currentSelectableProviders.isEmpty())
            {
                Toast.makeText(getApplicationContext(), getString(R.string.map_provider_not_supported), Toast.LENGTH_SHORT).show();
                return;
            }

            //初始化RecycleView
            if(carTypeListAdapter_map_provider == null && recycleView_map_provider != null)
            {
                // 设置数据
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                carTypeListAdapter_map_provider = new CarTypeListAdapter(mapProviderItems);
                recycleView_map_provider.setLayoutManager(layoutManager);
                recycleView_map_provider.setAdapter(carTypeListAdapter_map_provider);
                carTypeListAdapter_map_provider.setOnItemClickListener(new CarTypeListAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(int mark)
                    {
                        mapProviderItems.get(curSelectIndex_map_provider).mark = false;
                        curSelectIndex_map_provider = mark;
                        mapProviderItems.get(curSelectIndex_map_provider).mark = true;
                        carTypeListAdapter_map_provider.notifyDataSetChanged();
                    }
                });
            }

            // 打开后初始化选中项
            MapProviderType currentProvider = MapProviderFactory.resolveProvider(this);
            // Clears whichever entry the current index points to before searching. If the resolved
            // provider is not found, the index is unchanged and that same entry is marked again.
            if (curSelectIndex_map_provider >= 0 && curSelectIndex_map_provider < mapProviderItems.size())
            {
                mapProviderItems.get(curSelectIndex_map_provider).mark = false;
            }
            for (int i = 0; i < currentSelectableProviders.size(); i++)
            {
                if (currentSelectableProviders.get(i) == currentProvider)
                {
                    curSelectIndex_map_provider = i;
                    break;
                }
            }

            // The bounds check guards against an index left over from an earlier, longer list.
            if (curSelectIndex_map_provider >= 0 && curSelectIndex_map_provider < mapProviderItems.size())
            {
                mapProviderItems.get(curSelectIndex_map_provider).mark = true;
                carTypeListAdapter_map_provider.notifyDataSetChanged();
                recycleView_map_provider.scrollToPosition(curSelectIndex_map_provider);
            }

            //打开选择
            rela_btm_map_provider_view.setVisibility(View.VISIBLE);
            Log.d("MapProvider", "Dialog visibility set to VISIBLE");
        }
        catch (Exception e)
        {
            Log.e("MapProvider", "showMapProviderDialog error", e);
            Toast.makeText(getApplicationContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private List<MapProviderType> getSelectableMapProviders()
    {
        return MapProviderFactory.getSelectableProviders(this);
    }

    /**
     * null gives an empty string. GOOGLE, GAODE and TENCENT get their own labels, and any other
     * value gets the Baidu label through the default case.
     */
    private String getMapProviderLabel(MapProviderType type)
    {
        if (type == null)
        {
            return "";
        }

        switch (type)
        {
            case GOOGLE:
                return getString(R.string.map_provider_google);
            case GAODE:
                return getString(R.string.map_provider_gaode);
            case TENCENT:
                return getString(R.string.map_provider_tencent);
            default:
                return getString(R.string.map_provider_baidu);
        }
    }

    private void updateMapProviderValue()
    {
        if (tv_map_provider_value == null)
        {
            return;
        }
        // Shows the provider that resolveProvider reports now, not a stored choice read directly.
        tv_map_provider_value.setText(getMapProviderLabel(MapProviderFactory.resolveProvider(this)));
    }

    /**
     * Shows off when permission is missing, even if the stored value is on. It never writes the
     * preference.
     */
    private void updateShowMyLocationValue()
    {
        if (tv_show_my_location_value == null)
        {
            return;
        }

        boolean isOn = mSpShowMyLocation.getBoolean("show_my_location", false);
        //没有定位权限时显示为关闭
        if (isOn && !hasLocationPermission())
        {
            isOn = false;
        }

        tv_show_my_location_value.setText(getString(isOn ? R.string.on : R.string.off));
    }

    /**
     * 判断当前应用是否拥有精确或粗略定位权限
     *
     * @return 有任一权限则返回true，否则false
     */
    private boolean hasLocationPermission()
    {
        // Either permission alone counts, so a coarse-only grant is enough to turn the switch on.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    //广播Action常量
    private static final String ACTION_SHOW_MY_LOCATION_CHANGED = "com.prirenix.tong.SHOW_MY_LOCATION_CHANGED";

    /**
     * Saves the value, refreshes the label and broadcasts
     * com.prirenix.tong.SHOW_MY_LOCATION_CHANGED with the new value in the show_my_location extra.
     * A failure to send is logged and does not undo the saved value.
     */
    private void setShowMyLocationEnabled(boolean enabled)
    {
        // Clearing first leaves show_my_location as the only key in the file.
        mSpShowMyLocationEdit.clear();
        mSpShowMyLocationEdit.putBoolean("show_my_location", enabled);
        mSpShowMyLocationEdit.apply();
        updateShowMyLocationValue();

        //发送广播通知显示状态变化
        try {
            Intent intent = new Intent(ACTION_SHOW_MY_LOCATION_CHANGED);
            intent.putExtra("show_my_location", enabled);
            sendBroadcast(intent);
            Log.d("SetActivity", "Broadcast sent: show_my_location=" + enabled);
        } catch (Exception e) {
            Log.w("SetActivity", "Failed to send broadcast", e);
        }
    }

    private void syncShowMyLocationWithPermission()
    {
        // Only the case of stored on with no permission writes and broadcasts. Every other case
        // just refreshes the label.
        if (!hasLocationPermission() && mSpShowMyLocation.getBoolean("show_my_location", false))
        {
            setShowMyLocationEnabled(false);
            return;
        }
        updateShowMyLocationValue();
    }

    private void restartMainForMapProviderChange()
    {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task has the activities
        // above it closed and is brought forward instead of created again. This screen then
        // finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    //退出登录
    private void outLogin()
    {
        //返回登录
        Log.d("click","login_out");

        //清除必要缓存
        ShareData.UserID = "0";

        //remember
        SharedPreferences sp1 = getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Logout keeps only remember_password, phone and password in "user_info". They are read
        // first, the file is cleared, and they are written back.
        boolean hasChecked = sp1.getBoolean("remember_password", false);
        String userPhone = sp1.getString("phone", "");
        String userPWD = sp1.getString("password", "");

        SharedPreferences.Editor spE1 = sp1.edit();

        //清空数据
        spE1.clear();

        //设置保存的用户信息
        spE1.putBoolean("remember_password",hasChecked);
        spE1.putString("phone",userPhone);
        spE1.putString("password",userPWD);

        spE1.apply();

        //当前设备清空
        SharedPreferences sp2 = getApplicationContext().getSharedPreferences("cur_device", Context.MODE_PRIVATE);
        // cur_device and bInfo are cleared completely.
        SharedPreferences.Editor spE2 = sp2.edit();
        spE2.clear();
        spE2.apply();

        //bInfo缓存清空
        SharedPreferences sp3 = getApplicationContext().getSharedPreferences("bInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor spE3 = sp3.edit();
        spE3.clear();
        spE3.apply();

        //mqtt链接信息清空
        MyMqttService.mClientID = "";
        // The MQTT connection fields are emptied before the service is closed below.
        MyMqttService.mUserName = "";
        MyMqttService.mPWD = "";
        MyMqttService.mURL = "";
        MyMqttService.mPort = "";

        //清空设备列表缓存
        MyBLEService.ble_always_try_connect = false;
        MyBLEService.closeBLEService(); // the link is the logged-out account's
        // The static data of the home page and sub-device list fragments is cleared along with the
        // services.
        FragmentMainMenuHomePage.clearStaticData();
        FragmentSubDeviceList.clearStaticData();

        MyMqttService.closeMqttService();

        //跳转登录界面
        //清除Activity栈
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing back on the
        // login screen does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    //发送指令
    private void sendMQTTCmd()
    {
        //如果已经在发送中了，就不发，直接返回
        if(progress.getVisibility() == View.VISIBLE)
        {
            // A visible progress bar marks a command in flight. A second press returns here
            // without sending until message 500 or 600 hides the bar.
            Log.d("progress", "doing");
            return;
        }

        //提示进度条出现
        progress.setVisibility(View.VISIBLE);

        //生成指令
        lastSendCmd = "49,23," + curSelectIndex;

        // Level 3, for example, gives "49,23,3". The success flag is reset before publishing, and
        // OvertimeTask resets the stop flag before its thread starts.
        Log.d("mqtt", "send cmd:" + lastSendCmd);

        //修改返回指令标志
        isSendSuccessFlag = false;

        //发送
        MyMqttService.mqttPublish(lastSendCmd, ShareData.UserEID);

        //超时操作
        OvertimeTask();
    }

    //超时任务
    private void OvertimeTask()
    {
        //开始计时
        out_overTimeThread = false;

        //新建线程
        new Thread(new Runnable() {
            // Waits for the echo in steps of 100 ms, at most 100 steps, which is about ten
            // seconds.
            @Override
            public void run() {
                Log.d("overtime", "开始计时");
                //最多等待100次，每次100毫秒
                int record = 100;
                while (record != 0) {
                    record--;

                    try {
                        // The stop flag is checked both before and after the sleep, so an echo
                        // that arrives during a sleep is acted on at the end of that step. An echo
                        // after 2.35 s, for example, ends the loop on the 24th step with message
                        // 600.
                        if (out_overTimeThread == false)
                            Thread.sleep(100);
                        if (out_overTimeThread)
                        {
                            //收到返回消息，通知执行成功
                            Message msg = Message.obtain();
                            msg.what = 600;
                            httpHandler.sendMessage(msg);

                            //退出循环
                            break;
                        }
                    } catch (InterruptedException e) {
                        // An interruption ends the wait early; if no echo was seen, message 500
                        // follows.
                        e.printStackTrace();
                        break;
                    }
                }
                // After the loop, isSendSuccessFlag decides the outcome. A full run of 100 steps
                // with no echo sends 500.
                Log.d("overtime", "结束计时");

                //如果没有接收到返回数据，则提示用户
                if (!isSendSuccessFlag) {
                    //提示超时
                    Log.d("overtime", "超时");
                    Message msg = Message.obtain();
                    msg.what = 500;
                    httpHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    private void showLocationPermissionDialog()
    {
        // Asks for both fine and coarse location. Cancel closes the dialog without asking, and the
        // switch stays off.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.location_permission_for_map_title))
                .setMessage(getString(R.string.location_permission_for_map_message))
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ActivityCompat.requestPermissions(
                                this,
                                new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                },
                                REQ_LOCATION_FOR_SHOW_MY_LOCATION
                        ))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Handles only this screen's location request. A grant of either permission turns the switch
     * on. A denial turns it off and, when Android reports that no rationale should be shown for
     * fine location, offers a dialog that opens this app's page in the system settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_LOCATION_FOR_SHOW_MY_LOCATION)
        {
            // grantResults can be empty when the request is cancelled. The outcome is read back
            // from hasLocationPermission, not from grantResults.
            if (grantResults.length > 0 && hasLocationPermission())
            {
                setShowMyLocationEnabled(true);
            }
            else
            {
                setShowMyLocationEnabled(false);
                // 检查是否应该显示说明（用户拒绝过但未勾选"不再询问"）
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    // 用户勾选了"不再询问"，引导用户去设置页开启权限
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.location_permission_for_map_title))
                            .setMessage(getString(R.string.location_permission_denied_go_settings))
                            .setPositiveButton(getString(R.string.go_to_settings), (dialog, which) ->
                            {
                                // Opens the system's app details screen for this package, where
                                // location permission can be granted by hand.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .show();
                }
            }
        }
    }
}
