/*
 * Opens the app's database through OrientFundOpenHelper on Robolectric's application and reads the
 * table names from sqlite_master to check that four tables exist. It then runs a BaseDao for
 * UserAccount through inserting two rows, a filtered find, an update and a delete, and checks each
 * result.
 */
package com.dl.orientfund.thirdparty.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;

@RunWith(RobolectricTestRunner.class)
public class OrientFundOpenHelperTest {

	@Test
	public void createsATablePerModelAndStoresModelsWhole() {
		OrientFundOpenHelper helper = new OrientFundOpenHelper(RuntimeEnvironment.getApplication());
		SQLiteDatabase db = helper.getReadableDatabase();
		Set<String> tables = new HashSet<String>();
		Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null);
		while (c.moveToNext()) {
			tables.add(c.getString(0));
		}
		c.close();
		for (String t : new String[] { "tb_accoUserInfo", "tb_assets", "tb_FundInfo", "tb_ProxyAssets" }) {
			assertTrue(t, tables.contains(t));
		}

		// The empty anonymous subclass records UserAccount as BaseDao's type argument in the class
		// itself.
		BaseDao<UserAccount> dao = new BaseDao<UserAccount>(helper) {
		};
		UserAccount first = new UserAccount();
		first.setName("first");
		first.setAccesstoken("t1");
		UserAccount second = new UserAccount();
		second.setName("second");
		second.setAccesstoken("t2");
		dao.insert(first);
		dao.insert(second);

		List<UserAccount> found = dao.find(null, "accesstoken=?", new String[] { "t2" }, null, null, null, null);
		assertEquals(1, found.size());
		assertEquals("second", found.get(0).getName());
		// Each test gets a fresh database, so ids follow insert order from 1 and the second row
		// gets 2.
		assertEquals(2, found.get(0).getAccoUserInfoId());

		found.get(0).setName("renamed");
		dao.update(found.get(0));
		// Deleting id 1 removes the row named first, which leaves only the renamed second row for
		// the count of one below.
		dao.delete(1);
		List<UserAccount> all = dao.find();
		assertEquals(1, all.size());
		assertEquals("renamed", all.get(0).getName());
	}
}
