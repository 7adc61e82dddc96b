/*
 * Combines a numeric code, a message string and the rental orders payload.
 */
package com.prirenix.tong.model;

public class RentOrdersResponseModel {
    public int code;
    public String msg;
    public RentOrdersResponseDataModel data;
}
