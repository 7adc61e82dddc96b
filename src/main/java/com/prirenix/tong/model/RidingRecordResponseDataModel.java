/*
 * Mirrors RidingRecordModel's fields but declares no constructor, so only the default one exists.
 */
package com.prirenix.tong.model;

import java.util.List;

public class RidingRecordResponseDataModel {
    public String time;
    public String mileage;
    public List<RidingRecordDayModel> trips;
}
