/*
 * Holds an id and content pair that both start as empty strings. The setters return this, so calls
 * chain, e.g. new SearchBean().setId("1").setContent("x").
 */
package com.jalsavik.zhaimao.bean;

public class SearchBean {

	private String id = "";
	private String content = "";

	public String getId() {
		return id;
	}

	public SearchBean setId(String id) {
		this.id = id;
		return this;
	}

	public String getContent() {
		return content;
	}

	public SearchBean setContent(String content) {
		this.content = content;
		return this;
	}
}
