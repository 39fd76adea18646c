/*
 * Mutable record holding an order int and code and label strings, all set and read through plain
 * accessors; until set they read 0 or null.
 */
package com.jalsavik.zhaimao.common.holder;

public class PlanRecord {
	private int order;
	private String code;
	private String label;

	public int getOrder() {
		return this.order;
	}

	public String getCode() {
		return this.code;
	}

	public String getLabel() {
		return this.label;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
