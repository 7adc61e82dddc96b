/*
 * Holds a trip's start and end addresses together with its list of map points. The list reference
 * is kept exactly as passed.
 */
package com.prirenix.tong.model;

import java.util.List;

public class RidingRecordDetailsModel {
    public String s_address;
    public String e_address;
    public List<LocationPointModel> points;

    public RidingRecordDetailsModel(String s_address, String e_address, List<LocationPointModel> points) {
        this.s_address = s_address;
        this.e_address = e_address;
        this.points = points;
    }
}
