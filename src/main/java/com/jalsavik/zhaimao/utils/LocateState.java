package com.jalsavik.zhaimao.utils;

/**
 * @description: 定位状态
 */

public class LocateState {
    /**
     * Callers compare these by value, so keep the three codes distinct.
     */
    public static final int LOCATING = 111;//定位中
    public static final int SUCCESS = 888;//定位成功
    public static final int FAILED = 666;//定位失败
}
