/*
 * Holds one device's cid, eid, name, type and license; DeviceMsgModel and
 * DevicesMsgListResponseDataModel keep lists of these entries.
 */
package com.prirenix.tong.model;

public class DeviceMsgDataModel {
    public String cid, eid, name, type, license;

    public DeviceMsgDataModel(String cid, String eid, String name, String type, String license) {
        this.cid = cid;
        this.eid = eid;
        this.name = name;
        this.type = type;
        this.license = license;
    }
}
