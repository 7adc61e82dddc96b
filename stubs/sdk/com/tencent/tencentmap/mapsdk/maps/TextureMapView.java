package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Tencent map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class TextureMapView extends FrameLayout {
    private final TencentMap map = new TencentMap(this);
    private final TencentMapOptions options;
    private boolean resumed;

    public TextureMapView(Context context, TencentMapOptions options) {
        super(context);
        this.options = options;
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }
}
