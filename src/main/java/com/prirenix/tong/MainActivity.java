/*
 * Main screen after login, which resolves the MQTT connection settings and hosts the bottom-tab
 * fragments. In onCreate the settings are taken from the launching intent first, then from the
 * saved-state bundle, then from the "user_info" preferences. The result is copied into
 * MyMqttService's static fields and into ShareData. Which of the two bottom navigation bars is
 * shown, and which fragment opens first, both follow ShareData.showModeEleCar, read from the
 * "show_mode" preferences. onSaveInstanceState writes the keys that onCreate reads back.
 * goDetailMap works through the static btm_navi_more, so it needs onCreate to have run first.
 */
package com.prirenix.tong;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.dialog.GetNotifyPermissionDialog;
import com.prirenix.tong.model.DrawPointDetailsInfoModel;
import com.prirenix.tong.service.MyMqttService;

public class MainActivity extends BaseActivity {
    HttpHelper httpHelper =new HttpHelper();
    static DrawPointDetailsInfoModel drawPointDetailsInfoModel =new DrawPointDetailsInfoModel();
    public String mUserID = "";
    public String mClientID ="";
    public String mUserName ="";
    public String mPWD="";
    public String mURL="";
    public String mPort="";
    public String mPublicTopic="";
    public String mSubTopic="";
    FrameLayout frame_container;
    /**
     * Static so that goDetailMap can reach the bar without an instance; it holds the view from the
     * latest onCreate.
     */
    static BottomNavigationView btm_navi;
    /**
     * Set in onCreate and read by goDetailMap; it stays null until an activity has been created.
     */
    static BottomNavigationView btm_navi_more;
    private SharedPreferences mSpUser;
    static FragmentManager getSupFragManager;
    static Handler httpHandler;
    private SharedPreferences mSpNotify;
    private SharedPreferences.Editor mSpNotifyEdit;
    private GetNotifyPermissionDialog getNotifyPermissionDialog = null;
    //创建通知渠道
    private void createNotificationChannel() {
        // Notification channels only exist from Android O, so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            // The id must match the one NotificationCompat builders use elsewhere, for example in
            // NoticeMsgListActivity.onResume. Creating a channel that already exists is allowed by
            // the platform, so running this on every onCreate is harmless.
            NotificationChannel channel = new NotificationChannel("yxt_nofity_channel_id", name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //首次打开时显示通知权限对话框
        mSpNotify = getSharedPreferences("notify_info", Context.MODE_PRIVATE);

        // The flag defaults to false, so the dialog appears only until "is_first" has been stored
        // as true. clear() first removes any other keys in "notify_info".
        if(!mSpNotify.getBoolean("is_first",false)){
            Log.d("获取通知权限","");
            if(getNotifyPermissionDialog==null) {
                getNotifyPermissionDialog = new GetNotifyPermissionDialog(MainActivity.this);
            }

            getNotifyPermissionDialog.show();
            mSpNotifyEdit = mSpNotify.edit();
            mSpNotifyEdit.clear();
            mSpNotifyEdit.putBoolean("is_first",true);
            mSpNotifyEdit.apply();
        }
        SharedPreferences mSpShowMode = getSharedPreferences("show_mode", Context.MODE_PRIVATE);
        ShareData.showModeEleCar = mSpShowMode.getBoolean("show_mode_ele_car",false);
        Log.d("set","showModeEleCarValue:"+ShareData.showModeEleCar+",showModeEleCar:"+ShareData.showModeEleCar);

        Log.d("main","jiguang push alias phone:" + ShareData.UserPhone);
        createNotificationChannel();
        Intent intent = getIntent();
        mUserID = intent.getStringExtra("userID");
        mClientID = intent.getStringExtra("clientID");
        mUserName = intent.getStringExtra("userName");
        mPWD = intent.getStringExtra("password");
        mURL = intent.getStringExtra("url");
        mPort = intent.getStringExtra("port");
        mPublicTopic = intent.getStringExtra("publicTopic");
        mSubTopic = intent.getStringExtra("subTopic");


        // The intent's clientID wins. The bundle is used only when that extra is null or empty and
        // the bundle was written by onSaveInstanceState, which sets "saveFlag".
        if((mClientID == null || mClientID.equals("")) && savedInstanceState != null && savedInstanceState.getBoolean("saveFlag")){
            ShareData.UserID = savedInstanceState.getString("mUserID");
            mUserID = ShareData.UserID;
            mClientID = savedInstanceState.getString("mClientID");
            mUserName = savedInstanceState.getString("mUserName");
            mPWD = savedInstanceState.getString("mPWD");
            mURL = savedInstanceState.getString("mURL");
            mPort = savedInstanceState.getString("mPort");
            mPublicTopic = savedInstanceState.getString("mPublicTopic");
            mSubTopic = savedInstanceState.getString("mSubTopic");
            ShareData.UserPhone = savedInstanceState.getString("UserPhone");
            ShareData.showModeEleCar = savedInstanceState.getBoolean("showModeEleCar");
        }

        // This is the last fallback: the values stored at login in "user_info". Any key that is
        // missing there becomes an empty string rather than null.
        if(mClientID==null||mClientID.equals("")){
            mSpUser = getSharedPreferences("user_info", Context.MODE_PRIVATE);
            boolean rememberFlag = mSpUser.getBoolean("remember_password",false);//自动登录标记
            String password = mSpUser.getString("password","");
            String phone = mSpUser.getString("phone","");
            ShareData.UserPwd = password;
            ShareData.UserPhone = phone;
            ShareData.UserID = mSpUser.getString("mUserID","");
            mUserID = ShareData.UserID;
            mClientID = mSpUser.getString("mClientID","");
            mUserName = mSpUser.getString("mUserName","");
            mPWD = mSpUser.getString("mPWD","");
            mSubTopic = mSpUser.getString("mSubTopic","");
            mPublicTopic = mSpUser.getString("mPublicTopic","");
            mURL = mSpUser.getString("mURL","");
            mPort =  mSpUser.getString("mPort","");
            ShareData.UserName =  mSpUser.getString("mName","");
        }
        // The connection settings are copied into MyMqttService's static fields before the start
        // below, whichever source they came from.
        MyMqttService.mClientID = mClientID;
        MyMqttService.mUserName = mUserName;
        MyMqttService.mPWD = mPWD;
        MyMqttService.mURL = mURL;
        MyMqttService.mPort = mPort;
        Log.d("main params","mClientID:"+mClientID+",mUserID="+mUserID+",mUserName="+mUserName+",mURL="+mURL+",mPort="+mPort+",mPublicTopic="+mPublicTopic+",mSubTopic="+mSubTopic);

        // MQTT is started only in the electric-car mode, and only when it is not already
        // connected. It runs on its own thread so that onCreate does not wait for it.
        if(ShareData.showModeEleCar&&!MyMqttService.mqttIsConnected()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("mqtt","start mqtt service.");
                    MyMqttService.startMqttService(getApplicationContext());
                    Log.d("mqtt","start mqtt service.");
                }
            }).start();
        }else{
            Log.d("mqtt","already start mqtt service.");
        }
        // On the intent path ShareData.UserID has not been set yet, so this makes it match mUserID
        // in all three cases.
        ShareData.UserID = mUserID;
        frame_container = findViewById(R.id.frame_container);
        btm_navi =findViewById(R.id.btm_navi);
        btm_navi_more = findViewById(R.id.btm_navi_more);
        getSupFragManager = getSupportFragmentManager();
        // On recreation the FragmentManager restores the fragment that was showing, so the first
        // fragment is added only on a fresh start. commitAllowingStateLoss commits even when the
        // state has already been saved, accepting that the change may be lost.
        if(savedInstanceState == null){
            Log.d("MainActivity","savedInstanceState==null default FragmentMainMenuDevicesInfo");
            if(ShareData.showModeEleCar){
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,new FragmentMainMenuHomePage()).commitAllowingStateLoss();

            }else{
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,new FragmentMainMenuDeviceList()).commitAllowingStateLoss();
            }
        }
        // Only the bar that matches the mode stays visible. btm_navi is used for the electric-car
        // mode and btm_navi_more for the device-list mode.
        if(ShareData.showModeEleCar){
            btm_navi_more.setVisibility(View.GONE);
        }else{
            btm_navi.setVisibility(View.GONE);
        }
        // Each selection builds a new fragment instance and replaces the container's content.
        // Returning true lets the bar show the item as selected.
        btm_navi.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment = null;
                switch (item.getItemId()){
                    case R.id.menu_main_homepage:
                        Log.d("MainActivity","click menu_main_homepage");
                        fragment = new FragmentMainMenuHomePage();
                        break;
                    case R.id.menu_main_riding_record:
                        Log.d("MainActivity","click menu_main_riding_record");
                        fragment = new FragmentMainMenuRidingRecord();
                        break;
                    case R.id.menu_main_riding_count:
                        Log.d("MainActivity","click menu_main_riding_count");
                        fragment = new FragmentMainMenuRidingCount();
                        break;
                    case R.id.menu_main_my:
                        Log.d("MainActivity","click menu_main_my");
                        fragment = new FragmentMainMenuMy();
                        break;
                    default:
                        break;

                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,fragment).commitAllowingStateLoss();
                return true;
            }
        });
        // The same pattern applies to the device-list mode's tabs: list, map, notices and the user
        // page.
        btm_navi_more.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment = null;
                switch (item.getItemId()){
                    case R.id.menu_main_more_list:
                        Log.d("MainActivity","click menu_main_more_list");
                        fragment = new FragmentMainMenuDeviceList();
                        break;
                    case R.id.menu_main_more_map:
                        Log.d("MainActivity","click menu_main_more_map");
                        fragment = new FragmentMainMenuMap();
                        break;
                    case R.id.menu_main_more_notice:
                        Log.d("MainActivity","click menu_main_more_notice");
                        fragment = new FragmentMainMenuNotice();
                        break;
                    case R.id.menu_main_more_my:
                        Log.d("MainActivity","click menu_main_my");
                        fragment = new FragmentMainMenuMy();
                        break;
                    default:
                        break;

                }
                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container,fragment).commitAllowingStateLoss();
                return true;
            }
        });


    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    /**
     * The keys written here are the ones onCreate reads when the intent carries no clientID.
     * "saveFlag" marks the bundle as one written by this method.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        Log.d("MainSave","onSaveInstanceState");
        // 保存你需要保存的数据
        outState.putBoolean("saveFlag",true);
        outState.putString("mUserID",mUserID);
        outState.putString("mClientID",mClientID);
        outState.putString("mUserName",mUserName);
        outState.putString("mPWD",mPWD);
        outState.putString("mURL",mURL);
        outState.putString("mPort",mPort);
        outState.putString("mPublicTopic",mPublicTopic);
        outState.putString("mSubTopic",mSubTopic);
        outState.putString("UserPhone", ShareData.UserPhone);
        outState.putBoolean("showModeEleCar",ShareData.showModeEleCar);

    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("MainSave","onRestoreInstanceState");

    }
    /**
     * The EID is stored in ShareData first, then the map item is selected. Selecting it fires
     * btm_navi_more's listener, which replaces the content with a new FragmentMainMenuMap.
     */
    public static void goDetailMap(String eid,String mapName){

        ShareData.goDetailMapEID = eid;
        btm_navi_more.setSelectedItemId(R.id.menu_main_more_map);
        Log.d("goDetailMap()","-------go. goDetailMapEID:"+ShareData.goDetailMapEID);


    }


}
