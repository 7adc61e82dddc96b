package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import sdkstub.MapGeometry;

/** Stand-in for the AMap map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. A camera change: a new target, a new zoom, or bounds to fit. */
public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            return new CameraPosition(center, MapGeometry.fitZoom(sw.latitude, sw.longitude, ne.latitude, ne.longitude, width, height, padding));
        }
        float z = zoom < 0 ? current.zoom : Math.max(MapGeometry.MIN_ZOOM, Math.min(MapGeometry.MAX_ZOOM, zoom));
        return new CameraPosition(target != null ? target : current.target, z);
    }
}
