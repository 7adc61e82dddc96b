package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** Stand-in for the AMap map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private boolean created;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public void onCreate(Bundle savedState) {
        created = true;
    }

    public AMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        created = false;
        map.clear();
    }
}
