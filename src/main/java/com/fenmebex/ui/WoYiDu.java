/*
 * Acts as the startup dispatcher: it checks connectivity, loads the stored user through UserDAO
 * and routes to the next screen. With a network and a stored user id, it prepares the user's
 * delete file, then opens ToYiDu or WelcomActivity according to the welcome flag. With no stored
 * user, it sends a guest list to WelcomActivity. Offline, a stored user goes to the local news
 * list; otherwise a no-connection dialog closes this activity once confirmed. Each path finishes
 * this activity, and every forwarded list uses the six-entry layout built in hadNetwork.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fenmebex.bean.User;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ConnectionChangeReceiver;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.WriteNewsToFile;

import java.util.ArrayList;
import java.util.List;

public class WoYiDu extends Activity{


	private User user;

	private List<String> userInfo;
	
	private UserBiz userdao;
	
	private ListOpert opert;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		file = new WriteNewsToFile(null);
		
        Intent intent = new Intent();
		  
        checkNetWork(WoYiDu.this,intent);
	}

	public void checkNetWork(Context context,Intent intent) {

		// onReceive is invoked directly with the given context and intent, rather than by a
		// broadcast, before netWork() is read.
		ConnectionChangeReceiver ccr = new ConnectionChangeReceiver();

		ccr.onReceive(context, intent);

		if (ccr.netWork()) {

			hadNetwork();

		} else {

			userdao = new UserDAO();
			
			opert = new ListOpert();
			
			user = userdao.getUserFormStorage(WoYiDu.this);
			
			// This notice appears in both offline cases; its button has no action of its own.
			new AlertDialog.Builder(WoYiDu.this)
			.setTitle("网络检测")
			.setMessage("离线阅读")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).show();
			
			if(user != null && user.getUser_id() != null){
				
				// Offline, the list comes from ListOpert.objectToList instead of the manual build
				// in hadNetwork.
				userInfo = opert.objectToList(user);
				
			   Bundle data = new Bundle();
			   
			   Intent intents = new Intent(WoYiDu.this,LocalNewsListActivity.class);
			 	
			   data.putStringArrayList("User", (ArrayList<String>)userInfo);
			   
			   intents.putExtras(data);
			 	
			   startActivity(intents);
			 	
			   WoYiDu.this.finish();
		   
			}else{
					
				new AlertDialog.Builder(WoYiDu.this)
				.setTitle("网络检测")
				.setMessage("当前无网络链接,请检查网络后再试！")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						WoYiDu.this.finish();
							
					}
				}).show();
			}

		}
	}
			
	private WriteNewsToFile file;
	
	public void hadNetwork() {
				
		userdao = new UserDAO();
		
		// A null result and a null id both count as no logged-in user.
		user = userdao.getUserFormStorage(WoYiDu.this);
		
		if(user != null && user.getUser_id() != null){
			
			WriteNewsToFile wites = new WriteNewsToFile(user);
			
			// writeDeleteXml runs with an empty first argument and the user id only when
			// hadDeleteXml reports the file absent.
			if(!wites.hadDeleteXml()){
				
				wites.writeDeleteXml("", user.getUser_id());
				
			}
			
			userInfo = new ArrayList<String>();
			
			// Entries 0 to 4 hold the profile fields in the order the other screens index, and
			// entry 5, added below, is read as the welcome flag.
			userInfo.add(user.getUser_id());
			userInfo.add(user.getUser_name());
			userInfo.add(user.getUser_signature());
			userInfo.add(user.getUser_interest());
			userInfo.add(user.getUser_avatar());
		
			// Example: a stored user whose welcomeFormVisible is false gets "false" at index 5 and
			// goes straight to ToYiDu, skipping the welcome screen.
			if(!user.getWelcomeFormVisible()){
				
				userInfo.add("false");

			    Bundle data = new Bundle();
			    
			    Intent intent = new Intent(WoYiDu.this,ToYiDu.class);
			    	
			    data.putStringArrayList("User", (ArrayList<String>)userInfo);
			    
			    intent.putExtras(data);
			    	
			    startActivity(intent);
			    	
			    WoYiDu.this.finish();
				
			}else{
				
				userInfo.add("true");

				Bundle data = new Bundle();
		
				Intent intent = new Intent(WoYiDu.this,WelcomActivity.class);
		
				data.putStringArrayList("User", (ArrayList<String>)userInfo);
		
				intent.putExtras(data);
		
				startActivity(intent);
		
				WoYiDu.this.finish();
				
			}
		
		}else{
		
			// Guest list: with a null id, ToYiDu later sends the reading button to login.
			userInfo = new ArrayList<String>();
			
			userInfo.add(null);
			userInfo.add(null);
			userInfo.add(null);
			userInfo.add(null);
			userInfo.add(null);
			userInfo.add("true");
			
			Bundle data = new Bundle();
			
			Intent intent = new Intent(WoYiDu.this,WelcomActivity.class);
			
			data.putStringArrayList("User", (ArrayList<String>)userInfo);
			
			intent.putExtras(data);
			
			startActivity(intent);
			
			WoYiDu.this.finish();			
			
		}
	}		
}
