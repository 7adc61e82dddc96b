package com.google.android.gms.common;

/** Stand-in for Google Play services' status codes (no registry serves them). */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
