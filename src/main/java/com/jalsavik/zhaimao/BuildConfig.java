package com.jalsavik.zhaimao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalsavik.zhaimao.find";
  public static final String BUILD_TYPE = "find_release";
  public static final String FLAVOR = "appchina";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "3.0.9";
  // Fields from product flavor: appchina
  public static final String DOMAIN_URL = "http://www.house-service.example/api";
  public static final String DOMAIN_URL_UP_IMG = "http://www.house-service.example/common";
  public static final String WX_APPSECRET_ = "";
  public static final String WX_APPID_ = "";
}
