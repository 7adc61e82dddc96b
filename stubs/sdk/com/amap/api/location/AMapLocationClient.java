package com.amap.api.location;

import android.content.Context;

/** Stand-in for the AMap location SDK (no registry serves it): only the privacy consent it asks for. */
public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean shown, boolean containsPrivacy) {
        privacyShown = shown && containsPrivacy;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }

    public static boolean isPrivacyAgreed() {
        return privacyShown && privacyAgreed;
    }
}
