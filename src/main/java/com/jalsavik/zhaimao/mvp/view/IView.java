/*
 * Base view contract holding one error callback that takes an int status and a message.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IView {


     void error(int errStatus,String error);



}
