/*
 * Shows and edits the basic details of one device, identified by the "cid" intent extra. onResume
 * builds the car-type picker list once, then calls getDataByHttp, which fetches the details on a
 * worker thread. The worker stores the result in baseInfo and m_eid and posts a code to
 * httpHandler, which fills the views on the main thread. Unbinding and car-type updates follow the
 * same path, each with its own failure and success codes. Visibility of the progress bar serves as
 * a single busy flag shared by all three requests, so only one can be in flight at a time.
 */
package com.prirenix.tong;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prirenix.tong.adapter.CarTypeListAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.CommonHelper;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CarTypeSelectModel;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;
import com.prirenix.tong.model.DeviceMsgDetailsModel;
import com.prirenix.tong.model.DevicesMsgDetailsResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that acts as its own click listener, so one onClick switch over view ids handles every
 * button, row and icon on the screen.
 */
public class Device_Details_BaseInfo_Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Besides showing progress, its visibility is the busy flag: each request method returns early
     * while it is VISIBLE, and every handler branch sets it back to INVISIBLE.
     */
    ProgressBar progress;
    ImageButton imgb_back;
    ImageView iv_share;
    ImageView iv_copy_eid;
    Button btn_unBind;
    ImageView iv_add_shareUser;

    TextView tv_deviceName;
    ImageView iv_deviceName;

    TextView tv_license;
    ImageView iv_license;

    TextView tv_carType;
    ImageView iv_carType;

    TextView tv_snNo;
    TextView tv_vinNo;
    TextView tv_motorNo;
    TextView tv_configType;
    TextView tv_eid;
    TextView tv_gpsTime;
    TextView tv_gsmTime;

    TextView tv_rent;
    /**
     * Rent row; it is GONE until a loaded record has a non-empty qrcode, and tapping it opens the
     * bitmap panel.
     */
    LinearLayout line_rent_manage;

    LinearLayout line_layout_ota;

    /**
     * Bottom panel holding the car-type list; shown from the car-type row, and hidden by the close
     * icon or after a successful update.
     */
    RelativeLayout rela_btm_type;
    ImageView iv_close_type_select;

    RecyclerView recycleView_types;
    Button btn_type_sure;

    /**
     * Bottom panel that shows the bitmap built from baseInfo.qrcode; hidden again by
     * iv_close_qrcode or on resume.
     */
    RelativeLayout rela_btm_qrcode;
    ImageView iv_qrcode_img;
    ImageView iv_close_qrcode;
    TextView tv_qrcode_tips;

    TextView tv_share_manage;
    LinearLayout line_share_manage;

    TextView tv_ele_fence_title;
    LinearLayout line_layout_add_ele_fence;
    LinearLayout line_layout_ele_fence;

    /**
     * Created in onCreate on the main looper, so worker threads can post result codes here and
     * views are only touched on the main thread.
     */
    Handler httpHandler = null;

    View view_ota_line;
    LinearLayout linear_deviceName;
    LinearLayout line_layout_add_shareUser;
    LinearLayout line_layout_carType;
    LinearLayout line_layout_share_manage;
    ImageView iv_upgrade;
    LinearLayout linear_eid;

    View view_license_line;
    LinearLayout linear_license_content;
    View view_snNo;
    LinearLayout linear_snNo;
    View view_vinNo;
    LinearLayout linear_vinNo;
    View view_motorNo;
    LinearLayout linear_motorNo;

    /**
     * Placeholder built from 21 empty strings, so views and intent extras get empty strings
     * instead of null before the first successful load. The worker thread replaces the whole
     * object when data arrives.
     */
    DeviceMsgDetailsModel baseInfo = new DeviceMsgDetailsModel("","","",
            "","","","","","",
            "","","","","","","",
            "","","","","");
    /**
     * Null means the picker has not been built yet; onResume builds it only once, and handler case
     * 200 relies on it already existing.
     */
    List<CarTypeSelectModel> carTypes = null;
    CarTypeListAdapter carTypeListAdapter = null;

    /**
     * Shared index into both carTypes and CommonHelper.getTypeArray; it names the marked row and
     * is the type sent by updateByHttp.
     */
    int curSelectIndex = 0;
    HttpHelper httpHelper = new HttpHelper();

    String curDevicePhone = "";
    String groupName = "";
    /**
     * Device id from the launching intent, used in the details request, the update request and the
     * edit screens.
     */
    String cid = "";

    /**
     * Copied from baseInfo.eid after each successful load; used by the unbind request and the
     * share-management screen.
     */
    String m_eid;
    String m_imei;

    /**
     * User id and phone copied from ShareData in onCreate and embedded in the request URLs.
     */
    String mUserID = "";
    String mPhone = "";
    /**
     * True when the device was opened from the "share" group; every editing action then shows a
     * no-permission toast instead.
     */
    boolean isShareCar = false;

    /**
     * Only wires views and listeners and prepares the handler; the data request is left to
     * onResume, which also runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_details_base_info);

        Intent intent = getIntent();
        // The intent must carry "gName", because groupName.equals below is called on it without a
        // null check.
        groupName = intent.getStringExtra("gName");
        cid = intent.getStringExtra("cid");
        mUserID = ShareData.UserID;
        mPhone = ShareData.UserPhone;

        Log.d("baseInfo params","userId:"+mUserID+",imei:"+m_imei+",eid:"+m_eid+",gName:"+groupName+",cid:"+cid);

        progress = findViewById(R.id.progress);
        imgb_back = findViewById(R.id.imgb_back);
        iv_share = findViewById(R.id.iv_share);
        iv_copy_eid = findViewById(R.id.iv_copy_eid);

        tv_deviceName = findViewById(R.id.tv_deviceName);
        iv_deviceName = findViewById(R.id.iv_deviceName);

        tv_license = findViewById(R.id.tv_license);
        iv_license = findViewById(R.id.iv_license);

        tv_carType = findViewById(R.id.tv_carType);
        iv_carType = findViewById(R.id.iv_carType);

        tv_snNo = findViewById(R.id.tv_snNo);
        tv_vinNo = findViewById(R.id.tv_vinNo);
        tv_motorNo = findViewById(R.id.tv_motorNo);
        tv_configType = findViewById(R.id.tv_configType);
        tv_eid = findViewById(R.id.tv_eid);
        tv_gpsTime = findViewById(R.id.tv_gpsTime);
        tv_gsmTime = findViewById(R.id.tv_gsmTime);

        btn_unBind = findViewById(R.id.btn_unBind);
        iv_add_shareUser = findViewById(R.id.iv_add_shareUser);
        iv_upgrade = findViewById(R.id.iv_upgrade);

        recycleView_types = findViewById(R.id.recycleView_types);
        iv_close_type_select = findViewById(R.id.iv_close_type_select);

        iv_qrcode_img = findViewById(R.id.iv_qrcode_img);
        iv_close_qrcode = findViewById(R.id.iv_close_qrcode);
        tv_rent = findViewById(R.id.tv_rent);
        line_rent_manage = findViewById(R.id.line_rent_manage);

        rela_btm_type = findViewById(R.id.rela_btm_type);
        rela_btm_qrcode = findViewById(R.id.rela_btm_qrcode);
        tv_qrcode_tips = findViewById(R.id.tv_qrcode_tips);

        btn_type_sure = findViewById(R.id.btn_type_sure);

        tv_share_manage = findViewById(R.id.tv_share_manage);
        line_share_manage = findViewById(R.id.line_share_manage);

        tv_ele_fence_title = findViewById(R.id.tv_ele_fence_title);

        view_ota_line = findViewById(R.id.view_ota_line);
        line_layout_ota = findViewById(R.id.line_layout_ota);
        linear_deviceName = findViewById(R.id.linear_deviceName);
        line_layout_add_shareUser = findViewById(R.id.line_layout_add_shareUser);
        line_layout_share_manage = findViewById(R.id.line_layout_share_manage);
        line_layout_carType = findViewById(R.id.line_layout_carType);
        linear_eid = findViewById(R.id.linear_eid);

        view_license_line = findViewById(R.id.view_license_line);
        linear_license_content = findViewById(R.id.linear_license_content);

        view_snNo = findViewById(R.id.view_snNo);
        linear_snNo = findViewById(R.id.linear_snNo);
        view_vinNo = findViewById(R.id.view_vinNo);
        linear_vinNo = findViewById(R.id.linear_vinNo);
        view_motorNo = findViewById(R.id.view_motorNo);
        linear_motorNo = findViewById(R.id.linear_motorNo);

        line_layout_add_ele_fence = findViewById(R.id.line_layout_add_ele_fence);
        line_layout_ele_fence = findViewById(R.id.line_layout_ele_fence);

        // Several views route to the same onClick branch (icon, text and whole row), so the user
        // can tap anywhere on a row.
        imgb_back.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        iv_share.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        iv_copy_eid.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        btn_unBind.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        iv_add_shareUser.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        tv_deviceName.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        iv_deviceName.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        tv_license.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        iv_license.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        iv_upgrade.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        tv_carType.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        iv_carType.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        iv_close_type_select.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        iv_close_qrcode.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        btn_type_sure.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        linear_deviceName.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        linear_license_content.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        line_layout_ota.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        line_layout_add_shareUser.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        line_layout_share_manage.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        line_rent_manage.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        line_layout_carType.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        linear_eid.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        line_layout_add_ele_fence.setOnClickListener(Device_Details_BaseInfo_Activity.this);
        line_layout_ele_fence.setOnClickListener(Device_Details_BaseInfo_Activity.this);

        // Clears the text fields so nothing shows until handler case 200 fills them with loaded
        // values.
        tv_deviceName.setText("");
        tv_license.setText("");
        tv_carType.setText("");
        tv_snNo.setText("");
        tv_vinNo.setText("");
        tv_motorNo.setText("");
        tv_configType.setText("");
        tv_eid.setText("");
        tv_gpsTime.setText("");
        tv_gsmTime.setText("");

        // License, SN, VIN and motor rows stay hidden until setUseType decides from the loaded
        // use_type.
        view_license_line.setVisibility(View.GONE);
        linear_license_content.setVisibility(View.GONE);
        view_snNo.setVisibility(View.GONE);
        linear_snNo.setVisibility(View.GONE);
        view_vinNo.setVisibility(View.GONE);
        linear_vinNo.setVisibility(View.GONE);
        view_motorNo.setVisibility(View.GONE);
        linear_motorNo.setVisibility(View.GONE);

        tv_rent.setVisibility(View.GONE);
        line_rent_manage.setVisibility(View.GONE);

        // A shared device gets a different unbind label, and isShareCar blocks the edit actions in
        // onClick.
        if(groupName.equals("share"))
        {
            isShareCar = true;
            btn_unBind.setText(R.string.unbind_shared);
        }
        else
        {
            btn_unBind.setText(R.string.unbind_device);
        }

        // The OTA row and its divider appear only when ShareData.showModeEleCar is set.
        if(!ShareData.showModeEleCar)
        {
            view_ota_line.setVisibility(View.GONE);
            line_layout_ota.setVisibility(View.GONE);
        }

        // Results of the background requests, handled on the main thread
        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Codes come in pairs from the three request methods: 100/200 for load
                // failure/success, 300/400 for unbind, 500/600 for the car-type update.
                switch(msg.what)
                {
                    case 100:// details request failed
                        Toast.makeText(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                    break;
                    case 200:// details loaded

                        try {
                            tv_deviceName.setText(baseInfo.name);
                            tv_license.setText(baseInfo.license);

                            // Maps the server type name to a position in the localized type list.
                            // For example, index 2 with a list of five entries shows entry 2; a
                            // negative or out-of-range index shows the raw baseInfo.type string
                            // instead.
                            int typeIndex = CommonHelper.getTypeIndexByName(baseInfo.type);

                            List<String> typeArray = CommonHelper.getTypeArray(getApplicationContext());
                            if(typeIndex >= 0  && typeIndex < typeArray.size())
                            {
                                tv_carType.setText(typeArray.get(typeIndex));
                            }
                            else
                            {
                                tv_carType.setText(baseInfo.type);
                            }

                            tv_snNo.setText(baseInfo.sn_no);
                            tv_vinNo.setText(baseInfo.vin_no);
                            tv_motorNo.setText(baseInfo.motor_no);
                            tv_configType.setText(baseInfo.config_type);

                            tv_eid.setText(baseInfo.eid);
                            tv_gpsTime.setText(baseInfo.gps_time);
                            tv_gsmTime.setText(baseInfo.gsm_time);

                            // Clears the old mark, then marks the row matching the loaded type, so
                            // exactly one row stays marked; the list is then refreshed and
                            // scrolled to it.
                            Log.d("typeIndex","index1:"+curSelectIndex);
                            carTypes.get(curSelectIndex).mark = false;
                            curSelectIndex = CommonHelper.getTypeIndexByName(baseInfo.type);
                            carTypes.get(curSelectIndex).mark = true;
                            Log.d("typeIndex","index2:"+curSelectIndex);
                            carTypeListAdapter.notifyDataSetChanged();
                            recycleView_types.scrollToPosition(curSelectIndex);

                            // Shows or hides the license, SN, VIN and motor rows based on the
                            // loaded use_type.
                            setUseType(baseInfo.use_type);

                            // An empty or missing fence_id means no fence exists yet, so the row
                            // title offers "add" rather than "edit".
                            if(baseInfo.fence_id == null || baseInfo.fence_id.equals(""))
                            {
                                tv_ele_fence_title.setText(R.string.defence_add_title);
                            }
                            else
                            {
                                tv_ele_fence_title.setText(R.string.defence_edit_title);
                            }

                            // Rent management appears only when the record carries a non-empty
                            // qrcode, which is what the rent branch of onClick encodes.
                            if(baseInfo.qrcode == null || baseInfo.qrcode.equals(""))
                            {
                                tv_rent.setVisibility(View.GONE);
                                line_rent_manage.setVisibility(View.GONE);
                            }
                            else
                            {
                                tv_rent.setVisibility(View.VISIBLE);
                                line_rent_manage.setVisibility(View.VISIBLE);
                            }
                        }catch(Exception ex)
                        {
                            Log.d("exex",String.valueOf(ex.getMessage()));
                        }

                        // Releases the busy flag whether or not the view update succeeded.
                        progress.setVisibility(View.INVISIBLE);
                    break;
                    case 300:// unbind failed
                        Toast.makeText(getApplicationContext(), getString(R.string.unbind_failed), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                    break;
                    case 400:// unbind succeeded
                        progress.setVisibility(View.INVISIBLE);
                        // After a successful unbind the device no longer belongs to this user, so
                        // the screen closes.
                        finish();
                    break;
                    case 500:// update failed
                        Toast.makeText(getApplicationContext(), getString(R.string.update_failed), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                    break;
                    case 600:// car type updated

                        // On success the local copy takes the localized name at curSelectIndex, so
                        // the label matches the list without a reload.
                        baseInfo.type = CommonHelper.getTypeArray(getApplicationContext()).get(curSelectIndex);
                        tv_carType.setText(baseInfo.type);
                        rela_btm_type.setVisibility(View.INVISIBLE);
                        progress.setVisibility(View.INVISIBLE);
                    break;
                }

            }
        };

    }

    /**
     * Requires a non-null type; its only caller sits inside the try of handler case 200.
     */
    void setUseType(String type)
    {
        // Values "1", "2", "3" and any unmatched value show all four detail rows; only "4" and "5"
        // hide them.
        if(type.equals("1"))
        {
            view_license_line.setVisibility(View.VISIBLE);
            linear_license_content.setVisibility(View.VISIBLE);
            view_snNo.setVisibility(View.VISIBLE);
            linear_snNo.setVisibility(View.VISIBLE);
            view_vinNo.setVisibility(View.VISIBLE);
            linear_vinNo.setVisibility(View.VISIBLE);
            view_motorNo.setVisibility(View.VISIBLE);
            linear_motorNo.setVisibility(View.VISIBLE);
        }
        else if(type.equals("2"))
        {
            view_license_line.setVisibility(View.VISIBLE);
            linear_license_content.setVisibility(View.VISIBLE);
            view_snNo.setVisibility(View.VISIBLE);
            linear_snNo.setVisibility(View.VISIBLE);
            view_vinNo.setVisibility(View.VISIBLE);
            linear_vinNo.setVisibility(View.VISIBLE);
            view_motorNo.setVisibility(View.VISIBLE);
            linear_motorNo.setVisibility(View.VISIBLE);
        }
        else if(type.equals("3"))
        {
            view_license_line.setVisibility(View.VISIBLE);
            linear_license_content.setVisibility(View.VISIBLE);
            view_snNo.setVisibility(View.VISIBLE);
            linear_snNo.setVisibility(View.VISIBLE);
            view_vinNo.setVisibility(View.VISIBLE);
            linear_vinNo.setVisibility(View.VISIBLE);
            view_motorNo.setVisibility(View.VISIBLE);
            linear_motorNo.setVisibility(View.VISIBLE);
        }
        else if(type.equals("4"))
        {
            // Types "4" and "5" hide the license, SN, VIN and motor rows together with their
            // dividers.
            view_license_line.setVisibility(View.GONE);
            linear_license_content.setVisibility(View.GONE);
            view_snNo.setVisibility(View.GONE);
            linear_snNo.setVisibility(View.GONE);
            view_vinNo.setVisibility(View.GONE);
            linear_vinNo.setVisibility(View.GONE);
            view_motorNo.setVisibility(View.GONE);
            linear_motorNo.setVisibility(View.GONE);
        }
        else if(type.equals("5"))
        {
            view_license_line.setVisibility(View.GONE);
            linear_license_content.setVisibility(View.GONE);
            view_snNo.setVisibility(View.GONE);
            linear_snNo.setVisibility(View.GONE);
            view_vinNo.setVisibility(View.GONE);
            linear_vinNo.setVisibility(View.GONE);
            view_motorNo.setVisibility(View.GONE);
            linear_motorNo.setVisibility(View.GONE);
        }
        else
        {
            view_license_line.setVisibility(View.VISIBLE);
            linear_license_content.setVisibility(View.VISIBLE);
            view_snNo.setVisibility(View.VISIBLE);
            linear_snNo.setVisibility(View.VISIBLE);
            view_vinNo.setVisibility(View.VISIBLE);
            linear_vinNo.setVisibility(View.VISIBLE);
            view_motorNo.setVisibility(View.VISIBLE);
            linear_motorNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on first show and on return from any edit screen, so the details are always reloaded
     * after a change made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Opens the login screen when no user id is stored; this screen is not finished, and the
        // load below still runs.
        if((ShareData.UserID == null) || ShareData.UserID.equals(""))
        {
            Log.d("BaseInfo","go login");
            startActivity(new Intent(Device_Details_BaseInfo_Activity.this, LoginActivity.class));
        }

        // Hides the progress bar before getDataByHttp below, so a flag left VISIBLE by an earlier
        // request cannot block the reload; both bottom panels are closed too.
        progress.setVisibility(View.INVISIBLE);
        rela_btm_type.setVisibility(View.INVISIBLE);
        rela_btm_qrcode.setVisibility(View.INVISIBLE);

        // Builds the picker only on the first resume, so the adapter and its click listener are
        // created once.
        if(carTypes == null)
        {
            carTypes = new ArrayList<>();

            List<String> typeList = CommonHelper.getTypeArray(getApplicationContext());

            for(int i = 0; i < typeList.size();i++)
            {
                Log.d("carType","type:"+baseInfo.type);

                // On the first resume baseInfo is still the empty placeholder, so the initial mark
                // depends on how CommonHelper.getTypeIndexByName maps an empty name; case 200
                // moves the mark once data arrives.
                if(CommonHelper.getTypeIndexByName(baseInfo.type) == i)
                {
                    Log.d("carType","i:" + i + ",index");
                    curSelectIndex = i;
                    carTypes.add(new CarTypeSelectModel(typeList.get(i), true));
                }
                else
                {
                    Log.d("carType","i:" + i);
                    carTypes.add(new CarTypeSelectModel(typeList.get(i), false));
                }
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            carTypeListAdapter = new CarTypeListAdapter(carTypes);

            recycleView_types.setLayoutManager(linearLayoutManager);
            recycleView_types.setAdapter(carTypeListAdapter);

            // A tap only moves the local mark and curSelectIndex; nothing is sent until
            // btn_type_sure calls updateByHttp.
            carTypeListAdapter.setOnItemClickListener(new CarTypeListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    carTypes.get(curSelectIndex).mark = false;
                    curSelectIndex = index;
                    carTypes.get(curSelectIndex).mark = true;
                    carTypeListAdapter.notifyDataSetChanged();
                }
            });

            // Scrolls to the initially marked row.
            recycleView_types.scrollToPosition(curSelectIndex);
        }

        getDataByHttp();
    }


    /**
     * Loads the device details for cid on a background thread and reports to httpHandler with code
     * 200 on success or 100 on failure.
     */
    void getDataByHttp()
    {
        // Skips the call while another request is running, because the shared progress flag is
        // still VISIBLE.
        if(progress.getVisibility() == View.VISIBLE)
        {
            Log.d("progress","doing");
            return;
        }

        progress.setVisibility(View.VISIBLE);

        // The network call runs off the main thread; only the handler touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Relative path; HttpHelper is left to supply the host.
                String url = "api/EleCar/getDeviceMsgDetails?userId="+mUserID+"&cId="+cid;
                String content = httpHelper.HttpGet(url);
                Log.d("urlStr", url);

                try {
                    Gson gson = new Gson();
                    DevicesMsgDetailsResponseModel dp = new DevicesMsgDetailsResponseModel();
                    // A null or malformed response either yields null or throws, and both end up
                    // as code 100.
                    dp = gson.fromJson(content, DevicesMsgDetailsResponseModel.class);

                    // The server signals success with code 1; any other code is treated as a
                    // failure.
                    if((dp != null) && (dp.code == 1))
                    {
                        // When data is null the previous baseInfo is kept, yet the request still
                        // counts as a success.
                        if(dp.data != null)
                        {
                            baseInfo = dp.data;
                        }

                        // Written on the worker thread before the message is sent, so the handler
                        // and later clicks see the new eid.
                        m_eid = baseInfo.eid;

                        Log.d("baseInfo","成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    }
                    else
                    {
                        Log.d("baseInfo","失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                }
                catch (Exception e)
                {
                    Log.d("baseInfo","失败");
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Unbinds the device identified by m_eid for the current user and phone. It posts 400 on
     * success, which closes the screen, or 300 on failure.
     */
    void unBindByHttp()
    {
        if(progress.getVisibility() == View.VISIBLE)
        {
            Log.d("progress","doing");
            return;
        }

        progress.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Uses m_eid, which is set only after a successful load; before that it is still
                // unset.
                String url = "api/user/unBindDevice?userId="+mUserID+"&phone="+mPhone+"&eid="+m_eid;
                String content = httpHelper.HttpGet(url);
                Log.d("urlStr", url);

                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel dp = new CodeIntDataStringResponseModel();
                    dp = gson.fromJson(content, CodeIntDataStringResponseModel.class);

                    // Code 1 means the unbind succeeded; any other value or a parse failure posts
                    // 300.
                    if((dp != null) && (dp.code == 1))
                    {
                        Log.d("unbind","成功");
                        Message msg = Message.obtain();
                        msg.what = 400;
                        httpHandler.sendMessage(msg);
                    }
                    else
                    {
                        Log.d("unbind","失败");
                        Message msg = Message.obtain();
                        msg.what = 300;
                        httpHandler.sendMessage(msg);
                    }
                }
                catch (Exception e)
                {
                    Log.d("unbind","失败");
                    Message msg = Message.obtain();
                    msg.what = 300;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Posts the device record with a newly chosen type; the other fields are resent from baseInfo
     * unchanged, so only the type differs from the loaded values.
     */
    private void updateByHttp()
    {
        if(progress.getVisibility() == View.VISIBLE)
        {
            Log.d("progress","doing");
            return;
        }

        progress.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {

                String url = "api/EleCar/updateDeviceMsg";

                // Values are read from baseInfo when the thread runs, so they are the last loaded
                // copy rather than anything typed on this screen.
                String cid_req = cid;
                String eid_req = baseInfo.eid;
                String name_req = baseInfo.name;
                String upgrade_req = baseInfo.auto_upgrade;
                String license_req = baseInfo.license;
                // Converts the list position into the server's type id through
                // CommonHelper.getTypeIDByIndex; the server is never sent the display name.
                String type_req = String.valueOf(CommonHelper.getTypeIDByIndex(curSelectIndex));
                String sn_no_req = baseInfo.sn_no;
                String vin_no_req = baseInfo.vin_no;
                String motor_no_req = baseInfo.motor_no;

                Map<String, String> map = new HashMap<String, String>();
                map.put("cid", cid_req);
                map.put("eid", eid_req);
                map.put("name", name_req);
                map.put("auto_upgrade", upgrade_req);
                map.put("license", license_req);
                map.put("type", type_req);
                map.put("sn_no", sn_no_req);
                map.put("vin_no", vin_no_req);
                map.put("motor_no", motor_no_req);

                // Form post of the map; the result is parsed the same way as the GET responses.
                String content = httpHelper.HttpPost(url,map);
                Log.d("urlStr", "api/EleCar/updateDeviceMsg");

                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel dp = new CodeIntDataStringResponseModel();
                    dp = gson.fromJson(content, CodeIntDataStringResponseModel.class);

                    // On code 1 the handler's case 600 updates baseInfo.type and closes the
                    // picker; otherwise case 500 shows an error and leaves the picker open.
                    if((dp != null) && (dp.code == 1))
                    {
                        Message msg = Message.obtain();
                        msg.what = 600;
                        Log.d("update type","成功");
                        httpHandler.sendMessage(msg);
                    }
                    else
                    {
                        Log.d("update type","失败");
                        Message msg = Message.obtain();
                        msg.what = 500;
                        httpHandler.sendMessage(msg);
                    }
                }
                catch (Exception e)
                {
                    Log.d("update type","失败");
                    Message msg = Message.obtain();
                    msg.what = 500;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Every protected action first passes CommonHelper.globalCheckTestAccount (a true result stops
     * it there), then isShareCar, before acting.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId())
        {
            case R.id.imgb_back: // 返回

                finish();
                break;
            case R.id.iv_add_shareUser: // 添加分享人
            case R.id.line_layout_add_shareUser:

                // Returning here skips the rest of the branch, because return leaves onClick
                // entirely.
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                // Shared users cannot add other sharers; the owner's eid is handed to
                // AddShareUserActivity.
                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else {
                    Intent intent = new Intent(Device_Details_BaseInfo_Activity.this, AddShareUserActivity.class);
                    intent.putExtra("eid", baseInfo.eid);
                    startActivity(intent);
                }

                break;
            // Asks for confirmation first; only the positive button calls unBindByHttp, and cancel
            // only logs.
            case R.id.btn_unBind:// 解绑设备
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                AlertDialog.Builder dialog = new AlertDialog.Builder(Device_Details_BaseInfo_Activity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
                // 提示标题
                dialog.setTitle(R.string.dialog_confirm_unbind);
                // 提示信息
                dialog.setMessage(R.string.dialog_msg_unbind_warning);
                // 设置肯定按钮
                dialog.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("dialog","确定");
                        unBindByHttp();
                    }
                });
                // 设置否定按钮
                dialog.setNegativeButton(R.string.dialog_button_cancel , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("dialog","取消");
                    }
                });
                // 显示
                dialog.show();
            }
            break;
            // Name editing is done in DeviceNameEditActivity, which gets a full snapshot of the
            // editable fields, presumably so it can send the whole record; this screen's onResume
            // reloads afterward.
            case R.id.iv_deviceName:
            case R.id.tv_deviceName:
            case R.id.linear_deviceName:
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(Device_Details_BaseInfo_Activity.this, DeviceNameEditActivity.class);

                    intent.putExtra("cid",cid);
                    intent.putExtra("eid",baseInfo.eid);
                    intent.putExtra("name",baseInfo.name);
                    intent.putExtra("upg",baseInfo.auto_upgrade);
                    intent.putExtra("lic",baseInfo.license);
                    intent.putExtra("type",baseInfo.type);
                    intent.putExtra("sn",baseInfo.sn_no);
                    intent.putExtra("vin",baseInfo.vin_no);
                    intent.putExtra("motor",baseInfo.motor_no);

                    startActivity(intent);
                }
            }
            break;
            // License editing passes the same snapshot of fields as the name editor.
            case R.id.iv_license:
            case R.id.tv_license:
            case R.id.linear_license_content:
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(Device_Details_BaseInfo_Activity.this, DeviceLicenseEditActivity.class);

                    intent.putExtra("cid",cid);
                    intent.putExtra("eid",baseInfo.eid);
                    intent.putExtra("name",baseInfo.name);
                    intent.putExtra("upg",baseInfo.auto_upgrade);
                    intent.putExtra("lic",baseInfo.license);
                    intent.putExtra("type",baseInfo.type);
                    intent.putExtra("sn",baseInfo.sn_no);
                    intent.putExtra("vin",baseInfo.vin_no);
                    intent.putExtra("motor",baseInfo.motor_no);

                    startActivity(intent);
                }

            }
            break;
            // The upgrade screen also gets the current and latest version and the OTA url from the
            // loaded record.
            case R.id.iv_upgrade:
            case R.id.line_layout_ota:
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(Device_Details_BaseInfo_Activity.this, Upgrade_Activity.class);

                    intent.putExtra("cid",cid);
                    intent.putExtra("eid",baseInfo.eid);
                    intent.putExtra("name",baseInfo.name);
                    intent.putExtra("upg",baseInfo.auto_upgrade);
                    intent.putExtra("lic",baseInfo.license);
                    intent.putExtra("type",baseInfo.type);
                    intent.putExtra("sn",baseInfo.sn_no);
                    intent.putExtra("vin",baseInfo.vin_no);
                    intent.putExtra("motor",baseInfo.motor_no);
                    intent.putExtra("cVersion",baseInfo.cur_version);
                    intent.putExtra("lVersion",baseInfo.last_version);
                    intent.putExtra("url",baseInfo.ota_url);

                    startActivity(intent);
                }
            }
            break;
            // Passes m_eid, which equals baseInfo.eid after a successful load.
            case R.id.iv_share:
            case R.id.line_layout_share_manage:
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(Device_Details_BaseInfo_Activity.this, ShareUserManageActivity.class);
                    intent.putExtra("eid",m_eid);
                    startActivity(intent);
                }
            }
            break;
            // The row is visible only when baseInfo.qrcode is non-empty, so the encoder receives a
            // value to draw.
            case R.id.line_rent_manage:
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    rela_btm_qrcode.setVisibility(View.VISIBLE);
                    // Builds a 500 by 500 bitmap from the qrcode string and shows it in the bottom
                    // panel.
                    Bitmap qrcode = CommonHelper.encodeAsBitmap(baseInfo.qrcode,500,500);
                    iv_qrcode_img.setImageBitmap(qrcode);
                }
            }
            break;
            // An empty fence_id opens the editor with no existing fence; the current position is
            // passed in both coordinate pairs.
            case R.id.line_layout_add_ele_fence:
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Log.d("baseInfo","添加围栏");

                    Intent intent = new Intent(Device_Details_BaseInfo_Activity.this, DefenceEditActivity.class);
                    intent.putExtra("id", baseInfo.fence_id);
                    intent.putExtra("eids", baseInfo.eid);
                    intent.putExtra("lon",baseInfo.lon);
                    intent.putExtra("lat",baseInfo.lat);
                    intent.putExtra("lon84",baseInfo.lon84);
                    intent.putExtra("lat84",baseInfo.lat84);

                    startActivity(intent);
                }
            }
            break;
            // Opens the fence list for this device's eid.
            case R.id.line_layout_ele_fence:
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Log.d("baseInfo","围栏管理");
                    Intent intent = new Intent(Device_Details_BaseInfo_Activity.this, DefenceListActivity.class);
                    intent.putExtra("eid", baseInfo.eid);
                    startActivity(intent);

                }
            }
            break;
            // Only opens the picker panel; the selection is applied when btn_type_sure is pressed.
            case R.id.iv_carType:
            case R.id.tv_carType:
            case R.id.line_layout_carType:
            {
                if(CommonHelper.globalCheckTestAccount(getApplicationContext()))
                    return;

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    rela_btm_type.setVisibility(View.VISIBLE);
                }
            }
            break;
            // Closing the panel keeps the tapped mark and curSelectIndex; they are not reset to
            // the loaded type.
            case R.id.iv_close_type_select:

                rela_btm_type.setVisibility(View.INVISIBLE);
                break;
            // Sends the currently marked type; the busy check inside updateByHttp ignores repeated
            // taps while a request is running.
            case R.id.btn_type_sure:

                if(this.isShareCar)
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.shared_device_no_permission), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    updateByHttp();
                }
            break;
            // Hides the bitmap panel; the bitmap is rebuilt on the next open.
            case R.id.iv_close_qrcode:

                rela_btm_qrcode.setVisibility(View.INVISIBLE);
            break;
            // Copies what is shown in tv_eid, so before the first load it copies an empty string;
            // there is no account or share check here.
            case R.id.iv_copy_eid:
            case R.id.linear_eid:// copy the eid to the clipboard
            {
                ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null,tv_eid.getText()));
                Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT).show();
                Log.d("baseInfo","copy eid");
            }
            break;
        }
    }
}
