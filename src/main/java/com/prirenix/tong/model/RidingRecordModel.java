/*
 * Groups trips under one time label and a mileage string, keeping the given trips list by
 * reference.
 */
package com.prirenix.tong.model;

import java.util.List;

public class RidingRecordModel {
    public String time;
    public String mileage;
    public List<RidingRecordDayModel> trips;

    public RidingRecordModel(String time, String mileage, List<RidingRecordDayModel> trips) {
        this.time = time;
        this.mileage = mileage;
        this.trips = trips;
    }
}
