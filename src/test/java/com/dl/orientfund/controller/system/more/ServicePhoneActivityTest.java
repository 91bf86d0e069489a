/*
 * Checks the customer-service phone screen. On the first open it shows the built-in default number
 * while it fetches the server's number into PreferenceCache, and the next open shows the cached
 * number. Dialling goes through a confirmation popup: cancelling starts nothing, and confirming
 * starts an ACTION_CALL intent with a tel: URI. A dialer activity is first registered with the
 * shadow package manager so that such an intent resolves.
 */
package com.dl.orientfund.controller.system.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.preferences.PreferenceCache;

@RunWith(RobolectricTestRunner.class)
public class ServicePhoneActivityTest {

	@Test
	public void theServersNumberIsDialledOnlyOnConfirmation() throws Exception {
		Phone phone = new Phone();
		// The phone's dialer takes tel: calls.
		ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.CallActivity");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(dialer);
		IntentFilter call = new IntentFilter(Intent.ACTION_CALL);
		call.addCategory(Intent.CATEGORY_DEFAULT);
		call.addDataScheme("tel");
		packages.addIntentFilterForActivity(dialer, call);
		phone.toMain();
		phone.click(R.id.lay_safe).click(R.id.ll_phone);
		phone.runUntil(ServicePhoneActivity.class, 2000);
		// Nothing cached yet: the default shows while the server's number is fetched for the next open.
		assertEquals("400-000-0000", phone.text(R.id.phone_number_tv));
		// Waits until the fetched number is cached; the screen reads it only when it is next
		// opened.
		phone.runUntil(() -> PreferenceCache.getServicePhone(RuntimeEnvironment.getApplication()) != null, 5000);
		phone.click(R.id.btn_back);
		phone.click(R.id.ll_phone);
		phone.runUntil(ServicePhoneActivity.class, 2000);
		assertEquals("400-600-8888", phone.text(R.id.phone_number_tv));

		phone.click(R.id.dialog_btn);
		View popup = Phone.popup();
		assertTrue(Phone.texts(popup).contains("确定拨打示例公司客服电话400-600-8888"));
		popup.findViewById(R.id.later_btn).performClick();
		// Idling the main looper lets the popup's dismissal run before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isAttachedToWindow());
		// No started activity means the cancel did not dial.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		phone.click(R.id.dialog_btn);
		Phone.popup().findViewById(R.id.risk_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The started intent carries the cached number rather than the default.
		Intent dialled = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dialled.getAction());
		assertEquals("tel:400-600-8888", dialled.getDataString());
	}
}
