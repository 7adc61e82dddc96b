/*
 * Describes one trip with aid, time, mileage, interval, soc and speed strings, plus the list of
 * points along its path. The constructor stores the points list by reference, so later changes to
 * the caller's list show through.
 */
package com.prirenix.tong.model;

import java.util.List;

public class RidingRecordDayModel {
    public String aid;
    public String time;
    public String mileage;
    public String interval;
    public String soc;
    public String speed;
    public List<LocationPointModel> points;

    public RidingRecordDayModel(String aid, String time, String mileage, String interval, String soc, String speed, List<LocationPointModel> points) {
        this.aid = aid;
        this.time = time;
        this.mileage = mileage;
        this.interval = interval;
        this.soc = soc;
        this.speed = speed;
        this.points = points;
    }
}
