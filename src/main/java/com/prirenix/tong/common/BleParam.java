/*
 * Two int status codes, success 0x00 and fail 0x55, held as public static fields.
 */
package com.prirenix.tong.common;

public class BleParam {
    public static int success =0x00;      
    public static int fail = 0x55;          
}
