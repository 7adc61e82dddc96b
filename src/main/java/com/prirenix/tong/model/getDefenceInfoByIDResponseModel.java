/*
 * Pairs a numeric status code with a DeviceDefenceInfoModel payload.
 */
package com.prirenix.tong.model;

public class getDefenceInfoByIDResponseModel {
    public int code;
    public DeviceDefenceInfoModel data;
}
