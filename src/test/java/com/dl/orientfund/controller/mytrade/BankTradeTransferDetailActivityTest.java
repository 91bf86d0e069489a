/*
 * Converts 100 shares of the mixed fund on the card ending 5432 into the index fund and checks
 * both holdings afterwards. The card helpers of BankTradeSaleActivityTest expand the card to read
 * the two holdings and tap its convert button; the target is picked from the transfer list, and a
 * popup is accepted before the preview and the trade password.
 */
package com.dl.orientfund.controller.mytrade;

import static com.dl.orientfund.controller.mytrade.BankTradeSaleActivityTest.card;
import static com.dl.orientfund.controller.mytrade.BankTradeSaleActivityTest.held;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.ListView;

import com.dl.orientfund.Phone;
import com.dl.orientfund.R;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeTransferListActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeTransferPreviewActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BankTradeTransferDetailActivityTest {

	@Test
	public void convertsSharesHeldOnACard() {
		Phone phone = new Phone();
		BankTradeSaleActivityTest.toAssetBank(phone);
		card(phone, "招商银行", 0);
		// held gives 0 for a fund the card lacks, so the later sums still hold if the card owned
		// none of the index fund.
		double mixed = held(phone, "精选成长混合"), index = held(phone, "沪深300指数");
		card(phone, "招商银行", R.id.button_4);
		phone.runUntil(BankTradeTransferDetailActivity.class, 2000);
		assertEquals("精选成长混合   901002", phone.text(R.id.fund_name_tv));
		assertEquals("请选择", phone.text(R.id.target_fund_tv));
		phone.click(R.id.target_fund_lay);
		phone.runUntil(FundTradeTransferListActivity.class, 2000);
		phone.run(1500);
		ListView list = (ListView) phone.current().findViewById(R.id.list_xlv);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Every laid-out row showing the target's name and code gets its transfer_im clicked;
			// the loop does not stop at the first match.
			if (Phone.texts(list.getChildAt(i)).contains("沪深300指数 901003")) {
				list.getChildAt(i).findViewById(R.id.transfer_im).performClick();
			}
		}
		phone.run(300);
		assertEquals("沪深300指数 901003", phone.text(R.id.target_fund_tv));
		phone.type(R.id.transfer_amount_et, "100").click(R.id.btn_next_step);
		phone.run(1000);
		// The next step opens a popup first, and its risk_btn goes on to the preview.
		Phone.popup().findViewById(R.id.risk_btn).performClick();
		phone.runUntil(FundTradeTransferPreviewActivity.class, 2000);
		assertEquals("招商银行5432", phone.text(R.id.belong_channel_tv));
		assertEquals("100.00份", phone.text(R.id.transfer_amount_et));
		phone.click(R.id.btn_next_step);
		TradeSteps.password(phone, "135790");
		phone.runUntil(DepositSucessActivity.class, 3000);
		assertEquals("基金转换申请提交成功!", phone.text(R.id.first_tv));
		phone.click(R.id.btn_gohome);
		phone.runUntil(AssetBankActivity.class, 2000);
		phone.run(2000);
		card(phone, "招商银行", 0);
		// The index fund costs less to buy than the mixed one, so the conversion takes no fee.
		assertEquals(mixed - 100, held(phone, "精选成长混合"), 0.001);
		// The index shares gained are 100 × 1.2876 / 0.9480, about 135.82; the 0.01 tolerance
		// covers the rounding of that quotient.
		assertEquals(index + 100 * 1.2876 / 0.9480, held(phone, "沪深300指数"), 0.01);
	}
}
