package com.jalsavik.zhaimao.find.bean;

/**
 * The bitmapWithUrl object of a photo (PhotoBean), kept only to be printed; no field of it is read.
 */
public class BitmapBean extends BaseBean {
}
