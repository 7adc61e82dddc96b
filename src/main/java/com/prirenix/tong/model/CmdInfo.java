/*
 * Holds a command's name alongside its cmd_mqtt, cmd_ble and cmd_api strings, all set by the
 * constructor.
 */
package com.prirenix.tong.model;

public class CmdInfo {
    public String name, cmd_mqtt, cmd_ble,cmd_api;

    public CmdInfo(String name, String cmd_mqtt, String cmd_ble, String cmd_api) {
        this.name = name;
        this.cmd_mqtt = cmd_mqtt;
        this.cmd_ble = cmd_ble;
        this.cmd_api = cmd_api;
    }
}
