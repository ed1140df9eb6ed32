/*
 * Implements the user operations by delegating to helpers, each created fresh inside the method
 * that uses it: StorgeUser for the stored User record, HttpUrl with HttpConnectionWoYiDu for
 * network requests, and WriteNewsToFile for one user's saved news. The only local logic is in
 * getNewsTitleList, which fills the given User, and getLocalNewsTitles, which parses a fixed XML
 * file.
 */
package com.fenmebex.biz.impl;

import android.content.Context;

import com.fenmebex.bean.User;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.net.MadeUrl;
import com.fenmebex.net.impl.HttpConnectionWoYiDu;
import com.fenmebex.net.impl.HttpUrl;
import com.fenmebex.rms.StorgeUser;
import com.fenmebex.util.WriteNewsToFile;
import com.fenmebex.xml.ReadLoginNewsListXml;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

public class UserDAO implements UserBiz {
	private HttpConnectionWoYiDu http;
	private MadeUrl url;
	private StorgeUser storge;
	private WriteNewsToFile writenews;

	@Override
	public boolean deleteUser(Context context, User user) {
		storge = new StorgeUser(context);
		return storge.deleteUser();
	}

	@Override
	public User getUserFormStorage(Context context) {
		storge = new StorgeUser(context);
		User user = storge.getUser();
		return user;
	}

	@Override
	public User loginUser(User user) {
		// 登陆
		url = new HttpUrl();
		http = new HttpConnectionWoYiDu();
		// Only email and password go into the login URL; the result is whatever User the
		// connection parses, not the argument.
		String loginUrl = url.getLoginCheckUrl(user.getUser_email(), user
				.getUser_pwd());
		return http.userLogin(loginUrl);
	}

	@Override
	public User registUser(User user) {
		// 注册用户
		url = new HttpUrl();
		http = new HttpConnectionWoYiDu();
		// Registration likewise sends only email and password and returns the User parsed from the
		// reply.
		User u = http.registUser(url.registUser(user.getUser_email(), user
				.getUser_pwd()));
		return u;
	}

	@Override
	public boolean updateUser(Context context, User user) {
		storge = new StorgeUser(context);
		return storge.updateUser(user);
	}

	@Override
	public User getNewsTitleList(User user, int begin, int size) {
		url = new HttpUrl();
		http = new HttpConnectionWoYiDu();
		// The user ID string is parsed with Integer.parseInt, so a null or non-numeric ID throws
		// NumberFormatException before any request.
		String path = url.getLatestNewsList(Integer.parseInt(user.getUser_id()),
				begin, size);
		List list = http.getContent(path);
		// The argument itself is changed and returned, replacing any earlier title list.
		user.setNewsTilte(list);
		return user;
	}

	@Override
	public List getActivityUsersNewsTitleList(int begin, int size) {
		url = new HttpUrl();
		http = new HttpConnectionWoYiDu();
		// Same request and parser as getActivityUser.
		return http.getActiveUserList(url.getActivityUser(begin, size));
	}

	@Override
	public List getLocalNewsDetails(User user) {

		writenews = new WriteNewsToFile(user);
		return writenews.getFiles();
	}

	@Override
	public boolean storageUser(Context context, User user) {
		storge = new StorgeUser(context);
		return storge.writeUser(user);
	}

	@Override
	public List getActivityUser(int begin, int size) {
		url = new HttpUrl();
		http = new HttpConnectionWoYiDu();
		return http.getActiveUserList(url.getActivityUser(begin, size));
	}

	@Override
	public List getFriends(int userID, int begin, int size) {
		url = new HttpUrl();
		http = new HttpConnectionWoYiDu();
		// Friends reuse the active-user list parser on a friends URL.
		return http.getActiveUserList(url.getFriends(userID, begin, size));
	}

	@Override
	public List getGroups(int userID, int begin, int size) {
		url = new HttpUrl();
		http = new HttpConnectionWoYiDu();
		return http.getGroups(url.getGroups(userID, begin, size));
	}

	@Override
	public boolean fileIsExists(User user, String newsTitleID) {
		writenews = new WriteNewsToFile(user);
		return writenews.fileIsExists(newsTitleID);
	}

	@Override
	public List getLocalNewsTitles() {
		List list = null;
		// The path is fixed and does not depend on any user.
		File infile = new File("/sdcard/WoYiDu/Xml/newstitle.xml");
		if (infile.exists()) {
			try {
				InputStream inputstream = new FileInputStream(infile);
				ReadLoginNewsListXml read = new ReadLoginNewsListXml(inputstream);
				list = read.readXml();
				inputstream.close();
			} catch (Exception e) {
				// A read or parse error is only printed; list stays null unless readXml had
				// already returned.
				e.printStackTrace();
			}
		}
		return list;
	}

}
