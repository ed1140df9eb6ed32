/*
 * Drives a registration form: the email is checked against a regex, then a User built from both
 * fields is sent to UserDAO.registUser. Only a returned user with a non-null id and stat "ok"
 * counts as registered. That path makes sure a delete XML exists via WriteNewsToFile, then offers
 * a dialog leading to LoginActivity or ActivityUserActivity, passing the user flattened by
 * ListOpert under the "User" key. Every other outcome, an exception included, ends in
 * showRegistFailed, while the cancel button opens ToYiDu with a six-entry list.
 */
package com.fenmebex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenmebex.bean.User;
import com.fenmebex.biz.UserBiz;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.WriteNewsToFile;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistActivity extends Activity {
	/**
	 * Set in onCreate, and replaced with a fresh UserDAO each time the cancel button is pressed.
	 */
	private UserBiz userDao;
	private User user;
	private List<String> userInfo;
	private ListOpert opert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		userDao = new UserDAO();
		opert = new ListOpert();
		Button btn_regist = (Button) findViewById(R.id.btn_regist);
		Button btn_cancel = (Button) findViewById(R.id.btn_exit);
		final EditText userName = (EditText) findViewById(R.id.ed_uname);
		final EditText userPwd = (EditText) findViewById(R.id.ed_psw);
		btn_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String email = userName.getText().toString();
				if (cheackEmail(email)) {
					User registUser = new User();
					registUser.setUser_email(userName.getText().toString());
					registUser.setUser_pwd(userPwd.getText().toString());
					try {
						User authUser = userDao.registUser(registUser);
						// Three nested checks, each with its own else, so a null result, a null id
						// and any stat other than "ok" all reach the same failure dialog.
						if (authUser != null) {
							if (authUser.getUser_id() != null) {
								if (authUser.getStat().equals("ok")) {
									WriteNewsToFile wites = new WriteNewsToFile(authUser);
									// writeDeleteXml runs only when hadDeleteXml reports false,
									// with an empty first argument and the new user's id.
									if (!wites.hadDeleteXml()) {
										wites.writeDeleteXml("", authUser.getUser_id());
									}
									// Final so both dialog listeners can capture it; the later
									// (ArrayList) casts require objectToList to return an
									// ArrayList at run time.
									final List uinfo = opert.objectToList(authUser);
									new AlertDialog.Builder(RegistActivity.this).setTitle("用户注册").setMessage("注册成功！")
											.setPositiveButton("去登录？", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int whichButton) {
													Bundle data = new Bundle();
													Intent intent = new Intent(RegistActivity.this,
															LoginActivity.class);
													data.putStringArrayList("User", (ArrayList) uinfo);

													intent.putExtras(data);
													startActivity(intent);
													// Finishing removes the registration screen, so
													// going back from the login screen does not return
													// to it.
													RegistActivity.this.finish();
												}
											}).setNegativeButton("看活跃用户？", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(RegistActivity.this,ActivityUserActivity.class);
													Bundle data = new Bundle();
													data.putStringArrayList("User", (ArrayList) uinfo);
													intent.putExtras(data);
													startActivity(intent);
													RegistActivity.this.finish();
										}
									}).show();

								} else {
									showRegistFailed(userName);
								}
							} else {
								showRegistFailed(userName);
							}
						} else {
							showRegistFailed(userName);
						}
					} catch (Exception e) {
						// A registration that throws fails like any other.
						showRegistFailed(userName);
					}

				} else {
					// Shown when cheackEmail rejects the text; "确定" only dismisses, leaving both
					// fields as typed, while "退出" closes the activity.
					new AlertDialog.Builder(RegistActivity.this).setTitle("用户注册").setMessage("您的输入有误！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							RegistActivity.this.finish();
						}
					}).show();
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				userDao = new UserDAO();
				user = userDao.getUserFormStorage(RegistActivity.this);
				// Five null placeholders; the entry added next, at index 5, is "true" or "false"
				// for whether getUserFormStorage found a user, e.g. a stored user gives [null,
				// null, null, null, null, "true"].
				userInfo = new ArrayList<String>();
				userInfo.add(null);
				userInfo.add(null);
				userInfo.add(null);
				userInfo.add(null);
				userInfo.add(null);
				if (user != null) {
					userInfo.add("true");	
					Intent intent = new Intent(RegistActivity.this,ToYiDu.class);
					Bundle data = new Bundle();
					data.putStringArrayList("User", (ArrayList) userInfo);
					intent.putExtras(data);
					startActivity(intent);
					RegistActivity.this.finish();	
				} else {
					userInfo.add("false");
					Intent intent = new Intent(RegistActivity.this,ToYiDu.class);
					Bundle data = new Bundle();
					data.putStringArrayList("User", (ArrayList) userInfo);
					intent.putExtras(data);
					startActivity(intent);
					RegistActivity.this.finish();
				}

			}
		});

	}

	/**
	 * The failure dialog of every registration that doesn't succeed. "重新注册" clears only the
	 * email field; the password stays filled in.
	 */
	private void showRegistFailed(final EditText userName) {
		new AlertDialog.Builder(RegistActivity.this).setTitle("用户注册").setMessage("注册失败！")
				.setPositiveButton("重新注册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						userName.setText("");
					}
				}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				RegistActivity.this.finish();
			}
		}).show();
	}

	public boolean cheackEmail(String email) {
		boolean flag = false;
		if (email != null && email.length() > 5) {
			String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(email);
			flag = m.matches();
		}

		return flag;
	}
}
