/*
 * Declares the one contract every map backend implements, so screens can draw device markers,
 * parking stops, tracks, fences and the user's own position without touching a vendor SDK
 * directly. init receives the map view and a Context, and the three lifecycle methods mirror the
 * hosting Activity's. Positions travel as MapLatLng values. Taps and camera moves come back
 * through the two nested listener interfaces, which are registered with their matching setter
 * methods.
 */
package com.prirenix.tong.map;

import android.content.Context;
import android.view.View;

import com.prirenix.tong.model.DrawPointInfoModel;
import com.prirenix.tong.model.TrackParkInfoModel;

import java.util.List;

/**
 * 地图服务商统一接口
 */
public interface IMapProvider {

    /**
     * onMapTap takes no arguments, so a listener learns only that a tap happened, not where it
     * happened; it is registered through setOnMapTapListener.
     */
    interface OnMapTapListener {
        void onMapTap();
    }

    /** 地图中心点变化回调 */
    interface OnMapCenterChangedListener {
        /**
         * The listener receives the new center as a MapLatLng and is registered through
         * setOnMapCenterChangedListener.
         */
        void onCenterChanged(MapLatLng centerPoint);
    }

    /** 返回地图服务商类型 */
    MapProviderType getProviderType();

    /** 初始化地图，传入地图视图根容器和上下文 */
    void init(View mapView, Context context);

    /** Activity生命周期恢复 */
    void onResume();

    /** Activity生命周期暂停 */
    void onPause();

    /** Activity生命周期销毁 */
    void onDestroy();

    /** 设置地图中心点和缩放级别 */
    void setCenter(MapLatLng center, float zoom);

    /** 绘制设备位置标记点 */
    void drawPoint(MapLatLng point, Context context, float angle);

    /** 绘制多个设备位置标记点 */
    void drawDevicePoints(List<DrawPointInfoModel> list, Context context, float zoom);

    /** 绘制停车点标记 */
    void drawParkMarkers(List<TrackParkInfoModel> parkList, Context context);

    /** 绘制轨迹路线 */
    void drawPolyline(List<MapLatLng> points);

    /** 绘制轨迹路线并设置宽度 */
    default void drawPolyline(List<MapLatLng> points, float width) {
        // Providers that do not override this method drop the width argument, and the line is
        // drawn with whatever width the one-argument drawPolyline uses.
        drawPolyline(points);
    }

    /** 绘制移动中的标记点（轨迹回放） */
    void drawMovingPoint(MapLatLng point);

    /** 清除移动点标记 */
    void clearMovingPoint();

    /** 绘制圆形（围栏） */
    void drawCircle(MapLatLng center, int radius, float locStroke);

    /** 设置地图视图类型（普通/卫星） */
    void setMapViewType(int mapType);

    /** 绘制围栏中心标记图标 */
    void drawFenceCenterMarker(MapLatLng point);

    /** 自动缩放至包含所有点的视野 */
    void fitToPoints(List<MapLatLng> points);

    /** 清除所有覆盖物 */
    void clear();

    /** 定位至当前位置 */
    void locateToCurrentLocation();

    /** 显示当前位置标记 */
    void showCurrentLocationMarker(MapLatLng point);

    /** 隐藏当前位置标记 */
    void hideCurrentLocationMarker();

    /** 显示设备信息气泡 */
    void showDeviceBubble(DrawPointInfoModel device, Context context);

    /** 隐藏设备信息气泡 */
    void hideDeviceBubble();

    /** 设置地图点击监听 */
    void setOnMapTapListener(OnMapTapListener listener);

    /** 设置地图中心点变化监听 */
    void setOnMapCenterChangedListener(OnMapCenterChangedListener listener);

    /** 关闭InfoWindow */
    void hideInfoWindow();

    /** 设置是否启用卫星图 */
    void setSatelliteEnabled(boolean enabled);

    /** 获取当前缩放级别 */
    float getCurrentZoom();

    /** 准备设备地图状态 */
    void prepareDeviceMapState();

    /** 设置地图拖动手势启用状态 */
    void setScrollGesturesEnabled(boolean enabled);
}
