package com.prirenix.tong.utils;

/**
 * Which part of a track the map view should show.
 */
public enum TrackPostionType {
    MAP_TRACK_START,            //起点
    MAP_TRACK_CENTER,           //轨迹中心点
    MAP_TRACK_STOP,             //终点位置
    MAP_TRACK_ALL               //所有 路径点在地图中显示
}
