package com.jalsavik.zhaimao.find.bean;

/**
 * A store of a store list (StoreListResponse dataList); no field of it is read.
 */
public class StoreBean extends BaseBean {
}
