package com.tencent.tencentmap.mapsdk.maps;

/** Stand-in for the Tencent map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class TencentMapOptions {
    private String mapKey;

    public TencentMapOptions setMapKey(String key) {
        mapKey = key;
        return this;
    }

    public String getMapKey() {
        return mapKey;
    }
}
