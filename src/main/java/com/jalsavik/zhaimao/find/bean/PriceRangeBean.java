/*
 * Describes a price range with an id, a title, high and low bounds and a city id, and serves as a
 * picker entry whose shown text is the title. The constructors fill different subsets of fields,
 * leaving the rest at 0 or null.
 */
package com.jalsavik.zhaimao.find.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

public class PriceRangeBean implements IPickerViewData{

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("high")
    private int high;
    @SerializedName("low")
    private int low;
    @SerializedName("cityId")
    private int cityId;

    /**
     * Takes high before low; id stays 0 and title null, so getPickerViewText returns null for such
     * an instance.
     */
    public PriceRangeBean(int high, int low,int cityId) {
        this.high = high;
        this.low = low;
        this.cityId = cityId;
    }

    public int getHigh() {
        return high;
    }

    public int getId() {
        return id;
    }

    public int getLow() {
        return low;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        // Compares id, high and low only; title and cityId are ignored, so (1, "a", 500, 100)
        // equals (1, "b", 500, 100).
        if (obj instanceof PriceRangeBean) {
            PriceRangeBean bean = (PriceRangeBean) obj;
            return bean.getId() == this.id
                    && bean.getHigh() == this.high
                    && bean.getLow() == this.low;
        }

        return false;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }

    public PriceRangeBean() {
    }

    /**
     * Leaves cityId at 0.
     */
    public PriceRangeBean(int id, String title, int high, int low) {
        this.id = id;
        this.title = title;
        this.high = high;
        this.low = low;
    }

    /**
     * Only the title is set; id, high, low and cityId stay 0.
     */
    public PriceRangeBean(String title) {
        this.title = title;
    }
}
