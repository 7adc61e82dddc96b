/*
 * Wraps one Baidu map view as a process-wide singleton and draws everything the app shows on it:
 * live device markers with name labels, a moving arrow, history tracks with start and end markers,
 * parking markers with info windows, and a circular fence. init() must supply the MapView before
 * anything is drawn, and clear() destroys the view and nulls baiduMap again. State is shared
 * across calls. Eid-keyed marker caches let repeated position updates move and rotate existing
 * markers instead of adding new ones, mapStatus records the last camera target, and
 * markerClickMode installs a click listener only when the kind of marker changes. Static helpers
 * convert points between Trace SDK and map types and between WGS-84, GCJ-02 and BD-09 coordinates.
 */
package com.prirenix.tong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;
import com.prirenix.tong.FragmentMainMenuMap;
import com.prirenix.tong.R;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.model.DrawPointInfoModel;
import com.prirenix.tong.model.TrackParkInfoModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds a single eagerly created instance, so the marker caches, the click mode and the last
 * camera state carry over between every screen that calls getInstance().
 */
public class MapUtil {
    private static final MapUtil INSTANCE = new MapUtil();

    // 是否频繁点击标识
    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Time in milliseconds of the last marker click that passed the debounce. The device and park
     * listeners share it, so a click on either kind within 500 ms of the last accepted click is
     * dropped.
     */
    private long lastClickTime = 0;
    /**
     * Records which listener kind is installed on baiduMap. The ensure methods compare against it
     * so each kind is set once, and init, clear and clearMapLay reset it to NONE so the next draw
     * installs a listener again.
     */
    private int markerClickMode = MARKER_CLICK_MODE_NONE;
    private static final int MARKER_CLICK_MODE_NONE = 0;
    private static final int MARKER_CLICK_MODE_DEVICE = 1;
    private static final int MARKER_CLICK_MODE_PARK = 2;

    // 最后一次设置的地图状态
    private MapStatus mapStatus = null;
    // 移动标记的上一个点
    public LatLng lastPoint = null;
    // 是移动地图，定位，还是一个点，页面来源
    public MapViewType mapFromView;
    // 地图控件
    public MapView mapView = null;
    // 地图
    public BaiduMap baiduMap = null;
    // 移动标记
    private Marker mMoveMarker = null;
    // 电子围栏覆盖物及其中心点
    private Overlay defenceOverLay = null;
    /**
     * Set together with defenceOverLay by drawCircleDefence and moveCircleDefence. Both methods
     * remove the pair before adding a new circle and icon, so redrawing a fence replaces the old
     * one instead of stacking.
     */
    private Overlay defenceOverLayCenterPoint = null;
    // 轨迹覆盖物
    public Overlay polylineOverlay = null;
    // 设备地图点
    public HashMap<String, Marker> mapIconMarkers = null;
    /**
     * Name-label markers keyed by eid, used by drawNewPoint alongside mapIconMarkers. The caller
     * must create both maps, because drawNewPoint draws nothing while either is null.
     */
    public HashMap<String, Marker> mapTitleMarkers = null;
    /**
     * Device icon markers keyed by eid for drawNewPoint_More. A marker found here is moved and
     * re-iconed instead of being added again.
     */
    public HashMap<String, Marker> mapIconMarkers_More = null;
    /**
     * Label markers keyed by eid for showPaoPaoView and hiddenPaoPaoView, which track one label at
     * a time through prePaopaoEID. drawNewPoint_More only requires this map to be non-null.
     */
    public HashMap<String, Marker> mapTitleMarkers_More = null;
    /**
     * Last drawn position per eid for drawNewPoint_More. It is created lazily on the first reuse,
     * and each stored point is the start of the heading for that eid's next update.
     */
    public HashMap<String, LatLng> mapPrePoints_More = null;
    /**
     * Eid of the label currently tracked by showPaoPaoView; the empty string means no label is
     * tracked.
     */
    public String prePaopaoEID = "";
    // drawNewPoint 的上一个点，用于计算旋转角度
    LatLng drawNewPoint_pre_point = null;
    // drawNewPoint 每个设备的上一个点
    private final HashMap<String, LatLng> drawNewPoint_pre_points = new HashMap<String, LatLng>();

    public static MapUtil getInstance() {
        return INSTANCE;
    }

    private MapUtil() {

    }

    //将 view 传递给 util 类
    public void init(MapView _map) {
        // A null view leaves any previously stored mapView and baiduMap in place.
        if (_map == null) {
            return;
        }

        mapView = _map;
        baiduMap = _map.getMap();
        mapView.showZoomControls(false);
        // The mode is reset because a listener set on an earlier BaiduMap object does not apply to
        // this one, so the first drawing call on the new map installs its own.
        markerClickMode = MARKER_CLICK_MODE_NONE;
    }

    /**
     * Forwards the host lifecycle to the MapView; this and onResume do nothing before init or
     * after clear.
     */
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    // 清除屏幕覆盖物，标注内存销毁
    public void clear() {
        // This is a full teardown. Besides removing overlays it destroys the MapView and nulls
        // baiduMap, so init must run again before any drawing call has an effect.
        lastPoint = null;
        markerClickMode = MARKER_CLICK_MODE_NONE;
        if (mMoveMarker != null) {
            mMoveMarker.remove();
            mMoveMarker = null;
        }
        if (polylineOverlay != null) {
            polylineOverlay.remove();
            polylineOverlay = null;
        }
        // baiduMap.clear() removes every overlay, including the cached device markers, but the eid
        // marker maps and the fence fields are not emptied here.
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        // A null mapStatus makes the next updateStatus move the camera without testing the point's
        // screen position.
        mapStatus = null;
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    // Trace => Map
    public static LatLng convertTraceLocation2Map(TraceLocation location) {
        // Turns a Trace SDK fix into a BD-09 map point. WGS-84 and GCJ-02 inputs are converted;
        // BD-09 and any other coordinate type pass through unchanged.
        if (location == null) {
            return null;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // A fix within 0.000001 degrees of (0, 0) on both axes counts as no fix and yields null,
        // rather than a marker at latitude 0, longitude 0.
        if (Math.abs(latitude - 0.0) < 0.000001 && Math.abs(longitude - 0.0) < 0.000001) {
            return null;
        }

        double[] bd09Coors = null;

        if (CoordType.wgs84 == location.getCoordType()) {
            bd09Coors = CoordConverter.wgs84ToBd09(latitude, longitude);

            return new LatLng(bd09Coors[0], bd09Coors[1]);

        } else if (CoordType.bd09ll == location.getCoordType()) {

            return new LatLng(latitude, longitude);

        } else if (CoordType.gcj02 == location.getCoordType()) {
            bd09Coors = CoordConverter.gcj02ToBd09(latitude, longitude);

            return new LatLng(bd09Coors[0], bd09Coors[1]);
        }

        // Coordinate types other than the three tested above fall through here unconverted.
        return new LatLng(latitude, longitude);
    }

    // Trace => MapLatLng
    public static MapLatLng convertTraceLocation2MapLatLng(TraceLocation location) {
        // Works in the opposite direction to convertTraceLocation2Map. BD-09 is converted to
        // WGS-84, GCJ-02 goes through BD-09 to WGS-84, and WGS-84 or other types are returned as
        // given.
        if (location == null) {
            return null;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        if (Math.abs(latitude - 0.0) < 0.000001 && Math.abs(longitude - 0.0) < 0.000001) {
            return null;
        }

        if (CoordType.bd09ll == location.getCoordType()) {
            double[] wgs84Coors = CoordConverter.bd09ToWgs84(latitude, longitude);

            return new MapLatLng(wgs84Coors[0], wgs84Coors[1]);
        } else if (CoordType.gcj02 == location.getCoordType()) {
            // CoordConverter offers no direct GCJ-02 to WGS-84 step here, so the point is first
            // raised to BD-09 and then brought down to WGS-84.
            double[] coords = CoordConverter.gcj02ToBd09(latitude, longitude);
            double[] wgs84Coords = CoordConverter.bd09ToWgs84(coords[0], coords[1]);

            return new MapLatLng(wgs84Coords[0], wgs84Coords[1]);
        }

        return new MapLatLng(latitude, longitude);
    }

    // Map => Trace
    public static com.baidu.trace.model.LatLng convertMap2Trace(LatLng location) {
        // location is read without a null check, so callers must pass a non-null point. The values
        // are copied as they are, with no datum change.
        com.baidu.trace.model.LatLng traceLatLng = new com.baidu.trace.model.LatLng(location.latitude, location.longitude);

        return traceLatLng;
    }

    // MapLatLng => Trace
    public static com.baidu.trace.model.LatLng convertMapLatLng2Trace(MapLatLng location) {
        if (location == null) {
            return null;
        }

        // Takes the MapLatLng as WGS-84 and converts it to BD-09 for the Trace SDK, the inverse of
        // convertTrace2MapLatLng.
        double[] coors = CoordConverter.wgs84ToBd09(location.getLatitude(), location.getLongitude());

        com.baidu.trace.model.LatLng traceLatLng = new com.baidu.trace.model.LatLng(coors[0], coors[1]);

        return traceLatLng;
    }

    // Trace => Map
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng location) {
        // Like convertMap2Trace, this reads location without a null check and copies the
        // coordinates unchanged.
        LatLng mapLatlng = new LatLng(location.latitude, location.longitude);
        return mapLatlng;
    }

    // Trace => MapLatLng
    public static MapLatLng convertTrace2MapLatLng(com.baidu.trace.model.LatLng location) {
        if (location == null) {
            return null;
        }

        // Takes the Trace point as BD-09 and converts it to WGS-84.
        double[] wgs84Coors = CoordConverter.bd09ToWgs84(location.latitude, location.longitude);

        return new MapLatLng(wgs84Coors[0], wgs84Coors[1]);
    }

    public void setCenter(LatLng lastData) {
        // lastData's fields are read before any check, so it must be non-null. A point that
        // CommonUtil.isZeroPoint accepts is skipped, so the camera is not sent there.
        if (!CommonUtil.isZeroPoint(lastData.latitude, lastData.longitude)) {
            // 更新视野
            updateStatus(lastData, false);
        }
    }

    // 更新地图视野
    public void updateStatus(LatLng data, boolean showCar) {
        if (baiduMap == null) {
            return;
        }

        if (data == null) {
            return;
        }

        // 判断当前点是否在屏幕内
        if (baiduMap.getProjection() != null) {
            // Converts the point to screen pixels to test how close it sits to the edges of the
            // view.
            Point p = baiduMap.getProjection().toScreenLocation(data);

            // 判断坐标是否在窗口内
            if (p.y < 200 || p.y > TrackApplication.screenHeight - 500 || p.x < 200 || p.x > TrackApplication.screenWidth - 200 || mapStatus == null) {
                animateMapStatus(data, 15f);
            }
        } else {
            // Without a projection the point cannot be tested, so the camera is set, without
            // animation, only when no state is stored.
            if (mapStatus == null) {
                setMapStatus(data, 15f);
            }
        }

        // When showCar is set, the arrow marker is also placed or moved through addMarker.
        if (showCar) {
            addMarker(data);
        }
    }

    // 添加图标覆盖物
    public Marker addOverlay(LatLng latLng, BitmapDescriptor bitmapDescriptor, Bundle bd) {
        // Returns null when the map, the point or the icon is missing, so callers must handle a
        // null marker. Otherwise the marker is drawn draggable at zIndex 9.
        if (baiduMap == null) {
            return null;
        }

        if (latLng == null) {
            return null;
        }

        if (bitmapDescriptor == null) {
            return null;
        }

        // 覆盖物选项
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).zIndex(9).draggable(true);
        // 在地图上添加覆盖物
        Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);
        // 如果额外信息不为空
        if (bd != null) {
            marker.setExtraInfo(bd);
        }

        return marker;
    }

    // 添加图标覆盖物
    public void addMarker(LatLng pointData) {
        // The arrow marker passes through three stages. The first call creates it without
        // recording lastPoint, the second only positions it and records lastPoint, and later calls
        // step it from lastPoint through moveLooper before storing the new point.
        if (pointData == null) {
            return;
        }

        // 标注
        if (mMoveMarker == null) {
            mMoveMarker = addOverlay(pointData, BitmapUtil.bmArrowPoint, null);
        } else {
            // 画移动路径
            if (lastPoint != null) {
                // lastPoint must still hold the old point while moveLooper runs, since the
                // stepping starts from it; it is replaced only afterwards.
                moveLooper(pointData);
                lastPoint = pointData;
            } else {
                lastPoint = pointData;
                mMoveMarker.setPosition(pointData);
            }
        }
    }

    // 移动轨迹
    public void moveLooper(LatLng endPoint) {
        // Steps the arrow along the straight line from lastPoint to endPoint by latitude, setting
        // its position at each step. The marker is turned toward endPoint once, before stepping.
        if (mMoveMarker == null || lastPoint == null || endPoint == null) {
            return;
        }

        mMoveMarker.setPosition(lastPoint);

        // 马克箭头朝向角度
        mMoveMarker.setRotate((float) CommonUtil.getAngle(lastPoint.latitude, lastPoint.longitude, endPoint.latitude, endPoint.longitude));

        // 直线斜率
        double slope = CommonUtil.getSlope(lastPoint.latitude, lastPoint.longitude, endPoint.latitude, endPoint.longitude);

        // isYTrue records whether latitude falls along the way. Both the sign of the step and the
        // loop's stop test follow it.
        boolean isYTrue = (lastPoint.latitude > endPoint.latitude);

        double intercept = CommonUtil.getInterception(slope, lastPoint.latitude, lastPoint.longitude);

        // X 的距离 增量
        double xMoveDistance = isYTrue ? CommonUtil.getXMoveDistance(slope) : -1 * CommonUtil.getXMoveDistance(slope);

        // The loop continues while j is still on the starting side of endPoint.latitude and ends
        // once it crosses. A positive step lowers j when latitude falls, and a negated step raises
        // it when latitude rises.
        for (double j = lastPoint.latitude; (j > endPoint.latitude) == isYTrue; j = j - xMoveDistance) {
            LatLng latLng = null;
            // Longitude comes from the line equation solved for it, (latitude - intercept) /
            // slope. When getSlope returns Double.MAX_VALUE, the start point's longitude is kept
            // instead.
            if (slope != Double.MAX_VALUE) {
                latLng = new LatLng(j, (j - intercept) / slope);
            } else {
                latLng = new LatLng(j, lastPoint.longitude);
            }

            mMoveMarker.setPosition(latLng);
        }
    }

    // 清除地图所有图层
    public void clearMapLay() {
        if (baiduMap == null) {
            return;
        }

        // Removes every overlay but keeps the map itself. The arrow reference is dropped so the
        // next arrow draw creates a new marker, and the click mode is reset so the next draw
        // reinstalls its listener. The eid marker caches, polylineOverlay and the fence fields are
        // left as they are.
        baiduMap.clear();
        mMoveMarker = null;
        markerClickMode = MARKER_CLICK_MODE_NONE;
    }

    /**
     * Installs the listener only when the map is not already in device mode. The first device
     * listener passed after a reset therefore stays active, and later ones, including the
     * different listeners of drawNewPoint and drawNewPoint_More, are ignored until the mode
     * changes.
     */
    private void ensureDeviceMarkerClickListener(BaiduMap.OnMarkerClickListener listener) {
        if (baiduMap == null || listener == null || markerClickMode == MARKER_CLICK_MODE_DEVICE) {
            return;
        }
        baiduMap.setOnMarkerClickListener(listener);
        markerClickMode = MARKER_CLICK_MODE_DEVICE;
    }

    /**
     * Installing the park listener replaces whatever device listener was set, and the mode switch
     * lets the next device draw replace it back. As with the device variant, the listener and the
     * context it captured stay until the mode changes.
     */
    private void ensureParkMarkerClickListener(BaiduMap.OnMarkerClickListener listener) {
        if (baiduMap == null || listener == null || markerClickMode == MARKER_CLICK_MODE_PARK) {
            return;
        }
        baiduMap.setOnMarkerClickListener(listener);
        markerClickMode = MARKER_CLICK_MODE_PARK;
    }

    //绘制水印（设备名称）
    private BitmapDescriptor drawWaterMark(String markName, int frameColorRes, Context context) {
        // Without a context no colour resource can be read, so a 1x1 bitmap is returned in place
        // of a label.
        if (context == null) {
            return BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }

        markName = markName == null ? "" : markName;

        int charWidth = 80;
        // Width grows by 80 px per character, with a one-character minimum. A 5-character name
        // gives a 400 x 280 bitmap, and a null or empty name gives 80 x 280.
        int bmpWidth = Math.max(markName.length(), 1) * charWidth;

        int bmpHeight = 280;
        Bitmap bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        // The label body is a frame-coloured rounded bar 120 px high. A white bar inset by 10 px
        // is drawn over it, leaving a 10 px coloured border.
        paint.setColor(context.getResources().getColor(frameColorRes));
        RectF rectF = new RectF(0, 0, bmpWidth, 120);
        canvas.drawRoundRect(rectF, 120, 120, paint);

        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(10, 10, bmpWidth - 10, 110), 120, 120, paint);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(30);
        // Below the bar, strokes and a white triangle centred on bmpWidth / 2 form a pointer. The
        // two frame-coloured strokes meet at (bmpWidth / 2, 170).
        canvas.drawLine(bmpWidth / 2 - 20, 120, bmpWidth / 2 + 20, 140, paint);

        paint.setColor(context.getResources().getColor(frameColorRes));
        paint.setStrokeWidth(10);
        canvas.drawLine(bmpWidth / 2 - 30, 120, bmpWidth / 2, 170, paint);
        canvas.drawLine(bmpWidth / 2 + 30, 120, bmpWidth / 2, 170, paint);

        paint.setColor(Color.WHITE);
        Path path = new Path();
        path.moveTo(bmpWidth / 2 - 80, 50);
        path.lineTo(bmpWidth / 2 + 80, 50);
        path.lineTo(bmpWidth / 2, 150);
        path.close();
        canvas.drawPath(path, paint);

        // The name is drawn last, centred at baseline 80 in the frame colour, so it stays on top
        // of the white shapes.
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setTextSize(60);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(context.getResources().getColor(frameColorRes));
        canvas.drawText(markName, bmpWidth / 2, 80, textPaint);

        canvas.save();
        canvas.restore();

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Adds a new end-icon marker on each call without keeping a reference, so repeated calls stack
     * markers until the map is cleared.
     */
    public void drawCenterCar(LatLng point) {
        if (baiduMap == null || point == null)
            return;

        MarkerOptions optionCenter = new MarkerOptions()
                .position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.m_map_end_128))
                .scaleX(0.35F)
                .scaleY(0.35F)
                .draggable(false);

        baiduMap.addOverlay(optionCenter);
    }

    // 绘制电子围栏
    public void drawCircleDefence(LatLng centerPoint, int radius, float zoomLevel) {
        // Draws the fence circle and its centre icon, then animates the camera to the centre at
        // zoomLevel. moveCircleDefence draws the same way without the camera move.
        if (baiduMap == null || centerPoint == null) {
            return;
        }

        // The previous circle and icon are removed first, so a redraw replaces the fence instead
        // of adding a second one.
        if (defenceOverLay != null) {
            defenceOverLay.remove();
        }

        if (defenceOverLayCenterPoint != null) {
            defenceOverLayCenterPoint.remove();
        }

        CircleOptions circleOptions = new CircleOptions().center(centerPoint)
                .radius(radius)
                .fillColor(0x666495ED) //填充颜色
                .stroke(new Stroke(3, 0xE66495ED)); //边框宽度和颜色

        defenceOverLay = baiduMap.addOverlay(circleOptions);

        // 设置中心点
        BitmapDescriptor iconEnd = BitmapDescriptorFactory.fromResource(R.mipmap.map_defence_icon);
        MarkerOptions option = new MarkerOptions().position(centerPoint).icon(iconEnd).scaleY(0.15F).scaleX(0.15F).draggable(false);

        // The icon reference is kept so the next fence draw can remove it along with the circle.
        defenceOverLayCenterPoint = baiduMap.addOverlay(option);

        // 地图移动到中心点
        animateMapStatus(centerPoint, zoomLevel);
    }

    // 绘制电子围栏（不移动地图）
    public void moveCircleDefence(LatLng centerPoint, int radius, float zoomLevel) {
        // Runs the same replace-then-draw sequence as drawCircleDefence but leaves the camera
        // where it is.
        if (baiduMap == null || centerPoint == null) {
            return;
        }

        if (defenceOverLay != null) {
            defenceOverLay.remove();
        }

        if (defenceOverLayCenterPoint != null) {
            defenceOverLayCenterPoint.remove();
        }

        CircleOptions circleOptions = new CircleOptions().center(centerPoint)
                .radius(radius)
                .fillColor(0x666495ED) //填充颜色
                .stroke(new Stroke(3, 0xE66495ED)); //边框宽度和颜色

        defenceOverLay = baiduMap.addOverlay(circleOptions);


        // 设置中心点
        BitmapDescriptor iconEnd = BitmapDescriptorFactory.fromResource(R.mipmap.map_defence_icon);
        MarkerOptions option = new MarkerOptions().position(centerPoint).icon(iconEnd).scaleY(0.15F).scaleX(0.15F).draggable(false);

        defenceOverLayCenterPoint = baiduMap.addOverlay(option);
    }

    // 将该点设置为中心点
    public void drawNewPoint_More_Set_Center(LatLng centerPoint) {
        // 支持中心点,缩放地图到19个级别
        animateMapStatus(centerPoint, 19);
    }

    /**
     * Picks the device icon by both state and device type. drawNewPoint instead uses an icon
     * chosen by state alone.
     */
    public BitmapDescriptor getPointIconImage(int stateType, String deviceType) {
        return DeviceStateResolver.resolveBaiduTypedDeviceIconByStateType(stateType, deviceType);
    }

    // 绘制多个设备点
    /* 已存在的设备点复用原有标注
     * 缩放级别不为 0 时移动地图到该点
     * 若没有可用点 不执行绘制
     */
    public void drawNewPoint_More(List<DrawPointInfoModel> lst_points, Context context, float zoomLevel) {
        // Everything runs inside one try block. An exception on any point is only logged under the
        // tag exex, and the remaining points in the list are not drawn.
        try {
            if (context == null) {
                Log.d("drawNewPointM", "1");
                return;
            }

            if (baiduMap == null) {
                Log.d("drawNewPointM", "map null");
                return;
            }

            if (lst_points == null || lst_points.size() == 0) {
                Log.d("drawNewPointM", "2");
                return;
            }

            // The two _More maps are never created here; the caller must set them first, or
            // nothing is drawn.
            if (mapIconMarkers_More == null || mapTitleMarkers_More == null) {
                Log.d("drawNewPointM", "3");
                return;
            }

            // 标注覆盖物
            // 设置头像图标
            BitmapDescriptor iconEnd = null;

            // 设备点是否需要旋转
            boolean need_rotate = false;
            // 设备状态类型
            int stateType = 0;
            // 水印名称颜色
            int title_frame_color = 0;

            // Takes effect only if the map is not already in device mode; this listener opens the
            // bottom panel as well as centring at zoom 19.
            ensureDeviceMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

                /**
                 * 覆盖物点击事件监听器
                 * @param marker 被点击的覆盖物
                 */
                @Override
                public boolean onMarkerClick(Marker marker) {
                    Log.d("drawNewPointM", "onMarkerClick start");
                    // 防止频繁点击
                    long currentTime = Calendar.getInstance().getTimeInMillis();

                    // Clicks within 500 ms of the last accepted click are consumed and ignored.
                    // For example, a click at t = 1200 ms after one accepted at 1000 ms is
                    // dropped, and lastClickTime stays 1000.
                    if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                        Log.d("drawNewPointM", "onMarkerClick start return" + (currentTime - lastClickTime));
                        return true;
                    } else {
                        lastClickTime = currentTime;
                    }

                    // 判断点击的坐标位置是否存在于覆盖物
                    if (marker == null) {
                        return true;
                    }

                    Bundle extraInfo = marker.getExtraInfo();
                    if (extraInfo == null) {
                        return true;
                    }

                    String markerType = extraInfo.getString("marker_type");
                    // Markers without the "device" type, such as the labels from showPaoPaoView
                    // whose bundles carry no marker_type, make the listener return false instead
                    // of true.
                    if (!"device".equals(markerType)) {
                        return false;
                    }

                    // The model is rebuilt from the marker's bundle, so it carries only the seven
                    // fields the drawing loop stored.
                    DrawPointInfoModel model = new DrawPointInfoModel();
                    model.eid = extraInfo.getString("eid");
                    model.imei = extraInfo.getString("imei");
                    model.name = extraInfo.getString("name");
                    model.acc_state = extraInfo.getString("acc_state");
                    model.online = extraInfo.getString("online");
                    model.lon = extraInfo.getString("lon");
                    model.lat = extraInfo.getString("lat");

                    // While the bottom panel already shows this same device, a repeated click is
                    // consumed with no further action.
                    if (model != null && ShareData.goDetailMapEID.equals(model.eid) && FragmentMainMenuMap.btm_is_show_flag) {
                        Log.d("drawNewPointM", "onMarkerClick return");
                        return true;
                    }

                    hideInfoWindow();

                    LatLng center = null;
                    try {
                        // A point that fails to parse ends the click here, after the info window
                        // has already been hidden.
                        center = new LatLng(Double.parseDouble(model.lat), Double.parseDouble(model.lon));
                    } catch (Exception e) {
                        Log.w("drawNewPointM", "Invalid marker point on click", e);
                        return true;
                    }

                    // 点击点，把该点设置为中心点
                    drawNewPoint_More_Set_Center(center);

                    // 显示底部信息框
                    notifyBottomDeviceDetails(model);
                    Log.d("drawNewPointM", "onMarkerClick imei:" + model.imei + ",eid:" + model.eid);
                    return true;
                }
            });

            for (int i = 0; i < lst_points.size(); i++) {
                // Entries that are null, lack lat or lon, or hold coordinates that do not parse as
                // doubles are skipped without affecting the others.
                if (lst_points.get(i) == null || TextUtils.isEmpty(lst_points.get(i).lat) || TextUtils.isEmpty(lst_points.get(i).lon)) {
                    Log.d("drawNewPointM", "4");
                    continue;
                }

                // 经纬度校验
                LatLng latLng = null;
                try {
                    latLng = new LatLng(Double.parseDouble(lst_points.get(i).lat), Double.parseDouble(lst_points.get(i).lon));
                } catch (Exception e) {
                    Log.w("drawNewPointM", "Invalid point skipped in drawNewPoint_More", e);
                    continue;
                }

                stateType = resolveStateType(lst_points.get(i).online, lst_points.get(i).acc_state);

                // 判断设备点是否需要旋转
                need_rotate = DeviceStateResolver.isNonRotatableType(lst_points.get(i).type) ? false : true;

                // 获取要设置的图标
                iconEnd = getPointIconImage(stateType, lst_points.get(i).type);

                // 把定位标题设置
                title_frame_color = DeviceStateResolver.resolveTitleFrameColorResByStateType(stateType);

                // marker扩展信息
                Bundle bundle = new Bundle();
                // 设备eid
                bundle.putString("eid", lst_points.get(i).eid);
                bundle.putString("imei", lst_points.get(i).imei);
                bundle.putString("name", lst_points.get(i).name);
                bundle.putString("acc_state", lst_points.get(i).acc_state);
                bundle.putString("online", lst_points.get(i).online);
                bundle.putString("lon", lst_points.get(i).lon);
                bundle.putString("lat", lst_points.get(i).lat);
                bundle.putString("marker_type", "device");

                // lastPositions is filled only the first time an eid is seen, through
                // backendBd09ToMapLatLng. Later positions of the same eid do not update it here.
                if (!ShareData.lastPositions.containsKey(lst_points.get(i).eid)) {
                    MapLatLng mapLatLng = CoordConverter.backendBd09ToMapLatLng(latLng.latitude, latLng.longitude);

                    if (mapLatLng != null) {
                        ShareData.lastPositions.put(lst_points.get(i).eid, mapLatLng);
                    }
                }

                // A new eid gets a centred icon marker at 0.35 scale, cached in
                // mapIconMarkers_More with its bundle.
                if (!mapIconMarkers_More.containsKey(lst_points.get(i).eid)) {
                    // 新建点，或把新建的点加入地图
                    OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                            .anchor(0.5F, 0.5F)
                            .icon(iconEnd)
                            .zIndex(9)
                            .scaleX(0.35F)
                            .scaleY(0.35F)
                            .draggable(false);
                    Marker iconMarker = (Marker) baiduMap.addOverlay(overlayOptions);

                    // 标题覆盖物选项（不加入地图）
                    new MarkerOptions().position(latLng)
                            .icon(drawWaterMark(lst_points.get(i).name, title_frame_color, context))
                            .zIndex(9)
                            .scaleX(0.5F)
                            .scaleY(0.5F)
                            .draggable(false);

                    iconMarker.setExtraInfo(bundle);
                    mapIconMarkers_More.put(lst_points.get(i).eid, iconMarker);
                } else {
                    // 复用
                    // 获取覆盖物，设置动态属性值
                    Marker iconMarker = mapIconMarkers_More.get(lst_points.get(i).eid);

                    // 设置新的经纬度
                    iconMarker.setPosition(latLng);

                    // 设置图标
                    iconMarker.setIcon(iconEnd);

                    // 设置扩展信息
                    iconMarker.setExtraInfo(bundle);

                    if (mapPrePoints_More == null) {
                        mapPrePoints_More = new HashMap<String, LatLng>();
                    }

                    LatLng prev_bd_latLng = null;
                    // Rotation needs a previous point, so on an eid's first reuse the current
                    // point stands in and the icon is not turned. For points A (new marker), B
                    // (first reuse, stored) and C, the icon is rotated only at C, by the angle
                    // from B to C.
                    if (!mapPrePoints_More.containsKey(lst_points.get(i).eid)) {
                        prev_bd_latLng = latLng;
                        mapPrePoints_More.put(lst_points.get(i).eid, latLng);
                    } else {
                        prev_bd_latLng = mapPrePoints_More.get(lst_points.get(i).eid);
                    }

                    // 如果设备点需要旋转，且新旧点经纬度不相同
                    if (need_rotate) {
                        // Equal positions are skipped because two equal points give no heading, so
                        // a stationary device keeps its last rotation.
                        if (prev_bd_latLng.longitude != latLng.longitude ||
                                prev_bd_latLng.latitude != latLng.latitude) {
                            Float mMoveDegree = (float) CommonUtil.getAngle(prev_bd_latLng.latitude, prev_bd_latLng.longitude, latLng.latitude, latLng.longitude);
                            iconMarker.setRotate(mMoveDegree);
                        }
                    }

                    // 设置新的点
                    mapPrePoints_More.put(lst_points.get(i).eid, latLng);
                }

                // A non-zero zoomLevel animates the camera to each drawn point in turn, so with
                // several points the last valid point is the final target requested.
                if (zoomLevel != 0) {
                    // 地图移动到此点
                    LatLng prevLatLng = latLng;

                    animateMapStatus(prevLatLng, zoomLevel);
                    latLng = null;
                }

                Log.d("drawNewPointM", "" + mapFromView + "," + FragmentMainMenuMap.btm_is_show_flag + "," + ShareData.goDetailMapEID +","+lst_points.get(i).eid);
                // When the bottom panel is open for this eid, each redraw re-centres on it at zoom
                // 19 if show_mapCenterFlag is set. It also pushes fresh details to the panel,
                // which keeps the panel in step with live positions.
                if (FragmentMainMenuMap.btm_is_show_flag && ShareData.goDetailMapEID.equals(lst_points.get(i).eid)) {
                    DrawPointInfoModel model = new DrawPointInfoModel();
                    model.eid = lst_points.get(i).eid;
                    model.imei = lst_points.get(i).imei;
                    model.name = lst_points.get(i).name;
                    model.acc_state = lst_points.get(i).acc_state;
                    model.online =lst_points.get(i).online;
                    model.lon = lst_points.get(i).lon;
                    model.lat = lst_points.get(i).lat;
                    LatLng center = null;
                    try {
                        center = new LatLng(Double.parseDouble(model.lat), Double.parseDouble(model.lon));
                    } catch (Exception e) {
                        Log.w("drawNewPointM", "Invalid auto-focus point for bottom detail", e);
                        continue;
                    }

                    if (center != null && FragmentMainMenuMap.show_mapCenterFlag) {
                        // 把该点设置为中心点
                        drawNewPoint_More_Set_Center(center);
                    }

                    // 显示底部信息框
                    notifyBottomDeviceDetails(model);
                    Log.d("drawNewPointM", "onMarkerClick1 imei:" + model.imei + ",eid:" + model.eid);
                }

                Log.d("drawNewPointM", "7");
                Log.d("drawNewPointM", "5");
            }
         } catch (Exception ex) {
            Log.d("exex", String.valueOf(ex.getMessage()));
        }
    }


    // 显示气泡 - 唯一
    public void showPaoPaoView(DrawPointInfoModel showModel, Context context) {
        Log.d("showPaoPaoView", "showPaoPaoView start");
        // Returns without change unless both the map and mapTitleMarkers_More exist.
        if (baiduMap == null) {
            return;
        }

        if (mapTitleMarkers_More == null) {
            return;
        }

        // A missing or unparsable position hides the current label instead of leaving a stale one
        // on the map.
        if (showModel == null || TextUtils.isEmpty(showModel.lat) || TextUtils.isEmpty(showModel.lon)) {
            hiddenPaoPaoView();
            return;
        }

        // 经纬度校验
        LatLng latLng = null;
        try {
            latLng = new LatLng(Double.parseDouble(showModel.lat), Double.parseDouble(showModel.lon));
        } catch (Exception e) {
            Log.w("showPaoPaoView", "Invalid point skipped in showPaoPaoView", e);
            hiddenPaoPaoView();
            return;
        }

        // The state decides only the frame colour of the label drawn by drawWaterMark.
        int stateType = resolveStateType(showModel.online, showModel.acc_state);
        Log.d("showPaoPaoView", "showPaoPaoView 1");

        // 把定位标题设置
        int title_frame_color = DeviceStateResolver.resolveTitleFrameColorResByStateType(stateType);

        // 获取要设置的图标
        BitmapDescriptor iconEnd = DeviceStateResolver.resolveBaiduCarIconByStateType(stateType);

        Log.d("showPaoPaoView", "showPaoPaoView 2");
        Marker extra_title_marker;

        // marker扩展信息
        Bundle bundle = new Bundle();
        // 设备eid
        bundle.putString("eid", showModel.eid);
        bundle.putString("imei", showModel.imei);
        bundle.putString("name", showModel.name);
        bundle.putString("acc_state", showModel.acc_state);
        bundle.putString("online", showModel.online);
        bundle.putString("lon", showModel.lon);
        bundle.putString("lat", showModel.lat);

        Log.d("showPaoPaoView", "showPaoPaoView 3");
        // A new eid gets its label first, and only then is the previous label removed. Showing B
        // while A is shown adds B, removes A, and sets prePaopaoEID to B.
        if (!mapTitleMarkers_More.containsKey(showModel.eid)) {
            Log.d("showPaoPaoView", "showPaoPaoView 4");
            // 新建点，或把新建的点加入地图
            // 水印覆盖物
            OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                    .icon(drawWaterMark(showModel.name, title_frame_color, context))
                    .zIndex(9)

                    .scaleX(0.5F)
                    .scaleY(0.5F)
                    .draggable(false);
            extra_title_marker = (Marker) baiduMap.addOverlay(overlayOptions);

            // 缓存标题 Marker
            extra_title_marker.setExtraInfo(bundle);
            mapTitleMarkers_More.put(showModel.eid, extra_title_marker);
            Log.d("showPaoPaoView", "showPaoPaoView show, eid:" + showModel.eid);

            if (mapTitleMarkers_More.containsKey(prePaopaoEID) && !prePaopaoEID.equals(showModel.eid)) {
                Marker paopaoMarker = mapTitleMarkers_More.get(prePaopaoEID);

                paopaoMarker.remove();
                mapTitleMarkers_More.remove(prePaopaoEID);
                Log.d("showPaoPaoView", "showPaoPaoView hidden, eid:" + prePaopaoEID);
            }

            Log.d("showPaoPaoView", "showPaoPaoView 5");
            prePaopaoEID = showModel.eid;
        } else {
            Log.d("showPaoPaoView", "showPaoPaoView 6");
            // 复用
            // 获取覆盖物 设置动态属性值
            extra_title_marker = mapTitleMarkers_More.get(showModel.eid);
            extra_title_marker.setPosition(latLng);
            extra_title_marker.setIcon(drawWaterMark(showModel.name, title_frame_color, context));
            extra_title_marker.setExtraInfo(bundle);
            Log.d("showPaoPaoView", "showPaoPaoView in map, eid:" + showModel.eid);
            Log.d("showPaoPaoView", "showPaoPaoView 7");
        }
        Log.d("showPaoPaoView", "showPaoPaoView 8");
    }


    // 隐藏气泡 - 唯一
    public void hiddenPaoPaoView() {
        // With no label map there is nothing to remove, but prePaopaoEID is still cleared so a
        // later show does not look for an old label.
        if (mapTitleMarkers_More == null) {
            prePaopaoEID = "";
            return;
        }

        // Only the label recorded in prePaopaoEID is removed; any other entries stay in the map.
        if (mapTitleMarkers_More.containsKey(prePaopaoEID)) {
            Marker extra_title_marker = mapTitleMarkers_More.get(prePaopaoEID);

            extra_title_marker.remove();
            mapTitleMarkers_More.remove(prePaopaoEID);
            Log.d("hiddenPaoPaoView", "hiddenPaoPaoView hidden, eid:" + prePaopaoEID);
        }
        Log.d("hiddenPaoPaoView", "hiddenPaoPaoView 5");
        prePaopaoEID = "";
    }

    /**
     * Calls the static panel hook on FragmentMainMenuMap and logs, rather than rethrows, any
     * exception, so a failing panel cannot interrupt marker drawing or a click listener.
     */
    private void notifyBottomDeviceDetails(DrawPointInfoModel model) {
        if (model == null)
            return;

        try {
            FragmentMainMenuMap.show_bottom_device_details(model);
        } catch (Exception e) {
            Log.w("MapUtil", "show_bottom_device_details callback failed", e);
        }
    }

    // 实时位置更新绘制一个点（展示车辆状态图标）
    /* 已存在的设备点复用原有标注
     * 缩放级别不为 0 时移动地图到该点
     * 若没有可用点 不执行绘制
     */
    public void drawNewPoint(DrawPointInfoModel model, Context context, float zoomLevel) {
        // Draws or updates one device as an icon plus a name label, both cached by eid. The whole
        // body sits in one try block that logs failures under the tag exex.
        try {
            if (context == null) {
                Log.d("drawNewPoint", "1");
                return;
            }

            if (baiduMap == null) {
                Log.d("drawNewPoint", "map null");
                return;
            }

            if (model == null) {
                Log.d("drawNewPoint", "2");
                return;
            }

            // Both maps must be created by the caller beforehand; nothing is drawn otherwise.
            if (mapIconMarkers == null || mapTitleMarkers == null) {
                Log.d("drawNewPoint", "3");
                return;
            }

            if (TextUtils.isEmpty(model.lat) || TextUtils.isEmpty(model.lon)) {
                Log.d("drawNewPoint", "4");
                return;
            }

            // 标注覆盖物
            // 设置头像图标
            BitmapDescriptor iconEnd = null;
            Marker extra_title_marker = null;

            // 设备点是否需要旋转
            boolean need_rotate = false;
            // 设备状态类型
            int stateType = 0;
            // 水印名称颜色
            int title_frame_color = 0;

            // 经纬度校验
            LatLng latLng = null;
            try {
                latLng = new LatLng(Double.parseDouble(model.lat), Double.parseDouble(model.lon));
            } catch (Exception e) {
                Log.w("drawNewPoint", "Invalid point skipped in drawNewPoint", e);
                return;
            }

            stateType = resolveStateType(model.online, model.acc_state);

            // 判断设备点是否需要旋转
            need_rotate = DeviceStateResolver.isNonRotatableType(model.type) ? false : true;

            // 把定位标题设置
            title_frame_color = DeviceStateResolver.resolveTitleFrameColorResByStateType(stateType);

            // 获取要设置的图标
            iconEnd = DeviceStateResolver.resolveBaiduTrackPointIconByStateType(stateType);

            // marker扩展信息
            Bundle bundle = new Bundle();
            // 设备eid
            bundle.putString("eid", model.eid);
            bundle.putString("imei", model.imei);
            bundle.putString("name", model.name);
            bundle.putString("acc_state", model.acc_state);
            bundle.putString("online", model.online);
            bundle.putString("lon", model.lon);
            bundle.putString("lat", model.lat);
            // marker_type "device" goes into the bundle shared by the icon and the label, so the
            // device listener accepts clicks on either.
            bundle.putString("marker_type", "device");

            if (!ShareData.lastPositions.containsKey(model.eid)) {
                MapLatLng mapLatLng = CoordConverter.backendBd09ToMapLatLng(latLng.latitude, latLng.longitude);

                if (mapLatLng != null) {
                    ShareData.lastPositions.put(model.eid, mapLatLng);
                }
            }

            // A new eid adds the icon and then the label as two markers at the same point. The
            // label is scaled to 0.5 and has no anchor setting, unlike the centred icon.
            if (!mapIconMarkers.containsKey(model.eid)) {
                // 新建点，或把新建的点加入地图
                OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                        .anchor(0.5F, 0.5F)
                        .icon(iconEnd)
                        .zIndex(9)
                        .scaleY(0.35F)
                        .scaleX(0.35F)
                        .draggable(false);
                Marker iconMarker = (Marker) baiduMap.addOverlay(overlayOptions);

                // 水印覆盖物
                overlayOptions = new MarkerOptions().position(latLng)
                        .icon(drawWaterMark(model.name, title_frame_color, context))
                        .zIndex(9)

                        .scaleX(0.5F)
                        .scaleY(0.5F)
                        .draggable(false);
                extra_title_marker = (Marker) baiduMap.addOverlay(overlayOptions);

                // 缓存图标 Marker
                extra_title_marker.setExtraInfo(bundle);
                iconMarker.setExtraInfo(bundle);
                mapIconMarkers.put(model.eid, iconMarker);
                // 缓存标题 Marker
                mapTitleMarkers.put(model.eid, extra_title_marker);
            } else {
                // 复用
                // 获取覆盖物，设置动态属性值
                Marker iconMarker = mapIconMarkers.get(model.eid);

                // 设置新的经纬度
                iconMarker.setPosition(latLng);

                // 设置图标
                iconMarker.setIcon(iconEnd);

                // 设置扩展信息
                iconMarker.setExtraInfo(bundle);

                LatLng prev_bd_latLng = null;
                // The heading comes from the point of this eid's previous reuse. A new eid's
                // first call does not record a point.
                prev_bd_latLng = drawNewPoint_pre_points.get(model.eid);
                if (prev_bd_latLng == null) {
                    // 没有上一个点时，以当前点为上一个点
                    prev_bd_latLng = latLng;
                }

                // 如果设备点需要旋转，且新旧点经纬度不相同
                if (need_rotate) {
                    if (prev_bd_latLng.longitude != latLng.longitude ||
                            prev_bd_latLng.latitude != latLng.latitude) {
                        Float mMoveDegree = (float) CommonUtil.getAngle(prev_bd_latLng.latitude, prev_bd_latLng.longitude, latLng.latitude, latLng.longitude);
                        iconMarker.setRotate(mMoveDegree);
                    }
                }

                // 设置新的点
                drawNewPoint_pre_point = latLng;
                // Recorded after the rotation, so the next update of this eid measures its heading
                // from this point.
                drawNewPoint_pre_points.put(model.eid, latLng);

                // 获取覆盖物 设置动态属性值
                extra_title_marker = mapTitleMarkers.get(model.eid);
                // The label follows the icon, and its bitmap is redrawn on every update so a
                // change of name or state colour is reflected.
                extra_title_marker.setPosition(latLng);
                extra_title_marker.setIcon(drawWaterMark(model.name, title_frame_color, context));
                extra_title_marker.setExtraInfo(bundle);
            }

            // With zoomLevel 0 the camera stays where it is.
            if (zoomLevel != 0) {
                // 地图移动到此点
                LatLng prevLatLng = latLng;

                animateMapStatus(prevLatLng, zoomLevel);
                latLng = null;
            }

            Log.d("drawNewPoint", "7");
            if (baiduMap == null) {
                // map 已经被置空了
            } else {
                Log.d("drawNewPoint", "8");
                // ensureDeviceMarkerClickListener ignores a second device listener. This one,
                // which centres at zoom 19 without opening the bottom panel, is therefore active
                // only when drawNewPoint is the first device draw after a reset.
                ensureDeviceMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        Log.d("drawNewPoint", "onMarkerClick start");

                        // 防止频繁点击
                        long currentTime = Calendar.getInstance().getTimeInMillis();

                        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                            Log.d("drawNewPoint", "onMarkerClick start return" + (currentTime - lastClickTime));
                            return true;
                        } else {
                            lastClickTime = currentTime;
                        }

                        // 判断点击的坐标位置是否存在于覆盖物
                        if (marker == null) {
                            return true;
                        }

                        Bundle extraInfo = marker.getExtraInfo();
                        if (extraInfo == null) {
                            return true;
                        }

                        String markerType = extraInfo.getString("marker_type");
                        if (!"device".equals(markerType)) {
                            return false;
                        }

                        DrawPointInfoModel model = new DrawPointInfoModel();
                        model.eid = extraInfo.getString("eid");
                        model.imei = extraInfo.getString("imei");
                        model.name = extraInfo.getString("name");
                        model.acc_state = extraInfo.getString("acc_state");
                        model.online = extraInfo.getString("online");
                        model.lon = extraInfo.getString("lon");
                        model.lat = extraInfo.getString("lat");

                        hideInfoWindow();

                        LatLng center = null;
                        try {
                            center = new LatLng(Double.parseDouble(model.lat), Double.parseDouble(model.lon));
                        } catch (Exception e) {
                            Log.w("drawNewPoint", "Invalid marker point on click", e);
                            return true;
                        }

                        if (center != null) {
                            // 点击点，把该点设置为中心点
                            animateMapStatus(center, 19);
                        }

                        Log.d("drawNewPoint", "onMarkerClick imei:" + model.imei + ",eid:" + model.eid);
                        return true;
                    }
                });

                Log.d("drawNewPoint", "9");
            }

            Log.d("drawNewPoint", "5");
        } catch (Exception ex) {
            Log.d("exex", String.valueOf(ex.getMessage()));
        }
    }

    // 清空地图后绘制单个车辆点
    public void drawNewOnePoint(LatLng latLng,Context context, float zoomLevel) {
        // Clears every overlay first, then shows a single car icon. The marker is not cached, so
        // later code has no handle on it.
        try {
            if (baiduMap == null) {
                return;
            }
            if(latLng==null){
                return;
            }
            //清除地图图层
            clearMapLay();
            // 获取要设置的图标
            BitmapDescriptor iconEnd = BitmapUtil.bmCarIcon_car_icon;
            // 标注Marker参数
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(latLng)
                    // 锚点，不仅影响marker的显示坐标，更影响它的旋转中心的位置（放大，缩小，旋转）,放大前和放大后点的位置不会变换
                    .anchor(0.5f, 0.5f)
                    .icon(iconEnd)
                    //Z轴顺序，值更大Z轴更高
                    .zIndex(9)
                    .draggable(false);
            //在地图上添加Marker，并显示
            Marker waterMarker = (Marker) baiduMap.addOverlay(overlayOptions);
            // With zoomLevel 0 the camera stays where it is.
            if (zoomLevel != 0) {
                // 地图移动到此点
                LatLng prevLatLng = latLng;
                animateMapStatus(prevLatLng, zoomLevel);
            }
        } catch (Exception ex) {
            Log.d("exex", String.valueOf(ex.getMessage()));
        }
    }


    // 得到地图屏幕坐标
    public LatLng getScreenLocationVal() {
        // Returns null when the map or its projection is not available.
        if (baiduMap == null || baiduMap.getProjection() == null) {
            return null;
        }

        DisplayMetrics dm = new DisplayMetrics();

        // 全屏幕范围
        Point p00 = new Point();
        p00.x = dm.widthPixels;
        p00.y = dm.heightPixels;

        // The point converted is the screen coordinate (0, 0), the top-left of the map view. The
        // DisplayMetrics values only reach the log.
        p00.x = 0;
        p00.y = 0;

        LatLng value = baiduMap.getProjection().fromScreenLocation(p00);
        if (value == null) {
            return null;
        }

        Log.d("dm", "width:" + dm.widthPixels + ",height:" + dm.heightPixels);
        Log.d("dm", "lat:" + value.latitude + ",lng:" + value.longitude);
        return value;
    }


    // 缩小移动标记使其不可见
    public void clearMoveMarker() {
        // The arrow is shrunk to 0.01 scale rather than removed, so mMoveMarker stays set and
        // later calls reuse it. addMarker and drawMoveMarkerTrack do not restore the scale.
        if (mMoveMarker != null) {
            mMoveMarker.setScale(0.01F);
        }
    }

    // 隐藏信息窗
    public void hideInfoWindow() {
        if (baiduMap != null) {
            baiduMap.hideInfoWindow();
        }
    }

    /**
     * Adds one park marker per entry that has a location, converted from WGS-84 to BD-09. It then
     * installs the park click listener, which opens an info window for the clicked marker.
     */
    public void drawHistoryParkMarker(List<TrackParkInfoModel> parkList, Context context) {
        if (baiduMap == null || parkList == null || parkList.size() == 0) {
            return;
        }

        for (int i = 0; i < parkList.size(); i++) {
            if (parkList.get(i) == null || parkList.get(i).location == null) {
                continue;
            }

            if (parkList != null) {
                double[] bd09Coors = CoordConverter.wgs84ToBd09(parkList.get(i).location.getLatitude(), parkList.get(i).location.getLongitude());
                LatLng latLng = new LatLng(bd09Coors[0], bd09Coors[1]);

                // 标注Marker参数
                OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.track_park_icon))
                        .zIndex(9)
                        .draggable(false)
                        .scaleX(0.2F)
                        .scaleY(0.2F);

                //在地图上添加Marker，并显示
                Marker parkerMarker = (Marker) baiduMap.addOverlay(overlayOptions);

                // 扩展信息
                Bundle parkerBundle = new Bundle();
                // The bundle keeps the raw WGS-84 coordinates rather than the converted map
                // position, plus marker_type "park", which the listener checks.
                parkerBundle.putString("name", parkList.get(i).device_name);
                parkerBundle.putString("start", parkList.get(i).s_time);
                parkerBundle.putString("stop", parkList.get(i).e_time);
                parkerBundle.putString("duration", parkList.get(i).duration);
                parkerBundle.putString("address", parkList.get(i).address);
                parkerBundle.putDouble("lat", parkList.get(i).location.getLatitude());
                parkerBundle.putDouble("lon", parkList.get(i).location.getLongitude());
                parkerBundle.putString("marker_type", "park");

                parkerMarker.setExtraInfo(parkerBundle);
            }
        }

        // Installed only when the map is not already in park mode, so the context captured is the
        // one from the first call after a mode change.
        ensureParkMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            /**
             * 覆盖物点击事件监听器
             * @param marker 被点击的覆盖物
             */
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 防止频繁点击
                long currentTime = Calendar.getInstance().getTimeInMillis();

                if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
                    Log.d("parkerMarker", "onMarkerClick start return" + (currentTime - lastClickTime));
                    return true;
                } else {
                    lastClickTime = currentTime;
                }

                // Without a context the info window view cannot be inflated, so the click is
                // consumed.
                if (marker == null || context == null) {
                    return true;
                }

                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo == null) {
                    return true;
                }

                String markerType = extraInfo.getString("marker_type");
                // Device markers make this listener return false.
                if (!"park".equals(markerType)) {
                    return false;
                }

                String m_name = extraInfo.getString("name");
                String m_start = extraInfo.getString("start");
                String m_stop = extraInfo.getString("stop");
                String m_duration = extraInfo.getString("duration");
                String m_address = extraInfo.getString("address");
                double m_lat = extraInfo.getDouble("lat");
                double m_lon = extraInfo.getDouble("lon");

                // Checks that the stored coordinates are finite and in range. For example, lat
                // 91.0 or lon NaN stops the click with a warning before any view is built.
                boolean valid = !Double.isNaN(m_lat) && !Double.isInfinite(m_lat) &&
                        !Double.isNaN(m_lon) && !Double.isInfinite(m_lon) &&
                        m_lat >= -90.0 && m_lat <= 90.0 &&
                        m_lon >= -180.0 && m_lon <= 180.0;

                if (!valid) {
                    Log.w("parkerMarker", "Invalid park marker point: lat=" + m_lat + ", lon=" + m_lon);
                    return true;
                }

                //如果信息窗已存在需要关闭老的信息窗
                hideInfoWindow();

                //设置信息窗显示的位置
                LatLng ll = marker.getPosition();
                // The marker's own position is preferred. Only when it is null is the stored
                // WGS-84 point converted again, the same way the marker was placed.
                if (ll == null) {
                    double[] bd09Coors = CoordConverter.wgs84ToBd09(m_lat, m_lon);
                    ll = new LatLng(bd09Coors[0], bd09Coors[1]);
                }
                //先得到要显示的View（主要起到一个中介作用，我们主要靠它得到布局）
                View view = View.inflate(context, R.layout.track_park_details_info, null);
                //从布局文件中得到我们要显示的控件
                //从Marker的扩展信息中得到相应的字符串,设置在TextView中
                TextView tv_name = view.findViewById(R.id.tv_device_name);
                TextView tv_start = view.findViewById(R.id.tv_start_time);
                TextView tv_stop = view.findViewById(R.id.tv_stop_time);
                TextView tv_duration = view.findViewById(R.id.tv_duration);
                TextView tv_address = view.findViewById(R.id.tv_address);
                //赋值
                tv_name.setText(m_name);
                tv_start.setText(m_start);
                tv_stop.setText(m_stop);
                tv_duration.setText(m_duration);
                tv_address.setText(m_address);
                //点击关闭图片隐藏信息窗
                ImageView hide_img = view.findViewById(R.id.iv_park_info_hide);
                // The close icon only hides the info window; the park marker stays on the map.
                hide_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 隐藏InfoWindow
                        Log.d("park_info_hide", "hide");
                        if (baiduMap != null) {
                            baiduMap.hideInfoWindow();
                        }
                    }
                });
                //这里创建一个布局信息
                InfoWindow mInfoWindow = new InfoWindow(view, ll, 0);

                //显示需要的信息窗
                baiduMap.showInfoWindow(mInfoWindow);
                Log.d("onMarkerClick", "m_name:" + m_name + ",m_start:" + m_start + ",m_stop:" + m_stop + ",m_duration:" + m_duration + ",m_address:" + m_address);
                return true;
            }
        });
    }

    // 移动 Marker
    public void drawMoveMarkerTrack(LatLng pointData) {
        // Moves the flat arrow marker to each new point and turns it along the step from the
        // previous call's point. The camera is always re-centred at zoom 15.
        if (baiduMap == null) {
            return;
        }

        if (pointData == null) {
            return;
        }

        // 标注
        if (mMoveMarker == null) {
            // The arrow is created only when no arrow exists, for example after clearMapLay or the
            // multi-point drawHistoryTrack with isManyTimeChange.
            OverlayOptions optionArrow = new MarkerOptions()
                    .flat(true)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapUtil.bmArrowPoint)
                    .scaleY(0.35F)
                    .scaleX(0.35F)
                    .position(pointData).zIndex(12);

            mMoveMarker = (Marker) baiduMap.addOverlay(optionArrow);//添加箭头图标

            Log.d("mMoveMarker", "mMoveMarker-----");

        }

        Log.d("mMoveMarker", "MAP_TRACK_CENTER");
        mMoveMarker.setPosition(pointData);
        // There is no rotation on the first call, because no previous point exists yet. Calls at A
        // then B rotate only on B, by the angle from A to B.
        if (moveMarkerPrePoint != null) {
            mMoveMarker.setRotate((float) CommonUtil.getAngle(moveMarkerPrePoint.latitude, moveMarkerPrePoint.longitude, pointData.latitude, pointData.longitude));
        }

        // 移动到此点 设置中心点（不论是否在可视区域均移动位置）
        animateMapStatus(pointData, 15f);
        moveMarkerPrePoint = pointData;
    }

    /**
     * Holds the previous point for drawMoveMarkerTrack only. clear and clearMapLay do not reset
     * it, so the first arrow after a clear is turned from the last point drawn before it.
     */
    LatLng moveMarkerPrePoint = null;

    // 绘制地图轨迹
    public void drawHistoryTrack(List<LatLng> track_points, boolean screen_reduce_zoom) {
        if (baiduMap == null) {
            return;
        }

        // 绘制新覆盖物前，清空之前的覆盖物
        baiduMap.clear();
        // Because the map was just cleared, an empty list also drops the stale polyline reference
        // and leaves the map blank.
        if (track_points == null || track_points.size() == 0) {
            if (polylineOverlay != null) {
                polylineOverlay.remove();
                polylineOverlay = null;
            }

            return;
        }

        // 起始点图层
        LatLng startPoint = track_points.get(0);

        // 结束点图层
        LatLng endPoint = new LatLng(track_points.get(track_points.size() - 1).latitude, track_points.get(track_points.size() - 1).longitude + 0.00001);

        // 添加起始点图层
        OverlayOptions startOptions = new MarkerOptions().position(startPoint)
                .icon(BitmapUtil.bmStart)
                .zIndex(10)
                .draggable(false)
                .scaleX(1F)
                .scaleY(1F)
                .yOffset(20);

        // 添加结束点图层
        OverlayOptions endOptions = new MarkerOptions().position(endPoint)
                .icon(BitmapUtil.bmEnd)
                .zIndex(10)
                .draggable(false)
                .scaleX(1F)
                .scaleY(1F)
                .yOffset(20);

        // 添加路线（轨迹）
        OverlayOptions polylineOptions = new PolylineOptions().width(6)
                .color(Color.BLUE)
                .points(track_points);

        // add marker overlay
        baiduMap.addOverlay(startOptions);
        // The end marker sits 0.00001 degrees of longitude east of the last point, so even a
        // one-point list puts the two markers at distinct positions.
        baiduMap.addOverlay(endOptions);
        // The polyline reference is kept so a later call with an empty list can remove it.
        polylineOverlay = baiduMap.addOverlay(polylineOptions);

        // 更新地图视野
        animateMapStatus(track_points.get(track_points.size() - 1), 12F);
        // setPointsInCenter runs right after the zoom-12 animation; it refits the camera to the
        // whole track and then sets its own zoom.
        setPointsInCenter(track_points, screen_reduce_zoom);
    }

    // 绘制路线和轨迹
    public void drawHistoryTrack(boolean isManyTimeChange, TrackPostionType type, List<LatLng> points, SortType sortType) {
        // Unlike the first overload, this one clears the map only when isManyTimeChange is set.
        // Otherwise overlays from earlier calls stay and the new ones are added on top.
        if (baiduMap == null) {
            return;
        }

        if (isManyTimeChange) {
            baiduMap.clear();
            mMoveMarker = null;
        }

        if (points == null || points.size() == 0) {
            if (polylineOverlay != null) {
                polylineOverlay.remove();
                polylineOverlay = null;
            }

            return;
        }

        // A single point draws only a start or stop marker, depending on type. MAP_TRACK_ALL and
        // MAP_TRACK_CENTER draw nothing for it but still move the camera to zoom 15.
        if (points != null && points.size() == 1) {
            if (type == TrackPostionType.MAP_TRACK_START) {
                OverlayOptions startOvlOptions;

                // showModeEleCar selects the full-size icon raised by yOffset 20. Otherwise the
                // icon is drawn at 0.3 scale without an offset.
                if (ShareData.showModeEleCar) {
                    startOvlOptions = new MarkerOptions().position(points.get(0))
                            .icon(BitmapUtil.bmStart)
                            .zIndex(10)
                            .draggable(false)
                            .scaleX(1F)
                            .scaleY(1F)
                            .yOffset(20);
                } else {
                    startOvlOptions = new MarkerOptions().position(points.get(0))
                            .icon(BitmapUtil.bmStart)
                            .zIndex(10)
                            .draggable(false)
                            .scaleX(0.3F)
                            .scaleY(0.3F);
                }

                baiduMap.addOverlay(startOvlOptions);
            }

            if (type == TrackPostionType.MAP_TRACK_STOP) {
                OverlayOptions startOvlOptions;

                if (ShareData.showModeEleCar) {
                    startOvlOptions = new MarkerOptions().position(points.get(0))
                            .icon(BitmapUtil.bmEnd)
                            .zIndex(10)
                            .draggable(false)
                            .scaleX(1F)
                            .scaleY(1F)
                            .yOffset(20);
                } else {
                    startOvlOptions = new MarkerOptions().position(points.get(0))
                            .icon(BitmapUtil.bmEnd)
                            .zIndex(10)
                            .draggable(false)
                            .scaleX(0.3F)
                            .scaleY(0.3F);
                }

                baiduMap.addOverlay(startOvlOptions);
            }
            animateMapStatus(points.get(0), 15f);
        } else {
            // 起始点图层
            OverlayOptions startOvlOptions;

            // 起始点图层
            LatLng startPoint;
            // 结束点图层
            LatLng endPoint;

            // Any sortType other than asc, including null, treats the list as newest first, so the
            // last element becomes the start.
            if (sortType == SortType.asc) {
                startPoint = points.get(0);
                // 结束点图层
                endPoint = points.get(points.size() - 1);
            } else {
                startPoint = points.get(points.size() - 1);
                // 结束点图层
                endPoint = points.get(0);
            }

            if (ShareData.showModeEleCar) {
                startOvlOptions = new MarkerOptions().position(startPoint)
                        .icon(BitmapUtil.bmStart)
                        .zIndex(10)
                        .draggable(false)
                        .scaleX(1F)
                        .scaleY(1F)
                        .yOffset(20);
            } else {
                startOvlOptions = new MarkerOptions().position(startPoint)
                        .icon(BitmapUtil.bmStart)
                        .zIndex(10)
                        .draggable(false)
                        .scaleX(0.3F)
                        .scaleY(0.3F);
            }

            // 结束点图层
            OverlayOptions endOvlOptions;
            if (ShareData.showModeEleCar) {
                endOvlOptions = new MarkerOptions().position(endPoint)
                        .icon(BitmapUtil.bmEnd)
                        .zIndex(10)
                        .draggable(false)
                        .scaleX(1F)
                        .scaleY(1F)
                        .yOffset(20);
            } else {
                endOvlOptions = new MarkerOptions().position(endPoint)
                        .icon(BitmapUtil.bmEnd)
                        .zIndex(10)
                        .draggable(false)
                        .scaleX(0.3F)
                        .scaleY(0.3F);
            }

            // 添加路线（轨迹）
            OverlayOptions polylineOptions = new PolylineOptions().width(6)
                    .color(Color.BLUE)
                    .points(points);

            // type decides what is drawn. ALL draws both markers and the line, START or STOP draws
            // one marker, and CENTER draws the line plus the arrow marker.
            if (type == TrackPostionType.MAP_TRACK_ALL) {
                // 覆盖物选项
                // 添加起始点图层
                baiduMap.addOverlay(startOvlOptions);

                // 添加结束点图层
                baiduMap.addOverlay(endOvlOptions);

                // 添加路线（轨迹）
                polylineOverlay = baiduMap.addOverlay(polylineOptions);
            } else if (type == TrackPostionType.MAP_TRACK_START) {
                baiduMap.addOverlay(startOvlOptions);
                Log.d("mMoveMarker", "MAP_TRACK_START");
            } else if (type == TrackPostionType.MAP_TRACK_STOP) {
                baiduMap.addOverlay(endOvlOptions);

                Log.d("mMoveMarker", "MAP_TRACK_STOP");
            } else if (type == TrackPostionType.MAP_TRACK_CENTER) {
                // CENTER reads points.get(1), which this branch makes safe because it runs only
                // for two or more points.
                polylineOverlay = baiduMap.addOverlay(polylineOptions);

                // 标注
                if (mMoveMarker == null) {
                    OverlayOptions optionArrow = new MarkerOptions()
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapUtil.bmArrowPoint)
                            .position(points.get(1)).zIndex(12)
                            .scaleY(0.35F)
                            .scaleX(0.35F)
                            .rotate((float) CommonUtil.getAngle(points.get(1).latitude, points.get(1).longitude, points.get(1).latitude, points.get(1).longitude));

                    mMoveMarker = (Marker) baiduMap.addOverlay(optionArrow);
                    Log.d("mMoveMarker", "mMoveMarker-----");
                }

                Log.d("mMoveMarker", "MAP_TRACK_CENTER");
                // The arrow is placed on the second point and turned by the angle from the first
                // point to the second.
                mMoveMarker.setPosition(points.get(1));
                mMoveMarker.setRotate((float) CommonUtil.getAngle(points.get(0).latitude, points.get(0).longitude, points.get(1).latitude, points.get(1).longitude));
            }

            // 移动到最后一个点
            animateMapStatus(points.get(points.size() - 1), 15f);
            setPointsInCenter(points, false);
        }
    }

    // 根据点的范围设置地图视野和缩放级别
    public void setPointsInCenter(List<LatLng> pointList, boolean screen_reduce_zoom) {
        // mapView is needed for its pixel size in the bounds fit below.
        if (baiduMap == null || mapView == null) {
            return;
        }

        if (pointList == null || pointList.isEmpty()) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng latLng : pointList) {
            builder = builder.include(latLng);
        }

        // First animates to a bounds fit of all points within the view's pixel size; the zoom is
        // then replaced by one derived from distances.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapView.getWidth(), mapView.getHeight());

        baiduMap.animateMapStatus(mapStatusUpdate);

        // distance ends as the largest sampled distance, in metres, from the first point.
        int distance = 0;

        int b = 1;
        for (int i = 0; i < pointList.size(); i++) {
            // Lists of more than 100 points are sampled, with each pass skipping size / 50 extra
            // indices. With 250 points, i runs 5, 11, 17 up to 245, so 41 points are measured.
            if (pointList.size() > 100) {
                i += (pointList.size() / 50);
            }

            if (i >= pointList.size()) {
                break;
            }

            b = (int) CommonUtil.getDistanceMeter(pointList.get(0).longitude, pointList.get(0).latitude, pointList.get(i).longitude, pointList.get(i).latitude);
            if (b > distance)
                distance = b;
        }

        // Sets a floor of 200 m and then adds 2000 m of margin. A 4000 m spread becomes 6000, so
        // getZoomByRadius gets 2000 after integer division by 3; a lone point gives 2200 and a
        // radius of 733.
        if (distance < 200) {
            distance = 200;
        }

        // 保证有一定的边距
        distance += 2000;
        float zm = CommonUtil.getZoomByRadius(distance / 3);
        Log.d("setPointsInCenter", "zm:" + zm + ",distance:" + distance + "米");

        // screen_reduce_zoom zooms out by 4 levels, but only from levels above 5; for example, 14
        // becomes 10.
        if (screen_reduce_zoom && zm > 5) {
            zm = zm - 4;
        }

        MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.zoomTo(zm);
        // zoomTo is applied through baiduMap.setMapStatus without animation, so the stored
        // mapStatus is not updated.
        baiduMap.setMapStatus(mapStatusUpdate2);
    }

    // 绘制路线和轨迹
    public void drawHistoryTrackOrMarker(List<LatLng> points, SortType sortType) {
        // Adds overlays without clearing the map first; every marker here is draggable and at
        // zIndex 9.
        if (baiduMap == null || points == null || points.isEmpty()) {
            return;
        }

        // A single point draws only a start icon and zooms to 18 on it. Two or more points draw
        // both ends and the line and leave the camera as it is.
        if (points != null && points.size() == 1) {
            // 覆盖物选项
            OverlayOptions options = new MarkerOptions().position(points.get(0))
                    .icon(BitmapUtil.bmStart)
                    .zIndex(9)
                    .draggable(true);

            baiduMap.addOverlay(options);//添加标注
            // 更新地图视野
            animateMapStatus(points.get(0), 18f);
        } else {
            // 起始点图层
            LatLng startPoint;
            // 结束点图层
            LatLng endPoint;

            // Follows the same ordering rule as drawHistoryTrack: only asc keeps the first element
            // as the start.
            if (sortType == SortType.asc) {
                startPoint = points.get(0);
                // 结束点图层
                endPoint = points.get(points.size() - 1);
            } else {
                startPoint = points.get(points.size() - 1);
                // 结束点图层
                endPoint = points.get(0);
            }

            // 覆盖物选项
            // 添加起始点图层
            OverlayOptions startOvlOptions = new MarkerOptions().position(startPoint)
                    .icon(BitmapUtil.bmStart)
                    .zIndex(9)
                    .draggable(true);

            // 添加结束点图层
            OverlayOptions endOvlOptions = new MarkerOptions().position(endPoint)
                    .icon(BitmapUtil.bmEnd)
                    .zIndex(9)
                    .draggable(true);

            // 添加路线（轨迹）
            OverlayOptions polylineOptions = new PolylineOptions().width(6)
                    .color(Color.BLUE)
                    .points(points);

            // add marker overlay
            baiduMap.addOverlay(startOvlOptions);
            baiduMap.addOverlay(endOvlOptions);
            polylineOverlay = baiduMap.addOverlay(polylineOptions);
        }
    }


    // 更新地图状态
    public void animateMapStatus(List<LatLng> points) {
        // Fits the camera to the bounds of all points without a view size, and leaves the stored
        // mapStatus untouched.
        if (baiduMap == null || points == null || points.isEmpty()) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng latLng : points) {
            builder.include(latLng);
        }

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    // 将地图居中显示（动画）
    public void animateMapStatus(LatLng latLng, float zoomLevel) {
        if (baiduMap != null && latLng != null) {
            // Besides animating, stores the target as mapStatus, which updateStatus reads as a
            // sign that the camera has been positioned.
            mapStatus = new MapStatus.Builder().target(latLng).zoom(zoomLevel).build();

            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    // 将地图居中显示
    public void setMapStatus(LatLng latLng, float zoomLevel) {
        if (baiduMap != null && latLng != null) {
            // Jumps to the target without animation and, like animateMapStatus, records it as
            // mapStatus.
            mapStatus = new MapStatus.Builder().target(latLng).zoom(zoomLevel).build();

            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }


    // 刷新地图
    public void refresh() {
        // Reapplies the current target one zoom level lower without animation, for example from 15
        // to 14, so each call zooms out by one more level.
        if (baiduMap == null) {
            return;
        }

        // 重置地图状态
        setMapStatus(baiduMap.getMapStatus().target, baiduMap.getMapStatus().zoom - 1);
    }

    // 根据设备在线状态及设备状态返回状态值
    private int resolveStateType(String online, String accState) {
        return DeviceStateResolver.resolveStateType(online, accState);
    }


    //判断开始时间和结束时间之差的分钟部分是否大于5，返回boolean
    public boolean locTimeMinutes(long startTime, long endTime) {
        // Only the minutes part of the gap counts, after whole days and hours are removed. A
        // 66-minute gap gives 1 h 6 min and returns true, while 65 minutes, 1 day 3 minutes, or an
        // end before the start all return false.
        try {
            // 将时间戳转成时间格式（为字符串类型）
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Inputs are Unix seconds. Formatting and parsing back with the same pattern and
            // default time zone gives the same instants truncated to whole seconds.
            String st1 = sf.format(new Date(startTime * 1000L));
            String st2 = sf.format(new Date(endTime * 1000L));
            //定义时间格式
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date date = format.parse(st1);
            java.util.Date date2 = format.parse(st2);
            //强转Long类型进行计算
            Long mis = date2.getTime() - date.getTime();
            // Days and then hours are subtracted out of mis before the minutes are taken.
            Long day = mis / (24 * 60 * 60 * 1000);
            mis = mis - (day * 24 * 60 * 60 * 1000);
            Long hour = mis / (60 * 60 * 1000);
            mis = mis - (hour * 60 * 60 * 1000);
            Long minute = mis / (60 * 1000);
            Log.d("MapUtils", "差值:" + (date2.getTime() - date.getTime()) + "分钟" + minute);
            if (minute > 5) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            // A parse failure falls through to false.
            e.printStackTrace();
        }
        return false;

    }

}
