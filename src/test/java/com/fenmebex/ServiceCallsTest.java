/*
 * Calls UserDAO, bookmark storage, the file writer and helper classes directly. The group, friend
 * and active-user lists come back from the service's data. The second test writes one local
 * article and reads it back through the DAO's local detail and title lists.
 */
package com.fenmebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenmebex.bean.BookMark;
import com.fenmebex.bean.Groups;
import com.fenmebex.bean.User;
import com.fenmebex.biz.impl.UserDAO;
import com.fenmebex.rms.StorgeReadMarket;
import com.fenmebex.ui.ShowNewsDetailActivity;
import com.fenmebex.util.ListOpert;
import com.fenmebex.util.StringToAscii;
import com.fenmebex.util.WriteNewsToFile;

import java.util.List;

import org.junit.Test;

/** The service calls that no screen makes. */
public class ServiceCallsTest extends AppTestBase {

	@Test
	public void groupsFriendsAndActiveUsersComeFromTheService() {
		UserDAO dao = new UserDAO();
		List groups = dao.getGroups(1, 0, 10);
		assertEquals(2, groups.size());
		assertEquals("科技迷", ((Groups) groups.get(1)).getGrp_name());
		List friends = dao.getFriends(1, 1, 5);
		assertEquals(2, friends.size());
		assertEquals("王浩", ((User) friends.get(0)).getUser_name());
		List active = dao.getActivityUsersNewsTitleList(7, 7);
		assertEquals(2, active.size());
		assertEquals("9", ((User) active.get(1)).getUser_id());
	}

	@Test
	public void bookmarksLocalFilesEncodingAndTitleArrays() {
		ShowNewsDetailActivity article = ArticleTest.article(2, false);
		assertNull(article.getBookMark());
		BookMark mark = new BookMark();
		mark.setNewsID(2);
		mark.setBk_one_height(120);
		// Storing a mark twice for the same news id keeps one bookmark, and the later height of 80
		// replaces 120.
		article.storageBookMark(mark);
		mark.setBk_one_height(80);
		article.storageBookMark(mark);
		assertEquals(80, article.getBookMark().getBk_one_height());
		StorgeReadMarket marks = new StorgeReadMarket(article);
		// After every mark is deleted, looking up news 2 gives null.
		marks.deleteAllMarks();
		assertNull(marks.getData(2));
		marks.close();

		User lilei = new ListOpert().listToObject(lilei());
		new WriteNewsToFile(lilei).writeToFile("5", "新能源汽车销量上升", "销量上升三成。");
		assertTrue(new UserDAO().getLocalNewsDetails(lilei).contains("5.txt"));

		// Every byte is percent-encoded, ASCII included. A becomes %41, the space becomes %20, and
		// the three UTF-8 bytes of the Chinese character follow.
		assertEquals("%41%20%E4%B8%AD", StringToAscii.UrlEncoding("A 中"));

		// Only article 5 is written in this test, so the id and title arrays each hold a single
		// entry.
		List titles = new UserDAO().getLocalNewsTitles();
		assertArrayEquals(new String[] { "5" }, new ListOpert().getTitleListID(titles));
		assertArrayEquals(new String[] { "新能源汽车销量上升" }, new ListOpert().getTitleListTitle(titles));
	}
}
