/*
 * Pairs an integer code with a plain string payload in data.
 */
package com.prirenix.tong.model;

public class CodeIntDataStringResponseModel {

    public int code;
    public String data;
}
