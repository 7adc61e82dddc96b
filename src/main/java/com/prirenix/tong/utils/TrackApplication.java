/*
 * Application subclass that records the screen size once at start into static fields and keeps the
 * privacy-consent flag in shared preferences, with map SDK setup gated on it.
 */
package com.prirenix.tong.utils;

import android.app.Application;
import android.util.DisplayMetrics;

import com.prirenix.tong.map.MapProviderFactory;

public class TrackApplication extends Application {
    private static final String KEY_PRIVACY_AGREED = "privacy_policy_agreed";

    public static int screenWidth;
    public static int screenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /** 用户同意隐私政策后（以及之后每次启动）调用：记下同意，再初始化等待同意的地图 SDK */
    public void initSdkAfterPrivacyAgreed() {
        // The flag is written before the SDK init, so isPrivacyPolicyAgreed already returns true
        // while it runs.
        SharedPreferenceUtil.putBoolean(this, KEY_PRIVACY_AGREED, true);
        MapProviderFactory.initSdk(this);
    }

    public boolean isPrivacyPolicyAgreed() {
        return SharedPreferenceUtil.getBoolean(this, KEY_PRIVACY_AGREED, false);
    }
}
