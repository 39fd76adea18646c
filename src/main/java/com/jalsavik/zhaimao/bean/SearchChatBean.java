/*
 * Holds an id and content pair that start as empty strings. Each setter returns this, so new
 * SearchChatBean().setId("7").setContent("hi") builds one in a single expression.
 */
package com.jalsavik.zhaimao.bean;

public class SearchChatBean {

	private String id="";
	private String content="";


	public String getId() {
		return id;
	}

	public SearchChatBean setId(String id) {
		this.id = id;
		return this;
	}

	public String getContent() {
		return content;
	}

	public SearchChatBean setContent(String content) {
		this.content = content;
		return this;
	}
}
