/*
 * Static geometry on coordinates in degrees; getSlope, getInterception and getXMoveDistance
 * together describe stepping along a straight line in latitude/longitude space.
 */
package com.prirenix.tong.utils;

import android.content.res.Resources;

/**
 * 地图相关的计算：方向角、直线方程、距离、缩放级别
 */
public class CommonUtil {
    private static final double EARTH_RADIUS_M = 6378137.0;
    /** 轨迹平移时每一步在纬度方向上的最大步长（度） */
    private static final double MOVE_STEP_DEGREES = 0.00002;

    /**
     * 从点1移到点2时图标的方向角：正北为0，顺时针的度数 [0, 360)，
     * 与 MapLatLng.getBearing() 同一方向，各地图的 Marker 旋转都按它设置。
     */
    public static double getAngle(double lat1, double lon1, double lat2, double lon2) {
        // Initial great-circle bearing. Example: (0,0) to (0,1) gives y > 0 and x = 0, so 90
        // (east); (1,0) to (0,0) gives 180.
        double phi1 = Math.toRadians(lat1), phi2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
        double degrees = Math.toDegrees(Math.atan2(y, x));
        // atan2 yields (-180, 180]; adding 360 and taking the remainder maps -90 to 270.
        return (degrees + 360) % 360;
    }

    /** 两点连线的斜率（纬度差/经度差）；经度相同时为 Double.MAX_VALUE */
    public static double getSlope(double lat1, double lon1, double lat2, double lon2) {
        if (lon2 == lon1) {
            return Double.MAX_VALUE;
        }
        return (lat2 - lat1) / (lon2 - lon1);
    }

    /** 直线 lat = slope * lon + b 经过 (lat, lon) 时的截距 b */
    public static double getInterception(double slope, double lat, double lon) {
        return lat - slope * lon;
    }

    /** 沿直线走一步时纬度的变化量（正数） */
    public static double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return MOVE_STEP_DEGREES;
        }
        // This is the step times |sin| of the line's angle: slope 1 gives 0.00002/√2 ≈ 0.0000141,
        // slope 0 gives 0, a vertical line the full step.
        return Math.abs(MOVE_STEP_DEGREES * slope / Math.sqrt(1 + slope * slope));
    }

    /** 能让半径为 radius 米的圆完整显示在屏幕宽度内的缩放级别 [3, 21] */
    public static float getZoomByRadius(int radius) {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (width <= 0) {
            width = 1080;
        }
        // About 156543 metres per pixel at zoom 0 on a 256-pixel tile.
        double metresPerPixelAtZoom0 = 2 * Math.PI * EARTH_RADIUS_M / 256;
        // Radius below 1 counts as 1. Example: width 1080, radius 500 gives log2(156543 × 1080 /
        // 1000) ≈ 17.4, floored to 17.
        double zoom = Math.log(metresPerPixelAtZoom0 * width / (2.0 * Math.max(radius, 1))) / Math.log(2);
        return (float) Math.max(3, Math.min(21, Math.floor(zoom)));
    }

    /** 两点间的球面距离（米）；注意参数顺序是经度在前 */
    public static double getDistanceMeter(double lon1, double lat1, double lon2, double lat2) {
        double phi1 = Math.toRadians(lat1), phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1, dLambda = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        // Haversine with the equatorial radius; min(1, …) keeps asin in range when rounding pushes
        // the value past 1. One degree of latitude comes out near 111319 m.
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** 未定位的点：经纬度都为0 */
    public static boolean isZeroPoint(double lat, double lon) {
        return Math.abs(lat) < 1e-6 && Math.abs(lon) < 1e-6;
    }

    /** 当前时间（秒） */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }
}
