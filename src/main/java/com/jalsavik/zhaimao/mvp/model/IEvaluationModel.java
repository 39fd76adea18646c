/*
 * Submits an evaluation with a type, text and a url.
 */
package com.jalsavik.zhaimao.mvp.model;

import com.jalsavik.zhaimao.callback.Callback;

public interface IEvaluationModel {
    void evaluation(int id, int type, String content, String url, Callback<String> callback);
}
