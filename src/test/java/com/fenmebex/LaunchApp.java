package com.fenmebex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmebex.ui.WoYiDu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The app's start in its host (README): launches WoYiDu against the news-service stand-in and
 * follows the screens it opens, printing each one's texts. Not part of the test run.
 */
public class LaunchApp extends AppTestBase {

	@Test
	public void launch() throws Exception {
		Activity screen = Robolectric.setupActivity(WoYiDu.class);
		while (true) {
			idle();
			StringBuilder texts = new StringBuilder();
			collect(screen.getWindow().getDecorView(), texts);
			System.out.println(screen.getClass().getSimpleName() + ":" + texts);
			Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
			if (next == null) {
				return;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = start(cls, next);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
