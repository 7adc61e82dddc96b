/*
 * Holds one group_name string set by the constructor.
 */
package com.prirenix.tong.model;

public class DeviceListGroupModel {
    public String group_name;

    public DeviceListGroupModel(String group_name) {
        this.group_name = group_name;
    }
}
