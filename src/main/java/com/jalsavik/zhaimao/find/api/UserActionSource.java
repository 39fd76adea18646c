package com.jalsavik.zhaimao.find.api;

import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.callback.LoginListener;

public interface UserActionSource {
    void loadActionStatus(int id, final LoginListener<String> listener);

    void loadActionDetail(String cardNo, int id, final LoginListener<CaptchaResponse> listener);

    /**
     * 发布评论
     */
    void submitRating(String content, String imgUrlStr, float score, int id, final LoginListener<CaptchaResponse> listener);

    void setLikeState(boolean isFavoriteStatus, int operationType, int detailId, final LoginListener<String> listener);

    void saveLocalRecord(int type, String keyword, String content);

    void setFollowState(boolean isFavoriteStatus, int operationType, final LoginListener<String> listener);
}
