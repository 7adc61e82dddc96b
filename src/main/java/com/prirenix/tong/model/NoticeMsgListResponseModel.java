/*
 * Pairs a numeric status code with a list of time-grouped notice buckets.
 */
package com.prirenix.tong.model;

import java.util.List;

public class NoticeMsgListResponseModel {
    public int code;
    public List<NoticeMsgModel> data;
}
