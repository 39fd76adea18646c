/*
 * A read-only holder for one home-list news item. It has no setters, so each field keeps its
 * default, 0 or null, unless it is set outside this class's methods.
 */
package com.jalsavik.zhaimao.bean;

import com.jalsavik.zhaimao.find.bean.BaseBean;

/**
 * A news item of the home list: title, picture and the name of its type.
 */
public class NewsBean extends BaseBean {

    private int id;
    private String title;
    private String imgUrl;
    private String typeName;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTypeName() {
        return typeName;
    }
}
