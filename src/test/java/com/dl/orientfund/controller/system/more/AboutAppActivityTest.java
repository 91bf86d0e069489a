/*
 * Opens the about screen from the safe tab as a guest and checks the version texts. It then checks
 * that the update check ends with no progress bar and no dialog, and that the rating entry shows a
 * toast.
 */
package com.dl.orientfund.controller.system.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;

@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

	@Test
	public void showsTheVersionAndTheCheckFindsNoUpdate() {
		Phone phone = new Phone();
		phone.toMain();
		phone.click(R.id.lay_safe).click(R.id.ll_about);
		AboutAppActivity about = (AboutAppActivity) phone.runUntil(AboutAppActivity.class, 2000);
		assertEquals("示例应用1.0", phone.text(R.id.version_info_tv));
		assertEquals("1.0", phone.text(R.id.title_detail_tv));
		View progress = about.findViewById(R.id.progressBar);
		assertEquals(View.GONE, progress.getVisibility());

		// When the check finds nothing, neither the progress bar nor a dialog may be left showing.
		phone.click(R.id.check_update_lay);
		assertEquals(View.GONE, progress.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
		phone.click(R.id.goto_evaluate_lay);
		assertEquals("去评分", ShadowToast.getTextOfLatestToast());
	}
}
