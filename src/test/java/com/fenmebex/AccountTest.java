/*
 * Drives the sign-in and registration screens through their views. The login and register helpers
 * start each screen as a guest, fill the fields and click. The tests then read the latest dialog
 * or the intent the screen started. A user registered in one step is signed in with the same
 * password later in the same test, so those steps depend on their order.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenmebex.ui.LoginActivity;
import com.fenmebex.ui.NewsTitleActivity;
import com.fenmebex.ui.R;
import com.fenmebex.ui.RegistActivity;
import com.fenmebex.ui.ToYiDu;
import com.fenmebex.ui.WoYiDu;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Sign in and register against the stand-in. */
public class AccountTest extends AppTestBase {

	private static LoginActivity login(String email, String password, boolean remember) {
		LoginActivity login = start(LoginActivity.class, guest("true"));
		((EditText) login.findViewById(R.id.et_name)).setText(email);
		((EditText) login.findViewById(R.id.ed_psw)).setText(password);
		((CheckBox) login.findViewById(R.id.cb_psw)).setChecked(remember);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	private static RegistActivity register(String email, String password) {
		RegistActivity reg = start(RegistActivity.class, guest("true"));
		((EditText) reg.findViewById(R.id.ed_uname)).setText(email);
		((EditText) reg.findViewById(R.id.ed_psw)).setText(password);
		reg.findViewById(R.id.btn_regist).performClick();
		return reg;
	}

	@Test
	public void emptyEmailAndWrongPasswordShowTheirDialogs() {
		// An empty email is refused with its own message. A known email with a bad password and an
		// unknown email both show the same failure message.
		login("", "x", false);
		assertEquals("用户名不能为空！", dialogMessage());
		login("lilei@news.example", "wrong", false);
		assertEquals("登录失败！", dialogMessage());
		login("nobody@news.example", "lilei123", false);
		assertEquals("登录失败！", dialogMessage());
	}

	@Test
	public void rightPasswordWithRememberOpensTitlesAndStoresUser() {
		LoginActivity login = login("lilei@news.example", "lilei123", true);
		assertEquals(lilei(), next(login, NewsTitleActivity.class).getStringArrayListExtra("User"));
		// With remember ticked, the signed-in user is written to storage, here with id 1.
		assertEquals("1", stored().getUser_id());
		// With a user now stored, the launcher routes to ToYiDu.
		next(Robolectric.setupActivity(WoYiDu.class), ToYiDu.class);
		LoginActivity again = start(LoginActivity.class, guest("true"));
		again.findViewById(R.id.img_regist).performClick();
		next(again, RegistActivity.class);
	}

	@Test
	public void registerChecksInputAndCreatesUserOnce() {
		register("not-an-email", "x");
		assertEquals("您的输入有误！", dialogMessage());
		RegistActivity reg = register("new.reader@news.example", "pw%1");
		assertEquals("注册成功！", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		ArrayList<String> user = next(reg, LoginActivity.class).getStringArrayListExtra("User");
		// The service gives the new account id 10, and the login screen receives it as the first
		// entry of the User list.
		assertEquals("10", user.get(0));
		next(login("new.reader@news.example", "pw%1", false), NewsTitleActivity.class);
		// Registering the same email a second time is refused.
		register("new.reader@news.example", "pw2");
		assertEquals("注册失败！", dialogMessage());
		RegistActivity cancel = start(RegistActivity.class, guest("true"));
		cancel.findViewById(R.id.btn_exit).performClick();
		next(cancel, ToYiDu.class);
	}
}
