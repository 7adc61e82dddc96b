/*
 * Holds one selectable entry: a type string, a note, a mark flag, a seconds count and a disabled
 * flag that no constructor sets, so it starts false.
 */
package com.prirenix.tong.model;

public class CarTypeSelectModel {
    public String type, note;
    public boolean mark;
    public int seconds = 0;
    public boolean disabled;

    public CarTypeSelectModel(String type, boolean mark) {
        this.type = type;
        // The shorter constructors store an empty note rather than null, and seconds stays 0
        // unless it is passed.
        this.note = "";
        this.mark = mark;
    }

    public CarTypeSelectModel(String type, boolean mark, int seconds) {
        this.type = type;
        this.note = "";
        this.mark = mark;
        this.seconds = seconds;
    }

    public CarTypeSelectModel(String type, String note, boolean mark, int seconds) {
        this.type = type;
        this.note = note;
        this.mark = mark;
        this.seconds = seconds;
    }
}
