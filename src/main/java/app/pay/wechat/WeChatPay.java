/*
 * Keeps one process-wide WeChatPay that turns the server's pay parameters into a WeChat PayReq and
 * sends it to the WeChat app. pay parses the JSON, creates and registers an IWXAPI for the order's
 * appid, and stores it in a field so getApi can give it to the activity that receives WeChat's
 * reply. Calls have an order: getApi returns null before the first pay, and each pay replaces the
 * api of the previous one.
 */
package app.pay.wechat;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：把服务端返回的支付参数交给微信客户端，支付结果由 WXPayEntryActivity 收到
 */
public class WeChatPay {

    private static WeChatPay instance;

    private IWXAPI api;

    private WeChatPay() {
    }

    /**
     * Synchronized so two threads asking at the same moment cannot build two instances.
     */
    public static synchronized WeChatPay getInstance() {
        if (instance == null) {
            instance = new WeChatPay();
        }
        return instance;
    }

    /**
     * The api registered by the last pay call; WXPayEntryActivity hands WeChat's answer to it.
     * Null until pay has run.
     */
    public IWXAPI getApi() {
        return api;
    }

    /**
     * data is the server's pay parameters as JSON (appid, partnerid, prepayid, package, noncestr,
     * timestamp, sign). Parameters that cannot be read start no payment.
     */
    public void pay(Context context, String data) {
        PayReq req = new PayReq();
        try {
            // Every key is required: a missing key throws JSONException, so either all seven
            // fields are read or the method returns with api left as it was.
            JSONObject json = new JSONObject(data);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException | NullPointerException e) {
            Log.w("WeChatPay", "bad pay data: " + data);
            return;
        }
        // The application context keeps the api from holding an activity; the appid comes from the
        // order, so a new api is built for each payment.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), req.appId);
        api.registerApp(req.appId);
        // False when WeChat is not installed or refuses the request; the order then stays unpaid.
        if (!api.sendReq(req)) {
            Log.w("WeChatPay", "WeChat did not take the pay request");
        }
    }
}
