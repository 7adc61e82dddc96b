/*
 * Carries an integer code with msg and data, both kept as strings.
 */
package com.prirenix.tong.model;

public class CommonMsgResponseModel {

    public int code;
    public String msg, data;
}
