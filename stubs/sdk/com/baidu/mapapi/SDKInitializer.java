package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The context given at start, which BitmapDescriptorFactory.fromResource reads from. */
    public static Context getContext() {
        return context;
    }
}
