/*
 * Setters only record values and no check runs when the marker is added, unlike the SDK, which
 * rejects marker options lacking a position or icon.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    float rotate;
    int zIndex;
    boolean draggable;
    boolean flat;
    float anchorX = 0.5f, anchorY = 1f, scaleX = 1f, scaleY = 1f;
    int yOffset;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        return this;
    }

    public MarkerOptions scaleX(float scale) {
        scaleX = scale;
        return this;
    }

    public MarkerOptions scaleY(float scale) {
        scaleY = scale;
        return this;
    }

    public MarkerOptions yOffset(int offset) {
        yOffset = offset;
        return this;
    }
}
