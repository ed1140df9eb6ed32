/*
 * Exercises reading saved articles. WriteNewsToFile puts files under ROOT, each named by its news
 * id plus .txt. The tests open them through ShowNewsDetailActivity with Local set, through the
 * ChangeEncoding screen and through the offline list. They then check what deleting removes from
 * disk and from the service, and what it adds to the delete record.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmebex.bean.User;
import com.fenmebex.ui.ChangeEncoding;
import com.fenmebex.ui.LocalNewsListActivity;
import com.fenmebex.ui.R;
import com.fenmebex.ui.ShowNewsDetailActivity;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.WriteNewsToFile;
import com.fenmebex.xml.ReadLocalDeleteXml;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An article from the local copy, transcode, and the offline list. */
public class LocalReadingTest extends AppTestBase {

	/**
	 * The same user as lilei(), as the User bean the writer takes.
	 */
	private static final User LILEI = new ListOpert().listToObject(lilei());

	private static String text(android.app.Activity screen) {
		return ((TextView) screen.findViewById(R.id.tv_detail)).getText().toString();
	}

	@Test
	public void localArticleIsShownWholeAndDeletedFromItsMenu() {
		store(lilei(), false);
		new WriteNewsToFile(LILEI).writeToFile("3", "冬季流感预防指南", "ab cd\r\nline two\r\nend");
		ShowNewsDetailActivity article = ArticleTest.article(3, true);
		// The local reader drops spaces, turns each CRLF into a newline plus tab and starts with
		// two tabs: "ab cd" becomes "abcd" and "line two" becomes "linetwo".
		assertEquals("\t\tabcd\n\tlinetwo\n\tend", text(article));
		((TextView) article.findViewById(R.id.tv_detail)).performLongClick();
		pick("删除该篇文章");
		assertEquals("删除成功！", dialogMessage());
		assertFalse(new File(ROOT + "/3.txt").exists());
		// Deleting also removes the article from the user's list on the service, checked with the
		// app's own title request.
		assertFalse(newsOf(lilei()).contains("3"));
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(article.isFinishing());
	}

	@Test
	public void transcodeShowsGbkFileWholeAndFailsOnUnreadableFile() throws Exception {
		// Long enough that the file is read in several chunks; a character lost at a chunk edge
		// would fail the equality check.
		String body = "第一行：旧系统保存的文章。\r\n第二行写得长一些，让读取要分好几块才能读完，每一个字都不能丢，最后一个字是完。";
		new WriteNewsToFile(LILEI);
		// Written as raw GBK bytes, not through the writer, so the ChangeEncoding screen has to
		// decode GBK text.
		Files.write(Paths.get(ROOT + "/7.txt"), body.getBytes("GBK"));
		ShowNewsDetailActivity article = ArticleTest.article(7, true);
		shadowOf(article).clickMenuItem(ShowNewsDetailActivity.CHANG_CODE);
		ChangeEncoding encode = start(ChangeEncoding.class, next(article, ChangeEncoding.class));
		assertEquals(body, text(encode));
		shadowOf(encode).clickMenuItem(ChangeEncoding.BACK_ID);
		assertTrue(encode.isFinishing());

		// 99.txt does not exist under ROOT, so transcoding fails and confirming its dialog closes
		// the screen.
		Intent missing = with(ChangeEncoding.class, lilei()).putExtra("NewsID", "99.txt");
		ChangeEncoding failed = start(ChangeEncoding.class, missing);
		assertEquals("对不起，转码失败！", dialogMessage());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(failed.isFinishing());
	}

	@Test
	public void offlineListOpensAndDeletesTheLongPressedArticle() throws Exception {
		WriteNewsToFile file = new WriteNewsToFile(LILEI);
		file.writeToFile("4", "本地球队晋级决赛", "本地球队获胜。");
		file.writeToFile("5", "新能源汽车销量上升", "销量上升三成。");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Offline, the list then holds the two saved articles.
		shadowOf(cm).setActiveNetworkInfo(null);
		LocalNewsListActivity offline = start(LocalNewsListActivity.class, lilei());
		ListView list = (ListView) offline.findViewById(R.id.title);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 1);
		Intent open = next(offline, ShowNewsDetailActivity.class);
		// Row 1 is article 5, opened from its local copy.
		assertEquals(5, open.getIntExtra("TitleID", 0));
		assertTrue(open.getBooleanExtra("Local", false));
		// Deleting row 1 removes only 5.txt, and it adds 5 but not 4 to the delete record.
		longPressAndPick(list, 1, "删除");
		assertFalse(new File(ROOT + "/5.txt").exists());
		assertTrue(new File(ROOT + "/4.txt").exists());
		String ids = new ReadLocalDeleteXml(new FileInputStream(ROOT + "/Xml/delete.xml")).readXml().getNewsID();
		assertTrue(ids, ids.contains("5"));
		assertFalse(ids, ids.contains("4"));
		// The delete restarts the list screen, and the new screen shows only article 4.
		LocalNewsListActivity refreshed = start(LocalNewsListActivity.class, next(offline, LocalNewsListActivity.class));
		ListView rows = (ListView) refreshed.findViewById(R.id.title);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("本地球队晋级决赛", ((java.util.Map<?, ?>) rows.getAdapter().getItem(0)).get("ItemTitle"));
	}
}
