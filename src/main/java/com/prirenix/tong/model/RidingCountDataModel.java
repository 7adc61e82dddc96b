/*
 * Holds riding statistics for one period: a time label and detail, mileage, minutes, and average
 * and maximum speed. All are kept as strings that callers must parse before computing with them.
 */
package com.prirenix.tong.model;

public class RidingCountDataModel {
    public String time;
    public String time_detail;
    public String mileage;
    public String minutes;
    public String avg_speed;
    public String max_speed;

    public RidingCountDataModel(String time, String time_detail, String mileage, String minutes, String avg_speed, String max_speed) {
        this.time = time;
        this.time_detail = time_detail;
        this.mileage = mileage;
        this.minutes = minutes;
        this.avg_speed = avg_speed;
        this.max_speed = max_speed;
    }
}
