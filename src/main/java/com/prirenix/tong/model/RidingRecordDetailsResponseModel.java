/*
 * Pairs a numeric status code with one trip's addresses and points.
 */
package com.prirenix.tong.model;

public class RidingRecordDetailsResponseModel {
    public int code;
    public RidingRecordDetailsModel data;
}
