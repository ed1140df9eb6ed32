/*
 * Checks the two active-user screens. Each fills its list from a background request, so the tests
 * wait until an adapter is set and until avatars loaded by AsyncImageLoader reach their ImageView.
 * They then tap rows and check the User list in the intent that opens the news titles.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmebex.bean.User;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.ui.ActivityUserActivity;
import com.fenmebex.ui.NewsTitleActivity;
import com.fenmebex.ui.R;
import com.fenmebex.ui.TheNewsActivityUserActivity;
import com.fenmebex.ui.WoYiDu;

import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/** Active users after registering, and active users from home. */
public class ActiveUsersTest extends AppTestBase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void afterRegisteringPagesOfSevenWithAvatarsAndTapOpensTitles() throws Exception {
		User nameless = new User();
		nameless.setUser_email("new@news.example");
		nameless.setUser_pwd("new123");
		// Registers a user with no name before the screen loads, so the list later also holds that
		// nameless user.
		new UserDAO().registUser(nameless);
		ActivityUserActivity users = start(ActivityUserActivity.class, lilei());
		ListView list = (ListView) users.findViewById(R.id.userlist);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(8, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("李雷", text(row, R.id.act_title));
		assertEquals("每天读一点", text(row, R.id.act_txt));
		// Avatars are posted to the main looper after a network thread finishes, so the drawable
		// is polled rather than checked at once.
		waitUntil(() -> ((ImageView) row.findViewById(R.id.act_img)).getDrawable() != null);
		// Tapping position 7, the last of the eight rows, loads more instead of opening a user.
		// The count goes from 8 to 10, and the nameless user shows at item 9 under a fallback
		// title.
		list.performItemClick(null, 7, 7);
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("陈琳", ((Map<?, ?>) list.getAdapter().getItem(8)).get("ItemTitle"));
		assertEquals("我易读用户", ((Map<?, ?>) list.getAdapter().getItem(9)).get("ItemTitle"));
		list.performItemClick(null, 1, 1);
		assertEquals("2", next(users, NewsTitleActivity.class).getStringArrayListExtra("User").get(0));
		shadowOf(users).clickMenuItem(1);
		next(users, WoYiDu.class);
	}

	@Test
	public void fromHomeUsersWithAvatarsAndTapOpensTitles() throws Exception {
		TheNewsActivityUserActivity users = start(TheNewsActivityUserActivity.class, lilei());
		ListView list = (ListView) users.findViewById(R.id.list);
		waitUntil(() -> list.getAdapter() != null);
		assertEquals(9, list.getAdapter().getCount());
		// Lays out the rows before child 1 is read.
		idle();
		View row = list.getChildAt(1);
		assertEquals("韩梅梅", text(row, R.id.title));
		assertEquals("爱读书的人", text(row, R.id.content));
		waitUntil(() -> ((ImageView) row.findViewById(R.id.image)).getDrawable() != null);
		list.performItemClick(null, 0, 0);
		assertEquals(lilei(), next(users, NewsTitleActivity.class).getStringArrayListExtra("User"));
	}

	@Test
	public void guestMenuOffersLogin() {
		// With welcome flag "false" and no id the screen belongs to a guest, and the guest's first
		// menu entry is the login item.
		TheNewsActivityUserActivity users = start(TheNewsActivityUserActivity.class, guest("false"));
		RoboMenu menu = new RoboMenu(users);
		users.onCreateOptionsMenu(menu);
		assertEquals("用户登录", menu.getItem(0).getTitle().toString());
	}
}
