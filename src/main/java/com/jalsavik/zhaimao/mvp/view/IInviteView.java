/*
 * View that receives the three parts of an invitation: title, url and content.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IInviteView extends IView{
    void setInvite(String title, String url, String content);
}
