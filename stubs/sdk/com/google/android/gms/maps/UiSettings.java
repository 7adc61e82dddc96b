package com.google.android.gms.maps;

/** Stand-in for the Google map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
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

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }
}
