/*
 * Process-wide mutable state in public static fields: logged-in user details, device identifiers,
 * map defaults, device settings and BLE connection details. Any class can read or overwrite them,
 * and nothing here synchronizes access.
 */
package com.prirenix.tong.common;

import android.content.Context;

import com.prirenix.tong.map.MapLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareData {
    public static List<String> UserEidList = new ArrayList<>();
    public static String   UserID;
    public static String   UserName;
    public static String   UserPhone;
    public static String   UserPwd;
    /**
     * Starts as empty strings rather than null, unlike the user fields above.
     */
    public static String    UserEID = "";
    public static String    UserIMEI = "";




    public static String default_lon = "121.4251";
    public static String default_lat = "31.38432";

    /**
     * Built during class initialization from the two strings above; static initializers run in
     * textual order, so those strings must remain declared before this line.
     */
    public static MapLatLng default_latlon = new MapLatLng(Double.parseDouble(default_lat), Double.parseDouble(default_lon));


    public static boolean  thread_location_flag = false;

    public static double  location_zoom = 15.0;

    public static HashMap<String, MapLatLng> lastPositions = new HashMap<>();
    /**
     * Both stay 0 until some code assigns the screen size.
     */
    public static int  screenWidth =  0;
    public static int  screenHeight =  0;

    public static String acc_out_en =  "1";
    public static String ble_sensing =  "0";        // 0干胶，1搬运，2锁壳

    public static String unlimit_speed =  "0";

    public static String support_func;
    public static String on_interval;
    public static String on_sleep_interval;
    public static String is_sleep_interval;

    public static Context mqttCurrentContext = null;

    public static String testAccoutUserName = "12312341234";
    public static String testAccoutPwd = "<TEST_ACCOUNT_PASSWORD>";
    public static Boolean isQueryDevice = false;

    public static String goDetailMapEID = "";

    public static boolean showModeEleCar = false;


    public static String mBleMac = "";
    public static String mBlePwd = "";
    public static String mBleAes = "";
    public static String mBleName = "";
    public static String mHaveBle = "";
    public static Context bleCurrentContext = null;


    public static int  ble_rssi =  0;
    /**
     * Held as a string, "0" by default.
     */
    public static String device_protocol = "0";

    public static String device_is_share = "0";
    
}
