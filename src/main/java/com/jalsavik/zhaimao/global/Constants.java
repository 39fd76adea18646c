/*
 * Holds app-wide constants: a network error code, a developer-mode switch, cache and download
 * folders under one app directory, preference file names and a download address.
 */
package com.jalsavik.zhaimao.global;

import com.zaltelio.android.module.util.SdcardUtil;

import java.io.File;

/**
 * Description: 常用全局用量类
 */
public class Constants {

    public static final int ERROR_NETWORK = -1000;
    public static class Config {
        public static final boolean DEVELOPER_MODE = false; // 是否启用测试Api
    }
    public static String APP_PATH = SdcardUtil.getCustomPath() + File.separator + "zmcat"; //文件缓存路径
    /**
     * The derived paths are built once when the class loads, so assigning APP_PATH later leaves
     * these three unchanged.
     */
    public static String APP_PATH_TEMP = APP_PATH + File.separator + "client" + File.separator + "temp"; //文件缓存路径 临时
    public static String APP_PATH_IMG = APP_PATH + File.separator + "img"; //图片缓存路径
    public static String APP_PATH_DOWNLOAD = APP_PATH + File.separator + "download"; //下载路径
    public static String PREFERENCES_ZM = "zm_app_client";// sharepreference 缓存文件名
    public static String PREFERENCES_ZM_CONF = "zm_app_client_conf"; //sharepreference 配置文件名

    public static String DOWNLOAD_EXPERT_URL = "http://www.download.example/expert.apk"; //专家app下载地址
}
