/*
 * Plain data holder that pairs one int news ID with three string values and three int values, one
 * per numbered slot; there is no logic, so each setter stores its argument as given and each
 * getter returns it.
 */
package com.fenmebex.bean;

public class BookMark {

	private int newsID;// 发送NewsID

	private String bk_one;

	private String bk_two;

	private String bk_three;

	/**
	 * These int fields start at 0 until set, and nothing ties a slot's number to its string, so
	 * callers must keep them consistent.
	 */
	private int bk_one_height;

	private int bk_two_heigth;

	private int bk_three_heigth;

	public int getNewsID() {
		return newsID;
	}

	public void setNewsID(int newsID) {
		this.newsID = newsID;
	}

	public String getBk_one() {
		return bk_one;
	}

	public void setBk_one(String bk_one) {
		this.bk_one = bk_one;
	}

	public String getBk_two() {
		return bk_two;
	}

	public void setBk_two(String bk_two) {
		this.bk_two = bk_two;
	}

	public String getBk_three() {
		return bk_three;
	}

	public void setBk_three(String bk_three) {
		this.bk_three = bk_three;
	}

	public int getBk_one_height() {
		return bk_one_height;
	}

	public void setBk_one_height(int bk_one_height) {
		this.bk_one_height = bk_one_height;
	}

	public int getBk_two_heigth() {
		return bk_two_heigth;
	}

	public void setBk_two_heigth(int bk_two_heigth) {
		this.bk_two_heigth = bk_two_heigth;
	}

	public int getBk_three_heigth() {
		return bk_three_heigth;
	}

	public void setBk_three_heigth(int bk_three_heigth) {
		this.bk_three_heigth = bk_three_heigth;
	}

}
