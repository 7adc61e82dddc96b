/*
 * Combines a numeric code, a message string and a list of SubUsersDataModel entries.
 */
package com.prirenix.tong.model;

import java.util.List;

public class SubUsersResponseModel {
    public int code;
    public String msg;
    public List<SubUsersDataModel> data;
}
