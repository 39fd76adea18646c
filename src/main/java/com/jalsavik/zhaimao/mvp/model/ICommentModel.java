/*
 * Posts a comment and answers with a String result.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface ICommentModel {
    void comment(int id, String content, Callback<String> callback);
}
