/*
 * Converts between news and user objects and plain collections. The two title methods walk a list
 * of NewsTitle objects into parallel String arrays, so index i in the id array and in the title
 * array describe the same news item. listToObject and objectToList map a User to and from a
 * six-slot list in a fixed order: id, name, signature, interest, avatar, then the welcome-form
 * flag as the text "true" or "false".
 */
package com.fenmebex.util;

import com.fenmebex.bean.NewsTitle;
import com.fenmebex.bean.User;

import java.util.ArrayList;
import java.util.List;

public class ListOpert {
	
	
	public ListOpert() {
		
		
	
		
	}
	
	/**
	 * 把一个新闻列表中的标题ID存入String数组，id数组和title数组是对应的；.
	 * @param newtitle
	 * @return String[]
	 */
	public String[] getTitleListID(List newtitle){
		int size = newtitle.size();
		String[] newsID = new String[size];
		for(int i = 0; i < size; i++){
			// Every element must be a NewsTitle, or the cast throws ClassCastException; an empty
			// list yields an empty array.
			NewsTitle title = (NewsTitle)newtitle.get(i);
			newsID[i]= title.getNews_id();
		}
		return newsID;
	}
	
	
	/**
	 * 
	 * 把一个新闻列表中的标题存入String数组，id数组和title数组是对应的；.
	 * @param newtitle
	 * @return String[]
	 */
	public String[] getTitleListTitle(List newtitle){
		
		int size = newtitle.size();
		String[] newsTitle = new String[size];
		
		for(int i = 0; i < size; i++){
			NewsTitle title = (NewsTitle)newtitle.get(i);
			
			newsTitle[i] = title.getNews_title();
		}		
		
		return newsTitle;
	}
	
	
	
	
	//将用户信息列表转化成USER对象
	public User listToObject(List userInfo){
		User user = new User();
		// The list must hold at least six entries, or get throws IndexOutOfBoundsException; a null
		// entry in slots 0 to 4 leaves the matching field null.
		if(userInfo.get(0) == null){
			user.setUser_id(null);
		}else{
			user.setUser_id(userInfo.get(0).toString());	
		}
		
		if(userInfo.get(1) == null){
			user.setUser_name(null);
		}else{
			user.setUser_name(userInfo.get(1).toString());
		}
		
		if(userInfo.get(2) == null){
			user.setUser_signature(null);
		}else{
			user.setUser_signature(userInfo.get(2).toString());
		}
		
		if(userInfo.get(3) == null){
			user.setUser_interest(null);
		}else{
			user.setUser_interest(userInfo.get(3).toString());
		}
		
		if(userInfo.get(4) == null){
			user.setUser_avatar(null);
		}else{
			user.setUser_avatar(userInfo.get(4).toString());
		}
		
		// Slot 5 must not be null. Only the exact text "false" hides the welcome form; "False",
		// "0" or any other value turns it on.
		if(userInfo.get(5).toString().equals("false")){
			user.setWelcomeFormVisible(false);
		}else{
			user.setWelcomeFormVisible(true);
		}
		
		return user;
	}
	
	/**集USER对象转化为ArrayList
	 * @param user
	 * @return List
	 */
	public List<String> objectToList(User user){
		// Adds in the same slot order that listToObject reads, so a User passed through both comes
		// back with the same fields.
		List<String>userInfo = new ArrayList<String>();
		
		userInfo.add(user.getUser_id());
		userInfo.add(user.getUser_name());
		userInfo.add(user.getUser_signature());
		userInfo.add(user.getUser_interest());
		userInfo.add(user.getUser_avatar());
		if(user.getWelcomeFormVisible()){
			userInfo.add("true");
		}else{
			userInfo.add("false");	
		}
		
		return userInfo;
	}
	
}
