/*
 * Persists the logged-in user's profile in one SharedPreferences file as six keys: ID, name,
 * signature, interest, avatar and a welcome-visibility flag. writeUser and updateUser write the
 * same keys in the same way, so either replaces all six values. getUser always builds a User from
 * those keys, falling back to null strings and false when nothing is stored. deleteUser clears the
 * entries by writing null strings and false, after which getUser returns a User whose fields are
 * all empty.
 */
package com.fenmebex.rms;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenmebex.bean.User;

public class StorgeUser {
	
	private Context cot;
	private SharedPreferences spf;
	private String restoreName = "Sample_NewsReader";
	
	public StorgeUser(Context context){
		this.cot = context;
	}
	
	/**
	 * The commit result is returned, so false means the profile was not saved.
	 */
	public boolean writeUser(User user){
		this.spf = cot.getSharedPreferences(this.restoreName, Context.MODE_PRIVATE);
		return spf.edit().putString("UserId" , user.getUser_id())
						 .putString("UserName", user.getUser_name())
						 .putString("Signature", user.getUser_signature())
						 .putString("Interest", user.getUser_interest())
						 .putString("Avatar", user.getUser_avatar())
						 .putBoolean("Visible", user.getWelcomeFormVisible())
						 .commit();
	}
	
	public User getUser(){
		spf = cot.getSharedPreferences(this.restoreName, Context.MODE_PRIVATE);
		// Keys that were never written come back as null, and Visible comes back as false. A fresh
		// install therefore yields a User object with empty fields rather than null.
		User user = new User();
		if(spf == null){
			user = null;
		}else{
			user.setUser_id(spf.getString("UserId", null));
			user.setUser_name(spf.getString("UserName", null));
			user.setUser_signature(spf.getString("Signature", null));
			user.setUser_interest(spf.getString("Interest", null));
			user.setUser_avatar(spf.getString("Avatar", null));
			user.setWelcomeFormVisible(spf.getBoolean("Visible", false));
		}
		return user;
	}
	
	public boolean updateUser(User userNews){
		spf = cot.getSharedPreferences(this.restoreName, Context.MODE_PRIVATE);
		return spf.edit().putString("UserId" , userNews.getUser_id())
		 .putString("UserName", userNews.getUser_name())
		 .putString("Signature", userNews.getUser_signature())
		 .putString("Interest", userNews.getUser_interest())
		 .putString("Avatar", userNews.getUser_avatar())
		 .putBoolean("Visible", userNews.getWelcomeFormVisible())
		 .commit();
	}
	
	public boolean deleteUser(){
		boolean result = false;
		spf = cot.getSharedPreferences(this.restoreName, Context.MODE_PRIVATE);
		if(spf != null){
			spf = cot.getSharedPreferences(this.restoreName, Context.MODE_PRIVATE);
			// In SharedPreferences, putString with a null value removes the key, so these calls
			// clear the stored strings and reset Visible to false.
			result =  spf.edit().putString("UserId" , null)
			 .putString("UserName", null)
			 .putString("Signature", null)
			 .putString("Interest", null)
			 .putString("Avatar", null)
			 .putBoolean("Visible", false)
			 .commit();
		}
		return result;
	}
}
