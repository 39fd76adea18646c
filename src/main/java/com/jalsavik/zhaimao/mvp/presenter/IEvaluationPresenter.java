/*
 * Declares submitting an evaluation of an expert for an order, with content and a tag.
 */
package com.jalsavik.zhaimao.mvp.presenter;

public interface IEvaluationPresenter {
    void evaluation(int orderId, int expertId, String content, String tag);
}
