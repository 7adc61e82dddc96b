/*
 * Same shape as DeviceMsgModel: a group_name plus a DeviceMsgDataModel list stored by reference,
 * used as one element of DevicesMsgListResponseModel.
 */
package com.prirenix.tong.model;

import java.util.List;

public class DevicesMsgListResponseDataModel {
    public String group_name;
    public List<DeviceMsgDataModel> devices;

    public DevicesMsgListResponseDataModel(String group_name, List<DeviceMsgDataModel> devices) {
        this.group_name = group_name;
        this.devices = devices;
    }
}
