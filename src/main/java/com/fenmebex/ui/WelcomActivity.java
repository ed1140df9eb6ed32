/*
 * Shows the welcome screen between startup and the hub. It takes the "User" list, rebuilds a User
 * from it, and on success forwards the list to ToYiDu and finishes. The OK button sets the flag to
 * "true" without storing it. The second button turns the flag off, first saving that choice
 * through UserDAO when a user is logged in.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenmebex.bean.User;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ListOpert;

import java.util.ArrayList;
import java.util.List;

public class WelcomActivity extends Activity{

	private User user;

	private List userInfo;
	
	private ListOpert opert;
	
	private UserBiz userDao;
	
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom);
		
		userInfo = getIntent().getExtras().getStringArrayList("User");
		
		opert = new ListOpert();
		
		// Only the second button reads user, to decide whether the choice must be stored.
		user = opert.listToObject(userInfo);
		
		Button btn_ok = (Button)findViewById(R.id.btn_ok);
		
		Button btn_cue = (Button)findViewById(R.id.btn_cue);
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(WelcomActivity.this,ToYiDu.class);
				
				Bundle data = new Bundle();
				
				// index 5 holds the welcome-screen flag
				userInfo.set(5, "true");
				
				data.putStringArrayList("User", (ArrayList<String>)userInfo);
				
				intent.putExtras(data);
				
				startActivity(intent);
				
				WelcomActivity.this.finish();
			}
		});
		
		btn_cue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				boolean update = false;
				
				// For a logged-in user whose stored flag is already false, update stays false, so
				// the tap does nothing and the screen stays open; a failed save behaves the same
				// way.
				if(user.getUser_id() != null){

					if(user.getWelcomeFormVisible()){
						
						userDao = new UserDAO();
						
						user.setWelcomeFormVisible(false);
						
						update =  userDao.updateUser(WelcomActivity.this, user);
						
					}
					
					if(update){
						
						// The list changes only after a successful save, so the forwarded flag
						// matches what was stored.
						userInfo.set(5, "false");
						
						Intent intent = new Intent(WelcomActivity.this,ToYiDu.class);
						
						Bundle data = new Bundle();
						
						data.putStringArrayList("User", (ArrayList<String>)userInfo);
						
						intent.putExtras(data);
						
						startActivity(intent);
						
						WelcomActivity.this.finish();
						
					}
				}else{
					
					// Guests have nothing stored, so the flag changes only in the forwarded list.
					userInfo.set(5, "false");
					
					Intent intent = new Intent(WelcomActivity.this,ToYiDu.class);
					
					Bundle data = new Bundle();
					
					data.putStringArrayList("User", (ArrayList<String>)userInfo);
					
					intent.putExtras(data);
					
					startActivity(intent);
					
					WelcomActivity.this.finish();
					
					
				}
			}
		});
		
	}
	
}
