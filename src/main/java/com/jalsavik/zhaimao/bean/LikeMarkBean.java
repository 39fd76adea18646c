/*
 * A holder for one likeable mark. It has getters only, apart from selected, which code can change
 * through setSelected.
 */
package com.jalsavik.zhaimao.bean;

import com.jalsavik.zhaimao.find.bean.BaseBean;

/**
 * One mark the user may like. type 1, 2 or 3 picks the group it is shown in; selected is kept on
 * the client only.
 */
public class LikeMarkBean extends BaseBean {

    private int id;
    private int type;
    private String title;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
