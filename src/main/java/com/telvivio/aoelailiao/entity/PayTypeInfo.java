/*
 * Plain holder for one payment option: a numeric type code, an icon stored as an int, and a
 * display name, each read and written through its own getter and setter.
 */
package com.telvivio.aoelailiao.entity;

public class PayTypeInfo {
    private int payType;
    private int payTypeIcon;
    private String payName;

    public int getPayType() {
        return payType;
    }

    public String getPayName() {
        return payName;
    }

    public int getPayTypeIcon() {
        return payTypeIcon;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public void setPayTypeIcon(int payTypeIcon) {
        this.payTypeIcon = payTypeIcon;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
