/*
 * Converts 200 bond-fund shares into a fund picked from the server's target list. Along the way it
 * checks when next is enabled, the over-holding toast, and the risk warning. Once the AssetDetail
 * reload arrives, the bond holding has lost the shares and the mixed holding has gained the
 * converted amount.
 */
package com.dl.orientfund.controller.funds.trade;

import static com.dl.orientfund.controller.funds.trade.FundTradeSaleActivityTest.more;
import static com.dl.orientfund.controller.funds.trade.FundTradeSaleActivityTest.shares;
import static com.dl.orientfund.controller.funds.trade.FundTradeSaleActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.assets.combine.AssetDetailActivity;
import com.dl.orientfund.controller.mytrade.DepositSucessActivity;
import com.dl.orientfund.controller.mytrade.TradeSteps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FundTradeTransferDetailActivityTest {

	@Test
	public void convertsSharesIntoAFundPickedFromTheTargetList() {
		Phone phone = new Phone();
		FundTradeSaleActivityTest.toAssetDetail(phone);
		double bond = shares(phone, "901001"), mixed = shares(phone, "901002");
		// button_4 under the expanded strip of the 901001 holding opens the conversion screen.
		more(phone, "901001", R.id.button_4).performClick();
		phone.runUntil(FundTradeTransferDetailActivity.class, 2000);
		assertEquals("稳健双利债券A 901001", phone.text(R.id.fundname));
		View next = phone.current().findViewById(R.id.btn_next_step);
		phone.type(R.id.transfer_amount_et, "200");
		// An amount alone does not enable next; a target fund is also needed.
		assertFalse("no target fund yet", next.isEnabled());

		phone.click(R.id.target_fund_lay);
		phone.runUntil(FundTradeTransferListActivity.class, 2000);
		phone.run(1500);
		// The server's target funds: open for purchase, neither the source nor the cash fund.
		String targets = phone.screen();
		assertTrue(targets, targets.contains("精选成长混合 901002") && targets.contains("沪深300指数 901003"));
		// Neither the closed 901004 nor the cash fund 400005 may appear as a target.
		assertFalse(targets, targets.contains("901004") || targets.contains("400005"));
		ListView list = (ListView) phone.current().findViewById(R.id.list_xlv);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Phone.texts(list.getChildAt(i)).contains("精选成长混合 901002")) {
				// The row's transfer_im picks the target, and the list screen then returns its
				// name to target_fund_tv.
				list.getChildAt(i).findViewById(R.id.transfer_im).performClick();
			}
		}
		phone.run(300);
		assertEquals("精选成长混合 901002", phone.text(R.id.target_fund_tv));
		assertTrue(next.isEnabled());

		phone.type(R.id.transfer_amount_et, "");
		assertFalse(next.isEnabled());
		// One share more than the holding is refused with a toast.
		phone.type(R.id.transfer_amount_et, String.valueOf(bond + 1)).click(R.id.btn_next_step);
		assertEquals("转入金额不能大于可用份额", ShadowToast.getTextOfLatestToast());

		phone.type(R.id.transfer_amount_et, "200").click(R.id.btn_next_step);
		phone.run(1000);
		// The target fund is riskier than the customer's level: the app asks before going on.
		View risk = Phone.popup();
		// The risk popup's first text must contain the warning before the test accepts it with
		// risk_btn.
		assertTrue(Phone.texts(risk).toString(), Phone.texts(risk).get(0).contains("超出您的风险承受能力"));
		risk.findViewById(R.id.risk_btn).performClick();
		phone.runUntil(FundTradeTransferPreviewActivity.class, 2000);
		assertEquals("200.00份", phone.text(R.id.transfer_amount_et));
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(DepositSucessActivity.class, 3000);
		assertEquals("基金转换申请提交成功!", phone.text(R.id.first_tv));

		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetDetailActivity.class, 2000);
		phone.run(1000);
		// 200 shares at 1.0544 less the difference of the purchase fees (0.9%) buy shares at 1.2876.
		double got = (200 * 1.0544 - 1.90) / 1.2876;
		assertEquals(mixed + got, shown(phone, "901002", mixed + got), 0.01);
		// The source holding is read once without polling, because shown has already waited for
		// the reload.
		assertEquals(bond - 200, shares(phone, "901001"), 0.001);
	}
}
