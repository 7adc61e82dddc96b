package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;

/** Stand-in for the Tencent map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. The privacy consent the SDK asks for before it starts. */
public class TencentMapInitializer {
    private static boolean agreed;
    private static boolean started;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void start(Context context) {
        started = agreed;
    }

    public static boolean isStarted() {
        return started;
    }
}
