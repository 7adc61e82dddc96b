/*
 * Shows a switch for the BLE sensing setting and applies a change only after the device echoes the
 * MQTT command it was sent. A click publishes one of two command strings, and a timer thread waits
 * about 10 seconds for the matching payload. It then posts 600 or 500 to a main-looper Handler. On
 * 600 the pending value goes into ShareData.ble_sensing and is saved by an HTTP GET on a worker
 * thread; on 500 the switch goes back to the cached value. The callback is installed in onResume
 * and removed in onPause, so echoes are seen only while the screen is in the foreground.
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

/**
 * 蓝牙感应开关：通过 mqtt 下发命令，成功后再通过 http 保存
 */
public class SetBleSensingActivity extends BaseActivity implements View.OnClickListener
{
    ImageButton imgb_back;
    Switch mSwitch;
    Handler httpHandler=null;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Stop signal for the timer loop, set by the subscription callback; it is volatile because the
     * two run on different threads.
     */
    volatile boolean out_overTimeThread = false;//超时线程
    String lastSendCmd = "";
    /**
     * True only after an echo matching lastSendCmd; the timer checks it once its loop ends.
     */
    volatile boolean isSendSuccessFlag = false;
    ProgressBar progress;
    /**
     * Pending value, "1" or "0", from the last click; it is copied to ShareData.ble_sensing only
     * on 600.
     */
    String curEnableState = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ble_sensing);
        Log.d("BleSensing","cfg:"+ ShareData.ble_sensing);
        imgb_back= findViewById(R.id.imgb_back);
        mSwitch= findViewById(R.id.bleSwitch);
        progress= findViewById(R.id.progress);
        imgb_back.setOnClickListener(this);
        mSwitch.setOnClickListener(this);

        mSwitch.setChecked(ShareData.ble_sensing.equals("1"));
        curEnableState =ShareData.ble_sensing;

        // The timer and HTTP threads cannot update views, so they send message codes to this
        // Handler, which runs on the main thread.
        httpHandler=new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 100:
                        Toast.makeText(getApplicationContext(),getString(R.string.no_data),Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        Log.d("httpHandler","=200");
                        break;
                    case 700:
                        Log.d("update","success.");
                        break;
                    case 800:
                        Log.d("update","fail.");
                        break;
                    case 500:
                        Toast.makeText(getApplicationContext(),getString(R.string.execute_timeout),Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                        // ShareData still holds the value from before the click, so the switch
                        // shows the unchanged setting again.
                        mSwitch.setChecked(ShareData.ble_sensing.equals("1"));
                        break;
                    case 600://成功关闭定时线程
                        Toast.makeText(getApplicationContext(),getString(R.string.execute_success),Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                        // The commit comes before updateValueByHttp, whose thread reads
                        // curEnableState for the request.
                        ShareData.ble_sensing = curEnableState;
                        updateValueByHttp();
                        break;
                }
            }
        };
    }
    @Override
    protected void onResume() {
        super.onResume();

        // The service is started only when ShareData.showModeEleCar is set and MQTT is not
        // connected; the else branch logs in every other case.
        if (ShareData.showModeEleCar && !MyMqttService.mqttIsConnected()) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("mqtt", "start mqtt service..");
                    MyMqttService.startMqttService(getApplicationContext());
                    Log.d("mqtt", "start mqtt service..");

                }
            });
            thread.start();
        } else {
            Log.d("mqtt", "already start mqtt service..");
        }

        // Overwrites whatever callback the static slot holds; a match compares only the payload
        // with lastSendCmd.
        MyMqttService.iGetSubscribeMessageCallBack=new MyMqttService.IGetSubscribeMessageCallBack() {
            @Override
            public void GetSubscribeMessage(String topic, String payload) {
                Log.d("CommandsActivity","topic=["+topic+"],payload=["+payload+"],lastSendCmd=["+lastSendCmd+"]");
                if(lastSendCmd.equals(payload)){
                    isSendSuccessFlag=true;
                    out_overTimeThread =true;//停止计时
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared unconditionally when the screen leaves the foreground, so an echo that arrives
        // while paused is not seen and the timer ends with 500.
        MyMqttService.iGetSubscribeMessageCallBack=null;
    }

    /**
     * Sends the committed value to the server; the result is only logged through 700 or 800, and
     * nothing is rolled back on failure.
     */
    void updateValueByHttp(){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr="api/EleCar/updateBleSensing?userId="+ ShareData.UserID
                        +"&eid="+ShareData.UserEID
                        +"&value="+ curEnableState;
                String result=httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);
                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel responseModel=new CodeIntDataStringResponseModel();
                    // A null or empty body makes Gson return null, which counts as failure;
                    // malformed JSON throws, is printed, and posts nothing.
                    responseModel = gson.fromJson(result, CodeIntDataStringResponseModel.class);
                    if(responseModel==null||responseModel.code!=1){
                        Log.d("updateParam","失败");
                        Message message = Message.obtain();
                        message.what = 800;//更新失败
                        httpHandler.sendMessage(message);
                    }else{
                        Log.d("updateParam","成功");
                        Message message = Message.obtain();
                        message.what = 700;//更新成功
                        httpHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });thread.start();
    }

    /**
     * 打开定时器
     */
    private void OvertimeTask() {
        // Cleared so that a stop left over from the previous command does not end this wait
        // immediately.
        out_overTimeThread = false;
        Thread thread_overtime=new Thread(new Runnable() {
            @Override
            public void run() {
                // 100 checks, 100 ms apart, give about 10 seconds; for example, an echo at 4.05 s
                // is noticed on the 4.1 s check and 600 is posted.
                int i=100;
                Log.d("overtime","开始计时");
                while(i!=0){
                    i--;
                    try {
                        if(out_overTimeThread==true){//成功，停止计时
                            break;
                        }
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                Log.d("overtime","结束计时");
                // Success, an interrupt or the counter running out all end here; 600 is posted
                // if the echo came, otherwise 500.
                if(isSendSuccessFlag==false){
                    Log.d("overtime","超时");
                    Message message = Message.obtain();
                    message.what = 500;
                    httpHandler.sendMessage(message);
                }else{
                    Message message = Message.obtain();
                    message.what = 600;
                    httpHandler.sendMessage(message);
                }
            }
        });thread_overtime.start();

    }
    private void sendMQTTCmd(String cmd){
        //点击了，请稍后..
        if(progress.getVisibility()==View.VISIBLE){
            Log.d("progress","doing");
            return ;
        }
        progress.setVisibility(View.VISIBLE);
        lastSendCmd=cmd;
        Log.d("mqtt","send cmd:"+lastSendCmd);
        // Cleared before publishing so that a quick echo's true value survives until the timer's
        // final check.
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
            case R.id.bleSwitch:
                Log.d("bleswitch","txt:"+mSwitch.isChecked());
                if(progress.getVisibility()==View.VISIBLE){
                    // While busy, the switch is forced to show the pending value instead of
                    // keeping the state the click gave it.
                    mSwitch.setChecked(curEnableState.equals("1"));
                    break;
                }
                // The switch's new state selects both the command string and the pending value to
                // commit.
                if(mSwitch.isChecked()){
                    Log.d("bleswitch","ble sensing 1");
                    curEnableState="1";
                    sendMQTTCmd("49,25,16384");
                }else{
                    Log.d("bleswitch","ble sensing 0");
                    curEnableState="0";
                    sendMQTTCmd("49,25,32768");
                }
                break;
            default:
                break;
        }
    }
}
