/*
 * Eleven public strings, including two coordinate pairs, all null until assigned.
 */
package com.prirenix.tong.model;

public class DeviceMainMenuNoticeModel {

    public String name, type, time, eid, imei,lat84, lon84, lon, lat, address, u_name;
}
