/*
 * Keeps per-news reading positions in a private SQLite database, woyidu_mark.db. It has a single
 * table, bookmarks, mapping a news ID to one integer height. The constructor opens the database
 * and creates the table if it is missing, so every other method can assume db is open and the
 * table exists. deleteAllMarks swaps the database for a fresh, empty one, and close ends use of
 * the instance.
 */
package com.fenmebex.rms;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenmebex.bean.BookMark;

public class StorgeReadMarket {

	private BookMark bk;
	private Context context;
	private SQLiteDatabase db;

	public StorgeReadMarket(Context contexts) {
		this.context = contexts;
		this.createSqlite(this.context);
	}

	// 创建SQLite数据库
	public void createSqlite(Context context) {
			db = context.openOrCreateDatabase(
				"woyidu_mark.db", Context.MODE_PRIVATE, null);
		if (!this.isTableExits()) {
			this.createTable();
		} 
		
	}

	/**
	 * 检查表是否存在
	 */
	public boolean isTableExits() {
		// Counts the sqlite_master entries named bookmarks, so a count of zero means the table
		// still has to be created.
		String str = "select count(name) name  from sqlite_master where name='bookmarks'";
		Cursor cursor = db.rawQuery(str, null);
		boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
		cursor.close();
		return exists;
	}

	// 创建表
	public void createTable() {
		// newsID is the primary key, so each news item can have at most one row.
		final String strCreateTable = "create table "
				+ "bookmarks"
				+ "("
				+ "newsID"
				+ "  INTEGER primary key,"
				+ "newsMark_one" + " INTEGER " + ");";
		db.execSQL(strCreateTable);
	}


	public void addData(BookMark bk) {
		// Because newsID is the primary key, "insert or replace" overwrites an existing row for
		// the same news item. The values are quoted, but SQLite's INTEGER affinity stores them as
		// integers.
		final String sql = "insert or replace into bookmarks values('" + bk.getNewsID()
				+ "','" + bk.getBk_one_height() + "')";
		db.execSQL(sql);
	}

	// 查询表中的一条记录
	public BookMark getData(int newsID) {
		Cursor mycursor = db.query("bookmarks", new String[] { "newsID",
				"newsMark_one" }, "newsID=?", new String[] { String.valueOf(newsID) },
				null, null, null);
		mycursor.getColumnIndex("newsID");// 获取索引
		// No saved bookmark gives null.
		bk = null;
		if (mycursor.moveToFirst()) {
			bk = new BookMark();
			// Column positions follow the projection above: 0 is newsID and 1 is newsMark_one.
			bk.setNewsID(mycursor.getInt(0));
			bk.setBk_one_height(mycursor.getInt(1));
		}
		mycursor.close();
		return bk;
	}

	//关闭
	public void close() {
		db.close();
	}
	//打开
	public void open() {
	}
	//删除
	public void deleteAllMarks(){
		// The connection is closed before the file is deleted, then reopened and the table
		// recreated, so db points to a new, empty database afterwards.
		db.close();
		this.context.deleteDatabase("woyidu_mark.db");
		db = context.openOrCreateDatabase(
				"woyidu_mark.db", Context.MODE_PRIVATE, null);
		this.createTable();
	}
}
