package com.jalsavik.zhaimao.mvp.model;

public interface MvpModel {
}
