/*
 * Abstract model base that keeps the Context passed to its constructor and supplies a fixed server
 * base address for subclasses.
 */
package com.jalsavik.zhaimao.pro.b.impl;

import android.content.Context;

import com.jalsavik.zhaimao.mvp.model.MvpModel;

public abstract class BaseModel implements MvpModel {


    protected Context context;

    public BaseModel(Context context){
        this.context = context;
    }

    /**
     * Returns the same hard-coded string on every call; it does not use context.
     */
    public String getServerUrl() {
        return "http://www.server.example/api";
    }
}
