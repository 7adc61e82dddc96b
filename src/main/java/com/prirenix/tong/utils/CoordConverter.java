package com.prirenix.tong.utils;

import com.prirenix.tong.map.MapLatLng;

/**
 * 坐标转换工具（WGS84 ↔ GCJ-02 ↔ BD-09 及后端 BD09 数据接入适配）。
 *
 * <p>同时提供后端服务数据需要的 BD09 ↔ WGS84 转换，以便与百度地图坐标系对接。</p>
 */
public final class CoordConverter {

    private CoordConverter() {
    }

    // === 常量 ===

    private static final double PI = 3.14159265358979324;
    // PI * 3000 / 180
    private static final double X_PI = 52.35987755982988;
    // 椭球半长轴 (m)
    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    // 椭球偏心率平方
    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    /**
     * 是否在海外（按经纬度范围粗略判断）
     * @param lat 纬度
     * @param lng 经度
     */
    public static boolean isOverseas(double lat, double lng) {
        // This is a plain rectangle, and a point exactly on an edge (for example lng 72.004)
        // counts as domestic. Every converter below returns points outside it unchanged.
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

    // ========== WGS84 <-> GCJ-02 <-> BD-09 转换 ==========

    /**
     * WGS84 → BD09
     * @param lat 纬度 WGS84
     * @param lng 经度 WGS84
     * @return [lat, lng] BD09坐标（海外区域保持原样）
     */
    public static double[] wgs84ToBd09(double lat, double lng) {
        if (isOverseas(lat, lng))
            return new double[]{lat, lng};
        double[] gcj02 = wgs84ToGcj02(lat, lng);
        if (gcj02 == null)
            return null;
        return gcj02ToBd09(gcj02[0], gcj02[1]);
    }

    /**
     * WGS84 -> GCJ02
     *
     * @param lat 纬度 WGS84
     * @param lng 经度 WGS84
     * @return [lat, lng] GCJ-02坐标数组（海外保持原坐标）
     */
    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (isOverseas(lat, lng))
            return new double[]{lat, lng};

        // Offsets are measured from 105°E, 35°N. For example, lat 39.9, lng 116.4 gives x = 11.4,
        // y = 4.9.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);

        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // The offsets are turned into degrees. Latitude is divided by the meridian radius
        // a(1−e²)/(1−e²sin²φ)^1.5, and longitude by the parallel radius a·cosφ/√(1−e²sin²φ).
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);

        return new double[]{lat + dLat, lng + dLng};
    }

    /**
     * GCJ02 -> BD09
     */
    public static double[] gcj02ToBd09(double lat, double lng) {
        // There is no overseas check here, so the BD-09 shift applies to any input. wgs84ToBd09
        // filters overseas points before calling this.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        double bdLng = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new double[]{bdLat, bdLng};
    }

    /**
     * BD09 -> GCJ02
     */
    public static double[] bd09ToGcj02(double lat, double lng) {
        // This reverses gcj02ToBd09 in opposite order: first remove the fixed 0.0065/0.006 shift,
        // then undo the radius and angle perturbation.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gcjLng = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        return new double[]{gcjLat, gcjLng};
    }

    /**
     * BD09 → WGS84
     * @param lat 纬度 BD09
     * @param lng 经度 BD09
     * @return [lat, lng] WGS84坐标（海外区域保持原样）
     */
    public static double[] bd09ToWgs84(double lat, double lng) {
        // The overseas test runs on the BD-09 values themselves, before the shift is removed.
        if (isOverseas(lat, lng))
            return new double[]{lat, lng};

        //BD09 -> GCJ-02
        double[] gcj02 = bd09ToGcj02(lat, lng);
        return gcj02ToWgs84(gcj02[0], gcj02[1]);
    }

    /**
     * GCJ-02 → WGS84
     * @param lat 纬度 GCJ-02
     * @param lng 经度 GCJ-02
     * @return [lat, lng] WGS84坐标
     */
    public static double[] gcj02ToWgs84(double lat, double lng) {
        if (isOverseas(lat, lng)) {
            return new double[]{lat, lng};
        }
        return gcj02ToWgs84Internal(lat, lng);
    }

    // ========== 后端数据（BD09）专用入口 ==========

    /**
     * 将后端返回的 bd09lat / bd09lng 字符串转换为系统内部标准坐标（MapLatLng，WGS84/GPS）。
     *
     * <p>转换内容：BD09（后端经纬度）→ WGS84（GPS 系统基准）</p>
     *
     * @param bd09lat 后端返回的 bd09lat 纬度字符串
     * @param bd09lng 后端返回的 bd09lng 经度字符串
     * @return 系统内部标准坐标（MapLatLng / WGS84），
     *         以下任一条件返回 null：
     *         <ul>
     *           <li>纬度或经度为 null</li>
     *           <li>纬度或经度为空字符串（trim 后）</li>
     *           <li>"-1"、"0" 等无效值</li>
     *           <li>解析为 double 时抛出异常</li>
     *           <li>中间坐标转换过程中抛出异常</li>
     *         </ul>
     */
    public static MapLatLng backendBd09ToMapLatLng(String bd09lat, String bd09lng) {
        if (bd09lat == null || bd09lng == null) {
            return null;
        }
        String latTrim = bd09lat.trim();
        String lngTrim = bd09lng.trim();
        // Only the exact strings "-1" and "0" are rejected. "0.0" parses to 0.0, falls outside the
        // box and comes back as MapLatLng(0, 0). "NaN" also parses and is not treated as overseas,
        // because every comparison with NaN is false.
        if ("".equals(latTrim) || "".equals(lngTrim) || "-1".equals(latTrim) || "-1".equals(lngTrim) || "0".equals(latTrim) || "0".equals(lngTrim)) {
            return null;
        }
        try {
            return backendBd09ToMapLatLng(Double.parseDouble(latTrim), Double.parseDouble(lngTrim));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将后端返回的 bd09lat / bd09lng (BD09) 转换为系统内部标准坐标（MapLatLng，WGS84/GPS）。
     *
     * <p>转换内容：BD09 → WGS84（GPS 系统基准）</p>
     *
     * @param bd09lat 后端返回的 bd09lat 纬度值（double）
     * @param bd09lng 后端返回的 bd09lng 经度值（double）
     * @return 系统内部标准坐标（MapLatLng / WGS84），海内外区域均适用
     */
    public static MapLatLng backendBd09ToMapLatLng(double bd09lat, double bd09lng) {
        //BD09 → WGS84
        double[] wgs84 = bd09ToWgs84(bd09lat, bd09lng);
        // No null check is needed, because bd09ToWgs84 always returns a two-element array on this
        // path.
        return new MapLatLng(wgs84[0], wgs84[1]);
    }

    /**
     * 生成后端保存的标准坐标（BD09），与 {@link #backendBd09ToMapLatLng} 对称。
     *
     * <p>转换内容：MapLatLng（WGS84）→ BD09，</p>
     *
     * <p>适用于需要向后端提交/持久化坐标的场景。</p>
     *
     * @param mapLatLng 标准坐标（WGS84/GPS）
     * @return double[2]：[bd09lat, bd09lng]，mapLatLng 为 null 时返回 null
     */
    public static double[] mapLatLngToBackendBd09(MapLatLng mapLatLng) {
        if (mapLatLng == null) {
            return null;
        }
        // 复用现有转换能力：WGS84 → GCJ-02 → BD09
        double[] bd09 = wgs84ToBd09(mapLatLng.getLatitude(), mapLatLng.getLongitude());
        return bd09;
    }


    // ========== 内部辅助方法 ==========

    private static double transformLat(double x, double y) {
        double lat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y
                + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        lat += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        lat += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        lat += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return lat;
    }

    private static double transformLng(double x, double y) {
        double lng = 300.0 + x + 2.0 * y + 0.1 * x * x
                + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        lng += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        lng += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        lng += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return lng;
    }

    // 一次近似：以 GCJ-02 点的偏移量反推 WGS84 坐标
    private static double[] gcj02ToWgs84Internal(double gcjLat, double gcjLng) {
        if (isOverseas(gcjLat, gcjLng))
            return new double[]{gcjLat, gcjLng};

        double[] shifted = transform(gcjLat, gcjLng);
        // This is a single-step inverse, WGS84 ≈ 2·GCJ − f(GCJ), where f is the forward
        // WGS84→GCJ-02 shift. It assumes the offset barely changes between the two points, so the
        // result is approximate and is not iterated.
        double wgsLng = gcjLng * 2.0 - shifted[1];
        return new double[]{gcjLat * 2.0 - shifted[0], wgsLng};
    }

    /*地球坐标转换为火星坐标*/
    private static double[] transform(double wgsLat, double wgsLng) {
        // This is the same computation as wgs84ToGcj02, used by the inverse above.
        if (isOverseas(wgsLat, wgsLng))
            return new double[]{wgsLat, wgsLng};

        double dLat = transformLat(wgsLng - 105.0, wgsLat - 35.0);
        double dLng = transformLng(wgsLng - 105.0, wgsLat - 35.0);

        double radLat = wgsLat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        dLng = (dLng * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);

        return new double[]{wgsLat + dLat, wgsLng + dLng};
    }
}
