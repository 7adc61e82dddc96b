package com.tencent.tencentmap.mapsdk.maps;

/** Stand-in for the Tencent map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class UiSettings {
    private boolean scrollGestures = true;
    private boolean zoomControls = true;
    private boolean mapToolbar = true;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }
}
