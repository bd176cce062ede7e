/*
 * Covers start-up. A known user reaches the main menu, with the real name and a token stored in
 * the app singleton. A blank or unknown name is refused with a toast and no next screen. Once the
 * app has started, the local SQLite database holds its ten tables.
 */
package com.belvodex.hmp_021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.belvodex.hmp_021.activity.LoginActivity;
import com.belvodex.hmp_021.activity.MasterActivity;
import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.util.GlobleAPP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

	@Test
	public void knownUserReachesTheMainMenu() throws Exception {
		MasterActivity master = signIn("zhangsan");
		assertEquals("张三", GlobleAPP.getInstance().getUserinfo().get_user().getRealName());
		assertTrue(GlobleAPP.getInstance().getToken().length() > 0);
		assertTrue(master.findViewById(R.id.standard).isShown());
	}

	@Test
	public void emptyAndUnknownNamesAreRefused() throws Exception {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// A blank name is refused at once, so the toast is asserted directly.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.et_username)).setText("nobody");
		login.findViewById(R.id.btn_login).performClick();
		// The latest toast may still be the blank-name one, so reading goes on until a different
		// text appears, which is the server's refusal.
		assertEquals("用户不存在：nobody", waitFor(() -> "请输入用户名".equals(ShadowToast.getTextOfLatestToast())
				? null : ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void localTablesExistOnceTheAppHasStarted() {
		// Counts the ten named tables in sqlite_master; any missing table brings the count below
		// 10.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Config.dbName, null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select count(*) from sqlite_master where type='table' and name in"
				+ " ('TB_EKPO','TB_EKPO_RC','TB_HLEKPO_S','TB_HLEKPORC_S','TB_HLEKPO_Y',"
				+ "'TB_HLEKPORC_Y','TB_HLEKPO_F','TB_HLEKPORC_F','TB_WGDDC','TB_WGZJ')", null);
		c.moveToFirst();
		assertEquals(10, c.getInt(0));
		db.close();
	}
}
