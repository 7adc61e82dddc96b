package com.google.android.gms.maps.model;

/** Stand-in for the Google map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class Circle {
    private final Marker.Shapes map;
    private final CircleOptions options;

    public Circle(Marker.Shapes map, CircleOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void remove() {
        map.remove(this);
    }
}
