/*
 * View callback that receives a String after a comment succeeds.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface ICommentView extends IView {
    void commentSuccess(String s);
}
