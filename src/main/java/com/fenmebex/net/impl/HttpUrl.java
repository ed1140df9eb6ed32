/*
 * Builds the service URLs as GET query strings on one base path, each starting with an act value
 * followed by its parameters. User names and passwords go through StringToAscii.UrlEncoding before
 * being appended, while numeric IDs and paging values are concatenated as decimal text. In the
 * paging methods the end argument is sent as count, so it acts as a number of items rather than an
 * end index.
 */
package com.fenmebex.net.impl;

import com.fenmebex.net.MadeUrl;
import com.fenmebex.util.StringToAscii;

public class HttpUrl implements MadeUrl {
	
	/**
	 * It ends with '?', so each method appends its parameters directly, starting with act.
	 */
	private static final String basePath = "http://www.newsreader.example/service/?";
	
	public String getLoginCheckUrl(String uName, String uPass){
		// Both values are trimmed before encoding, so surrounding spaces in the user name or
		// password are never sent.
		return basePath+"act=LOGIN&usr="+StringToAscii.UrlEncoding(uName.trim())+"&pwd="+StringToAscii.UrlEncoding(uPass.trim());
	}
	
	public  String getNewsDetailUrl(int nid){
		return basePath+"act=NEWSCONTENT&nid="+nid;
	}
	
	public String getNewsListUrl(int uid, int start, int end){
		// For example, getNewsListUrl(5, 0, 10) yields basePath +
		// "act=newslist&uid=5&start=0&count=10".
		return basePath+"act=newslist&uid="+uid+"&start="+start+"&count="+end;
	}
	
	public String getLatestNewsList(int uid, int start, int end){
		// Produces exactly the same URL as getNewsListUrl for the same arguments.
		return basePath+"act=newslist&uid="+uid+"&start="+start+"&count="+end;
	}
	
	public String getActivityUser(int start, int end){
		return basePath+"act=activeuserlist&start="+start+"&count="+end;
	}
	
	public String registUser(String username, String upass){
		// Unlike login, the user name and password are encoded without trimming.
		return basePath+"act=reg&usr="+StringToAscii.UrlEncoding(username)+"&pwd="+StringToAscii.UrlEncoding(upass);
	}
	
	public String deleteNews(int uid, int nid){
		return basePath+"act=delusernews&uid="+uid+"&nid="+nid;
	}
	
	public String getActivityNewsTitleList(int userID, int start, int end)
	{
		// Uses act=NEWSLIST in upper case, while the two methods above send lower-case newslist.
		return basePath+"act=NEWSLIST&uid="+userID+"&start="+start+"&count="+end;
	}
	
	public String getFriends(int userID, int start, int end){
		return basePath+"act=friendlist&uid="+userID+"&start="+start+"&count="+end;
	}
	public String getGroups(int userID, int start, int end){
		return basePath+"act=grouplist&uid="+userID+"&start="+start+"&count="+end;
	}
}
