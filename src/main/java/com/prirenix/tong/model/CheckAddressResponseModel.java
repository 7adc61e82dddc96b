/*
 * Pairs an integer code with a CheckAddressDataModel payload.
 */
package com.prirenix.tong.model;

public class CheckAddressResponseModel {

    public int code;
    public CheckAddressDataModel data;
}
