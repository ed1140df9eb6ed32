/*
 * Declares the news-item operations used with a User: fetching details over the network or from
 * that user's local copy, downloading an item into local storage, and deleting one; NewsDetailsDAO
 * implements it.
 */
package com.fenmebex.biz;

import android.content.Context;

import com.fenmebex.bean.NewsDetails;
import com.fenmebex.bean.User;

public interface NewsDetailBiz {

	/*
	 * 点击新闻时，从网络获取新闻内容
	 */
	public NewsDetails getNewsDetails(int newsID);

	/*
	 * 点击新闻时，获取本地已经下载的新闻内容
	 */
	public NewsDetails getNewsDetail4Local(int newsID, User user);

	/*
	 * 删除新闻，首先判断网络是否可用及联网状态
	 */
	public boolean deleteNewsDetails(Context context, int newID, int userID,
			User user);

	/*
	 * 
	 * 下载新闻
	 */
	public void downNewsDetails(int newID, String newsTitle, User user);
}
