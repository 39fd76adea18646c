/*
 * Interprets server status codes: 1 means success and every other code means failure. The JSON
 * variant reads the status field; on failure with a callback, it passes any msg to init and then
 * calls onFail. init either toasts the message or, for code 1020, tries a silent re-login with
 * stored credentials. If that is not possible or fails, it opens the login screen and logs out.
 * The class also holds named error codes, page-origin codes and a lazily created singleton.
 */
package com.jalsavik.zhaimao.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.bean.response.GenericResponse;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.callback.DataCallback;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.model.LoginModel;
import com.jalsavik.zhaimao.mvp.view.MvpView;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalsavik.zhaimao.find.ui.LoginActivity;
public class StatusUtils {

	public static final int SUCCESS = 1;
	public static final int FAILURE = 0;
	/**
	 * Named server error codes; only 1020, which is not among these, gets special handling in
	 * init.
	 */
	public final static int REQUEST_FAILED = 1000;
	public final static int REQUEST_NO_FOUND_RESOURCES = 1001;//找不到服务器资源
	public final static int VERIFICATION_CODE_ERROR = 1002;//验证码错误
	public final static int REQUEST_URL_ERROR = 1003;//请求链接不存在
	public final static int IMAGE_UNLOAD_FAILED = 1004;//图片上传失败
	public final static int USER_ALREADY_EXISTS = 1005;//用户已存在
	public final static int NEARBY_NO_DATA = 1006;//附近没数据
	public final static int LOGIN_FAILED_1 = 1007;//用户名密码错误，可国病
	public final static int LOGIN_FAILED = 1008;//用户名密码错误，不可国病
	public static final int ACCOUNT_REPEAT_WCHAT =1009 ;//账号绑定重复（微信）
	public static final int ACCOUNT_REPEAT_WEBO =1010 ;//账号绑定重复（微博）
	public static final int LISTINGS_ORDER_1 =1011 ;//上车
	public static final int LISTINGS_ORDER_2 =1012 ;//停车
	public static final int EXPERT_NO_EXIST =1013 ;//没有滴滴专家

	//初始化用户信息的登陆（页面的来源）
	public final static int TYPE_EXPERT_LOGIN = 1;//专家登陆
	public final static int TYPE_EXPERT_REGIST = 2;//专家注册
	public final static int TYPE_USER_LOGIN = 3;//用户登陆
	public final static int TYPE_USER_REGIST = 4;//普通用户注册


	/**
	 * Pure check: returns true only for 1, and false for 0 and every other code.
	 */
	public static boolean status(final int status) {

		boolean isSucces = false;
		switch (status) {
			case SUCCESS:
				isSucces = true;
				break;
			case FAILURE:
			default:

				break;
		}
		return isSucces;
	}

	/**
	 * @return true为请求成功
	 * @throws JSONException
	 */
	public static boolean status(JSONObject object,Callback callback) throws JSONException {
		// Throws JSONException when status is missing or is not an int.
		int status = object.getInt("status");
		boolean isSucces = false;
		switch (status) {
			case SUCCESS:
				isSucces = true;
				break;
			case FAILURE:
			default:
				// Without a callback, a failure returns false silently, with no toast and no
				// re-login.
				if(callback != null){
					String msg = null;
					// init runs only when msg is present; otherwise onFail still runs with a null
					// msg. For example, {"status":1008} gives onFail(1008, null).
					if(object.has("msg")){
						msg = object.get("msg").toString();
						init(status,msg);
					}
					callback.onFail(status, msg);
				}
				break;
		}
		return isSucces;
	}

	public static void onFaileToast(int status, String msg) {
		// status is ignored; only msg is shown.
		Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	private volatile static StatusUtils mInstance;
	private String errorMsg;// 错误信息
	private int errorStatus;// 错误状态码

	private StatusUtils() {

	}

	/**
	 * Double-checked locking on the volatile field creates at most one instance.
	 */
	public static StatusUtils newInstance() {
		if (mInstance == null) {
			synchronized (StatusUtils.class) {
				if (mInstance == null) {
					mInstance = new StatusUtils();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Code 1020 starts a silent re-login with the stored account name and dynamic password.
	 * Missing credentials or a failed re-login send the user to LoginActivity and log out. Any
	 * other code just toasts the message.
	 */
	public static void init(int errorStatus, String errorMsg){

			switch (errorStatus) {

				/**服务端返回*/
				case 1020:
					String userId = AccountUtils.getActiveAccountName(MyApplication.getInstance());
					String dynamicpswd =  AccountUtils.getAccountPwd(MyApplication.getInstance());
					// If either credential is missing, re-login is impossible, so the user goes
					// straight to login.
					if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(dynamicpswd)){
						jumpToLogin();
						return;
					}
					LoginModel model = new LoginModel();
					model.loginDyn(userId, dynamicpswd, new DataCallback(new MvpView() {
						@Override
						public void error(int errStatus, String error) {
							jumpToLogin();
						}
					},UserBean.class) {

						@Override
						public void onResponse(GenericResponse response, int id) {
							// Status 1 saves the refreshed user. Any other status, or an error
							// reported through the MvpView, sends the user to login.
							if(response.getStatus()==1){
								UserBean userBean = (UserBean) response.getData();
								MyApplication.getInstance().getDataImp().saveUserInfo(userBean);
							}else{
								jumpToLogin();
							}
						}
					});
					break;
				default:
					Toast.makeText(MyApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
					break;
			}

	}
	private static void jumpToLogin(){
		Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
		// Logout runs after the login screen has been launched.
		MyApplication.getInstance().logOut();
	}
}
