/*
 * Shows one news item's text after WriteNewsToFile.getNewsDetailChangeEncoding converts it for the
 * user from the "User" extra, using the "NewsID" extra. If no text comes back, it shows an alert
 * instead.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.fenmebex.bean.NewsDetails;
import com.fenmebex.bean.User;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.WriteNewsToFile;

import java.util.List;

public class ChangeEncoding extends Activity {
	/* 定义菜单ID 静态常量需要final */
	public static final int BACK_ID = Menu.FIRST; // 点击事件的布标示识
	public static final int DELETE_ID = Menu.FIRST + 1; // 点击事件的布标示识
	public static final int EXIT_ID = Menu.FIRST + 2; // 点击事件的布标示识

    private ListOpert opert;
	private List<String> userInfo;
	private User user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.encode);
		Bundle bundle=this.getIntent().getExtras(); //使用bundle获取上一个activity传过来的值
		String newsID=bundle.getString("NewsID");
		userInfo =bundle.getStringArrayList("User");	//赋值
		opert = new ListOpert();
		user = opert.listToObject(userInfo);
		TextView text = (TextView)findViewById(R.id.tv_detail);
		WriteNewsToFile write = new WriteNewsToFile(user);
		NewsDetails newDetail = write.getNewsDetailChangeEncoding(newsID);
		if(newDetail.getNews_Detail()!=null)
		{
			int length = newDetail.getNews_Detail().length();
			// The minimum line count is estimated at 13 characters per row plus 3 spare lines. For
			// example, 130 characters gives 10 + 3 = 13 lines.
			int rowsCount = length/13;
			text.setMinLines(rowsCount+3);
			text.setText(newDetail.getNews_Detail());
		}
		else
		{
			// The alert's only button closes this screen, since there is nothing to show.
			new AlertDialog.Builder(ChangeEncoding.this)
	        .setTitle("字符转码")
	        .setMessage("对不起，转码失败！")
	        .setPositiveButton("确定",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,
	                            int whichButton) {
	                    	ChangeEncoding.this.finish();                   
	                    }
	                })
	        .show();
		}
	}
	// 创建菜单
			public boolean onCreateOptionsMenu(Menu menu) {
				super.onCreateOptionsMenu(menu);
				menu.add(0, BACK_ID, 0, "返回");
				menu.add(0, EXIT_ID, 2, "退出");
				return true;
			}

			// 根据点击事件进行正确跳转
			public boolean onOptionsItemSelected(MenuItem item) {
				switch (item.getItemId()) {
				case BACK_ID:
					this.back();
					break;
				case EXIT_ID:
					// System.exit ends the whole process, not only this activity.
					System.exit(0);
					break;
				}
				return false;
			}

			public void back() {
				this.finish();
			}

}
