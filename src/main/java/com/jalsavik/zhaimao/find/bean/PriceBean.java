/*
 * Holds one dated unit-price entry from JSON; both the date and the price are kept as text and
 * returned unparsed.
 */
package com.jalsavik.zhaimao.find.bean;

import com.google.gson.annotations.SerializedName;

public class PriceBean extends BaseBean {

    @SerializedName("date")
    private String date;
    @SerializedName("unitPrice")
    private String unitPrice;

    public String getDate() {
        return date;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    @Override
    public String toString() {
        // Prints unitPrice before date, each in single quotes.
        return "PriceBean{" +
                "unitPrice='" + unitPrice + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
