/*
 * Element type for IMapProvider.drawDevicePoints and showDeviceBubble; iconStyle may hold either
 * constant below.
 */
package com.prirenix.tong.model;

public class DrawPointInfoModel {
    public static final String ICON_STYLE_NOTICE_DETAIL = "notice_detail";
    public static final String ICON_STYLE_FENCE_EDIT_DEVICE = "fence_edit_device";

    public String eid, imei, name, type, acc_state, online, lon, lat, lon84, lat84, protocol;
    public String iconStyle;
}
