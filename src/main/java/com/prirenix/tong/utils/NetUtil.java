/*
 * Reports whether the device has a usable network connection, using the capability API from
 * Android 10 and the older NetworkInfo API before it. Any exception is logged and treated as no
 * network.
 */
package com.prirenix.tong.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            // From Android 10 the active network counts only if it declares internet capability;
            // missing capabilities give false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities capabilities =
                        manager.getNetworkCapabilities(manager.getActiveNetwork());
                return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            } else {
                //noinspection deprecation
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
            }
        } catch (Exception e) {
            Log.e("BaiduTraceSDK_V3", "current network is not available");
            return false;
        }
    }

}
