/*
 * A plain mutable holder: until the setters run, index is 0, name null and selected false, and
 * nothing ties index to a position in any list.
 */
package com.jalsavik.zhaimao.find.widget.tagview;

/**
 * 标签：位置、文字、是否选中
 */
public class TagItem {

    private int index;
    private String name;
    private boolean selected;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
