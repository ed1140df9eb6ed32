/*
 * Fetches a prepared URL over HTTP and hands the response stream to a matching XML reader, which
 * turns it into beans or lists. Each method follows the same steps: open the connection, read the
 * stream, parse it, close it. Any exception is swallowed. Single-object methods then return null,
 * and list methods return an empty list unless parsing had already finished. The URL, connection
 * and stream are kept in fields shared by all methods, so each call replaces the previous call's
 * objects.
 */
package com.fenmebex.net.impl;

import com.fenmebex.bean.NewsDeleteLog;
import com.fenmebex.bean.NewsDetails;
import com.fenmebex.bean.User;
import com.fenmebex.net.NetConnention;
import com.fenmebex.xml.DeleteLogRspXml;
import com.fenmebex.xml.ReadGroupsListXml;
import com.fenmebex.xml.ReadLoginNewsListXml;
import com.fenmebex.xml.ReadLoginRspXml;
import com.fenmebex.xml.ReadNewsDetailXml;
import com.fenmebex.xml.ReadUserListXml;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpConnectionWoYiDu implements NetConnention {
	
	private ReadLoginRspXml readLoginRspXml;
	private ReadLoginNewsListXml readNewsXml;
	private ReadNewsDetailXml readNewsDetailXml;
	private ReadUserListXml readUserListXml;
	private ReadGroupsListXml readGroupsListXml;
	private DeleteLogRspXml deleteNewsXml;
	/**
	 * These three fields hold only the most recent request's objects. Every method reassigns them
	 * before use, so interleaved calls on one instance overwrite each other's connection and
	 * stream.
	 */
	private URL hurl;
	private InputStream input;
	private HttpURLConnection http;
	
	@Override
	public User userLogin(String loginUrl) {
		// Stays null when the URL is malformed, the connection fails or parsing throws, so callers
		// must treat null as a failed login.
		User userLogin = null;
		
		try {
			hurl = new URL(loginUrl);
			http = (HttpURLConnection) hurl.openConnection();
			input = http.getInputStream();
			
			if(input != null){
				readLoginRspXml = new ReadLoginRspXml(input);
				userLogin = readLoginRspXml.readXml();
				input.close();
			}
		} catch (Exception e) {
		}
		return userLogin;
	}

	@Override
	public List getContent(String newsListUrl) {
		// Preset to an empty list so a failed request still returns a non-null List.
		List newsList = new ArrayList();
		try {
			hurl = new URL(newsListUrl);
			http = (HttpURLConnection) hurl.openConnection();
			input = http.getInputStream();
			
			if(input != null){
				readNewsXml = new ReadLoginNewsListXml(input);
				newsList = readNewsXml.readXml();
			}
			input.close();
		} catch (Exception e) {
		}
		return newsList;
	}

	@Override
	public NewsDetails getDetials(String detailUrl) {

		// Stays null on any failure, because the catch below discards the exception.
		NewsDetails detail = null;
		try {
			hurl = new URL(detailUrl);
			http = (HttpURLConnection) hurl.openConnection();
			input = http.getInputStream();
			
			if(input != null){
				readNewsDetailXml = new ReadNewsDetailXml(input);
				detail = readNewsDetailXml.readXml();
				input.close();
			}else{
				input.close();
			}
		} catch (Exception e) {
		}
		return detail;
	}

	@Override
	public List getActiveUserList(String activeUserUrl) {
		List userLisst = new ArrayList();
		try {
			hurl = new URL(activeUserUrl);
			http = (HttpURLConnection) hurl.openConnection();
			input = http.getInputStream();
			
			if(input != null){
				readUserListXml = new ReadUserListXml(input);
				userLisst = readUserListXml.readXml();
			}
			input.close();
		} catch (Exception e) {
		}
		return userLisst;
	}
	
	@Override
	public User registUser(String registUrl) {
		// Registration is parsed with the same reader as login, so the server's reply is expected
		// in the login response format and becomes a User.
		User userLogin = null;
		try {
			hurl = new URL(registUrl);
			http = (HttpURLConnection) hurl.openConnection();
			input = http.getInputStream();
			
			if(input != null){
				readLoginRspXml = new ReadLoginRspXml(input);
				userLogin = readLoginRspXml.readXml();
			}
			input.close();
		} catch (Exception e) {
		}
		return userLogin;
	}
	
	@Override
	public NewsDeleteLog deleteNews(String deleteUrl) {
		
		// Null here means the request or the parsing failed. Otherwise it holds whatever
		// DeleteLogRspXml read from the reply.
		NewsDeleteLog log = null;
		
		try {
			hurl = new URL(deleteUrl);
			http = (HttpURLConnection) hurl.openConnection();
			input = http.getInputStream();
			
			deleteNewsXml = new DeleteLogRspXml(input);	
			log = deleteNewsXml.readXml();
			input.close();
			
		} catch (Exception e) {
		}

		return log;
	}
	
	@Override
	public List getGroups(String groupsUrl) {
		// Stays empty if the request fails before readXml returns.
		List groupsLisst = new ArrayList();
		try {
			hurl = new URL(groupsUrl);
			http = (HttpURLConnection) hurl.openConnection();
			input = http.getInputStream();
			
			if(input != null){
				readGroupsListXml = new ReadGroupsListXml(input);
				groupsLisst = readGroupsListXml.readXml();
			}
			input.close();
		} catch (Exception e) {
		}
		return groupsLisst;
	}
}
