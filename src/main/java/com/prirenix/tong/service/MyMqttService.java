/*
 * Keeps a single MQTT v5 connection for the whole process in static fields, so static helpers can
 * subscribe and publish while the Service instance owns the connect and reconnect logic. When no
 * client id is set, onCreate loads the broker settings from the "user_info" preferences and
 * connects. On success the connect listener resubscribes. On failure or disconnection it schedules
 * backoff retries through a main-looper Handler, capped at MAX_RECONNECT_COUNT. Incoming messages
 * either go to a registered callback (write replies), raise update flags (data topics), or are
 * decoded into alarm text shown as a notification for the current user's device.
 */
package com.prirenix.tong.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.prirenix.tong.R;
import com.prirenix.tong.common.ShareData;

import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttActionListener;
import org.eclipse.paho.mqttv5.client.MqttAsyncClient;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;

public class MyMqttService extends Service {
    /**
     * Shared by every static helper; mqttConnect closes and replaces it on each connect attempt,
     * so holders of an older reference may see a closed client.
     */
    public static MqttAsyncClient mqClient;
    /**
     * An empty value makes mqttConnect reload all broker settings from preferences before
     * connecting.
     */
    public static String mClientID = "";
    /**
     * Eid whose "t/<eid>/write" reply topic is currently subscribed; empty means none yet.
     */
    static String pre_cmd_eid = "";
    private static boolean isSubscribed = false;

    public static String mUserName = "";
    public static String mPWD = "";
    public static String mURL = "";
    public static String mPort = "";
    /**
     * Both flags are only ever set to true in this class, by messageArrived.
     */
    public static boolean recvTemplateUpdateData = false;
    public static boolean recvTemplateAlarmUpdateData = false;
    /**
     * Incremented after each notification so every alarm gets its own slot instead of replacing
     * the previous one.
     */
    private static int notificationId = 1;
    /**
     * Reset to zero on a successful connect, in onCreate and in onDestroy, which restarts the
     * backoff schedule.
     */
    private static int reconnectCount = 0;
    private static final int MAX_RECONNECT_COUNT = 15;
    /**
     * Overwritten by every connect, subscribe and publish call; it holds only the most recent
     * token.
     */
    public static IMqttToken mqttToken;
    /**
     * Besides receiving write replies, a non-null value is what allows a disconnect to trigger a
     * reconnect.
     */
    public static IGetSubscribeMessageCallBack iGetSubscribeMessageCallBack;

    private final MqttCallback mqCallBack = new MqttCallback() {
        @Override
        public void disconnected(MqttDisconnectResponse mqttDisconnectResponse) {
            Log.d("mqtt", "连接断开," +  (mqttDisconnectResponse != null ? mqttDisconnectResponse.toString() : ""));
            // User id "0" suppresses reconnecting, the same guard used in onFailure and
            // isConnectIsNomarl.
            if(null != ShareData.UserID && ShareData.UserID.equals("0")){
                Log.d("mqtt", "mqttConnect UserID=0");
            } else{
                if(null != iGetSubscribeMessageCallBack){
                    delayReconnectMqtt();
                    Log.d("mqtt", "连接断开，重新连接");
                }else {
                    Log.d("mqtt", "连接断开...");
                }
            }
        }

        @Override
        public void mqttErrorOccurred(MqttException e) {
            Log.d("mqtt", "mqtt mqttErrorOccurred");
        }

        @Override
        public void messageArrived(String s, MqttMessage mqttMessage) throws Exception {
            Log.d("mqtt", "收到信息：主题 [" + s + "],msg[" + (mqttMessage != null ? mqttMessage.toString() : "") + "]");
            // Non-write topics have their first six payload bytes decoded little-endian, for
            // logging only. Example: 01 00 40 01 00 00 gives packName 1 and ecuState 0x140 = 320.
            if(!s.contains("/write")){
                byte[] hex = mqttMessage.getPayload();
                if (hex != null && hex.length > 5) {
                    int firstByte = hex [0] & 0xff;
                    int secondByte = hex [1] & 0xff;
                    int thirdByte = hex [2] & 0xff;
                    int fourthByte = hex [3] & 0xff;
                    int fifthByte = hex [4] & 0xff;
                    int sixthByte = hex [5] & 0xff;

// 组合为 long 值
                    int packName = firstByte + (secondByte << 8);
                    // The int sum goes negative when the sixth byte is 0x80 or higher, e.g. 00 00
                    // 00 80 → -2147483648. The mask below turns it back into the unsigned
                    // 2147483648.
                    long ecuState = thirdByte + (fourthByte << 8) + (fifthByte << 16) + (sixthByte << 24);




                    ecuState &= 0xFFFFFFFFL; // 做无符号扩展
                    Log.d("mqtt","test" +" packName: " + packName + ", ecuState: " + ecuState);
                }
            }
            // For a topic such as "t/<eid>/write", splitting on "/" puts the eid at index 1.
            if(s.contains("/write")){
                String[] s_arr = s.split("/");
                Log.d("mqtt", "write reply, eid: " + (s_arr.length >= 2 ? s_arr[1]: ""));
                if (iGetSubscribeMessageCallBack != null) {
                    iGetSubscribeMessageCallBack.GetSubscribeMessage(s, mqttMessage != null ? mqttMessage.toString() : "");
                } else{
                    Log.d("mqtt", "write reply: no callback registered");
                }
            } else if (s.contains("/1009")){
                Log.d("mqtt", "recv notify");
                recvTemplateAlarmUpdateData = true;
                String[] s_arr = s.split("/");
                String eid = s_arr.length >= 2 ? s_arr[1] : "";

                byte[] payload = mqttMessage.getPayload();
                if (payload != null && payload.length > 5) {
                    StringBuilder soc_hexStr = new StringBuilder();
                    for (int i = 0; i < payload.length; i++) {
                        int bits = payload[i] & 0xff;
                        soc_hexStr.append(bits + ",");

                    }
                    Log.d("mqtt",soc_hexStr.toString());
                    int packName = (payload[0] & 0xff) + ((payload[1] & 0xff) << 8);
                    long ecuState = 0;
                    ecuState = (payload[2] & 0xff) + ((payload[3] & 0xff) << 8) + ((payload[4] & 0xff) << 16) + ((payload[5] & 0xff) << 24);
                    ecuState &= 0xFFFFFFFFL;
                    Log.d("mqtt", "收到信息：主题 [" + s + "],hex 长度 [" + payload.length + "],packName[" + packName + "],ecuState[" + ecuState + "]");
                    // A state with none of the six alarm bits set yields "", which suppresses the
                    // notification below.
                    String noticeTypes = getNoticeTypes(ecuState, 0);
                    // Notify only for the logged-in user's own device, and only when at least one
                    // alarm bit is set.
                    if (eid.equals(ShareData.UserEID) && !noticeTypes.equals("")) {
                        showNotifyInfo(getString(R.string.channel_name), noticeTypes);
                    }
                }
                Log.d("mqtt", "收到信息：主题 [" + s + "],hex 长度 [" + payload.length + "],msg[" + (payload != null ? payload.toString() : "") + "]");
            }
            // A separate if, not an else branch, so write and 1009 topics are also checked here;
            // none of these four suffixes overlaps with them.
            if(s.contains("/1001") || s.contains("/1006") ||
                    s.contains("/1007") || s.contains("/1008")){
                recvTemplateUpdateData = true;
                Log.d("mqtt", "mqtt update data");
            }
        }

        @Override
        public void deliveryComplete(IMqttToken iMqttToken) {
            Log.d("mqtt", "mqtt deliveryComplete");
        }

        @Override
        public void connectComplete(boolean b, String s) {
            Log.d("mqtt", "mqtt connectComplete");
        }

        @Override
        public void authPacketArrived(int i, MqttProperties mqttProperties) {
            Log.d("mqtt", "mqtt authPacketArrived");
        }
    };


    /**
     * Receives the result of the asynchronous connect started in mqttConnect.
     */
    private final MqttActionListener imqActionListener = new MqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.d("mqtt", "连接成功");
            reconnectCount = 0;
            // a new session holds no subscriptions: subscribe the notify topics again
            String notifyEid = pre_mqttSubscribeNotify_eid;
            pre_mqttSubscribeNotify_eid = "";
            mqttSubscribeNotify(notifyEid);
            // Forced, because pre_cmd_eid always equals itself and would otherwise be skipped; an
            // empty eid returns early.
            mqttSubscribeOne(pre_cmd_eid, true);
            Log.d("mqtt", "连接成功后重新订阅 topic");
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            Log.d("mqtt", "连接失败");
            if(null != ShareData.UserID && ShareData.UserID.equals("0")){
                Log.d("mqtt", "mqttConnect UserID=0");
            }else {
                Log.d("mqtt", "连接失败，重新连接...");
                delayReconnectMqtt();
            }
        }
    };

    /**
     * Serialises write-topic subscribes and publishes, which block on their tokens, so the calls
     * from different threads do not interleave.
     */
    private static final ReentrantLock mqttLock = new ReentrantLock();

    /**
     * Subscribes the five notify topics t/<eid>/1001, 1006, 1007, 1008 and 1009. Switching from
     * "A" to "B" unsubscribes the five A topics, subscribes the five B topics and records "B". The
     * same eid again does nothing. When not connected nothing is recorded, so a later reconnect
     * resubscribes the previously recorded eid, not this one.
     */
    public static void mqttSubscribeNotify(String newMqttSubscribeNotify_eid) {
        if(mqClient != null && mqClient.isConnected()) {
            try {
                String[] topic_temp = {"t/" + pre_mqttSubscribeNotify_eid + "/1001","t/" + pre_mqttSubscribeNotify_eid + "/1006","t/" + pre_mqttSubscribeNotify_eid + "/1007","t/" + pre_mqttSubscribeNotify_eid + "/1008","t/" + pre_mqttSubscribeNotify_eid + "/1009"};
                String[] topic = {"t/" + newMqttSubscribeNotify_eid + "/1001","t/" + newMqttSubscribeNotify_eid + "/1006","t/" + newMqttSubscribeNotify_eid + "/1007","t/" + newMqttSubscribeNotify_eid + "/1008","t/" + newMqttSubscribeNotify_eid + "/1009"};
                // One QoS entry per topic; the array must stay the same length as topic.
                int[] qos = {0, 0, 0, 0, 0}; // 0 表示消息传递至多一次
                // Skipped on the first subscription, when no earlier eid is recorded.
                if(!pre_mqttSubscribeNotify_eid.equals("") && !pre_mqttSubscribeNotify_eid.equals(newMqttSubscribeNotify_eid)) {
                    mqClient.unsubscribe(topic_temp);
                }

                if(!pre_mqttSubscribeNotify_eid.equals(newMqttSubscribeNotify_eid)){
                    mqClient.subscribe(topic,qos);
                    Log.d("mqtt", "订阅主题：" + newMqttSubscribeNotify_eid);
                    pre_mqttSubscribeNotify_eid = newMqttSubscribeNotify_eid;
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }else{
            Log.d("mqtt", "mqttSubscribeNotify mqtt not conncected");
        }
    }

    /**
     * Eid whose notify topics are currently subscribed; empty means none.
     */
    static String pre_mqttSubscribeNotify_eid = "";

    private static void mqttSubscribeOne(String newCmdeid) {
        mqttSubscribeOne(newCmdeid, false);
    }

    /**
     * A null or empty eid is ignored, and the same eid is skipped unless forced. A forced call on
     * the same eid unsubscribes and then subscribes that topic again.
     */
    private static void mqttSubscribeOne(String newCmdEid, boolean forceSubscribe) {
        if (newCmdEid == null || newCmdEid.equals("")) {
            return;
        }
        if (!forceSubscribe && newCmdEid.equals(pre_cmd_eid)) {
            return;
        }
        if(mqClient != null && mqClient.isConnected()) {
            mqttLock.lock();
            try {

                if(!pre_cmd_eid.equals("")) {
                        String preTopic = "t/" + pre_cmd_eid + "/write";
                        mqClient.unsubscribe(preTopic);
                        Log.d("mqtt", "unsubscribe: " + preTopic);
                }
                String newTopic = "t/" + newCmdEid + "/write";
                // The wait blocks the caller until the subscription completes; pre_cmd_eid is
                // updated only after it returns without an exception.
                mqttToken = mqClient.subscribe(newTopic, 0);
                mqttToken.waitForCompletion();

                Log.d("mqtt", "订阅主题：" + newTopic);
                pre_cmd_eid = newCmdEid;
                isSubscribed = true;
            } catch (MqttException e) {
                Log.e("mqtt", "订阅异常：" + e.getMessage());
                e.printStackTrace();

            } finally {
                mqttLock.unlock();
            }
        }
    }

    /**
     * Forces a resubscribe to the eid's reply topic "t/<eid>/write", then publishes msg to
     * "s/<eid>/write" with QoS 0 and no retain, blocking until the token completes. Returns true
     * on completion, and false when not connected or when publishing throws.
     */
    public static boolean mqttPublish(String msg, String eid) {
        if(mqClient != null && mqClient.isConnected()) {

            mqttSubscribeOne(eid, true);

            try {
                // An interrupt during the pause is only logged; the publish still goes ahead.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mqttLock.lock();
            try {
                String topic = "s/" + eid + "/write";
                   mqttToken =  mqClient.publish(topic, msg.getBytes(), 0, false);

                mqttToken.waitForCompletion();
                Log.d("mqtt", "publish success");
                return true;
            } catch (MqttException e) {
                Log.d("mqtt", "publish error: " + e.getMessage());
                e.printStackTrace();
            } finally {
                mqttLock.unlock();
            }
            return false;
        }else{
            Log.d("mqtt", "mqttPublish: not connected");
            return false;
        }
    }

    public static boolean mqttIsConnected(){
        return mqClient != null && mqClient.isConnected();
    }

    /**
     * Stops the service through the previously stored context before starting it from the new one.
     * Stopping destroys the running instance, so the start recreates it, and onCreate connects
     * again.
     */
    public static void startMqttService(Context from){
        if (ShareData.mqttCurrentContext != null) {
            Intent intent = new Intent(ShareData.mqttCurrentContext, MyMqttService.class);
            ShareData.mqttCurrentContext.stopService(intent);
            Log.d("mqtt", "mqttFlag startMqttService stop");
        }
        ShareData.mqttCurrentContext = from;
        Intent intent = new Intent(ShareData.mqttCurrentContext, MyMqttService.class);

        ShareData.mqttCurrentContext.startService(intent);
        Log.d("mqtt", "mqttFlag startMqttService start");

    }
    /**
     * A no-op when no context is stored; clearing it lets the next startMqttService skip the stop
     * step.
     */
    public static void closeMqttService(){
        if (ShareData.mqttCurrentContext != null) {
            Intent intent = new Intent(ShareData.mqttCurrentContext, MyMqttService.class);
            ShareData.mqttCurrentContext.stopService(intent);
            ShareData.mqttCurrentContext = null;
            Log.d("mqtt", "mqttFlag closeMqttService stop");
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("mqtt", "onCreate");
        try {
            mqttInit();
        } catch (MqttException e) {
            // Only exceptions that escape mqttConnect reach here, such as from creating the
            // client; connect errors are caught inside. Rethrowing unchecked fails service
            // creation.
            throw new RuntimeException(e);
        }
        reconnectCount = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("mqtt", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d("mqtt", "onDestroy");
        super.onDestroy();
        reconnectCount = 0;
        // Setting the flag before removing callbacks stops later MQTT callbacks from scheduling
        // new reconnects once the pending ones are dropped.
        destroyed = true;
        reconnectHandler.removeCallbacksAndMessages(null);
        if (mqClient != null && mqClient.isConnected()) {
            try {
                mqClient.disconnect();
                Log.d("mqtt", "Destroy");
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        Log.d("mqtt", "onBind");
        // Not bindable; the service is only started and stopped.
        return null;
    }

    private void mqttInit() throws MqttException {
        Log.d("mqtt", "开始连接");
        mqttConnect();
    }

    /**
     * Loads the settings from preferences only while mClientID is empty, and returns without
     * connecting if the stored id is empty too. Otherwise it builds a new client and starts an
     * asynchronous connect whose result goes to imqActionListener.
     */
    private void mqttConnect() throws MqttException {
        if(null == mClientID || mClientID.equals("")) {
            SharedPreferences usr_info_mPreferences = this.getSharedPreferences("user_info", MODE_PRIVATE);
            boolean shouldRemember = usr_info_mPreferences.getBoolean("remember_password", false);
            ShareData.UserPwd = usr_info_mPreferences.getString("password", "");
            ShareData.UserPhone = usr_info_mPreferences.getString("phone", "");

            ShareData.UserID = usr_info_mPreferences.getString("mUserID", "");
            mClientID = usr_info_mPreferences.getString("mClientID", "");
            mUserName = usr_info_mPreferences.getString("mUserName", "");
            mPWD = usr_info_mPreferences.getString("mPWD", "");
            usr_info_mPreferences.getString("mSubTopic", "");
            usr_info_mPreferences.getString("mPublicTopic", "");
            mURL = usr_info_mPreferences.getString("mURL", "");
            mPort = usr_info_mPreferences.getString("mPort", "");
            ShareData.UserName = usr_info_mPreferences.getString("mName", "");


            if(mClientID == null || mClientID.equals("")){
                Log.d("mqtt", "mClientID null");
                return;
            }
        }

        // nextInt(999999) gives 0 to 999998, appended with "A" to both the client id and the user
        // name. For example, id "abc" with 42 connects as "abcA42".
        Random random = new Random();
        int randomInt = random.nextInt(999999);
        Log.d("mqtt", "randomInt:" + randomInt);
        String Host = "tcp://"+ mURL + ":" + mPort;

        MemoryPersistence persistence = new MemoryPersistence();

        // The previous client is closed before the static reference is replaced; a close failure
        // is only logged.
        if (mqClient != null) {
            try {
                mqClient.close();
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
        mqClient = new MqttAsyncClient(Host, mClientID + "A" + randomInt, persistence);
        mqClient.setCallback(mqCallBack);
        MqttConnectionOptions mqttConnectOptions = new MqttConnectionOptions();
        mqttConnectOptions.setCleanStart(false); //保存会话
        mqttConnectOptions.setConnectionTimeout(10);
        mqttConnectOptions.setKeepAliveInterval(60); //心跳 60
        mqttConnectOptions.setAutomaticReconnect(false); //不自动重连
        mqttConnectOptions.setUserName(mUserName + "A" + randomInt);
        mqttConnectOptions.setPassword(mPWD.getBytes());


        Log.d("mqtt", "Host:" + Host + ",clientID:" + mClientID + ",mUserName:" + mUserName);
        // When no network is available, isConnectIsNomarl schedules its own retry, so the connect
        // is simply skipped here.
        if(!mqClient.isConnected() && isConnectIsNomarl()) {
            try {
                Log.d("mqtt", "连接中...");
                mqttToken = mqClient.connect(mqttConnectOptions, (Object) null, imqActionListener);
                // the result is delivered to imqActionListener

            } catch (MqttException e) {
                e.printStackTrace();
                Log.d("mqtt", "连接出错...");
            }
        }

    }
    /**
     * Delayed retries run on the main thread, so mqttConnect and its preference reads execute
     * there.
     */
    private final Handler reconnectHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because it is written on the main thread in onDestroy and read from MQTT callback
     * threads.
     */
    private volatile boolean destroyed = false;

    /**
     * Delay by attempt number: attempts 1–3 wait 1 s, 4–6 wait 3 s, 7–10 wait 10 s and 11–15 wait
     * 180 s. After 15 attempts it stops until the count is reset. For example, the 5th call waits
     * 3000 ms.
     */
    private void delayReconnectMqtt(){
        if (destroyed) {
            return;
        }
        if (reconnectCount >= MAX_RECONNECT_COUNT) {
            Log.d("mqtt", "达到最大重连次数，停止重连");
            return;
        }
        reconnectCount++;
        int delay = 1000;
        if (reconnectCount > 3) {
            if (reconnectCount > 3 && reconnectCount <= 6) {
                delay = 3000;
            } else if (reconnectCount > 6 && reconnectCount <= 10) {
                delay = 10000;
            }else if (reconnectCount > 10) {
                delay = 180000;
            }
        }
        // MQTT callbacks run on threads without a Looper
        reconnectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("mqtt", "delayReconnectMqtt");
                try {
                    mqttConnect();
                } catch (MqttException e) {
                    // A connect exception is rethrown on the main thread, where nothing catches
                    // it.
                    throw new RuntimeException(e);
                }
            }
        }, delay);
    }


    /**
     * Posts to the "yxt_nofity_channel_id" channel, which must already be registered for the
     * notification to appear on Android 8 and later.
     */
    private void showNotifyInfo(String title, String content) {

        // 构建通知
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "yxt_nofity_channel_id")
                .setSmallIcon(R.mipmap.ic_launcher_rect_round)
                .setContentTitle(title)
                .setContentText(content)
                .setPriority( NotificationCompat.PRIORITY_DEFAULT);

// 显示通知
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.notify(notificationId, builder.build());
        notificationId++;
    }

    /**
     * Tests six bits in a fixed order and joins the matching labels with "/", using count to tell
     * whether a label is the first. For example, 0x140 sets 0x40 and 0x100, giving "震动报警/围栏报警". No
     * matching bits gives "".
     */
    private String getNoticeTypes(long ecuState, long statusSet) {
        int count = 0;
        String noticeTypes = "";
        // 判断是否有震动报警
        if ((ecuState & 0x40) == 0x40) {
            count++;
            Log.d("mqtt", "震动报警.");
            noticeTypes += "震动报警";
        }

        // 判断是否有围栏报警
        if ((ecuState & 0x100) == 0x100) {
            count++;
            Log.d("mqtt", "围栏报警.");
            if (count == 1) {
                noticeTypes += "围栏报警";
            } else {
                noticeTypes += "/围栏报警";
            }
        }

        // 判断是否有倾倒报警
        if ((ecuState & 0x400) == 0x400) {
            count++;
            Log.d("mqtt", "倾倒报警.");
            if (count == 1) {
                noticeTypes += "倾倒报警";
            } else {
                noticeTypes += "/倾倒报警";
            }
        }

        // 判断是否有 FOC 通讯故障
        if ((ecuState & 0x10000) == 0x10000) {
            count++;
            Log.d("mqtt", "FOC 通讯故障.");
            if (count == 1) {
                noticeTypes += "FOC 通讯故障";
            } else {
                noticeTypes += "/FOC 通讯故障";
            }
        }

        // 判断是否有 BMS 通讯故障
        if ((ecuState & 0x20000) == 0x20000) {
            count++;
            Log.d("mqtt", "BMS 通讯故障.");
            if (count == 1) {
                noticeTypes += "BMS 通讯故障";
            } else {
                noticeTypes += "/BMS 通讯故障";
            }
        }

        // 判断是否有轮动报警
        if ((ecuState & 0x100000) == 0x100000) {
            count++;
            Log.d("mqtt", "轮动报警.");
            if (count == 1) {
                noticeTypes += "轮动报警";
            } else {
                noticeTypes += "/轮动报警";
            }
        }

        return noticeTypes;
    }

    /**
     * Returns true when an active network is available. Otherwise it returns false and, unless the
     * user id is "0", schedules a reconnect itself, which counts toward the retry limit.
     */
    private boolean isConnectIsNomarl() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.i("mqtt", "当前网络名称：" + name);
            return true;
        } else {
            Log.i("mqtt", "没有可用网络");
            if(null != ShareData.UserID && ShareData.UserID.equals("0")){
                Log.d("mqtt", "mqttConnect UserID=0");
            } else {
                delayReconnectMqtt();
            }
            return false;
        }
    }

    /**
     * Called from messageArrived with the full topic and the payload text of each write reply.
     */
    public interface IGetSubscribeMessageCallBack {
        void GetSubscribeMessage(String topic, String message);
    }
}
