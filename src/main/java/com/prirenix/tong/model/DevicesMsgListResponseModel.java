/*
 * Pairs an integer code with a list of DevicesMsgListResponseDataModel groups.
 */
package com.prirenix.tong.model;

import java.util.List;

public class DevicesMsgListResponseModel {
    public int code;
    public List<DevicesMsgListResponseDataModel> data;
}
