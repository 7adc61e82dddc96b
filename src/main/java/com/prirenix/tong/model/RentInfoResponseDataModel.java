/*
 * Holds a single isRentManager flag, kept as a string rather than a boolean.
 */
package com.prirenix.tong.model;

public class RentInfoResponseDataModel {
    public String isRentManager;

    public RentInfoResponseDataModel(String isRentManager) {
        this.isRentManager = isRentManager;
    }
}
