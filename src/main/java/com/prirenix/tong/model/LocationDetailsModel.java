/*
 * Holds one device's current status and position as public strings, covering identity, on/off and
 * online states, speed, signal and satellite counts, timestamps, two coordinate pairs, address,
 * grouping, voltage and configuration. The constructor copies its 27 arguments into the same-named
 * fields by position. Callers must pass them in exactly that order, because swapping two String
 * arguments still compiles and silently mislabels the data.
 */
package com.prirenix.tong.model;

public class LocationDetailsModel {
    public String eid;
    public String imei;
    public String name;
    public String state;
    public String acc_state;
    public String power_state;
    public String online;
    /**
     * Numeric readings such as speed, signal strength and satellite count stay as text, so callers
     * must parse them and handle blank or non-numeric values themselves.
     */
    public String speed;
    public String gps_is_loca;
    public String gsm_signal;
    public String gps_num;
    public String gsm_time;
    public String gps_time;
    /**
     * Two coordinate pairs sit side by side, lon/lat and lon84/lat84. Nothing here converts
     * between them, so each pair must be filled from its own source.
     */
    public String lon;
    public String lat;
    public String lon84;
    public String lat84;
    public String address;
    public String cid;
    public String group_name;
    public String voltage;
    public String dev_phone;
    public String use_type;
    public String power_type;
    public String standby_cycle_time;
    public String support_func;
    public String protocol;

    public LocationDetailsModel(String eid, String imei, String name, String state, String acc_state, String power_state, String online, String speed, String gps_is_loca, String gsm_signal, String gps_num, String gsm_time, String gps_time, String lon, String lat, String lon84, String lat84, String address, String cid, String group_name, String voltage, String dev_phone, String use_type, String power_type, String standby_cycle_time, String support_func, String protocol) {
        this.eid = eid;
        this.imei = imei;
        this.name = name;
        this.state = state;
        this.acc_state = acc_state;
        this.power_state = power_state;
        this.online = online;
        this.speed = speed;
        this.gps_is_loca = gps_is_loca;
        this.gsm_signal = gsm_signal;
        this.gps_num = gps_num;
        this.gsm_time = gsm_time;
        this.gps_time = gps_time;
        this.lon = lon;
        this.lat = lat;
        this.lon84 = lon84;
        this.lat84 = lat84;
        this.address = address;
        this.cid = cid;
        this.group_name = group_name;
        this.voltage = voltage;
        this.dev_phone = dev_phone;
        this.use_type = use_type;
        this.power_type = power_type;
        this.standby_cycle_time = standby_cycle_time;
        this.support_func = support_func;
        this.protocol = protocol;
    }
}
