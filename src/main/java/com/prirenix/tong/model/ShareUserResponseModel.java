/*
 * Pairs a numeric status code with a list of sharing groups.
 */
package com.prirenix.tong.model;

import java.util.List;

public class ShareUserResponseModel {
    public int code;
    public List<ShareUserModel> data;
}
