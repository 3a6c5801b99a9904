package com.github.fujianlian.klinechart;

/** Replacement for the K-line chart library (not served): one bar; Date is in seconds. */
public class KLineEntity {
    public String Date;
    public float open;
    public float high;
    public float low;
    public float close;
    public float volume;
    public String amount;
    public String extra;
    public float MA5Price;
    public float MA10Price;

    public KLineEntity(String date, float open, float high, float low, float close, float volume,
                       String amount, String extra) {
        this.Date = date;
        this.open = open;
        this.high = high;
        this.low = low;
        this.close = close;
        this.volume = volume;
        this.amount = amount;
        this.extra = extra;
    }

    public String getDate() {
        return Date;
    }

    public void setVolumefrom(float volume) {
        this.volume = volume;
    }
}
