package com.amap.api.maps;

import android.content.Context;

/** Stand-in for the AMap map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. The privacy consent the SDK asks for before it starts. */
public class MapsInitializer {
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
