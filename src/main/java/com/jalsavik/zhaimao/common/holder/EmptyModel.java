package com.jalsavik.zhaimao.common.holder;

/**
 * <p>空Model类</p>
 */

public class EmptyModel {
}
