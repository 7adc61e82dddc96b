/*
 * Holds a device list entry as strings, plus a nullable Boolean device_checked.
 */
package com.prirenix.tong.model;

public class DeviceListChildModel {
    public String name, eid, imei, type, online,state, acc_state, share, standby_cycle_time;
    public Boolean device_checked;

    /**
     * state and acc_state come before online here, unlike the field order, and device_checked is
     * stored as given, so it may be null.
     */
    public DeviceListChildModel(String name, String eid, String imei, String type, String state, String acc_state, String online, String share, String standby_cycle_time, Boolean device_checked) {
        this.name = name;
        this.eid = eid;
        this.imei = imei;
        this.type = type;
        this.online = online;
        this.state = state;
        this.acc_state = acc_state;
        this.share = share;
        this.standby_cycle_time = standby_cycle_time;
        this.device_checked = device_checked;
    }
}
