/*
 * Runs an Alipay payment off the UI thread and reports the SDK's result string back on the
 * handler's thread. pay() starts a PayRunnable, which posts a what=1 message carrying the result
 * or "fail" to PayHandler. PayHandler calls this object's onPayResult, which forwards to the
 * callback set through setCallback. The context must be an Activity, since both PayHandler and
 * PayTask receive it cast.
 */
package app.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import app.pay.callback.PayCallback;

@Deprecated
public class AlipayPay implements PayCallback {
    private Context context;
    private PayHandler handler;
    private PayCallback callback;

    public AlipayPay(Context context) {
        this.context = context;
        // The handler binds to the creating thread's Looper, so construct this on a thread that
        // has one, typically the UI thread.
        handler = new PayHandler((Activity) context, this);
    }

    @Override
    public void onPayResult(String payStatus) {
       // With no callback set, the result is dropped.
       if(callback != null){
           callback.onPayResult(payStatus);
       }
    }

    /**
     * A null sign makes equals throw inside run, and the catch reports "fail".
     */
    public void pay(String sign){
        new Thread(new PayRunnable(sign)).start();
    }


    class PayRunnable implements Runnable{
        private String signedOrder;

        public PayRunnable(String sign){
            signedOrder = sign;
        }

        @Override
        public void run() {
            try{
                // An order that could not be signed is reported as failed without calling the SDK
                if (signedOrder.equals("fail")) {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = "fail";
                    handler.sendMessage(msg);
                    return;
                }
                PayTask alipay = new PayTask((Activity) context);
                Log.i("alipay.class", "run:sign1 =" + signedOrder);
                // PayTask.pay blocks until the payment flow ends, which is why it runs on the
                // background thread.
                String result = alipay.pay(signedOrder, true);
                Log.i("alipay.class", "run:result =" + result);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }catch (Exception e){
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "fail";
                handler.sendMessage(msg);
            }
        }
    }

    public void setCallback(PayCallback callback){
        this.callback = callback;
    }
}
