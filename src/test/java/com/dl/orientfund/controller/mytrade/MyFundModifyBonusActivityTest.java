/*
 * Drives a change of dividend method for holding 901001 from start to finish. It reaches the asset
 * detail page through FundTradeSaleActivityTest.toAssetDetail, opens the holding's more-menu entry
 * and submits with the trade password. It then leaves for the main screen and reopens the same
 * holding from a freshly loaded asset page. The second visit must show the two methods swapped, so
 * the change has to have been kept by the server and not only shown on the screen.
 */
package com.dl.orientfund.controller.mytrade;

import static com.dl.orientfund.controller.funds.trade.FundTradeSaleActivityTest.more;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetDetailActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuySuccessActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeSaleActivityTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyFundModifyBonusActivityTest {

	@Test
	public void switchesTheDividendMethodOfAHolding() {
		Phone phone = new Phone();
		FundTradeSaleActivityTest.toAssetDetail(phone);
		more(phone, "901001", R.id.button_3).performClick();
		phone.runUntil(MyFundModifyBonusActivity.class, 2000);
		phone.run(500);
		assertEquals("稳健双利债券A 901001", phone.text(R.id.fundname_tv));
		assertEquals("工商银行 5678", phone.text(R.id.belong_channel_tv));
		String was = phone.text(R.id.current_bonus_tv), to = phone.text(R.id.target_bonus_tv);
		// The target is always the other of the two methods, so the test holds whichever method
		// the holding starts with; for example, a holding on 现金分红 must offer 红利再投.
		assertEquals(was.equals("现金分红") ? "红利再投" : "现金分红", to);
		phone.click(R.id.btn_next_step);
		// An empty password must be refused with a toast before the correct password is typed into
		// the latest dialog.
		TradeSteps.password(phone, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		TradeSteps.password(phone, "135790");
		phone.runUntil(FundTradeBuySuccessActivity.class, 3000);
		assertEquals("修改分红方式申请提交成功！", phone.text(R.id.first_tv));
		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetDetailActivity.class, 1000);

		// Opened again from freshly loaded holdings, the holding has the new method.
		phone.click(R.id.btn_back);
		phone.runUntil(MainActivity.class, 1000);
		phone.click(R.id.total_asset_rl);
		phone.runUntil(AssetDetailActivity.class, 2000);
		// The fixed wait lets the reloaded holdings fill in before the holding's row is searched
		// for its more button.
		phone.run(2000);
		more(phone, "901001", R.id.button_3).performClick();
		phone.runUntil(MyFundModifyBonusActivity.class, 2000);
		phone.run(500);
		// On the second visit current and target have traded places, so every run flips the
		// holding and the next run still finds a valid pair.
		assertEquals(to, phone.text(R.id.current_bonus_tv));
		assertEquals(was, phone.text(R.id.target_bonus_tv));
	}
}
