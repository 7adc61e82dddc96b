/*
 * Shows a device's current and latest firmware versions, passed in as Intent extras, and lets the
 * user start an over-the-air upgrade over MQTT. Tapping upgrade publishes a command carrying the
 * OTA URL to the device's eid and starts a watcher thread that waits up to about 10 seconds. The
 * MQTT subscribe callback sets isSendSuccessFlag and out_overTimeThread when a received payload
 * equals the last sent command. The watcher then posts 600 (confirmed) or 500 (timed out) to a
 * main-looper Handler, which shows a toast and hides the progress bar. The callback lives in a
 * static field of MyMqttService and is removed in onDestroy only while it is still this
 * activity's.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.service.MyMqttService;

public class Upgrade_Activity extends BaseActivity implements View.OnClickListener {

    ImageButton imgb_back;
    TextView tv_device_name,tv_current_version,tv_last_version;
    Button btn_upgrade;
    ProgressBar progress;
    Handler httpHandler = null;
    /**
     * The "" defaults are replaced by getStringExtra, which returns null for a missing extra.
     * Because m_last_version and m_ota_url are called with equals in onCreate, those two extras
     * must be present.
     */
    String m_cid = "",m_eid = "",m_name = "",m_auto_upgrade = "",m_license = "",m_type = "",m_sn_no = "",
            m_vin_no = "",m_motor_no = "",m_cur_version = "",m_last_version = "",m_ota_url = "";
    /**
     * Written by the subscribe callback and read by the watcher thread; volatile makes each write
     * visible without locking. This flag ends the wait loop early.
     */
    volatile boolean out_overTimeThread = false;
    /**
     * The exact string last published. An incoming payload counts as confirmation only when it is
     * equal to this string.
     */
    String lastSendCmd = "";
    /**
     * Tells the watcher, once its loop ends, whether an echo arrived. It is volatile for the same
     * reason as out_overTimeThread.
     */
    volatile boolean isSendSuccessFlag = false;
    private MyMqttService.IGetSubscribeMessageCallBack mqttCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        //接收Intent传递过来的设备信息
        Intent intent = getIntent();
        m_cid = intent.getStringExtra("cid");
        m_eid = intent.getStringExtra("eid");
        m_name = intent.getStringExtra("name");
        m_auto_upgrade = intent.getStringExtra("upg");
        m_license = intent.getStringExtra("lic");
        m_type = intent.getStringExtra("type");
        m_sn_no = intent.getStringExtra("sn");
        m_vin_no = intent.getStringExtra("vin");
        m_motor_no = intent.getStringExtra("motor");
        m_cur_version = intent.getStringExtra("cVersion");
        m_last_version = intent.getStringExtra("lVersion");
        m_ota_url = intent.getStringExtra("url");

        Log.d("device license edit", "cid:" + m_cid + ",eid:" + m_eid + ",name:" + m_name + ",upg:" + m_auto_upgrade +
                ",lic:" + m_license + ",type:" + m_type + ",sn:" + m_sn_no + ",vin:" + m_vin_no + ",motor:" +
                m_motor_no + ",cur_version:" + m_cur_version + ",last_version:" + m_last_version + ",ota_url:" + m_ota_url);

        imgb_back = findViewById(R.id.imgb_back);
        tv_device_name = findViewById(R.id.tv_device_name);
        tv_current_version = findViewById(R.id.tv_current_version);
        tv_last_version = findViewById(R.id.tv_last_version);
        btn_upgrade = findViewById(R.id.btn_upgrade);
        progress = findViewById(R.id.progress);

        imgb_back.setOnClickListener(this::onClick);
        btn_upgrade.setOnClickListener(this::onClick);

        tv_device_name.setText(m_name);
        tv_current_version.setText(m_cur_version);
        // With no latest version supplied, the current version is shown in both places.
        if (m_last_version.equals("")) m_last_version = m_cur_version;
        tv_last_version.setText(m_last_version);
        // An empty OTA URL disables the button. onClick checks the URL again before sending.
        if(m_ota_url.equals("")) //已经是最新版本，无升级地址
        {
            btn_upgrade.setEnabled(false);
            btn_upgrade.setBackground(getResources().getDrawable(R.drawable.shape_rect_round_btn_unenabled_bkg));
        }
        else{
            btn_upgrade.setEnabled(true);
            btn_upgrade.setBackground(getResources().getDrawable(R.drawable.btn_shape_click_selector));

        }

        //使用Handler更新界面
        httpHandler = new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 500:
                        Toast.makeText(getApplicationContext(),getString(R.string.execute_timeout),Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    case 600:
                        Toast.makeText(getApplicationContext(),getString(R.string.execute_success),Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        };
        //启动mqtt服务
        if(!MyMqttService.mqttIsConnected()) { //device details opens this in both modes
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("mqtt", "start mqtt service..");
                    MyMqttService.startMqttService(Upgrade_Activity.this.getApplicationContext());
                    Log.d("mqtt", "start mqtt service..");
                }
            }).start();
        } else {
            Log.d("mqtt", "already start mqtt service..");
        }
        //配置mqtt接收数据回调事件
        MyMqttService.iGetSubscribeMessageCallBack = mqttCallBack = new MyMqttService.IGetSubscribeMessageCallBack() {
            @Override
            public void GetSubscribeMessage(String topic, String str) {
                Log.d("CommandsActivity","topic=["+topic+"],payload=["+str+"],lastSendCmd=["+lastSendCmd+"]");
                // Matching uses full payload equality with lastSendCmd and ignores the topic; any
                // other message has no effect.
                if ((lastSendCmd.equals(str))) {
                    isSendSuccessFlag = true;
                    out_overTimeThread = true;
                }
            }
        };
    }


    @Override
    protected  void onResume()
    {
        super.onResume();
        if (ShareData.UserID == null || ShareData.UserID.equals("")){
            //启动新的页面
            Log.d("Upgrade", "go login");
            startActivity(new Intent(this, LoginActivity.class));
        }

    }

    @Override
    protected void onDestroy()
    {
        // Clears the hook only if no other screen has installed its own callback since, so that
        // callback is left in place.
        if (MyMqttService.iGetSubscribeMessageCallBack == mqttCallBack) {
            MyMqttService.iGetSubscribeMessageCallBack = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if( id == R.id.imgb_back)
        {
            finish();
        }
        else if (id == R.id.btn_upgrade)
        {
            if(m_ota_url.equals("")) {
                Toast.makeText(getApplicationContext(), getString(R.string.already_latest_no_upgrade), Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d("upgrade", "ota");
            sendMQTTCmd();
        }
    }


    /**
     * A visible progress bar means a command is already awaiting confirmation, so a second tap is
     * ignored.
     */
    private void sendMQTTCmd() {
        //判断进度条显示状态
        if (progress.getVisibility() == View.VISIBLE){
            Log.d("progress","doing");
            return;
        }
        progress.setVisibility(View.VISIBLE);

        // The OTA URL follows a fixed prefix. The full string is kept for echo matching.
        lastSendCmd = "49,70," + m_ota_url;
        Log.d("mqtt", "send cmd:" + lastSendCmd);
        // Cleared before publishing so that a confirmation of an earlier command does not count
        // for this one.
        isSendSuccessFlag = false;
        MyMqttService.mqttPublish(lastSendCmd,m_eid);
        //启动超时计时线程
        OvertimeTask();
    }

    // 耗时操作启动线程中
    private void OvertimeTask()
    {
        // Reset before the thread starts, so an earlier run's stop signal does not end this wait
        // at once.
        out_overTimeThread = false;
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                Log.d("overtime","开始计时");
                // 100 passes of 100 ms give about 10 seconds. The flag is checked before each
                // sleep, so an echo is noticed within about 100 ms.
                int waitCount = 100;//设置10秒超时
                while(waitCount!=0)
                {
                    waitCount--;
                    try {
                        if(out_overTimeThread == false)
                        {
                            //delay 100ms
                            Thread.sleep(100);
                        }else{
                            Message message = Message.obtain();
                            message.what = 600;
                            httpHandler.sendMessage(message);
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Log.d("overtime","结束计时");
                //判断结束原因，如果是超时结束
                if(isSendSuccessFlag==false)
                {
                    Log.d("overtime","超时");
                    Message message = Message.obtain();
                    message.what = 500;
                    httpHandler.sendMessage(message);
                }
            }
        }).start();

    }

}
