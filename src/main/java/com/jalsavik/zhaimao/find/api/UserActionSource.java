/*
 * Contract for user actions: likes, slide captcha request and check, like and follow toggles, and
 * saving call records. All results arrive through listeners.
 */
package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface UserActionSource {
    void likeLife(int lifeId, final LoginListener<String> listener);

    /**
     * The captcha request and check both deliver a CaptchaResponse; percentX is passed as a float
     * alongside the token.
     */
    void requestSlideCaptcha(String phoneNumber, int type, final LoginListener<CaptchaResponse> listener);

    /**
     * 校验滑块验证码
     */
    void checkSlideCaptcha(String phoneNumber, String token, float percentX, int type, final LoginListener<CaptchaResponse> listener);

    void setLikeState(boolean isAdd, int type, int id, final LoginListener<String> listener);

    /**
     * Takes no listener, so callers get no success or failure signal from saving a call record.
     */
    void saveCallRecord(int id, String userPhone, String expertPhone);

    void setFollowState(boolean isAdd, int id, final LoginListener<String> listener);
}
