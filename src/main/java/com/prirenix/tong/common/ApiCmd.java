/*
 * Holds command names as public static, non-final string fields that callers read when building an
 * HTTP request or an MQTT command.
 */
package com.prirenix.tong.common;

/**
 * 下发给服务器（HTTP）或转成 MQTT 指令的命令名；以 "-" 结尾的是前缀，调用处在后面拼接参数值
 */
public class ApiCmd {
    public static String acc_on = "acc_on";
    public static String acc_off = "acc_off";
    public static String defence_on = "defence_on";
    public static String defence_off = "defence_off";
    public static String get_last_location = "get_last_location";
    public static String lockMotor_on = "lockMotor_on";
    public static String lockMotor_off = "lockMotor_off";
    public static String open_seat = "open_seat";
    public static String power_off = "power_off";
    public static String reset = "reset";
    /**
     * Prefix example: standby_cycle_time- followed by a value such as 60 gives
     * standby_cycle_time-60.
     */
    public static String standby_cycle_time = "standby_cycle_time-";
    public static String set_acc_on_cycle = "set_acc_on_cycle-";
    public static String set_acc_on_sleep_cycle = "set_acc_on_sleep_cycle-";
}
