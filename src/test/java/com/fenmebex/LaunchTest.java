/*
 * Checks where WoYiDu sends the user at launch, by online state and by whether a user is stored.
 * Connectivity is turned off through the shadow ConnectivityManager. Each test then reads the
 * launcher's next started activity or its dialog.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.fenmebex.ui.LocalNewsListActivity;
import com.fenmebex.ui.ToYiDu;
import com.fenmebex.ui.WelcomActivity;
import com.fenmebex.ui.WoYiDu;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Launch routing. */
public class LaunchTest extends AppTestBase {

	private static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see itself as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	@Test
	public void onlineGuestGoesToWelcomeScreen() {
		WoYiDu launcher = Robolectric.setupActivity(WoYiDu.class);
		// With nobody stored, the welcome screen gets the guest list whose welcome flag is "true",
		// and the launcher finishes itself.
		assertEquals(guest("true"), next(launcher, WelcomActivity.class).getStringArrayListExtra("User"));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void onlineStoredUserWithWelcomeOffGoesHomeAndGetsDeleteRecord() {
		store(lilei(), false);
		WoYiDu launcher = Robolectric.setupActivity(WoYiDu.class);
		assertEquals(lilei(), next(launcher, ToYiDu.class).getStringArrayListExtra("User"));
		// Routing home also creates the local delete record on disk.
		assertTrue(new File(ROOT + "/Xml/delete.xml").exists());
	}

	@Test
	public void offlineStoredUserGoesToOfflineList() {
		store(lilei(), true);
		offline();
		WoYiDu launcher = Robolectric.setupActivity(WoYiDu.class);
		next(launcher, LocalNewsListActivity.class);
	}

	@Test
	public void offlineNobodyStoredGetsNoNetworkDialogThatCloses() {
		offline();
		WoYiDu launcher = Robolectric.setupActivity(WoYiDu.class);
		// Offline with no stored user, the launcher shows this dialog, and confirming it ends the
		// launcher.
		assertEquals("当前无网络链接,请检查网络后再试！", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(launcher.isFinishing());
	}
}
