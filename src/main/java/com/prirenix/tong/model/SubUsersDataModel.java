/*
 * Plain data holder for one sub-user's id, name and phone.
 */
package com.prirenix.tong.model;

public class SubUsersDataModel {
    public String userId;
    public String name;
    public String phone;
}
