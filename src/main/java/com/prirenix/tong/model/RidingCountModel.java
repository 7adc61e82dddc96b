/*
 * Summarises riding totals (total mileage, day count and largest mileage) alongside per-period
 * detail rows. The detail list is stored by reference and is not copied.
 */
package com.prirenix.tong.model;

import java.util.List;

public class RidingCountModel {
    public String total_mileage;
    public String total_days;
    public String mileage_max;
    public List<RidingCountDataModel> details;

    public RidingCountModel(String total_mileage, String total_days, String mileage_max, List<RidingCountDataModel> details) {
        this.total_mileage = total_mileage;
        this.total_days = total_days;
        this.mileage_max = mileage_max;
        this.details = details;
    }
}
