/*
 * Stores bank-card and trade-account records for a holder, with every string field encrypted by
 * AesCrypto, and answers lookups by encrypting the search values so they match the stored text.
 * Reads decrypt each row back into a plain BankTradeAccount. saveOrUpdateBankTradeAcco uses the
 * trade account plus id number lookup to choose between a fresh insert and a replace. The static
 * helpers work on bank names only: one adjusts a "中国" prefix and one picks an icon drawable by
 * substring matching, falling back to a default drawable.
 */
package com.dl.orientfund.dao;

import android.content.Context;
import android.widget.ImageView;

import com.dl.orientfund.R;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.BankTradeAccount;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AesCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询账号的Dao类(查询用)
 */
public class BankTradeAccoDao extends BaseDao<BankTradeAccount> {

	/**
	 * 表名
	 */
	private String tableName = "tb_querytradeacco";

	/**
	 * 银行卡号
	 */
	private String bankacco = "bankacco";

	/**
	 * 交易账号
	 */
	private String tradeacco = "tradeacco";

	/**
	 * 证件号码
	 */
	private String idno = "idno";

	private String fundtype = "fundtype";

	/**
	 * Together with bankacco, forms the grouping key in getAssetsListGroupByBankNo.
	 */
	private String bankname = "bankname";

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public BankTradeAccoDao(Context context) {
		// Each instance opens its own OrientFundOpenHelper on the context.
		super(new OrientFundOpenHelper(context));
	}

	/**
	 * Every string field is encrypted, including the id number and trade account used as search
	 * keys; the new object has no row id.
	 */
	public static BankTradeAccount encryBankTradeAcco(BankTradeAccount account,
			Context context) {
		return new BankTradeAccount(

		AesCrypto.encrypt(account.getTradeacco(), context),
				AesCrypto.encrypt(account.getCapitalmode(), context),
				AesCrypto.encrypt(account.getBankserial(), context),
				AesCrypto.encrypt(account.getIdno(), context),
				AesCrypto.encrypt(account.getBankacconame(), context),
				AesCrypto.encrypt(account.getMaintradeacco(), context),
				AesCrypto.encrypt(account.getIdtype(), context),
				AesCrypto.encrypt(account.getState(), context),
				AesCrypto.encrypt(account.getBankfullname(), context),
				AesCrypto.encrypt(account.getBankacco(), context),
				AesCrypto.encrypt(account.getBankidno(), context),
				AesCrypto.encrypt(account.getFundaccostate(), context),
				AesCrypto.encrypt(account.getSubcapitalmode(), context),
				AesCrypto.encrypt(account.getNetconsign(), context),
				AesCrypto.encrypt(account.getBankname(), context));
	}

	public static BankTradeAccount decryBankTradeAcco(BankTradeAccount account,
			Context context) {
		// Decrypts each field and keeps the row id, which saveOrUpdateBankTradeAcco needs to
		// delete the old row.
		return new BankTradeAccount(account.getBankTradeAccoId(),

		AesCrypto.decrypt(account.getTradeacco(), context),
				AesCrypto.decrypt(account.getCapitalmode(), context),
				AesCrypto.decrypt(account.getBankserial(), context),
				AesCrypto.decrypt(account.getIdno(), context),
				AesCrypto.decrypt(account.getBankacconame(), context),
				AesCrypto.decrypt(account.getMaintradeacco(), context),
				AesCrypto.decrypt(account.getIdtype(), context),
				AesCrypto.decrypt(account.getState(), context),
				AesCrypto.decrypt(account.getBankfullname(), context),
				AesCrypto.decrypt(account.getBankacco(), context),
				AesCrypto.decrypt(account.getBankidno(), context),
				AesCrypto.decrypt(account.getFundaccostate(), context),
				AesCrypto.decrypt(account.getSubcapitalmode(), context),
				AesCrypto.decrypt(account.getNetconsign(), context),
				AesCrypto.decrypt(account.getBankname(), context));
	}

	/**
	 * 根据证件号和交易账号保存或更新记录
	 * 
	 * @param account
	 * @param context
	 */
	public void saveOrUpdateBankTradeAcco(BankTradeAccount account,
			Context context) {
		// Looks up an existing record by the plain trade account and id number of the argument.
		BankTradeAccount decryAsset = getAssetsByIdcardnumAndTradeacco(account,
				context);
		if (decryAsset == null) {
			// For a new pair, an encrypted copy is inserted.
			insert(encryBankTradeAcco(account, context));
		} else {
			// For an existing pair, the old row is deleted by id and a new encrypted row inserted,
			// so the record is replaced rather than updated in place.
			delete(decryAsset.getBankTradeAccoId());
			insert(encryBankTradeAcco(account, context));
		}
	}

	/**
	 * 根据证件号和银卡账户查询记录
	 * 
	 * @param bankTradeAccount
	 * @param context
	 */
	public BankTradeAccount getAssetsByIdcardnumAndBankacco(
			BankTradeAccount bankTradeAccount, Context context) {
		BankTradeAccount decryAsset = null;
		// Both values are encrypted before binding because the columns hold encrypted text, so
		// equal plain values match only when encryption gives the same output.
		List<BankTradeAccount> bankTradeAccounts = find(null, bankacco
				+ " = ? and " + idno + " = ?", new String[] {
				AesCrypto.encrypt(bankTradeAccount.getBankacco(), context),
				AesCrypto.encrypt(bankTradeAccount.getIdno(), context) }, null,
				null, null, null);

		// Only the first match is decrypted; the result is null when nothing matches.
		if (bankTradeAccounts != null && bankTradeAccounts.size() > 0) {
			decryAsset = decryBankTradeAcco(bankTradeAccounts.get(0), context);
		}
		return decryAsset;
	}

	/**
	 * 根据证件号和交易账号查询记录
	 * 
	 * @param bankTradeAccount
	 * @param context
	 */
	public BankTradeAccount getAssetsByIdcardnumAndTradeacco(
			BankTradeAccount bankTradeAccount, Context context) {
		BankTradeAccount decryAsset = null;
		// Same pattern as the bank account lookup, keyed on trade account and id number instead.
		List<BankTradeAccount> bankTradeAccount_list = find(null, tradeacco
				+ " = ? and " + idno + " = ?", new String[] {
				AesCrypto.encrypt(bankTradeAccount.getTradeacco(), context),
				AesCrypto.encrypt(bankTradeAccount.getIdno(), context) }, null,
				null, null, null);

		if (bankTradeAccount_list != null && bankTradeAccount_list.size() > 0) {
			decryAsset = decryBankTradeAcco(bankTradeAccount_list.get(0),
					context);
		}
		return decryAsset;
	}

	/**
	 * 根据当前用户的身份证号查询该用户的所有关联账户
	 * 
	 * @param account
	 * @param context
	 */
	public List<BankTradeAccount> getBankCardListByIdcardNumm(
			UserAccount account, Context context) {
		// Fetches all records for the account's id card number, encrypted before binding, and
		// decrypts each into the returned list.
		List<BankTradeAccount> bankTradeAccountList = find(null, idno
				+ " = ?", new String[] { AesCrypto.encrypt(
				account.getIdcard_num(), context) }, null, null, null, null);
		List<BankTradeAccount> handledbankTradeAccountList = new ArrayList<BankTradeAccount>();
		for (BankTradeAccount bankTradeAccount1 : bankTradeAccountList) {
			BankTradeAccount decryAsset = decryBankTradeAcco(
					bankTradeAccount1, context);
			handledbankTradeAccountList.add(decryAsset);
		}
		return handledbankTradeAccountList;
	}

	/**
	 * 
	 * 根据当前用的身份证号查询该用户所有银行账号不重复的银行卡列表并作解密处理
	 * 
	 * @param account
	 * @param context
	 */
	public List<BankTradeAccount> getAssetsListGroupByBankNo(
			UserAccount account, Context context) {

		List<BankTradeAccount> bankTradeAccountList;

		// Grouping by bank account and bank name yields one row per distinct pair, compared as
		// encrypted text; SQLite fills the other columns from one row of each group, so values
		// such as trade account may come from any record sharing that pair.
		String sql = "select * from " + tableName + " where " + idno
				+ " =?  group by  " + bankacco + " , " + bankname;
		// rawQuery binds the encrypted id number to the single placeholder.
		bankTradeAccountList = rawQuery(
				sql,
				new String[] { AesCrypto.encrypt(account.getIdcard_num(),
						context) });
		List<BankTradeAccount> handledbankTradeAccountList = new ArrayList<BankTradeAccount>();
		for (BankTradeAccount bankTradeAccount1 : bankTradeAccountList) {
			// Decrypts each grouped row, keeping the query's order.
			BankTradeAccount decryAsset = decryBankTradeAcco(bankTradeAccount1,
					context);
			handledbankTradeAccountList.add(decryAsset);
		}
		return handledbankTradeAccountList;
	}

	public List<Assets> transformBankTradeAccoTOAssets(
			List<BankTradeAccount> bankTradeAccounts, UserAccount account) {
		List<Assets> assets = new ArrayList<Assets>();
		for (BankTradeAccount bankTradeAccount : bankTradeAccounts) {
			// Builds one Assets entry per card, filling only the account's id card number, bank
			// name, bank account and trade account and passing an empty string for every other
			// argument; values are copied as given, so decrypted input gives plain output.
			Assets asset = new Assets(account.getIdcard_num(), "", "", "", "",
					"", "", "", "", "", bankTradeAccount.getBankname(),
					bankTradeAccount.getBankacco(), "",
					bankTradeAccount.getTradeacco(), "", "", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
					"", "", "", "", "", "");

			assets.add(asset);
		}

		return assets;
	}

	/**
	 * 将“中国XXXX”变为“XXXX”即去除前缀的中国两个字
	 * 
	 * @param mStr
	 *            对应需要处理的银行卡名称
	 * @return String 对应处理完的银行卡名称
	 * */
	public static String cutZhongguo(String mStr) {

		// mStr must be non-null. For example, "中国建设银行" contains "中国" but neither excluded name, so
		// it becomes "建设银行"; "中国银行" and "中国工商银行" are kept whole.
		if (mStr.contains("中国") && !mStr.contains("中国银行")
				&& !mStr.contains("中国工商银行")) {
			// replaceAll removes every "中国" in the string, not just a leading one.
			mStr = mStr.replaceAll("中国", "");
		} else if (mStr.contains("工商银行") && !mStr.contains("通联快捷")
				&& !mStr.contains("中国工商银行")) {
			// A name such as "工商银行", which lacks the "中国" prefix, gains it and becomes "中国工商银行";
			// names containing "通联快捷" are left as they are.
			mStr = "中国" + mStr;
		}
		return mStr;
	}

	/**
	 * 根据银行名称设置对应的银行图标
	 */

	public static void getFundChannelIcon(ImageView targetImageView,
			String bankString) {
		// Branches are tested in order and the first matching substring wins, so "中国工商银行" takes
		// this branch before the "中国银行" test; bankString must be non-null.
		if (bankString.contains("工商银行") || bankString.contains("工商卡")) {
			targetImageView.setImageResource(R.drawable.ic_bc_icon);
		} else if (bankString.contains("光大银行")) {
			targetImageView.setImageResource(R.drawable.guangda_icon);
		} else if (bankString.contains("广发银行") || bankString.contains("广东发展")) {
			targetImageView.setImageResource(R.drawable.guangfa_icon);
		} else if (bankString.contains("汇付天下")) {
			targetImageView.setImageResource(R.drawable.zhifutianxia_icon);
		} else if (bankString.contains("建设银行")) {
			targetImageView.setImageResource(R.drawable.jianshe_icon);
		} else if (bankString.contains("交通银行")) {
			targetImageView.setImageResource(R.drawable.jiaotong_icon);
		} else if (bankString.contains("金华银行")) {
			targetImageView.setImageResource(R.drawable.jinghua_icon);
		} else if (bankString.contains("南京银行")) {
			targetImageView.setImageResource(R.drawable.nanjing_icon);
		} else if (bankString.contains("农业银行")) {
			targetImageView.setImageResource(R.drawable.nongye_icon);
		} else if (bankString.contains("浦发银行")) {
			targetImageView.setImageResource(R.drawable.shanghaiputong_icon_2x);
		} else if (bankString.contains("上海农商银行")) {
			targetImageView
					.setImageResource(R.drawable.shanghainongshang_icon_2x);
		} else if (bankString.contains("上海银行")) {
			targetImageView.setImageResource(R.drawable.shanghai_icon_2x);
		} else if (bankString.contains("天天盈")) {
			targetImageView.setImageResource(R.drawable.tiantianying_icon);
		} else if (bankString.contains("兴业银行")) {
			targetImageView.setImageResource(R.drawable.xingye_icon);
		} else if (bankString.contains("长沙银行")) {
			targetImageView.setImageResource(R.drawable.changsha_icon);
		} else if (bankString.contains("招商银行")) {
			targetImageView.setImageResource(R.drawable.zhaoshang_icon);
		} else if (bankString.contains("中国银行")) {
			// Reached only after every earlier name fails to match; for example, "中国建设银行" has
			// already matched "建设银行".
			targetImageView.setImageResource(R.drawable.china_bank_icon);
		} else if (bankString.contains("支付宝")) {
			targetImageView.setImageResource(R.drawable.zhifubao_icon);
		} else if (bankString.contains("民生银行")) {
			targetImageView.setImageResource(R.drawable.mingshen_icon);
		} else if (bankString.contains("平安银行")) {
			targetImageView.setImageResource(R.drawable.pingan_icon);
		} else if (bankString.contains("中信")) {
			// "中信" is a short key, so any name containing it, such as "中信银行", lands here.
			targetImageView.setImageResource(R.drawable.zhongxing_icon);
		} else if (bankString.contains("上海浦东发展银行")) {
			targetImageView.setImageResource(R.drawable.shanghaiputong_icon_2x);
		} else if (bankString.contains("深圳发展银行")) {
			targetImageView.setImageResource(R.drawable.shenzhenfazhan_icon_2x);
		} else if (bankString.contains("北京银行")) {
			targetImageView.setImageResource(R.drawable.beijing_icon_2x);
		} else if (bankString.contains("深圳平安银行")) {
			targetImageView.setImageResource(R.drawable.pingan_icon);
		} else if (bankString.contains("邮政储蓄") || bankString.contains("快捷邮储")) {
			targetImageView.setImageResource(R.drawable.youzheng_icon_2x);
		} else if (bankString.contains("华夏银行")) {
			targetImageView.setImageResource(R.drawable.huaxia_icon_2x);
		} else if (bankString.contains("龙江银行")) {
			targetImageView.setImageResource(R.drawable.longjiang_icon_2x);
		} else if (bankString.contains("哈尔滨银行")) {
			targetImageView.setImageResource(R.drawable.haerbing_icon_2x);
		} else if (bankString.contains("江苏银行")) {
			targetImageView.setImageResource(R.drawable.jiangshu_icon_2x);
		} else if (bankString.contains("宁波银行")) {
			targetImageView.setImageResource(R.drawable.ningbo_icon_2x);
		} else if (bankString.contains("包商银行")) {
			targetImageView.setImageResource(R.drawable.baoshang_icon_2x);
		} else if (bankString.contains("杭州银行")) {
			targetImageView.setImageResource(R.drawable.hangzhou_icon_2x);
		} else if (bankString.contains("上海农商行")) {
			targetImageView
					.setImageResource(R.drawable.shanghainongshang_icon_2x);
		} else if (bankString.contains("汉口银行")) {
			targetImageView.setImageResource(R.drawable.hankou_icon_2x);
		} else if (bankString.contains("银联")) {
			targetImageView.setImageResource(R.drawable.yinlian_icon);
		} else if (bankString.contains("代销")) {
			targetImageView.setImageResource(R.drawable.daixiao);
		} else if (bankString.contains("通联支付")) {
			targetImageView.setImageResource(R.drawable.tongliantianxia_icon);
		} else if (bankString.contains("大连银行")) {
			targetImageView.setImageResource(R.drawable.tongliantianxia_icon);
		} else if (bankString.contains("京东")) {
			targetImageView.setImageResource(R.drawable.jindongbank_icon);
		} else {
			// When no listed name matches, a default drawable is shown.
			targetImageView.setImageResource(R.drawable.touming);
		}
	}
}
