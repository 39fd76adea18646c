/*
 * Empty abstract base that implements MvpView and leaves the error callback to subclasses.
 */
package com.jalsavik.zhaimao.pro.b.impl;

import com.jalsavik.zhaimao.mvp.view.MvpView;

public abstract class MvpBaseView implements MvpView {

}
