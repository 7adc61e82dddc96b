/*
 * Holds one device's detail record as public strings: identifiers, time and version fields, phone
 * numbers, fence_id, coordinates and a qrcode value.
 */
package com.prirenix.tong.model;

public class DeviceMsgDetailsModel {
    public String name, type, license, config_type, sn_no, vin_no, motor_no, eid,
            gsm_time, gps_time, cur_version, last_version, ota_url, auto_upgrade,
            phone, dev_phone, use_type, fence_id, lon, lat, qrcode;
    /**
     * These two fields sit outside the constructor and stay null until set directly, while lon and
     * lat are filled by it.
     */
    public String lat84;
    public String lon84;

    /**
     * Takes twenty-one positional strings assigned one to one; lon precedes lat, so swapping the
     * two arguments stores the coordinates reversed without any error.
     */
    public DeviceMsgDetailsModel(String name, String type, String license, String config_type, String sn_no, String vin_no, String motor_no, String eid, String gsm_time, String gps_time, String cur_version, String last_version, String ota_url, String auto_upgrade, String phone, String dev_phone, String use_type, String fence_id, String lon, String lat, String qrcode) {
        this.name = name;
        this.type = type;
        this.license = license;
        this.config_type = config_type;
        this.sn_no = sn_no;
        this.vin_no = vin_no;
        this.motor_no = motor_no;
        this.eid = eid;
        this.gsm_time = gsm_time;
        this.gps_time = gps_time;
        this.cur_version = cur_version;
        this.last_version = last_version;
        this.ota_url = ota_url;
        this.auto_upgrade = auto_upgrade;
        this.phone = phone;
        this.dev_phone = dev_phone;
        this.use_type = use_type;
        this.fence_id = fence_id;
        this.lon = lon;
        this.lat = lat;
        this.qrcode = qrcode;
    }
}
