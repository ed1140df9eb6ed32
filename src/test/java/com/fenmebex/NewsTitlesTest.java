/*
 * Drives the news-title screen and checks its header fields, how the list grows as rows are
 * tapped, the intent a tapped row sends, and the files that syncing and deleting leave under ROOT.
 * Each test starts the activity with a user list through the base class. The sync test then starts
 * a fresh screen from the intent that its confirm button produced, so its second half sees the
 * state the first half stored.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmebex.ui.NewsTitleActivity;
import com.fenmebex.ui.R;
import com.fenmebex.ui.ShowNewsDetailActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;

/** A user's news titles from the stand-in. */
public class NewsTitlesTest extends AppTestBase {

	private static String text(NewsTitleActivity titles, int id) {
		return ((TextView) titles.findViewById(id)).getText().toString();
	}

	/**
	 * Adapter items are cast to Map and read by a column key such as ItemTitle or ItemImage.
	 */
	private static Object row(ListView list, int position, String key) {
		return ((Map<?, ?>) list.getAdapter().getItem(position)).get(key);
	}

	@Test
	public void headerPagesAndTap() throws Exception {
		NewsTitleActivity titles = start(NewsTitleActivity.class, lilei());
		assertEquals("李雷", text(titles, R.id.tv_uname));
		assertEquals("每天读一点", text(titles, R.id.lastLogin));
		assertEquals("科技", text(titles, R.id.aihao));
		// The avatar image is not checked at once; the test waits until the image view holds a
		// drawable.
		waitUntil(() -> ((ImageView) titles.findViewById(R.id.img_User)).getDrawable() != null);
		ListView list = (ListView) titles.findViewById(R.id.title);
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("城市新建三座图书馆", row(list, 0, "ItemTitle"));
		assertEquals(R.drawable.emput, row(list, 0, "ItemImage"));
		// Clicking position 6, the last of the first 7 rows, grows the adapter to 13 entries.
		// Clicking 12, again the last row, grows it only to 14.
		list.performItemClick(null, 6, 6);
		assertEquals(13, list.getAdapter().getCount());
		assertEquals("高校开放日", row(list, 8, "ItemTitle"));
		list.performItemClick(null, 12, 12);
		assertEquals(14, list.getAdapter().getCount());
		list.performItemClick(null, 13, 13);
		// Row 13 opens the article screen with TitleID 14, and its Local extra is false.
		Intent open = next(titles, ShowNewsDetailActivity.class);
		assertEquals(14, open.getIntExtra("TitleID", 0));
		assertFalse(open.getBooleanExtra("Local", true));
	}

	@Test
	public void syncThisPageStoresArticlesThenDeleteRemovesOne() throws Exception {
		// The user is stored before the screen starts. The sync item then writes articles 1 to 6
		// as numbered .txt files under ROOT and adds the titles to Xml/newstitle.xml.
		store(lilei(), false);
		NewsTitleActivity titles = start(NewsTitleActivity.class, lilei());
		longPressAndPick((ListView) titles.findViewById(R.id.title), 1, "同步本页(下载，更新等)");
		for (int id = 1; id <= 6; id++) {
			assertTrue(new File(ROOT + "/" + id + ".txt").exists());
		}
		assertEquals("地铁五号线延长段今日通车。\n新增车站六座，全程约四十分钟。",
				new String(Files.readAllBytes(Paths.get(ROOT + "/2.txt")), "UTF-8"));
		assertTrue(new String(Files.readAllBytes(Paths.get(ROOT + "/Xml/newstitle.xml")), "UTF-8").contains("老街改造完成"));
		press(DialogInterface.BUTTON_POSITIVE);

		// The confirm produces a NewsTitleActivity intent. The screen started from it shows the
		// full drawable on row 1 instead of emput.
		NewsTitleActivity refreshed = start(NewsTitleActivity.class, next(titles, NewsTitleActivity.class));
		ListView list = (ListView) refreshed.findViewById(R.id.title);
		assertEquals(R.drawable.full, row(list, 1, "ItemImage"));
		// Deleting row 1 must remove both 2.txt and id 2 from the user's news list as newsOf
		// reports it.
		longPressAndPick(list, 1, "删除");
		assertEquals("删除成功！", dialogMessage());
		assertFalse(new File(ROOT + "/2.txt").exists());
		assertFalse(newsOf(lilei()).contains("2"));
	}

	@Test
	public void longPressOnAnotherUsersListOffersNothing() {
		// The list belongs to a different user, so a long press on its first row must leave no
		// dialog once the looper is idle.
		NewsTitleActivity titles = start(NewsTitleActivity.class, userList("2", "韩梅梅", "爱读书的人", "文学", "2.png", "false"));
		((ListView) titles.findViewById(R.id.title)).getChildAt(0).performLongClick();
		idle();
		assertNull(dialog());
	}
}
