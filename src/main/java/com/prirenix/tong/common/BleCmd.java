package com.prirenix.tong.common;

public class BleCmd {
    public static byte verificat = 0x01;            //发起配对
    public static byte verificat_reply = 0x02;      //配对回复                   
    public static byte acc_on = 0x03;               //打开ACC电源
    public static byte acc_on_reply = 0x04;         //打开ACC电源 回复
    public static byte acc_off = 0x05;              //关ACC电源 指令
    public static byte acc_off_reply = 0x06;        //关ACC电源 回复
    public static byte defence_on = 0x07;           //设置防区 指令
    public static byte defence_on_reply = 0x08;     //设置防区 回复
    public static byte defence_off = 0x09;          //撤销防区 指令
    public static byte defence_off_reply = 0x0A;    //撤销防区 回复
    public static byte lost_lock = 0x0B;            //设备遗失 指令
    public static byte lost_lock_reply = 0x0C;      //设备遗失 回复
    public static byte lost_unlock = 0x0D;          //遗失模式 恢复 指令
    public static byte lost_unlock_reply = 0x0E;    //遗失模式 恢复 回复
    public static byte seat_on = 0x0F;              //座垫传感器报警 指令 
    public static byte seat_on_reply = 0x10;        //座垫传感器报警 回复
    public static byte searching = 0x11;            //寻车信号  指令
    public static byte searching_reply = 0x12;      //寻车信号  回复
    public static byte report_state = 0x13;         // 报文数据
    public static byte ble_sensing = 0x14;          // 设置干不干胶
    public static byte ble_sensing_reply = 0x15;    // 设置干不干胶
}
