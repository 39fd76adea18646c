/*
 * Loads two community-life comment lists, typed G and T, and posts a comment.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ICommunityLifeModel<G, T> {
    void getExpLifeComList(int id, int communityId, int expertId, Callback<G> callback);

    void getComLifeComList(int id, int communityId, Callback<T> callback);

    void comment(int id, int communityId, int expertId, String content, Callback<String> callback);
}
