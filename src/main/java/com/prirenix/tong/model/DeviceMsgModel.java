/*
 * Groups DeviceMsgDataModel entries under one group_name; the list reference is stored as passed,
 * not copied.
 */
package com.prirenix.tong.model;

import java.util.List;

public class DeviceMsgModel {
    public String group_name;
    public List<DeviceMsgDataModel> devices;

    public DeviceMsgModel(String group_name, List<DeviceMsgDataModel> devices) {
        this.group_name = group_name;
        this.devices = devices;
    }
}
