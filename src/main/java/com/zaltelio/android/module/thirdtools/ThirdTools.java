package com.zaltelio.android.module.thirdtools;

import android.content.Context;

import app.login.weibo.WeiboLogin;
import app.pay.alipay.AlipayPay;
import app.pay.callback.AuthCallback;
import app.pay.callback.PayCallback;
import app.pay.wechat.WeChatPay;
import com.zaltelio.android.module.thirdtools.qq.QQLogin;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 第三方的账号登录、支付的类
 */
public class ThirdTools {

	private static ThirdTools thirdTools;

	/** QQ登录flag **/
	public final static int FLAG_QQLONIN = 10;

	/** 微博登录flag **/
	public final static int FLAG_WBLONIN = 20;

	/** 微信登录flag **/
	public final static int FLAG_WXLONIN = 30;

	/** 微信支付flag **/
	public final static int FLAG_WXPAY = 40;

	/** 支付宝支付flag **/
	public final static int FLAG_ALIPAY = 50;

	/** 微博登录对象 **/
	private WeiboLogin wbLogin;

	/**登录数据回调接口*/
	private AuthCallback listener;

	/** 单例获取ThirdTools */
	public static ThirdTools getInstance() {
		// Lazily creates the one instance; the second null check inside the lock stops two threads
		// that both passed the first check from each creating one.
		if (thirdTools == null) {
			synchronized (ThirdTools.class) {
				if (thirdTools == null) {
					thirdTools = new ThirdTools();
				}
			}
		}
		return thirdTools;
	}

	private ThirdTools()
	{

	}

	/** 事件任务的开始 */
	public void toDo(DoParams params) {
		// A null params does nothing, and a flag matching no case falls to default and also does
		// nothing.
		if (params != null) {
			Context context = params.context;
			switch (params.flag) {
				case FLAG_QQLONIN:
					System.out.println(params.flag);
					QQLogin qqLogin = new QQLogin(context);
					qqLogin.login();
					qqLogin.setOnLoginListener(params.listener);
					System.out.println("================");
					break;
				case FLAG_WBLONIN:
					System.out.println(params.flag);
					// Stored in the field rather than a local so getSsoHandler can reach it; each
					// Weibo login replaces the previous object.
					wbLogin = new WeiboLogin(context);
					wbLogin.login();
					wbLogin.setAuthCallback(params.listener);
					System.out.println("-------------------");
					break;
				case FLAG_WXPAY://微信支付

					WeChatPay wxPay = WeChatPay.getInstance();
					// WeChat pay takes only the data payload, and no callback from DoParams is
					// passed on.
					wxPay.pay(context, params.data);
					break;
				case FLAG_ALIPAY://支付宝支付

					AlipayPay alipay = new AlipayPay(context);
					alipay.pay(params.data);
					alipay.setCallback(params.alipayListener);
					break;
				default:
					break;
			}
		}
	}

	/** 事件任务开始的数据 */
	public static class DoParams {
		// 上下文
		private Context context;
		// 任务类型
		private int flag;

		private String data;
		private AuthCallback listener;
		private PayCallback alipayListener;

		public String getData() {return data;}

		public void setData(String data) { this.data = data;}

		public DoParams() {
		}

		/**
		 * Constructor for the login flags: it supplies the AuthCallback and leaves data and the
		 * pay callback null.
		 */
		public DoParams(Context context, int flag, AuthCallback listener) {
			this.context = context;
			this.flag = flag;
			this.listener = listener;
		}

		/**
		 * Constructor for the Alipay flag, the only case that reads alipayListener.
		 */
		public DoParams(Context context, int flag, String data,PayCallback alipayListener) {
			this.context = context;
			this.flag = flag;
			this.data = data;
			this.alipayListener = alipayListener;
		}

		public DoParams(Context context, int flag, String data) {
			this.context = context;
			this.flag = flag;
			this.data = data;
		}

		public Context getContext() {
			return context;
		}

		public void setContext(Context context) {
			this.context = context;
		}

		public int getFlag() {
			return flag;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}
	}

	/** 回调处理 */
	public SsoHandler getSsoHandler() {
		if (wbLogin != null) {
			return wbLogin.getSsoHandler();
		}
		return null;
	}

}
