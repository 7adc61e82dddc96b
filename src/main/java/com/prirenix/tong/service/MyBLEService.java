/*
 * Runs an Android background service that finds a BLE peripheral whose advertised name equals
 * ShareData.UserIMEI, connects to it over GATT, enables notifications, and checks each
 * notification against the reply expected for the command the home page last sent. Control flows
 * from onCreate to start_connect_ble, bleInit and scanDevice, then mScanCallback, bleConnect, and
 * gattCallback's connection, discovery and notification handlers. State is shared through static
 * fields that FragmentMainMenuHomePage and several background threads read and write. Outcomes are
 * reported by posting numeric codes to FragmentMainMenuHomePage.setHandlerValue. bleWriteData only
 * works after discovery has set serviceUuid and charaUuid, and any disconnect or failure closes
 * the link and calls start_connect_ble again.
 */
package com.prirenix.tong.service;

import android.Manifest;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.prirenix.tong.FragmentMainMenuHomePage;
import com.prirenix.tong.common.BleCmd;
import com.prirenix.tong.common.CommonHelper;
import com.prirenix.tong.common.ShareData;
import com.zyq.easypermission.EasyPermission;
import com.zyq.easypermission.EasyPermissionResult;
import com.zyq.easypermission.bean.PermissionAlertInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MyBLEService extends Service {
  public MyBLEService() {
  }

  @Override
  public IBinder onBind(Intent intent) {
    // The service is only started and stopped, never bound, so binding throws.
    throw new UnsupportedOperationException("Not yet implemented");
  }

  /**
   * Overwritten by every scan result and later read by the connected-state log, so it holds the
   * last device the scanner reported.
   */
  private static BluetoothDevice mBluetoothDevice; //定义一个蓝牙设备

  /**
   * Becomes true only at the end of a successful service discovery, not at link connection; the
   * scan watchdog and the RSSI loop both poll it.
   */
  public static boolean ble_connected = false;//连接成功
  public static boolean ble_always_try_connect = false;//一直重连
  public static boolean ble_first_auto_connect_flag = true;

  public static boolean can_show_verificat_result = false;
  /**
   * Set true just before scanning and cleared when the 10 second watchdog ends, so overlapping
   * calls to start_connect_ble return early in that window.
   */
  public static boolean connnecting_flag = false;//正在连接蓝牙
  public static boolean manual_open_ble = false; //手动打开蓝牙
  public static boolean manual_close_ble = false;//手动关闭蓝牙

  /**
   * Of these four, only the two flags are touched here: the RSSI loop runs while the enable flag
   * is true, and the success flag is cleared when that loop ends.
   */
  public static boolean ble_sensing_success_flag = false;
  public static boolean ble_sensing_enable_flag = true;
  public static int ble_sensing_fail_count = 0;
  public static int ble_sensing_success_rssi_value = -60;

  /**
   * Set during discovery to the last characteristic iterated in the matched service; with
   * characteristics A then B, writes go to B.
   */
  private static UUID charaUuid;
  private static UUID serviceUuid;
  /**
   * Incremented once per delayed reconnect and reset to 0 after a successful discovery; it picks
   * the reconnect delay.
   */
  public static int bleReconnectCount = 0;
  /**
   * Set before the request is built, so later calls return at once and the permission dialog is
   * requested at most once while this stays true.
   */
  public static boolean requestBleFlag = false;

  /**
   * Cleared on every start and close, and set only when the reply to the verification-success
   * command matches.
   */
  public static boolean VerificatSuccessFlag = false;//验证完成的标识
  /**
   * Set true when any notification arrives while the current command is the verification request.
   */
  public static boolean verificatResult;

  @Override
  public void onCreate() {
    super.onCreate();
    Log.d("bleService", "onCreate");
    // Connecting starts on creation; onStartCommand does nothing more, so starting an already
    // running service does not reconnect.
    start_connect_ble();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d("bleService", "onStartCommand");
    // START_STICKY lets the system recreate the service after killing it, which runs onCreate and
    // so reconnects.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Log.d("bleService", "onDestroy");
    bleClose();
    // A reconnect is only scheduled when always-retry is set; the delay grows with
    // bleReconnectCount.
    if (ble_always_try_connect) delayReconnectBLE();
  }

  /**
   * Stops the service in the previously stored context before starting it again, so onDestroy and
   * then onCreate run and a fresh connection attempt starts. Nothing happens unless showModeEleCar
   * is set.
   */
  public static void startBLEService(Context context) {
    if (!ShareData.showModeEleCar) return;
    if (ShareData.bleCurrentContext != null) {
      ShareData.bleCurrentContext.stopService(new Intent(ShareData.bleCurrentContext, MyBLEService.class));
      Log.d("bleService", "bleFlag startBLEService stop");
    }
    ShareData.bleCurrentContext = context;
    ShareData.bleCurrentContext.startService(new Intent(ShareData.bleCurrentContext, MyBLEService.class));
    Log.d("bleService", "bleFlag startBLEService start");
  }

  /**
   * Clears the stored context after stopping, so a second call does nothing.
   */
  public static void closeBLEService() {
    if (ShareData.bleCurrentContext != null) {
      ShareData.bleCurrentContext.stopService(new Intent(ShareData.bleCurrentContext, MyBLEService.class));
      ShareData.bleCurrentContext = null;
      Log.d("bleService", "bleFlag closeBLEService stop");
    }
  }

  /**
   * Delay after incrementing the count: 1 to 3 gives 10 s, 4 to 6 gives 15 s, 7 to 10 gives 20 s,
   * and 11 or more gives 30 s; for example, the fifth retry waits 15000 ms. The runnable does not
   * connect by itself but posts 920 to the home page.
   */
  private void delayReconnectBLE() {
    int delay = 1000;
    if (++bleReconnectCount <= 3) delay = 10000;
    else if (bleReconnectCount > 3 && bleReconnectCount <= 6) delay = 15000;
    else if (bleReconnectCount > 6 && bleReconnectCount <= 10) delay = 20000;
    else if (bleReconnectCount > 10) {
      delay = 30000;
    }
    // new Handler() binds to the Looper of the calling thread, which runs the delayed runnable.
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
      @Override
      public void run() {
        Log.i("bleService", "delayReconnectBLE");
        FragmentMainMenuHomePage.setHandlerValue(920);
      }
    };
    handler.postDelayed(runnable, delay);//重连次数越多，延时越长
  }


  public static void requestBlePermmisson() {
    if (requestBleFlag) return;
    else requestBleFlag = true;
    EasyPermission.build()
        .mAlertInfo(new PermissionAlertInfo("忆行通 需要申请蓝牙、定位权限", "仅用于连接设备蓝牙，控制设备。"))
        .mRequestCode(1001)
        .mPerms(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            "android.permission.BLUETOOTH_PRIVILEGED"
        )
        .mResult(new EasyPermissionResult() {
        @Override
        public void onPermissionsAccess(int requestCode) {
          super.onPermissionsAccess(requestCode);
          Log.d("permison", "权限通过");
        }

        @Override
        public void onPermissionsDismiss(int requestCode, List<String> permissions) {
          super.onPermissionsDismiss(requestCode, permissions);
          Log.d("permison", "权限被拒绝");
        }
      })
        .requestPermission();
  }

  /**
   * Returns early when the car mode is off, when mHaveBle is "0", when a link is up or connecting,
   * or when no IMEI is known. Otherwise it starts a scan and a watchdog thread that gives up after
   * about 10 seconds.
   */
  void start_connect_ble() {//初始化蓝牙

    if (!ShareData.showModeEleCar || ShareData.mHaveBle.equals("0")) {
      Log.d("bleService", "不用初始化蓝牙，showMode:" + ShareData.showModeEleCar + ",haveBle:" + ShareData.mHaveBle);
      return;
    }

    // Saved keys b1 to b5 fill the MAC, password, AES key, name and IMEI, and are read only when
    // no IMEI is in memory.
    if (ShareData.UserIMEI.equals("")) {//IMEI为空时从本地存储读取蓝牙信息
      SharedPreferences mSpBleHp = getApplication().getSharedPreferences("bInfo", Context.MODE_PRIVATE);
      ShareData.mBleMac = mSpBleHp.getString("b1", "");
      ShareData.mBlePwd = mSpBleHp.getString("b2", "");
      ShareData.mBleAes = mSpBleHp.getString("b3", "");
      ShareData.mBleName = mSpBleHp.getString("b4", "");
      ShareData.UserIMEI = mSpBleHp.getString("b5", "");
    }

    try {
      // Cleared before the busy check, so even a call that returns early resets verification.
      VerificatSuccessFlag = false;

      if (ble_connected || connnecting_flag) {
        Log.d("bleService", "ble is already open.");
        return;
      }

      requestBlePermmisson();

      // The scan filter matches on the IMEI, so without one there is nothing to scan for;
      // connnecting_flag is still false here.
      if (ShareData.UserIMEI.equals("")) return;
      if (manual_open_ble) FragmentMainMenuHomePage.setHandlerValue(55661);
      Log.d("bleService", "open ble.");
      connnecting_flag = true;
      bleInit();
      scanDevice();
      new Thread(new Runnable() {
        @Override
        public void run() {
          // At most 100 steps of 100 ms, about 10 s. Because ble_connected is set only after
          // service discovery, the window covers scanning, connecting and discovery. An interrupt
          // uses up a step without sleeping.
          int count = 100; //最多等待约10秒
          Log.d("bleService", "ble scan 开始计时.");
          while (count != 0) {
            try {
              count--;
              if (!ble_connected) Thread.sleep(100);
              else break;
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }
          connnecting_flag = false;
          Log.d("bleService", "ble scan 结束计时.");
          if (!ble_connected) {
            Log.d("bleService", "ble scan 超时.");
            // On timeout the scan is stopped and 700 is posted to the home page.
            stopBleScan();
            FragmentMainMenuHomePage.setHandlerValue(700);
          }
        }
      }).start();
    } catch (Exception ex) {
      Log.d("bleService", String.valueOf(ex.getMessage()));
    }
  }

  private void stopBleScan() {
    // getBluetoothLeScanner returns null while Bluetooth is off, so both checks are needed before
    // stopping.
    if (mBluetoothAdapter != null && mBluetoothAdapter.getBluetoothLeScanner() != null) {
      mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
    }
  }

  void bleInit() { //初始化蓝牙
    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//获取蓝牙设备的管理器
  }

  private static BluetoothAdapter mBluetoothAdapter;//定义一个蓝牙适配器

  private static BluetoothGatt bluetoothGatt;

  // 这个方法只需要将连接传过来的device传进去即可
  private void bleConnect(final BluetoothDevice device) {
    // Connects on a new thread with autoConnect true. It closes any previous client first, so only
    // one BluetoothGatt is held. The LE-transport overload is used from API 23, and
    // ShareData.bleCurrentContext is the context.
    if (null != device) {
      // 获取到device，开始连接
      new Thread(new Runnable() {
        @Override
        public void run() {
          if (bluetoothGatt != null) bluetoothGatt.close();
          if (Build.VERSION.SDK_INT >= 23) {
            bluetoothGatt = device.connectGatt(ShareData.bleCurrentContext, true, gattCallback, BluetoothDevice.TRANSPORT_LE);
          } else {
            bluetoothGatt = device.connectGatt(ShareData.bleCurrentContext, true, gattCallback);
          }
        }
      }).start();
    }
  }

  /**
   * Clearing ble_connected also ends the RSSI loop after its current 3 second sleep. Exceptions
   * are swallowed so teardown always finishes.
   */
  void bleClose() { //关闭蓝牙
    VerificatSuccessFlag = false;
    try {
      FragmentMainMenuHomePage.setHandlerValue(55662);
      ble_connected = false;
      stopBleScan();
      if (bluetoothGatt != null) {
        bluetoothGatt.close();
        bluetoothGatt.disconnect();
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Turns the adapter on if it is off, then scans in low-latency mode with one filter on the exact
   * device name equal to the IMEI.
   */
  void scanDevice() {
    if (mBluetoothAdapter == null) {
      Log.d("bleService", "scanDevice 蓝牙异常");
      return;
    }
    if (!mBluetoothAdapter.isEnabled()) {
      mBluetoothAdapter.enable();
      Log.d("bleService", "scanDevice enable");
    }

    Log.d("bleService", "isEnabled:" + mBluetoothAdapter.isEnabled());
    Log.d("bleService", "UserIMEI:" + ShareData.UserIMEI);

    ScanFilter scanFilter = new ScanFilter.Builder()
        .setDeviceName(ShareData.UserIMEI)
        .build();

    List<ScanFilter> scanFilters = new ArrayList<>();
    scanFilters.add(scanFilter);

    ScanSettings scanSettings = new ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .build();

    mBluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, mScanCallback);
    Log.d("bleService", "scanDevice start");

  }

  /**
   * The name is checked again even though the filter already limits results, and devices with no
   * name are skipped. Stopping the scan on the first match means one scan leads to at most one
   * connect.
   */
  ScanCallback mScanCallback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) { //读取到设备
      super.onScanResult(callbackType, result);
      Log.d("bleService", "onScanResult");
      mBluetoothDevice = result.getDevice(); //获取设备名称地址
      Log.d("bleService", "scanning " + mBluetoothDevice.getName() + ":" + mBluetoothDevice.getAddress() + ", rssi :" + result.getRssi());
      if (mBluetoothDevice.getName() != null) {
        if (mBluetoothDevice.getName().equals(ShareData.UserIMEI)) { //校验IMEI
          Log.d("bleService", "connneting:" + mBluetoothDevice.getName() + ",addr:" + mBluetoothDevice.getAddress());
          mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
          bleConnect(mBluetoothDevice);
        }
      }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) { //读取到的集合
      // Batch results and scan failures are only logged; a failed scan ends by the watchdog timing
      // out.
      super.onBatchScanResults(results);
      Log.d("bleService", "onBatchScanResults");
    }

    @Override
    public void onScanFailed(int errorCode) { //扫描失败回调
      super.onScanFailed(errorCode);
      Log.d("bleService", "onScanFailed");
    }
  };


  /**
   * Returns false when there is no client, or when the discovered service or characteristic is
   * missing. Otherwise it returns writeCharacteristic's result, which only tells whether the write
   * was started; the device's answer comes back as a notification. WRITE_TYPE_DEFAULT asks for a
   * write with response.
   */
  public static boolean bleWriteData(byte[] data) {
    if (bluetoothGatt == null) {
      Log.d("bleService", "gatt is null");
      return false;
    }
    BluetoothGattService service = bluetoothGatt.getService(serviceUuid);
    if (service == null) {
      Log.d("bleService", "service not supported");
      return false;
    }
    BluetoothGattCharacteristic characteristic = service.getCharacteristic(charaUuid);
    if (characteristic == null) {
      Log.d("bleService", "chara not supported");
      return false;
    }
    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    characteristic.setValue(data);
    Log.d("bleService", "bleWriteData:" + CommonHelper.byteToHexStr(data));
    return bluetoothGatt.writeCharacteristic(characteristic);
  }

  /**
   * Android calls these methods on a binder thread, not the main thread, which is why results
   * reach the UI through setHandlerValue.
   */
  BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

    @Override
    public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {//phy  update callback
      super.onPhyUpdate(gatt, txPhy, rxPhy, status);
      Log.d("bleService", "onPhyUpdate");
    }

    @Override
    public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {//phy  read callback
      super.onPhyRead(gatt, txPhy, rxPhy, status);
      Log.d("bleService", "onPhyRead");
    }

    // A successful connect starts service discovery. A clean disconnect closes and restarts the
    // connect sequence. Any non-success status also closes the GATT client and restarts.
    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) { //连接状态   status--是否成功, newState--CONNECTED或者DISCONNECTED
      super.onConnectionStateChange(gatt, status, newState);
      Log.d("bleService", "onConnectionStateChange status: " + status + ",newState:" + newState);
      // 判断连接是否成功
      if (status == BluetoothGatt.GATT_SUCCESS) {
        // 判断连接状态
        switch (newState) { // 连接成功--连接状态
          case BluetoothProfile.STATE_CONNECTED:
            // 连接成功后，开始查找服务
            Log.d("bleService", "onConnectionStateChange name:" + mBluetoothDevice.getName() + ",addr:" + mBluetoothDevice.getAddress() + ",连接成功");
            gatt.discoverServices();//这个方法的意思是：发现服务。
            break;
          case BluetoothProfile.STATE_DISCONNECTED:
            Log.i("bleService", "disconnected.");
            ble_connected = false;
            // bleClose clears ble_connected first, so the busy check in start_connect_ble does not
            // block the restart; it still returns if the watchdog window is open.
            bleClose();
            start_connect_ble();
            break;
          default:
            Log.e("bleService", "other");
            break;
        }
      } else {
        Log.i("bleService", "connect fail,close.");
        ble_connected = false;
        bleClose();
        Log.e("bleService", "connect fail,Status:" + status);
        gatt.close();
        start_connect_ble();
      }
    }

    // 获取指定蓝牙设备相关联的服务
    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
      super.onServicesDiscovered(gatt, status);

      // Discovery is ignored once connected, so notifications and the RSSI thread are set up once
      // per link.
      if (ble_connected) {
        Log.d("bleService", "onServicesDiscovered connected.");
        return;
      }
      Log.d("bleService", "onServicesDiscovered");
      List<BluetoothGattService> services = bluetoothGatt.getServices();
      Log.d("bleService", "services.count:" + services.size());
      for (BluetoothGattService service : services) {
        // 找到服务之后获取该服务下的所有Characteristic
        List<BluetoothGattCharacteristic> gattCharacteristicList = service.getCharacteristics();
        // The match is a case-insensitive substring test on the service UUID; if several services
        // match, serviceUuid keeps the last.
        if (-1 != service.getUuid().toString().toLowerCase().indexOf("00805f9b89f5")) {
          serviceUuid = service.getUuid();
          Log.d("bleService", "扫描到Service：00805f9b89f5 ,--1");
          Log.d("bleService", "扫描到Service：uuid " + service.getUuid().toString());

          for (BluetoothGattCharacteristic gattC : gattCharacteristicList) {
            Log.d("bleService", "扫描到Service：characteristic " + gattC.getUuid());
            charaUuid = gattC.getUuid();
            bluetoothGatt.setCharacteristicNotification(gattC, true);
            // Notifications need both the local setCharacteristicNotification call and writing
            // ENABLE_NOTIFICATION_VALUE to the standard 0x2902 client configuration descriptor on
            // the device.
            BluetoothGattDescriptor cccd = gattC.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (cccd != null) {
              cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
              bluetoothGatt.writeDescriptor(cccd);
            }
          }
        } else {
          Log.d("bleService", "扫描到Service：00805f9b89f5 ,--0");
        }
      }

      // Disconnecting here leads to onConnectionStateChange's disconnected case, which closes the
      // link and reconnects.
      if (status != BluetoothGatt.GATT_SUCCESS || serviceUuid == null || gatt.getService(serviceUuid) == null) {
        Log.e("bleService", "onServicesDiscovered fail,Status:" + status);
        gatt.disconnect();
        return;
      }

      // These are set only after the checks pass, so a link without the expected service never
      // counts as connected.
      bleReconnectCount = 0;//连接成功后，重连次数归零
      ble_sensing_enable_flag = true; // a new link senses again; a tap on iv_ble pauses it
      ble_connected = true;
      manual_close_ble = false;

      FragmentMainMenuHomePage.setHandlerValue(800);

      Log.d("bleService", "sevice discovered verificat request");
      // Requests RSSI every 3 s; each value arrives in onReadRemoteRssi. The condition is checked
      // after the sleep, so the loop can run up to 3 s past a disconnect or sensing being turned
      // off.
      new Thread(new Runnable() { //读取rssi
        @Override
        public void run() {
          do {
            try {
              bluetoothGatt.readRemoteRssi();
              Thread.sleep(3000);
            } catch (InterruptedException ex) {
              ex.printStackTrace();
            }
          } while (ble_connected && ble_sensing_enable_flag); //断开或关闭感应时停止
          MyBLEService.ble_sensing_success_flag = false;
          Log.d("bleService", "ble read rssi out.");
        }
      }).start();
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) { //读操作回调
      super.onCharacteristicRead(gatt, characteristic, status);
      Log.d("bleService", "onCharacteristicRead");
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) { //写的结果回调
      super.onCharacteristicWrite(gatt, characteristic, status);
      Log.d("bleService", "onCharacteristicWrite");
    }

    // The notification's value is hex-encoded and compared with the reply expected for
    // FragmentMainMenuHomePage.cmdCurrentIndex. A match marks the send as successful; a mismatch
    // posts 610.
    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) { //收到设备发送的通知
      super.onCharacteristicChanged(gatt, characteristic);
      Log.d("bleService", "onCharacteristicChanged");
      // the notification carries the value: no read is needed (one fails while the RSSI read is pending)
      if (characteristic.getValue() != null) {
        String recvData = CommonHelper.byteToHexStr(characteristic.getValue());
        Log.d("bleService", "recvData:" + recvData);
        Log.d("bleService", "cmdCurrentIndex:" + FragmentMainMenuHomePage.cmdCurrentIndex);

        // During the verification request the content is not checked: any notification sets
        // verificatResult and posts 900.
        if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexVerificatRequest) { //再判断是否是验证信息
          Log.d("bleService", "send verificat success cmd");
          verificatResult = true;
          FragmentMainMenuHomePage.setHandlerValue(900);//验证成功后回复 验证成功
          return;
        }

        // Stays empty for command indices not listed, so a non-empty notification then takes the
        // failure branch. For example, cmdIndexAccOn expects the frame built from acc_on_reply.
        String ok_cmd = "";
        if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexVerificatSuccess) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.verificat_reply, 0, 0);
        } else if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexVerificatFail) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.verificat_reply, 0, 0);
        } else if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexAccOn) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.acc_on_reply, 0, 0);
        } else if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexAccOff) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.acc_off_reply, 0, 0);
        } else if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexDefenceOn) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.defence_on_reply, 0, 0);
        } else if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexDefenceOff) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.defence_off_reply, 0, 0);
        } else if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexSearch) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.searching_reply, 0, 0);
        } else if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexSeatOn) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.seat_on_reply, 0, 0);
        } else if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexBleSensing) {
          ok_cmd = CommonHelper.generage_ble_cmd(BleCmd.ble_sensing_reply, 0, 0);
        }

        Log.d("bleService", "recvData:" + recvData + ",ok_cmd:" + ok_cmd);
        // Comparing both the upper-case and lower-case forms accepts either hex case, provided
        // ok_cmd itself is all one case.
        if (recvData.toUpperCase().equals(ok_cmd) || recvData.toLowerCase().equals(ok_cmd)) {
          // Both flags tell the home page that the command was acknowledged, so its timeout thread
          // can stop.
          FragmentMainMenuHomePage.isSendSuccessFlag = true;
          FragmentMainMenuHomePage.out_overTimeHpThread = true;
          if (FragmentMainMenuHomePage.cmdCurrentIndex == FragmentMainMenuHomePage.cmdIndexVerificatSuccess) {
            Log.d("bleService", "VerificatSuccessFlag 1" );
            VerificatSuccessFlag = true;
          }
          Log.d("bleService", "recv cmd succuss.");
        } else {
          FragmentMainMenuHomePage.setHandlerValue(610);
          Log.d("bleService", "recv cmd fail.");
        }

      }
    }

    //readDesriptor回调
    @Override
    public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      // Descriptor, reliable-write and MTU callbacks only log.
      super.onDescriptorRead(gatt, descriptor, status);
      Log.d("bleService", "onDescriptorRead");
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
      super.onDescriptorWrite(gatt, descriptor, status);
      Log.d("bleService", "onDescriptorWrite");
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt gatt, int status) { //可靠写回调
      super.onReliableWriteCompleted(gatt, status);
      Log.d("bleService", "onReliableWriteCompleted");
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) { //读取信号强度回调
      super.onReadRemoteRssi(gatt, rssi, status);
      // The status is not checked; every callback stores the value and posts 9110 for the home
      // page to read.
      ShareData.ble_rssi = rssi;
      FragmentMainMenuHomePage.setHandlerValue(9110);
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) { //MTU变化回调
      super.onMtuChanged(gatt, mtu, status);
      Log.d("bleService", "onMtuChanged");
    }
  };


}
