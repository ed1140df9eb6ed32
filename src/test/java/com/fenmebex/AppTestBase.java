package com.fenmebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fenmebex.bean.User;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.rms.StorgeUser;
import com.fenmebex.util.ListOpert;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import newsservice.NewsService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the news-service stand-in with the data of stubs/ for each test and clears /sdcard/WoYiDu. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String ROOT = "/sdcard/WoYiDu";
	private NewsService service;

	@Before
	public void startService() throws Exception {
		delete(new File(ROOT));
		service = new NewsService(Paths.get("stubs/newsservice/news.txt"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.start(0)));
	}

	@After
	public void stopService() {
		service.stop();
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** The six-entry "User" list: id, name, signature, interest, avatar, welcome flag. */
	protected static ArrayList<String> userList(String... entries) {
		return new ArrayList<>(Arrays.asList(entries));
	}

	protected static ArrayList<String> guest(String flag) {
		return userList(null, null, null, null, null, flag);
	}

	protected static ArrayList<String> lilei() {
		return userList("1", "李雷", "每天读一点", "科技", "1.png", "false");
	}

	/** Stores the user as "remember me" does. */
	protected static void store(ArrayList<String> user, boolean welcome) {
		User stored = new ListOpert().listToObject(user);
		stored.setWelcomeFormVisible(welcome);
		new StorgeUser(RuntimeEnvironment.getApplication()).writeUser(stored);
	}

	/** The ids of the user's news that the service lists now, through the app's own calls. */
	protected static java.util.List<String> newsOf(ArrayList<String> user) {
		ListOpert opert = new ListOpert();
		User withTitles = new UserDAO().getNewsTitleList(opert.listToObject(user), 0, 20);
		return Arrays.asList(opert.getTitleListID(withTitles.getNewsTilte()));
	}

	protected static User stored() {
		return new StorgeUser(RuntimeEnvironment.getApplication()).getUser();
	}

	protected static Intent with(Class<?> cls, ArrayList<String> user) {
		return new Intent(RuntimeEnvironment.getApplication(), cls).putStringArrayListExtra("User", user);
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls, ArrayList<String> user) {
		return start(cls, with(cls, user));
	}

	/** The activity that the given one started last, checked to be of the class. */
	protected static Intent next(Activity from, Class<?> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertNotNull("nothing started", intent);
		org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String dialogMessage() {
		AlertDialog dialog = dialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Presses a button of the latest dialog. */
	protected static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, for work that background threads post. */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		org.junit.Assert.assertTrue("timed out", condition.getAsBoolean());
	}

	/** Long-presses a row of the list and picks the entry of the context menu that this opens. */
	protected static void longPressAndPick(ListView list, int position, String entry) {
		idle();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		row.performLongClick();
		pick(entry);
	}

	/** Picks the entry of the context menu that is open. */
	protected static void pick(String entry) {
		idle();
		AlertDialog menu = dialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (items.getAdapter().getItem(i).toString().equals(entry)) {
				shadowOf(menu).clickOnItem(i);
				idle();
				return;
			}
		}
		org.junit.Assert.fail("no menu entry " + entry);
	}
}
