/*
 * Wraps the Baidu map SDK behind IMapProvider so callers can draw a single vehicle, a track,
 * fences, live device markers, park stops, a moving arrow and the user's location arrow. Callers
 * pass WGS84 MapLatLng points, which toBaiduLatLng converts to BD09 before drawing; backend device
 * points arrive as BD09 strings and are only parsed. init must run first to bind a MapView, and
 * every public method then calls ensureMapReady, which can recover the BaiduMap later and re-apply
 * stored listeners and UI settings. Draw methods clear or replace the overlays whose handles they
 * keep in fields and install their own marker click handler, which shares one debounce timestamp.
 * Device draws also write ShareData.lastPositions and push details to FragmentMainMenuMap.
 */
package com.prirenix.tong.map.baidu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.prirenix.tong.FragmentMainMenuMap;
import com.prirenix.tong.R;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.DrawPointInfoModel;
import com.prirenix.tong.model.TrackParkInfoModel;
import com.prirenix.tong.utils.BitmapUtil;
import com.prirenix.tong.utils.CommonUtil;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.DeviceStateResolver;
import com.prirenix.tong.utils.MapViewType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Single-map provider: all state below belongs to the one MapView bound by the latest init, and
 * switching views or destroying resets it.
 */
public class BaiduMapProvider implements IMapProvider {

	private static final String TAG = "BaiduMapProvider";
	/**
	 * Milliseconds within which a second marker click is ignored: with a click accepted at t=1000,
	 * one at t=1300 is dropped and one at t=1600 is handled.
	 */
	private static final int MIN_CLICK_DELAY_TIME = 500;

	/**
	 * Application context when one is available; used for string and color lookups and as the
	 * "initialised" check in createLocationArrowIcon.
	 */
	private Context appContext;

	/**
	 * The MapView currently in use, whether passed in directly or built by init inside a
	 * container.
	 */
	private MapView attachedMapView;
	/**
	 * Set only when init created the MapView itself inside a container; only that view is removed
	 * from its parent and destroyed through destroyRuntimeMapView.
	 */
	private MapView runtimeMapView;
	private BaiduMap baiduMap;
	/**
	 * The user's location arrow; clear and prepareDeviceMapState re-add it after wiping the map so
	 * it survives them with its position and rotation.
	 */
	private Marker currentLocationMarker;

	/**
	 * Park stop markers from drawParkMarkers; clearParkMarkers removes them and empties the list.
	 */
	private final List<Marker> parkMarkers = new ArrayList<>();
	/**
	 * Live device markers keyed by eid, reused across drawDevicePoints calls so a device moves
	 * instead of being redrawn.
	 */
	private final HashMap<String, Marker> deviceMarkerMap = new HashMap<>();
	/**
	 * Last drawn BD09 point per eid, used to compute a heading when the same device is drawn again
	 * at a new position.
	 */
	private HashMap<String, LatLng> devicePrevPoints = new HashMap<>();

	private Marker mainPointMarker;
	private Overlay polylineOverlay;
	private Overlay defenceOverlay;
	private Overlay fenceCenterOverlay;
	private Marker deviceBubbleMarker;
	private Marker movingPointMarker;
	private LatLng movingPointPrev;
	/**
	 * Ordinal of a MapViewType; fitToPoints compares it with MAP_TRIP_TYPE to pick zoom and
	 * padding.
	 */
	private int mapViewType = MapViewType.MAP_MAIN_TYPE.ordinal();
	/**
	 * Time of the last accepted marker click; reset to 0 whenever a handler is replaced so the
	 * first click after a redraw always passes the debounce.
	 */
	private long lastClickTime;

	private IMapProvider.OnMapTapListener mapTapListener;
	private IMapProvider.OnMapCenterChangedListener mapCenterChangedListener;
	/**
	 * Nullable so that "never set" differs from false: null leaves the map type alone, while a
	 * value is re-applied whenever the map is (re)bound.
	 */
	private Boolean pendingSatelliteEnabled;
	private Boolean pendingScrollGesturesEnabled;

	/**
	 * Binds the provider to a map. A MapView is used as is; any other ViewGroup is emptied and
	 * gets a new full-size MapView; anything else, including null, throws
	 * IllegalArgumentException. Context falls back to the view's context.
	 */
	@Override
	public MapProviderType getProviderType() {
		return MapProviderType.BAIDU;
	}

	@Override
	public void init(View mapView, Context context) {
		if (context == null && mapView != null) {
			context = mapView.getContext();
		}
		MapView resolvedMapView = null;
		if (mapView instanceof MapView) {
			// A previously built runtime view is torn down when the caller now supplies its own
			// MapView.
			if (runtimeMapView != null && runtimeMapView != mapView) {
				destroyRuntimeMapView();
			}
			resolvedMapView = (MapView) mapView;
		} else if (mapView instanceof ViewGroup && context != null) {
			ViewGroup container = (ViewGroup) mapView;
			if (runtimeMapView != null) {
				destroyRuntimeMapView();
			}
			// Every child of the container is removed before the runtime MapView is added, so the
			// container must be dedicated to the map.
			container.removeAllViews();
			runtimeMapView = new MapView(context);
			container.addView(runtimeMapView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			resolvedMapView = runtimeMapView;
			Log.i(TAG, "Created runtime Baidu MapView inside container.");
		}
		if (resolvedMapView == null) {
			throw new IllegalArgumentException("BaiduMapProvider requires MapView or a ViewGroup container");
		}

		// When the map changes, listeners and overlays of the old map are dropped and all tracked
		// marker state is forgotten, so no handle points into the previous map.
		if (baiduMap != null && attachedMapView != resolvedMapView) {
			baiduMap.setOnMapClickListener(null);
			baiduMap.setOnMapStatusChangeListener(null);
			baiduMap.setOnMarkerClickListener(null);
			baiduMap.hideInfoWindow();
			baiduMap.clear();
			clearParkMarkers();
			resetOverlayState();
			deviceMarkerMap.clear();
			currentLocationMarker = null;
			devicePrevPoints.clear();
			lastClickTime = 0;
		}

		attachedMapView = resolvedMapView;
		if (context == null) {
			context = attachedMapView.getContext();
		}
		if (context != null) {
			Context applicationContext = context.getApplicationContext();
			appContext = applicationContext != null ? applicationContext : context;
		}
		baiduMap = attachedMapView.getMap();
		lastClickTime = 0;

		// Listeners and UI settings set before init (or before a re-init) are installed on the new
		// map here.
		applyPendingMapListeners();
		applyPendingMapUiSettings();
	}

	/**
	 * Only stores the type; it takes effect on the next fitToPoints.
	 */
	@Override
	public void setMapViewType(int type) {
		mapViewType = type;
	}

	/**
	 * Readies the map for device display: removes device and park markers and every other overlay,
	 * but re-creates the location arrow at its old position and rotation so it stays visible.
	 */
	@Override
	public void prepareDeviceMapState() {
		ensureMapReady();
		for (Marker marker : deviceMarkerMap.values()) {
			if (marker != null) marker.remove();
		}
		deviceMarkerMap.clear();
		devicePrevPoints.clear();
		lastClickTime = 0;

		clearParkMarkers();

		LatLng arrowPoint = null;
		float arrowRotate = 0f;
		// Position and rotation are read before the marker is removed, because baiduMap.clear()
		// below would destroy it too.
		if (currentLocationMarker != null) {
			arrowPoint = currentLocationMarker.getPosition();
			arrowRotate = currentLocationMarker.getRotate();
			currentLocationMarker.remove();
			currentLocationMarker = null;
		}

		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			baiduMap.setOnMarkerClickListener(null);
			baiduMap.clear();
			resetOverlayState();

			if (arrowPoint != null) {
				BitmapDescriptor arrowIcon = createLocationArrowIcon();
				if (arrowIcon == null) {
					arrowIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_arrow);
				}
				// Integer.MAX_VALUE keeps the location arrow above every other marker.
				currentLocationMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
					.position(arrowPoint)
					.anchor(0.5f, 0.5f)
					.icon(arrowIcon)
					.zIndex(Integer.MAX_VALUE)
					.draggable(false)
					.rotate(arrowRotate)
				);
			}
		} else {
			mainPointMarker = null;
			polylineOverlay = null;
			defenceOverlay = null;
			fenceCenterOverlay = null;
			if (deviceBubbleMarker != null) {
				deviceBubbleMarker.remove();
				deviceBubbleMarker = null;
			}
			if (movingPointMarker != null) {
				movingPointMarker.remove();
				movingPointMarker = null;
			}
			movingPointPrev = null;
		}
	}

	/**
	 * Forwards the host lifecycle to the MapView; ensureMapReady may also recover the map here.
	 */
	@Override
	public void onResume() {
		ensureMapReady();
		if (attachedMapView != null) attachedMapView.onResume();
	}

	@Override
	public void onPause() {
		ensureMapReady();
		if (attachedMapView != null) attachedMapView.onPause();
	}

	/**
	 * Detaches all map listeners, destroys the view (removing it from its parent when this class
	 * created it) and drops every reference and stored listener or setting, so a later init starts
	 * from nothing.
	 */
	@Override
	public void onDestroy() {
		if (baiduMap != null) {
			baiduMap.setOnMapClickListener(null);
			baiduMap.setOnMapStatusChangeListener(null);
			baiduMap.setOnMarkerClickListener(null);
		}
		if (attachedMapView != null) {
			if (attachedMapView == runtimeMapView) {
				destroyRuntimeMapView();
			} else {
				attachedMapView.onDestroy();
			}
		}
		runtimeMapView = null;
		attachedMapView = null;
		baiduMap = null;
		currentLocationMarker = null;
		resetOverlayState();
		clearParkMarkers();
		for (Marker marker : deviceMarkerMap.values()) {
			if (marker != null) marker.remove();
		}
		deviceMarkerMap.clear();
		devicePrevPoints.clear();
		lastClickTime = 0;
		mapTapListener = null;
		mapCenterChangedListener = null;
		pendingSatelliteEnabled = null;
		pendingScrollGesturesEnabled = null;
	}

	/**
	 * With a positive finite zoom the camera jumps there at once; with zoom 0, negative or NaN it
	 * only animates a pan and keeps the current zoom. Points outside WGS84 ranges are ignored.
	 */
	@Override
	public void setCenter(MapLatLng point, float zoom) {
		ensureMapReady();
		if (point == null || !isValidWgsPoint(point)) return;

		LatLng baidu = toBaiduLatLng(point);
		if (baiduMap == null) return;

		if (isValidPositiveZoom(zoom)) {
			MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(baidu, zoom);
			baiduMap.setMapStatus(update);
		} else {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(baidu));
		}
	}

	/**
	 * Wipes the map and all tracked state, then draws one car marker; the camera only moves when
	 * zoom is positive and finite.
	 */
	@Override
	public void drawPoint(MapLatLng point, Context context, float zoom) {
		ensureMapReady();
		if (point == null || !isValidWgsPoint(point)) return;

		LatLng baidu = toBaiduLatLng(point);
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			baiduMap.clear();
			clearParkMarkers();
			baiduMap.setOnMarkerClickListener(null);
			resetOverlayState();
			devicePrevPoints.clear();
			lastClickTime = 0;
			mainPointMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
					.position(baidu)
					.anchor(0.5f, 0.5f)
					.icon(BitmapUtil.bmCarIcon_car_icon)
					.zIndex(9)
					.draggable(false));
			if (isValidPositiveZoom(zoom)) {
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(baidu, zoom));
			}
		}
	}

	/**
	 * Default start/end icon scale of 0.3.
	 */
	@Override
	public void drawPolyline(List<MapLatLng> points) {
		drawPolyline(points, 0.3f);
	}

	/**
	 * Wipes the map and draws a blue polyline over the valid points with start and end markers;
	 * null or out-of-range points are skipped and nothing changes when none remain.
	 */
	@Override
	public void drawPolyline(List<MapLatLng> points, float driveIconScale) {
		ensureMapReady();
		if (points == null || points.isEmpty()) return;

		List<LatLng> baiduPoints = new ArrayList<>(points.size());
		for (MapLatLng point : points) {
			if (point == null || !isValidWgsPoint(point)) continue;
			baiduPoints.add(toBaiduLatLng(point));
		}
		if (baiduPoints.isEmpty()) return;

		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			baiduMap.clear();
			clearParkMarkers();
			baiduMap.setOnMarkerClickListener(null);
			resetOverlayState();
			devicePrevPoints.clear();
			lastClickTime = 0;

			LatLng start = baiduPoints.get(0);
			LatLng end = baiduPoints.get(baiduPoints.size() - 1);
			// The end marker is placed 0.00001 degrees east of the last point, e.g. longitude
			// 116.40000 becomes 116.40001.
			LatLng endOffset = new LatLng(end.latitude, end.longitude + 0.00001);

			// Icon lift scales with the marker scale: 0.3 gives 8, 0.6 gives 16.
			int iconHeight = (int) (8.f * driveIconScale / 0.3f);
			MarkerOptions optionsStart = new MarkerOptions()
					.position(start)
					.icon(BitmapUtil.bmStart)
					.zIndex(10)
					.draggable(false)
					.scaleX(driveIconScale)
					.scaleY(driveIconScale)
					.yOffset(iconHeight);
			MarkerOptions optionsEnd = new MarkerOptions()
					.position(endOffset)
					.icon(BitmapUtil.bmEnd)
					.zIndex(10)
					.draggable(false)
					.scaleX(driveIconScale)
					.scaleY(driveIconScale)
					.yOffset(iconHeight);
			PolylineOptions polylineOptions = new PolylineOptions()
					.width(6)
					.color(Color.BLUE)
					.points(baiduPoints);

			baiduMap.addOverlay(optionsStart);
			baiduMap.addOverlay(optionsEnd);
			polylineOverlay = baiduMap.addOverlay(polylineOptions);
			// The animation to the end at zoom 12 is followed by fitToPoints, which reframes the
			// whole track; it receives the original WGS84 list and converts it again.
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(end, 12.f));
			fitToPoints(points);
		}
	}

	/**
	 * Draws a fence circle without clearing other overlays; only the previous circle is replaced.
	 * A radius of zero or less is logged and ignored.
	 */
	@Override
	public void drawCircle(MapLatLng center, int radiusMeters, float zoom) {
		ensureMapReady();
		if (center == null || !isValidWgsPoint(center)) return;
		if (radiusMeters <= 0) {
			Log.w(TAG, "Ignore drawCircle with invalid radius: " + radiusMeters);
			return;
		}
		LatLng baidu = toBaiduLatLng(center);
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			baiduMap.setOnMarkerClickListener(null);
			lastClickTime = 0;
			if (defenceOverlay != null) defenceOverlay.remove();
			defenceOverlay = baiduMap.addOverlay(new CircleOptions()
					.center(baidu)
					.radius(radiusMeters)
					.fillColor(0x666495ED)
					.stroke(new Stroke(0x03, 0xE66495ED)));
			if (isValidPositiveZoom(zoom)) {
				final LatLng transitionCenter = baidu;
				// Two-step camera move: jump most of the way, then animate the rest. From zoom 10
				// to 16 the jump lands at 10 + 6 * 0.85 = 15.1 and the animation covers the last
				// 0.9.
				float currentZoom = baiduMap.getMapStatus() != null ? baiduMap.getMapStatus().zoom : zoom;
				float transitionZoom = currentZoom + (zoom - currentZoom) * 0.85f;
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(transitionCenter, transitionZoom));
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(transitionCenter, zoom));
			}
		}
	}

	/**
	 * Replaces only the previous fence centre marker and leaves the camera and other overlays
	 * alone.
	 */
	@Override
	public void drawFenceCenterMarker(MapLatLng point) {
		ensureMapReady();
		if (point == null || !isValidWgsPoint(point)) return;

		LatLng baidu = toBaiduLatLng(point);
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			baiduMap.setOnMarkerClickListener(null);
			lastClickTime = 0;
			if (fenceCenterOverlay != null) fenceCenterOverlay.remove();
			BitmapDescriptor centerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.map_defence_icon);
			fenceCenterOverlay = baiduMap.addOverlay(new MarkerOptions()
					.position(baidu)
					.icon(centerIcon)
					.scaleY(0.15f)
					.scaleX(0.15f)
					.draggable(false));
		}
	}

	/**
	 * Default form: animates the camera to the last drawn device.
	 */
	@Override
	public void drawDevicePoints(List<DrawPointInfoModel> points, Context context, float zoom) {
		drawDevicePoints(points, context, zoom, true);
	}

	/**
	 * Syncs device markers with the list by eid: devices missing from the list are removed, known
	 * ones move, new ones are created. An empty or null list removes all device and park markers
	 * and clears the click handler. Only the fields of resetOverlayState are dropped; those
	 * overlays stay on the map.
	 */
	public void drawDevicePoints(List<DrawPointInfoModel> points, Context context, float zoom, boolean animateToCenter) {
		ensureMapReady();
		if (points == null || points.isEmpty()) {
			for (Marker marker : deviceMarkerMap.values()) {
				if (marker != null) marker.remove();
			}
			deviceMarkerMap.clear();
			clearParkMarkers();
			resetOverlayState();
			devicePrevPoints.clear();
			lastClickTime = 0;
			if (baiduMap != null) {
				baiduMap.hideInfoWindow();
				baiduMap.setOnMarkerClickListener(null);
			}
			return;
		}
		if (baiduMap == null) return;
		// When the same eid appears twice, the map keeps the later entry; only membership is
		// checked, for expiry.
		HashMap<String, DrawPointInfoModel> pointInfoMap = new HashMap<>();
		for (DrawPointInfoModel point : points) {
			if (point == null || TextUtils.isEmpty(point.eid)) continue;
			pointInfoMap.put(point.eid, point);
		}
		// Expired eids are collected first and removed afterwards, because removing from a HashMap
		// while iterating its keySet throws ConcurrentModificationException.
		List<String> expireEids = new ArrayList<>();
		for (String eid : deviceMarkerMap.keySet()) {
			if (!pointInfoMap.containsKey(eid)) {
				Marker marker = deviceMarkerMap.get(eid);
				if (marker != null) marker.remove();
				expireEids.add(eid);
			}
		}
		for (String eid : expireEids) {
			deviceMarkerMap.remove(eid);
			devicePrevPoints.remove(eid);
		}
		LatLng latestLatLng = null;
		for (DrawPointInfoModel point : points) {
			if (point == null || TextUtils.isEmpty(point.eid)) continue;
			// Entries with missing, zero or out-of-range coordinates are skipped, so their
			// existing marker (if any) stays where it was.
			LatLng bdPoint = parseBackendBd09(point.lat, point.lon);
			if (bdPoint == null) continue;
			int baseState = resolveStateType(point);
			boolean rotatable = !DeviceStateResolver.isNonRotatableType(point.type);
			boolean noticeDetailMode = isNoticeDetailIconStyle(point);
			BitmapDescriptor baseIcon = resolveDeviceIcon(point, baseState);
			Marker marker = deviceMarkerMap.get(point.eid);
			// Scale is set only when the marker is created; an existing marker moves and takes the
			// current state icon.
			if (marker == null) {
				marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
						.position(bdPoint)
						.anchor(0.5f, 0.5f)
						.icon(baseIcon)
						.zIndex(9)
						.scaleX(noticeDetailMode ? 1.f : 0.35f)
						.scaleY(noticeDetailMode ? 1.f : 0.35f)
						.draggable(false));
				deviceMarkerMap.put(point.eid, marker);
			} else {
				marker.setPosition(bdPoint);
				marker.setIcon(baseIcon);
			}
			// The extras carry what the click handler needs: bundleToDeviceInfo rebuilds a model
			// from these keys, and markers without an "eid" are ignored on click.
			Bundle bundle = new Bundle();
			bundle.putString("eid", point.eid);
			bundle.putString("imei", point.imei);
			bundle.putString("name", point.name);
			bundle.putString("acc_state", point.acc_state);
			bundle.putString("online", point.online);
			bundle.putString("lon", point.lon);
			bundle.putString("lat", point.lat);
			marker.setExtraInfo(bundle);
			LatLng prevLatLng = devicePrevPoints.get(point.eid);
			// Rotation changes only for rotatable device types that actually moved; a first
			// sighting or an unchanged position keeps the marker's current rotation.
			if (rotatable && prevLatLng != null && (prevLatLng.latitude != bdPoint.latitude || prevLatLng.longitude != bdPoint.longitude)) {
				double bearing = CommonUtil.getAngle(prevLatLng.latitude, prevLatLng.longitude, bdPoint.latitude, bdPoint.longitude);
				marker.setRotate((float) bearing);
			}
			devicePrevPoints.put(point.eid, bdPoint);
			// The stored last position comes from CoordConverter's backend conversion and is only
			// written when it passes the WGS84 range check.
			MapLatLng mapLatLng = safeBackendBd09ToMapLatLng(point.lat, point.lon);
			if (mapLatLng != null) {
				ShareData.lastPositions.put(point.eid, mapLatLng);
			}
			// When the bottom panel already shows this device, it is refreshed with a copy of the
			// new data, and the camera follows at zoom 19 if the fragment's centre flag is set.
			if (isBottomDetailVisibleFor(point.eid)) {
				if (FragmentMainMenuMap.show_mapCenterFlag) {
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(bdPoint, 19f));
				}
				notifyBottomDeviceDetails(copyDeviceInfo(point));
			}
			latestLatLng = bdPoint;
		}
		// The camera targets the last valid device in list order, not a fit of all devices.
		if (latestLatLng != null && isValidPositiveZoom(zoom)) {
			if (animateToCenter) {
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latestLatLng, zoom));
			} else {
				baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latestLatLng, zoom));
			}
		}
		if (!deviceMarkerMap.isEmpty()) {
			lastClickTime = 0;
			// Device click handler: debounces, rebuilds the device from marker extras, skips the
			// device whose details are already shown, then zooms to 19 and opens the bottom
			// details. Returning true marks every click as handled.
			baiduMap.setOnMarkerClickListener(marker -> {
				long now = Calendar.getInstance().getTimeInMillis();
				if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
					return true;
				}
				lastClickTime = now;
				Bundle bundle = marker == null ? null : marker.getExtraInfo();
				DrawPointInfoModel clicked = bundleToDeviceInfo(bundle);
				if (clicked == null) {
					return true;
				}
				if (isBottomDetailVisibleFor(clicked.eid)) {
					return true;
				}
				hideInfoWindow();
				lastClickTime = now;
				LatLng clickedBdPoint = parseBackendBd09(clicked.lat, clicked.lon);
				if (clickedBdPoint != null) {
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(clickedBdPoint, 19f));
				}
				notifyBottomDeviceDetails(clicked);
				return true;
			});
		} else {
			lastClickTime = 0;
			baiduMap.setOnMarkerClickListener(null);
		}
	}

	/**
	 * Shows a name bubble over a device: an almost invisible anchor marker (scale 0.01) plus an
	 * InfoWindow 50 pixels above the point. A null point or context hides any bubble; unparseable
	 * coordinates remove the bubble and reset the debounce.
	 */
	@Override
	public void showDeviceBubble(DrawPointInfoModel point, Context context) {
		ensureMapReady();
		if (point == null || context == null) {
			hideInfoWindow();
			return;
		}
		if (baiduMap == null) {
			return;
		}
		LatLng bdPoint = parseBackendBd09(point.lat, point.lon);
		if (bdPoint == null) {
			baiduMap.hideInfoWindow();
			if (deviceBubbleMarker != null) {
				deviceBubbleMarker.remove();
				deviceBubbleMarker = null;
			}
			lastClickTime = 0;
			return;
		}
		if (deviceBubbleMarker != null) {
			deviceBubbleMarker.remove();
		}
		deviceBubbleMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
				.position(bdPoint)
				.icon(BitmapUtil.bmCarIcon_common)
				.scaleX(0.01f)
				.scaleY(0.01f)
				.draggable(false));
		View view = View.inflate(context, R.layout.map_device_name_info, null);
		TextView textView = view.findViewById(R.id.tv_map_device_name);
		ImageView ivArrow = view.findViewById(R.id.iv_bubble_arrow);
		String name = safeString(point.name);
		// The name is trimmed; a blank name falls back to the eid.
		textView.setText(name.isEmpty() ? safeString(point.eid) : name);
		int stateType = resolveStateType(point);
		// The bubble frame and its arrow share one color chosen from the online/ACC state, so the
		// arrow matches the border.
		int frameColorRes = DeviceStateResolver.resolveTitleFrameColorResByStateType(stateType);
		Context resourceContext = appContext != null ? appContext : context;
		int frameColor = resourceContext.getResources().getColor(frameColorRes);
		float density = context.getResources().getDisplayMetrics().density;
		GradientDrawable bg = new GradientDrawable();
		bg.setShape(GradientDrawable.RECTANGLE);
		bg.setCornerRadius(20f * density);
		bg.setColor(0xFFFFFFFF);
		bg.setStroke((int) (1.5f * density), frameColor);
		textView.setBackground(bg);
		if (ivArrow != null) {
			ivArrow.setImageBitmap(createArrowBitmap(frameColor, context));
		}
		baiduMap.showInfoWindow(new InfoWindow(view, bdPoint, -50));
	}

	/**
	 * Hides any InfoWindow and removes the bubble anchor marker; it is identical to
	 * hideInfoWindow.
	 */
	@Override
	public void hideDeviceBubble() {
		ensureMapReady();
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			lastClickTime = 0;
			if (deviceBubbleMarker != null) {
				deviceBubbleMarker.remove();
				deviceBubbleMarker = null;
			}
		} else {
			deviceBubbleMarker = null;
			lastClickTime = 0;
		}
	}

	/**
	 * Moves a track-replay arrow: created flat on the first call, then moved and turned toward the
	 * direction from the previous point; the camera pans to follow at the current zoom.
	 */
	@Override
	public void drawMovingPoint(MapLatLng point) {
		ensureMapReady();
		if (point == null || !isValidWgsPoint(point)) return;

		LatLng baidu = toBaiduLatLng(point);
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			baiduMap.setOnMarkerClickListener(null);
			lastClickTime = 0;
			// After a clear or reset the field is null, so the next call creates a fresh marker
			// and forgets the old heading.
			if (movingPointMarker == null) {
				movingPointPrev = null;
				movingPointMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
						.flat(true)
						.anchor(0.5f, 0.5f)
						.icon(BitmapUtil.bmArrowPoint)
						.scaleY(0.35f)
						.scaleX(0.35f)
						.position(baidu)
						.zIndex(12));
			}
			movingPointMarker.setPosition(baidu);
			if (movingPointPrev != null) {
				double bearing = CommonUtil.getAngle(movingPointPrev.latitude, movingPointPrev.longitude, baidu.latitude, baidu.longitude);
				movingPointMarker.setRotate((float) bearing);
			}
			movingPointPrev = baidu;
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(baidu));
		}
	}

	/**
	 * Removes the replay arrow and forgets its heading so the next drawMovingPoint starts
	 * unrotated.
	 */
	@Override
	public void clearMovingPoint() {
		ensureMapReady();
		if (baiduMap != null && movingPointMarker != null) {
			movingPointMarker.remove();
			movingPointMarker = null;
			movingPointPrev = null;
		}
		movingPointMarker = null;
		movingPointPrev = null;
	}

	/**
	 * Replaces park markers with one per valid stop and installs a click handler that opens a
	 * details window. An empty list removes them; with no valid stop or a null context the markers
	 * are drawn but clicks do nothing.
	 */
	@Override
	public void drawParkMarkers(List<TrackParkInfoModel> parkList, Context context) {
		ensureMapReady();
		if (parkList == null || parkList.isEmpty()) {
			clearParkMarkers();
			lastClickTime = 0;
			if (baiduMap != null) {
				hideInfoWindow();
				baiduMap.setOnMarkerClickListener(null);
			}
			return;
		}
		if (baiduMap == null) return;
		clearParkMarkers();
		hideInfoWindow();
		baiduMap.setOnMarkerClickListener(null);
		lastClickTime = 0;
		boolean hasValidPark = false;
		for (TrackParkInfoModel park : parkList) {
			if (park == null || park.location == null || !isValidWgsPoint(park.location)) continue;
			LatLng point = toBaiduLatLng(park.location);
			Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
					.position(point)
					.icon(BitmapDescriptorFactory.fromResource(R.mipmap.track_park_icon))
					.zIndex(9)
					.draggable(false)
					.scaleX(0.2f)
					.scaleY(0.2f));
			// The "duration" key tags a marker as a park stop for the click handler; lat and lon
			// are stored as WGS84 doubles and converted again on click.
			Bundle bundle = new Bundle();
			bundle.putString("name", park.device_name);
			bundle.putString("start", park.s_time);
			bundle.putString("stop", park.e_time);
			bundle.putString("duration", park.duration);
			bundle.putString("address", park.address);
			bundle.putDouble("lat", park.location.getLatitude());
			bundle.putDouble("lon", park.location.getLongitude());
			marker.setExtraInfo(bundle);
			parkMarkers.add(marker);
			hasValidPark = true;
		}
		if (!hasValidPark || context == null) {
			lastClickTime = 0;
			baiduMap.setOnMarkerClickListener(null);
			return;
		}
		lastClickTime = 0;
		baiduMap.setOnMarkerClickListener(marker -> {
			long now = Calendar.getInstance().getTimeInMillis();
			if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
				return true;
			}
			lastClickTime = now;
			Bundle bundle = marker == null ? null : marker.getExtraInfo();
			if (bundle == null || !bundle.containsKey("duration")) {
				return true;
			}
			hideInfoWindow();
			// getDouble returns 0.0 for a missing key, so the range check below is the only guard
			// on these values.
			double lat = bundle.getDouble("lat");
			double lon = bundle.getDouble("lon");
			if (!isFinite(lat) || !isFinite(lon) || lat < -90d || lat > 90d || lon < -180d || lon > 180d) {
				Log.w(TAG, "Invalid park marker bundle point: lat=" + lat + ", lon=" + lon);
				return true;
			}
			LatLng bdPoint = toBaiduLatLng(new MapLatLng(lat, lon));
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(bdPoint));
			showParkInfoWindow(context, bundle, bdPoint);
			lastClickTime = now;
			return true;
		});
	}

	/**
	 * Frames the valid points. One point centres on it at zoom 15 for the trip view or 13
	 * otherwise; several points fit their bounds once the view has a size.
	 */
	@Override
	public void fitToPoints(List<MapLatLng> points) {
		ensureMapReady();
		if (points == null || points.isEmpty()) return;

		List<LatLng> baiduPoints = new ArrayList<>(points.size());
		for (MapLatLng point : points) {
			if (point == null || !isValidWgsPoint(point)) continue;
			baiduPoints.add(toBaiduLatLng(point));
		}
		if (baiduPoints.isEmpty()) return;

		if (baiduPoints.size() == 1) {
			LatLng single = baiduPoints.get(0);
			if (baiduMap != null) {
				float zoom = (mapViewType == MapViewType.MAP_TRIP_TYPE.ordinal()) ? 15f : 13f;
				baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(single, zoom));
			}
			return;
		}
		if (baiduMap != null) {
			final LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (LatLng point : baiduPoints) {
				builder.include(point);
			}
			final LatLngBounds bounds = builder.build();
			// The view is captured now; the fit later runs against this view even if init has
			// since bound another.
			final MapView mapViewRef = attachedMapView;
			Runnable applyFit = () -> {
				if (baiduMap == null) return;
				try {
					if (mapViewRef == null || mapViewRef.getWidth() <= 0 || mapViewRef.getHeight() <= 0) {
						// Without a measured view, bounds are fitted with 100 pixels of padding on
						// each side.
						baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, 100, 100, 100, 100));
						return;
					}
					float density = mapViewRef.getResources().getDisplayMetrics().density;
					int minEdge = Math.min(mapViewRef.getWidth(), mapViewRef.getHeight());
					int horizontalPaddingPx;
					// Trip view padding is density * 12 clamped to 8%-16% of the shorter edge. For
					// 1080x1920 at density 3: minEdge 1080, range 86-172, max(36, 86) = 86, so the
					// fit area is 908 x 1748. Other views use max(60, density * 36), 108 at
					// density 3.
					if (mapViewType == MapViewType.MAP_TRIP_TYPE.ordinal()) {
						int dynamicMax = (int) (minEdge * 0.16f);
						int dynamicMin = (int) (minEdge * 0.08f);
						horizontalPaddingPx = Math.max((int) (density * 12f), dynamicMin);
						horizontalPaddingPx = Math.min(horizontalPaddingPx, dynamicMax);
					} else {
						horizontalPaddingPx = Math.max(60, (int) (density * 36f));
					}
					int safeWidth = Math.max(1, mapViewRef.getWidth() - horizontalPaddingPx * 2);
					int safeHeight = Math.max(1, mapViewRef.getHeight() - horizontalPaddingPx * 2);
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, safeWidth, safeHeight));
				} catch (Exception e) {
					Log.w(TAG, "fitToPoints animateMapStatus failed", e);
				}
			};
			// Each path runs the fit once now and again 180 ms later with the same bounds.
			if (mapViewRef != null) {
				if (mapViewRef.getWidth() <= 0 || mapViewRef.getHeight() <= 0) {
					// Wait for the first real layout before fitting the bounds
					mapViewRef.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
						@Override
						public void onLayoutChange(View v, int left, int top, int right, int bottom,
								int oldLeft, int oldTop, int oldRight, int oldBottom) {
							// Zero-size layouts are skipped; the listener removes itself after the
							// first real size so the fit happens only once per call.
							if (right - left <= 0 || bottom - top <= 0) return;
							v.removeOnLayoutChangeListener(this);
							applyFit.run();
							v.postDelayed(applyFit, 180);
						}
					});
				} else {
					applyFit.run();
					mapViewRef.postDelayed(applyFit, 180);
				}
			} else {
				applyFit.run();
			}
		}
	}

	/**
	 * Hides any InfoWindow, removes the bubble anchor marker and resets the debounce, whether or
	 * not a map is bound.
	 */
	@Override
	public void hideInfoWindow() {
		ensureMapReady();
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			if (deviceBubbleMarker != null) {
				deviceBubbleMarker.remove();
				deviceBubbleMarker = null;
			}
			lastClickTime = 0;
		} else {
			deviceBubbleMarker = null;
			lastClickTime = 0;
		}
	}

	/**
	 * Removes every overlay and forgets all tracked state, but re-adds the location arrow with its
	 * old position and rotation, as prepareDeviceMapState does.
	 */
	@Override
	public void clear() {
		ensureMapReady();
		for (Marker marker : deviceMarkerMap.values()) {
			if (marker != null) marker.remove();
		}
		deviceMarkerMap.clear();
		clearParkMarkers();
		resetOverlayState();
		devicePrevPoints.clear();
		lastClickTime = 0;
		if (baiduMap != null) {
			baiduMap.hideInfoWindow();
			baiduMap.setOnMarkerClickListener(null);
			baiduMap.clear();
			if (currentLocationMarker != null) {
				LatLng prev = currentLocationMarker.getPosition();
				float prevRotate = currentLocationMarker.getRotate();
				BitmapDescriptor arrowIcon = createLocationArrowIcon();
				if (arrowIcon == null) {
					arrowIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_arrow);
				}
				currentLocationMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
						.position(prev)
						.anchor(0.5f, 0.5f)
						.icon(arrowIcon)
						.zIndex(Integer.MAX_VALUE)
						.draggable(false)
						.rotate(prevRotate));
			}
		}
	}

	/**
	 * Lazily recovers the BaiduMap from the attached view. On success the stored listeners and UI
	 * settings are installed again; failures are logged and leave the map null, so callers must
	 * still check baiduMap.
	 */
	private boolean ensureMapReady() {
		if (baiduMap != null) return true;
		if (attachedMapView == null) return false;
		try {
			baiduMap = attachedMapView.getMap();
			if (baiduMap != null) {
				applyPendingMapListeners();
				applyPendingMapUiSettings();
			}
		} catch (Exception e) {
			Log.w(TAG, "Failed to recover BaiduMap from attached MapView", e);
			baiduMap = null;
		}
		return baiduMap != null;
	}

	private void applyPendingMapListeners() {
		if (baiduMap == null) return;
		// The listener is captured into a final local so each installed SDK callback keeps the
		// listener that was current when it was installed; a null listener uninstalls the SDK
		// listener.
		final IMapProvider.OnMapTapListener currentTapListener = mapTapListener;
		baiduMap.setOnMapClickListener(currentTapListener == null ? null : new BaiduMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// Any tap on the map or on a POI closes open info windows before the caller is
				// notified.
				hideInfoWindow();
				notifyMapTap(currentTapListener);
			}

			@Override
			public void onMapPoiClick(MapPoi mapPoi) {
				hideInfoWindow();
				notifyMapTap(currentTapListener);
			}
		});
		final IMapProvider.OnMapCenterChangedListener currentCenterListener = mapCenterChangedListener;
		baiduMap.setOnMapStatusChangeListener(currentCenterListener == null ? null : new BaiduMap.OnMapStatusChangeListener() {
			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus) {
			}

			@Override
			public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
			}

			@Override
			public void onMapStatusChange(MapStatus mapStatus) {
				if (mapStatus == null || mapStatus.target == null) return;
				LatLng target = mapStatus.target;
				// Centres outside valid latitude/longitude ranges or non-finite are logged and
				// dropped.
				if (!isFinite(target.latitude) || !isFinite(target.longitude)
						|| target.latitude < -90d || target.latitude > 90d
						|| target.longitude < -180d || target.longitude > 180d) {
					Log.w(TAG, "Ignore invalid map center target: lat=" + target.latitude + ", lon=" + target.longitude);
					return;
				}
				// The centre is reported in WGS84; if the reverse conversion fails the raw BD09
				// value is reported instead.
				MapLatLng wgs = safeBd09ToWgs84(target);
				if (wgs == null) {
					wgs = new MapLatLng(target.latitude, target.longitude);
				}
				notifyCenterChanged(currentCenterListener, wgs);
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus mapStatus) {
			}
		});
	}

	/**
	 * Zoom gestures are always on and the built-in zoom buttons always hidden; map type and scroll
	 * gestures are set only once a caller has chosen them.
	 */
	private void applyPendingMapUiSettings() {
		if (baiduMap == null) return;
		if (pendingSatelliteEnabled != null) {
			baiduMap.setMapType(pendingSatelliteEnabled ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
		}
		if (pendingScrollGesturesEnabled != null && baiduMap.getUiSettings() != null) {
			baiduMap.getUiSettings().setScrollGesturesEnabled(pendingScrollGesturesEnabled);
		}
		if (baiduMap.getUiSettings() != null) {
			baiduMap.getUiSettings().setZoomGesturesEnabled(true);
		}
		if (attachedMapView != null) {
			attachedMapView.showZoomControls(false);
		}
	}

	/**
	 * Listeners are detached before the view is removed from its parent and destroyed, and the
	 * field is nulled so this never runs twice on the same view.
	 */
	private void destroyRuntimeMapView() {
		if (runtimeMapView == null) return;
		BaiduMap map = runtimeMapView.getMap();
		if (map != null) {
			map.setOnMapClickListener(null);
			map.setOnMapStatusChangeListener(null);
			map.setOnMarkerClickListener(null);
		}
		ViewParent parent = runtimeMapView.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(runtimeMapView);
		}
		runtimeMapView.onDestroy();
		runtimeMapView = null;
	}

	/**
	 * The choice is stored first so it survives a later re-init or map recovery.
	 */
	@Override
	public void setSatelliteEnabled(boolean enabled) {
		pendingSatelliteEnabled = enabled;
		ensureMapReady();
		if (baiduMap != null) {
			baiduMap.setMapType(enabled ? BaiduMap.MAP_TYPE_SATELLITE : BaiduMap.MAP_TYPE_NORMAL);
		}
	}

	@Override
	public void setScrollGesturesEnabled(boolean enabled) {
		pendingScrollGesturesEnabled = enabled;
		ensureMapReady();
		if (baiduMap != null && baiduMap.getUiSettings() != null) {
			baiduMap.getUiSettings().setScrollGesturesEnabled(enabled);
		}
	}

	/**
	 * Reinstalls both map listeners so the new tap listener replaces the old one.
	 */
	@Override
	public void setOnMapTapListener(IMapProvider.OnMapTapListener listener) {
		mapTapListener = listener;
		ensureMapReady();
		applyPendingMapListeners();
	}

	/**
	 * Reinstalls both map listeners so the new centre listener replaces the old one.
	 */
	@Override
	public void setOnMapCenterChangedListener(IMapProvider.OnMapCenterChangedListener listener) {
		mapCenterChangedListener = listener;
		ensureMapReady();
		applyPendingMapListeners();
	}

	/**
	 * Converts WGS84 to BD09 with index 0 as latitude and 1 as longitude; if the converter returns
	 * null, too few values or an out-of-range result, the raw WGS84 point is used and a warning
	 * logged.
	 */
	private LatLng toBaiduLatLng(MapLatLng gps) {
		double[] bd = CoordConverter.wgs84ToBd09(gps.getLatitude(), gps.getLongitude());
		if (bd != null
				&& bd.length >= 2
				&& isFinite(bd[0])
				&& isFinite(bd[1])
				&& bd[0] >= -90d
				&& bd[0] <= 90d
				&& bd[1] >= -180d
				&& bd[1] <= 180d) {
			return new LatLng(bd[0], bd[1]);
		}
		Log.w(TAG, "wgs84ToBd09 failed or invalid, use raw point");
		return new LatLng(gps.getLatitude(), gps.getLongitude());
	}

	/**
	 * Returns null for a null input, converter failure or an out-of-range result, so the caller
	 * can choose a fallback.
	 */
	private MapLatLng safeBd09ToWgs84(LatLng bd) {
		if (bd == null) return null;
		try {
			double[] gps = CoordConverter.bd09ToWgs84(bd.latitude, bd.longitude);
			if (gps != null && gps.length >= 2) {
				MapLatLng latLng = new MapLatLng(gps[0], gps[1]);
				return isValidWgsPoint(latLng) ? latLng : null;
			}
		} catch (Exception e) {
			Log.w(TAG, "bd09ToWgs84 failed", e);
		}
		return null;
	}

	/**
	 * Any converter exception or out-of-range result becomes null; isValidWgsPoint also treats a
	 * null result as invalid.
	 */
	private MapLatLng safeBackendBd09ToMapLatLng(String lat, String lon) {
		try {
			MapLatLng point = CoordConverter.backendBd09ToMapLatLng(lat, lon);
			return isValidWgsPoint(point) ? point : null;
		} catch (Exception e) {
			Log.w(TAG, "backendBd09ToMapLatLng failed: lat=" + lat + ", lon=" + lon, e);
			return null;
		}
	}

	/**
	 * Parses trimmed backend BD09 strings and returns null for blank, "-1" or "0" text,
	 * unparseable or non-finite values, any value equal to 0 (so "0.000" fails too) and
	 * out-of-range values. For example "39.9" and "116.4" give a point, while "91" for latitude
	 * gives null.
	 */
	private LatLng parseBackendBd09(String lat, String lon) {
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) return null;
		String safeLat = lat.trim();
		String safeLon = lon.trim();
		if (TextUtils.isEmpty(safeLat) || TextUtils.isEmpty(safeLon)) return null;
		if ("-1".equals(safeLat) || "-1".equals(safeLon) || "0".equals(safeLat) || "0".equals(safeLon)) return null;
		try {
			double latitude = Double.parseDouble(safeLat);
			double longitude = Double.parseDouble(safeLon);
			if (Double.isNaN(latitude) || Double.isInfinite(latitude) || Double.isNaN(longitude) || Double.isInfinite(longitude)) {
				Log.w(TAG, "Invalid backend bd09 point(not finite): lat=" + lat + ", lon=" + lon);
				return null;
			}
			if (Double.compare(latitude, 0d) == 0 || Double.compare(longitude, 0d) == 0) {
				Log.w(TAG, "Invalid backend bd09 point(zero-like): lat=" + lat + ", lon=" + lon);
				return null;
			}
			if (latitude < -90d || latitude > 90d || longitude < -180d || longitude > 180d) {
				Log.w(TAG, "Invalid backend bd09 point(out of range): lat=" + lat + ", lon=" + lon);
				return null;
			}
			return new LatLng(latitude, longitude);
		} catch (NumberFormatException e) {
			Log.w(TAG, "Invalid backend bd09 point: lat=" + lat + ", lon=" + lon);
			return null;
		}
	}

	/**
	 * Draws a downward triangle for the bubble tail in a white fill with a frameColor outline on
	 * its two slanted sides; at density 3 the bitmap is 42 x 24 pixels.
	 */
	private static Bitmap createArrowBitmap(int frameColor, Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int w = (int) (14f * density);
		int h = (int) (8f * density);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Path fillPath = new Path();
		fillPath.moveTo(0, 0);
		fillPath.lineTo(w, 0);
		fillPath.lineTo(w / 2f, h);
		fillPath.close();
		Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFFFFFFFF);
		canvas.drawPath(fillPath, fillPaint);
		Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(frameColor);
		borderPaint.setStrokeWidth(1.5f * density);
		borderPaint.setStrokeCap(Paint.Cap.BUTT);
		Path borderPath = new Path();
		borderPath.moveTo(0, 0);
		borderPath.lineTo(w / 2f, h);
		borderPath.lineTo(w, 0);
		canvas.drawPath(borderPath, borderPaint);
		// Cover the top edge so the arrow blends into the bubble above it
		Paint topBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		topBorderPaint.setStyle(Paint.Style.STROKE);
		topBorderPaint.setColor(0xFFFFFFFF);
		topBorderPaint.setStrokeWidth(6f * density);
		canvas.drawLine(0, 1f * density, w, 1f * density, topBorderPaint);
		return bitmap;
	}

	private String buildBubbleText(DrawPointInfoModel point) {
		if (point == null) return "";
		StringBuilder sb = new StringBuilder();
		String name = safeString(point.name);
		if (!name.isEmpty()) sb.append(name);
		String eidLabel = getTextById(R.string.map_info_eid_label, "EID: ");
		String stateLabel = getTextById(R.string.map_info_state_label, "状态: ");
		String accLabel = getTextById(R.string.map_info_acc_label, "ACC: ");
		String eid = safeString(point.eid);
		if (!eid.isEmpty()) {
			if (sb.length() > 0) sb.append("\n");
			sb.append(eidLabel).append(eid);
		}
		String online = safeString(point.online);
		if (!online.isEmpty()) {
			if (sb.length() > 0) sb.append("\n");
			sb.append(stateLabel).append(online);
		}
		String acc = safeString(point.acc_state);
		if (!acc.isEmpty()) {
			if (sb.length() > 0) sb.append("\n");
			sb.append(accLabel).append(acc);
		}
		return sb.toString();
	}

	/**
	 * A null point passes null online and ACC values to the resolver.
	 */
	private int resolveStateType(DrawPointInfoModel point) {
		return DeviceStateResolver.resolveStateType(point == null ? null : point.online, point == null ? null : point.acc_state);
	}

	/**
	 * The notice-detail and fence-edit styles get the full-scale car icon; every other style gets
	 * a state- and type-based icon at 0.35 scale.
	 */
	private boolean isNoticeDetailIconStyle(DrawPointInfoModel point) {
		return point != null && ("notice_detail".equals(point.iconStyle) || "fence_edit_device".equals(point.iconStyle));
	}

	private BitmapDescriptor resolveDeviceIcon(DrawPointInfoModel point, int stateType) {
		if (isNoticeDetailIconStyle(point)) {
			return BitmapUtil.bmCarIcon_car_icon;
		}
		return DeviceStateResolver.resolveBaiduTypedDeviceIconByStateType(stateType, point == null ? null : point.type);
	}

	/**
	 * Builds a new model with the eight listed fields; point must be non-null.
	 */
	private DrawPointInfoModel copyDeviceInfo(DrawPointInfoModel point) {
		DrawPointInfoModel copied = new DrawPointInfoModel();
		copied.eid = point.eid;
		copied.imei = point.imei;
		copied.name = point.name;
		copied.type = point.type;
		copied.acc_state = point.acc_state;
		copied.online = point.online;
		copied.lon = point.lon;
		copied.lat = point.lat;
		return copied;
	}

	private DrawPointInfoModel bundleToDeviceInfo(Bundle bundle) {
		if (bundle == null || TextUtils.isEmpty(bundle.getString("eid"))) return null;
		DrawPointInfoModel point = new DrawPointInfoModel();
		point.eid = bundle.getString("eid");
		point.imei = bundle.getString("imei");
		point.name = bundle.getString("name");
		point.acc_state = bundle.getString("acc_state");
		point.online = bundle.getString("online");
		point.lon = bundle.getString("lon");
		point.lat = bundle.getString("lat");
		return point;
	}

	/**
	 * Fills the park details window from marker extras: blank fields show the no-data text and a
	 * blank name shows the default park title. The close icon hides the window; errors are logged
	 * rather than thrown.
	 */
	private void showParkInfoWindow(Context context, Bundle bundle, LatLng bdPoint) {
		if (context == null || bundle == null || bdPoint == null || baiduMap == null) return;
		try {
			hideInfoWindow();
			View view = View.inflate(context, R.layout.track_park_details_info, null);
			if (view == null) return;
			TextView tvName = view.findViewById(R.id.tv_device_name);
			TextView tvStart = view.findViewById(R.id.tv_start_time);
			TextView tvStop = view.findViewById(R.id.tv_stop_time);
			TextView tvDuration = view.findViewById(R.id.tv_duration);
			TextView tvAddress = view.findViewById(R.id.tv_address);
			ImageView ivHide = view.findViewById(R.id.iv_park_info_hide);
			String noDataText = getTextById(R.string.no_data, "No data");
			if (tvName != null) {
				String v = safeString(bundle.getString("name"));
				tvName.setText(v.isEmpty() ? getTextById(R.string.map_park_default_title, "停车点") : v);
			}
			if (tvStart != null) {
				String v = safeString(bundle.getString("start"));
				tvStart.setText(v.isEmpty() ? noDataText : v);
			}
			if (tvStop != null) {
				String v = safeString(bundle.getString("stop"));
				tvStop.setText(v.isEmpty() ? noDataText : v);
			}
			if (tvDuration != null) {
				String v = safeString(bundle.getString("duration"));
				tvDuration.setText(v.isEmpty() ? noDataText : v);
			}
			if (tvAddress != null) {
				String v = safeString(bundle.getString("address"));
				tvAddress.setText(v.isEmpty() ? noDataText : v);
			}
			if (ivHide != null) {
				ivHide.setOnClickListener(v -> hideInfoWindow());
			}
			baiduMap.showInfoWindow(new InfoWindow(view, bdPoint, 0));
		} catch (Exception e) {
			Log.w(TAG, "showParkInfoWindow failed", e);
		}
	}

	private String safeString(String value) {
		return value == null ? "" : value.trim();
	}

	/**
	 * Uses the application context; returns the fallback before init or when the lookup throws.
	 */
	private String getTextById(int resId, String fallback) {
		if (appContext == null) return fallback;
		try {
			return appContext.getString(resId);
		} catch (Exception ignored) {
			return fallback;
		}
	}

	private void clearParkMarkers() {
		if (parkMarkers.isEmpty()) return;
		for (Marker marker : parkMarkers) {
			if (marker != null) marker.remove();
		}
		parkMarkers.clear();
	}

	/**
	 * Only drops references; nothing is removed from the map, so callers run baiduMap.clear() or
	 * remove overlays themselves when they need them gone.
	 */
	private void resetOverlayState() {
		mainPointMarker = null;
		polylineOverlay = null;
		defenceOverlay = null;
		fenceCenterOverlay = null;
		deviceBubbleMarker = null;
		movingPointMarker = null;
		movingPointPrev = null;
	}

	/**
	 * Bounds are inclusive: latitude 90 passes, 90.0001 fails; NaN or infinite values fail.
	 */
	private boolean isValidWgsPoint(MapLatLng point) {
		if (point == null) return false;
		double lat = point.getLatitude();
		double lon = point.getLongitude();
		if (!isFinite(lat) || !isFinite(lon)) return false;
		return lat >= -90d && lat <= 90d && lon >= -180d && lon <= 180d;
	}

	private boolean isFinite(double value) {
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}

	/**
	 * Zero, negative, NaN and infinite zooms all mean "do not change the zoom" to callers.
	 */
	private boolean isValidPositiveZoom(float zoom) {
		return !Float.isNaN(zoom) && !Float.isInfinite(zoom) && zoom > 0f;
	}

	/**
	 * Listener exceptions are logged so they never propagate into the SDK callback.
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
	 * True only for a non-empty eid equal to the detail eid while the fragment reports the bottom
	 * panel as shown.
	 */
	private boolean isBottomDetailVisibleFor(String eid) {
		return !TextUtils.isEmpty(eid)
				&& ShareData.goDetailMapEID != null
				&& ShareData.goDetailMapEID.equals(eid)
				&& FragmentMainMenuMap.btm_is_show_flag;
	}

	private void notifyBottomDeviceDetails(DrawPointInfoModel point) {
		if (point == null) return;
		try {
			FragmentMainMenuMap.show_bottom_device_details(point);
		} catch (Exception e) {
			Log.w(TAG, "show_bottom_device_details failed", e);
		}
	}

	/**
	 * Creates the location arrow on first use, then moves and rotates it to the location's
	 * bearing; invalid locations are ignored.
	 */
	@Override
	public void showCurrentLocationMarker(MapLatLng location) {
		ensureMapReady();
		if (location == null || !isValidWgsPoint(location)) return;
		LatLng baidu = toBaiduLatLng(location);
		float bearing = location.getBearing();
		if (baiduMap != null) {
			if (currentLocationMarker == null) {
				BitmapDescriptor arrowIcon = createLocationArrowIcon();
				if (arrowIcon == null) {
					arrowIcon = BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_arrow);
				}
				currentLocationMarker = (Marker) baiduMap.addOverlay(new MarkerOptions()
						.position(baidu)
						.anchor(0.5f, 0.5f)
						.icon(arrowIcon)
						.zIndex(Integer.MAX_VALUE)
						.draggable(false)
						.rotate(bearing));
			} else {
				currentLocationMarker.setPosition(baidu);
				currentLocationMarker.setRotate(bearing);
			}
		}
	}

	/**
	 * Returns null before init (no application context) or when loading the resource throws.
	 */
	private BitmapDescriptor createLocationArrowIcon() {
		if (appContext == null) return null;
		try {
			return BitmapDescriptorFactory.fromResource(R.mipmap.mylocation_arrow);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public void hideCurrentLocationMarker() {
		ensureMapReady();
		if (currentLocationMarker != null) {
			currentLocationMarker.remove();
			currentLocationMarker = null;
		}
	}

	/**
	 * Animates to the location arrow at zoom 18; without an arrow nothing happens.
	 */
	@Override
	public void locateToCurrentLocation() {
		ensureMapReady();
		if (currentLocationMarker != null && currentLocationMarker.getPosition() != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLocationMarker.getPosition(), 18f));
		}
	}

	/**
	 * Returns NaN when no map status is available, which isValidPositiveZoom rejects if the value
	 * is passed back in.
	 */
	@Override
	public float getCurrentZoom() {
		ensureMapReady();
		if (baiduMap != null && baiduMap.getMapStatus() != null) {
			return baiduMap.getMapStatus().zoom;
		}
		return Float.NaN;
	}
}
