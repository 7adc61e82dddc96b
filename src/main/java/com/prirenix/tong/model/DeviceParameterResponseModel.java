/*
 * Pairs an integer code with a DeviceParameterResponseDataModel payload.
 */
package com.prirenix.tong.model;

public class DeviceParameterResponseModel {

    public int code;
    public DeviceParameterResponseDataModel data;
}
