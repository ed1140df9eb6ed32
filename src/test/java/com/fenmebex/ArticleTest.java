/*
 * Opens ShowNewsDetailActivity through article(), which passes the article id and whether to read
 * the local copy. It checks the text from the service and a bookmark that saves and restores the
 * scroll offset.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmebex.ui.R;
import com.fenmebex.ui.ShowNewsDetailActivity;

import org.junit.Test;

/** An article. */
public class ArticleTest extends AppTestBase {

	static ShowNewsDetailActivity article(int id, boolean local) {
		Intent intent = with(ShowNewsDetailActivity.class, lilei()).putExtra("TitleID", id).putExtra("Local", local);
		return start(ShowNewsDetailActivity.class, intent);
	}

	@Test
	public void serviceArticleIsShownAndBookmarkRestoresScroll() {
		ShowNewsDetailActivity article = article(2, false);
		TextView text = (TextView) article.findViewById(R.id.tv_detail);
		assertEquals("\t\t地铁五号线延长段今日通车。\n新增车站六座，全程约四十分钟。", text.getText().toString());

		article = article(6, false);
		text = (TextView) article.findViewById(R.id.tv_detail);
		ScrollView sv = (ScrollView) article.findViewById(R.id.sv);
		// Idling lays out the long article first, so the ScrollView can actually move to 150.
		idle();
		sv.scrollTo(0, 150);
		assertEquals(150, sv.getScrollY());
		text.performLongClick();
		pick("添加到书签");
		// Scrolling back to 0 before restoring shows that the offset of 150 comes from the
		// bookmark.
		sv.scrollTo(0, 0);
		text.performLongClick();
		pick("提取书签");
		assertEquals(150, sv.getScrollY());
		shadowOf(article).clickMenuItem(ShowNewsDetailActivity.BACK_ID);
		assertTrue(article.isFinishing());
	}
}
