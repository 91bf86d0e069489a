/*
 * Tests the card-closing screen, opened from the cards screen that MyAddBankCardActivityTest
 * reaches. delete taps the matching card row, types the trade password into the dialog that opens,
 * confirms, and waits until a different dialog with a title view is showing, then returns that
 * dialog's first text. One test closes a newly added card and checks that both screens stop
 * listing it; the other checks that an empty password is refused with a toast and a card still
 * holding shares is refused by the server.
 */
package com.dl.orientfund.controller.mytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;

/** Job 25: a card is closed with the trade password; the server refuses a card that still holds shares. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class DeleteBankCardActivityTest {

	/** Taps the card row whose texts contain tail and confirms with the password; returns the answer shown. */
	private static String delete(Phone phone, String tail, String password) {
		ListView list = (ListView) phone.current().findViewById(R.id.list_xlv);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (Phone.texts(row).contains(tail)) {
				// The position adds the first visible position, so a row scrolled down the list
				// still maps to its adapter item.
				list.performItemClick(row, list.getFirstVisiblePosition() + i, i);
				break;
			}
		}
		// The latest dialog is the password dialog opened by the tap.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pass_word_edit)).setText(password);
		dialog.findViewById(R.id.ok_btn).performClick();
		// Comparing identity with the captured password dialog makes the wait end only on a new
		// dialog, and title_tv marks it as the answer dialog; the server's reply has up to 3 s.
		phone.runUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().findViewById(R.id.title_tv) != null, 3000);
		// The first visible text of the answer dialog's window, in layout order.
		return Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
	}

	/** Pulls the list down past its header, as a finger does, and lets the refresh come back. */
	private static void pull(Phone phone) {
		Phone.pull(phone.current().findViewById(R.id.list_xlv));
		// 1.5 s lets the refresh request come back and the header close.
		phone.run(1500);
	}

	@Test
	public void theCardJustAddedIsClosedAndIsGoneFromTheLists() {
		Phone phone = MyAddBankCardActivityTest.toCards();
		MyAddBankCardActivityTest.addCard(phone, "6222600011112222333", "13933334444");
		phone.click(R.id.bank_delete);
		phone.runUntil(DeleteBankCardActivity.class, 2000);
		phone.run(1500);
		// The new card ends in 2333, the last four digits of the number added above.
		assertTrue(phone.screen(), phone.screen().contains("2333"));
		assertEquals("银行卡删除成功", delete(phone, "2333", "135790"));
		// Dismisses the answer dialog before the list is refreshed.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		pull(phone);
		String left = phone.screen();
		assertFalse(left, left.contains("2333"));
		// The other two cards, ending 5678 and 5432, stay listed.
		assertTrue(left, left.contains("5678") && left.contains("5432"));
		// Back on the cards screen, which listed it before, it is gone there too.
		phone.click(R.id.btn_back);
		phone.run(2000);
		assertEquals(AssetBankActivity.class, phone.current().getClass());
		String cards = phone.screen();
		// The cards screen shows each card's tail in brackets, so 5678 must be there and 2333
		// absent.
		assertTrue(cards, cards.contains("(尾号5678)") && !cards.contains("(尾号2333)"));
	}

	@Test
	public void aCardHoldingSharesIsRefusedAndAnEmptyPasswordIsAskedAgain() {
		Phone phone = MyAddBankCardActivityTest.toCards();
		phone.click(R.id.bank_delete);
		phone.runUntil(DeleteBankCardActivity.class, 2000);
		phone.run(1500);
		ListView list = (ListView) phone.current().findViewById(R.id.list_xlv);
		list.performItemClick(list.getChildAt(1), 1, 0);
		Dialog first = ShadowDialog.getLatestDialog();
		// Confirms without typing a password.
		first.findViewById(R.id.ok_btn).performClick();
		phone.run(300);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// The password dialog is shown again as a new dialog, not the first one.
		assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
		// Closes the repeated dialog so that delete can open a fresh one for the card ending 5678.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		assertEquals("该银行卡尚有基金份额，不能删除", delete(phone, "5678", "135790"));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		pull(phone);
		// After the refresh the refused card is still listed.
		assertTrue(phone.screen(), phone.screen().contains("5678"));
	}
}
