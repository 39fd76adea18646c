/*
 * Common Serializable root that bean classes extend.
 */
package com.jalsavik.zhaimao.bean;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
	/**
	 * 控制序列化版本号
	 */
	private static final long serialVersionUID = 1L;
}
