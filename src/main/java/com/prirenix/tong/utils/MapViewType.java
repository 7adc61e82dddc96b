package com.prirenix.tong.utils;

/**
 * Which screen hosts the map; each constant is one screen.
 */
public enum MapViewType {
    MAP_MAIN_TYPE,          //主界面地图
    MAP_DETAIL_TYPE,        //控制中心详情里的地图
    MAP_NOTICE_DETAIL_TYPE, //通知详情里面的地图
    MAP_TRACK_TYPE,         //轨迹界面里的地图
    MAP_TRIP_TYPE           //轨迹 trip 详情里面的地图
}
