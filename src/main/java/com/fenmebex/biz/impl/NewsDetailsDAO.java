/*
 * Implements the news-item operations with three helpers: HttpUrl builds request URLs,
 * HttpConnectionWoYiDu sends them and parses replies, and WriteNewsToFile manages one user's saved
 * files and a deletion log. Deletion checks connectivity first, then tries local file, server and
 * log in a fixed order; downloading fetches only when no local file exists.
 */
package com.fenmebex.biz.impl;

import android.content.Context;
import android.content.Intent;

import com.fenmebex.bean.NewsDeleteLog;
import com.fenmebex.bean.NewsDetails;
import com.fenmebex.bean.User;
import com.fenmebex.biz.NewsDetailBiz;
import com.fenmebex.net.MadeUrl;
import com.fenmebex.net.NetConnention;
import com.fenmebex.net.impl.HttpConnectionWoYiDu;
import com.fenmebex.net.impl.HttpUrl;
import com.fenmebex.util.ConnectionChangeReceiver;
import com.fenmebex.util.WriteNewsToFile;

public class NewsDetailsDAO implements NewsDetailBiz {

	private MadeUrl url;
	private NetConnention http;
	private WriteNewsToFile write;

	@Override
	public boolean deleteNewsDetails(Context context, int newsID, int userID,
			User user) {
		// 删除新闻
		// 在下载的文件里找到该NEWS
		boolean flag =false;
		Intent intent = new Intent();
		// Online path: delete the local copy first and stop with false if that fails, then ask the
		// server, and only if it does not answer ok write the delete log entry.
		if (checkNetWork(context, intent)) {
			// 有网
			write = new WriteNewsToFile(user);
			url = new HttpUrl();
			http = new HttpConnectionWoYiDu();
			if (write.fileIsExists(newsID + "")) {
				if (!write.deleteFile(newsID +"")) {
					// 有网， 删除本地失败
					return false;
				}
				// 删除本地文件成功，有网

				NewsDeleteLog stat = http.deleteNews(url.deleteNews(userID,
						newsID));
				// A null reply or any status other than ok falls through to writeDeleteXml, so the
				// method still returns true when the log entry is written.
				if (stat != null) {
					if (stat.getStat().equals("ok")) {
						return true;
					}
				}
				if (write.writeDeleteXml(newsID + "", userID + "")) {

					return true;
				}

			} else {
				

				NewsDeleteLog stat = http.deleteNews(url.deleteNews(userID,
						newsID));
				if (stat != null) {
					if (stat.getStat().equals("ok")) {
						return true;
					}
				}
				if (write.writeDeleteXml(newsID + "", userID + "")) {

					return true;
				}

			}
			flag= false;

		} else {
			// 无网
			write = new WriteNewsToFile(user);
			if (write.writeDeleteXml(newsID + "", userID + "")) {
				// Offline, the result is the local delete: with the log written but deleteFile
				// failing, the method returns false.
				flag= write.deleteFile(newsID + "");
			}
		}

		return flag;
	}

	@Override
	public NewsDetails getNewsDetail4Local(int newsID, User user) {
		write = new WriteNewsToFile(user);
		return write.getNews(newsID);
	}

	@Override
	public NewsDetails getNewsDetails(int newsID) {
		url = new HttpUrl();
		http = new HttpConnectionWoYiDu();
		NewsDetails news = http.getDetials(url.getNewsDetailUrl(newsID));
		return news;
	}

	/**
	 * Feeds an empty Intent straight into a new receiver's onReceive and then reads its netWork()
	 * result.
	 */
	public boolean checkNetWork(Context context, Intent intent) {
		ConnectionChangeReceiver ConnReceiver = new ConnectionChangeReceiver();
		ConnReceiver.onReceive(context, intent);
		return ConnReceiver.netWork();
	}

	@Override
	public void downNewsDetails(int newsID, String newsTitle, User user) {
		// 下载新闻
		write = new WriteNewsToFile(user);
		// Skips the fetch when a file for this ID already exists; the saved ID comes from the
		// fetched details, the title from the argument.
		if(!write.fileIsExists(newsID + "")){
			NewsDetails newsdetails = getNewsDetails(newsID);
			write.writeToFile(newsdetails.getNews_id(), newsTitle,
					newsdetails.getNews_Detail());
		}
		

	}
}
