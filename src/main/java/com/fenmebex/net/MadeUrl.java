/*
 * Declares the request URLs the app can build: login, registration, news lists and details, news
 * deletion, active users, friends and groups. The user ID and paging arguments shape each URL.
 */
package com.fenmebex.net;

public interface MadeUrl {

	public String getLoginCheckUrl(String uName, String uPass);
	public String getNewsDetailUrl(int nid);
	public String getNewsListUrl(int userID, int start, int end);
	public String getLatestNewsList(int uid, int start, int end);
	public String getActivityUser(int start, int end);
	public String registUser(String username, String upass);
	public String deleteNews(int uid, int nid);
	public String getFriends(int userID, int start, int end);
	public String getGroups(int userID, int start, int end);
	public String getActivityNewsTitleList(int userID, int start, int end);
}
