package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/** Stand-in for the Google Maps SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class MapsInitializer {
    public static int initialize(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
