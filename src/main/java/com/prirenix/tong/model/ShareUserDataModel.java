/*
 * Holds one shared user's name and phone number as strings.
 */
package com.prirenix.tong.model;

public class ShareUserDataModel {
    public String name;
    public String phone;

    public ShareUserDataModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
