/*
 * Checks the login-points screen opened from the safe tab. For a logged-in customer, the reward
 * popup shows only on the first focus, and the table lists today's login first with a total equal
 * to the sum of the points column. A guest gets a login toast and a table left at its header row.
 * cell reads one table cell as text by row and column.
 */
package com.dl.orientfund.controller.system.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginAwardActivityTest {

	@Test
	public void theCustomerSeesTodaysLoginAmongTheAwardedPoints() {
		Phone phone = new Phone();
		phone.toMain();
		phone.login("135790");
		phone.click(R.id.vJump);
		phone.runUntil(MainActivity.class, 2000);
		phone.click(R.id.lay_safe).click(R.id.rl_duijiang);
		LoginAwardActivity award = (LoginAwardActivity) phone.runUntil(LoginAwardActivity.class, 2000);
		// The window gains focus: the reward popup shows once, and its cancel icon closes it.
		award.onWindowFocusChanged(true);
		assertTrue(award.myPopupWindow.isShowing());
		Phone.popup().findViewById(R.id.cancel_iv).performClick();
		assertFalse(award.myPopupWindow.isShowing());
		award.onWindowFocusChanged(true);
		assertFalse(award.myPopupWindow.isShowing());

		// The progress bar turning INVISIBLE marks the list as loaded.
		phone.runUntil(() -> award.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE, 5000);
		// Newest first under the table's first row: today's login, then the two seeded days.
		TableLayout table = (TableLayout) award.findViewById(R.id.award_list_tablay);
		// Row 0 is the header, so four rows mean at least three days of points.
		assertTrue(table.getChildCount() >= 4);
		// Dates are compared in LocalDate's ISO form, yyyy-MM-dd.
		assertEquals(LocalDate.now().toString(), cell(table, 1, 0).trim());
		int sum = 0;
		// Sums column 1 of every row below the header; for example, 5 + 5 + 5 must read as 总积分:
		// 15, with the spacing included.
		for (int i = 1; i < table.getChildCount(); i++) {
			sum += Integer.parseInt(cell(table, i, 1));
		}
		assertEquals("总积分:   " + sum, phone.text(R.id.total_score_tv));
	}

	@Test
	public void aGuestIsAskedToLogInFirst() {
		Phone phone = new Phone();
		phone.toMain();
		phone.click(R.id.lay_safe).click(R.id.rl_duijiang);
		LoginAwardActivity award = (LoginAwardActivity) phone.runUntil(LoginAwardActivity.class, 2000);
		phone.runUntil(() -> ShadowToast.showedToast("请先登录"), 5000);
		// Only the header row remains, and the total stays empty.
		assertEquals(1, ((TableLayout) award.findViewById(R.id.award_list_tablay)).getChildCount());
		assertEquals("", phone.text(R.id.total_score_tv));
	}

	private static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}
}
