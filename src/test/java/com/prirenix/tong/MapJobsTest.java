/*
 * Checks the map tab, track playback and location details by reading what was handed to the map
 * SDK objects: markers, polylines, camera zoom and map type. It finds those objects by walking the
 * view tree under a container id. Expected points are WGS-84 and the AMap objects are compared
 * after converting them to GCJ-02, with a 5 m tolerance. One test saves each of three other
 * providers in turn, relaunches, and counts markers through that SDK's own API. It then checks
 * that the settings screen refuses a new choice. Another test feeds a simulated GPS fix and waits
 * for a marker carrying its bearing.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.utils.CommonUtil;
import com.prirenix.tong.utils.CoordConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** The map tab and the location details, checked on what the map provider was given. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    @Before
    public void setUp() {
        // Called for its effect alone; these tests read the maps, not the server.
        AppDriver.server();
    }

    /** Outside China without Play services the app's map is AMap's. */
    static AMap map(AppDriver app, String container) {
        // Fails with a NullPointerException if the container holds no MapView, since find then
        // returns null.
        return find(app.view(container)).getMap();
    }

    /**
     * Depth-first search that returns the first MapView met in child order, or null if the subtree
     * has none.
     */
    private static MapView find(android.view.View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        // The loop condition stops at once for a view that is not a group, so leaves need no
        // separate case.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            MapView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static List<Marker> markers(AMap map) {
        // getShapes holds every drawn shape; only the markers are kept, in the map's order.
        return map.getShapes().stream().filter(s -> s instanceof Marker).map(s -> (Marker) s).collect(Collectors.toList());
    }

    /** Metres between a marker and where a WGS-84 point lies on AMap (GCJ-02). */
    static double offset(Marker marker, double lat84, double lon84) {
        // The pair comes back as latitude then longitude, so gcj[1] is the longitude passed below.
        double[] gcj = CoordConverter.wgs84ToGcj02(lat84, lon84);
        // getDistanceMeter takes each point as longitude first, then latitude.
        return CommonUtil.getDistanceMeter(marker.getPosition().longitude, marker.getPosition().latitude, gcj[1], gcj[0]);
    }

    @Test
    public void mapTabDrawsTheDevicesAndATapFillsThePanel() {
        AppDriver app = AppDriver.loginAs("rela_car", "13800138000", "demo1234").closeDialog().select("btm_navi_more", 1);
        // The map is looked up again on each poll, because it may not exist yet when waiting
        // starts.
        app.waitFor(() -> markers(map(app, "main_location_mapview")).size() >= 4);
        AMap map = map(app, "main_location_mapview");
        // The bike is the marker within 5 m of its point; orElseThrow fails the test if no marker
        // is that close.
        Marker bike = markers(map).stream().filter(m -> offset(m, 39.9042, 116.4074) < 5).findFirst().orElseThrow();
        assertTrue(markers(map).stream().anyMatch(m -> offset(m, 22.5431, 114.0579) < 5));
        // performMarkerClick runs the click listener as a tap would; the panel then shows the
        // device's eid.
        map.performMarkerClick(bike);
        app.waitFor(() -> app.text("tv_device_eid").equals("860000000000011"));
        assertEquals("E-bike one", app.text("tv_device_name"));
        // Selecting a device zooms the camera to exactly 19.
        assertEquals(19f, map.getCameraPosition().zoom, 0);

        // The same button toggles the map: first tap to satellite, second back to normal.
        app.click("re_layout_satellite");
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        app.click("re_layout_satellite");
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());

        // The three panel buttons open tracking, playback and details; back returns to the tab
        // between them.
        app.click("rela_genzong");
        assertTrue(app.current() instanceof Location_Details_Activity);
        app.back().click("rela_huifang");
        assertTrue(app.current() instanceof TrackActivity);
        app.back().click("rela_xiangqing");
        assertTrue(app.current() instanceof Device_Details_BaseInfo_Activity);
    }

    @Test
    public void trackPlaybackDrawsTheStoredWayAndPicksDevices() {
        AppDriver app = AppDriver.loginAs("rela_car", "13800138000", "demo1234").closeDialog().select("btm_navi_more", 1);
        app.waitFor(() -> markers(map(app, "main_location_mapview")).size() >= 4);
        AMap main = map(app, "main_location_mapview");
        main.performMarkerClick(markers(main).stream().filter(m -> offset(m, 39.9042, 116.4074) < 5).findFirst().orElseThrow());
        app.waitFor(() -> app.text("tv_device_eid").equals("860000000000011")).click("rela_huifang");
        assertTrue(app.current() instanceof TrackActivity);
        // Last week yields the no_track_data toast; today's range, chosen next, has a stored way.
        app.click("tv_set_time").click("radio_btn_lastweek").click("btn_sure");
        app.waitFor(() -> app.current().getString(R.string.no_track_data).equals(app.toast()));
        app.click("tv_set_time").click("radio_btn_today").click("btn_sure");
        AMap map = map(app, "track_mapview");
        // The way is drawn as a polyline once the track has loaded.
        app.waitFor(() -> map.getShapes().stream().anyMatch(s -> s instanceof com.amap.api.maps.model.Polyline));
        com.amap.api.maps.model.Polyline way = (com.amap.api.maps.model.Polyline) map.getShapes().stream()
                .filter(s -> s instanceof com.amap.api.maps.model.Polyline).findFirst().orElseThrow();
        // The way must end at the bike's current point, compared after the GCJ-02 conversion.
        com.amap.api.maps.model.LatLng end = way.getPoints().get(way.getPoints().size() - 1);
        double[] gcj = CoordConverter.wgs84ToGcj02(39.9042, 116.4074);
        assertTrue(CommonUtil.getDistanceMeter(end.longitude, end.latitude, gcj[1], gcj[0]) < 5);
        // Tapping the start address replaces it with a place name that must start with Road near
        // 39.
        app.click("tv_start_address").waitFor(() -> app.text("tv_start_address").startsWith("Road near 39."));
        // Play, then wait until the seek bar has moved; the next tap pauses.
        app.click("ib_start_stop_bar").waitFor(() -> ((android.widget.SeekBar) app.view("track_seek_bar")).getProgress() > 0);
        app.click("ib_start_stop_bar");
        app.click("tv_device_name");
        ExpandableListView picker = (ExpandableListView) app.view("ex_listview_devlist");
        // The picker's first group must hold three devices.
        app.waitFor(() -> picker.getExpandableListAdapter() != null && picker.getExpandableListAdapter().getChildrenCount(0) == 3);
        assertEquals(android.view.View.VISIBLE, app.view("re_layout_select_device").getVisibility());
    }

    @Test
    public void myLocationIsDrawnWithItsBearing() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The show-my-location flag is written before launch, so the main screen reads it at
        // start.
        context.getSharedPreferences("show_my_location", android.content.Context.MODE_PRIVATE).edit().putBoolean("show_my_location", true).commit();
        // Location permissions and an enabled GPS provider are set before launch, so the app can
        // listen for fixes.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        org.robolectric.Shadows.shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        AppDriver app = AppDriver.loginAs("rela_car", "13800138000", "demo1234").closeDialog().select("btm_navi_more", 1);
        app.waitFor(() -> markers(map(app, "main_location_mapview")).size() >= 4);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.95);
        here.setLongitude(116.30);
        here.setBearing(135f);
        here.setTime(System.currentTimeMillis());
        // Delivers the fix to the location listeners of the shadowed manager.
        org.robolectric.Shadows.shadowOf(manager).simulateLocation(here);
        AMap map = map(app, "main_location_mapview");
        // A marker at the fix, rotated by exactly its 135 degree bearing.
        app.waitFor(() -> markers(map).stream().anyMatch(m -> offset(m, 39.95, 116.30) < 5 && m.getRotateAngle() == 135f));
    }

    /** The map view the provider put in the container, of any of the four SDKs. */
    private static android.view.View providerView(android.view.View view, Class<?> type) {
        // The same walk as find, matching any class given.
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.view.View found = providerView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eachSavedProviderDrawsTheMapTabsDevices() {
        // Parallel to names: views[i] is the map view class that the saved names[i] should
        // produce.
        Class<?>[] views = {com.baidu.mapapi.map.MapView.class, com.tencent.tencentmap.mapsdk.maps.TextureMapView.class,
                com.google.android.gms.maps.MapView.class};
        String[] names = {"BAIDU", "TENCENT", "GOOGLE"};
        for (int i = 0; i < names.length; i++) {
            // Saved before the launch below, so that launch starts with this provider.
            com.prirenix.tong.utils.SharedPreferenceUtil.putString(org.robolectric.RuntimeEnvironment.getApplication(), "map_provider", names[i]);
            // a launch after the choice is saved: the first one through the terms and the login
            AppDriver app = i == 0 ? AppDriver.loginAs("rela_car", "13800138000", "demo1234") : new AppDriver().launch();
            // A relaunch may land on the main screen or on login, and both are handled.
            app.waitFor(() -> app.current() instanceof MainActivity || app.current() instanceof LoginActivity);
            if (app.current() instanceof LoginActivity) {
                app.login("13800138000", "demo1234");
            }
            app.closeDialog().select("btm_navi_more", 1);
            Class<?> type = views[i];
            // shapes returns 0 for a null view, so the wait keeps polling until the provider's
            // view is in place and has four markers.
            app.waitFor(() -> shapes(providerView(app.view("main_location_mapview"), type)) >= 4);
        }
        // no provider has an API key here: settings refuse a choice, and the saved one stays
        AppDriver app = new AppDriver().launch();
        app.waitFor(() -> app.current() instanceof MainActivity || app.current() instanceof LoginActivity);
        if (app.current() instanceof LoginActivity) {
            app.login("13800138000", "demo1234");
        }
        // Tab 3 of the second bar, then settings, the provider chooser and confirm.
        app.closeDialog().select("btm_navi_more", 3).click("lin_set_data").click("rela_set_map_provider").click("btn_map_provider_set_sure");
        assertEquals(app.current().getString(R.string.map_provider_not_supported), app.toast());
        // After the refusal the saved provider is still the last one the loop wrote, GOOGLE.
        assertEquals(com.prirenix.tong.map.MapProviderType.GOOGLE, com.prirenix.tong.map.MapProviderFactory.getSavedProvider(app.current()));
    }

    private static int shapes(android.view.View view) {
        // Baidu's markers sit among the map's overlays, not in a shape list.
        if (view instanceof com.baidu.mapapi.map.MapView) {
            return (int) ((com.baidu.mapapi.map.MapView) view).getMap().getOverlays().stream().filter(o -> o instanceof com.baidu.mapapi.map.Marker).count();
        }
        if (view instanceof com.tencent.tencentmap.mapsdk.maps.TextureMapView) {
            return (int) ((com.tencent.tencentmap.mapsdk.maps.TextureMapView) view).getMap().getShapes().stream().filter(o -> o instanceof com.tencent.tencentmap.mapsdk.maps.model.Marker).count();
        }
        if (view instanceof com.google.android.gms.maps.MapView) {
            // The GoogleMap arrives only in a callback; a one-element array lets the lambda store
            // it, and idling the main looper runs the callback before the read.
            com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
            ((com.google.android.gms.maps.MapView) view).getMapAsync(m -> map[0] = m);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return (int) map[0].getShapes().stream().filter(o -> o instanceof com.google.android.gms.maps.model.Marker).count();
        }
        // 0 for null or any other view type, which keeps waitFor polling.
        return 0;
    }

    @Test
    public void locationDetailsShowTheDeviceAndItsPoint() {
        AppDriver app = AppDriver.loginAs("rela_car", "13800138000", "demo1234").closeDialog().select("btm_navi_more", 1);
        app.waitFor(() -> markers(map(app, "main_location_mapview")).size() >= 4);
        AMap map0 = map(app, "main_location_mapview");
        // Selects the marker at the second device's point, whose eid the panel then shows.
        map0.performMarkerClick(markers(map0).stream().filter(m -> offset(m, 31.2304, 121.4737) < 5).findFirst().orElseThrow());
        app.waitFor(() -> app.text("tv_device_eid").equals("860000000000022"));
        app.click("rela_genzong").waitFor(() -> app.text("tv_device_name").equals("Car two"));
        AMap map = map(app, "detail_location_mapview");
        // The details map zooms to 18.
        assertEquals(18f, map.getCameraPosition().zoom, 0);
        assertTrue(markers(map).stream().anyMatch(m -> offset(m, 31.2304, 121.4737) < 5));
        // A tap fills the address with a place name starting Road near 31.2.
        app.click("tv_address").waitFor(() -> app.text("tv_address").startsWith("Road near 31.2"));
    }
}
