/*
 * Holds a device's parameter settings, from shake_value and defence_radius to the interval values,
 * every one as a string.
 */
package com.prirenix.tong.model;

public class DeviceParameterResponseDataModel {
    public String shake_value, defence_radius, acc_out_en, ble_sensing, unlimit_speed, on_interval, on_sleep_interval, is_sleep_interval, share;

    /**
     * The nine string parameters are assigned in the same order the fields are declared, so
     * callers must pass them in exactly that order.
     */
    public DeviceParameterResponseDataModel(String shake_value, String defence_radius, String acc_out_en, String ble_sensing, String unlimit_speed, String on_interval, String on_sleep_interval, String is_sleep_interval, String share) {
        this.shake_value = shake_value;
        this.defence_radius = defence_radius;
        this.acc_out_en = acc_out_en;
        this.ble_sensing = ble_sensing;
        this.unlimit_speed = unlimit_speed;
        this.on_interval = on_interval;
        this.on_sleep_interval = on_sleep_interval;
        this.is_sleep_interval = is_sleep_interval;
        this.share = share;
    }
}
