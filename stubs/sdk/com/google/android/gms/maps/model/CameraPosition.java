package com.google.android.gms.maps.model;

/** Stand-in for the Google map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
