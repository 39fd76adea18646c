/*
 * View callback that receives a String result after an evaluation.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IEvaluationView extends IView {
    void evaluationResult(String s);
}
