/*
 * Declares the network calls that fetch a URL and turn the server's response into a User,
 * NewsDetails, NewsDeleteLog or a raw List.
 */
package com.fenmebex.net;

import com.fenmebex.bean.NewsDeleteLog;
import com.fenmebex.bean.NewsDetails;
import com.fenmebex.bean.User;

import java.util.List;

public interface NetConnention {
	
	public User userLogin(String loginUrl);
	public NewsDetails getDetials(String detailUrl);
	public User registUser(String registUrl);
	public NewsDeleteLog deleteNews(String deleteUrl);
	
	public List getContent(String newsListUrl);
	public List getActiveUserList(String activeUserUrl);
	public List getGroups(String groupsUrl);
}
