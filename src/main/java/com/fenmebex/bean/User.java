/*
 * Holds one app user's account data, profile text, avatar path and picture, a welcome-form flag
 * and a list of news titles. UserDAO builds login and registration requests from its email and
 * password, and getNewsTitleList replaces its title list with the server result.
 */
package com.fenmebex.bean;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class User extends RequestStatement {
	 
	private boolean welcomeFormVisible = false;
	/**
	 * All string fields start null, so getters return null for anything not yet set, including the
	 * ID that UserDAO.getNewsTitleList parses as an int.
	 */
	private String user_id = null;
	private String user_name = null;
	private String user_pwd = null;
	private String user_email = null;
	private String user_signature = null;// 签名
	private String user_interest = null;
	private String user_avatar = null;// 用户头像地址
	/**
	 * Starts as an empty raw list, so getNewsTilte returns non-null until a null list is set; the
	 * element type is not fixed here.
	 */
	private List newsTilte = new ArrayList();
	private Bitmap userPictures;

	public boolean getWelcomeFormVisible() {
		return welcomeFormVisible;
	}

	public void setWelcomeFormVisible(boolean welcomeFormVisible) {
		this.welcomeFormVisible = welcomeFormVisible;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_pwd() {
		return user_pwd;
	}

	public void setUser_pwd(String user_pwd) {
		this.user_pwd = user_pwd;
	}

	public String getUser_email() {
		return user_email;
	}

	public void setUser_email(String user_email) {
		this.user_email = user_email;
	}

	public String getUser_interest() {
		return user_interest;
	}

	public void setUser_interest(String user_interest) {
		this.user_interest = user_interest;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public List getNewsTilte() {
		return newsTilte;
	}

	/**
	 * Stores the caller's list reference itself, so later changes made through either reference
	 * are seen by both.
	 */
	public void setNewsTilte(List newsTilte) {
		this.newsTilte = newsTilte;
	}

	public String getUser_signature() {
		return user_signature;
	}

	public void setUser_signature(String user_signature) {
		this.user_signature = user_signature;
	}

	public Bitmap getUserPictures() {
		return userPictures;
	}

	public void setUserPictures(Bitmap userPictures) {
		this.userPictures = userPictures;
	}

}
