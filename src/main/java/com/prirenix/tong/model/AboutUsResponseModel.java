/*
 * Pairs an integer code with an AboutUsModel payload in data.
 */
package com.prirenix.tong.model;

public class AboutUsResponseModel {

    public int code;
    public AboutUsModel data;
}
