package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import sdkstub.MapGeometry;

/** Stand-in for the Baidu map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        int[] xy = MapGeometry.toScreen(point.latitude, point.longitude, status.target.latitude, status.target.longitude, status.zoom, width, height);
        return new Point(xy[0], xy[1]);
    }

    public LatLng fromScreenLocation(Point point) {
        double[] ll = MapGeometry.fromScreen(point.x, point.y, status.target.latitude, status.target.longitude, status.zoom, width, height);
        return new LatLng(ll[0], ll[1]);
    }
}
