/*
 * Seven public string fields and only the default constructor, so all start null.
 */
package com.prirenix.tong.model;

public class DeviceCmdRecordModel {
    public String eid, name, cmd_name, cmd_content, time, imei, state;
}
