/*
 * Holds rental account totals as strings: an income amount, a cash-out amount and the income time.
 * Callers must parse the amounts before doing arithmetic on them.
 */
package com.prirenix.tong.model;

public class RentOrdersResponseDataBaseInfoModel {
    public String income_amount;
    public String cash_out_amount;
    public String income_amount_time;

    public RentOrdersResponseDataBaseInfoModel(String income_amount, String cash_out_amount, String income_amount_time) {
        this.income_amount = income_amount;
        this.cash_out_amount = cash_out_amount;
        this.income_amount_time = income_amount_time;
    }
}
