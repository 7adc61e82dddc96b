/*
 * Pairs a device eid with its name, both set by the constructor.
 */
package com.prirenix.tong.model;

public class DeviceListInfoModel {
    public String eid;
    public String name;

    public DeviceListInfoModel(String eid, String name) {
        this.eid = eid;
        this.name = name;
    }
}
