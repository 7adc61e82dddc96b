package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. Anything drawn on the map: a marker, a circle or a line, with the options it was made from. */
public class Overlay {
    final OverlayOptions options;
    BaiduMap map;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public OverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }

    public boolean isRemoved() {
        return map == null;
    }
}
