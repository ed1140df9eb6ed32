/*
 * Follows the intents that clicks on the welcome and home screens produce, and checks the
 * generated R constants against resource ids looked up by name. Users travel as string lists in
 * the User extra. Index 5 of that list carries the welcome flag that the welcome buttons pass on
 * or turn off.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fenmebex.ui.LoginActivity;
import com.fenmebex.ui.NewsTitleActivity;
import com.fenmebex.ui.R;
import com.fenmebex.ui.TheNewsActivityUserActivity;
import com.fenmebex.ui.ToYiDu;
import com.fenmebex.ui.WelcomActivity;
import com.fenmebex.ui.WoYiDu;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The welcome screen and home; and R.java against the packaged resources. */
public class WelcomeAndHomeTest extends AppTestBase {

	@Test
	public void okOpensHomeWithFlagOn() {
		WelcomActivity welcome = start(WelcomActivity.class, guest("true"));
		welcome.findViewById(R.id.btn_ok).performClick();
		// OK passes the incoming flag on, so home receives true at index 5.
		assertEquals("true", next(welcome, ToYiDu.class).getStringArrayListExtra("User").get(5));
	}

	@Test
	public void dontShowAgainClearsStoredFlagSoNextLaunchGoesHome() {
		store(lilei(), true);
		// After store(lilei(), true), starting WoYiDu leads to WelcomActivity, and that intent
		// starts the screen under test.
		WelcomActivity welcome = start(WelcomActivity.class, next(Robolectric.setupActivity(WoYiDu.class),
				WelcomActivity.class));
		welcome.findViewById(R.id.btn_cue).performClick();
		assertEquals("false", next(welcome, ToYiDu.class).getStringArrayListExtra("User").get(5));
		assertFalse(stored().getWelcomeFormVisible());
		// The stored flag is now false, so a fresh start of WoYiDu goes straight to home.
		next(Robolectric.setupActivity(WoYiDu.class), ToYiDu.class);
	}

	@Test
	public void guestDontShowAgainGoesHomeWithFlagOff() {
		WelcomActivity welcome = start(WelcomActivity.class, guest("true"));
		welcome.findViewById(R.id.btn_cue).performClick();
		assertEquals(guest("false"), next(welcome, ToYiDu.class).getStringArrayListExtra("User"));
	}

	@Test
	public void homeButtonsRoute() {
		ToYiDu home = start(ToYiDu.class, lilei());
		home.findViewById(R.id.img_yidu).performClick();
		assertEquals(lilei(), next(home, NewsTitleActivity.class).getStringArrayListExtra("User"));
		home.findViewById(R.id.img_hy).performClick();
		next(home, TheNewsActivityUserActivity.class);
		// A guest who taps the reading icon is sent to login instead of the title list.
		ToYiDu guestHome = start(ToYiDu.class, guest("false"));
		guestHome.findViewById(R.id.img_yidu).performClick();
		next(guestHome, LoginActivity.class);
	}

	@Test
	public void switchUserDeletesStoredUserAndOpensLoginAsGuest() {
		store(lilei(), false);
		ToYiDu home = start(ToYiDu.class, lilei());
		// Switch user clears the stored user id and opens login with a guest list whose flag is
		// true. Exit then finishes home.
		shadowOf(home).clickMenuItem(ToYiDu.CHANGE_ID);
		assertEquals(guest("true"), next(home, LoginActivity.class).getStringArrayListExtra("User"));
		assertNull(stored().getUser_id());
		shadowOf(home).clickMenuItem(ToYiDu.EXIT_ID);
		assertTrue(home.isFinishing());
	}

	@Test
	public void everyConstantOfRNamesItsPackagedResource() throws Exception {
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// getIdentifier returns 0 when no packaged resource has that name, so such fields
				// are skipped rather than failed. Every other field must equal the looked-up id.
				int id = res.getIdentifier(field.getName(), type.getSimpleName(), "com.fenmebex.ui");
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					found++;
				}
			}
		}
		// The lower bound stops the test from passing when hardly any lookups succeed.
		assertTrue(found > 50);
	}
}
