/*
 * Shows a paged list of users from UserBiz.getActivityUser and opens a user's news list when one
 * is tapped. The first page is built by setData on a background thread behind a progress dialog,
 * and the Handler sets the adapter on the main thread. listItem holds the row maps and
 * activityUser holds the User objects, index for index, including a placeholder User with ID "-1"
 * behind the trailing "查看更多" row. Tapping that row calls setNextData, which swaps the placeholder
 * for the next page. The launching Intent must carry a "User" string list.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenmebex.bean.User;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.MyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活跃用户展示
 */
public class ActivityUserActivity extends Activity implements Runnable
{
	private ListOpert opert;
	private UserBiz userDao;
	private List<String> userInfo;
	private User localUser;
	private ProgressDialog dialog;
	private List<Object> activityUser = new ArrayList<Object>();
	private MyAdapter listItemAdapter;
	private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	private static final int messages1 = 1;
	private ListView list;
	/**
	 * start is the offset passed to getActivityUser and end is the page size. start grows by end
	 * each time more rows are loaded, so it goes 0, 7, 14.
	 */
	private int start = 0;
	private int end = 7;

	private static final int LOGIN_ID = Menu.FIRST; // 点击事件的布标示识
	private static final int DELETE_ID = Menu.FIRST + 1; // 点击事件的布标示识
	private static final int EXIT_ID = Menu.FIRST + 2; // 点击事件的布标示识

	/**
	 * Loop flag for run(). It is cleared after the single fetch and again in the handler.
	 */
	private boolean lb = true;

	private static final String path = "http://www.newsreader.example/images/smallavatar/";

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views and the dialog.
	 */
	Handler hand = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == messages1)
			{
				lb = false;
				dialog.setTitle("正在设置数据");
				setData4View();
				dialog.dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		opert = new ListOpert();
		userDao = new UserDAO();
		// listToObject rebuilds localUser from the string list, and onCreateOptionsMenu reads its
		// ID.
		userInfo = getIntent().getExtras().getStringArrayList("User");
		localUser = opert.listToObject(userInfo);
		setContentView(R.layout.activityuser);
		list = (ListView) findViewById(R.id.userlist);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				int selectID = position;
				// The position indexes activityUser because each row added to listItem has a
				// matching entry there.
				User user = (User) activityUser.get(selectID);
				// 如果不是“查看更多”项，新建意图跳转至新闻列表界面
				if (user.getUser_id() != "-1")
				{
					Intent intent = new Intent(ActivityUserActivity.this, NewsTitleActivity.class);
					Bundle data = new Bundle();
					opert = new ListOpert();
					data.putStringArrayList("User", (ArrayList<String>) opert.objectToList(user));
					intent.putExtras(data);
					// 启动意图
					startActivity(intent);
				}
				// 如果为“查看更多”时显示将数据追加给ListView
				else if (user.getUser_id() == "-1")
				{
					// setNextData runs on the main thread. It replaces the shared row list's
					// placeholder with the next page and builds a fresh adapter.
					// setSelection(selectID) keeps the view at the tapped spot instead of jumping
					// back to the top.
					listItemAdapter = setNextData(selectID);
					list.setAdapter(listItemAdapter);
					list.setSelection(selectID);
				}
			}

		});

		// The dialog is shown before the thread starts, because the handler dismisses it once the
		// data is set.
		dialog = new ProgressDialog(this);
		dialog.setTitle("正在拉取数据");
		dialog.setMessage("请稍候……");
		dialog.show();
		// 启动线程
		Thread th = new Thread(this);
		th.start();
		// 设置默认选中项
		list.setSelection(0);
	}

	@Override
	public void run()
	{

		while (lb)
		{

			// Only data structures are built off the main thread; attaching the adapter to the
			// ListView waits for the message sent below.
			listItemAdapter = setData();
			// 数据只拉取一次，避免重复追加
			lb = false;
			/*
			 * 发送消息给Handler通知其更新View
			 */
			Message msg = Message.obtain();
			msg.what = messages1;
			// 发送消息
			hand.sendMessage(msg);
		}
	}

	public void setData4View()
	{
		list.setAdapter(listItemAdapter);
	}

	// 创建菜单
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// A non-empty user ID counts as logged in. Both labels share LOGIN_ID and lead to
		// userLogin().
		if (localUser.getUser_id().length() > 0)
		{
			menu.add(0, LOGIN_ID, 0, "去我的易读");
		}
		else
		{
			menu.add(0, LOGIN_ID, 0, "用户登录");
		}

		menu.add(0, EXIT_ID, 2, "退出");
		return true;
	}

	// 根据点击事件进行正确跳转
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case LOGIN_ID:
				userLogin();
				break;
			case DELETE_ID:
				break;
			case EXIT_ID:
				finish();
				break;
		}
		return false;
	}

	/**
	 * 用户登录
	 */
	public void userLogin()
	{
		// 新建意图
		Intent intent = new Intent(ActivityUserActivity.this, WoYiDu.class);
		// 启动意图
		this.startActivity(intent);
	}

	/**
	 * 填充数据
	 */
	public MyAdapter setData()
	{
		// 获取数据，并将其放进list
		List actvityUsers = userDao.getActivityUser(start, end);
		// A page returning exactly end users means more may follow. For example, 7 returned gives
		// 7 rows plus a "查看更多" row, while 5 returned gives 5 rows and ends the list.
		int size = actvityUsers.size();
		if (size > 0)
		{
			for (int i = 0; i < size; i++)
			{
				User users = (User) actvityUsers.get(i);
				activityUser.add(users);
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (users.getUser_name() != null)
				{
					map.put("ItemTitle", users.getUser_name());
				}
				else
				{
					map.put("ItemTitle", "我易读用户");
				}
				map.put("ItemText", users.getUser_signature());
				// A non-empty avatar name is appended to the base path as a String; otherwise the
				// local drawable's int ID is stored, so ItemImage holds either type.
				if (users.getUser_avatar() != null && !users.getUser_avatar().equals(""))
				{
					map.put("ItemImage", path + users.getUser_avatar());
				}
				else
				{
					map.put("ItemImage", R.drawable.nopic);
				}
				listItem.add(map);
			}

		}
		if (size == end)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", "\t\t查看更多");
			map.put("ItemImage", "");
			map.put("ItemImage", "");
			listItem.add(map);
			// The placeholder keeps activityUser aligned with listItem, and its "-1" ID lets the
			// click handler recognise the more row.
			User us = new User();
			us.setUser_id("-1");
			activityUser.add(us);
		}

		// 生成适配器的Item和动态数组对应的元素
		MyAdapter listItemAdapters = new MyAdapter(this, listItem, R.layout.activityuser_chd, new String[] { "ItemImage",
				"ItemTitle", "ItemText" }, new int[] { R.id.act_img, R.id.act_title, R.id.act_txt });
		// Each call wraps the same growing listItem in a new adapter.
		return listItemAdapters;
	}

	/**
	 * 填充数据
	 */
	public MyAdapter setNextData(int selectID)
	{
		// selectID is the placeholder's index, so removing it from both lists lets the new rows
		// take its place. For example, the more row at 7 is removed, start becomes 7, and the new
		// users fill indexes 7 to 13.
		listItem.remove(selectID);
		activityUser.remove(selectID);
		start = start + end;
		// 获取数据，并将其放进list
		List actvityUsers = userDao.getActivityUser(start, end);
		int size = actvityUsers.size();
		if (size > 0)
		{
			for (int i = 0; i < size; i++)
			{
				User users = (User) actvityUsers.get(i);
				activityUser.add(users);
				HashMap<String, Object> map = new HashMap<String, Object>();
				if (users.getUser_name() != null)
				{
					map.put("ItemTitle", users.getUser_name());
				}
				else
				{
					map.put("ItemTitle", "我易读用户");
				}
				map.put("ItemText", users.getUser_signature());
				if (users.getUser_avatar() != null && !users.getUser_avatar().equals(""))
				{
					map.put("ItemImage", path + users.getUser_avatar());
				}
				else
				{
					map.put("ItemImage", R.drawable.nopic);
				}
				listItem.add(map);
			}

		}
		if (size == end)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemTitle", "查看更多");
			map.put("ItemImage", "");
			map.put("ItemImage", "");
			listItem.add(map);
			User us = new User();
			us.setUser_id("-1");
			activityUser.add(us);
		}

		// 生成适配器的Item和动态数组对应的元素
		MyAdapter listItemAdapters = new MyAdapter(this, listItem, R.layout.activityuser_chd, new String[] { "ItemImage",
				"ItemTitle", "ItemText" }, new int[] { R.id.act_img, R.id.act_title, R.id.act_txt });
		return listItemAdapters;
	}
}
