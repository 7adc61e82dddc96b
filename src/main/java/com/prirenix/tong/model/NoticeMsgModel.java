/*
 * Groups notice entries under one time string. The constructor keeps the given list by reference
 * and does not copy it.
 */
package com.prirenix.tong.model;

import java.util.List;

public class NoticeMsgModel {
    public String time;
    public List<NoticeMsgDataModel> notices;

    public NoticeMsgModel(String time, List<NoticeMsgDataModel> notices) {
        this.time = time;
        this.notices = notices;
    }
}
