/*
 * Holds one notice entry as three strings: a type, a time and a tid.
 */
package com.prirenix.tong.model;

public class NoticeMsgDataModel {
    public String type;
    public String time;
    public String tid;

    public NoticeMsgDataModel(String type, String time, String tid) {
        this.type = type;
        this.time = time;
        this.tid = tid;
    }
}
