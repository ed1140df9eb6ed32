/*
 * Declares user operations: login, registration and local storage of the User record, plus paged
 * lists of news titles, active users, friends and groups fetched over the network, and checks on
 * news saved locally. Paged methods take a begin offset and a size that UserDAO passes to the URL
 * builder.
 */
package com.fenmebex.biz;

import android.content.Context;

import com.fenmebex.bean.User;

import java.util.List;

public interface UserBiz {
	/*
	 * 得到本地储存用户的信息（用户自动登陆）
	 */
	public User getUserFormStorage(Context context);

	/*
	 * @验证用户的登陆信息
	 */
	public User loginUser(User user);

	/*
	 * 注册用户
	 */
	public User registUser(User user);

	/*
	 * @ 更新用户信息
	 */
	public boolean updateUser(Context context, User user);

	/*
	 * @ 通过网络获取用户的新闻大标题 将得到的User UserID，开始位置，结束为止 获得结果Result
	 */
	public User getNewsTitleList(User user, int begin, int size);

	/**
	 * Takes no user; UserDAO reads one fixed file and returns null when it is absent or
	 * unreadable.
	 */
	public List getLocalNewsTitles();

	/*
	 * @ 获得活跃用户的新闻大标题，不需要验证
	 */
	public List getActivityUsersNewsTitleList(int begin, int size);

	/*
	 * 获取本地的新闻详细列表
	 */
	public List getLocalNewsDetails(User user);

	/*
	 * @ 保存用户信息
	 */
	public boolean storageUser(Context context, User user);

	/*
	 * @获取积极用户
	 */
	public List getActivityUser(int begin, int size);

	/*
	 * @获取群组列表
	 */
	public List getGroups(int userID, int begin, int size);

	/*
	 * @获取用户好友列表
	 */
	public List getFriends(int userID, int begin, int size);

	/*
	 * @ 删除用户信息
	 */
	public boolean deleteUser(Context context, User user);

	/*
	 * @验证标题文件是否已经被收藏
	 */
	public boolean fileIsExists(User user, String newsTitleID);
}
