/*
 * Every value, including radius and both coordinate pairs, is kept as a string.
 */
package com.prirenix.tong.model;

public class DeviceDefenceInfoModel {
    public String name, radius, address, eids, id, imeis,type;
    public String lat;
    public String lon;
    public String lat84;
    public String lon84;
}
