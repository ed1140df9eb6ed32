/*
 * Carries one news item's id, title and body as strings; NewsDetailsDAO returns it from network
 * and local reads and takes its id and body when saving a download.
 */
package com.fenmebex.bean;

public class NewsDetails extends RequestStatement{
	private String news_id;
	private String news_Title;
	private String news_Detail;
	public String getNews_id() {
		return news_id;
	}
	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}
	public String getNews_Title() {
		return news_Title;
	}
	public void setNews_Title(String news_Title) {
		this.news_Title = news_Title;
	}
	public String getNews_Detail() {
		return news_Detail;
	}
	public void setNews_Detail(String news_Detail) {
		this.news_Detail = news_Detail;
	}
	
	
	
	
}
