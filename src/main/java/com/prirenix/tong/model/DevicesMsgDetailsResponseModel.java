/*
 * Pairs an integer code with a DeviceMsgDetailsModel payload.
 */
package com.prirenix.tong.model;

public class DevicesMsgDetailsResponseModel {

    public int code;
    public DeviceMsgDetailsModel data;
}
