package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stand-in for the AMap map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;
    public static final float HUE_AZURE = 210f;

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, -1);
    }

    /** The SDK's own pin. */
    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(null, 0);
    }

    /** The SDK's own pin, in the given hue. */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, hue);
    }
}
