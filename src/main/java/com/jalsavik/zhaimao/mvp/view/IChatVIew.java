/*
 * Marker view type that adds no methods beyond those of IView.
 */
package com.jalsavik.zhaimao.mvp.view;

public interface IChatVIew extends IView {
}
