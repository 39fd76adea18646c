/*
 * Turns a server status code into a boolean, where only 1 counts as success, and routes failures
 * to init, which either tries a silent re-login (status 1020) or shows the message as a toast. The
 * overloads take a raw int, a parsed BaseResponse, a BaseResponse with an MvpView, or a JSONObject
 * with an optional Callback. They differ in whether a failure reaches init and a listener. The
 * singleton returned by newInstance holds no state, and the working methods are static.
 */
package com.jalsavik.zhaimao.businesstool;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.bean.response.GenericResponse;
import com.jalsavik.zhaimao.find.bean.response.BaseResponse;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.callback.DataCallback;
import com.jalsavik.zhaimao.data.utils.AccountUtils;
import com.jalsavik.zhaimao.mvp.model.LoginModel;
import com.jalsavik.zhaimao.mvp.view.MvpView;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalsavik.zhaimao.find.ui.LoginActivity;
public class StatusUtils {

    /**
     * Pure check with no side effects: 1 gives true, every other value gives false, and nothing is
     * shown to the user.
     */
    public static boolean status(int status) {
        if (status != 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The failure path calls init before returning false. For example, status 1020 starts a silent
     * re-login, while status 0 shows the bean's msg as a toast.
     */
    public static boolean status(BaseResponse bean) {
        boolean result = false;
        switch (bean.getStatus()) {
            case 1:
                result = true;
                break;
            default:
                init(bean.getStatus(), bean.getMsg());
                result = false;
                break;
        }
        return result;
    }

    /**
     * With a null view the status is not examined and false comes back, even for status 1. With a
     * view, a failure goes first to view.error and then to init.
     */
    public static boolean status(BaseResponse bean, MvpView view) {
        boolean result = false;
        if (view != null) {
            switch (bean.getStatus()) {
                case 1:
                    result = true;
                    break;
                default:
                    if (view != null) {
                        view.error(bean.getStatus(), bean.getMsg());
                    }
                    init(bean.getStatus(), bean.getMsg());
                    break;
            }
        }
        return result;
    }

    /**
     * With no callback, a failing status returns false without calling init, so no toast or
     * re-login happens.
     */
    public static boolean status(JSONObject object) throws JSONException {
        return status(object, null);
    }

    public static boolean status(JSONObject object, Callback callback) throws JSONException {
        boolean result = false;
        // getInt throws JSONException when "status" is absent or not numeric, and the exception
        // propagates to the caller.
        int status = object.getInt("status");
        switch (status) {
            case 1:
                result = true;
                break;
            default:
                if (callback != null) {
                    String msg = null;
                    // msg stays null when the key is absent; toString also turns a non-string msg,
                    // such as a number, into text.
                    if (object.has("msg")) {
                        msg = object.get("msg").toString();
                    }
                    callback.onFail(status, msg);
                    init(status, msg);
                }
                result = false;
                break;
        }
        return result;
    }

    private static volatile StatusUtils mInstance;

    private StatusUtils() {
    }

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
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
     * Status 1020 triggers a silent login with the saved account. If either saved value is empty,
     * or the login fails by network or by status, the user is sent to LoginActivity and logged
     * out. Any other status shows errorMsg as a short toast.
     */
    public static void init(int errorStatus, String errorMsg) {
        switch (errorStatus) {
            // 未登录：尝试用保存的账号重新登录
            case 1020:
                // Both stored credentials are read through the application context;
                // TextUtils.isEmpty treats null and "" alike, so either one missing skips the
                // network call.
                String userId = AccountUtils.getActiveAccountName(MyApplication.getInstance());
                String dynamicpswd = AccountUtils.getAccountPwd(MyApplication.getInstance());
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(dynamicpswd)) {
                    jumpToLogin();
                } else {
                    LoginModel model = new LoginModel();
                    // The reply is parsed as a single UserBean. A network failure reaches this
                    // MvpView's error with -1000 and sends the user to the login screen.
                    model.loginDyn(userId, dynamicpswd, new DataCallback(new MvpView() {
                        @Override
                        public void error(int errStatus, String error) {
                            jumpToLogin();
                        }
                    }, UserBean.class) {

                        @Override
                        public void onResponse(GenericResponse response, int id) {
                            if (response.getStatus() == 1) {
                                //保存用户信息
                                UserBean userBean = (UserBean) response.getData();
                                // On success only the fresh user info is stored; the request that
                                // returned 1020 is not sent again here.
                                MyApplication.getInstance().getDataImp().saveUserInfo(userBean);
                            } else {
                                jumpToLogin();
                            }
                        }
                    });
                }
                break;

            default:
                // The application context lets the toast be shown without an Activity.
                Toast.makeText(MyApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private static void jumpToLogin() {
        //跳到登录界面
        Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);

        //退出账号信息
        MyApplication.getInstance().logOut();
    }

}
