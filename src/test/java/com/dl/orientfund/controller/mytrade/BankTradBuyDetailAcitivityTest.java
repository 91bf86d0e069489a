/*
 * Buys a bond fund for the first card from the expanded cards list. The buy screen opens on that
 * card's cash fund, the fund picker is switched to the bond fund, the amount limit and the fee are
 * checked, and the purchase is confirmed with the trade password. The card total and the pending
 * records on the home then show it.
 */
package com.dl.orientfund.controller.mytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.ExpandableListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuyPreviewActivity;

@RunWith(RobolectricTestRunner.class)
public class BankTradBuyDetailAcitivityTest {

	@Test
	public void buyAFundOfACardFromTheCardsScreen() {
		Phone phone = TradeSteps.loggedIn();
		// The total of the card ending 5678 is read before the buy, so the later check compares a
		// difference rather than a fixed number.
		double before = TradeSteps.cardTotal(phone, "5678");

		ExpandableListView cards = TradeSteps.openCards(phone);
		// The user opens the first card, 工商银行, and taps its 购买.
		cards.expandGroup(0);
		phone.run(300);
		phone.click(R.id.button_1);
		BankTradBuyDetailAcitivity buy = (BankTradBuyDetailAcitivity) phone.runUntil(BankTradBuyDetailAcitivity.class, 2000);
		assertEquals("金账簿货币A 400005", phone.text(R.id.fund_name_tv));
		assertEquals("工商银行5678", phone.text(R.id.belong_channel_tv));

		// The fund picker offers the card's funds that can be bought.
		phone.click(R.id.select_fund_lay);
		// The picker's wheel is not turned; setting its selected index to the fund's place in
		// fundList before tapping the confirm button chooses that fund.
		buy.firstFundInfoItem = buy.fundList.indexOf("稳健双利债券A 901001");
		buy.myFundPopupWindow.getContentView().findViewById(R.id.vSure).performClick();
		assertEquals("稳健双利债券A 901001", phone.text(R.id.fund_name_tv));
		assertEquals("银行卡", phone.text(R.id.charge_method_tv));

		// The amount is checked against the card's limit from query/tradelimitquery.
		phone.type(R.id.buy_amount_et, "500001").click(R.id.btn_next_step);
		// 500001 is one above the 500000.00 limit, so the screen refuses it with a toast and stays
		// on the buy screen.
		phone.runUntil(() -> "购买金额不得高于500000.00元".equals(ShadowToast.getTextOfLatestToast()), 3000);

		phone.type(R.id.buy_amount_et, "300").click(R.id.fee_tv);
		phone.runUntil(() -> phone.text(R.id.fee_value_tv).length() > 0, 3000);
		// 1.80 is 0.6% of the 300 typed.
		assertEquals("1.80元", phone.text(R.id.fee_value_tv));
		phone.click(R.id.btn_next_step);
		phone.runUntil(FundTradeBuyPreviewActivity.class, 3000);
		assertEquals("300.00元", phone.text(R.id.buy_amount_tv));
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(DepositSucessActivity.class, 3000);
		assertTrue(phone.screen(), phone.screen().contains("购买申请提交成功!"));

		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetBankActivity.class, 2000);
		phone.click(R.id.btn_back);
		phone.runUntil(MainActivity.class, 2000);
		// The card gains the 300 paid less the 1.80 fee, 298.2; the 0.04 tolerance covers the
		// rounding of the two totals and of the new shares' value.
		assertEquals(before + 298.2, TradeSteps.cardTotal(phone, "5678"), 0.04);
		List<String> records = TradeSteps.records(phone);
		assertTrue(records.toString(), TradeSteps.pending(records, "稳健双利债券A", "300.00"));
	}
}
