/*
 * Holds the latest known state of one device as public strings: identifiers, state flags, levels,
 * ble_ fields, coordinates and an address.
 */
package com.prirenix.tong.model;

public class DeviceLastStateDataModel {
    public String eid, imei, name, defence_state, acc_state, lost_mode, seat_state;
    public String soc, endu_mileage, gsm_level, gps_level, ble_mac, ble_pwd, ble_name, address;
    public String ble_aes;
    public String protocol;
    public String acc_out_en,have_ble;
    public String lon, lat;
    /**
     * lat84 and lon84 are not constructor parameters, so they stay null unless assigned directly.
     */
    public String lat84,lon84;

    /**
     * Parameter order differs from field order: ble_aes comes before ble_name, lon before lat, and
     * address after them, so positional callers must follow this signature, not the field list.
     */
    public DeviceLastStateDataModel(String eid, String imei, String name, String defence_state, String acc_state, String lost_mode, String seat_state, String soc, String endu_mileage, String gsm_level, String gps_level, String ble_mac, String ble_pwd, String ble_aes, String ble_name, String lon, String lat, String address, String acc_out_en, String have_ble, String protocol) {
        this.eid = eid;
        this.imei = imei;
        this.name = name;
        this.defence_state = defence_state;
        this.acc_state = acc_state;
        this.lost_mode = lost_mode;
        this.seat_state = seat_state;
        this.soc = soc;
        this.endu_mileage = endu_mileage;
        this.gsm_level = gsm_level;
        this.gps_level = gps_level;
        this.ble_mac = ble_mac;
        this.ble_pwd = ble_pwd;
        this.ble_aes = ble_aes;
        this.ble_name = ble_name;
        this.lon = lon;
        this.lat = lat;
        this.address = address;
        this.acc_out_en = acc_out_en;
        this.have_ble = have_ble;
        this.protocol = protocol;
    }
}
