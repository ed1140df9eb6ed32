/*
 * Shows one news article's text in a scrolling TextView, loaded from local storage or through the
 * network DAO according to the "Local" extra, for the article named by "TitleID" and the user
 * passed as a "User" string list. Local text is reflowed before display. A context menu on the
 * text saves or restores the scroll position through StorgeNewsMark keyed by the title id, and
 * offers deletion only when the stored user matches the passed one. The options menu goes back,
 * opens ChangeEncoding for local articles, or exits the process.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmebex.bean.BookMark;
import com.fenmebex.bean.NewsDetails;
import com.fenmebex.bean.User;
import com.fenmebex.biz.NewsDetailBiz;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.NewsDetailsDAO;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.rms.StorgeNewsMark;
import com.fenmebex.rms.StorgeReadMarket;
import com.fenmebex.util.ListOpert;

import java.util.ArrayList;
import java.util.List;

public class ShowNewsDetailActivity extends Activity {
	private List<String> userInfo;
	private int titleID;
	private boolean islocal;
	private int width = 0;
	private int hight = 0;
	private TextView text;
	private TextView text_1;
	private NewsDetailBiz newsDao;
	private NewsDetails detail;
	private int counts;
	private String printString;
	private ScrollView sv;
	private int scorlly;
	private int scorllx;
	private ListOpert opert;
	private User user;
	private StorgeNewsMark mark;
	private UserBiz userdao;
	private int currentHeigth = 0;
	private UserBiz userDao;
	/**
	 * Options-menu item ids, matched against getItemId in onOptionsItemSelected.
	 */
	public static final int BACK_ID = Menu.FIRST;
	public static final int CHANG_CODE = Menu.FIRST + 1;
	public static final int EXIT_ID = Menu.FIRST + 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		width = this.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(R.layout.newsdetail);
		Bundle bundle = getIntent().getExtras();
		titleID = bundle.getInt("TitleID");
		mark = new StorgeNewsMark(this, titleID + "");
		islocal = bundle.getBoolean("Local");
		userInfo = bundle.getStringArrayList("User");
		opert = new ListOpert();
		user = opert.listToObject(userInfo);
		// getDetail reads islocal and user, so both must be set before this call.
		detail = getDetail(titleID);
		text = (TextView) findViewById(R.id.tv_detail);
		sv = (ScrollView) findViewById(R.id.sv);

		if (detail != null) {
			int length = detail.getNews_Detail().length();
			// Estimated characters per row and row count set a minimum height: a 480-pixel display
			// with text size 24 gives 20 per row, and 1000 characters give 50 rows, so at least 53
			// lines.
			counts = (int) (width / text.getTextSize());
			int rowsCount = length / counts;
			if (islocal) {
				// Turning '\r' into '\n' makes a "\r\n" line break a pair, which the loop
				// collapses, and each kept newline gets a tab after it: "a\r\nb" becomes
				// "\t\ta\n\tb".
				String temp = "\t\t" + detail.getNews_Detail().replace('\r', '\n');
				printString = "";
				// Spaces and the second newline of a pair are dropped; every other character is kept.
				for (int i = 0; i < temp.length(); i++) {
					if (temp.charAt(i) == '\n') {
						if ((i - 1 > 0) && (temp.charAt(i - 1)) == '\n') {
						} else {
							printString += temp.charAt(i);
							printString += "\t";
						}
					} else if (temp.charAt(i) == ' ') {
					} else {
						printString += temp.charAt(i);
					}

				}
				text.setMinLines(rowsCount + 3);
				text.setText(this.printString);
			} else {
				text.setMinLines(rowsCount + 3);
				text.setText("\t\t" + detail.getNews_Detail());
			}

		}

		// All three items share item id 0 and differ only by order, which onContextItemSelected
		// switches on.
		text.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderTitle("选		项");
				menu.add(0, 0, 0, "添加到书签");
				menu.add(0, 0, 1, "提取书签");
				if (checkCurrentUser()) {
					menu.add(0, 0, 2, "删除该篇文章");
				}

			}

		});
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getOrder()) {
		case 0:
			scorlly = sv.getScrollY();
			// A scroll offset of 0 is not passed to addBookMark, so bookmarking at the top leaves
			// the stored mark unchanged.
			if (scorlly > 0) {
				mark.addBookMark(scorlly + "");
			}

			break;
		case 1:

			String height = mark.getBookMark();
			// The mark is kept as a decimal string; null or empty means none was saved, and
			// nothing scrolls.
			if (height != null && height.length() > 0) {
				sv.scrollTo(0, Integer.parseInt(height));
			}

			break;
		case 2:
			deleteNews();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);	
		menu.add(0, BACK_ID, 0, "返回");
		menu.add(0, CHANG_CODE, 1, "转码");
		menu.add(0, EXIT_ID, 2, "退出");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case BACK_ID:
			finish();
			break;
		case CHANG_CODE:
			changeCode();
			break;
		case EXIT_ID:
			System.exit(0);
		default:
			break;
		}
		return false;
	}

	public void changeCode() {
		// Does nothing for articles that were not loaded locally.
		if (islocal) {
			Intent intent = new Intent(this, ChangeEncoding.class);
			Bundle data = new Bundle();
			data.putStringArrayList("User", (ArrayList) userInfo);
			data.putString("NewsID", detail.getNews_id());
			intent.putExtras(data);
			startActivity(intent);
			this.finish();
		}

	}

	public NewsDetails getDetail(int newsID) {
		NewsDetails newsDetail = null;
		if (islocal) {
			newsDao = new NewsDetailsDAO();
			newsDetail = newsDao.getNewsDetail4Local(newsID, user);
		} else {
			newsDao = new NewsDetailsDAO();
			newsDetail = newsDao.getNewsDetails(newsID);
		}
		return newsDetail;
	}

	/**
	 * Each run of text ending in '\n' becomes one white TextView prefixed with two tabs, with rows
	 * holding the start of the next run; "ab\ncd\nef" adds views for "ab" and "cd" only.
	 */
	public void printText(LinearLayout layout, Context context, String text) {
		int length = text.length();
		int rows = 0;
		for (int i = 0; i < length; i++) {
			if (text.charAt(i) == '\n') {
				TextView tv = new TextView(context);
				tv.setText("\t\t" + text.substring(rows, i));
				tv.setBackgroundColor(Color.WHITE);
				layout.addView(tv);
				rows = i + 1;
			}
		}
	}

	/**
	 * 删除文章
	 */
	public void deleteNews() {
		newsDao = new NewsDetailsDAO();
		// The passed user's id string must parse as an int here; the result picks the dialog, and
		// only the success dialog finishes the screen.
		boolean bl = newsDao.deleteNewsDetails(this, titleID, Integer.parseInt(user.getUser_id()), user);
		if (bl) {
			new AlertDialog.Builder(this).setTitle("删除").setMessage("删除成功！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							ShowNewsDetailActivity.this.finish();
						}
					}).show();
		} else {
			new AlertDialog.Builder(this).setTitle("删除").setMessage("删除文章失败！")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
		}
	}

	/**
	 * These two methods use StorgeReadMarket keyed by titleID, a store separate from the
	 * StorgeNewsMark scroll marks of the context menu.
	 */
	public void storageBookMark(BookMark bk) {
		StorgeReadMarket storage = new StorgeReadMarket(this);
		storage.addData(bk);
	}

	/**
	 * 提取书签
	 */
	public BookMark getBookMark() {
		StorgeReadMarket storage = new StorgeReadMarket(this);
		return storage.getData(titleID);
	}

	/**
	 * 验证当前用户
	 */
	public boolean checkCurrentUser() {
		// False when no user is stored; otherwise TextUtils.equals compares the ids, treating two
		// null ids as equal.
		boolean flag = false;
		userDao = new UserDAO();
		User currentUser = userDao.getUserFormStorage(this);
		if (currentUser != null) {
			if (TextUtils.equals(currentUser.getUser_id(), user.getUser_id())) {
				flag = true;
			}
		}
		return flag;
	}
}
