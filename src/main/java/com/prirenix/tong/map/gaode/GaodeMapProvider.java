/*
 * Draws device positions, tracks, fences, park stops and a current-location arrow on an AMap
 * MapView behind the IMapProvider interface, and falls back to a BaiduMapProvider bridge when the
 * native map cannot be created. Each public call takes the native path when aMap exists, otherwise
 * forwards to bridgeProvider, and otherwise does nothing. Callers pass MapLatLng values that
 * toGaodeLatLng shifts from WGS84 to GCJ02, and the camera-finish callback converts back through
 * BD09 to WGS84. The marker references, the click timer and the per-device previous positions are
 * shared state that the clear paths reset together, keeping only the location arrow. init must run
 * before drawing; settings and listeners given earlier are stored and replayed once a map exists.
 */
package com.prirenix.tong.map.gaode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.prirenix.tong.FragmentMainMenuMap;
import com.prirenix.tong.R;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.map.baidu.BaiduMapProvider;
import com.prirenix.tong.model.DrawPointInfoModel;
import com.prirenix.tong.model.TrackParkInfoModel;
import com.prirenix.tong.utils.CommonUtil;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.DeviceStateResolver;
import com.prirenix.tong.utils.MapViewType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GaodeMapProvider implements IMapProvider {
    private static final String TAG = "GaodeMapProvider";
    /**
     * Non-null only after init created the native MapView; every native branch tests this field,
     * and onDestroy nulls it.
     */
    private AMap aMap;
    private MapView gaodeMapView;
    /**
     * appContext holds the application context, or the given context when getApplicationContext
     * returns null; icon and text helpers return defaults while it is null. uiContext keeps the
     * context passed to init and is preferred when decoding resources.
     */
    private Context appContext;
    private Context uiContext;
    /**
     * Set only when init falls back; it then receives each call that the native branch does not
     * handle.
     */
    private IMapProvider bridgeProvider;
    /**
     * Compared against MapViewType ordinals to choose the start-icon size and the fit padding;
     * kept so init can pass it to the bridge.
     */
    private int mapViewType;
    /**
     * Listeners are stored so that bindMapListeners, which needs aMap, and a bridge created later
     * can both receive them.
     */
    private IMapProvider.OnMapTapListener tapListener;
    private IMapProvider.OnMapCenterChangedListener centerChangedListener;
    /**
     * Null means never set; otherwise the last requested value, reapplied by
     * applyPendingMapUiSettings or handed to the bridge in init.
     */
    private Boolean pendingSatelliteEnabled;
    private Boolean pendingScrollGesturesEnabled;
    /** 避免 Marker 连点触发底栏与 infoWindow 抖动 */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time in ms of the last accepted marker click; the clear paths reset it to 0, so the first
     * click after a redraw always passes the debounce.
     */
    private long lastClickTime = 0;
    /**
     * Each of these holds the single overlay of its kind so a redraw can remove the previous one;
     * aMap.clear() removes the overlays themselves, so the clear paths only null these references.
     */
    private Marker mainPointMarker;
    private Marker movingPointMarker;
    private Marker fenceCenterMarker;
    private Marker deviceBubbleMarker;
    private Circle fenceCircle;
    /** 设备图标：保存上一位置用于计算方向 */
    private final HashMap<String, LatLng> devicePrevPositions = new HashMap<>();
    /**
     * Model shown in the device bubble; the info-window adapter reads it when the bubble marker
     * asks for its window.
     */
    private DrawPointInfoModel currentBubbleInfo;
    /**
     * Current-location arrow; the clear paths keep it by reading its position and angle, clearing
     * the map and adding a fresh arrow.
     */
    private Marker currentLocationMarker;
    /**
     * Last position of the moving marker, used to turn it toward the next update; null means the
     * next update sets no angle.
     */
    private LatLng movingPointPrev;

    /**
     * Width in dp of the m_map_end icon wherever scaledMMapEndIcon is used, independent of the
     * polyline marker scale.
     */
    private static final int M_MAP_END_UNIFIED_WIDTH_DP = 25;
    /**
     * Park markers drawn by drawParkMarkers, tracked so they can be removed or have their info
     * windows hidden without clearing the whole map.
     */
    private final List<Marker> parkMarkers = new ArrayList<>();

    @Override
    public MapProviderType getProviderType() {
        return MapProviderType.GAODE;
    }

    @Override
    public void init(View mapView, Context context) {
        // Uses the given context, else the view's own; with neither, the context fields keep their
        // values and both map paths below are skipped unless the view is a Baidu MapView.
        android.content.Context ctx = context;
        if (ctx == null && mapView != null) {
            ctx = mapView.getContext();
        }
        if (ctx != null) {
            android.content.Context app = ctx.getApplicationContext();
            appContext = (app != null) ? app : ctx;
            uiContext = ctx;
        }

        if (mapView instanceof ViewGroup && ctx != null) {
            try {
                ViewGroup parent = (ViewGroup) mapView;
                // Replaces whatever the container held with a fresh AMap view filling it;
                // onCreate(null) runs the view's creation step without saved state.
                parent.removeAllViews();
                gaodeMapView = new MapView(ctx);
                gaodeMapView.onCreate(null);
                parent.addView(gaodeMapView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                aMap = gaodeMapView.getMap();
                // Listeners and stored UI settings are applied here because both need aMap, which
                // did not exist when the setters were called earlier.
                bindMapListeners();
                applyPendingMapUiSettings();
                Log.i(TAG, "Gaode native map initialized.");
                return;
            } catch (Throwable t) {
                aMap = null;
                gaodeMapView = null;
                Log.w(TAG, "Gaode native init failed, fallback to Baidu bridge.", t);
            }
        }

        // The bridge is built for a Baidu MapView, or for any container with a context once native
        // creation failed; state gathered before init is replayed so it starts with the same type,
        // listeners and settings.
        if (mapView instanceof com.baidu.mapapi.map.MapView || (mapView instanceof ViewGroup && ctx != null)) {
            bridgeProvider = new BaiduMapProvider();
            bridgeProvider.init(mapView, ctx);
            bridgeProvider.setMapViewType(mapViewType);
            bridgeProvider.setOnMapTapListener(tapListener);
            bridgeProvider.setOnMapCenterChangedListener(centerChangedListener);
            if (pendingSatelliteEnabled != null) {
                bridgeProvider.setSatelliteEnabled(pendingSatelliteEnabled);
            }
            if (pendingScrollGesturesEnabled != null) {
                bridgeProvider.setScrollGesturesEnabled(pendingScrollGesturesEnabled);
            }
            Log.w(TAG, "Using Baidu bridge fallback.");
            return;
        }
        // Reached when the view is neither a container with a context nor a Baidu MapView; neither
        // aMap nor bridgeProvider is set here, so later calls do nothing and getCurrentZoom
        // returns NaN.
        Log.i(TAG, "Gaode provider initialized. View adaptation should be wired with AMap MapView.");
    }

    @Override
    public void setMapViewType(int type) {
        // Stored even with the native map because drawPolyline and fitToPoints read it; forwarded
        // when a bridge exists.
        this.mapViewType = type;
        if (bridgeProvider != null) {
            bridgeProvider.setMapViewType(type);
        }
    }

    @Override
    public void prepareDeviceMapState() {
        // Resets the debounce so the first marker tap after preparing is handled; with the native
        // map, clear() also removes every overlay except the location arrow.
        lastClickTime = 0L;
        if (aMap != null) {
            clear();
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.prepareDeviceMapState();
        }
    }

    @Override
    public void onResume() {
        // Whichever of the native view and the bridge exists receives the lifecycle call; the
        // other check finds null and does nothing.
        if (gaodeMapView != null) {
            gaodeMapView.onResume();
        }
        if (bridgeProvider != null) {
            bridgeProvider.onResume();
        }
    }

    @Override
    public void onPause() {
        if (gaodeMapView != null) {
            gaodeMapView.onPause();
        }
        if (bridgeProvider != null) {
            bridgeProvider.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Park markers must be removed while their map still exists, so this runs before the map
        // view is destroyed and aMap is nulled.
        clearParkMarkers();
        // After the view is destroyed and aMap nulled below, every native branch is skipped; a
        // bridge, if any, is destroyed and dropped as well.
        if (gaodeMapView != null) {
            gaodeMapView.onDestroy();
            gaodeMapView = null;
        }
        lastClickTime = 0L;
        aMap = null;
        mainPointMarker = null;
        movingPointMarker = null;
        fenceCenterMarker = null;
        deviceBubbleMarker = null;
        currentLocationMarker = null;
        fenceCircle = null;
        // Dropping the pending values means a provider initialised again starts with the map's
        // defaults rather than the last requested settings.
        pendingSatelliteEnabled = null;
        pendingScrollGesturesEnabled = null;
        if (bridgeProvider != null) {
            bridgeProvider.onDestroy();
            bridgeProvider = null;
        }
    }

    @Override
    public void setCenter(MapLatLng point, float zoomLevel) {
        if (aMap != null && point != null) {
            LatLng target = toGaodeLatLng(point);
            // A zoom of 0 or less keeps the current camera zoom, or 17 when the camera has no
            // position; the move is immediate, unlike the animation in drawPoint.
            float zoom = zoomLevel > 0 ? zoomLevel :
                    (aMap.getCameraPosition() != null ? aMap.getCameraPosition().zoom : 17f);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setCenter(point, zoomLevel);
        }
    }

    @Override
    public void drawPoint(MapLatLng point, android.content.Context context, float zoom) {
        if (aMap != null && point != null) {
            // 清理已有的主端点标记，防止 marker 堆积
            if (mainPointMarker != null) {
                mainPointMarker.remove();
            }
            LatLng latLng = toGaodeLatLng(point);
            // Only one main point marker exists; its icon is the unified end icon at 25 dp wide,
            // centred on the point.
            mainPointMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(scaledMMapEndIcon()));
            // A non-positive zoom keeps the camera's zoom, or 18 without a camera position; the
            // camera then animates to the point.
            float targetZoom = zoom > 0 ? zoom :
                    (aMap.getCameraPosition() != null ? aMap.getCameraPosition().zoom : 18f);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, targetZoom));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawPoint(point, context, zoom);
        }
    }

    @Override
    public void drawPolyline(List<MapLatLng> points) {
        // Default marker scale for callers that give none; scaledIconFromResRaw shows how a scale
        // becomes pixels.
        drawPolyline(points, 0.3f);
    }

    @Override
    public void drawPolyline(List<MapLatLng> points, float markerScale) {
        // A null or empty list fails this test and reaches the bridge branch, which is unset while
        // the native map is in use, so nothing is drawn.
        if (aMap != null && points != null && !points.isEmpty()) {
            List<LatLng> latLngs = new ArrayList<>();
            // Null points are dropped, so the first and last non-null points become the start and
            // end markers; a list of only nulls draws nothing and still does not fall back.
            for (MapLatLng p : points) {
                if (p != null) {
                    latLngs.add(toGaodeLatLng(p));
                }
            }
            if (!latLngs.isEmpty()) {
                // The line and both end markers are not kept in fields, so only the paths that
                // call aMap.clear() remove them.
                aMap.addPolyline(new PolylineOptions()
                        .addAll(latLngs)
                        .width(5f)
                        .color(Color.parseColor("#3375E5")));
                // Scales below 0.05 are raised to 0.05, so a zero or negative scale still yields a
                // visible icon.
                float scale = Math.max(0.05f, markerScale);
                // 详情/行程页的起点图标略小，终点图标仍用原比例
                float startScale = scale;
                if (mapViewType == MapViewType.MAP_DETAIL_TYPE.ordinal()
                        || mapViewType == MapViewType.MAP_TRIP_TYPE.ordinal()) {
                    // Example: the default 0.3 gives a start scale of 0.3 × 0.82 = 0.246 on detail
                    // and trip maps, while the end icon keeps 0.3 unless it is m_map_end, which
                    // always uses its fixed width.
                    startScale = Math.max(0.05f, scale * 0.82f);
                }
                // The global style flag picks the icon set and anchor: the m_map pair is centred
                // on its point, the other pair stands with its bottom edge on the point.
                boolean eleCarStyle = ShareData.showModeEleCar;
                int startIcon = eleCarStyle ? R.mipmap.m_map_start : R.mipmap.icon_start;
                int endIcon = eleCarStyle ? R.mipmap.m_map_end : R.mipmap.icon_end;
                float anchorY = eleCarStyle ? 0.5f : 1.0f;
                aMap.addMarker(new MarkerOptions()
                        .position(latLngs.get(0))
                        .anchor(0.5f, anchorY)
                        .icon(scaledIconFromResRaw(startIcon, startScale)));
                aMap.addMarker(new MarkerOptions()
                        .position(latLngs.get(latLngs.size() - 1))
                        .anchor(0.5f, anchorY)
                        .icon(resolveUnifiedEndIcon(endIcon, scale)));
                // Frames the whole given list once the view has a size; fitToPoints skips the same
                // null entries.
                fitToPoints(points);
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawPolyline(points, markerScale);
        }
    }

    @Override
    public void drawCircle(MapLatLng center, int radiusMeters, float zoom) {
        if (aMap != null && center != null) {
            // Only one fence circle is kept; drawing another replaces it.
            if (fenceCircle != null) {
                fenceCircle.remove();
            }
            LatLng latLng = toGaodeLatLng(center);
            fenceCircle = aMap.addCircle(new CircleOptions()
                    .center(latLng)
                    .radius(radiusMeters)
                    .strokeWidth(4f)
                    .strokeColor(Color.argb(200, 51, 153, 255))
                    .fillColor(Color.argb(60, 51, 153, 255)));
            // Target zoom is the given zoom if positive, else the camera's zoom, else 16.
            float currentZoom = zoom > 0 ? zoom :
                    (aMap.getCameraPosition() != null ? aMap.getCameraPosition().zoom : 16f);
            // The camera jumps 85% of the way to the target zoom and animates the rest. Example:
            // from 12 to 16 it jumps to 12 + 4 × 0.85 = 15.4 and animates from 15.4 to 16; with no
            // positive zoom both values equal the current zoom and only the centre moves.
            float startZoom = (aMap.getCameraPosition() != null ? aMap.getCameraPosition().zoom : currentZoom);
            final float verySmoothMid = startZoom + (currentZoom - startZoom) * 0.85f;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, verySmoothMid));
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, currentZoom));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawCircle(center, radiusMeters, zoom);
        }
    }

    @Override
    public void drawFenceCenterMarker(MapLatLng center) {
        if (aMap != null && center != null) {
            // Replaces any previous centre marker; the icon is 30 dp wide and centred on the
            // point.
            if (fenceCenterMarker != null) {
                fenceCenterMarker.remove();
            }
            fenceCenterMarker = aMap.addMarker(new MarkerOptions()
                    .position(toGaodeLatLng(center))
                    .anchor(0.5f, 0.5f)
                    .icon(scaledIconFromRes(R.mipmap.map_defence_icon, 30)));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawFenceCenterMarker(center);
        }
    }

    @Override
    public void drawDevicePoints(List<DrawPointInfoModel> points, android.content.Context context, float zoom) {
        // A null or empty list with the native map wipes every overlay and all per-device state,
        // including the previous positions used for heading, then restores the location arrow;
        // unlike clear(), it also closes info windows first.
        if (aMap != null && (points == null || points.isEmpty())) {
            LatLng locationPos = null;
            float locationRotate = 0f;
            // aMap.clear() would also drop the location arrow, so its position and angle are read
            // first and a fresh arrow is added afterwards.
            if (currentLocationMarker != null) {
                locationPos = currentLocationMarker.getPosition();
                locationRotate = currentLocationMarker.getRotateAngle();
            }
            clearParkMarkers();
            hideInfoWindow();
            aMap.clear();
            mainPointMarker = null;
            movingPointMarker = null;
            movingPointPrev = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            currentBubbleInfo = null;
            devicePrevPositions.clear();
            fenceCircle = null;
            lastClickTime = 0;
            if (locationPos != null) {
                currentLocationMarker = aMap.addMarker(new MarkerOptions()
                        .position(locationPos)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24))
                        .rotateAngle(locationRotate));
            }
            return;
        }
        // For a non-empty list every overlay is replaced, but devicePrevPositions is kept so each
        // device can be turned relative to where the previous call drew it.
        if (aMap != null && points != null) {
            LatLng locationPos = null;
            float locationRotate = 0f;
            if (currentLocationMarker != null) {
                locationPos = currentLocationMarker.getPosition();
                locationRotate = currentLocationMarker.getRotateAngle();
            }
            aMap.clear();
            // The park markers went with aMap.clear() above, so only the list of references is
            // emptied here.
            parkMarkers.clear();
            mainPointMarker = null;
            movingPointMarker = null;
            movingPointPrev = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            currentBubbleInfo = null;
            fenceCircle = null;
            if (locationPos != null) {
                currentLocationMarker = aMap.addMarker(new MarkerOptions()
                        .position(locationPos)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24))
                        .rotateAngle(locationRotate));
            }

            LatLng lastLatLng = null;
            for (DrawPointInfoModel point : points) {
                // Entries lacking coordinates, or whose trimmed text is empty, "-1" or "0" for
                // either value, are skipped and leave no marker and no stored position.
                if (point == null || point.lat == null || point.lon == null) continue;
                String latRaw = point.lat.trim();
                String lonRaw = point.lon.trim();
                if ("".equals(latRaw) || "".equals(lonRaw)
                        || "-1".equals(latRaw) || "-1".equals(lonRaw)
                        || "0".equals(latRaw) || "0".equals(lonRaw)) {
                    continue;
                }
                // Backend coordinates are BD09 text; a null result from the converter skips the
                // entry, otherwise toGaodeLatLng shifts the MapLatLng to GCJ02.
                MapLatLng mapLatLng = CoordConverter.backendBd09ToMapLatLng(latRaw, lonRaw);
                if (mapLatLng == null) continue;
                LatLng latLng = toGaodeLatLng(mapLatLng);
                // Remembers the last drawn point so the camera can go to it below.
                lastLatLng = latLng;
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.5f)
                        .icon(resolveDeviceIcon(point)));
                if (marker != null) {
                    // The attached model lets the marker click handler recognise a device marker
                    // and open its details.
                    marker.setObject(point);
                    // 车头朝向：用同一 eid 的上一帧坐标计算连线方向
                    boolean shouldRotate = !DeviceStateResolver.isNonRotatableType(point.type);
                    LatLng prev = point.eid != null ? devicePrevPositions.get(point.eid) : null;
                    // Heading is set only for rotatable types with a stored, different previous
                    // position for the same eid; a first sighting or an unchanged position leaves
                    // the new marker at its default angle.
                    if (shouldRotate && prev != null
                            && (prev.latitude != latLng.latitude || prev.longitude != latLng.longitude)) {
                        double angle = CommonUtil.getAngle(prev.latitude, prev.longitude, latLng.latitude, latLng.longitude);
                        marker.setRotateAngle((float) angle);
                    }
                    if (point.eid != null) {
                        // Stored after use, so if one list holds the same eid twice, the second
                        // entry is turned toward it from the first.
                        devicePrevPositions.put(point.eid, latLng);
                    }
                }
            }
            // The camera moves to the last valid point only for a positive zoom; otherwise it
            // stays where it is.
            if (lastLatLng != null && zoom > 0) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, zoom));
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawDevicePoints(points, context, zoom);
        }
    }

    @Override
    public void showDeviceBubble(DrawPointInfoModel point, android.content.Context context) {
        // A null model closes any open window and also forwards null to the bridge.
        if (point == null) {
            hideInfoWindow();
            if (bridgeProvider != null) {
                bridgeProvider.showDeviceBubble(null, context);
            }
            return;
        }
        if (aMap != null) {
            // 后端坐标为 BD09，先解析为 MapLatLng 再转 gcj02
            MapLatLng mapLatLng = CoordConverter.backendBd09ToMapLatLng(point.lat, point.lon);
            // Unparseable coordinates close the bubble instead of leaving it at its old place.
            if (mapLatLng == null) {
                hideInfoWindow();
                return;
            }
            LatLng position = toGaodeLatLng(mapLatLng);

            // Must be set before showInfoWindow, because the info-window adapter reads it to build
            // the bubble view.
            currentBubbleInfo = point;
            // 用透明的 1x1 点承载 infoWindow，内容由 InfoWindowAdapter 构建
            if (deviceBubbleMarker == null) {
                Bitmap empty = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                BitmapDescriptor hidden = BitmapDescriptorFactory.fromBitmap(empty);
                deviceBubbleMarker = aMap.addMarker(new MarkerOptions()
                        .position(position)
                        .anchor(0.5f, 0.5f)
                        .icon(hidden));
            } else {
                deviceBubbleMarker.setPosition(position);
            }
            // 用一个空格作 title 占位，触发弹窗显示
            deviceBubbleMarker.setTitle(" ");
            deviceBubbleMarker.showInfoWindow();
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.showDeviceBubble(point, context);
        }
    }

    @Override
    public void hideDeviceBubble() {
        // The bubble marker is removed, not just hidden, and showDeviceBubble recreates it; when
        // one existed the bridge is not called.
        if (deviceBubbleMarker != null) {
            deviceBubbleMarker.hideInfoWindow();
            deviceBubbleMarker.remove();
            deviceBubbleMarker = null;
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.hideDeviceBubble();
        }
    }

    @Override
    public void drawMovingPoint(MapLatLng point) {
        if (aMap != null && point != null) {
            LatLng latLng = toGaodeLatLng(point);
            // The first update creates a flat marker and forgets any old position, so it gets no
            // angle until the position changes.
            if (movingPointMarker == null) {
                movingPointPrev = null;
                movingPointMarker = aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.5f)
                        .setFlat(true)
                        .icon(scaledIconFromRes(R.mipmap.map_mark_jiaoche_green, 40)));
            } else {
                movingPointMarker.setPosition(latLng);
            }
            // 位置有变化时按上一点计算方向
            if (movingPointPrev != null && (movingPointPrev.latitude != latLng.latitude || movingPointPrev.longitude != latLng.longitude)) {
                double angle = CommonUtil.getAngle(movingPointPrev.latitude, movingPointPrev.longitude,
                        latLng.latitude, latLng.longitude);
                movingPointMarker.setRotateAngle((float) angle);
            }
            movingPointPrev = latLng;
            // 每次更新都让相机跟随，仅平移不改缩放
            aMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawMovingPoint(point);
        }
    }

    @Override
    public void clearMovingPoint() {
        // Resetting movingPointPrev means the next moving marker starts unrotated.
        if (movingPointMarker != null) {
            movingPointMarker.remove();
            movingPointMarker = null;
            movingPointPrev = null;
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.clearMovingPoint();
        }
    }

    @Override
    public void drawParkMarkers(List<TrackParkInfoModel> parkInfoList, android.content.Context context) {
        // A null or empty list removes park markers and closes windows on the native map, or is
        // passed to the bridge when there is no native map.
        if (parkInfoList == null || parkInfoList.isEmpty()) {
            if (aMap != null) {
                clearParkMarkers();
                hideInfoWindow();
                lastClickTime = 0L;
            } else if (bridgeProvider != null) {
                bridgeProvider.drawParkMarkers(parkInfoList, context);
            }
            return;
        }
        if (aMap != null && parkInfoList != null) {
            // Old park markers are removed and the debounce reset before the new set is added, so
            // a click right after a redraw is handled.
            clearParkMarkers();
            hideInfoWindow();
            lastClickTime = 0L;
            for (TrackParkInfoModel p : parkInfoList) {
                if (p == null || p.location == null) continue;
                // Park locations are already MapLatLng values and are only shifted to GCJ02; the
                // 32 dp icon stands with its bottom centre on the point.
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .position(toGaodeLatLng(p.location))
                        .anchor(0.5f, 1.0f)
                        .icon(scaledIconFromRes(R.mipmap.track_park_icon, 32)));
                if (marker != null) {
                    // The model lets the click handler fill the title and snippet shown in this
                    // marker's default info window.
                    marker.setObject(p);
                    parkMarkers.add(marker);
                }
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawParkMarkers(parkInfoList, context);
        }
    }

    @Override
    public void fitToPoints(List<MapLatLng> points) {
        // Null points are skipped; with no non-null point the camera is left as it is.
        if (aMap != null && points != null && !points.isEmpty()) {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            int count = 0;
            for (MapLatLng p : points) {
                if (p == null) continue;
                boundsBuilder.include(toGaodeLatLng(p));
                count++;
            }
            if (count > 0) {
                final LatLngBounds bounds = boundsBuilder.build();
                // The runnable checks aMap again because it may run after a later layout event, by
                // which time onDestroy can have nulled the map.
                Runnable animate = () -> {
                    if (aMap == null) return;
                    try {
                        // 设备详情用较紧的 padding，其余用略大内边距。
                        // animateCamera 需在 View 已 layout（有宽高）后调用。
                        int padding = (mapViewType == MapViewType.MAP_DETAIL_TYPE.ordinal()) ? 42 : 60;
                        // Padding is 42 on the detail map and 60 elsewhere, in pixels around the
                        // bounds.
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                    } catch (Exception e) {
                        Log.w(TAG, "fitToPoints animateCamera failed, view not yet laid out", e);
                    }
                };
                // With a sized view the camera animates now; otherwise a one-shot layout listener
                // waits for the first layout with positive width and height, removes itself and
                // then animates.
                if (gaodeMapView != null) {
                    if (gaodeMapView.getWidth() > 0 && gaodeMapView.getHeight() > 0) {
                        animate.run();
                    } else {
                        gaodeMapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (right - left > 0 && bottom - top > 0) {
                                    v.removeOnLayoutChangeListener(this);
                                    animate.run();
                                }
                            }
                        });
                    }
                } else {
                    animate.run();
                }
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.fitToPoints(points);
        }
    }

    @Override
    public void hideInfoWindow() {
        // 先收起停留点自带的 InfoWindow
        hideParkInfoWindows();
        // When a device bubble is closed the bridge is not asked; otherwise the bridge, if any,
        // closes its own windows.
        if (deviceBubbleMarker != null) {
            hideDeviceBubble();
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.hideInfoWindow();
        }
    }

    @Override
    public void clear() {
        // Park markers are removed through their own list first so that list ends empty;
        // aMap.clear() removes everything else, and only the location arrow is re-added with its
        // old position and angle.
        if (aMap != null) {
            clearParkMarkers();
            LatLng locationPos = null;
            float locationRotate = 0f;
            if (currentLocationMarker != null) {
                locationPos = currentLocationMarker.getPosition();
                locationRotate = currentLocationMarker.getRotateAngle();
            }
            aMap.clear();
            // The reset timer lets the first tap after clearing through.
            lastClickTime = 0;
            mainPointMarker = null;
            movingPointMarker = null;
            movingPointPrev = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            currentBubbleInfo = null;
            devicePrevPositions.clear();
            fenceCircle = null;
            if (locationPos != null) {
                currentLocationMarker = aMap.addMarker(new MarkerOptions()
                        .position(locationPos)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24))
                        .rotateAngle(locationRotate));
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.clear();
        }
    }

    private void clearParkMarkers() {
        // Each tracked marker is removed from the map and the list emptied, so later calls start
        // with no park markers.
        if (parkMarkers.isEmpty()) return;
        for (Marker marker : parkMarkers) {
            if (marker != null) {
                marker.remove();
            }
        }
        parkMarkers.clear();
    }

    /**
     * 逐个收起停留点 Marker 上的 infoWindow。
     */
    private void hideParkInfoWindows() {
        // Markers stay on the map; only their open windows close.
        if (parkMarkers.isEmpty()) return;
        for (Marker marker : parkMarkers) {
            if (marker != null) {
                marker.hideInfoWindow();
            }
        }
    }

    @Override
    public void setSatelliteEnabled(boolean enabled) {
        // The value is stored first so it survives until init creates a map or bridge; it is
        // applied at once when the native map exists.
        pendingSatelliteEnabled = enabled;
        if (aMap != null) {
            aMap.setMapType(enabled ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setSatelliteEnabled(enabled);
        }
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        // When the native map lacks UI settings the value is only stored, and the bridge, if any,
        // receives it instead.
        pendingScrollGesturesEnabled = enabled;
        if (aMap != null && aMap.getUiSettings() != null) {
            aMap.getUiSettings().setScrollGesturesEnabled(enabled);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setScrollGesturesEnabled(enabled);
        }
    }

    private void applyPendingMapUiSettings() {
        if (aMap == null) return;
        // Runs right after the native map is created; unset values leave the map's defaults, while
        // the zoom buttons are always turned off.
        if (pendingSatelliteEnabled != null) {
            aMap.setMapType(pendingSatelliteEnabled ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
        }
        if (pendingScrollGesturesEnabled != null && aMap.getUiSettings() != null) {
            aMap.getUiSettings().setScrollGesturesEnabled(pendingScrollGesturesEnabled);
        }
        if (aMap.getUiSettings() != null) {
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    public void setOnMapTapListener(IMapProvider.OnMapTapListener listener) {
        // bindMapListeners reinstalls all map listeners; the click lambda reads the tapListener
        // field when a tap happens, so the latest stored listener is what fires.
        this.tapListener = listener;
        bindMapListeners();
        if (bridgeProvider != null) {
            bridgeProvider.setOnMapTapListener(listener);
        }
    }

    @Override
    public void setOnMapCenterChangedListener(IMapProvider.OnMapCenterChangedListener listener) {
        this.centerChangedListener = listener;
        bindMapListeners();
        if (bridgeProvider != null) {
            bridgeProvider.setOnMapCenterChangedListener(listener);
        }
    }

    private void bindMapListeners() {
        // Does nothing before the native map exists; init calls it again right after creation.
        if (aMap == null) return;
        // 设备气泡用自定义 View；其他 Marker 返回 null，使用默认 InfoWindow
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The custom view is built anew each time the bubble's window is requested, from
                // currentBubbleInfo with appContext.
                if (deviceBubbleMarker != null
                        && deviceBubbleMarker.equals(marker)
                        && currentBubbleInfo != null
                        && appContext != null) {
                    return buildDeviceBubbleView(currentBubbleInfo, appContext);
                }
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        aMap.setOnMapClickListener(latLng -> {
            // Tapping empty map closes park windows and the device bubble before the tap listener
            // runs.
            hideInfoWindow();
            notifyMapTap(tapListener);
        });
        aMap.setOnMarkerClickListener(marker -> {
            if (marker == null) {
                return false;
            }
            // 点击防抖
            long now = System.currentTimeMillis();
            // Example: a click at 1,000 ms then one at 1,300 ms gives 300 < 500, so the second is
            // consumed with no action; one at 1,600 ms is accepted and becomes the new reference.
            if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
                return true;
            }
            lastClickTime = now;
            Object tag = marker.getObject();
            // Device markers close windows, zoom to 19 on the marker and open the device details
            // panel; returning true marks the click as handled.
            if (tag instanceof DrawPointInfoModel) {
                DrawPointInfoModel model = (DrawPointInfoModel) tag;
                hideInfoWindow();
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 19f));
                notifyBottomDeviceDetails(model);
                return true;
            }
            // Park markers close any open window first, so one park window is open at a time, then
            // get their title and snippet filled from the model, with resource text as fallback.
            if (tag instanceof TrackParkInfoModel) {
                TrackParkInfoModel model = (TrackParkInfoModel) tag;
                hideInfoWindow();
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 19f));
                String title = safeText(model.device_name);
                marker.setTitle(title.isEmpty() ? getTextById(R.string.map_park_default_title, "停车点") : title);
                String snippet = buildParkSnippet(model);
                marker.setSnippet(snippet.isEmpty() ? getTextById(R.string.map_park_empty_snippet, "暂无停留信息") : snippet);
                marker.showInfoWindow();
                return true;
            }
            // Markers without a known model, such as start, end or location markers, return false
            // so the click is left unhandled here.
            return false;
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Reports the centre only after movement ends, converting GCJ02 back to BD09 and
                // then WGS84, the system that toGaodeLatLng expects.
                if (centerChangedListener != null && cameraPosition != null && cameraPosition.target != null) {
                    double[] bd09 = CoordConverter.gcj02ToBd09(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    double[] wgs = CoordConverter.bd09ToWgs84(bd09[0], bd09[1]);
                    notifyCenterChanged(centerChangedListener, new MapLatLng(wgs[0], wgs[1]));
                }
            }
        });
    }

    /**
     * Exceptions from the listener are logged and swallowed so they do not escape the map's click
     * callback.
     */
    private void notifyMapTap(IMapProvider.OnMapTapListener listener) {
        if (listener == null) return;
        try {
            listener.onMapTap();
        } catch (Exception e) {
            Log.w(TAG, "onMapTap callback failed", e);
        }
    }

    private void notifyCenterChanged(IMapProvider.OnMapCenterChangedListener listener, MapLatLng center) {
        if (listener == null || center == null) return;
        try {
            listener.onCenterChanged(center);
        } catch (Exception e) {
            Log.w(TAG, "onCenterChanged callback failed", e);
        }
    }

    /**
     * Opens the details panel through a static call on the map fragment; failures are only logged.
     */
    private void notifyBottomDeviceDetails(DrawPointInfoModel model) {
        if (model == null) return;
        try {
            FragmentMainMenuMap.show_bottom_device_details(model);
        } catch (Exception e) {
            Log.w(TAG, "show_bottom_device_details callback failed", e);
        }
    }

    private LatLng toGaodeLatLng(MapLatLng point) {
        // Each MapLatLng is treated as WGS84 and shifted to GCJ02, the system AMap overlays are
        // placed in.
        double[] gcj = CoordConverter.wgs84ToGcj02(point.getLatitude(), point.getLongitude());
        return new LatLng(gcj[0], gcj[1]);
    }

    /**
     * Joins the present eid, online and ACC values as labelled lines, adding a newline only after
     * a line already exists; all blank gives an empty string.
     */
    private String buildDeviceSnippet(DrawPointInfoModel model) {
        StringBuilder sb = new StringBuilder();
        String labelEid = getTextById(R.string.map_info_eid_label, "EID: ");
        String labelOnline = getTextById(R.string.map_info_state_label, "状态: ");
        String labelAcc = getTextById(R.string.map_info_acc_label, "ACC: ");
        String eid = safeText(model.eid);
        if (!eid.isEmpty()) {
            sb.append(labelEid).append(eid);
        }
        String online = safeText(model.online);
        if (!online.isEmpty()) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(labelOnline).append(online);
        }
        String acc = safeText(model.acc_state);
        if (!acc.isEmpty()) {
            if (sb.length() > 0) sb.append("\n");
            sb.append(labelAcc).append(acc);
        }
        return sb.toString();
    }

    /**
     * Always yields four labelled lines in start, end, duration, address order, with the no-data
     * text for each blank value.
     */
    private String buildParkSnippet(TrackParkInfoModel model) {
        StringBuilder sb = new StringBuilder();
        String labelStart = getTextById(R.string.map_park_start_label, "开始: ");
        String labelEnd = getTextById(R.string.map_park_end_label, "结束: ");
        String labelDuration = getTextById(R.string.track_park_duration_label, "停留: ");
        String labelAddress = getTextById(R.string.track_park_address_label, "地址: ");
        String noData = getTextById(R.string.no_data, "No data");
        String sTime = safeText(model.s_time);
        sb.append(labelStart).append(sTime.isEmpty() ? noData : sTime);
        String eTime = safeText(model.e_time);
        if (sb.length() > 0) sb.append("\n");
        sb.append(labelEnd).append(eTime.isEmpty() ? noData : eTime);
        String duration = safeText(model.duration);
        if (sb.length() > 0) sb.append("\n");
        sb.append(labelDuration).append(duration.isEmpty() ? noData : duration);
        String address = safeText(model.address);
        if (sb.length() > 0) sb.append("\n");
        sb.append(labelAddress).append(address.isEmpty() ? noData : address);
        return sb.toString();
    }

    /**
     * Null becomes empty and other text is trimmed, so whitespace-only values count as missing.
     */
    private String safeText(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Without an app context a default pin tinted by resolveMarkerHue is returned; the two
     * iconStyle values get the 25 dp end icon; everything else gets a 40 dp state icon for its
     * type.
     */
    private BitmapDescriptor resolveDeviceIcon(DrawPointInfoModel point) {
        if (appContext == null) {
            return BitmapDescriptorFactory.defaultMarker(
                    DeviceStateResolver.resolveMarkerHue(
                            point == null ? null : point.online,
                            point == null ? null : point.acc_state));
        }
        if (point != null && "fence_edit_device".equals(point.iconStyle)) {
            return scaledMMapEndIcon();
        }
        if (point != null && "notice_detail".equals(point.iconStyle)) {
            return scaledMMapEndIcon();
        }
        int stateType = DeviceStateResolver.resolveStateType(
                point == null ? null : point.online,
                point == null ? null : point.acc_state);
        return scaledIconFromRes(resolveDeviceIconResId(stateType, point == null ? null : point.type), 40);
    }

    /**
     * The m_map_end icon always uses its fixed dp width; other end icons follow the polyline
     * scale.
     */
    private BitmapDescriptor resolveUnifiedEndIcon(int endIconResId, float markerScale) {
        if (endIconResId == R.mipmap.m_map_end) {
            return scaledMMapEndIcon();
        }
        return scaledIconFromResRaw(endIconResId, markerScale);
    }

    private BitmapDescriptor scaledMMapEndIcon() {
        return scaledIconFromRes(R.mipmap.m_map_end, M_MAP_END_UNIFIED_WIDTH_DP);
    }

    /**
     * The type picks the animal, person or default icon family; within each, state 1, 2 and 4
     * select the green, red and yellow icons, and any other value the gray one.
     */
    private int resolveDeviceIconResId(int stateType, String deviceType) {
        if (DeviceStateResolver.isAnimalType(deviceType)) {
            if (stateType == 1) {
                return R.mipmap.map_mark_animal_green;
            }
            if (stateType == 2) {
                return R.mipmap.map_mark_animal_red;
            }
            if (stateType == 4) {
                return R.mipmap.map_mark_animal_yellow;
            }
            return R.mipmap.map_mark_animal_gray;
        }
        if (DeviceStateResolver.isPersonType(deviceType)) {
            if (stateType == 1) {
                return R.mipmap.map_mark_person_green;
            }
            if (stateType == 2) {
                return R.mipmap.map_mark_person_red;
            }
            if (stateType == 4) {
                return R.mipmap.map_mark_person_yellow;
            }
            return R.mipmap.map_mark_person_gray;
        }
        if (stateType == 1) {
            return R.mipmap.map_mark_jiaoche_green;
        }
        if (stateType == 2) {
            return R.mipmap.map_mark_jiaoche_red;
        }
        if (stateType == 4) {
            return R.mipmap.map_mark_jiaoche_yellow;
        }
        return R.mipmap.map_mark_jiaoche_grey;
    }

    private BitmapDescriptor scaledIconFromResRaw(int resId, float markerScale) {
        if (appContext == null) return BitmapDescriptorFactory.defaultMarker();
        try {
            Context targetContext = uiContext != null ? uiContext : appContext;
            Resources resources = targetContext.getResources();
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // 保留资源原始尺寸，不做 density 自动缩放
            decodeOptions.inScaled = false;
            Bitmap src = BitmapFactory.decodeResource(resources, resId, decodeOptions);
            // A resource that cannot be decoded falls back to the SDK's default pin.
            if (src == null) {
                return BitmapDescriptorFactory.defaultMarker();
            }
            // 缩放比例是 markerScale 乘以 density/1.5
            float densityFactor = resources.getDisplayMetrics().density / 1.5f;
            // Example: a 100 × 60 px image at scale 0.3 on a density-3.0 screen has factor 2.0, so
            // 100 × 0.3 × 2 = 60 by 36 px; each side is at least 1 px.
            int targetWidth = Math.max(1, (int) (src.getWidth() * markerScale * densityFactor));
            int targetHeight = Math.max(1, (int) (src.getHeight() * markerScale * densityFactor));
            Bitmap scaled = Bitmap.createScaledBitmap(src, targetWidth, targetHeight, true);
            // The source is recycled only when scaling produced a new bitmap, since
            // createScaledBitmap can return the source itself.
            if (scaled != src) {
                src.recycle();
            }
            return BitmapDescriptorFactory.fromBitmap(scaled);
        } catch (Exception e) {
            Log.w(TAG, "scaledIconFromResRaw failed resId=" + resId, e);
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    private BitmapDescriptor scaledIconFromRes(int resId, int widthDp) {
        if (appContext == null) return BitmapDescriptorFactory.defaultMarker();
        try {
            Context targetContext = uiContext != null ? uiContext : appContext;
            Resources resources = targetContext.getResources();
            // Width is fixed in dp and height follows the image's aspect ratio. Example: 40 dp at
            // density 2.75 is 110 px; an 80 × 100 source gives 110 × 100 / 80 = 137.5, truncated
            // to 137 px.
            int targetWidthPx = Math.max(1, (int) (widthDp * resources.getDisplayMetrics().density));
            // Decoded with default options, so the decoded size only sets the aspect ratio, not
            // the final width.
            Bitmap src = BitmapFactory.decodeResource(resources, resId);
            if (src == null) {
                return BitmapDescriptorFactory.defaultMarker();
            }
            int targetHeightPx = Math.max(1, (int) ((float) targetWidthPx * src.getHeight() / src.getWidth()));
            Bitmap scaled = Bitmap.createScaledBitmap(src, targetWidthPx, targetHeightPx, true);
            if (scaled != src) {
                src.recycle();
            }
            return BitmapDescriptorFactory.fromBitmap(scaled);
        } catch (Exception e) {
            Log.w(TAG, "scaledIconFromRes failed resId=" + resId, e);
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    private View buildDeviceBubbleView(DrawPointInfoModel point, android.content.Context context) {
        try {
            View bubbleView = View.inflate(context, R.layout.map_device_name_info, null);
            TextView tvName = bubbleView.findViewById(R.id.tv_map_device_name);
            ImageView ivArrow = bubbleView.findViewById(R.id.iv_bubble_arrow);
            // The label shows the trimmed name, or the raw eid when the name is blank, or nothing
            // when both are missing.
            String name = point.name == null ? "" : point.name.trim();
            if (tvName != null) {
                tvName.setText(name.isEmpty() ? (point.eid == null ? "" : point.eid) : name);
                // 背景框描边按状态色，箭头用同一颜色
                int state = DeviceStateResolver.resolveStateType(point.online, point.acc_state);
                int frameColorRes = DeviceStateResolver.resolveTitleFrameColorResByStateType(state);
                Context titleCtx = appContext != null ? appContext : context;
                // The colour is read from appContext when present, which is also the context
                // getInfoWindow passes in.
                int bgColor = titleCtx.getResources().getColor(frameColorRes);
                float density = context.getResources().getDisplayMetrics().density;
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                // A white rounded box with a 20 dp corner radius and a 1.5 dp border in the state
                // colour replaces the text view's background.
                bg.setCornerRadius(20f * density);
                bg.setColor(Color.WHITE);
                bg.setStroke((int) (1.5f * density), bgColor);
                tvName.setBackground(bg);
                if (ivArrow != null) {
                    ivArrow.setImageBitmap(createArrowBitmap(bgColor, context));
                }
            }
            return bubbleView;
        } catch (Exception e) {
            Log.w(TAG, "buildDeviceBubbleView failed", e);
            return null;
        }
    }
    /**
     * 用代码绘制气泡下方的倒三角：
     *  - 白色填充
     *  - 同 frameColor 描边 1.5dp
     *  - 6dp 宽的白色盖顶线盖住气泡底边
     */
    private static Bitmap createArrowBitmap(int frameColor, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2 the bitmap is 28 × 16 px, with the triangle running from the full
        // top edge down to the bottom centre.
        int w = (int) (14f * density);
        int h = (int) (8f * density);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        Path tri = new Path();
        tri.moveTo(0, 0);
        tri.lineTo(w, 0);
        tri.lineTo(w / 2f, h);
        tri.close();
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(Color.WHITE);
        c.drawPath(tri, fill);
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(frameColor);
        stroke.setStrokeWidth(1.5f * density);
        stroke.setStrokeCap(Paint.Cap.BUTT);
        // Only the two slanted sides are stroked, so the top edge has no border line where it
        // meets the box.
        Path openPath = new Path();
        openPath.moveTo(0, 0);
        openPath.lineTo(w / 2f, h);
        openPath.lineTo(w, 0);
        c.drawPath(openPath, stroke);
        // 白色盖顶线：盖住气泡底边
        Paint coverTop = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverTop.setStyle(Paint.Style.STROKE);
        coverTop.setColor(Color.WHITE);
        coverTop.setStrokeWidth(6f * density);
        // The 6 dp line centred 1 dp below the top covers the top 4 dp of the bitmap, including
        // the upper ends of the slanted strokes.
        c.drawLine(0, 1f * density, w, 1f * density, coverTop);
        return bmp;
    }

    private String getTextById(int resId, String fallback) {
        // Returns the fallback when there is no app context or the lookup throws, such as for a
        // missing resource.
        if (appContext == null) return fallback;
        try {
            return appContext.getString(resId);
        } catch (Exception ignored) {
            return fallback;
        }
    }
    @Override
    public void showCurrentLocationMarker(MapLatLng point) {
        if (aMap != null && point != null) {
            // The bearing becomes the marker's rotation; an existing arrow is moved and turned
            // instead of recreated, so only one exists.
            float bearing = point.getBearing();
            Log.d(TAG, "showCurrentLocationMarker: lat=" + point.getLatitude() + ", lon=" + point.getLongitude() + ", bearing=" + bearing);
            LatLng latLng = toGaodeLatLng(point);
            if (currentLocationMarker == null) {
                currentLocationMarker = aMap.addMarker(new MarkerOptions()
                        .position(latLng)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24))
                        .rotateAngle(bearing));
            } else {
                currentLocationMarker.setPosition(latLng);
                currentLocationMarker.setRotateAngle(bearing);
            }
            Log.d(TAG, "Marker created with rotation: " + bearing);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.showCurrentLocationMarker(point);
        }
    }

    @Override
    public void hideCurrentLocationMarker() {
        // Once removed, the clear paths have no arrow to restore until showCurrentLocationMarker
        // runs again.
        if (currentLocationMarker != null) {
            currentLocationMarker.remove();
            currentLocationMarker = null;
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.hideCurrentLocationMarker();
        }
    }

    @Override
    public void locateToCurrentLocation() {
        // Centres on the arrow at zoom 18 without animation; with no arrow the call goes to the
        // bridge, if any.
        if (aMap != null && currentLocationMarker != null && currentLocationMarker.getPosition() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocationMarker.getPosition(), 18f));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.locateToCurrentLocation();
        }
    }

    @Override
    public float getCurrentZoom() {
        if (aMap != null && aMap.getCameraPosition() != null) {
            return aMap.getCameraPosition().zoom;
        }
        if (bridgeProvider != null) {
            return bridgeProvider.getCurrentZoom();
        }
        // NaN signals that there is neither a native map with a camera position nor a bridge.
        return Float.NaN;
    }
}
