/*
 * Starts the app on its main screen and taps through two views to reach WeixinServiceActivity. It
 * checks that the screen's image view has a background, and that the back button finishes the
 * screen and returns to MainActivity.
 */
package com.dl.orientfund.controller.system.more;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class WeixinServiceActivityTest {

	@Test
	public void showsTheServiceQrCodeUntilBack() {
		Phone phone = new Phone();
		phone.toMain();
		phone.click(R.id.lay_safe).click(R.id.ll_weixin);
		WeixinServiceActivity weixin = (WeixinServiceActivity) phone.runUntil(WeixinServiceActivity.class, 2000);
		assertNotNull(weixin.findViewById(R.id.weixin_iv).getBackground());
		phone.click(R.id.btn_back);
		assertTrue(weixin.isFinishing());
		// Finishing is not enough on its own: control must also land on MainActivity again within
		// the given time.
		phone.runUntil(MainActivity.class, 1000);
	}
}
