/*
 * Signs a user in with email and password through UserBiz.loginUser and then moves to
 * NewsTitleActivity. The authenticated user is passed on as a "User" string list and the login
 * screen finishes. A null result or a null user ID shows a failure dialog, and an empty email is
 * rejected before any call. A successful login first ensures the user's delete-record XML exists.
 * With "remember password" checked, the user is stored with the welcome form hidden, and the
 * screen moves on only if that storage succeeds. The register button switches to RegistActivity.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenmebex.bean.User;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.WriteNewsToFile;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends Activity {
	private UserBiz userDao;
	private ListOpert opert;
	private User user;
	private List<String> userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		userInfo = getIntent().getExtras().getStringArrayList("User");
		Button btnLogin = (Button) findViewById(R.id.btn_login);
		// One User object is reused for every attempt; each click overwrites its email and
		// password.
		user = new User();
		Button regist = (Button) findViewById(R.id.img_regist);
		final EditText userEmailText = (EditText) findViewById(R.id.et_name);
		final EditText userPswText = (EditText) findViewById(R.id.ed_psw);
		final CheckBox cb = (CheckBox) findViewById(R.id.cb_psw);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the email is checked for emptiness; the password is sent as typed, even if
				// it is empty.
				if (userEmailText.getText().toString().length() > 0) {
					userDao = new UserDAO();
					String email = userEmailText.getText().toString();
					String pwd = userPswText.getText().toString();
					user.setUser_email(email);
					user.setUser_pwd(pwd);
					User authUser = userDao.loginUser(user);
					// 判断登录后得到的用户信息是否为空
					if (authUser != null) {
						// 判断登录用户的ID是否为空
						if (authUser.getUser_id() != null) {
							// 若尚未存在删除记录XML，则写入
							WriteNewsToFile wites = new WriteNewsToFile(authUser);
							// The XML is written only when hadDeleteXml reports none, so it is
							// created once per user and never overwritten on later logins.
							if (!wites.hadDeleteXml()) {
								wites.writeDeleteXml("", authUser.getUser_id());
							}
							// 判断记住密码CheckBox的选中状态
							if (cb.isChecked()) {
								// The flag is set before storageUser so that the stored copy has
								// the welcome form turned off.
								authUser.setWelcomeFormVisible(false);
								boolean bl = userDao.storageUser(LoginActivity.this, authUser);
								// If storage fails, nothing happens: no dialog is shown and the
								// login screen stays open.
								if (bl) {
									// 新建意图
									Intent intent = new Intent(LoginActivity.this, NewsTitleActivity.class);
									Bundle data = new Bundle();
									opert = new ListOpert();
									data.putStringArrayList("User", (ArrayList<String>) opert.objectToList(authUser));
									intent.putExtras(data);
									// 启动意图
									LoginActivity.this.startActivity(intent);
									LoginActivity.this.finish();
								}

							} else {
								// 新建意图
								Bundle data = new Bundle();
								Intent intent = new Intent(LoginActivity.this, NewsTitleActivity.class);
								opert = new ListOpert();
								data.putStringArrayList("User", (ArrayList<String>) opert.objectToList(authUser));
								intent.putExtras(data);
								// 启动意图
								LoginActivity.this.startActivity(intent);
								LoginActivity.this.finish();
							}
						} else {
							// The "重新登录" button has an empty listener, so it only closes the
							// dialog and leaves the typed fields in place for another try.
							new AlertDialog.Builder(LoginActivity.this).setTitle("用户登录").setMessage("登录失败！")
									.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											
										}
									}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											LoginActivity.this.finish();
										}
									}).show();
						}

					} else {
						new AlertDialog.Builder(LoginActivity.this).setTitle("用户登录").setMessage("登录失败！")
								.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										
									}
								}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										LoginActivity.this.finish();
									}
								}).show();
					}
				} else {
					new AlertDialog.Builder(LoginActivity.this).setTitle("用户登录").setMessage("用户名不能为空！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									
								}
							}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									LoginActivity.this.finish();
								}
							}).show();
				}
			}
		});

		regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 新建意图
				Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
				LoginActivity.this.startActivity(intent);
				// Finishing here means Back from the register screen does not return to this login
				// screen.
				LoginActivity.this.finish();
			}
		});
	}

}
