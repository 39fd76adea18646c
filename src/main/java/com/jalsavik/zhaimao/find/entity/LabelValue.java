/*
 * Mutable pair of an int code and a String label; the label stays null until setLabel is called.
 */
package com.jalsavik.zhaimao.find.entity;

public class LabelValue {

    private int code;
    private String label;

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
