/*
 * Feeds hand-written XML through each reader class and checks the beans they return. It covers how
 * entities, blank or missing fields and failed answers come out. The last test writes the delete
 * record to ROOT/Xml/delete.xml with WriteNewsToFile and reads it back, so it relies on
 * AppTestBase having cleared that folder first.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenmebex.bean.Groups;
import com.fenmebex.bean.NewsDetails;
import com.fenmebex.bean.NewsTitle;
import com.fenmebex.bean.User;
import com.fenmebex.util.WriteNewsToFile;
import com.fenmebex.xml.DeleteLogRspXml;
import com.fenmebex.xml.ReadGroupsListXml;
import com.fenmebex.xml.ReadLocalDeleteXml;
import com.fenmebex.xml.ReadLoginNewsListXml;
import com.fenmebex.xml.ReadLoginRspXml;
import com.fenmebex.xml.ReadNewsDetailXml;
import com.fenmebex.xml.ReadUserListXml;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/** The readers of the service's answers and of the local delete record. */
public class HandlersTest extends AppTestBase {

	/**
	 * UTF-8 is what an XML parser assumes without a declaration, so the Chinese titles parse as
	 * written.
	 */
	private static InputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void loginAnswerReadsUserAndRefusalHasNoId() {
		User user = new ReadLoginRspXml(xml("<rsp stat=\"ok\" act=\"LOGIN\"><user><user_id>3</user_id>"
				+ "<user_email>a@b.cn</user_email><user_name>Li &amp; Lei</user_name><user_signature>s</user_signature>"
				+ "<user_interest>i</user_interest><user_avatar>3.png</user_avatar></user></rsp>")).readXml();
		assertEquals("ok", user.getStat());
		assertEquals("3", user.getUser_id());
		// The &amp; entity may reach the handler as separate character chunks, and appending them
		// gives the whole name.
		assertEquals("Li & Lei", user.getUser_name());
		assertEquals("3.png", user.getUser_avatar());
		User refused = new ReadLoginRspXml(xml("<rsp stat=\"fail\" act=\"LOGIN\"/>")).readXml();
		assertEquals("fail", refused.getStat());
		// A refusal carries only stat and act, so no user field is ever set.
		assertNull(refused.getUser_id());
	}

	@Test
	public void titleWithEntityReadsWholeAndUsersWithoutNameOrAvatarAreKept() {
		List titles = new ReadLoginNewsListXml(xml("<rsp stat=\"ok\" act=\"newslist\"><news><item><news_id>12</news_id>"
				+ "<news_title>A&amp;B两家公司合并</news_title><news_date>2026-12-01</news_date></item></news></rsp>")).readXml();
		assertEquals("A&B两家公司合并", ((NewsTitle) titles.get(0)).getNews_title());
		List users = new ReadUserListXml(xml("<rsp stat=\"ok\" act=\"activeuserlist\"><users><user><user_id>3</user_id>"
				+ "<user_name>Li</user_name><user_avatar>3.png</user_avatar></user><user><user_id>4</user_id>"
				+ "<user_avatar>4.png</user_avatar></user><user><user_id>5</user_id><user_avatar></user_avatar></user>"
				+ "<user><user_id>6</user_id><user_avatar>6.png</user_avatar></user></users></rsp>")).readXml();
		assertEquals("Li", ((User) users.get(0)).getUser_name());
		// A user without user_name keeps a null name and is still listed.
		assertNull(((User) users.get(1)).getUser_name());
		assertEquals(4, users.size());
		assertEquals("5", ((User) users.get(2)).getUser_id());
		// An empty user_avatar element yields the empty string, which MyAdapter shows as no image.
		assertEquals("", ((User) users.get(2)).getUser_avatar());
		assertEquals("6", ((User) users.get(3)).getUser_id());
	}

	@Test
	public void articleKeepsEveryCharacterAndUnknownArticleIsNull() {
		NewsDetails detail = new ReadNewsDetailXml(xml("<rsp stat=\"ok\" act=\"NEWSCONTENT\"><news_id>12</news_id>"
				+ "<news_title>T</news_title><news_detail> a &lt;b&gt;\nc&#13;\nd </news_detail></rsp>")).readXml();
		assertEquals("12", detail.getNews_id());
		// Unlike the other fields the body is not trimmed: the outer spaces stay, and &#13;
		// becomes a carriage return before the newline.
		assertEquals(" a <b>\nc\r\nd ", detail.getNews_Detail());
		// A fail answer makes getDetail return null.
		assertNull(new ReadNewsDetailXml(xml("<rsp stat=\"fail\" act=\"NEWSCONTENT\"/>")).readXml());
	}

	@Test
	public void deleteAnswerAndGroups() {
		assertEquals("ok", new DeleteLogRspXml(xml("<rsp stat=\"ok\" act=\"delusernews\"/>")).readXml().getStat());
		assertEquals("fail", new DeleteLogRspXml(xml("<rsp stat=\"fail\" act=\"delusernews\"/>")).readXml().getStat());
		List groups = new ReadGroupsListXml(xml("<rsp stat=\"ok\" act=\"grouplist\"><groups><group><grp_id>1</grp_id>"
				+ "<grp_name>A</grp_name></group><group><grp_id>2</grp_id><grp_name>B</grp_name></group></groups></rsp>"))
				.readXml();
		assertEquals(2, groups.size());
		assertEquals("2", ((Groups) groups.get(1)).getGrp_id());
		assertEquals("B", ((Groups) groups.get(1)).getGrp_name());
		// Each group copies the stat of the enclosing rsp.
		assertEquals("ok", ((Groups) groups.get(1)).getStat());
	}

	@Test
	public void deleteRecordIsReadBackAndAppendedTo() throws Exception {
		WriteNewsToFile file = new WriteNewsToFile(null);
		String path = ROOT + "/Xml/delete.xml";
		file.writeDeleteXml("12", "3");
		assertEquals("12", new ReadLocalDeleteXml(new FileInputStream(path)).readXml().getNewsID());
		file.writeDeleteXml("15", "3");
		// A second write appends the new id after a comma instead of replacing the record.
		assertEquals("12,15", new ReadLocalDeleteXml(new FileInputStream(path)).readXml().getNewsID());
		// A record built with no ids reads back as the empty string after trimming.
		assertEquals("", new ReadLocalDeleteXml(xml(file.getDeleteXml("3", ""))).readXml().getNewsID());
	}
}
