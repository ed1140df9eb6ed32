package com.fenmebex.bean;

/**
 * One entry of a news title list: the item's id, title and date.
 */
public class NewsTitle extends RequestStatement {

	private String news_id;

	private String news_title;

	private String news_date;

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_title() {
		return news_title;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public String getNews_date() {
		return news_date;
	}

	public void setNews_date(String news_date) {
		this.news_date = news_date;
	}

}
