package com.tencent.tencentmap.mapsdk.maps.model;

/** Stand-in for the Tencent map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public class Marker {
    private final Shapes map;
    private LatLng position;
    private float rotation;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private Object tag;
    private boolean infoWindowShown;

    /** The map that holds its markers, circles and lines. */
    public interface Shapes {
        void remove(Object shape);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);
    }

    public Marker(Shapes map, MarkerOptions options) {
        this.map = map;
        // Only position, rotation and icon are carried over from the options, and the anchor,
        // alpha and flat kept there are dropped, whereas the SDK's marker is drawn with them.
        position = options.position;
        rotation = options.rotation;
        icon = options.icon;
    }

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
