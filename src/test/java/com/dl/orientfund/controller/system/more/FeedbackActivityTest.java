/*
 * Covers the feedback screen opened from the safe tab. A sent text must reach FundServer's stored
 * advices, and the thank-you dialog's confirm closes the screen. An empty text keeps the confirm
 * button disabled. Leaving with unsent input asks first, and only the popup's confirming button
 * leaves.
 */
package com.dl.orientfund.controller.system.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;

import fundserver.FundServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Test
	public void theServerKeepsTheFeedbackAndTheScreenThanks() {
		Phone phone = open();
		// The same list object is read again after the send, so it must be the live list the
		// server appends to.
		List<String[]> advices = FundServer.advices();
		int before = advices.size();
		String text = "希望增加定投功能, 谢谢!";
		phone.type(R.id.feedback, text).type(R.id.phone, "13800000000").click(R.id.confirm);
		phone.runUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
		assertEquals(before + 1, advices.size());
		// Each advice is stored as {phone, text} and appended at the end.
		assertArrayEquals(new String[] { "13800000000", text }, advices.get(before));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("感谢您的反馈", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
		dialog.findViewById(R.id.confirm_btn).performClick();
		// The thank-you confirm finishes the feedback screen, which is the last entry of
		// phone.screens.
		assertTrue(phone.screens.get(phone.screens.size() - 1).isFinishing());
		phone.runUntil(MainActivity.class, 1000);
	}

	@Test
	public void anEmptyTextIsRefusedAndTypedTextIsDroppedOnlyOnConfirmation() {
		Phone phone = open();
		FeedbackActivity feedback = (FeedbackActivity) phone.current();
		int before = FundServer.advices().size();
		assertFalse(feedback.findViewById(R.id.confirm).isEnabled());
		// Clicking the disabled button sends nothing and starts no progress bar.
		phone.click(R.id.confirm).run(500);
		assertEquals(before, FundServer.advices().size());
		assertEquals(View.GONE, feedback.findViewById(R.id.progressBar).getVisibility());
		phone.type(R.id.feedback, "x");
		assertTrue(feedback.findViewById(R.id.confirm).isEnabled());
		// Clearing the text disables confirm again, so the button follows every edit.
		phone.type(R.id.feedback, "");
		assertFalse(feedback.findViewById(R.id.confirm).isEnabled());

		// A typed phone number alone still asks before the screen is left.
		phone.type(R.id.phone, "13800000000").click(R.id.cancel);
		View popup = Phone.popup();
		assertTrue(Phone.texts(popup).contains("您的反馈意见还未提交，确定要取消此次反馈吗"));
		// later_btn keeps the screen open; risk_btn, below, leaves it.
		popup.findViewById(R.id.later_btn).performClick();
		phone.run(100);
		assertFalse(feedback.isFinishing());
		phone.click(R.id.cancel);
		Phone.popup().findViewById(R.id.risk_btn).performClick();
		phone.run(100);
		assertTrue(feedback.isFinishing());
	}

	private static Phone open() {
		Phone phone = new Phone();
		phone.toMain();
		phone.click(R.id.lay_safe).click(R.id.ll_opinion);
		phone.runUntil(FeedbackActivity.class, 2000);
		return phone;
	}
}
