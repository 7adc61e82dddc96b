/*
 * Pins the numeric rules in CoordConverter and CommonUtil that the map screens use, on a fixed
 * 360x640 dp mdpi screen so that zoom results depend on a known width. Positions are held as
 * {latitude, longitude} arrays, while getDistanceMeter takes longitude first, which the metres
 * helper swaps.
 */
package com.prirenix.tong.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prirenix.tong.map.MapLatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The coordinate, bearing, distance and zoom rules that the map screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MapMathTest {
    private static final double[] BEIJING_WGS84 = {39.9042, 116.4074};

    private static double metres(double[] a, double[] b) {
        return CommonUtil.getDistanceMeter(a[1], a[0], b[1], b[0]);
    }

    @Test
    public void coordinatesRoundTripWithinAMetreInChina() {
        double[] gcj = CoordConverter.wgs84ToGcj02(BEIJING_WGS84[0], BEIJING_WGS84[1]);
        double[] bd = CoordConverter.wgs84ToBd09(BEIJING_WGS84[0], BEIJING_WGS84[1]);
        // Converting to GCJ-02 and then to BD-09 shifts Beijing by over 100 m at each step. Every
        // reverse conversion must land within 1 m, so the inverses are close but need not be
        // exact.
        assertTrue("GCJ-02 is shifted", metres(gcj, BEIJING_WGS84) > 100);
        assertTrue("BD-09 is shifted again", metres(bd, gcj) > 100);
        assertTrue(metres(CoordConverter.gcj02ToWgs84(gcj[0], gcj[1]), BEIJING_WGS84) < 1);
        assertTrue(metres(CoordConverter.bd09ToWgs84(bd[0], bd[1]), BEIJING_WGS84) < 1);
        assertTrue(metres(CoordConverter.bd09ToGcj02(bd[0], bd[1]), gcj) < 1);
        // The backend exchanges BD-09 values as strings. The converted point must lie near the
        // original WGS-84 point, so map points here are WGS-84.
        MapLatLng back = CoordConverter.backendBd09ToMapLatLng(String.valueOf(bd[0]), String.valueOf(bd[1]));
        assertTrue(metres(new double[]{back.getLatitude(), back.getLongitude()}, BEIJING_WGS84) < 1);
        assertTrue(metres(CoordConverter.mapLatLngToBackendBd09(back), bd) < 1);
    }

    @Test
    public void pointsOutsideChinaAndMissingValuesAreLeftAlone() {
        double[] paris = {48.8566, 2.3522};
        // Paris lies outside China, so all three conversions must return it unchanged, with a
        // delta of 0.
        assertArrayEquals(paris, CoordConverter.wgs84ToBd09(paris[0], paris[1]), 0);
        assertArrayEquals(paris, CoordConverter.wgs84ToGcj02(paris[0], paris[1]), 0);
        assertArrayEquals(paris, CoordConverter.bd09ToWgs84(paris[0], paris[1]), 0);
        // A zero latitude or a blank string counts as no position and gives null.
        assertEquals(null, CoordConverter.backendBd09ToMapLatLng("0", "116.4"));
        assertEquals(null, CoordConverter.backendBd09ToMapLatLng(" ", "116.4"));
    }

    @Test
    public void bearingsDistancesAndZooms() {
        // getAngle takes (lat, lng, lat, lng) and returns degrees clockwise from north: moving
        // north gives 0, east 90, south 180 and west 270.
        assertEquals(0, CommonUtil.getAngle(30, 120, 31, 120), 1e-6);
        assertEquals(90, CommonUtil.getAngle(0, 120, 0, 121), 1e-6);
        assertEquals(180, CommonUtil.getAngle(31, 120, 30, 120), 1e-6);
        assertEquals(270, CommonUtil.getAngle(0, 121, 0, 120), 1e-6);
        // One degree of a meridian, longitude first.
        assertEquals(111319.5, CommonUtil.getDistanceMeter(120, 0, 120, 1), 1);
        assertEquals(0, CommonUtil.getDistanceMeter(120, 30, 120, 30), 1e-9);
        // A 360 px wide screen: 156543 m/px at zoom 0, so 1 km of radius fits at 14, 100 m at 18.
        assertEquals(14f, CommonUtil.getZoomByRadius(1000), 0);
        assertEquals(18f, CommonUtil.getZoomByRadius(100), 0);
        // A radius of 0 clamps to the top zoom of 21, and a huge radius clamps to the floor of 3.
        assertEquals(21f, CommonUtil.getZoomByRadius(0), 0);
        assertEquals(3f, CommonUtil.getZoomByRadius(100_000_000), 0);
        // Only a point with both coordinates zero counts as the zero point.
        assertTrue(CommonUtil.isZeroPoint(0, 0));
        assertTrue(!CommonUtil.isZeroPoint(0, 116.4));
    }
}
