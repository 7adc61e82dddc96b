package com.google.android.gms.maps.model;

import java.util.List;

/** Stand-in for the Google map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class Polyline {
    private final Marker.Shapes map;
    private final PolylineOptions options;

    public Polyline(Marker.Shapes map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        map.remove(this);
    }
}
