/*
 * Holds one area parsed from JSON, with its child areas in areaList forming a tree of the same
 * type, and serves as a picker entry whose shown text is the name.
 */
package com.jalsavik.zhaimao.find.bean;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AreaBean extends BaseBean implements IPickerViewData {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Each child is itself an AreaBean, so nesting goes as deep as the JSON does; a missing key
     * leaves the list null.
     */
    @SerializedName("areaList")
    private List<AreaBean> areaList;
    /**
     * Selection flag kept beside the JSON fields; it carries no SerializedName and is changed in
     * code through setChecked.
     */
    private boolean isChecked;

    public List<AreaBean> getAreaList() {
        return areaList;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }

    @Override
    public String toString() {
        return name;
    }
}
