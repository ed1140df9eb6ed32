/*
 * Describes one entry of a news title list: title text, a string ID and a boolean flag that stays
 * false until setNewsIslocal is called; it has no logic beyond storing these values.
 */
package com.fenmebex.bean;

public class TitlePage {

	private String newsTitle;
	
	private boolean newsIslocal;
	private String newsTitleID;
	
	
	public String getNewsTitleID() {
		return newsTitleID;
	}
	public boolean isNewsIslocal() {
		return newsIslocal;
	}
	public String getNewsTitle() {
		return newsTitle;
	}
	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}
	
	
	public void setNewsIslocal(boolean newsIslocal) {
		this.newsIslocal = newsIslocal;
	}
	public void setNewsTitleID(String newsTitleID) {
		this.newsTitleID = newsTitleID;
	}
	
	
	
}
