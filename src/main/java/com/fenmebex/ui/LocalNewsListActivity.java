/*
 * Lists the news titles saved locally for the user passed in the "User" extra, under a header with
 * that user's profile. setData takes the titles from UserBiz.getLocalNewsTitles, filters them, and
 * fills listItem with row maps and recoder with TitlePage objects in the same order. A row
 * position therefore indexes localList, listItem and recoder alike. Tapping a row opens
 * ShowNewsDetailActivity in local mode. A long press offers a delete, after which refresh restarts
 * the activity.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmebex.bean.NewsTitle;
import com.fenmebex.bean.TitlePage;
import com.fenmebex.bean.User;
import com.fenmebex.biz.NewsDetailBiz;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.NewsDetailsDAO;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.MyAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LocalNewsListActivity extends Activity {

	private ListView list;
	private MyAdapter listItemAdapter;
	private UserBiz userDao;
	private NewsDetailBiz newsDao;
	private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	private ListOpert opert;
	private User user;
	private List<Object> recoder = new ArrayList<Object>();
	private List<Object> localList;
	private List<String> userInfo;

	public static final int REF_ID = Menu.FIRST; // 点击事件的布标示识
	public static final int EXIT_ID = Menu.FIRST + 2; // 点击事件的布标示识

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title);
		userDao = new UserDAO();
		opert = new ListOpert();
		userInfo = getIntent().getExtras().getStringArrayList("User");
		user = opert.listToObject(userInfo);
		list = (ListView) findViewById(R.id.title);
		TextView uName = (TextView) findViewById(R.id.tv_uname);
		TextView sing = (TextView) findViewById(R.id.lastLogin);
		TextView aihao = (TextView) findViewById(R.id.aihao);
		ImageView img = (ImageView) findViewById(R.id.img_User);
		sing.setText(user.getUser_signature());
		aihao.setText(user.getUser_interest());
		img.setMaxHeight(50);
		img.setMaxWidth(50);
		img.setImageResource(R.drawable.nopic);
		
		if (user.getUser_name() != null)
			uName.setText(user.getUser_name());
		else
			uName.setText("易读用户");
		// setData returns null when no title list comes back, and the ListView is then left
		// without an adapter.
		listItemAdapter = setData();
		list.setAdapter(listItemAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 跳转至显示详情的Activity
				toDetails(position);
			}
		});
		list.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderTitle("选择");
				menu.add(0, 0, 0, "删除");
			}
		});
	}

	public boolean onContextItemSelected(MenuItem item) {
		// The context menu's only entry, "删除", is added with order 0, so the order is what is
		// checked below.
		int id = item.getOrder();
		int titleID = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		// The long-pressed row indexes recoder. Only the order-0 "删除" entry deletes, and a title
		// ID of -1 is never deleted.
		TitlePage title = (TitlePage) recoder.get(titleID);
		// Title and user IDs are parsed as int, so both must be numeric strings.
		int tID = Integer.parseInt(title.getNewsTitleID());
		if (id == 0) {
			if (tID != -1) {
				deleteNewsDetail(tID, Integer.parseInt(user.getUser_id()));
				refresh();
			}
		}

		return super.onContextItemSelected(item);
	}

	/*
	 * 创建菜单
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, REF_ID, 0, "刷新");
		menu.add(0, EXIT_ID, 2, "退出");
		return true;
	}

	/*
	 * 根据点击事件进行正确跳转
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 刷新显示
		case REF_ID:
			refresh();
			break;
		// 退出系统
		case EXIT_ID:
			System.exit(0);
			break;
		}
		return false;
	}

	/**
	 * Refreshes by starting a new instance with the same "User" extra and finishing this one. The
	 * new instance's listItem and recoder start empty, and setData rebuilds them from storage.
	 */
	public void refresh() {
		Intent intent = new Intent(LocalNewsListActivity.this, LocalNewsListActivity.class);
		Bundle data = new Bundle();
		data.putStringArrayList("User", (ArrayList<String>) userInfo);
		intent.putExtras(data);
		// 启动意图
		startActivity(intent);
		this.finish();
	}

	public void toDetails(int selectID) {

		NewsTitle title = (NewsTitle) localList.get(selectID);
		Bundle data = new Bundle();
		Intent intent = new Intent(LocalNewsListActivity.this, ShowNewsDetailActivity.class);
		// The news ID travels as an int together with Local = true, which tells the detail screen
		// to read the saved copy.
		data.putInt("TitleID", Integer.parseInt(title.getNews_id()));
		data.putBoolean("Local", true);
		data.putStringArrayList("User", (ArrayList<String>) userInfo);
		intent.putExtras(data);
		startActivity(intent);
	}

	/**
	 * 删除本地保存的新闻详情
	 * 
	 * @param newsID
	 * @param userID
	 */
	public boolean deleteNewsDetail(int newsID, int userID) {
		newsDao = new NewsDetailsDAO();
		// Passes this activity and the current user along with the IDs.
		return newsDao.deleteNewsDetails(LocalNewsListActivity.this, newsID, userID, user);
	}

	public Bitmap getBitMap(String path) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(path);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 填充数据
	 */
	public MyAdapter setData() {
		// 获取数据，并将其放进list
		localList = userDao.getLocalNewsTitles();
		if (localList != null) {
			// Only titles whose local file is still there are listed.
			for (Iterator it = localList.iterator(); it.hasNext();)
				if (!userDao.fileIsExists(user, ((NewsTitle) it.next()).getNews_id()))
					it.remove();
			int count = localList.size();
			for (int i = 0; i < count; i++) {
				NewsTitle title = (NewsTitle) localList.get(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemTitle", title.getNews_title());
				map.put("ItemText", "一分钟之前 ");
				map.put("ItemImage", R.drawable.full);
				listItem.add(map);
				TitlePage page = new TitlePage();
				page.setNewsTitleID(title.getNews_id());
				page.setNewsTitle(title.getNews_title());
				// Each TitlePage is marked local and mirrors its row's ID and title for the
				// context-menu handler.
				page.setNewsIslocal(true);
				recoder.add(page);
			}
			// 生成适配器的Item和动态数组对应的元素
			MyAdapter listItemAdapters = new MyAdapter(this, listItem, // 数据源
					R.layout.title_chd, // ListItem的XML布局实现
					new String[] { "ItemImage", "ItemTitle", "ItemText" }, new int[] { R.id.ItemImage, R.id.ItemTitle,
							R.id.ItemText });
			return listItemAdapters;
		}

		return null;
	}
}
