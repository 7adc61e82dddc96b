/*
 * Carries a numeric status code and a list of grouped trip records.
 */
package com.prirenix.tong.model;

import java.util.List;

public class RidingRecordResponseModel {
    public int code;
    public List<RidingRecordResponseDataModel> data;
}
