/*
 * Shows a switch for the ACC output setting and changes it in two phases. A click publishes one of
 * two MQTT command strings, and the change counts as done only when that same string comes back
 * through the subscription callback. A timer thread waits for the echo, then posts 600 or 500 to a
 * Handler on the main looper, which updates the UI. On 600 the pending value is copied into
 * ShareData.acc_out_en and saved to the server by an HTTP GET on another thread. While a command
 * is pending, the visible progress bar blocks a second one.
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
 * ACC 输出开关：通过 mqtt 下发命令，成功后再通过 http 保存
 */
public class SetAccOutEnableActivity extends BaseActivity implements View.OnClickListener
{
    ImageButton imgb_back;
    Switch accSwitch;
    Handler httpHandler=null;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Stop signal written by the subscription callback and polled by the timer thread; it is
     * volatile so a write on one thread is seen by the other.
     */
    volatile boolean out_overTimeThread = false;//超时线程
    String lastSendCmd = "";
    /**
     * Set only when the echoed payload equals lastSendCmd; after its loop the timer reads it to
     * choose 600 or 500.
     */
    volatile boolean isSendSuccessFlag = false;
    ProgressBar progress;
    /**
     * Pending value, "1" or "0", from the last click; ShareData.acc_out_en only takes it on 600,
     * so a timeout leaves the cached setting untouched.
     */
    String curAccOnEnableState = "0";
    MyMqttService.IGetSubscribeMessageCallBack subscribeCallBack = null;

    @Override
    protected void onDestroy() {
        // The callback slot in MyMqttService is static and shared, so it is cleared only while it
        // still holds this activity's own listener.
        if(MyMqttService.iGetSubscribeMessageCallBack==subscribeCallBack){
            MyMqttService.iGetSubscribeMessageCallBack=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_acc_out_enable);
        Log.d("SetAccOutEnableActivity","cfg:"+ ShareData.acc_out_en);
        imgb_back= findViewById(R.id.imgb_back);
        accSwitch= findViewById(R.id.accSwitch);
        progress= findViewById(R.id.progress);
        imgb_back.setOnClickListener(this);
        accSwitch.setOnClickListener(this);

        accSwitch.setChecked(ShareData.acc_out_en.equals("1"));
        curAccOnEnableState=ShareData.acc_out_en;

        // Worker threads must not touch views, so the timer and HTTP threads report by message
        // code and this Handler does the UI work on the main thread.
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
                        // ShareData still holds the value from before the click, so this undoes
                        // the visible toggle.
                        accSwitch.setChecked(ShareData.acc_out_en.equals("1"));
                        break;
                    case 600://成功关闭定时线程
                        Toast.makeText(getApplicationContext(),getString(R.string.execute_success),Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.INVISIBLE);
                        // The commit happens here, before updateValueByHttp reads
                        // curAccOnEnableState on its own thread.
                        ShareData.acc_out_en =curAccOnEnableState;
                        updateValueByHttp();
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service is started off the UI thread, and the callback below is registered right
        // away in both branches.
        if(!MyMqttService.mqttIsConnected()){
            Thread thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.d("mqtt","start mqtt service..");
                    MyMqttService.startMqttService(getApplicationContext());
                    Log.d("mqtt","start mqtt service..");

                }
            });thread.start();
        }else{
            Log.d("mqtt","already start mqtt service..");
        }
        subscribeCallBack=new MyMqttService.IGetSubscribeMessageCallBack() {
            @Override
            public void GetSubscribeMessage(String topic, String payload) {
                Log.d("CommandsActivity","topic=["+topic+"],payload=["+payload+"],lastSendCmd=["+lastSendCmd+"]");
                // The device's echo of the exact command string serves as the acknowledgement; the
                // topic is ignored, and any other payload leaves both flags alone.
                if(lastSendCmd.equals(payload)){
                    isSendSuccessFlag=true;
                    out_overTimeThread =true;//停止计时
                }
            }
        };
        MyMqttService.iGetSubscribeMessageCallBack=subscribeCallBack;
    }

    /**
     * Saves the committed value to the server; the outcome is only logged through 700 or 800, so a
     * failed save does not revert ShareData or the switch.
     */
    void updateValueByHttp(){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                String urlStr="api/EleCar/updateAccOutEnable?userId="+ ShareData.UserID
                        +"&eid="+ShareData.UserEID
                        +"&value="+curAccOnEnableState;
                String result=httpHelper.HttpGet(urlStr);
                Log.d("urlStr",urlStr);
                try {
                    Gson gson = new Gson();
                    CodeIntDataStringResponseModel responseModel=new CodeIntDataStringResponseModel();
                    // Gson returns null for a null or empty body, which the check below treats as
                    // a failure, like a code other than 1; malformed JSON throws instead and is
                    // only printed, with no message posted.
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
        // Reset before the thread starts, so a stop signal left from the previous command does not
        // end this wait at once.
        out_overTimeThread = false;
        Thread thread_overtime=new Thread(new Runnable() {
            @Override
            public void run() {
                // 100 rounds of 100 ms give a limit of about 10 seconds; for example, an echo at
                // 2.35 s is seen on the 2.4 s check, the loop breaks, and 600 is posted.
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
                // Success, an interrupt or the exhausted count all end here; 600 is posted if the
                // echo arrived, otherwise 500.
                if(isSendSuccessFlag){
                    Message message = Message.obtain();
                    message.what = 600;
                    httpHandler.sendMessage(message);
                }else{
                    Log.d("overtime","超时");
                    Message message = Message.obtain();
                    message.what = 500;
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
        isSendSuccessFlag=false;
        // The timer and its reset of the stop flag start before publishing, so that reset cannot
        // erase the flag from an echo that arrives quickly.
        OvertimeTask();
        MyMqttService.mqttPublish(lastSendCmd, ShareData.UserEID);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgb_back:
                finish();
                break;
            case R.id.accSwitch:
                Log.d("accswitch","txt:"+accSwitch.isChecked());
                if(progress.getVisibility()==View.VISIBLE){
                    // The click has already flipped the switch by the time onClick runs, so while
                    // busy it is flipped back to undo the click.
                    accSwitch.setChecked(!accSwitch.isChecked());
                    break;
                }
                // The switch's new state picks the command string to send and the pending value to
                // commit.
                if(accSwitch.isChecked()){
                    Log.d("accswitch","acc out 1");
                    curAccOnEnableState="1";
                    sendMQTTCmd("49,25,8");
                }else{
                    Log.d("accswitch","acc out 0");
                    curAccOnEnableState="0";
                    sendMQTTCmd("49,25,16");
                }
                break;
            default:
                break;
        }
    }
}
