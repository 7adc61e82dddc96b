/*
 * Describes one rental order as strings: its ids and state, start and end times in two forms,
 * mileage, top speed, cost, licence number, qrcode and remarks.
 */
package com.prirenix.tong.model;

public class RentOrdersResponseDataOrdersModel {
    public String oid;
    public String eid;
    public String dev_name;
    public String state;
    /**
     * Start and end are each kept twice, as s_time/e_time and as s_timestamp/e_timestamp, and
     * nothing here keeps the two forms in step.
     */
    public String s_time;
    public String e_time;
    public String s_timestamp;
    public String e_timestamp;
    public String mileage;
    public String max_speed;
    public String cost;
    public String license_num;
    public String qrcode;
    public String remarks;

    /**
     * Arguments are assigned by position, so their order must match this signature exactly.
     * dev_name is not among them and stays null unless it is set directly.
     */
    public RentOrdersResponseDataOrdersModel(String oid, String eid, String state, String s_time, String e_time, String s_timestamp, String e_timestamp, String mileage, String max_speed, String cost, String license_num, String qrcode, String remarks) {
        this.oid = oid;
        this.eid = eid;
        this.state = state;
        this.s_time = s_time;
        this.e_time = e_time;
        this.s_timestamp = s_timestamp;
        this.e_timestamp = e_timestamp;
        this.mileage = mileage;
        this.max_speed = max_speed;
        this.cost = cost;
        this.license_num = license_num;
        this.qrcode = qrcode;
        this.remarks = remarks;
    }
}
