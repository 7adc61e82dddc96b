/*
 * Account settings screen: each row or button goes through one click switch that opens an edit
 * screen, empties the app cache, logs out locally, or, after a confirmation dialog, asks the
 * server to delete the account. The deletion runs its GET on a background thread and posts a
 * what-code to a Handler on the main looper. On success that Handler performs the same local
 * logout as the log-out button: it sets ShareData.UserID to "0", wipes three SharedPreferences
 * files, stops the BLE and MQTT services, clears two fragments' static data and opens
 * LoginActivity.
 */
package com.prirenix.tong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.CommonHelper;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;
import com.prirenix.tong.service.MyBLEService;
import com.prirenix.tong.service.MyMqttService;

//个人中心
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    RelativeLayout rela_update_userName;
    RelativeLayout rela_update_phone;
    RelativeLayout rela_update_pwd;
    RelativeLayout rela_delete_account;
    RelativeLayout rela_clear_cache;
    Button btn_login_out;

    /**
     * Created in onCreate on the main looper, so the worker thread in deleteAccountByHttp can hand
     * its result back to the UI thread; what 200 means the server answered code 1, what 100 means
     * any other answer or a parse failure.
     */
    Handler httpHandler = null;//网络请求消息
    HttpHelper httpHelper = new HttpHelper();//网络请求类

    /**
     * Opened through the application context in onCreate; both logout paths clear all three files
     * with apply(), which updates memory at once and writes to disk asynchronously.
     */
    private SharedPreferences mSpUser;
    private SharedPreferences.Editor mSpUserEdit;
    private SharedPreferences mSpCurrentDevice = null;
    private SharedPreferences.Editor mSpCurrentDeviceEdit = null;
    private SharedPreferences mSpBle;
    private SharedPreferences.Editor mSpBleEdit;

    /**
     * Snapshots of ShareData taken in onCreate; a later change to ShareData is not seen by
     * deleteAccountByHttp until the activity is created again.
     */
    String mUserID = "";
    String mPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        this.mUserID = ShareData.UserID;
        this.mPhone = ShareData.UserPhone;
        Log.d("personalCenter", "userID:" + this.mUserID + ",phone:" + this.mPhone);
        imgb_back = findViewById(R.id.imgb_back);
        rela_update_userName = findViewById(R.id.rela_update_userName);
        rela_update_phone = findViewById(R.id.rela_update_phone);
        rela_update_pwd = findViewById(R.id.rela_update_pwd);
        rela_delete_account = findViewById(R.id.rela_delete_account);
        rela_clear_cache = findViewById(R.id.rela_clear_cache);

        btn_login_out = findViewById(R.id.btn_login_out);

        // All seven views share the single onClick below, which picks the action by view id.
        imgb_back.setOnClickListener(this::onClick);
        rela_update_userName.setOnClickListener(this::onClick);
        rela_update_phone.setOnClickListener(this::onClick);
        rela_update_pwd.setOnClickListener(this::onClick);
        rela_delete_account.setOnClickListener(this::onClick);
        rela_clear_cache.setOnClickListener(this::onClick);
        btn_login_out.setOnClickListener(this::onClick);
        this.mSpUser = this.getApplicationContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        this.mSpCurrentDevice = this.getApplicationContext().getSharedPreferences("cur_device", Context.MODE_PRIVATE);
        this.mSpBle = this.getApplicationContext().getSharedPreferences("bInfo", Context.MODE_PRIVATE);

        this.httpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200: {
                        //success
                        Log.d("deleteAccount", "success");
                        // Same teardown as the log-out button in onClick, so the two copies must
                        // be changed together; the user ID becomes "0" rather than empty.
                        ShareData.UserID = "0";
                        mSpUserEdit = mSpUser.edit();
                        mSpUserEdit.clear();
                        mSpUserEdit.apply();
                        mSpCurrentDeviceEdit = mSpCurrentDevice.edit();
                        mSpCurrentDeviceEdit.clear();
                        mSpCurrentDeviceEdit.apply();
                        mSpBleEdit = mSpBle.edit();
                        mSpBleEdit.clear();
                        mSpBleEdit.apply();
                        MyBLEService.ble_always_try_connect = false;
                        MyBLEService.closeBLEService(); // the link is the logged-out account's
                        // Resets what those fragments hold in static fields, so nothing cached
                        // there outlives the logout.
                        FragmentMainMenuHomePage.clearStaticData();
                        FragmentSubDeviceList.clearStaticData();
                        MyMqttService.closeMqttService();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 100: {
                        //failed
                        Toast.makeText(getApplicationContext(), getString(R.string.logout_failed), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a null or empty ID counts as logged out here, and the check repeats each time the
        // screen comes back to the foreground.
        if (null == ShareData.UserID || ShareData.UserID.equals("")) {
            Log.d("PersonalCenter", "go login");
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * The request blocks, so it runs on a new thread. E.g. ID "42" and phone "5550100" give the
     * path api/EleCar/deleteAccount?userId=42&phone=5550100, which is passed to HttpHelper.HttpGet
     * as is.
     */
    void deleteAccountByHttp() {//注销
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr = "api/EleCar/deleteAccount?userId=" + mUserID + "&phone=" + mPhone;
                String resultStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel responseModel = new CodeIntDataStringResponseModel();
                    responseModel = gson.fromJson(resultStr, CodeIntDataStringResponseModel.class);
                    // Only code 1 counts as success; the rest of the parsed response is not read.
                    if (null != responseModel && responseModel.code == 1) {
                        Log.d("deleteAccount", "成功");
                        Message msg = android.os.Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("deleteAccount", "失败");
                        Message msg = android.os.Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Log.d("deleteAccount", "失败");
                    Message msg = android.os.Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Deletes everything inside the folder, keeping the folder itself. */
    private static void deleteContents(java.io.File dir) {
        // Recursion empties each subdirectory before deleting it, because File.delete fails on a
        // non-empty directory; for a plain file listFiles returns null, so that call returns at
        // once. E.g. cache/a/b.txt: b.txt is deleted inside the call for a, then a itself is
        // deleted. A failed delete is ignored and the loop goes on.
        java.io.File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (java.io.File file : files) {
            deleteContents(file);
            file.delete();
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a row whose test-account check returns true does nothing further; clearing the
        // cache and logging out skip that check.
        switch (view.getId()) {
            case R.id.imgb_back:
                //返回上一个界面
                finish();
                break;
            case R.id.rela_update_userName:
                if (CommonHelper.globalCheckTestAccount(getApplicationContext())) return;
                Log.d("click", "update_userName");
                startActivity(new Intent(this.getApplicationContext(), UpdateUserNameActivity.class));
                break;
            case R.id.rela_update_phone:
                if (CommonHelper.globalCheckTestAccount(getApplicationContext())) return;
                Log.d("click", "update_phone");
                startActivity(new Intent(this.getApplicationContext(), UpdatePhoneActivity.class));
                break;
            case R.id.rela_update_pwd:
                if (CommonHelper.globalCheckTestAccount(getApplicationContext())) return;
                startActivity(new Intent(this.getApplicationContext(), UpdatePwdActivity.class));
                Log.d("click", "update_pwd");
                break;
            case R.id.rela_delete_account:
                if (CommonHelper.globalCheckTestAccount(getApplicationContext())) return;
                Log.d("click", "delete_account");
                // Only the confirm button starts the server request; cancelling just logs and
                // closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);
                builder.setTitle(R.string.dialog_confirm_logout);
                builder.setMessage(R.string.dialog_msg_logout_warning);
                builder.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.d("dialog", "确定");
                        deleteAccountByHttp();
                    }
                });
                builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.d("dialog", "取消");
                    }
                });
                builder.show();
                break;
            case R.id.rela_clear_cache:
                Log.d("click", "clear_cache");
                // Empties the internal cache directory but keeps the directory itself; the toast
                // is shown whether or not every file was removed.
                deleteContents(getCacheDir());
                Toast.makeText(getApplicationContext(), getString(R.string.cache_cleared), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_login_out:
                Log.d("click", "login_out");
                // Local logout with no server call, the same steps as the success case of
                // httpHandler.
                ShareData.UserID = "0";
                mSpUserEdit = mSpUser.edit();
                mSpUserEdit.clear();
                mSpUserEdit.apply();
                mSpCurrentDeviceEdit = mSpCurrentDevice.edit();
                mSpCurrentDeviceEdit.clear();
                mSpCurrentDeviceEdit.apply();
                mSpBleEdit = mSpBle.edit();
                mSpBleEdit.clear();
                mSpBleEdit.apply();
                MyBLEService.ble_always_try_connect = false;
                MyBLEService.closeBLEService(); // the link is the logged-out account's
                FragmentMainMenuHomePage.clearStaticData();
                FragmentSubDeviceList.clearStaticData();
                MyMqttService.closeMqttService();
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                break;
            default:
                break;
        }
    }
}
