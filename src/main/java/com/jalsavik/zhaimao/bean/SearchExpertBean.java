/*
 * Holds an id and content pair, both empty strings until set. The setters return this, so new
 * SearchExpertBean().setId("5").setContent("x") chains.
 */
package com.jalsavik.zhaimao.bean;

public class SearchExpertBean {

	private String id="";
	private String content="";


	public String getId() {
		return id;
	}

	public SearchExpertBean setId(String id) {
		this.id = id;
		return this;
	}

	public String getContent() {
		return content;
	}

	public SearchExpertBean setContent(String content) {
		this.content = content;
		return this;
	}
}
