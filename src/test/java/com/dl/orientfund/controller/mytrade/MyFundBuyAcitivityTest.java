/*
 * Buys a fund from the 购买 button on the home carousel: by card, from the cash account, above the
 * customer's risk level, and with amounts outside the card's limits. buyFromCarousel is the shared
 * entry: it taps the button that goes with the fund's name and returns the buy screen once its
 * card is filled in. Each test then sets the amount, reads the fee, passes the preview and the
 * trade password, and checks the home balance and the pending records.
 */
package com.dl.orientfund.controller.mytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.view.View;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuyPreviewActivity;
import com.dl.orientfund.utils.CommonUtils;

@RunWith(RobolectricTestRunner.class)
public class MyFundBuyAcitivityTest {

	/** Taps 购买 on the home carousel page of the fund and waits for the buy screen's card. */
	static MyFundBuyAcitivity buyFromCarousel(Phone phone, String fundname) {
		// The 购买 button is looked up together with the fund's name, so the button of another
		// carousel page is not tapped.
		TradeSteps.within(phone.current().getWindow().getDecorView(), fundname, R.id.fund_buy_btn).performClick();
		MyFundBuyAcitivity buy = (MyFundBuyAcitivity) phone.runUntil(MyFundBuyAcitivity.class, 2000);
		// The card label is filled only after the screen's query answers; waiting for it keeps
		// later reads from seeing an empty card.
		phone.runUntil(() -> phone.text(R.id.belong_channel_tv).length() > 0, 3000);
		return buy;
	}

	@Test
	public void buyFromTheHomeCarouselByCard() {
		Phone phone = TradeSteps.loggedIn();
		double before = TradeSteps.cardTotal(phone, "5678");

		buyFromCarousel(phone, "稳健双利债券A");
		assertEquals("稳健双利债券A 901001", phone.text(R.id.fundname));
		assertEquals("前端收费", phone.text(R.id.pay_method_tv));
		assertEquals("银行卡", phone.text(R.id.charge_method_tv));
		assertEquals("工商银行 5678", phone.text(R.id.belong_channel_tv));
		phone.type(R.id.buy_amount_et, "1000");
		// The typed 1000 is also written out in Chinese capital numerals.
		assertEquals("壹仟元整", phone.text(R.id.amount_uppercase_tv));
		// The fee from query/tradefarequery: 0.6% of the amount.
		phone.click(R.id.fee_tv);
		phone.runUntil(() -> phone.text(R.id.fee_value_tv).length() > 0, 3000);
		assertEquals("6.00元", phone.text(R.id.fee_value_tv));

		phone.click(R.id.btn_next_step);
		phone.runUntil(FundTradeBuyPreviewActivity.class, 3000);
		// The preview shows the amount with a thousands separator and repeats the fee.
		assertEquals("1,000.00元", phone.text(R.id.buy_amount_tv));
		assertEquals("6.00元", phone.text(R.id.fee_tv));
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(DepositSucessActivity.class, 3000);
		assertTrue(phone.screen(), phone.screen().contains("购买申请提交成功!"));

		phone.click(R.id.btn_gohome);
		phone.runUntil(MainActivity.class, 2000);
		// The card now also holds the shares bought with the amount less the fee (each total within
		// 0.015 of its exact value, the shares' value within 0.01 of 994).
		assertEquals(before + 994, TradeSteps.cardTotal(phone, "5678"), 0.04);
		List<String> records = TradeSteps.records(phone);
		// The record keeps the amount with its separator, 1,000.00.
		assertTrue(records.toString(), TradeSteps.pending(records, "稳健双利债券A", "1,000.00"));
	}

	@Test
	public void buyPayingFromTheCashAccount() {
		Phone phone = TradeSteps.loggedIn();
		// Reading the balance (取出) also stores the holdings the buy screen offers the cash account from.
		double before = TradeSteps.cashBalance(phone);

		MyFundBuyAcitivity buy = buyFromCarousel(phone, "稳健双利债券A");
		phone.click(R.id.charge_method_lay);
		View picker = buy.zhifuPopupWindow.getContentView();
		// The payment picker lists its title and two rows, the card first and the cash account
		// second.
		assertTrue(Phone.texts(picker).containsAll(Arrays.asList("请选择支付方式", "银行卡", "金账簿")));
		// The wheel stops with 金账簿 in its middle row.
		buy.firstzhifuItem = 1;
		picker.findViewById(R.id.vSure).performClick();
		assertEquals("金账簿", phone.text(R.id.charge_method_tv));
		// The expected hint is built from before through the same CommonUtils formatting, so the
		// label and the value are compared without a hand-written number.
		assertEquals("可用余额(元): " + CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(String.valueOf(before))), phone.text(R.id.middle_hint_1));
		phone.type(R.id.buy_amount_et, "800").click(R.id.fee_tv);
		// Paying from the cash account takes 40% of the 0.6% fee.
		phone.runUntil(() -> phone.text(R.id.fee_value_tv).length() > 0, 3000);
		// 0.24% is 0.6% × 0.4, and here it is shown as a rate rather than an amount.
		assertEquals("0.24%", phone.text(R.id.fee_value_tv));

		phone.click(R.id.btn_next_step);
		phone.runUntil(FundTradeBuyPreviewActivity.class, 3000);
		assertEquals("金账簿", phone.text(R.id.charge_method_tv));
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(DepositSucessActivity.class, 3000);
		phone.click(R.id.btn_gohome);
		phone.runUntil(MainActivity.class, 2000);
		// The cash balance drops by exactly the 800 paid.
		assertEquals(before - 800, TradeSteps.cashBalance(phone), 0.001);
		assertTrue(TradeSteps.pending(TradeSteps.records(phone), "稳健双利债券A", "800.00"));
	}

	@Test
	public void aFundRiskierThanTheCustomerAsksBeforeGoingOn() {
		Phone phone = TradeSteps.loggedIn();
		buyFromCarousel(phone, "精选成长混合");
		// The mixed fund is above the customer's risk level, so 下一步 opens the risk popup before
		// the preview.
		phone.type(R.id.buy_amount_et, "100").click(R.id.btn_next_step);
		phone.run(1000);
		View popup = Phone.popup();
		assertEquals("该基金风险等级为中高风险，超出您的风险承受能力（稳健型），是否继续购买？", TradeSteps.text(popup, R.id.textView1));
		popup.findViewById(R.id.risk_btn).performClick();
		phone.runUntil(FundTradeBuyPreviewActivity.class, 2000);
		assertEquals("精选成长混合 901002", phone.text(R.id.fundname));
	}

	@Test
	public void buyAmountMustBeWithinTheCardsLimitsAndACardCanBeAdded() {
		Phone phone = TradeSteps.loggedIn();
		MyFundBuyAcitivity buy = buyFromCarousel(phone, "稳健双利债券A");
		phone.run(1000);
		// With no amount typed 下一步 is disabled, and tapping the fee only shows a popup asking for
		// the amount.
		assertFalse(phone.current().findViewById(R.id.btn_next_step).isEnabled());
		phone.click(R.id.fee_tv);
		assertEquals("请先输入申购金额", TradeSteps.text(Phone.popup(), R.id.textView1));
		phone.type(R.id.buy_amount_et, "5").click(R.id.btn_next_step);
		// 5 is below the 10.00 minimum; the next amount, 500001, is above the 500000.00 maximum,
		// and both are refused by toast while the buy screen stays.
		assertEquals("购买金额不得小于10.00元", ShadowToast.getTextOfLatestToast());
		phone.type(R.id.buy_amount_et, "500001").click(R.id.btn_next_step);
		assertEquals("购买金额不得高于500000.00元", ShadowToast.getTextOfLatestToast());
		assertTrue(phone.current() instanceof MyFundBuyAcitivity);

		// The card picker ends with a row that adds a card.
		phone.click(R.id.belong_channel_lay);
		View picker = buy.myChannelPopupWindow.getContentView();
		// The wheel stops with the add-card row, after the cards, in its middle.
		buy.firstChannelItem = buy.channelListBank.size();
		// With two cards the add row sits at index 2, one past the last card.
		picker.findViewById(R.id.vSure).performClick();
		// Confirming the add row leaves the buy screen for the add-card screen.
		phone.runUntil(MyAddBankCardActivity.class, 2000);
	}
}
