/*
 * Opens or creates the private database "woyidu_mark", makes sure table t_User exists, writes one
 * row and closes it, all in onCreate; createSqlite must run first because the other two methods
 * use the db field it sets.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class SqLiteActivity extends Activity
{
	private SQLiteDatabase db;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate( savedInstanceState );
		
		createSqlite(this);
		createTable();
		addData();
		db.close();
	}
	
	/**
	 * 创建数据库
	 */
	public void createSqlite(Context context)
	{
		// Private to the app; the file is opened if present, otherwise created.
		db = context.openOrCreateDatabase("woyidu_mark", Context.MODE_PRIVATE, null);// 建立数据库连接

	}
	
	  /**
	   * 创建数据表
	   */
	  public void createTable()
	  {
		  String strCreateTable="create table if not exists t_User(t_id  INTEGER primary key," +
		  		"t_name TEXT);";
		  db.execSQL(strCreateTable); 
	  }
	  
	  /**
	   * 添加数据
	   */
	  public void addData()
	  {
		  // The replace keys on the t_id primary key, so repeated launches leave one row for 10001
		  // rather than raising a constraint error.
		  String sql="insert or replace into t_User values('10001','张三')";
		  db.execSQL(sql);
	  }

}
