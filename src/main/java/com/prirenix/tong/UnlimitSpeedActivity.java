/*
 * Toggles a vehicle's unlimited-speed setting by publishing an MQTT command and waiting for the
 * same payload to come back on the subscription. A switch click records the requested state in
 * curEnableState and calls sendMQTTCmd, which publishes and starts a polling thread; the callback
 * installed in onResume sets volatile flags when an incoming payload equals lastSendCmd. The
 * polling thread then posts 600 or 500 to the main-thread handler, which either commits the state
 * to ShareData.unlimit_speed and reports it over HTTP, or restores the switch from the stored
 * value. The visible progress bar is the busy marker that blocks a second send.
 */
package com.prirenix.tong;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.CodeIntDataStringResponseModel;
import com.prirenix.tong.service.MyMqttService;

public class UnlimitSpeedActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    ProgressBar progress;
    Switch mSwitch;

    Handler httpHandler=null;
    HttpHelper httpHelper = new HttpHelper();

    /**
     * Set by the subscription callback to end the wait loop early; cleared at the start of each
     * wait in OvertimeTask.
     */
    volatile boolean out_overTimeThread=false;
    /**
     * Payload of the command in flight; incoming payloads are compared with it by exact string
     * equality.
     */
    volatile String lastSendCmd="";
    /**
     * Once the wait ends, this flag alone decides between success (600) and timeout (500).
     */
    volatile boolean isSendSuccessFlag=false;

    // state requested by the switch, stored once the device confirms
    String curEnableState="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlimit_speed);
        Log.d("BleSensing","cfg:"+ ShareData.unlimit_speed);

        imgb_back=findViewById(R.id.imgb_back);
        mSwitch=findViewById(R.id.speedSwitch);
        progress=findViewById(R.id.progress);
        imgb_back.setOnClickListener(this);
        mSwitch.setOnClickListener(this);

        // The switch starts from the stored value; only "1" shows as checked, any other value
        // shows as off.
        mSwitch.setChecked(ShareData.unlimit_speed.equals("1"));
        curEnableState = ShareData.unlimit_speed;

        // Runs on the main looper so worker threads reach the views through message codes: 500
        // timeout, 600 confirmed, 700 and 800 for the HTTP update result.
        httpHandler= new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case 100://fail
                        Toast.makeText(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        Log.d("httpHandler","=200");
                        break;
                    case 500://超时
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_timeout), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);

                        // On timeout the switch is set back to the last confirmed state, undoing
                        // the user's toggle.
                        mSwitch.setChecked(ShareData.unlimit_speed.equals("1"));
                        break;
                    case 600://成功
                        Toast.makeText(getApplicationContext(), getString(R.string.execute_success), Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);

                        // The requested state is committed locally only after the device echo,
                        // then sent to the server; a server failure (800) is only logged and does
                        // not roll it back.
                        ShareData.unlimit_speed = curEnableState;
                        updateValueByHttp();
                        break;

                    case 700:
                        Log.d("update", "success.");
                        break;
                    case 800:
                        Log.d("update", "fail.");
                        break;
                    default:
                        break;
                }
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();

        //开启mqtt
        if(ShareData.showModeEleCar&&!MyMqttService.mqttIsConnected()){
            //在子线程中运行mqtt服务
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // MQTT is started on a worker thread, and only in the electric-car mode while
                    // not already connected.
                    Log.d("mqtt","start mqtt service..");
                    //启动mqtt服务
                    MyMqttService.startMqttService(getApplicationContext());
                    Log.d("mqtt","start mqtt service..");
                }
            }).start();
        }else{
            Log.d("mqtt","already start mqtt service..");
        }

        //设置回调
        MyMqttService.iGetSubscribeMessageCallBack=new MyMqttService.IGetSubscribeMessageCallBack() {
            @Override
            public void GetSubscribeMessage(String topic, String payload) {
                // An echo equal to the pending command marks success and ends the wait; any other
                // payload is ignored.
                Log.d("CommandsActivity","topic=["+topic+"],payload=["+payload+"],lastSendCmd=["+lastSendCmd+"]");
                if(lastSendCmd.equals(payload)){//发送成功
                    isSendSuccessFlag=true;
                    out_overTimeThread=true;
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is a static field on the service, so it is set again in each onResume;
        // echoes arriving while paused are not seen and the wait ends in timeout.
        MyMqttService.iGetSubscribeMessageCallBack=null;
    }

    /**
     * Sends curEnableState, read when the thread runs, with the user ID and EID; posts 700 when
     * the JSON code is 1 and 800 otherwise, while a parse exception posts nothing.
     */
    void updateValueByHttp(){
        //http
        new Thread(new Runnable() {
            @Override
            public void run() {
                //修改
                String urlStr="api/EleCar/updateUnlimitSpeed?userId="+ShareData.UserID+"&eid="+ShareData.UserEID+"&value="+curEnableState;
                String r1=httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);

                try{
                    Gson gson=new Gson();
                    CodeIntDataStringResponseModel resp_model=new CodeIntDataStringResponseModel();
                    resp_model=gson.fromJson(r1, CodeIntDataStringResponseModel.class);
                    if(resp_model!=null&&resp_model.code==1){//成功
                        Log.d("updateParam", "成功");
                        Message msg = Message.obtain();
                        msg.what = 700;
                        httpHandler.sendMessage(msg);
                    }
                    else {//失败
                        Log.d("updateParam", "失败");

                        Message msg = Message.obtain();
                        msg.what = 800;
                        httpHandler.sendMessage(msg);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //超时
    private void OvertimeTask() {

        out_overTimeThread=false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 100 passes of a 100 ms sleep give about a 10 second window; an echo after 2.3 s
                // ends the loop at the check on roughly the 24th pass.
                int count=100;//10s内通讯
                Log.d("overtime", "开始计时");
                do{
                    count--;
                    try {
                        if(out_overTimeThread){//如果为true，则说明已经收到了消息
                            break;
                        } else{
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Interruption ends the wait early; the outcome still depends on
                        // isSendSuccessFlag.
                        break;
                    }
                }while (count != 0);
                Log.d("overtime", "结束计时");

                if(isSendSuccessFlag){
                    Message msg22 = Message.obtain();
                    msg22.what = 600;//成功
                    httpHandler.sendMessage(msg22);
                }else{
                    Log.d("overtime", "超时");
                    Message msg1 = Message.obtain();
                    msg1.what = 500;
                    httpHandler.sendMessage(msg1);//超时
                }
            }
        }).start();
    }

    private void sendMQTTCmd(String cmd){
        // A visible progress bar means a command is still awaiting its echo, so a second send is
        // dropped.
        if(progress.getVisibility()==View.VISIBLE){
            Log.d("progress", "doing");
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // The command and the cleared success flag are set before publishing, so a fast echo is
        // matched against this command and an earlier success cannot count for it.
        lastSendCmd=cmd;
        Log.d("mqtt","send cmd:"+lastSendCmd);
        //等待回复,超时10s
        isSendSuccessFlag=false;
        MyMqttService.mqttPublish(lastSendCmd, ShareData.UserEID);
        OvertimeTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgb_back:
                finish();
                break;
            case R.id.speedSwitch:
            {
                Log.d("speedswitch", "txt:"+mSwitch.isChecked());
                // While busy, the toggle the click already applied is reverted so the switch keeps
                // showing the pending command's state.
                if(progress.getVisibility()==View.VISIBLE){
                    mSwitch.setChecked(!mSwitch.isChecked());
                    break;
                }
                // A checked switch sends the first command and an unchecked one the second;
                // curEnableState is set first so the success handler stores the matching "1" or
                // "0".
                if(mSwitch.isChecked()){
                    Log.d("speedswitch", "unlimit speed 1");
                    curEnableState="1";
                    sendMQTTCmd("49,25,65536");
                }
                else {
                    Log.d("speedswitch", "unlimit speed 0");
                    curEnableState="0";
                    sendMQTTCmd("49,25,131072");
                }
            }

            break;
            default:
                break;
        }
    }
}
