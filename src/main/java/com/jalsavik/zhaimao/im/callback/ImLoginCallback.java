package com.jalsavik.zhaimao.im.callback;

/**
 * IM 登录结果回调
 */
public interface ImLoginCallback {

    /**
     * @param code 0 成功，其他为失败
     * @param msg  结果描述
     */
    void onResult(int code, String msg);
}
