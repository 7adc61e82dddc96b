package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import sdkstub.MapGeometry;

/** Stand-in for the Tencent map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. A camera change: a new target, a new zoom, or bounds to fit. */
public class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final Object bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, Object bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    CameraPosition apply(CameraPosition current, int width, int height) {
        float z = zoom < 0 ? current.zoom : Math.max(MapGeometry.MIN_ZOOM, Math.min(MapGeometry.MAX_ZOOM, zoom));
        return new CameraPosition(target != null ? target : current.target, z);
    }
}
