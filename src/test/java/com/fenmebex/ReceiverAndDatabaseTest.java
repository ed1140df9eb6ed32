/*
 * Checks two parts of the app that are not screens: the toast shown when a connectivity broadcast
 * arrives, and the row left in the woyidu_mark database after SqLiteActivity runs.
 */
package com.fenmebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.fenmebex.ui.SqLiteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The connectivity toasts and the sample database. */
public class ReceiverAndDatabaseTest extends AppTestBase {

	@Test
	public void connectivityBroadcastShowsActiveNetworkType() {
		Context app = RuntimeEnvironment.getApplication();
		// The expected text is built from whatever network type Robolectric reports as active, so
		// the test does not depend on a fixed type.
		String type = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()
				.getTypeName();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertTrue(ShadowToast.showedToast("Active Network Type : " + type));
	}

	@Test
	public void sampleDatabaseHoldsItsRowAfterASecondStart() {
		// The activity is started twice, and the count must still be 1, so a second start must not
		// insert a duplicate row.
		Robolectric.setupActivity(SqLiteActivity.class);
		SqLiteActivity activity = Robolectric.setupActivity(SqLiteActivity.class);
		SQLiteDatabase db = activity.openOrCreateDatabase("woyidu_mark", 0, null);
		Cursor row = db.rawQuery("select t_id, t_name from t_User", null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals(10001, row.getInt(0));
		assertEquals("张三", row.getString(1));
		row.close();
		db.close();
	}
}
