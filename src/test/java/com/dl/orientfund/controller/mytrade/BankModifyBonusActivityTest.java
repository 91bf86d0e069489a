/*
 * Changes the dividend method of the mixed fund held on the card ending 5432, end to end. It reads
 * the method in force and the one offered, fails once with a wrong trade password, then succeeds
 * and reopens the cards to see the change. The static helpers of BankTradeSaleActivityTest reach
 * and open the card, and TradeSteps answers the password dialog.
 */
package com.dl.orientfund.controller.mytrade;

import static com.dl.orientfund.controller.mytrade.BankTradeSaleActivityTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuySuccessActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeFailActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BankModifyBonusActivityTest {

	@Test
	public void switchesTheDividendMethodOfAFundOnACard() {
		Phone phone = new Phone();
		BankTradeSaleActivityTest.toAssetBank(phone);
		card(phone, "招商银行", R.id.button_3);
		phone.runUntil(BankModifyBonusActivity.class, 2000);
		assertEquals("精选成长混合 901002", phone.text(R.id.fund_name_tv));
		// was is the method in force and to the one the screen offers. The next assertion checks
		// they are the two methods swapped, so whichever the seed holds, to is always the other.
		String was = phone.text(R.id.bonus_tv), to = phone.text(R.id.change_bonus_tv);
		assertEquals(was.equals("现金分红") ? "红利再投" : "现金分红", to);
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135791");
		// A password other than the login one is refused, so the request fails and the method
		// stays as it was.
		phone.runUntil(FundTradeFailActivity.class, 3000);
		assertEquals("交易密码错误", phone.text(R.id.first_tv));
		// Back on the screen the request stays sent: the user leaves it and opens it again.
		phone.click(R.id.btn_back);
		phone.runUntil(BankModifyBonusActivity.class, 1000);
		assertFalse(phone.current().findViewById(R.id.btn_next_step).isEnabled());
		phone.click(R.id.btn_back);
		card(phone, "招商银行", R.id.button_3);
		phone.runUntil(BankModifyBonusActivity.class, 2000);
		// Reopened after the failed attempt, the method in force is still was.
		assertEquals(was, phone.text(R.id.bonus_tv));
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(FundTradeBuySuccessActivity.class, 3000);
		assertEquals("修改分红方式申请提交成功！", phone.text(R.id.first_tv));
		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetBankActivity.class, 1000);

		// Going back to the home and opening the cards again makes the next screen read the
		// holdings from a fresh load rather than from the list shown before the change.
		phone.click(R.id.btn_back);
		phone.runUntil(MainActivity.class, 1000);
		phone.click(R.id.asset_card_lay);
		phone.runUntil(AssetBankActivity.class, 2000);
		phone.run(2000);
		card(phone, "招商银行", R.id.button_3);
		phone.runUntil(BankModifyBonusActivity.class, 2000);
		// After the change the two texts have traded places: to is in force and was is offered.
		assertEquals(to, phone.text(R.id.bonus_tv));
		assertEquals(was, phone.text(R.id.change_bonus_tv));
	}
}
