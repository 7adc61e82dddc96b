/*
 * Bundles the account totals with the list of rental orders. The constructor stores both
 * references as given, so a null list stays null.
 */
package com.prirenix.tong.model;

import java.util.List;

public class RentOrdersResponseDataModel {
    public RentOrdersResponseDataBaseInfoModel base_info;
    public List<RentOrdersResponseDataOrdersModel> orders;

    public RentOrdersResponseDataModel(RentOrdersResponseDataBaseInfoModel base_info, List<RentOrdersResponseDataOrdersModel> orders) {
        this.base_info = base_info;
        this.orders = orders;
    }
}
