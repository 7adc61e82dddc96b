package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import sdkstub.MapGeometry;

/** Stand-in for the Baidu map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. A camera change: a new target, a new zoom, or bounds to fit. */
public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int fitWidth;
    private final int fitHeight;
    private final int padding;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int fitWidth, int fitHeight, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.fitWidth = fitWidth;
        this.fitHeight = fitHeight;
        this.padding = padding;
    }

    MapStatus apply(MapStatus current, int width, int height) {
        if (bounds != null) {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng center = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            int w = fitWidth > 0 ? fitWidth : width, h = fitHeight > 0 ? fitHeight : height;
            return new MapStatus(center, MapGeometry.fitZoom(sw.latitude, sw.longitude, ne.latitude, ne.longitude, w, h, padding));
        }
        float z = zoom < 0 ? current.zoom : Math.max(MapGeometry.MIN_ZOOM, Math.min(MapGeometry.MAX_ZOOM, zoom));
        return new MapStatus(target != null ? target : current.target, z);
    }
}
