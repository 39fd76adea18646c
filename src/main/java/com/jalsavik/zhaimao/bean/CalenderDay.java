/*
 * Holds one calendar cell: its date and month as text, an array of sub-entries and a boolean flag.
 * It is a plain mutable holder that neither extends BaseBean nor is Serializable.
 */
package com.jalsavik.zhaimao.bean;

import java.util.Arrays;

public class CalenderDay{
	private String date;
	private String month;
	private String[] subList;
	private boolean ischouse;
	public boolean isIschouse() {
		return ischouse;
	}
	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * object.
	 */
	public String[] getSubList() {
		return subList;
	}
	public void setIschouse(boolean ischouse) {
		this.ischouse = ischouse;
	}
	public void setSubList(String[] subList) {
		this.subList = subList;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	@Override
	public String toString() {
		// Arrays.toString prints a null subList as null and a filled one as [a, b].
		return "CalenderDay [date=" + date + ", month=" + month + ", subList="
				+ Arrays.toString(subList) + ", ischouse=" + ischouse + "]";
	}
	
}
