/*
 * Seventeen public strings with no constructor, so values like speed and gps_num stay as text.
 */
package com.prirenix.tong.model;

public class DrawPointDetailsInfoModel {
    public String eid,gps_is_loca, protocol, imei, name, address, acc_state, gps_num, speed, state;
    public String online,gsm_time,lon,lat,power_state, gsm_signal, gps_time;
}
