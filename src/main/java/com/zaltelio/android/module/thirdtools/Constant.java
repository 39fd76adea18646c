/*
 * Shared constants for the third-party login code: app keys, the preference file names that the QQ
 * login uses to cache its data, and the result codes passed to doComplete.
 */
package com.zaltelio.android.module.thirdtools;

public class Constant {

	/** QQ登录参数 **/
	public static final String QQ_APPID = "YOUR_QQ_APPID";

	/** 微信账号参数 **/
	public static final String WX_APPID = "";
	public static final String WX_AppSecret = "";

	/** 微博账号参数 **/
	public static final String WB_SCOPE = "";
	public static final String WB_REDIRECT_URL = "http://www.app.example";
	public static final String WB_APP_KEY = "YOUR_WB_APP_KEY";

	/**
	 * QQLogin keeps the access token, expiry and openid in the QQ_SHARE_NAME file, and the
	 * nickname and head image in the WX_SHARE_NAME file.
	 */
	public static final String WB_SHARE_NAME = "WB_INFO";
	public static final String WX_SHARE_NAME = "WX_INFO";
	public static final String QQ_SHARE_NAME = "QQ_INFO";

	/** 登录权限 **/
	public static final String QQSCOPE = "get_simple_userinfo,get_user_info";

	/** 登录返回标识 **/
	// 成功或者失败标示
	//成功
	public static final int SUCCESS = 1;
	//取消
	public static final int CANCEL = -1;
	//登录失败
	public static final int ERROR = -2;
	//请求对象为空
	public static final int LOGIN_REQUEST_NULL = -3;

}
