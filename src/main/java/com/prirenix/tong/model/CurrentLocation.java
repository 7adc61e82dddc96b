/*
 * All three fields are static, so every reader shares one process-wide value.
 */
package com.prirenix.tong.model;

/**
 * @description:当前手机位置数据模型
 */
public class CurrentLocation {
    public static double latitude, longitude;
    public static long locTime;
}
