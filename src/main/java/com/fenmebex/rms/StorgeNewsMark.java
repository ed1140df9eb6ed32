/*
 * Stores a reading position for one news item in Android SharedPreferences. Each news ID gets its
 * own preferences file, named by that ID, which holds a single "Height" string. The file is looked
 * up again on every call.
 */
package com.fenmebex.rms;

import android.content.Context;
import android.content.SharedPreferences;

public class StorgeNewsMark {

	private SharedPreferences spf;
	private Context cot;
	private String restoreName;

	
	public StorgeNewsMark(Context context,String newsID){
		this.cot = context;
		this.restoreName = newsID;
	}
	
	/**
	 * Returns the result of commit(), so false means the value was not written to disk.
	 */
	public boolean addBookMark(String height){
		
		this.spf = cot.getSharedPreferences(this.restoreName, Context.MODE_PRIVATE);
		return spf.edit().putString("Height" , height).commit();
	}
	
	public String getBookMark(){
		
		String returnHeight;
		
		spf = cot.getSharedPreferences(this.restoreName, Context.MODE_PRIVATE);
		if(spf == null){
			returnHeight = null;
		}else{
			// Returns an empty string, not null, when no position has been saved for this news ID.
			returnHeight = spf.getString("Height" , "");
		}
		
		return returnHeight;
	} 
	
	//update
	public void updateBookMark(String newHeight){
		spf = cot.getSharedPreferences(this.restoreName, Context.MODE_PRIVATE);
		spf.edit().putString("Height" , newHeight).commit();
	}
}
