/*
 * Acts as the main hub screen. It receives the user as a six-entry string list under the "User"
 * extra, rebuilds a User from it with ListOpert, and passes that same list to each screen it
 * opens. The reading button opens the news titles or the login screen, depending on whether the
 * list carries a user id; the second button always opens the user news screen. The options menu
 * either switches user, which deletes the stored user through UserDAO and restarts login with a
 * guest list, or exits. userInfo is filled in onCreate and every handler depends on it.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.mobclick.android.MobclickAgent;
import com.fenmebex.bean.User;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ListOpert;

import java.util.ArrayList;
import java.util.List;

public class ToYiDu extends Activity{

	/**
	 * Rebuilt from userInfo in onCreate and again in changeUser; a null user id marks a guest.
	 */
	private User user;
	
	/**
	 * Six strings in the order built by WoYiDu.hadNetwork: id, name, signature, interest, avatar,
	 * then the welcome flag as "true" or "false".
	 */
	private List<String> userInfo;
	
	/**
	 * Guest list handed to login after a successful user switch.
	 */
	private List<String> userInfos;
	
	private UserBiz userdao;
	
	private ListOpert opert;
	
	private ProgressBar bar;
	
	public final static int CHANGE_ID = Menu.FIRST;

	public final static int EXIT_ID = Menu.FIRST +2;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.toyidu);
    	
    	// Throws if the activity was started without extras; the launches in WoYiDu and
    	// WelcomActivity both supply the "User" list.
    	userInfo = getIntent().getExtras().getStringArrayList("User");
    	
    	ImageButton img = (ImageButton)findViewById(R.id.img_yidu);
    	
    	ImageButton img2 = (ImageButton)findViewById(R.id.img_hy);
    
    	bar = (ProgressBar)findViewById(R.id.progress);
    	
    	opert = new ListOpert();
    	
    	user = opert.listToObject(userInfo);
    	
    	userdao = new UserDAO();
    	
    	MobclickAgent.onError(ToYiDu.this);//错误统计
    
    	img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A guest (null id) goes to login with the same list instead of the news titles;
				// the cast holds because getStringArrayList yields an ArrayList.
				if(user.getUser_id() != null){
					
					Intent intent = new Intent(ToYiDu.this,NewsTitleActivity.class);
					
					Bundle data = new Bundle();
					
					data.putStringArrayList("User", (ArrayList<String>)userInfo);
					
					intent.putExtras(data);
					
					startActivity(intent);
				}else{
				
					Bundle data = new Bundle();
					
			    	Intent intent = new Intent(ToYiDu.this,LoginActivity.class);
			    	
			    	data.putStringArrayList("User", (ArrayList<String>)userInfo);
			    	
			    	intent.putExtras(data);
			    	
			    	ToYiDu.this.startActivity(intent);
				}
				
			}
		});
    
    	img2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToYiDu.this,TheNewsActivityUserActivity.class);
				
				Bundle data = new Bundle();
				
				data.putStringArrayList("User", (ArrayList<String>)userInfo);
				
				intent.putExtras(data);
				
				startActivity(intent);
			}
		});
    }
	
	public boolean onCreateOptionsMenu(Menu menu) {
		
		super.onCreateOptionsMenu(menu);
		
		// Item ids are Menu.FIRST and Menu.FIRST + 2, and the order arguments 0 and 2 place switch
		// user above exit.
		menu.add(0, CHANGE_ID, 0, "切换用户").setIcon(android.R.drawable.ic_menu_revert);
		menu.add(0, EXIT_ID, 2, "退出").setIcon(android.R.drawable.ic_menu_set_as);
		return true;
		
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case CHANGE_ID:
				changeUser();
				break;
			case EXIT_ID:
				this.finish();
				break;
		}
		// Returns false even after an item is handled, so normal menu processing continues.
		return false;
		
	}
	public void changeUser(){
		
		userdao = new UserDAO();
		
		// Re-derived from userInfo so the delete targets the user this screen was opened with.
		user = opert.listToObject(userInfo);
		
		boolean bl = userdao.deleteUser(ToYiDu.this, user);
		
		if(bl){
			// Five null profile fields plus "true" as the welcome flag, the same guest layout
			// WoYiDu builds when no user is stored.
			userInfos = new ArrayList<String>();
			userInfos.add(null);
			userInfos.add(null);
			userInfos.add(null);
			userInfos.add(null);
			userInfos.add(null);
			userInfos.add("true");
			
			Bundle data = new Bundle();
			
	    	Intent intent = new Intent(ToYiDu.this,LoginActivity.class);
	    	
	    	data.putStringArrayList("User", (ArrayList<String>)userInfos);
	    	
	    	intent.putExtras(data);
	    	
	    	startActivity(intent);
	    	
		}else{
			
			// On failure the user may retry the delete once from this dialog; the negative button
			// has no action, so it only closes the dialog and this screen stays open.
			new AlertDialog.Builder(ToYiDu.this)
		     .setTitle("切换用户")
		     .setMessage("更新信息失败！")
		     .setPositiveButton("重 试", new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
						boolean bl = userdao.deleteUser(ToYiDu.this, user);
						
						if(bl){
							
							// Unlike the first success path, this launch carries no "User" extra.
							Intent intent = new Intent(ToYiDu.this,LoginActivity.class);
					    	
					    	ToYiDu.this.startActivity(intent);
							
						}else{
							
							   // A second failure offers only exiting, which finishes this screen.
							   new AlertDialog.Builder(ToYiDu.this)
						        .setTitle("切换用户")
						        .setMessage("更新信息失败！")
						        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog,
											int whichButton) {
										
										ToYiDu.this.finish();
									}
								}).show();
						}
						
					}
				}).setNegativeButton("退出",new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				}).show();
		}
		
	}
	
	   
    /**
     * Paired with onPause, so MobclickAgent is told each time this screen is shown and hidden.
     */
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onResume(this);
    }
    
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
	
}
