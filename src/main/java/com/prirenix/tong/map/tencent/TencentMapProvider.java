/*
 * Adapts the app's map interface to the Tencent map SDK. It draws device markers, tracks, fences,
 * park points, a moving marker, a device name bubble and a location arrow, and it reports taps,
 * device clicks and camera-center changes. init places a TextureMapView in the container; if that
 * fails, a BaiduMapProvider is created, and most public methods check for the native map first and
 * otherwise forward to it. Input MapLatLng points are converted from WGS84 to GCJ-02 before
 * drawing, and camera centers are converted back before listeners see them. Marker references,
 * rotation history and the click timestamp are shared fields that are reset by clear and by an
 * empty device draw.
 */
package com.prirenix.tong.map.tencent;

import android.content.Context;
import android.content.pm.PackageManager;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;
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

public class TencentMapProvider implements IMapProvider {
    private static final String TAG = "TencentMapProvider";
    /**
     * Minimum gap in milliseconds between two accepted marker clicks. A click at 1300 after one
     * accepted at 1000 differs by 300, so it is swallowed.
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    // Unified width (dp) of the m_map_end marker icon.
    private static final int M_MAP_END_UNIFIED_WIDTH_DP = 25;
    /**
     * Multiplied by the zoom argument of drawPolyline to get the scale of the track start and end
     * icons. The default zoom of 0.3 gives 0.24.
     */
    private static final float TRACK_MARKER_SIZE_FACTOR = 0.8f;

    /**
     * The native view and its map. Both stay null while the bridge is in use and are nulled by
     * onDestroy. Most methods test tencentMap to choose the native path.
     */
    private TextureMapView tencentMapView;
    private TencentMap tencentMap;
    /**
     * Set only when native setup failed or the container was not a ViewGroup. It receives every
     * call that the native path does not handle.
     */
    private IMapProvider bridgeProvider;

    /**
     * Application context used for resources, strings and the info-window adapter. It falls back
     * to the resolved context if getApplicationContext returns null.
     */
    private Context appContext;
    /**
     * The context given to init. It is preferred over appContext for decoding icons and inflating
     * the bubble.
     */
    private Context uiContext;
    /**
     * Stored ordinal of MapViewType. drawPolyline and fitToPoints compare it with the detail and
     * trip ordinals to shrink markers or add zoom.
     */
    private int mapViewType;
    /**
     * Listeners are kept in fields so that bindMapListeners and the bridge fallback can attach
     * them whenever a map becomes available.
     */
    private OnMapTapListener tapListener;
    private OnMapCenterChangedListener centerChangedListener;
    /**
     * Last requested satellite and scroll settings; null means never requested. They are kept even
     * after being applied, so init can replay them on either the native map or the bridge.
     */
    private Boolean pendingSatelliteEnabled;
    private Boolean pendingScrollGesturesEnabled;
    /**
     * The single marker drawn by drawPoint, replaced on each call.
     */
    private Marker mainPointMarker;
    /**
     * The moving marker and its previous position; the next update uses that position to compute a
     * heading.
     */
    private Marker movingPointMarker;
    private LatLng movingPointPrev;
    /**
     * The fence center marker and fence circle are each replaced, not stacked, by their draw
     * methods.
     */
    private Marker fenceCenterMarker;
    /**
     * Marker that carries the name bubble for the device in currentBubbleInfo. The info-window
     * adapter compares markers against it.
     */
    private Marker deviceBubbleMarker;
    /**
     * Location arrow. clear and the non-empty device draw remove it and add it back, so it
     * outlives their map-wide clear.
     */
    private Marker currentLocationMarker;
    private Circle fenceCircle;
    private DrawPointInfoModel currentBubbleInfo;
    /**
     * Park markers are tracked separately so they can be removed, or have their info windows
     * hidden, without clearing the whole map.
     */
    private final List<Marker> parkMarkers = new ArrayList<>();
    /**
     * Last drawn position for each device eid. It is kept across device redraws so a moved
     * device's marker can be turned toward its heading. clear and the empty device draw empty it.
     */
    private final HashMap<String, LatLng> devicePrevPositions = new HashMap<>();
    /**
     * Time of the last accepted marker click. It is zeroed whenever markers are rebuilt, so the
     * first click afterwards is never swallowed.
     */
    private long lastClickTime = 0L;

    @Override
    public MapProviderType getProviderType() {
        return MapProviderType.TENCENT;
    }

    @Override
    public void init(View mapContainer, Context context) {
        // An explicit context wins, then the container's context. With neither, both contexts stay
        // unset and the icon helpers return default markers.
        Context resolved = context != null ? context : (mapContainer != null ? mapContainer.getContext() : null);
        if (resolved != null) {
            appContext = resolved.getApplicationContext();
            if (appContext == null) {
                appContext = resolved;
            }
            uiContext = resolved;
        }
        // Native setup needs a ViewGroup to host the map view. Anything else, or any exception
        // inside the block, falls through to the bridge below.
        if (mapContainer instanceof ViewGroup && resolved != null) {
            try {
                ViewGroup container = (ViewGroup) mapContainer;
                // Existing children are removed so that initialising the same container again does
                // not stack map views.
                container.removeAllViews();
                Context viewContext = container.getContext() != null ? container.getContext() : uiContext;
                if (viewContext == null) {
                    viewContext = resolved;
                }
                // Pass the MapKey from the manifest meta-data to the SDK.
                TencentMapOptions options = new TencentMapOptions();
                // A missing package entry, meta-data bundle or key leaves the options without a
                // key, and the map view is still created.
                try {
                    Bundle metaData = appContext.getPackageManager()
                            .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData;
                    if (metaData != null) {
                        String mapKey = metaData.getString("TencentMapSDK");
                        if (mapKey != null && !mapKey.isEmpty()) {
                            options.setMapKey(mapKey);
                        }
                    }
                } catch (Throwable ignored) {
                }
                tencentMapView = new TextureMapView(viewContext, options);
                container.addView(tencentMapView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                // Listeners and pending settings are applied only after getMap, because
                // bindMapListeners and applyPendingMapUiSettings do nothing while tencentMap is
                // null.
                tencentMap = tencentMapView.getMap();
                tencentMapView.onStart();
                bindMapListeners();
                applyPendingMapUiSettings();
                Log.i(TAG, "Tencent native map initialized.");
                // Returning here skips the bridge creation below.
                return;
            } catch (Throwable t) {
                Log.w(TAG, "Tencent native init failed, fallback to Baidu bridge.", t);
            }
        }

        // The bridge receives the stored view type, listeners and pending settings, so calls made
        // before init also take effect on it.
        bridgeProvider = new BaiduMapProvider();
        bridgeProvider.init(mapContainer, resolved);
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
    }

    @Override
    public void setMapViewType(int mapViewType) {
        // Stored even on the native path, so later polyline and fit calls can read it.
        this.mapViewType = mapViewType;
        if (bridgeProvider != null) {
            bridgeProvider.setMapViewType(mapViewType);
        }
    }

    @Override
    public void prepareDeviceMapState() {
        // Reset so the first marker click in the new device view is not debounced.
        lastClickTime = 0L;
        if (tencentMap != null) {
            clear();
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.prepareDeviceMapState();
        }
    }

    @Override
    public void onResume() {
        if (tencentMapView != null) {
            tencentMapView.onResume();
        }
        if (bridgeProvider != null) {
            bridgeProvider.onResume();
        }
    }

    @Override
    public void onPause() {
        if (tencentMapView != null) {
            tencentMapView.onPause();
        }
        if (bridgeProvider != null) {
            bridgeProvider.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The view is paused, stopped and destroyed in that order, then dropped.
        if (tencentMapView != null) {
            tencentMapView.onPause();
            tencentMapView.onStop();
            tencentMapView.onDestroy();
            tencentMapView = null;
        }
        // Park markers are removed while their list is still filled. Afterwards the marker
        // references and pending settings are nulled, so a later init replays no settings.
        clearParkMarkers();
        lastClickTime = 0L;
        tencentMap = null;
        mainPointMarker = null;
        movingPointMarker = null;
        fenceCenterMarker = null;
        deviceBubbleMarker = null;
        currentLocationMarker = null;
        fenceCircle = null;
        pendingSatelliteEnabled = null;
        pendingScrollGesturesEnabled = null;
        if (bridgeProvider != null) {
            bridgeProvider.onDestroy();
            bridgeProvider = null;
        }
    }

    /**
     * A zoom of zero or below keeps the current zoom and only moves the center. A null point skips
     * the native path and goes to the bridge, if there is one.
     */
    @Override
    public void setCenter(MapLatLng point, float zoom) {
        if (tencentMap != null && point != null) {
            LatLng target = toTencentLatLng(point);
            if (zoom > 0f) {
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
            } else {
                tencentMap.moveCamera(CameraUpdateFactory.newLatLng(target));
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setCenter(point, zoom);
        }
    }

    /**
     * Places the single main marker with the m_map_end icon at the unified width. The camera
     * animates to it only when zoom is positive.
     */
    @Override
    public void drawPoint(MapLatLng point, Context context, float zoom) {
        if (tencentMap != null && point != null) {
            if (mainPointMarker != null) {
                mainPointMarker.remove();
            }
            LatLng target = toTencentLatLng(point);
            MarkerOptions options = new MarkerOptions()
                    .position(target)
                    .anchor(0.5f, 0.5f)
                    .icon(scaledMMapEndIcon());
            mainPointMarker = tencentMap.addMarker(options);
            if (zoom > 0f) {
                tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawPoint(point, context, zoom);
        }
    }

    @Override
    public void drawPolyline(List<MapLatLng> points) {
        drawPolyline(points, 0.3f);
    }

    @Override
    public void drawPolyline(List<MapLatLng> points, float zoom) {
        // Null entries are skipped, and a list holding only nulls draws nothing. The polyline is
        // not stored, so only a map-wide clear removes it.
        if (tencentMap != null && points != null && !points.isEmpty()) {
            List<LatLng> converted = new ArrayList<>();
            for (MapLatLng point : points) {
                if (point == null) continue;
                converted.add(toTencentLatLng(point));
            }
            if (converted.isEmpty()) return;
            tencentMap.addPolyline(new PolylineOptions()
                    .addAll(converted)
                    .width(5)
                    .color(Color.parseColor("#3375E5")));
            // Worked example with zoom 0.3: the base scale is 0.24, and in the detail or trip view
            // the start icon gets 0.24*0.82 ≈ 0.197. The 0.05 floor keeps tiny or negative zooms
            // from producing a vanishing icon.
            float baseIconScale = Math.max(0.05f, zoom * TRACK_MARKER_SIZE_FACTOR);
            // Detail and trip views use a slightly smaller start marker.
            boolean smallerTripMarker = (mapViewType == MapViewType.MAP_DETAIL_TYPE.ordinal())
                    || (mapViewType == MapViewType.MAP_TRIP_TYPE.ordinal());
            float iconScale = smallerTripMarker
                    ? Math.max(0.05f, baseIconScale * 0.82f)
                    : baseIconScale;
            // In electric-car mode the m_map icons are used and centered on their points.
            // Otherwise the icon_ pair is anchored at its bottom center.
            boolean useElectricBikeLastTrackIcons = ShareData.showModeEleCar;
            int startIconRes = useElectricBikeLastTrackIcons
                    ? R.mipmap.m_map_start : R.mipmap.icon_start;
            int endIconRes = useElectricBikeLastTrackIcons
                    ? R.mipmap.m_map_end : R.mipmap.icon_end;
            float markerAnchorY = useElectricBikeLastTrackIcons ? 0.5f : 1.0f;
            tencentMap.addMarker(new MarkerOptions()
                    .position(converted.get(0))
                    .anchor(0.5f, markerAnchorY)
                    .icon(scaledIconFromResRaw(startIconRes, iconScale)));
            // The end icon uses the base scale without the view-type reduction. When the icon is
            // m_map_end, resolveUnifiedEndIcon uses the fixed 25 dp width instead.
            tencentMap.addMarker(new MarkerOptions()
                    .position(converted.get(converted.size() - 1))
                    .anchor(0.5f, markerAnchorY)
                    .icon(resolveUnifiedEndIcon(endIconRes, baseIconScale)));
            // The original list is passed on; fitToPoints converts the coordinates itself.
            fitToPoints(points);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawPolyline(points, zoom);
        }
    }

    /**
     * Replaces any previous fence circle, and moves the camera only for a positive zoom.
     */
    @Override
    public void drawCircle(MapLatLng center, int radiusMeters, float zoom) {
        if (tencentMap != null && center != null) {
            if (fenceCircle != null) {
                fenceCircle.remove();
            }
            LatLng target = toTencentLatLng(center);
            CircleOptions circleOptions = new CircleOptions()
                    .center(target)
                    .radius(radiusMeters)
                    .strokeWidth(4f)
                    .strokeColor(Color.argb(200, 51, 153, 255))
                    .fillColor(Color.argb(60, 51, 153, 255));
            fenceCircle = tencentMap.addCircle(circleOptions);
            // The camera jumps most of the way and animates the rest. From zoom 10 to a requested
            // 16, step = 10 + 6*0.85 = 15.1, so the animation covers 0.9 levels. Without a camera
            // position, current equals zoom and the jump lands at the target.
            if (zoom > 0f) {
                float currentZoom = tencentMap.getCameraPosition() != null
                        ? tencentMap.getCameraPosition().zoom
                        : zoom;
                float step = currentZoom + (zoom - currentZoom) * 0.85f;
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, step));
                tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawCircle(center, radiusMeters, zoom);
        }
    }

    /**
     * Replaces the fence center marker with a 30 dp wide map_defence_icon centered on the point.
     */
    @Override
    public void drawFenceCenterMarker(MapLatLng point) {
        if (tencentMap != null && point != null) {
            if (fenceCenterMarker != null) {
                fenceCenterMarker.remove();
            }
            fenceCenterMarker = tencentMap.addMarker(new MarkerOptions()
                    .position(toTencentLatLng(point))
                    .anchor(0.5f, 0.5f)
                    .icon(scaledIconFromRes(R.mipmap.map_defence_icon, 30)));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawFenceCenterMarker(point);
        }
    }

    @Override
    public void drawDevicePoints(List<DrawPointInfoModel> points, Context context, float zoom) {
        // A null or empty list on the native map wipes everything, including the location arrow
        // and the rotation history. With only a bridge, the list is passed on unchanged.
        if (tencentMap != null && (points == null || points.isEmpty())) {
            clearParkMarkers();
            hideInfoWindow();
            tencentMap.clear();
            mainPointMarker = null;
            movingPointMarker = null;
            movingPointPrev = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            currentBubbleInfo = null;
            devicePrevPositions.clear();
            fenceCircle = null;
            currentLocationMarker = null;
            lastClickTime = 0L;
            return;
        }
        if (tencentMap != null) {
            // The location arrow's position and rotation are saved so it can be added back after
            // the clear.
            LatLng preservedLocation = null;
            float preservedLocationRotate = 0f;
            if (currentLocationMarker != null) {
                preservedLocation = currentLocationMarker.getPosition();
                preservedLocationRotate = currentLocationMarker.getRotation();
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }

            tencentMap.clear();
            // After the map-wide clear, only the park list's references need dropping.
            // devicePrevPositions is kept so rotation can compare against the previous draw.
            parkMarkers.clear();
            mainPointMarker = null;
            movingPointMarker = null;
            movingPointPrev = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            currentBubbleInfo = null;
            fenceCircle = null;

            if (preservedLocation != null) {
                currentLocationMarker = tencentMap.addMarker(new MarkerOptions()
                        .position(preservedLocation)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24)));
                if (currentLocationMarker != null) {
                    currentLocationMarker.setRotation(preservedLocationRotate);
                }
            }
            LatLng last = null;
            for (DrawPointInfoModel info : points) {
                // Blank, "-1" and "0" coordinates are skipped. Matching is on the trimmed text, so
                // "0.0" passes and goes to the converter.
                if (info == null || info.lat == null || info.lon == null) continue;
                String latStr = info.lat.trim();
                String lonStr = info.lon.trim();
                if ("".equals(latStr) || "".equals(lonStr)
                        || "-1".equals(latStr) || "-1".equals(lonStr)
                        || "0".equals(latStr) || "0".equals(lonStr)) {
                    continue;
                }
                // Backend values are BD09 text. The converter's MapLatLng then goes through the
                // same conversion as every other input, and a null result is skipped.
                MapLatLng source = CoordConverter.backendBd09ToMapLatLng(latStr, lonStr);
                if (source == null) continue;
                last = toTencentLatLng(source);
                MarkerOptions options = new MarkerOptions()
                        .position(last)
                        .anchor(0.5f, 0.5f)
                        .icon(resolveDeviceIcon(info));
                Marker marker = tencentMap.addMarker(options);
                if (marker == null) continue;
                // The model is stored as the marker tag so the click listener can open the bottom
                // details for it.
                marker.setTag(info);
                // Rotation needs a rotatable type, an eid with a stored previous position, and
                // actual movement. A first sighting or a device that has not moved keeps the
                // icon's default orientation.
                boolean shouldRotate = !DeviceStateResolver.isNonRotatableType(info.type);
                LatLng prevForThis = null;
                if (info.eid != null) {
                    prevForThis = devicePrevPositions.get(info.eid);
                }
                if (shouldRotate && prevForThis != null
                        && (prevForThis.latitude != last.latitude || prevForThis.longitude != last.longitude)) {
                    float rotate = (float) CommonUtil.getAngle(prevForThis.latitude, prevForThis.longitude,
                            last.latitude, last.longitude);
                    marker.setRotation(rotate);
                }
                // The position is recorded even when no rotation was applied, so the next draw can
                // compare against it. Devices without an eid never rotate.
                if (info.eid != null) {
                    devicePrevPositions.put(info.eid, last);
                }
            }
            // The camera centers on the last valid point in the list, not on all of them, and only
            // for a positive zoom.
            if (last != null && zoom > 0f) {
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(last, zoom));
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawDevicePoints(points, context, zoom);
        }
    }

    @Override
    public void showDeviceBubble(DrawPointInfoModel info, Context context) {
        // A null model hides the native bubble and also tells the bridge to hide its own.
        if (info == null) {
            hideInfoWindow();
            if (bridgeProvider != null) {
                bridgeProvider.showDeviceBubble(null, context);
            }
            return;
        }

        if (tencentMap != null) {
            // Backend coordinates are BD09.
            MapLatLng source = CoordConverter.backendBd09ToMapLatLng(info.lat, info.lon);
            // Coordinates that cannot be converted hide any existing bubble instead of leaving it
            // at an old point.
            if (source == null) {
                hideInfoWindow();
                return;
            }
            LatLng markerPoint = toTencentLatLng(source);
            currentBubbleInfo = info;
            // The init context is preferred, then the caller's context, then the application
            // context.
            Context bubbleContext = uiContext != null ? uiContext : (context != null ? context : appContext);
            // Prefer a rendered custom view used as the marker icon.
            View bubbleView = bubbleContext != null ? buildDeviceBubbleView(info, bubbleContext) : null;
            if (bubbleView != null) {
                Bitmap rendered = renderViewToBitmap(bubbleView);
                if (rendered != null) {
                    // The composite adds an empty 18 dp strip below the rendered bubble. With the
                    // bottom-center anchor, the strip's lower edge sits on the point, which lifts
                    // the bubble 18 dp (36 px at density 2) above the device icon.
                    float density = bubbleContext.getResources().getDisplayMetrics().density;
                    int arrowH = (int) (18 * density);
                    Bitmap composite = Bitmap.createBitmap(
                            rendered.getWidth(), rendered.getHeight() + arrowH,
                            Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(composite);
                    c.drawBitmap(rendered, 0, 0, null);
                    // The rendered bitmap is recycled once it has been copied into the composite.
                    rendered.recycle();
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(composite);
                    // An existing bubble marker is moved and given the new icon rather than
                    // recreated.
                    if (deviceBubbleMarker == null) {
                        deviceBubbleMarker = tencentMap.addMarker(new MarkerOptions()
                                .position(markerPoint)
                                .anchor(0.5f, 1.0f)
                                .icon(descriptor));
                    } else {
                        deviceBubbleMarker.setPosition(markerPoint);
                        deviceBubbleMarker.setIcon(descriptor);
                    }
                    return;
                }
            }

            // Fallback when custom bubble rendering fails.
            if (deviceBubbleMarker == null) {
                // Without a rendered view, a 1x1 blank marker carries an info window instead. The
                // adapter builds the bubble view for it because it equals deviceBubbleMarker and
                // currentBubbleInfo is set.
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(
                        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
                deviceBubbleMarker = tencentMap.addMarker(new MarkerOptions()
                        .position(markerPoint)
                        .anchor(0.5f, 0.5f)
                        .icon(descriptor));
            } else {
                deviceBubbleMarker.setPosition(markerPoint);
            }
            deviceBubbleMarker.setTitle(" ");
            deviceBubbleMarker.showInfoWindow();
            return;
        }

        if (bridgeProvider != null) {
            bridgeProvider.showDeviceBubble(info, context);
        }
    }

    @Override
    public void hideDeviceBubble() {
        // When a native bubble marker exists, only it is removed. The bridge is told to hide only
        // when there is none.
        if (deviceBubbleMarker != null) {
            deviceBubbleMarker.remove();
            deviceBubbleMarker = null;
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.hideDeviceBubble();
        }
    }

    /**
     * Renders a View to a Bitmap by temporarily measuring and laying it out.
     * Works without the view being added to a window hierarchy.
     */
    private Bitmap renderViewToBitmap(View view) {
        try {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED specs let the view take its content size. A zero width or height returns
            // null, which sends showDeviceBubble down its info-window path.
            view.measure(widthSpec, heightSpec);
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            if (w <= 0 || h <= 0) {
                return null;
            }
            // Layout must follow measure and precede draw so that children have positions on the
            // canvas.
            view.layout(0, 0, w, h);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            Log.w(TAG, "renderViewToBitmap failed", e);
            return null;
        }
    }

    @Override
    public void drawMovingPoint(MapLatLng point) {
        if (tencentMap != null && point != null) {
            LatLng target = toTencentLatLng(point);
            // A new marker starts with no previous point, so its first update never rotates it.
            if (movingPointMarker == null) {
                movingPointPrev = null;
                movingPointMarker = tencentMap.addMarker(new MarkerOptions()
                        .position(target)
                        .anchor(0.5f, 0.5f)
                        .flat(true)
                        .icon(scaledIconFromRes(R.mipmap.map_mark_jiaoche_green, 30)));
            } else {
                movingPointMarker.setPosition(target);
            }
            // The heading is computed only from an actual move; a repeated identical point keeps
            // the last rotation.
            if (movingPointPrev != null
                    && (movingPointPrev.latitude != target.latitude
                    || movingPointPrev.longitude != target.longitude)) {
                float angle = (float) CommonUtil.getAngle(movingPointPrev.latitude, movingPointPrev.longitude,
                        target.latitude, target.longitude);
                movingPointMarker.setRotation(angle);
            }
            movingPointPrev = target;
            // The camera follows every update at the current zoom.
            tencentMap.moveCamera(CameraUpdateFactory.newLatLng(target));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawMovingPoint(point);
        }
    }

    @Override
    public void clearMovingPoint() {
        // When no native moving marker exists, the call goes to the bridge instead.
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
    public void drawParkMarkers(List<TrackParkInfoModel> points, Context context) {
        // An empty list on the native map removes only park markers and info windows; other
        // overlays stay.
        if (points == null || points.isEmpty()) {
            if (tencentMap != null) {
                clearParkMarkers();
                hideInfoWindow();
                lastClickTime = 0L;
            } else if (bridgeProvider != null) {
                bridgeProvider.drawParkMarkers(points, context);
            }
            return;
        }
        if (tencentMap != null) {
            clearParkMarkers();
            hideInfoWindow();
            lastClickTime = 0L;
            for (TrackParkInfoModel info : points) {
                // Entries without a location are skipped. The model is stored as the tag so the
                // click listener can build the park's info window.
                if (info == null || info.location == null) continue;
                MarkerOptions options = new MarkerOptions()
                        .position(toTencentLatLng(info.location))
                        .anchor(0.5f, 1.0f)
                        .icon(scaledIconFromRes(R.mipmap.track_park_icon, 32));
                Marker marker = tencentMap.addMarker(options);
                if (marker != null) {
                    marker.setTag(info);
                    parkMarkers.add(marker);
                }
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.drawParkMarkers(points, context);
        }
    }

    @Override
    public void fitToPoints(List<MapLatLng> points) {
        if (tencentMap != null && points != null && !points.isEmpty()) {
            // Bounds start at opposite extremes, so the first valid point sets all four.
            double minLat = Double.MAX_VALUE;
            double maxLat = -Double.MAX_VALUE;
            double minLng = Double.MAX_VALUE;
            double maxLng = -Double.MAX_VALUE;
            int count = 0;
            for (MapLatLng item : points) {
                if (item == null) continue;
                // Bounds are measured in GCJ-02, the same system the camera uses.
                LatLng tp = toTencentLatLng(item);
                if (tp.latitude < minLat) minLat = tp.latitude;
                if (tp.latitude > maxLat) maxLat = tp.latitude;
                if (tp.longitude < minLng) minLng = tp.longitude;
                if (tp.longitude > maxLng) maxLng = tp.longitude;
                count++;
            }
            if (count > 0) {
                double centerLat = (minLat + maxLat) / 2.0;
                double centerLng = (minLng + maxLng) / 2.0;
                // Worked example: a track spanning 0.01 degrees becomes 0.12 after scaling.
                // log2(360/0.12) ≈ 11.55, and adding 1.0 gives 12.55 (14.35 in the detail view),
                // capped at 18. A single point has span 0, so boundsSpanToZoom returns 12 and the
                // zoom is 13.
                double span = Math.max(maxLat - minLat, maxLng - minLng);
                // Enlarge the span so the computed zoom leaves margin around the track.
                span *= 12.0;
                float extraZoom = (mapViewType == MapViewType.MAP_DETAIL_TYPE.ordinal()) ? 2.8f : 1.0f;
                float baseZoom = boundsSpanToZoom(span) + extraZoom;
                float zoom = (float) Math.min(18.0, baseZoom);
                final LatLng targetCenter = new LatLng(centerLat, centerLng);
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetCenter, zoom));
                if (tencentMapView != null) {
                    // The same camera move is repeated 300 ms later, and skipped if onDestroy has
                    // cleared the map by then.
                    tencentMapView.postDelayed(() -> {
                        if (tencentMap != null) {
                            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetCenter, zoom));
                        }
                    }, 300L);
                }
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.fitToPoints(points);
        }
    }

    /**
     * Converts a degree span to log2(360 / span), clamped to 4..18, with 12 for a zero or negative
     * span. A span of 360 gives 0, raised to 4; a span of 0.001 gives about 18.46, capped at 18.
     */
    private static float boundsSpanToZoom(double span) {
        if (span <= 0) {
            return 12f;
        }
        return (float) Math.max(4.0, Math.min(18.0, Math.log(360.0 / span) / Math.log(2.0)));
    }

    @Override
    public void hideInfoWindow() {
        // Park info windows are always hidden first; the bubble, or else the bridge, is handled
        // afterwards.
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
        if (tencentMap != null) {
            // Park markers are removed before the map clear. The location arrow is saved and added
            // back so it survives. All other marker references and the rotation history are
            // dropped.
            clearParkMarkers();
            LatLng preservedLocation = null;
            float preservedLocationRotate = 0f;
            if (currentLocationMarker != null) {
                preservedLocation = currentLocationMarker.getPosition();
                preservedLocationRotate = currentLocationMarker.getRotation();
                currentLocationMarker.remove();
                currentLocationMarker = null;
            }
            tencentMap.clear();
            lastClickTime = 0L;
            mainPointMarker = null;
            movingPointMarker = null;
            movingPointPrev = null;
            fenceCenterMarker = null;
            deviceBubbleMarker = null;
            currentBubbleInfo = null;
            devicePrevPositions.clear();
            fenceCircle = null;

            if (preservedLocation != null) {
                currentLocationMarker = tencentMap.addMarker(new MarkerOptions()
                        .position(preservedLocation)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24)));
                if (currentLocationMarker != null) {
                    currentLocationMarker.setRotation(preservedLocationRotate);
                }
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.clear();
        }
    }

    @Override
    public void setSatelliteEnabled(boolean enabled) {
        // The request is stored before it is applied, so a later init can replay it. The two map
        // type constants are passed to the SDK unchanged.
        pendingSatelliteEnabled = enabled;
        if (tencentMap != null) {
            tencentMap.setMapType(enabled ? 1011 : 1000);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setSatelliteEnabled(enabled);
        }
    }

    @Override
    public void setScrollGesturesEnabled(boolean enabled) {
        // Follows the same storage rule. If the UI settings are unavailable, the call falls
        // through to the bridge.
        pendingScrollGesturesEnabled = enabled;
        if (tencentMap != null && tencentMap.getUiSettings() != null) {
            tencentMap.getUiSettings().setScrollGesturesEnabled(enabled);
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.setScrollGesturesEnabled(enabled);
        }
    }

    /**
     * Rebinding installs fresh SDK listeners; before init it does nothing on the native side.
     */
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
     * Replays the stored satellite and scroll choices after init, and always turns off the SDK
     * zoom controls.
     */
    private void applyPendingMapUiSettings() {
        if (tencentMap == null) return;
        if (pendingSatelliteEnabled != null) {
            tencentMap.setMapType(pendingSatelliteEnabled ? 1011 : 1000);
        }
        if (pendingScrollGesturesEnabled != null && tencentMap.getUiSettings() != null) {
            tencentMap.getUiSettings().setScrollGesturesEnabled(pendingScrollGesturesEnabled);
        }
        if (tencentMap.getUiSettings() != null) {
            tencentMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    /**
     * Installs the info-window adapter and the map-click, marker-click and camera listeners. Each
     * reads the shared fields when an event fires, so later field changes take effect without
     * rebinding.
     */
    private void bindMapListeners() {
        if (tencentMap == null) return;
        tencentMap.setInfoWindowAdapter(new TencentMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Only the bubble marker gets a custom window, built from currentBubbleInfo.
                // Returning null hands park markers back to the SDK's own window with their title
                // and snippet.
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

        tencentMap.setOnMapClickListener(new TencentMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on the empty map hides the bubble and park windows before the listener is
                // notified.
                hideInfoWindow();
                notifyMapTap(tapListener);
            }
        });

        tencentMap.setOnMarkerClickListener(new TencentMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker == null) return false;
                if (deviceBubbleMarker != null && deviceBubbleMarker.equals(marker)) {
                    // Clicks on the bubble marker itself are consumed.
                    return true;
                }
                // The timestamp changes only when a click is accepted, so a burst of taps is
                // measured from the first accepted one.
                long curClickTime = System.currentTimeMillis();
                if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
                    // Ignore rapid repeated clicks.
                    return true;
                }
                lastClickTime = curClickTime;
                Object tag = marker.getTag();
                if (tag instanceof DrawPointInfoModel) {
                    DrawPointInfoModel info = (DrawPointInfoModel) tag;
                    hideInfoWindow();
                    // Device markers zoom to 19 and open the bottom details. Returning true keeps
                    // the SDK from handling the click further.
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 19f));
                    notifyBottomDeviceDetails(info);
                    return true;
                }
                if (tag instanceof TrackParkInfoModel) {
                    TrackParkInfoModel info = (TrackParkInfoModel) tag;
                    hideInfoWindow();
                    tencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 19f));
                    // Park markers get a title from device_name, or a resource default, and a
                    // multi-line snippet. Then the SDK info window is shown.
                    String summary = safeText(info.device_name);
                    marker.setTitle(summary.isEmpty()
                            ? getTextById(R.string.map_park_default_title, "停车点")
                            : summary);
                    String detail = buildParkSnippet(info);
                    marker.setSnippet(detail.isEmpty()
                            ? getTextById(R.string.map_park_empty_snippet, "暂无停留信息")
                            : detail);
                    marker.showInfoWindow();
                    return true;
                }
                // Untagged markers return false, which leaves the click to the SDK.
                return false;
            }
        });

        tencentMap.setOnCameraChangeListener(new TencentMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinished(CameraPosition cameraPosition) {
                if (centerChangedListener == null || cameraPosition == null || cameraPosition.target == null) {
                    return;
                }
                // Align callback coordinate with overlay source coordinate system.
                double[] bd09 = CoordConverter.gcj02ToBd09(
                        cameraPosition.target.latitude,
                        cameraPosition.target.longitude
                );
                // The second step turns BD09 into WGS84, the system that toTencentLatLng expects.
                // The reported center is therefore in the same system that setCenter accepts.
                double[] wgs84 = CoordConverter.bd09ToWgs84(bd09[0], bd09[1]);
                notifyCenterChanged(centerChangedListener, new MapLatLng(wgs84[0], wgs84[1]));
            }
        });
    }

    private void clearParkMarkers() {
        // Removes each marker from the map, then empties the list.
        for (Marker marker : parkMarkers) {
            if (marker != null) {
                marker.remove();
            }
        }
        parkMarkers.clear();
    }

    private void hideParkInfoWindows() {
        for (Marker marker : parkMarkers) {
            if (marker != null) {
                marker.hideInfoWindow();
            }
        }
    }

    /**
     * Every point that is drawn or used for the camera passes through this conversion.
     */
    private LatLng toTencentLatLng(MapLatLng point) {
        // WGS84 -> GCJ-02 before Tencent rendering.
        double[] gcj = CoordConverter.wgs84ToGcj02(point.getLatitude(), point.getLongitude());
        return new LatLng(gcj[0], gcj[1]);
    }

    /**
     * Listener exceptions are logged and swallowed so they do not escape into the SDK callback.
     */
    private void notifyMapTap(OnMapTapListener listener) {
        if (listener == null) return;
        try {
            listener.onMapTap();
        } catch (Exception e) {
            Log.w(TAG, "onMapTap callback failed", e);
        }
    }

    private void notifyCenterChanged(OnMapCenterChangedListener listener, MapLatLng point) {
        if (listener == null || point == null) return;
        try {
            listener.onCenterChanged(point);
        } catch (Exception e) {
            Log.w(TAG, "onCenterChanged callback failed", e);
        }
    }

    private void notifyBottomDeviceDetails(DrawPointInfoModel info) {
        if (info == null) return;
        // Show bottom device details through the static entry point.
        try {
            FragmentMainMenuMap.show_bottom_device_details(info);
        } catch (Exception e) {
            Log.w(TAG, "show_bottom_device_details callback failed", e);
        }
    }

    /**
     * A null appContext gives the SDK default marker. The two iconStyle values use the 25 dp
     * m_map_end icon. Otherwise the state resolved from online and acc_state, together with the
     * device type, picks an icon at 30 dp width.
     */
    private BitmapDescriptor resolveDeviceIcon(DrawPointInfoModel info) {
        if (appContext == null) {
            return BitmapDescriptorFactory.defaultMarker();
        }
        if (info != null && "fence_edit_device".equals(info.iconStyle)) {
            return scaledMMapEndIcon();
        }
        if (info != null && "notice_detail".equals(info.iconStyle)) {
            return scaledMMapEndIcon();
        }
        String acc = info == null ? null : info.acc_state;
        String online = info == null ? null : info.online;
        int state = DeviceStateResolver.resolveStateType(online, acc);
        String type = info == null ? null : info.type;
        int resId = resolveDeviceIconResId(state, type);
        return scaledIconFromRes(resId, 30);
    }

    /**
     * Only m_map_end is forced to the fixed 25 dp width; other icons use the multiplicative scale.
     */
    private BitmapDescriptor resolveUnifiedEndIcon(int iconResId, float scale) {
        if (iconResId == R.mipmap.m_map_end) {
            return scaledMMapEndIcon();
        }
        return scaledIconFromResRaw(iconResId, scale);
    }

    private BitmapDescriptor scaledMMapEndIcon() {
        return scaledIconFromRes(R.mipmap.m_map_end, M_MAP_END_UNIFIED_WIDTH_DP);
    }

    // State types: 1 -> green, 2 -> red, 4 -> yellow, otherwise gray.
    private int resolveDeviceIconResId(int state, String deviceType) {
        // Animal and person types are checked before falling back to the default jiaoche icon
        // family.
        if (DeviceStateResolver.isAnimalType(deviceType)) {
            if (state == 1) {
                return R.mipmap.map_mark_animal_green;
            } else if (state == 2) {
                return R.mipmap.map_mark_animal_red;
            } else if (state == 4) {
                return R.mipmap.map_mark_animal_yellow;
            }
            return R.mipmap.map_mark_animal_gray;
        }
        if (DeviceStateResolver.isPersonType(deviceType)) {
            if (state == 1) {
                return R.mipmap.map_mark_person_green;
            } else if (state == 2) {
                return R.mipmap.map_mark_person_red;
            } else if (state == 4) {
                return R.mipmap.map_mark_person_yellow;
            }
            return R.mipmap.map_mark_person_gray;
        }
        if (state == 1) {
            return R.mipmap.map_mark_jiaoche_green;
        } else if (state == 2) {
            return R.mipmap.map_mark_jiaoche_red;
        } else if (state == 4) {
            return R.mipmap.map_mark_jiaoche_yellow;
        }
        return R.mipmap.map_mark_jiaoche_grey;
    }

    /**
     * Scales the resource's own pixel size, decoded without density scaling, by scale times
     * density/1.5. A 60 px wide icon at scale 0.24 and density 3 gives 60*0.24*2 = 28.8, truncated
     * to 28 px. Sizes never drop below 1 px, and failures return the SDK default marker.
     */
    private BitmapDescriptor scaledIconFromResRaw(int resId, float scale) {
        if (appContext == null) {
            return BitmapDescriptorFactory.defaultMarker();
        }
        try {
            Context ctx = uiContext != null ? uiContext : appContext;
            Resources res = ctx.getResources();
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inScaled = false;
            Bitmap raw = BitmapFactory.decodeResource(res, resId, o);
            if (raw == null) {
                return BitmapDescriptorFactory.defaultMarker();
            }
            float density = res.getDisplayMetrics().density;
            float densityNormalize = density / 1.5f;
            int targetW = Math.max(1, (int) (raw.getWidth() * scale * densityNormalize));
            int targetH = Math.max(1, (int) (raw.getHeight() * scale * densityNormalize));
            Bitmap scaled = Bitmap.createScaledBitmap(raw, targetW, targetH, true);
            // The source is recycled only when createScaledBitmap returned a different bitmap,
            // since it may hand back the source itself.
            if (scaled != raw) {
                raw.recycle();
            }
            return BitmapDescriptorFactory.fromBitmap(scaled);
        } catch (Exception e) {
            Log.w(TAG, "scaledIconFromResRaw failed resId=" + resId, e);
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    /**
     * Scales to a fixed width in dp and keeps the aspect ratio. 30 dp at density 3 is 90 px, so a
     * 120x160 source becomes 90x120.
     */
    private BitmapDescriptor scaledIconFromRes(int resId, int widthDp) {
        if (appContext == null) {
            return BitmapDescriptorFactory.defaultMarker();
        }
        try {
            Context ctx = uiContext != null ? uiContext : appContext;
            Resources res = ctx.getResources();
            int widthPx = Math.max(1, (int) (widthDp * res.getDisplayMetrics().density));
            Bitmap raw = BitmapFactory.decodeResource(res, resId);
            if (raw == null) {
                return BitmapDescriptorFactory.defaultMarker();
            }
            int heightPx = Math.max(1, (int) ((float) widthPx * raw.getHeight() / raw.getWidth()));
            Bitmap scaled = Bitmap.createScaledBitmap(raw, widthPx, heightPx, true);
            if (scaled != raw) {
                raw.recycle();
            }
            return BitmapDescriptorFactory.fromBitmap(scaled);
        } catch (Exception e) {
            Log.w(TAG, "scaledIconFromRes failed resId=" + resId, e);
            return BitmapDescriptorFactory.defaultMarker();
        }
    }

    /**
     * Inflates the bubble layout and sets the trimmed name, or the eid, or an empty string. It
     * frames the text with a white rounded background whose stroke color follows the device state,
     * and returns null on any exception.
     */
    private View buildDeviceBubbleView(DrawPointInfoModel info, Context context) {
        try {
            View view = View.inflate(context, R.layout.map_device_name_info, null);
            TextView nameText = view.findViewById(R.id.tv_map_device_name);
            ImageView arrowView = view.findViewById(R.id.iv_bubble_arrow);
            String name = info.name != null ? info.name.trim() : "";
            if (nameText != null) {
                nameText.setText(name.isEmpty() ? (info.eid != null ? info.eid : "") : name);

                int stateType = DeviceStateResolver.resolveStateType(info.online, info.acc_state);
                int colorRes = DeviceStateResolver.resolveTitleFrameColorResByStateType(stateType);
                Context colorCtx = appContext != null ? appContext : context;
                // The stroke color is read from the application context when there is one,
                // otherwise from the given context.
                int strokeColor = colorCtx.getResources().getColor(colorRes);

                float density = context.getResources().getDisplayMetrics().density;
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.RECTANGLE);
                // Corner radius works out to 20 dp.
                bg.setCornerRadius(10 * 2 * density);
                bg.setColor(Color.WHITE);
                bg.setStroke((int) (1.5f * density), strokeColor);
                nameText.setBackground(bg);

                // Arrow drawn with the device-state color.
                if (arrowView != null) {
                    arrowView.setImageBitmap(createArrowBitmap(strokeColor, context));
                }
            }
            return view;
        } catch (Exception e) {
            Log.w(TAG, "buildDeviceBubbleView failed", e);
            return null;
        }
    }

    /**
     * Draws a downward triangle 14 dp wide and 8 dp high. It is filled white, stroked along the
     * two slanted sides only, and then crossed by a thick white line at the top so no border
     * separates it from the bubble above.
     */
    private static Bitmap createArrowBitmap(int borderColor, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int arrowWidth = (int) (14 * density);
        int arrowHeight = (int) (8 * density);
        Bitmap arrowBitmap = Bitmap.createBitmap(arrowWidth, arrowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(arrowBitmap);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(arrowWidth, 0);
        path.lineTo(arrowWidth / 2f, arrowHeight);
        path.close();
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.WHITE);
        canvas.drawPath(path, bgPaint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setStrokeCap(Paint.Cap.BUTT);

        Path borderPath = new Path();
        borderPath.moveTo(0, 0);
        borderPath.lineTo(arrowWidth / 2f, arrowHeight);
        borderPath.lineTo(arrowWidth, 0);
        canvas.drawPath(borderPath, borderPaint);

        Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coverPaint.setStyle(Paint.Style.STROKE);
        coverPaint.setColor(Color.WHITE);
        coverPaint.setStrokeWidth(6f * density);
        // A 6 dp wide white stroke centered 1 dp below the top edge paints over the top band of
        // the triangle.
        canvas.drawLine(0, 1f * density, arrowWidth, 1f * density, coverPaint);

        return arrowBitmap;
    }

    /**
     * Builds four lines: start, end, duration and address. Each has a resource label, and blank
     * values are replaced by the no_data text.
     */
    private String buildParkSnippet(TrackParkInfoModel info) {
        StringBuilder sb = new StringBuilder();
        String startLabel = getTextById(R.string.map_park_start_label, "开始: ");
        String endLabel = getTextById(R.string.map_park_end_label, "结束: ");
        String durationLabel = getTextById(R.string.track_park_duration_label, "停留: ");
        String addressLabel = getTextById(R.string.track_park_address_label, "地址: ");
        String emptyText = getTextById(R.string.no_data, "No data");
        sb.append(startLabel).append(safeText(info.s_time).isEmpty() ? emptyText : safeText(info.s_time))
                .append("\n")
                .append(endLabel).append(safeText(info.e_time).isEmpty() ? emptyText : safeText(info.e_time))
                .append("\n")
                .append(durationLabel).append(safeText(info.duration).isEmpty() ? emptyText : safeText(info.duration))
                .append("\n")
                .append(addressLabel).append(safeText(info.address).isEmpty() ? emptyText : safeText(info.address));
        return sb.toString();
    }

    /**
     * Turns null into an empty string and trims everything else, so blank checks work on both.
     */
    private String safeText(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * Returns the fallback when there is no context or the lookup throws.
     */
    private String getTextById(int strId, String fallback) {
        if (appContext == null) {
            return fallback;
        }
        try {
            return appContext.getString(strId);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Creates the arrow on the first call and moves it on later calls. Its rotation is set from
     * the location's bearing each time.
     */
    @Override
    public void showCurrentLocationMarker(MapLatLng location) {
        if (tencentMap != null && location != null) {
            LatLng target = toTencentLatLng(location);
            float bearing = location.getBearing();
            if (currentLocationMarker == null) {
                currentLocationMarker = tencentMap.addMarker(new MarkerOptions()
                        .position(target)
                        .anchor(0.5f, 0.5f)
                        .icon(scaledIconFromRes(R.mipmap.mylocation_arrow, 24)));
            } else {
                currentLocationMarker.setPosition(target);
            }
            if (currentLocationMarker != null) {
                currentLocationMarker.setRotation(bearing);
            }
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.showCurrentLocationMarker(location);
        }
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
        // Moves to zoom 18 at the arrow. Without a native arrow, the bridge decides.
        if (tencentMap != null && currentLocationMarker != null && currentLocationMarker.getPosition() != null) {
            tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocationMarker.getPosition(), 18f));
            return;
        }
        if (bridgeProvider != null) {
            bridgeProvider.locateToCurrentLocation();
        }
    }

    /**
     * NaN means that neither a native map nor a bridge exists.
     */
    @Override
    public float getCurrentZoom() {
        if (tencentMap != null && tencentMap.getCameraPosition() != null) {
            return tencentMap.getCameraPosition().zoom;
        }
        if (bridgeProvider != null) {
            return bridgeProvider.getCurrentZoom();
        }
        return Float.NaN;
    }
}
