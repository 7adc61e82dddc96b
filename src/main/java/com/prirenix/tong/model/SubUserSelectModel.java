/*
 * Holds a sub-user's id, name and phone as strings plus a boolean mark, the only field here not
 * typed as a string.
 */
package com.prirenix.tong.model;

public class SubUserSelectModel {
    public String userId;
    public String name;
    public String phone;
    public boolean mark;

    public SubUserSelectModel(String userId, String name, String phone, boolean mark) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.mark = mark;
    }
}
