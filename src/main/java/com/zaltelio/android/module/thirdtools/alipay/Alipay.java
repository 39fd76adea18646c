/*
 * Runs an Alipay payment on a background thread and reports the result string through a PayHandler
 * built around this object, whose onPayResult forwards it to the listener set by setPayListener.
 * The Context given to the constructor must be an Activity, since it is cast to one for the
 * handler and for each PayTask.
 */
package com.zaltelio.android.module.thirdtools.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import app.pay.alipay.PayHandler;
import app.pay.callback.PayCallback;

@Deprecated
public class Alipay implements PayCallback {

	private PayHandler mHandler;
	private Context mContext;

	private final String TAG = "alipay.class";
	private PayCallback payListener;

	public Alipay(Context context) {
		mContext=context;
		this.mHandler = new PayHandler((Activity) context, this);
	}

	/**
	 *
	 * @param sign 支付请求字符串，为"fail"时直接回调失败
     */
	public void pay(String sign) {
		// Each call starts a new thread, because PayTask.pay blocks until the payment finishes.
		Runnable payRunnable = new PayRunable(sign);
		// 开辟异步线程
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 获取SDK版本号
	 * 
	 * @return SDK版本号
	 */
	public String getSDKVersion() {
		PayTask payTask = new PayTask((Activity) mContext);
		String version = payTask.getVersion();
		return version;
	}

	class PayRunable implements Runnable {
		private String data;

		public PayRunable(String data) {
			this.data = data;
		}

		@Override
		public void run() {
			try {
				// 构造PayTask 对象
				// 调用支付接口，获取支付结果
				String sign1 = data;
				// The literal "fail" skips the SDK: the listener is called directly on this worker
				// thread, and a message carrying "fail" is also sent to the handler. A null data
				// throws here and is caught below, so no result is reported.
				if (sign1.equals("fail")) {
					if (payListener != null) {
						payListener.onPayResult("fail");
					}
					Message msg = new Message();
					msg.what = 1;
					msg.obj = "fail";
					mHandler.sendMessage(msg);
				} else {
					PayTask alipay = new PayTask((Activity) mContext);
					Log.i(TAG, "run:sign1 =" + sign1);
					String result = alipay.pay(sign1, true);
					Log.i(TAG, "run:result =" + result);

					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	public void setPayListener(PayCallback payListener) {
		this.payListener = payListener;
	}

	@Override
	public void onPayResult(String result) {
		if (payListener != null) {
			payListener.onPayResult(result);
		}
	}
}
