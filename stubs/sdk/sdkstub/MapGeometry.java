package sdkstub;

/**
 * Shared by the map SDK stand-ins under stubs/sdk (not part of any SDK): the Web Mercator sums that
 * a map view does, so that camera moves, "fit these bounds" and screen projections give real numbers.
 */
public final class MapGeometry {
    private static final double TILE = 256;
    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 21f;

    private MapGeometry() {
    }

    private static double worldX(double lon) {
        return (lon + 180) / 360;
    }

    private static double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double scale(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    /** A view that is not laid out yet is taken as a phone screen. */
    public static int size(int px, int fallback) {
        return px > 0 ? px : fallback;
    }

    /** The largest zoom at which the box fits in width x height less padding on each side. */
    public static float fitZoom(double south, double west, double north, double east, int width, int height, int padding) {
        double dx = Math.abs(worldX(east) - worldX(west));
        double dy = Math.abs(worldY(south) - worldY(north));
        double w = Math.max(1, width - 2.0 * padding);
        double h = Math.max(1, height - 2.0 * padding);
        double zoom = MAX_ZOOM;
        if (dx > 0) zoom = Math.min(zoom, Math.log(w / (dx * TILE)) / Math.log(2));
        if (dy > 0) zoom = Math.min(zoom, Math.log(h / (dy * TILE)) / Math.log(2));
        return (float) Math.max(MIN_ZOOM, zoom);
    }

    /** Screen pixel {x, y} of a point, with the camera on center at zoom in a width x height view. */
    public static int[] toScreen(double lat, double lon, double centerLat, double centerLon, float zoom, int width, int height) {
        double s = scale(zoom);
        return new int[]{(int) Math.round((worldX(lon) - worldX(centerLon)) * s + width / 2.0),
                (int) Math.round((worldY(lat) - worldY(centerLat)) * s + height / 2.0)};
    }

    /** The point {lat, lon} under a screen pixel; the inverse of toScreen. */
    public static double[] fromScreen(int x, int y, double centerLat, double centerLon, float zoom, int width, int height) {
        double s = scale(zoom);
        double wx = worldX(centerLon) + (x - width / 2.0) / s;
        double wy = worldY(centerLat) + (y - height / 2.0) / s;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new double[]{lat, wx * 360 - 180};
    }
}
