/*
 * Stores fund holding records in an SQLite table, encrypting every text field with AesCrypto
 * before it is written and decrypting it after each read. Callers hand in and get back plaintext
 * ProxyAssets or Assets objects. Each query encrypts its search values the same way, so an SQL
 * equality or GROUP BY compares and groups stored ciphertext rather than plaintext. The list
 * readers run the query through the inherited find or rawQuery and then pass each row through
 * decryAsset. The summing method combines two of those readers and hands the totals to
 * transformProxyAssetsTOAssets to build Assets objects.
 */
package com.dl.orientfund.dao;

import android.content.Context;

import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.ProxyAssets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AesCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * Row reads, inserts and raw SQL come from BaseDao, typed to ProxyAssets, over the database opened
 * by OrientFundOpenHelper.
 */
public class ProxyAssetDao extends BaseDao<ProxyAssets> {

	/**
	 * Target of the raw SQL in deleteAll and the group-by queries; the find calls do not name it
	 * and rely on BaseDao to pick the table.
	 */
	private String tableName = "tb_ProxyAssets";
	/**
	 * The five fields below hold column names spliced into WHERE and GROUP BY text, while their
	 * values are bound as encrypted arguments.
	 */
	private String fundcode = "fundcode";
	private String Idcard_num = "idcard_num";
	private String fundtype = "fundtype";
	private String bankacco = "bankacco";
	private String bankname = "bankname";

	public ProxyAssetDao(Context context) {
		super(new OrientFundOpenHelper(context));
	}

	/**
	 * Builds a new object with every field encrypted, in the order the ProxyAssets constructor
	 * takes them, so a wrong argument order would store a value under the wrong column. No id is
	 * passed, unlike in decryAsset.
	 */
	public static ProxyAssets encryAsset(ProxyAssets assets, Context context) {
		return new ProxyAssets(AesCrypto.encrypt(assets.getIdcard_num(),
				context), AesCrypto.encrypt(assets.getFundcode(), context),
				AesCrypto.encrypt(assets.getFundname(), context),
				AesCrypto.encrypt(assets.getFundtype(), context),

				AesCrypto.encrypt(assets.getSharetype(), context),
				AesCrypto.encrypt(assets.getUsableremainshare(), context),
				AesCrypto.encrypt(assets.getExpireshares(), context),
				AesCrypto.encrypt(assets.getPernetvalue(), context),
				AesCrypto.encrypt(assets.getIncomeratio(), context),
				AesCrypto.encrypt(assets.getHfincomeratio(), context),
				AesCrypto.encrypt(assets.getBankname(), context),
				AesCrypto.encrypt(assets.getBankacco(), context),
				AesCrypto.encrypt(assets.getFundacco(), context),
				AesCrypto.encrypt(assets.getTradeacco(), context),

				AesCrypto.encrypt(assets.getTotalincome(), context),
				AesCrypto.encrypt(assets.getMelonmethod(), context),
				AesCrypto.encrypt(assets.getProtocolstate(), context),
				AesCrypto.encrypt(assets.getUnpaidincome(), context),
				AesCrypto.encrypt(assets.getCurrentremainshare(), context),
				AesCrypto.encrypt(assets.getFreezeremainshare(), context),
				AesCrypto.encrypt(assets.getTfreezeremainshare(), context),

				AesCrypto.encrypt(assets.getMarketvalue(), context),

				AesCrypto.encrypt(assets.getXyh(), context),
								
				AesCrypto.encrypt(assets.getReturn6Month(), context),
				AesCrypto.encrypt(assets.getReturn1Month(), context),
				AesCrypto.encrypt(assets.getReturn1Week(), context),
				AesCrypto.encrypt(assets.getReturn1Year(), context),
				AesCrypto.encrypt(assets.getReturn3Month(), context),
				AesCrypto.encrypt(assets.getReturnYTD(), context),
				
				AesCrypto.encrypt(assets.getDayinc(), context),
				AesCrypto.encrypt(assets.getCapitaltype(), context),
				AesCrypto.encrypt(assets.getCapitalmode(), context));
	}

	/**
	 * Reverse of encryAsset, with the same field order, but the row id is copied through unchanged
	 * as the first argument because it is not one of the encrypted fields.
	 */
	public static ProxyAssets decryAsset(ProxyAssets assets, Context context) {
		return new ProxyAssets(assets.getAssetsId(),
				AesCrypto.decrypt(assets.getIdcard_num(), context),

				AesCrypto.decrypt(assets.getFundcode(), context),
				AesCrypto.decrypt(assets.getFundname(), context),
				AesCrypto.decrypt(assets.getFundtype(), context),
				AesCrypto.decrypt(assets.getSharetype(), context),
				AesCrypto.decrypt(assets.getUsableremainshare(), context),
				AesCrypto.decrypt(assets.getExpireshares(), context),
				AesCrypto.decrypt(assets.getPernetvalue(), context),

				AesCrypto.decrypt(assets.getIncomeratio(), context),
				AesCrypto.decrypt(assets.getHfincomeratio(), context),
				AesCrypto.decrypt(assets.getBankname(), context),
				AesCrypto.decrypt(assets.getBankacco(), context),
				AesCrypto.decrypt(assets.getFundacco(), context),
				AesCrypto.decrypt(assets.getTradeacco(), context),
				AesCrypto.decrypt(assets.getTotalincome(), context),
				AesCrypto.decrypt(assets.getMelonmethod(), context),

				AesCrypto.decrypt(assets.getProtocolstate(), context),

				AesCrypto.decrypt(assets.getUnpaidincome(), context),
				AesCrypto.decrypt(assets.getCurrentremainshare(), context),

				AesCrypto.decrypt(assets.getFreezeremainshare(), context),
				AesCrypto.decrypt(assets.getTfreezeremainshare(), context),

				AesCrypto.decrypt(assets.getMarketvalue(), context),

				AesCrypto.decrypt(assets.getXyh(), context),
							
				AesCrypto.decrypt(assets.getReturn6Month(), context),
				AesCrypto.decrypt(assets.getReturn1Month(), context),
				AesCrypto.decrypt(assets.getReturn1Week(), context),
				AesCrypto.decrypt(assets.getReturn1Year(), context),
				AesCrypto.decrypt(assets.getReturn3Month(), context),
				AesCrypto.decrypt(assets.getReturnYTD(), context),
				
				AesCrypto.decrypt(assets.getDayinc(), context),
				AesCrypto.decrypt(assets.getCapitaltype(), context),
				AesCrypto.decrypt(assets.getCapitalmode(), context));
	}

	/*
	 * 加密后插入数据库
	 */
	public void saveOrUpdateAssets(ProxyAssets assets, Context context) {
		// A null record returns without writing anything.
		if (assets == null) {
			return;
		}
		// A non-null record is always inserted as a new row; no existing row is looked up or
		// replaced first.
		insert(encryAsset(assets, context));
	}

	/**
	 * Removes every row from the table through raw SQL, with no WHERE clause and no bound
	 * arguments.
	 */
	public void deleteAll() {
		String sql = "Delete  from " + tableName;
		execSql(sql, null);
	}

	/**
	 * 根据基金代码，证件号码获取
	 */
	public ProxyAssets getAssetsByIdcardnumAndFundcode(ProxyAssets assets,
			Context context) {
		// A row matches only if AesCrypto.encrypt returns the same ciphertext for the same
		// plaintext each time, since the comparison is on the stored encrypted values.
		List<ProxyAssets> assets2 = find(null, fundcode+" = ? and " +Idcard_num+ " = ?",
				new String[] {
						AesCrypto.encrypt(assets.getFundcode(), context),
						AesCrypto.encrypt(assets.getIdcard_num(), context) },
				null, null, null, null);
		// When several rows share the fund code and id number, only the first one returned is
		// decrypted; no match gives null.
		if (assets2 != null && assets2.size() > 0) {
			return decryAsset(assets2.get(0), context);
		}
		return null;
	}
	
	/**
	 * 根据基金代码，证件号码获取
	 */
	public List<ProxyAssets> getAssetsByIdcardnumAndFundcode(String fundcode1,String idcard_num2,
			Context context) {
		// Same filter as the single-record overload, but every matching row is decrypted and
		// returned, and no match gives an empty list.
		List<ProxyAssets> assets2 = find(null, fundcode+" = ? and " +Idcard_num+ " = ?",
				new String[] {
						AesCrypto.encrypt(fundcode1, context),
						AesCrypto.encrypt(idcard_num2, context) },
				null, null, null, null);
		// Results go into a new list, so the list that find returned is never handed back to the
		// caller.
		List<ProxyAssets>  gson2 = new ArrayList<ProxyAssets>();
		for (ProxyAssets assets3 : assets2) {
			gson2.add(decryAsset(assets3, context));
		}
		return gson2;
	}
	
	
	/**
	 * 根据基金代码不等于给定值、证件号码等于给定值获取
	 */
	public  List<ProxyAssets> getAssetsByIdcardnumAndNoThisFundcode(String fundcode1,String idcard_num2,
			Context context) {
		// Inequality on ciphertext excludes the given fund code only when it encrypts to exactly
		// the stored value.
		List<ProxyAssets> assets2 = find(null, fundcode+" != ? and " +Idcard_num+ " = ?",
				new String[] {
						AesCrypto.encrypt(fundcode1, context),
						AesCrypto.encrypt(idcard_num2, context) },
				null, null, null, null);
		List<ProxyAssets>  gson2 = new ArrayList<ProxyAssets>();
		for (ProxyAssets assets3 : assets2) {
			gson2.add(decryAsset(assets3, context));
		}
		return gson2;
	}
	
	/**
	 * 根据基金代码，证件号码，渠道获取
	 */
	public ProxyAssets getAssetsByIdcardnumAndFundcodeAndChannel(
			ProxyAssets assets, Context context) {
		// Also matches on bank name, so the same fund under the same id number can be told apart
		// by channel; only the first match is returned, and null means none.
		List<ProxyAssets> assets2 = find(null, fundcode+" = ? and " +bankname+ " = ? and " + Idcard_num+ " = ?",
				new String[] {
						AesCrypto.encrypt(assets.getFundcode(), context),
						AesCrypto.encrypt(assets.getBankname(), context),
						AesCrypto.encrypt(assets.getIdcard_num(), context) },
				null, null, null, null);
		if (assets2 != null && assets2.size() > 0) {
			return decryAsset(assets2.get(0), context);
		}
		return null;
	}

	/*
	 * 根据基金类型和证件号码 查找多个基金，基金类型为空时只按证件号码查找
	 */
	public List<ProxyAssets> getAssetsListByFundtypeAndIdcardNumm(
			UserAccount account, String fundtype, Context context) {

		List<ProxyAssets> assets = null;
		// A null or empty fund type drops that condition, so the query filters on the id number
		// alone.
		if (fundtype != null && !fundtype.equals("")) {

			assets = find(null, this.fundtype+" = ? and " + Idcard_num+ " = ?", new String[] {
					AesCrypto.encrypt(fundtype, context),
					AesCrypto.encrypt(account.getIdcard_num(), context) },
					null, null, null, null);

		} else {
			// Same query that getAssetsListByIdcardNumm runs.
			assets = find(null, Idcard_num+" = ?",
					new String[] { AesCrypto.encrypt(account.getIdcard_num(),
							context) }, null, null, null, null);

		}

		List<ProxyAssets> assets2 = new ArrayList<ProxyAssets>();

		// Each row is decrypted into a new list, in the order the query returned them.
		for (ProxyAssets assets3 : assets) {
			assets2.add(decryAsset(assets3, context));
		}
		return assets2;
	}

	/*
	 * 根据证件号码 查找多个基金
	 */
	public List<ProxyAssets> getAssetsListByIdcardNumm(UserAccount account,
			Context context) {

		List<ProxyAssets> assets = null;

		assets = find(null, Idcard_num+" = ?", new String[] { AesCrypto.encrypt(
				account.getIdcard_num(), context) }, null, null, null, null);

		List<ProxyAssets> assets2 = new ArrayList<ProxyAssets>();

		for (ProxyAssets assets3 : assets) {
			assets2.add(decryAsset(assets3, context));
		}
		return assets2;
	}

	/**
	 * 根据身份证号查找，并按卡号和银行名称分组
	 */
	public List<ProxyAssets> getAssetsListGroupByBankNo(UserAccount account,
			Context context) {

		// Grouping by the encrypted bank account and bank name gives one row per card and bank
		// pair. Because select * is used without aggregates, SQLite fills the other columns from
		// one row of each group.
		List<ProxyAssets> assets = rawQuery("select * from " + tableName
				+ " where " + Idcard_num+ " =?  group by  " + bankacco+ " , " + bankname,
				new String[] { AesCrypto.encrypt(account.getIdcard_num(),
						context) });

		List<ProxyAssets> assets2 = new ArrayList<ProxyAssets>();

		for (ProxyAssets assets3 : assets) {
			assets2.add(decryAsset(assets3, context));
		}
		return assets2;
	}

	/**
	 * 根据身份证号（及不为空的fundtype）查找，并按基金代码分组
	 */
	public List<ProxyAssets> getAssetsListGroupByFundcode(UserAccount account,
			String fundtype, Context context) {

		List<ProxyAssets> assets = null;
		if (fundtype != null && !fundtype.equals("")) {
			// A non-empty fund type adds a second bound condition; the argument order matches the
			// placeholder order, id number first and fund type second.
			assets = rawQuery("select * from " + tableName + " where " + Idcard_num+ " =? and "
					+ this.fundtype + " =? group by  " + fundcode,
					new String[] {
							AesCrypto.encrypt(account.getIdcard_num(), context),
							AesCrypto.encrypt(fundtype, context) });
		} else {
			// Without a fund type, every fund code under the id number gets one row, with the
			// other columns taken from one row of that group.
			assets = rawQuery("select * from " + tableName + " where " + Idcard_num+ " =?  group by  "
					+ fundcode,
					new String[] { AesCrypto.encrypt(account.getIdcard_num(),
							context) });
		}

		List<ProxyAssets> assets2 = new ArrayList<ProxyAssets>();

		for (ProxyAssets assets3 : assets) {
			assets2.add(decryAsset(assets3, context));
		}
		return assets2;
	}
	
	
	/*
	 * 根据证件号码和指定字段的值查找多个基金
	 */
	public List<ProxyAssets> getAssetsListByIdcardNummAndState(UserAccount account,String capitalMode,String state,
			Context context) {

		List<ProxyAssets> assets = null;

		// The first string argument is spliced in as a column name, not bound, so it must be a
		// real column; only the state value is encrypted and bound.
		assets = find(null, Idcard_num+" = ? and "+capitalMode+" = ? ", new String[] { AesCrypto.encrypt(
				account.getIdcard_num(), context),AesCrypto.encrypt(
						state, context) }, null, null, null, null);

		List<ProxyAssets> assets2 = new ArrayList<ProxyAssets>();

		for (ProxyAssets assets3 : assets) {
			assets2.add(decryAsset(assets3, context));
		}
		return assets2;
	}

	public List<Assets> getAssetsFromProxyAssetsAll(UserAccount account,
			Context context) {
		// Reads every row in the table with no filter, whatever id number it was stored under.
		List<ProxyAssets> assets = find();
		List<Assets> assets2 = new ArrayList<Assets>();
		for (ProxyAssets assets3 : assets) {
			// The id number comes in plaintext from the account instead of from the row. The
			// literal empty strings fill the Assets constructor positions that ProxyAssets has no
			// value for, and the same positions are used in transformProxyAssetsTOAssets.
			assets2.add(new Assets(account.getIdcard_num(),
					AesCrypto.decrypt(assets3.getFundcode(), context),
					AesCrypto.decrypt(assets3.getFundname(), context),
					AesCrypto.decrypt(assets3.getFundtype(), context),

					AesCrypto.decrypt(assets3.getSharetype(), context),
					AesCrypto.decrypt(assets3.getUsableremainshare(), context),
					AesCrypto.decrypt(assets3.getExpireshares(), context),
					AesCrypto.decrypt(assets3.getPernetvalue(), context),
					AesCrypto.decrypt(assets3.getIncomeratio(), context),
					AesCrypto.decrypt(assets3.getHfincomeratio(), context),
					AesCrypto.decrypt(assets3.getBankname(), context),
					AesCrypto.decrypt(assets3.getBankacco(), context),
					AesCrypto.decrypt(assets3.getFundacco(), context),
					AesCrypto.decrypt(assets3.getTradeacco(), context),
					AesCrypto.decrypt(assets3.getTotalincome(), context),
					AesCrypto.decrypt(assets3.getMelonmethod(), context),
					AesCrypto.decrypt(assets3.getProtocolstate(), context),
					"","", "",
					AesCrypto.decrypt(assets3.getUnpaidincome(), context), "",
					"", "", "", "",
					AesCrypto.decrypt(assets3.getCurrentremainshare(), context),
					AesCrypto.decrypt(assets3.getFreezeremainshare(), context),
					AesCrypto.decrypt(assets3.getTfreezeremainshare(), context),
					AesCrypto.decrypt(assets3.getMarketvalue(), context),
					AesCrypto.decrypt(assets3.getXyh(), context),
					AesCrypto.decrypt(assets3.getReturn6Month(), context),
					AesCrypto.decrypt(assets3.getReturn1Month(), context),
					AesCrypto.decrypt(assets3.getReturn1Week(), context),
					AesCrypto.decrypt(assets3.getReturn1Year(), context),
					AesCrypto.decrypt(assets3.getReturn3Month(), context),
					AesCrypto.decrypt(assets3.getReturnYTD(), context),
					AesCrypto.decrypt(assets3.getDayinc(), context),
					AesCrypto.decrypt(assets3.getCapitaltype(), context),
					AesCrypto.decrypt(assets3.getCapitalmode(), context),						
					"",""));
		}
		return assets2;
	}
	
	 /**
	  * Copies fields without decrypting them, so the input must already be plaintext, such as the
	  * output of decryAsset; otherwise the Assets would hold ciphertext.
	  */
	 public List<Assets> transformProxyAssetsTOAssets(
			 List<ProxyAssets> assets,
				UserAccount account,
				Context context) {
		 List<Assets> assets2 = new ArrayList<Assets>();
			for (ProxyAssets assets3 : assets) {
				// The empty-string slots sit in the same positions as in
				// getAssetsFromProxyAssetsAll, so both methods build Assets with the same layout.
				assets2.add(new Assets(account.getIdcard_num(),
						assets3.getFundcode(),
						assets3.getFundname(),
						assets3.getFundtype(),

						assets3.getSharetype(),
						assets3.getUsableremainshare(),
						assets3.getExpireshares(),
						assets3.getPernetvalue(),
						assets3.getIncomeratio(),
						assets3.getHfincomeratio(),
						assets3.getBankname(),
						assets3.getBankacco(),
						assets3.getFundacco(),
						assets3.getTradeacco(),
						assets3.getTotalincome(),
						assets3.getMelonmethod(),
						assets3.getProtocolstate(),
						"","", "",
						assets3.getUnpaidincome(),
						"", "", "", "", "",
						assets3.getCurrentremainshare(),
						assets3.getFreezeremainshare(),
						assets3.getTfreezeremainshare(),
						assets3.getMarketvalue(),
						assets3.getXyh(),
						assets3.getReturn6Month(),
						assets3.getReturn1Month(),
						assets3.getReturn1Week(),
						assets3.getReturn1Year(),
						assets3.getReturn3Month(),
						assets3.getReturnYTD(),
						assets3.getDayinc(),
						assets3.getCapitaltype(),
						assets3.getCapitalmode(),						
						"",""));
			}
			return assets2;
	 }

	
	 /*
	  * 按基金代码分组并汇总各项份额和未付收益，基金名称后追加 appStr
	  */
	 public List<Assets> getAssetsListGroupByFundcodeAndSum(UserAccount account,String fundtype,String appStr,Context context) {
			// One decrypted row per fund code; these rows are changed in place below to carry the
			// totals.
			List<ProxyAssets> assets1 =getAssetsListGroupByFundcode(account, fundtype, context);
			// Every decrypted row under the same id number and fund-type filter, so each fund code
			// in assets1 can be matched to all of its rows here.
			List<ProxyAssets> assets2 =getAssetsListByFundtypeAndIdcardNumm(account, fundtype, context);
			
			// Each grouped row starts its six totals at zero, so a fund code with no matching rows
			// would end up with "0.0" in each field.
			for (ProxyAssets proxyAssets1 : assets1) {
				 double currentremainshare=0; 
				 double usableremainshare=0;
				 double expireshares=0;
				 double freezeremainshare=0;
				 double tfreezeremainshare=0;
				 double unpaidincome=0;
				for (ProxyAssets proxyAssets2 :assets2) {
					// Compares decrypted fund codes, so matching here is on plaintext, unlike the
					// SQL filters.
					if(proxyAssets1.getFundcode().equals(proxyAssets2.getFundcode())){
						double	currentremainshare2=0; 
						 double usableremainshare2=0;
						 double expireshares2=0;
						 double freezeremainshare2=0;
						 double tfreezeremainshare2=0;
						 double unpaidincome2=0;
						 // A null or non-numeric field throws inside Double.valueOf and is counted
						 // as 0. For example, shares of "100", "abc" and "50.5" add up to 150.5.
						 try {
							 currentremainshare2=Double.valueOf(proxyAssets2.getCurrentremainshare());
						} catch (Exception e) {
						}
						 try {
							 usableremainshare2=Double.valueOf(proxyAssets2.getUsableremainshare());
						} catch (Exception e) {
						}
						 try {
							 expireshares2=Double.valueOf(proxyAssets2.getExpireshares());
						} catch (Exception e) {
						}
						 try {
							 freezeremainshare2=Double.valueOf(proxyAssets2.getFreezeremainshare());
						} catch (Exception e) {
						}
						 try {
							 tfreezeremainshare2=Double.valueOf(proxyAssets2.getTfreezeremainshare());
						} catch (Exception e) {
						}
						 try {
							 unpaidincome2=Double.valueOf(proxyAssets2.getUnpaidincome());
						} catch (Exception e) {
						}
						 
						// Each of the six totals is summed separately across every row with the
						// same fund code.
						currentremainshare +=currentremainshare2;
						 usableremainshare+=usableremainshare2;
						 expireshares+=expireshares2;
						 freezeremainshare+=freezeremainshare2;
						 tfreezeremainshare+=tfreezeremainshare2;
						 unpaidincome+=unpaidincome2;
					}
				}
				// Totals are written back with double-to-string conversion, so 150.5 becomes
				// "150.5" and a whole 200 becomes "200.0".
				proxyAssets1.setCurrentremainshare(currentremainshare+"");
				proxyAssets1.setUsableremainshare(usableremainshare+"");
				proxyAssets1.setExpireshares(expireshares+"");
				proxyAssets1.setFreezeremainshare(freezeremainshare+"");
				proxyAssets1.setTfreezeremainshare(tfreezeremainshare+"");
				// The suffix is added to the name of every grouped fund exactly once; the other
				// fields keep the values from the grouped row.
				proxyAssets1.setFundname(proxyAssets1.getFundname()+appStr);
				proxyAssets1.setUnpaidincome(unpaidincome+"");
			}
			// The grouped rows are already decrypted, so they can be copied directly into Assets
			// with the account's id number.
			return transformProxyAssetsTOAssets(assets1, account, context);
		}
}
