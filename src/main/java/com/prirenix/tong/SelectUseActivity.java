/*
 * Lets the user pick one of four usage scenarios. Tapping a tile highlights only that tile and
 * stores its code from 1 to 4 in use_type. Next saves the code to the yx_usetype preferences, and
 * saves to show_mode whether the e-bike display mode applies. After a 100 ms delay on a background
 * thread, it moves on: to MainActivity with the remembered credentials when remember_password is
 * set in user_info, otherwise to LoginActivity.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.ShareData;

/**
 * 选择使用场景
 */
public class SelectUseActivity extends BaseActivity implements  View.OnClickListener {

    RelativeLayout rela_motor;    // 电动车
    RelativeLayout rela_car;     // 汽车
    RelativeLayout rela_animal;  // 宠物
    RelativeLayout rela_qita; // 其他
    Button btn_next;             // 下一步

    /**
     * Each preference and editor pair is reopened on every Next click or login check, so these
     * fields hold nothing between those calls.
     */
    private SharedPreferences mSpUseType;
    private SharedPreferences.Editor mSpUseTypeEdit;

    private SharedPreferences mSpShowModeEleCar;
    private SharedPreferences.Editor mSpShowModeEleCarEdit;

    private SharedPreferences mSpUser;
    private SharedPreferences.Editor mSpUserEdit;

    public String mUserID = "";
    public String mClientID = "";
    public String mUserName = "";
    public String mPWD = "";
    public String mURL = "";
    public String mPort = "";
    public String mPublicTopic = "";
    public String mSubTopic = "";

    /**
     * Stays 0 until a tile is tapped; the Next button accepts only the values 1 to 4.
     */
    int use_type = 0; // 使用类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_use);

        Log.d("UseType", "UseType onCreate");
        rela_motor = findViewById(R.id.rela_motor);
        rela_car = findViewById(R.id.rela_car);
        rela_animal = findViewById(R.id.rela_animal);
        rela_qita = findViewById(R.id.rela_qita);
        btn_next = findViewById(R.id.btn_next);

        rela_motor.setOnClickListener(this);
        rela_car.setOnClickListener(this);
        rela_animal.setOnClickListener(this);
        rela_qita.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // 初始均为未选中状态
        rela_motor.setBackgroundResource(R.drawable.unselect_bg_radius);
        rela_car.setBackgroundResource(R.drawable.unselect_bg_radius);
        rela_animal.setBackgroundResource(R.drawable.unselect_bg_radius);
        rela_qita.setBackgroundResource(R.drawable.unselect_bg_radius);
        use_type = 0;
    }

    /**
     * Runs on the worker thread started by the Next button. It routes through checkLogin and then
     * applies the slide-in transition.
     */
    private void turnToMain() {
        Log.d("UseType", "UseType turnToMain");
        checkLogin();
        overridePendingTransition(R.anim.in_from_right, R.anim.keep);
    }

    void checkLogin() {
        Log.d("UseType", "UseType checkLogin");
        // When remember_password is true, the saved phone, password and name go into ShareData,
        // and the connection settings become extras for MainActivity; a missing key reads as an
        // empty string.
        mSpUser = getSharedPreferences("user_info", MODE_PRIVATE);
        boolean remember_password = mSpUser.getBoolean("remember_password", false);

        if (remember_password) {
            ShareData.UserPwd = mSpUser.getString("password", "");
            ShareData.UserPhone = mSpUser.getString("phone","");
            ShareData.UserName = mSpUser.getString("mName","");
            mUserID = mSpUser.getString("mUserID", "");
            mClientID = mSpUser.getString("mClientID", "");
            mUserName = mSpUser.getString("mUserName", "");
            mPWD = mSpUser.getString("mPWD", "");

            mSubTopic = mSpUser.getString("mSubTopic", "");
            mPublicTopic = mSpUser.getString("mPublicTopic", "");

            mURL = mSpUser.getString("mURL", "");
            mPort = mSpUser.getString("mPort","");

            Log.d("json-data", "mClientID:" + mClientID + ",mUserID=" + mUserID
                    + ",mUserName=" + mUserName + ",mURL=" + mURL + ",mPort=" + mPort
                    + ",mPublicTopic=" + mPublicTopic + ",mSubTopic=" + mSubTopic
                    + ",phone=" + ShareData.UserPhone);
            // 跳转到导航主界面
            Intent it = new Intent(SelectUseActivity.this, MainActivity.class);
            it.putExtra("userID", mUserID);
            it.putExtra("clientID", mClientID);
            it.putExtra("userName", mUserName);
            it.putExtra("password", mPWD);
            it.putExtra("url", mURL);
            it.putExtra("port", mPort);
            it.putExtra("publicTopic", mPublicTopic);
            it.putExtra("subTopic", mSubTopic);

            Log.d("login", "成功");
            // MainActivity becomes the root of a fresh task, and this screen and anything beneath
            // it are cleared, so Back cannot return to the selection.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(it);
        } else {
            // 未记住密码，跳转到登录界面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile branch resets the other three backgrounds, so only one tile looks selected,
        // and records that tile's code in use_type.
        switch (v.getId()) {
            case R.id.rela_motor:
                Log.d("use", "电动车click");
                rela_motor.setBackgroundResource(R.drawable.select_bg_radius);
                rela_car.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_animal.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_qita.setBackgroundResource(R.drawable.unselect_bg_radius);
                // 0 无选中  1 电动车 2 汽车  3 宠物  4 其他
                use_type = 1;
                break;
            case R.id.rela_car:
                Log.d("use", "汽车click");
                rela_motor.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_car.setBackgroundResource(R.drawable.select_bg_radius);
                rela_animal.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_qita.setBackgroundResource(R.drawable.unselect_bg_radius);
                use_type = 2;
                break;
            case R.id.rela_animal:
                Log.d("use", "宠物click");
                rela_motor.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_car.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_animal.setBackgroundResource(R.drawable.select_bg_radius);
                rela_qita.setBackgroundResource(R.drawable.unselect_bg_radius);
                use_type = 3;
                break;
            case R.id.rela_qita:
                Log.d("use", "其它click");
                rela_motor.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_car.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_animal.setBackgroundResource(R.drawable.unselect_bg_radius);
                rela_qita.setBackgroundResource(R.drawable.select_bg_radius);
                use_type = 4;
                break;
            case R.id.btn_next:
                Log.d("use", "下一步click");

                if(use_type == 1 || use_type == 2 || use_type == 3 || use_type == 4){
                    mSpUseType = getSharedPreferences("yx_usetype", MODE_PRIVATE) ;
                    mSpUseTypeEdit = mSpUseType.edit();
                    // clear() removes every other key in yx_usetype, so the file holds only
                    // useType afterwards.
                    mSpUseTypeEdit.clear();
                    mSpUseTypeEdit.putInt("useType", use_type);
                    mSpUseTypeEdit.apply();

                    // The e-bike display mode is on only for choice 1. It is kept both in
                    // ShareData for the running app and in show_mode for later launches.
                    ShareData.showModeEleCar = (use_type == 1);
                    mSpShowModeEleCar = getSharedPreferences("show_mode",MODE_PRIVATE);
                    mSpShowModeEleCarEdit = mSpShowModeEleCar.edit();
                    mSpShowModeEleCarEdit.clear();
                    mSpShowModeEleCarEdit.putBoolean("show_mode_ele_car", ShareData.showModeEleCar);
                    mSpShowModeEleCarEdit.apply();
                    // 跳转到导航主界面
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ie) {
                                Log.d("", "thread sleep failed");
                            } finally {
                                turnToMain();
                            }
                        }
                    }.start();
                }
                else{
                    // With no tile selected, nothing is saved and a toast asks the user to choose
                    // a usage first.
                    Log.d("use", "下一步click");
                    Toast.makeText(getApplicationContext(),  getString(R.string.please_select_usage), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
