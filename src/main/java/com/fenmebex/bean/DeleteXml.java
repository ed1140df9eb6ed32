package com.fenmebex.bean;

/**
 * The local delete record: the deleted news ids, separated by commas.
 */
public class DeleteXml {

	private String newsID;

	public String getNewsID() {
		return newsID;
	}

	public void setNewsID(String newsID) {
		this.newsID = newsID;
	}

}
