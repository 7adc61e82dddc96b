/*
 * Wraps a single address string set by the constructor.
 */
package com.prirenix.tong.model;

public class CheckAddressDataModel {
    public String address;

    public CheckAddressDataModel(String address) {
        this.address = address;
    }
}
