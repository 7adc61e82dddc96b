/*
 * Pairs an integer code with a DeviceLastStateDataModel payload.
 */
package com.prirenix.tong.model;

public class DevicesLastStateResponseModel {

    public int code;
    public DeviceLastStateDataModel data;
}
