/*
 * Lists active users: a background thread requests the list over HTTP, ReadUserListXml parses it
 * into userList, and the adapter built from that list is set on the ListView on the UI thread.
 * Tapping a row passes that row's user, flattened by ListOpert, to NewsTitleActivity. The
 * passed-in "User" list becomes localUser, which only picks the label of the login menu item; both
 * labels open WoYiDu.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenmebex.bean.User;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.MyImageAndTextListAdapter;
import com.fenmebex.xml.ReadUserListXml;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TheNewsActivityUserActivity extends Activity {

	private static final int LOGIN_ID = Menu.FIRST;
	private static final int DELETE_ID = Menu.FIRST + 1;
	private static final int EXIT_ID = Menu.FIRST + 2;

	private List<User> userList;
	private List<String> userInfo;

	private MyImageAndTextListAdapter listAdapter;
	private UserBiz userDao;
	private User localUser;
	private ListOpert opert;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		opert = new ListOpert();
		userDao = new UserDAO();
		userInfo = getIntent().getExtras().getStringArrayList("User");
		// onCreateOptionsMenu later reads this user's id to choose a menu label.
		localUser = opert.listToObject(userInfo);
		final ListView myList = (ListView) findViewById(R.id.list);
		myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int selectID = position;

				// 跳转到想阅读的用户
				User user = userList.get(selectID);

				Intent intent = new Intent(TheNewsActivityUserActivity.this, NewsTitleActivity.class);
				Bundle data = new Bundle();
				opert = new ListOpert();
				data.putStringArrayList("User", (ArrayList) opert.objectToList(user));
				intent.putExtras(data);
				startActivity(intent);

			}
		});
		// The list is fetched off the main thread and shown on it.
		new Thread() {
			public void run() {
				final MyImageAndTextListAdapter adapter = getAdapter();
				runOnUiThread(new Runnable() {
					public void run() {
						myList.setAdapter(adapter);
					}
				});
			}
		}.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// A null or empty user id means nobody is logged in; both labels lead to userLogin.
		if (localUser.getUser_id() != null && localUser.getUser_id().length() > 0) {
			menu.add(0, LOGIN_ID, 0, "去我的易读");
		} else {
			menu.add(0, LOGIN_ID, 0, "用户登录");
		}

		menu.add(0, EXIT_ID, 2, "退出");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case LOGIN_ID:
			userLogin();
			break;
		case EXIT_ID:
			this.finish();
		}
		return false;
	}

	public void userLogin() {
		Intent intent = new Intent(TheNewsActivityUserActivity.this, WoYiDu.class);
		startActivity(intent);
	}

	private MyImageAndTextListAdapter getAdapter() {
		// The list is fetched once per activity instance, on the thread that onCreate starts.
		if (listAdapter == null) {
			listAdapter = new MyImageAndTextListAdapter(this, getList());
		}
		return listAdapter;
	}

	private List<User> getList() {

		// Reads the response body of a plain GET; when getInputStream yields null, userList keeps
		// its previous value, which is null on first use.
		try {
			// Asks for the first 20 entries, starting at offset 0.
			String url = "http://www.news.example/service/?act=activeuserlist&start=0&count=20";// 获取活跃用户列表
			URL hurl = new URL(url);
			HttpURLConnection http = (HttpURLConnection) hurl.openConnection();
			InputStream input = http.getInputStream();
			if (input != null) {
				ReadUserListXml getUser = new ReadUserListXml(input);
				userList = getUser.readXml();
				input.close();
			}

		} catch (IOException e) {
			// Wrapped unchecked, so a network failure propagates out of the fetching thread.
			throw new RuntimeException(e);
		}

		return userList;
	}
}
