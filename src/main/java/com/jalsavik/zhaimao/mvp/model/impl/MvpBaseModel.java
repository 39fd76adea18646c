/*
 * Abstract base that lets model classes pick up the MvpModel interface through inheritance.
 */
package com.jalsavik.zhaimao.mvp.model.impl;

import com.jalsavik.zhaimao.mvp.model.MvpModel;

public abstract class MvpBaseModel implements MvpModel {
}
