package com.google.android.gms.maps;

/** Stand-in for the Google Maps SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
