/*
 * Holds the app id used to create and register the WeChat API.
 */
package com.jalsavik.zhaimao.thirdtools;

public class Constant {
    public static String WX_APPID = "";

}
