/*
 * Adapts the IMapProvider calls onto a Google MapView that it builds inside a caller-supplied
 * container, and falls back to a BaiduMapProvider bridge in the cases init picks. Most drawing and
 * camera calls take one of three routes: they draw at once when the GoogleMap is ready, forward to
 * the bridge, or queue a Runnable that flushPendingActions replays in arrival order once
 * getMapAsync delivers the map. Coordinates arrive as MapLatLng and go through toGoogleLatLng
 * before reaching the map. Camera centers come back through fromGoogleLatLng. Single overlays are
 * held in fields so each call can replace its own. clear and drawDevicePoints wipe the whole map
 * and re-add only the self-location marker. Marker tags carry the device or park model that the
 * marker click handler in bindMapListeners reads.
 */
package com.prirenix.tong.map.google;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Google 地图适配器（标准入口）。
 *
 * 当前策略：
 * 1) 优先按 Google MapView 方式自适配渲染；
 * 2) 若运行环境缺少 Google 地图能力，则自动兜底到百度桥接实现；
 * 3) 坐标链路统一输出 MapLatLng。
 */
public class GoogleMapProvider implements IMapProvider {
    private static final String TAG = "GoogleMapProvider";
    /**
     * Width in dp for every use of the m_map_end icon, whether it marks the main point, a polyline
     * end, or a device with the fence_edit_device or notice_detail icon style.
     */
    private static final int M_MAP_END_UNIFIED_WIDTH_DP = 25;
    /**
     * Milliseconds within which a further marker click is swallowed by the marker click handler in
     * bindMapListeners.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * appContext supplies strings and the bubble view, and the icon helpers treat a null value as
     * "not initialized". uiContext, the context passed to init, is preferred when decoding icon
     * resources.
     */
    private Context appContext;
    private Context uiContext;
    /**
     * Compared against MapViewType ordinals to pick marker scales and fit padding, and handed on
     * to the bridge when one is created.
     */
    private int mapViewType;

    /**
     * Set by the getMapAsync callback and nulled in onDestroy. Each native branch checks it first,
     * and postOrRun queues work while it is null.
     */
    private GoogleMap googleMap;
    private MapView googleMapView;
    /**
     * Each overlay is held so that a call can replace or remove its own overlay without clearing
     * the rest of the map.
     */
    private Marker mainPointMarker;
    private Marker movingPointMarker;
    private Marker fenceCenterMarker;
    private Marker deviceBubbleMarker;
    private Marker currentLocationMarker;
    /**
     * Park markers are kept in a list so clearParkMarkers and hideParkInfoWindows can reach them
     * without touching other overlays.
     */
    private final List<Marker> parkMarkers = new ArrayList<>();
    private Circle fenceCircle;
    private Polyline activePolyline;
    /**
     * Last position given to drawMovingPoint, in map coordinates, from which the heading of the
     * next step is derived.
     */
    private LatLng movingPointPrev;
    /**
     * Last drawn map position of each device, keyed by eid. It survives the map wipe in
     * drawDevicePoints, so successive calls can turn a device's icon along its movement. clear and
     * an empty device list empty it.
     */
    private final HashMap<String, LatLng> devicePrevPositions = new HashMap<>();
    /**
     * Device whose name the custom info window renders. showDeviceBubble sets it before the window
     * opens.
     */
    private DrawPointInfoModel currentBubbleInfo;
    /**
     * Time of the last accepted marker click. Resetting it to 0 lets the next click through at
     * once.
     */
    private long lastClickTime = 0L;
    /**
     * Null until the setter is first called. The value is kept so applyPendingMapUiSettings or the
     * bridge created in init can apply it later.
     */
    private Boolean pendingSatelliteEnabled;
    private Boolean pendingScrollGesturesEnabled;
    /**
     * Calls made before the map is ready, kept in arrival order. They are discarded by
     * prepareDeviceMapState, clear and onDestroy while no map or bridge exists.
     */
    private final List<Runnable> pendingActions = Collections.synchronizedList(new ArrayList<Runnable>());

    /**
     * Non-null only after init chose the Baidu implementation. From then on, calls that the native
     * map cannot serve go to it.
     */
    private IMapProvider bridgeProvider;

    /**
     * Stored here as well as bound, so they survive until the map is ready and can be handed to a
     * bridge created later.
     */
    private OnMapTapListener tapListener;
    private OnMapCenterChangedListener centerChangedListener;

    @Override
    public MapProviderType getProviderType() {
        return MapProviderType.GOOGLE;
    }

    /**
     * Resolves the contexts, then tries to build a Google MapView inside the given container. On
     * success it returns before the bridge code, and drawing becomes possible only when
     * getMapAsync calls back. If the native attempt throws, or is skipped for a Baidu MapView, a
     * BaiduMapProvider receives the view, the view type, the listeners and any UI setting already
     * requested.
     */
    @Override
    public void init(View mapViewOrNull, Context context) {
        // A null context is taken from the view, so init(view, null) still works when a view is
        // given.
        if (context == null && mapViewOrNull != null) {
            context = mapViewOrNull.getContext();
        }

        if (context != null) {
            Context app = context.getApplicationContext();
            // Keeps the given context when getApplicationContext returns null.
            appContext = app != null ? app : context;
            uiContext = context;
        }

        if (mapViewOrNull instanceof ViewGroup && context != null) {
            try {
                ViewGroup container = (ViewGroup) mapViewOrNull;
                // Earlier children, including a MapView from an earlier init, are removed so the
                // container holds exactly one map.
                container.removeAllViews();

                googleMapView = new MapView(context);
                // MapView needs its onCreate lifecycle call before use. An empty Bundle is passed
                // because no saved state is restored here.
                googleMapView.onCreate(new Bundle());
                container.addView(googleMapView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                // While a finger is down or moving, the parent is told not to intercept, so a
                // scrolling container does not take over map pans. Returning false still leaves
                // the event to the MapView itself.
                googleMapView.setOnTouchListener((view, event) -> {
                    ViewParent parent = view.getParent();
                    if (parent == null || event == null) {
                        return false;
                    }

                    int action = event.getActionMasked();
                    if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    return false;
                });

                // googleMap must be assigned before the queue is flushed. The queued Runnables
                // call the public methods again, and those would re-queue themselves if googleMap
                // were still null.
                googleMapView.getMapAsync(readyMap -> {
                    googleMap = readyMap;
                    bindMapListeners();
                    applyPendingMapUiSettings();
                    flushPendingActions();
                });

                Log.i(TAG, "Google native map init started.");
                return;
            } catch (Throwable t) {
                // Falls through to the bridge branch, which the container still satisfies as a
                // ViewGroup with a context.
                Log.w(TAG, "Google native init failed, fallback to Baidu bridge.", t);
            }
        }

        // A Baidu MapView gets the bridge directly. A plain ViewGroup with a context reaches this
        // point only after the native attempt failed.
        if (mapViewOrNull instanceof com.baidu.mapapi.map.MapView
                || (mapViewOrNull instanceof ViewGroup && context != null)) {
            bridgeProvider = new BaiduMapProvider();
            bridgeProvider.init(mapViewOrNull, context);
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

        // Reached only without a usable view or context. With neither map nor bridge, drawing
        // calls accumulate in pendingActions.
        Log.i(TAG, "Google provider initialized. View adaptation should be wired with Google MapView.");
    }

    @Override
    public void setMapViewType(int mapViewType) {
        this.mapViewType = mapViewType;
        if (bridgeProvider != null) {
            bridgeProvider.setMapViewType(mapViewType);
        }
    }

    @Override
    public void prepareDeviceMapState() {
        lastClickTime = 0L;

        if (googleMap != null) {
            clear();
            return;
        }

        pendingActions.clear();
        if (bridgeProvider != null) {
            bridgeProvider.prepareDeviceMapState();
        }
    }

    @Override
    public void onResume() {
        if (googleMapView != null) {
            googleMapView.onResume();
        }
        if (bridgeProvider != null) {
            bridgeProvider.onResume();
        }
    }

    @Override
    public void onPause() {
        if (googleMapView != null) {
            googleMapView.onPause();
        }
        if (bridgeProvider != null) {
            bridgeProvider.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (googleMapView != null) {
            googleMapView.onDestroy();
            googleMapView = null;
        }

        clearParkMarkers();
        lastClickTime = 0L;
        googleMap = null;
        mainPointMarker = null;
        movingPointMarker = null;
        fenceCenterMarker = null;
        deviceBubbleMarker = null;
        currentLocationMarker = null;
        fenceCircle = null;
        activePolyline = null;
        pendingActions.clear();
        pendingSatelliteEnabled = null;
        pendingScrollGesturesEnabled = null;

        if (bridgeProvider != null) {
            bridgeProvider.onDestroy();
            bridgeProvider = null;
        }
    }

    @Override
    public void setCenter(MapLatLng center, float zoom) {
        if (center == null) {
            return;
        }
        if (googleMap != null) {
            LatLng gcj = toGoogleLatLng(center);
            float targetZoom = zoom > 0f
                    ? zoom
                    : (googleMap.getCameraPosition() != null ? googleMap.getCameraPosition().zoom : 17f);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gcj, targetZoom));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setCenter(center, zoom);
            return;
        }
        postOrRun(() -> setCenter(center, zoom));
    }

    @Override
    public void drawPoint(MapLatLng point, Context context, float zoom) {
        if (point == null) {
            return;
        }
        if (googleMap != null) {
            if (mainPointMarker != null) {
                mainPointMarker.remove();
                mainPointMarker = null;
            }
            LatLng gcj = toGoogleLatLng(point);
            mainPointMarker = googleMap.addMarker(new MarkerOptions()
                    .position(gcj)
                    .anchor(0.5f, 0.5f)
                    .icon(scaledMMapEndIcon()));
            float targetZoom = zoom > 0f ? zoom :
                    (googleMap.getCameraPosition() != null ? googleMap.getCameraPosition().zoom : 18f);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gcj, targetZoom));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawPoint(point, context, zoom);
            return;
        }
        postOrRun(() -> drawPoint(point, context, zoom));
    }

    @Override
    public void drawPolyline(List<MapLatLng> points) {
        drawPolyline(points, 0.3f);
    }

    @Override
    public void drawPolyline(List<MapLatLng> points, float iconScale) {
        if (googleMap != null) {
            if (points == null || points.isEmpty()) {
                return;
            }

            // The previous line is removed before the new points are checked, so a list holding
            // only null entries leaves no line at all.
            if (activePolyline != null) {
                activePolyline.remove();
                activePolyline = null;
            }

            PolylineOptions options = new PolylineOptions()
                    .width(5f)
                    .color(Color.parseColor("#3375E5"));

            List<LatLng> gcjPoints = new ArrayList<>();
            for (MapLatLng mapPoint : points) {
                if (mapPoint == null) {
                    continue;
                }
                LatLng gcj = toGoogleLatLng(mapPoint);
                options.add(gcj);
                gcjPoints.add(gcj);
            }

            if (gcjPoints.isEmpty()) {
                return;
            }

            activePolyline = googleMap.addPolyline(options);

            // With iconScale 0.3, the track view gives max(0.05, 0.3 × 0.8) = 0.24 and other views
            // 0.3 × 0.45 = 0.135. The detail and trip views shrink the start icon by a further
            // 0.82, to about 0.111. The 0.05 floor keeps icons visible for tiny scales.
            float defaultMarkerScale = Math.max(0.05f,
                    iconScale * (mapViewType == MapViewType.MAP_TRACK_TYPE.ordinal() ? 0.8f : 0.45f));
            float alarmSelectedMarkerScale = defaultMarkerScale;
            if (mapViewType == MapViewType.MAP_DETAIL_TYPE.ordinal() || mapViewType == MapViewType.MAP_TRIP_TYPE.ordinal()) {
                alarmSelectedMarkerScale = Math.max(0.05f, defaultMarkerScale * 0.82f);
            }

            // With ShareData.showModeEleCar set, the m_map icons are used and centered on the
            // point. Otherwise the pin icons are anchored at their bottom edge, so the tip sits on
            // the endpoint.
            int startIconResId = ShareData.showModeEleCar ? R.mipmap.m_map_start : R.mipmap.icon_start;
            int endIconResId = ShareData.showModeEleCar ? R.mipmap.m_map_end : R.mipmap.icon_end;
            float startAnchorY = ShareData.showModeEleCar ? 0.5f : 1f;
            float endAnchorY = ShareData.showModeEleCar ? 0.5f : 1f;

            // The start and end markers are not kept in fields, so only a full map clear removes
            // them.
            googleMap.addMarker(new MarkerOptions()
                    .position(gcjPoints.get(0))
                    .anchor(0.5f, startAnchorY)
                    .icon(scaledIconFromResRaw(startIconResId, alarmSelectedMarkerScale)));

            // The end icon goes through resolveUnifiedEndIcon, so m_map_end keeps its fixed 25 dp
            // width and ignores the scale.
            googleMap.addMarker(new MarkerOptions()
                    .position(gcjPoints.get(gcjPoints.size() - 1))
                    .anchor(0.5f, endAnchorY)
                    .icon(resolveUnifiedEndIcon(endIconResId, defaultMarkerScale)));

            // The camera fits the original MapLatLng list. fitToPoints converts the points and
            // skips nulls on its own.
            fitToPoints(points);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawPolyline(points, iconScale);
            return;
        }
        postOrRun(() -> drawPolyline(points, iconScale));
    }

    @Override
    public void drawCircle(MapLatLng center, int radiusMeter, float zoom) {
        if (center == null) {
            return;
        }
        if (googleMap != null) {
            if (fenceCircle != null) {
                fenceCircle.remove();
            }
            LatLng gcj = toGoogleLatLng(center);
            fenceCircle = googleMap.addCircle(new CircleOptions()
                    .center(gcj)
                    .radius(radiusMeter)
                    .strokeWidth(4f)
                    .strokeColor(Color.argb(200, 51, 153, 255))
                    .fillColor(Color.argb(60, 51, 153, 255)));
            float targetZoom = zoom > 0f ? zoom :
                    (googleMap.getCameraPosition() != null ? googleMap.getCameraPosition().zoom : 16f);
            float currentZoom = googleMap.getCameraPosition() != null ? googleMap.getCameraPosition().zoom : targetZoom;
            // The camera first jumps 85% of the way to the target zoom and animates only the rest.
            // From zoom 10 to 16 it jumps to 15.1, then animates to 16. With zoom 0 or less, both
            // steps use the current zoom.
            float interpolatedZoom = currentZoom + (targetZoom - currentZoom) * 0.85f;
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(gcj, interpolatedZoom));
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(gcj, targetZoom));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawCircle(center, radiusMeter, zoom);
            return;
        }
        postOrRun(() -> drawCircle(center, radiusMeter, zoom));
    }

    @Override
    public void drawFenceCenterMarker(MapLatLng center) {
        if (center == null) {
            return;
        }
        if (googleMap != null) {
            if (fenceCenterMarker != null) {
                fenceCenterMarker.remove();
            }
            fenceCenterMarker = googleMap.addMarker(new MarkerOptions()
                    .position(toGoogleLatLng(center))
                    .anchor(0.5f, 0.5f)
                    .icon(scaledIconFromRes(R.mipmap.map_defence_icon, 30)));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawFenceCenterMarker(center);
            return;
        }
        postOrRun(() -> drawFenceCenterMarker(center));
    }

    @Override
    public void drawDevicePoints(List<DrawPointInfoModel> points, Context context, float zoom) {
        if (googleMap != null && (points == null || points.isEmpty())) {
            clearParkMarkers();
            hideInfoWindow();
            googleMap.clear();
            mainPointMarker = null;
            movingPointMarker = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            fenceCircle = null;
            activePolyline = null;
            currentBubbleInfo = null;
            devicePrevPositions.clear();
            lastClickTime = 0L;
            return;
        }

        if (googleMap != null && points != null) {
            LatLng selfLocationPosition = null;
            float selfLocationRotation = 0f;
            // googleMap.clear() also removes the self-location marker, so its position and
            // rotation are read first and a new marker is added right after.
            if (currentLocationMarker != null) {
                selfLocationPosition = currentLocationMarker.getPosition();
                selfLocationRotation = currentLocationMarker.getRotation();
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }

            googleMap.clear();
            // googleMap.clear() already removed the park markers from the map, so only the list is
            // emptied.
            parkMarkers.clear();
            mainPointMarker = null;
            movingPointMarker = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            fenceCircle = null;
            activePolyline = null;

            if (selfLocationPosition != null) {
                currentLocationMarker = googleMap.addMarker(new MarkerOptions()
                        .position(selfLocationPosition)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24))
                        .rotation(selfLocationRotation));
            }

            LatLng lastPos = null;
            for (DrawPointInfoModel model : points) {
                if (model == null) {
                    continue;
                }
                // Devices with no usable coordinate are skipped rather than drawn at a default
                // place.
                MapLatLng backendPoint = resolveBackendPointForGoogle(model);
                if (backendPoint == null) {
                    continue;
                }

                lastPos = toGoogleLatLng(backendPoint);
                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .position(lastPos)
                        .anchor(0.5f, 0.5f)
                        .icon(resolveDeviceIcon(model)));
                if (marker == null) {
                    continue;
                }
                // The tag lets the marker click handler find the device model and open its
                // details.
                marker.setTag(model);

                // The icon turns only for rotatable types, and only when an earlier position
                // exists and differs from the new one. Otherwise the new marker keeps no rotation.
                // The angle from CommonUtil.getAngle is normalized, so -90 becomes 270.
                boolean rotatable = !DeviceStateResolver.isNonRotatableType(model.type);
                LatLng prevPos = model.eid != null ? devicePrevPositions.get(model.eid) : null;
                if (rotatable && prevPos != null
                        && (prevPos.latitude != lastPos.latitude || prevPos.longitude != lastPos.longitude)) {
                    float rotation = (float) CommonUtil.getAngle(
                            prevPos.latitude,
                            prevPos.longitude,
                            lastPos.latitude,
                            lastPos.longitude
                    );
                    rotation = normalizeRotationDegrees(rotation);
                    marker.setRotation(rotation);
                }
                // Devices without an eid cannot be matched between calls, so their icons never
                // turn.
                if (model.eid != null) {
                    devicePrevPositions.put(model.eid, lastPos);
                }
            }

            // The camera moves to the last drawn device only for a positive zoom. Otherwise the
            // view stays where it is.
            if (lastPos != null && zoom > 0f) {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastPos, zoom));
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawDevicePoints(points, context, zoom);
            return;
        }
        postOrRun(() -> drawDevicePoints(points, context, zoom));
    }

    @Override
    public void showDeviceBubble(DrawPointInfoModel model, Context context) {
        if (model == null) {
            hideInfoWindow();
            if (bridgeProvider != null) {
                bridgeProvider.showDeviceBubble(null, context);
            }
            return;
        }
        if (googleMap != null) {
            MapLatLng backendPoint = resolveBackendPointForGoogle(model);
            if (backendPoint == null) {
                hideInfoWindow();
                return;
            }

            LatLng gcj = toGoogleLatLng(backendPoint);
            currentBubbleInfo = model;
            // One invisible marker is reused for the bubble. Alpha 0 hides its icon while its info
            // window still shows.
            if (deviceBubbleMarker == null) {
                deviceBubbleMarker = googleMap.addMarker(new MarkerOptions()
                        .position(gcj)
                        .anchor(0.5f, 0.5f)
                        .alpha(0f));
            } else {
                deviceBubbleMarker.setPosition(gcj);
            }

            // currentBubbleInfo is set above because the adapter reads it when showInfoWindow
            // builds the window. The placeholder title gives the marker the content the SDK
            // expects before showing an info window.
            deviceBubbleMarker.setTitle(" ");
            deviceBubbleMarker.showInfoWindow();
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.showDeviceBubble(model, context);
            return;
        }
        postOrRun(() -> showDeviceBubble(model, context));
    }

    @Override
    public void hideDeviceBubble() {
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
    public void drawMovingPoint(MapLatLng center) {
        if (center == null) {
            return;
        }
        if (googleMap != null) {
            LatLng gcj = toGoogleLatLng(center);
            // A newly created marker has no previous position, so its first step sets no rotation.
            if (movingPointMarker == null) {
                movingPointPrev = null;
                movingPointMarker = googleMap.addMarker(new MarkerOptions()
                        .position(gcj)
                        .anchor(0.5f, 0.5f)
                        .flat(true)
                        .icon(scaledIconFromRes(R.mipmap.map_mark_jiaoche_green, 40)));
            } else {
                movingPointMarker.setPosition(gcj);
            }
            // Repeating the same point keeps the last heading instead of computing an angle
            // between identical points.
            if (movingPointPrev != null
                    && (movingPointPrev.latitude != gcj.latitude || movingPointPrev.longitude != gcj.longitude)) {
                float rotation = (float) CommonUtil.getAngle(
                        movingPointPrev.latitude,
                        movingPointPrev.longitude,
                        gcj.latitude,
                        gcj.longitude
                );
                rotation = normalizeRotationDegrees(rotation);
                movingPointMarker.setRotation(rotation);
            }
            movingPointPrev = gcj;
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(gcj));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawMovingPoint(center);
            return;
        }
        postOrRun(() -> drawMovingPoint(center));
    }

    @Override
    public void clearMovingPoint() {
        if (movingPointMarker != null) {
            movingPointMarker.remove();
            movingPointMarker = null;
            movingPointPrev = null;
            return;
        }
        movingPointPrev = null;
        if (bridgeProvider != null) {
            bridgeProvider.clearMovingPoint();
        }
    }

    /**
     * Replaces the park markers with one bottom-anchored pin per park that has a location. Each
     * pin is tagged with its model, so a click fills in and shows its info window.
     */
    @Override
    public void drawParkMarkers(List<TrackParkInfoModel> parks, Context context) {
        // With no map and no bridge, an empty list is queued like other calls, so it clears park
        // markers once the map is ready.
        if (parks == null || parks.isEmpty()) {
            if (googleMap != null) {
                clearParkMarkers();
                hideInfoWindow();
                lastClickTime = 0L;
                return;
            }
            if (bridgeProvider != null) {
                bridgeProvider.drawParkMarkers(parks, context);
                return;
            }
            postOrRun(() -> drawParkMarkers(parks, context));
            return;
        }

        if (googleMap != null && parks != null) {
            clearParkMarkers();
            hideInfoWindow();
            // Resetting the click time lets the first click on a new park through at once.
            lastClickTime = 0L;
            for (TrackParkInfoModel park : parks) {
                if (park == null || park.location == null) {
                    continue;
                }
                Marker marker = googleMap.addMarker(new MarkerOptions()
                        .position(toGoogleLatLng(park.location))
                        .anchor(0.5f, 1f)
                        .icon(scaledIconFromRes(R.mipmap.track_park_icon, 32)));
                if (marker != null) {
                    marker.setTag(park);
                    parkMarkers.add(marker);
                }
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawParkMarkers(parks, context);
            return;
        }
        postOrRun(() -> drawParkMarkers(parks, context));
    }

    @Override
    public void fitToPoints(List<MapLatLng> points) {
        if (googleMap != null) {
            if (points == null || points.isEmpty()) {
                return;
            }
            LatLngBounds.Builder builder = LatLngBounds.builder();
            int count = 0;
            for (MapLatLng point : points) {
                if (point == null) {
                    continue;
                }
                builder.include(toGoogleLatLng(point));
                count++;
            }
            if (count > 0) {
                LatLngBounds bounds = builder.build();
                Runnable performFit = () -> {
                    GoogleMap map = googleMap;
                    if (map == null) {
                        return;
                    }
                    try {
                        // The padding is in pixels: 42 in the detail view and 60 elsewhere.
                        int paddingPx = mapViewType == MapViewType.MAP_DETAIL_TYPE.ordinal() ? 42 : 60;
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingPx));
                    } catch (Exception e) {
                        Log.w(TAG, "fitToPoints animateCamera failed, view not yet laid out", e);
                    }
                };
                MapView mapView = googleMapView;
                if (mapView != null) {
                    if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
                        performFit.run();
                    } else {
                        // The listener removes itself at the first layout with a non-zero size, so
                        // the fit runs only once.
                        mapView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (right - left > 0 && bottom - top > 0) {
                                    v.removeOnLayoutChangeListener(this);
                                    performFit.run();
                                }
                            }
                        });
                    }
                } else {
                    // Without a MapView reference the fit is tried at once, and a failure is only
                    // logged.
                    performFit.run();
                }
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.fitToPoints(points);
            return;
        }
        postOrRun(() -> fitToPoints(points));
    }

    @Override
    public void hideInfoWindow() {
        hideParkInfoWindows();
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
        if (googleMap != null) {
            // Park markers are removed and their list emptied first. googleMap.clear() alone would
            // leave stale entries in parkMarkers.
            clearParkMarkers();
            LatLng selfLocationPosition = null;
            float selfLocationRotation = 0f;
            if (currentLocationMarker != null) {
                selfLocationPosition = currentLocationMarker.getPosition();
                selfLocationRotation = currentLocationMarker.getRotation();
            }

            googleMap.clear();
            lastClickTime = 0L;
            mainPointMarker = null;
            movingPointMarker = null;
            movingPointPrev = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            fenceCircle = null;
            activePolyline = null;
            currentBubbleInfo = null;
            devicePrevPositions.clear();

            if (selfLocationPosition != null) {
                currentLocationMarker = googleMap.addMarker(new MarkerOptions()
                        .position(selfLocationPosition)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24))
                        .rotation(selfLocationRotation));
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.clear();
            return;
        }
        pendingActions.clear();
    }

    /**
     * Removes the tracked park markers from the map and empties the list.
     */
    private void clearParkMarkers() {
        if (parkMarkers.isEmpty()) {
            return;
        }
        for (Marker marker : parkMarkers) {
            if (marker != null) {
                marker.remove();
            }
        }
        parkMarkers.clear();
    }

    private void hideParkInfoWindows() {
        if (parkMarkers.isEmpty()) {
            return;
        }
        for (Marker marker : parkMarkers) {
            if (marker != null) {
                marker.hideInfoWindow();
            }
        }
    }

    @Override
    public void setSatelliteEnabled(boolean enabled) {
        pendingSatelliteEnabled = enabled;
        if (googleMap != null) {
            googleMap.setMapType(enabled ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setSatelliteEnabled(enabled);
            return;
        }
        postOrRun(() -> setSatelliteEnabled(enabled));
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        pendingScrollGesturesEnabled = enabled;
        if (googleMap != null && googleMap.getUiSettings() != null) {
            googleMap.getUiSettings().setScrollGesturesEnabled(enabled);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setScrollGesturesEnabled(enabled);
            return;
        }
        postOrRun(() -> setScrollGesturesEnabled(enabled));
    }

    @Override
    public void setOnMapTapListener(OnMapTapListener listener) {
        tapListener = listener;
        bindMapListeners();
        if (bridgeProvider != null) {
            bridgeProvider.setOnMapTapListener(listener);
        }
    }

    @Override
    public void setOnMapCenterChangedListener(OnMapCenterChangedListener listener) {
        centerChangedListener = listener;
        bindMapListeners();
        if (bridgeProvider != null) {
            bridgeProvider.setOnMapCenterChangedListener(listener);
        }
    }

    /**
     * Applies the settings requested before the map existed, and turns off the zoom buttons and
     * the map toolbar whenever UiSettings is available.
     */
    private void applyPendingMapUiSettings() {
        if (googleMap == null) {
            return;
        }
        if (pendingSatelliteEnabled != null) {
            googleMap.setMapType(pendingSatelliteEnabled ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        }
        if (pendingScrollGesturesEnabled != null && googleMap.getUiSettings() != null) {
            googleMap.getUiSettings().setScrollGesturesEnabled(pendingScrollGesturesEnabled);
        }
        if (googleMap.getUiSettings() != null) {
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
        }
    }

    /**
     * Installs the info window adapter and the map click, marker click and camera idle listeners.
     * The lambdas read the listener fields when events fire, so a replaced listener takes effect
     * even without rebinding.
     */
    private void bindMapListeners() {
        if (googleMap == null) {
            return;
        }

        googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Only the bubble marker gets the custom view. Returning null from both methods
                // lets other markers, such as parks, show the default window with their title and
                // snippet.
                if (deviceBubbleMarker == null
                        || !deviceBubbleMarker.equals(marker)
                        || currentBubbleInfo == null
                        || appContext == null) {
                    return null;
                }
                return buildDeviceBubbleView(currentBubbleInfo, appContext);
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        googleMap.setOnMapClickListener(latLng -> {
            hideInfoWindow();
            notifyMapTap(tapListener);
        });

        // A click less than 500 ms after the last accepted one is consumed without effect. After a
        // click at 1000 ms, one at 1300 ms is ignored and one at 1600 ms is handled.
        googleMap.setOnMarkerClickListener(marker -> {
            if (marker == null) {
                return false;
            }

            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                return true;
            }
            lastClickTime = currentTime;

            Object tag = marker.getTag();
            // A device marker zooms in to 19 and opens the bottom detail panel. Returning true
            // stops the SDK's default centering and info window.
            if (tag instanceof DrawPointInfoModel) {
                DrawPointInfoModel model = (DrawPointInfoModel) tag;
                hideInfoWindow();
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        marker.getPosition(),
                        19f
                ));
                notifyBottomDeviceDetails(model);
                return true;
            }

            if (tag instanceof TrackParkInfoModel) {
                TrackParkInfoModel park = (TrackParkInfoModel) tag;
                hideInfoWindow();
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        marker.getPosition(),
                        19f
                ));

                // A park's title and snippet are set on the marker at click time, so the default
                // window shows the device name, or a fallback title, and the four stay details.
                String title = safeText(park.device_name);
                if (title.isEmpty()) {
                    title = getTextById(R.string.map_park_default_title, "停车点");
                }
                marker.setTitle(title);

                String snippet = buildParkSnippet(park);
                if (snippet.isEmpty()) {
                    snippet = getTextById(R.string.map_park_empty_snippet, "暂无停留信息");
                }
                marker.setSnippet(snippet);
                marker.showInfoWindow();
                return true;
            }

            // A click on the main point counts as a map tap. Any other marker returns false and
            // gets the SDK's default handling.
            if (tapListener != null && marker.equals(mainPointMarker)) {
                notifyMapTap(tapListener);
                return true;
            }
            return false;
        });

        // When the camera comes to rest, its target is converted back to a MapLatLng and reported
        // to the center listener.
        googleMap.setOnCameraIdleListener(() -> {
            if (centerChangedListener == null || googleMap == null) {
                return;
            }
            CameraPosition cameraPosition = googleMap.getCameraPosition();
            if (cameraPosition == null || cameraPosition.target == null) {
                return;
            }
            LatLng gcj = cameraPosition.target;
            notifyCenterChanged(centerChangedListener, fromGoogleLatLng(gcj));
        });
    }

    /**
     * Listener exceptions are caught and logged so they do not escape into the map SDK's callback.
     * notifyCenterChanged does the same.
     */
    private void notifyMapTap(OnMapTapListener listener) {
        if (listener == null) {
            return;
        }
        try {
            listener.onMapTap();
        } catch (Exception e) {
            Log.w(TAG, "onMapTap callback failed", e);
        }
    }

    private void notifyCenterChanged(OnMapCenterChangedListener listener, MapLatLng center) {
        if (listener == null || center == null) {
            return;
        }
        try {
            listener.onCenterChanged(center);
        } catch (Exception e) {
            Log.w(TAG, "onCenterChanged callback failed", e);
        }
    }

    /**
     * FragmentMainMenuMap.show_bottom_device_details is static, so it is called directly.
     * Exceptions are logged in the same way.
     */
    private void notifyBottomDeviceDetails(DrawPointInfoModel model) {
        if (model == null) {
            return;
        }
        try {
            FragmentMainMenuMap.show_bottom_device_details(model);
        } catch (Exception e) {
            Log.w(TAG, "show_bottom_device_details callback failed", e);
        }
    }

    /**
     * Runs the Runnable at once when the map exists, and queues it otherwise. The queued lambdas
     * re-enter the public methods, which take the native branch once the map is set.
     */
    private void postOrRun(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (googleMap != null) {
            runnable.run();
            return;
        }
        pendingActions.add(runnable);
    }

    /**
     * Copies and empties the queue while holding the synchronized list's lock, then runs the copy
     * outside it in arrival order. Iterating the copy lets a replayed call add to the queue
     * without a ConcurrentModificationException.
     */
    private void flushPendingActions() {
        if (googleMap == null) {
            return;
        }
        List<Runnable> snapshot;
        synchronized (pendingActions) {
            snapshot = new ArrayList<>(pendingActions);
            pendingActions.clear();
        }
        for (Runnable runnable : snapshot) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Treats the input as WGS-84. Points that CoordConverter does not flag as overseas are shifted
     * to GCJ-02 for the map, and the rest pass through unchanged. Null gives null.
     */
    private LatLng toGoogleLatLng(MapLatLng point) {
        if (point == null) {
            return null;
        }
        double wgsLat = point.getLatitude();
        double wgsLng = point.getLongitude();
        if (!shouldApplyChinaOffset(wgsLat, wgsLng)) {
            return new LatLng(point.getLatitude(), point.getLongitude());
        }

        double[] gcj02 = CoordConverter.wgs84ToGcj02(wgsLat, wgsLng);
        return new LatLng(gcj02[0], gcj02[1]);
    }

    /**
     * Reverse of toGoogleLatLng, used for the camera center reported to listeners.
     */
    private MapLatLng fromGoogleLatLng(LatLng googlePoint) {
        if (googlePoint == null) {
            return null;
        }
        // Google 返回坐标已是 GCJ-02，仅国外区域退化为 WGS-84。
        if (!shouldApplyChinaOffset(googlePoint.latitude, googlePoint.longitude)) {
            return new MapLatLng(googlePoint.latitude, googlePoint.longitude);
        }

        double[] wgs84 = CoordConverter.gcj02ToWgs84(googlePoint.latitude, googlePoint.longitude);
        return new MapLatLng(wgs84[0], wgs84[1]);
    }

    private boolean shouldApplyChinaOffset(double latitude, double longitude) {
        return !CoordConverter.isOverseas(latitude, longitude);
    }

    /**
     * Prefers lat84/lon84 when both parse as valid coordinates. Otherwise it converts the lat/lon
     * fields through CoordConverter.backendBd09ToMapLatLng. When neither pair is present it
     * returns null, and callers skip such devices.
     */
    private MapLatLng resolveBackendPointForGoogle(DrawPointInfoModel model) {
        if (model == null) {
            return null;
        }

        Double lat84 = parseValidCoordinate(model.lat84);
        Double lon84 = parseValidCoordinate(model.lon84);
        if (lat84 != null && lon84 != null) {
            return new MapLatLng(lat84, lon84);
        }

        if (model.lat != null && model.lon != null) {
            return CoordConverter.backendBd09ToMapLatLng(model.lat, model.lon);
        }

        return null;
    }

    /**
     * After trimming, empty text, "-1" and "0" count as missing. For example, " 0 " gives null
     * while "0.0" parses to 0.0. Unparsable text also gives null.
     */
    private Double parseValidCoordinate(String raw) {
        if (raw == null) {
            return null;
        }
        String value = raw.trim();
        if ("".equals(value) || "-1".equals(value) || "0".equals(value)) {
            return null;
        }
        try {
            return Double.parseDouble(value);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Joins the non-empty eid, online and acc_state values with their labels, one per line, with
     * newlines only between the parts present. For example, eid "A1", an empty online value and
     * acc "1" give two lines: EID, then ACC.
     */
    private String buildDeviceSnippet(DrawPointInfoModel model) {
        StringBuilder builder = new StringBuilder();

        String eidLabel = getTextById(R.string.map_info_eid_label, "EID: ");
        String stateLabel = getTextById(R.string.map_info_state_label, "状态: ");
        String accLabel = getTextById(R.string.map_info_acc_label, "ACC: ");

        String eid = safeText(model.eid);
        if (!eid.isEmpty()) {
            builder.append(eidLabel).append(eid);
        }

        String onlineState = safeText(model.online);
        if (!onlineState.isEmpty()) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(stateLabel).append(onlineState);
        }

        String accState = safeText(model.acc_state);
        if (!accState.isEmpty()) {
            if (builder.length() > 0) {
                builder.append("\n");
            }
            builder.append(accLabel).append(accState);
        }

        return builder.toString();
    }

    /**
     * Always yields four lines, for start, end, duration and address, with the no-data text
     * standing in for blank values. The length checks are always true once the first label is
     * appended.
     */
    private String buildParkSnippet(TrackParkInfoModel park) {
        StringBuilder builder = new StringBuilder();

        String startLabel = getTextById(R.string.map_park_start_label, "开始: ");
        String endLabel = getTextById(R.string.map_park_end_label, "结束: ");
        String durationLabel = getTextById(R.string.track_park_duration_label, "停留: ");
        String addressLabel = getTextById(R.string.track_park_address_label, "地址: ");
        String noDataText = getTextById(R.string.no_data, "No data");

        String startTime = safeText(park.s_time);
        builder.append(startLabel).append(startTime.isEmpty() ? noDataText : startTime);

        String endTime = safeText(park.e_time);
        if (builder.length() > 0) {
            builder.append("\n");
        }
        builder.append(endLabel).append(endTime.isEmpty() ? noDataText : endTime);

        String duration = safeText(park.duration);
        if (builder.length() > 0) {
            builder.append("\n");
        }
        builder.append(durationLabel).append(duration.isEmpty() ? noDataText : duration);

        String address = safeText(park.address);
        if (builder.length() > 0) {
            builder.append("\n");
        }
        builder.append(addressLabel).append(address.isEmpty() ? noDataText : address);

        return builder.toString();
    }

    /**
     * Null becomes empty and other text is trimmed, so whitespace-only values count as empty.
     */
    private String safeText(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Without appContext no resource can be decoded, so a default SDK marker tinted by
     * DeviceStateResolver's hue is returned. The two icon styles share the end icon, and all
     * others get a 40 dp icon chosen by state type and device type.
     */
    private BitmapDescriptor resolveDeviceIcon(DrawPointInfoModel model) {
        if (appContext == null) {
            return BitmapDescriptorFactory.defaultMarker(
                    DeviceStateResolver.resolveMarkerHue(
                            model == null ? null : model.online,
                            model == null ? null : model.acc_state
                    )
            );
        }

        if (model != null && "fence_edit_device".equals(model.iconStyle)) {
            return scaledMMapEndIcon();
        }

        if (model != null && "notice_detail".equals(model.iconStyle)) {
            return scaledMMapEndIcon();
        }

        int resId = resolveDeviceIconResId(
                DeviceStateResolver.resolveStateType(
                        model == null ? null : model.online,
                        model == null ? null : model.acc_state
                ),
                model == null ? null : model.type
        );

        int markerSizeDp = 40;
        return scaledIconFromRes(resId, markerSizeDp);
    }

    private BitmapDescriptor resolveUnifiedEndIcon(int endIconResId, float markerDensityScale) {
        if (endIconResId == R.mipmap.m_map_end) {
            return scaledMMapEndIcon();
        }
        return scaledIconFromResRaw(endIconResId, markerDensityScale);
    }

    private BitmapDescriptor scaledMMapEndIcon() {
        return scaledIconFromRes(R.mipmap.m_map_end, M_MAP_END_UNIFIED_WIDTH_DP);
    }

    /**
     * Animal types are checked before person types, and everything else gets the default set.
     * Within each set, state 1 maps to green, 2 to red, 4 to yellow, and any other value,
     * including 3, to gray.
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

    /**
     * Decodes at the file's own pixel size, because inScaled is false, then scales by scale ×
     * density / 1.5. A 100 px wide icon at scale 0.24 on a density 3.0 screen becomes 100 × 0.24 ×
     * 2 = 48 px wide. Sizes are floored at 1 px, and failures return a default marker.
     */
    private BitmapDescriptor scaledIconFromResRaw(int resId, float scale) {
        if (appContext == null) {
            return BitmapDescriptorFactory.defaultMarker();
        }
        try {
            Context context = uiContext != null ? uiContext : appContext;
            Resources resources = context.getResources();

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, decodeOptions);
            if (bitmap == null) {
                return BitmapDescriptorFactory.defaultMarker();
            }

            float iconScaleRatio = resources.getDisplayMetrics().density / 1.5f;
            int targetWidth = Math.max(1, (int) (bitmap.getWidth() * scale * iconScaleRatio));
            int targetHeight = Math.max(1, (int) (bitmap.getHeight() * scale * iconScaleRatio));
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            // createScaledBitmap can return the same bitmap when the size is unchanged, so the
            // source is recycled only when a new bitmap was made.
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            return BitmapDescriptorFactory.fromBitmap(scaledBitmap);
        } catch (Exception e) {
            Log.w(TAG, "scaledIconFromResRaw failed resId=" + resId, e);
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    /**
     * Scales to a fixed width in dp and keeps the aspect ratio. 25 dp at density 2.75 gives 68 px,
     * and an 80×120 bitmap then becomes 68×102.
     */
    private BitmapDescriptor scaledIconFromRes(int resId, int targetWidthDp) {
        if (appContext == null) {
            return BitmapDescriptorFactory.defaultMarker();
        }
        try {
            Context context = uiContext != null ? uiContext : appContext;
            Resources resources = context.getResources();
            int targetWidth = Math.max(1, (int) (targetWidthDp * resources.getDisplayMetrics().density));
            Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
            if (bitmap == null) {
                return BitmapDescriptorFactory.defaultMarker();
            }
            int targetHeight = Math.max(1, (int) ((float) targetWidth * bitmap.getHeight() / bitmap.getWidth()));
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            if (scaledBitmap != bitmap) {
                bitmap.recycle();
            }
            return BitmapDescriptorFactory.fromBitmap(scaledBitmap);
        } catch (Exception e) {
            Log.w(TAG, "scaledIconFromRes failed resId=" + resId, e);
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    /**
     * Inflates the bubble layout and shows the trimmed name, or the eid when the name is blank.
     * The name sits in a white rounded box with an arrow, and their border color follows the
     * device state. Returns null on failure, which the adapter passes on, so the default window is
     * used.
     */
    private View buildDeviceBubbleView(DrawPointInfoModel model, Context context) {
        try {
            View view = View.inflate(context, R.layout.map_device_name_info, null);
            TextView tvDeviceName = view.findViewById(R.id.tv_map_device_name);
            ImageView ivBubbleArrow = view.findViewById(R.id.iv_bubble_arrow);

            String deviceName = model.name == null ? "" : model.name.trim();
            if (tvDeviceName != null) {
                tvDeviceName.setText(deviceName.isEmpty() ? (model.eid == null ? "" : model.eid) : deviceName);

                int frameColorRes = DeviceStateResolver.resolveTitleFrameColorResByStateType(
                        DeviceStateResolver.resolveStateType(model.online, model.acc_state)
                );
                int frameColor = (appContext != null ? appContext : context).getResources().getColor(frameColorRes);
                float dp = context.getResources().getDisplayMetrics().density;

                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                bg.setCornerRadius(20f * dp);
                bg.setColor(Color.WHITE);
                bg.setStroke((int) (1.5f * dp), frameColor);
                tvDeviceName.setBackground(bg);

                if (ivBubbleArrow != null) {
                    ivBubbleArrow.setImageBitmap(createArrowBitmap(frameColor, context));
                }
            }
            return view;
        } catch (Exception e) {
            Log.w(TAG, "buildDeviceBubbleView failed", e);
            return null;
        }
    }

    /**
     * Draws a downward white triangle of 14×8 dp, which is 28×16 px at density 2. Only the two
     * slanted sides get the border color. A 6 dp white line along the top then covers the border
     * where the arrow meets the bubble.
     */
    private static Bitmap createArrowBitmap(int borderColor, Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        int w = (int) (14f * dp);
        int h = (int) (8f * dp);

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        Path fillPath = new Path();
        fillPath.moveTo(0, 0);
        fillPath.lineTo(w, 0);
        fillPath.lineTo(w / 2f, h);
        fillPath.close();
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        canvas.drawPath(fillPath, fillPaint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(1.5f * dp);
        borderPaint.setStrokeCap(Paint.Cap.BUTT);
        Path leftBorder = new Path();
        leftBorder.moveTo(0, 0);
        leftBorder.lineTo(w / 2f, h);
        leftBorder.lineTo(w, 0);
        canvas.drawPath(leftBorder, borderPaint);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setColor(Color.WHITE);
        maskPaint.setStrokeWidth(6f * dp);
        canvas.drawLine(0, dp * 1f, w, dp * 1f, maskPaint);

        return bmp;
    }

    /**
     * Maps any finite angle into [0, 360): -90 becomes 270 and 450 becomes 90. NaN or infinity
     * becomes 0.
     */
    private static float normalizeRotationDegrees(float degrees) {
        if (Float.isNaN(degrees) || Float.isInfinite(degrees)) {
            return 0f;
        }
        float normalized = degrees % 360f;
        if (normalized < 0f) {
            normalized += 360f;
        }
        return normalized;
    }

    /**
     * Returns the fallback when appContext is missing or the lookup throws.
     */
    private String getTextById(int resId, String fallback) {
        if (appContext == null) {
            return fallback;
        }
        try {
            return appContext.getString(resId);
        } catch (Exception e) {
            return fallback;
        }
    }

    @Override
    public void showCurrentLocationMarker(MapLatLng center) {
        if (center == null) {
            return;
        }
        if (googleMap != null) {
            LatLng gcj = toGoogleLatLng(center);
            float bearing = center.getBearing();
            if (currentLocationMarker == null) {
                currentLocationMarker = googleMap.addMarker(new MarkerOptions()
                        .position(gcj)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24))
                        .rotation(bearing));
            } else {
                currentLocationMarker.setPosition(gcj);
                currentLocationMarker.setRotation(bearing);
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.showCurrentLocationMarker(center);
            return;
        }
        postOrRun(() -> showCurrentLocationMarker(center));
    }

    @Override
    public void hideCurrentLocationMarker() {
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
        if (googleMap != null && currentLocationMarker != null
                && currentLocationMarker.getPosition() != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    currentLocationMarker.getPosition(), 18f));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.locateToCurrentLocation();
            return;
        }
        // Only defer while the map is not ready; running it now would call itself again.
        if (googleMap == null) {
            postOrRun(() -> locateToCurrentLocation());
        }
    }

    @Override
    public float getCurrentZoom() {
        if (googleMap != null && googleMap.getCameraPosition() != null) {
            return googleMap.getCameraPosition().zoom;
        }
        if (bridgeProvider != null) {
            return bridgeProvider.getCurrentZoom();
        }
        return Float.NaN;
    }
}
