/*
 * Stores and reads fund asset records in the tb_assets table, encrypting each field with
 * AesCrypto.encrypt before it is written or used as a query argument. Rows come back through
 * decryAsset as decrypted copies. Stored values are ciphertext, so every lookup encrypts its
 * plaintext arguments and compares with equality. That works only while encrypting the same text
 * gives the same result each time. The grouping methods keep one row per fund code or bank
 * account, then overwrite share fields with totals across all of that ID number's rows. Static
 * helpers total asset values and convert Assets to FundInfo through a Gson round trip.
 */
package com.dl.orientfund.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AesCrypto;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * find, rawQuery, insert, delete, execSql and dbHelper are not declared in this class and come
 * from the BaseDao superclass chain; this class wraps them with the encrypt and decrypt steps.
 */
public class AssetDao extends BaseDao<Assets> {
	/**
	 * Table and column names used to build selections; only some columns have a field here, the
	 * rest appear as literals in the raw SQL further down.
	 */
	private String tableName = "tb_assets";
	private String fundcode = "fundcode";
	private String Idcard_num = "idcard_num";
	private String fundtype = "fundtype";
	private String bankacco = "bankacco";
	private String bankname = "bankname";
	private String usableremainshare = "usableremainshare";
	private String capitaltype = "capitaltype";
	private String capitalmode = "capitalmode";
	private String bonusstate = "bonusstate";

	/**
	 * Each DAO builds its own OrientFundOpenHelper for the given context and hands it to BaseDao.
	 */
	public AssetDao(Context context) {
		super(new OrientFundOpenHelper(context));
	}

	/**
	 * Returns a new Assets holding the encrypted form of each field, in constructor order. This
	 * constructor takes no assets id, so the input's id is not carried over. Every argument is a
	 * String, so the order must match the constructor exactly; a swapped pair would still compile.
	 */
	public static Assets encryAsset(Assets assets, Context context) {
		Assets encrysset = new Assets(
				AesCrypto.encrypt(assets.getIdcard_num(), context),
				AesCrypto.encrypt(assets.getFundcode(), context),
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
				AesCrypto.encrypt(assets.getValuagrstate(), context),
				AesCrypto.encrypt(assets.getWithdrawstate(), context),
				AesCrypto.encrypt(assets.getSubscribestate(), context),
				AesCrypto.encrypt(assets.getUnpaidincome(), context),
				AesCrypto.encrypt(assets.getDeclarestates(), context),
				AesCrypto.encrypt(assets.getHopedeclarestate(), context),
				AesCrypto.encrypt(assets.getTrendstate(), context),
				AesCrypto.encrypt(assets.getBonusstate(), context),
				AesCrypto.encrypt(assets.getTargetstate(), context),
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
				AesCrypto.encrypt(assets.getCapitalmode(), context),
				AesCrypto.encrypt(assets.getBankTotalMoney(), context),
				AesCrypto.encrypt(assets.getIssupporttargetfunds(), context));

		return encrysset;
	}

	/**
	 * Mirror of encryAsset that decrypts each field in the same order. It keeps the assets id as
	 * it is, so saveOrUpdateAssets can delete the stored row by that id.
	 */
	public static Assets decryAsset(Assets assets, Context context) {
		Assets encrysset = new Assets(assets.getAssetsId(),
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
				AesCrypto.decrypt(assets.getValuagrstate(), context),
				AesCrypto.decrypt(assets.getWithdrawstate(), context),
				AesCrypto.decrypt(assets.getSubscribestate(), context),
				AesCrypto.decrypt(assets.getUnpaidincome(), context),
				AesCrypto.decrypt(assets.getDeclarestates(), context),
				AesCrypto.decrypt(assets.getHopedeclarestate(), context),
				AesCrypto.decrypt(assets.getTrendstate(), context),
				AesCrypto.decrypt(assets.getBonusstate(), context),
				AesCrypto.decrypt(assets.getTargetstate(), context),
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
				AesCrypto.decrypt(assets.getCapitalmode(), context),
				AesCrypto.decrypt(assets.getBankTotalMoney(), context),
				AesCrypto.decrypt(assets.getIssupporttargetfunds(), context));
		return encrysset;
	}

	/**
	 * Replaces any stored record with the same fund code, bank name and ID
	 * number by the given one.
	 */
	public void saveOrUpdateAssets(Assets fundInfo, Context context) {
		// Finds an existing record by fund code, bank name and ID number. A match is deleted by
		// its id and the new record inserted, so a replaced record gets whatever id the insert
		// gives rather than the old one.
		Assets fdinfo = getAssetsByIdcardnumAndFundcodeAndChannel(fundInfo,
				context);
		if (fdinfo == null) {
			insert(encryAsset(fundInfo, context));
		} else {
			delete(fdinfo.getAssetsId());
			insert(encryAsset(fundInfo, context));
		}
	}

	public Assets getAssetsByIdcardnumAndFundcode(Assets assets, Context context) {
		// Fund code and ID number are encrypted before binding, since the table holds only
		// ciphertext.
		List<Assets> list = find(null, fundcode + " = ? and " + Idcard_num
				+ " = ?", new String[] {
				AesCrypto.encrypt(assets.getFundcode(), context),
				AesCrypto.encrypt(assets.getIdcard_num(), context) }, null,
				null, null, null);
		// Returns only the first match decrypted, or null when nothing matches; no ordering is
		// given, so with several matches any one may be first.
		if (list != null && list.size() > 0) {
			return decryAsset(list.get(0), context);
		} else {
			return null;
		}
	}
	
	/**
	 * Overload taking plain strings that returns every match decrypted; no match gives an empty
	 * list.
	 */
	public List<Assets> getAssetsByIdcardnumAndFundcode(String fundcode1,String idcardnum, Context context) {
		List<Assets> list = find(null, fundcode + " = ? and " + Idcard_num
				+ " = ?", new String[] {
				AesCrypto.encrypt(fundcode1, context),
				AesCrypto.encrypt(idcardnum, context) }, null,
				null, null, null);
		List<Assets> returnList = new ArrayList<Assets>();
		for(Assets as:list){
			returnList.add(decryAsset(as, context));
		}
			return returnList;
	}
	
	public List<Assets> getAssetsByIdcardnumAndFundcodeByCapitalType(String fundcode1,String idcardnum, Context context) {
		// Same match as the overload above, narrowed to rows whose capital type is "1" or "3".
		// Both values are encrypted so they can compare against stored ciphertext.
		List<Assets> list = find(null, fundcode + " = ? and " + Idcard_num
				+ " = ? and ("+capitaltype+" = ? or "+ capitaltype+" = ? )", new String[] {
				AesCrypto.encrypt(fundcode1, context),
				AesCrypto.encrypt(idcardnum, context),AesCrypto.encrypt("1", context),AesCrypto.encrypt("3", context) }, null,
				null, null, null);
		List<Assets> returnList = new ArrayList<Assets>();
		for(Assets as:list){
			returnList.add(decryAsset(as, context));
		}
			return returnList;
	}
	
	
	public List<Assets> getAssetsByIdcardnumAndNoThisFundcode(String fundcode1,String idcardnum, Context context) {
		// Rows for this ID number whose fund code differs from the given one. The != test compares
		// ciphertext, which agrees with a plaintext comparison only while equal texts encrypt
		// equally.
		List<Assets> list = find(null, fundcode + " != ? and " + Idcard_num
				+ " = ?", new String[] {
				AesCrypto.encrypt(fundcode1, context),
				AesCrypto.encrypt(idcardnum, context) }, null,
				null, null, null);
		List<Assets> returnList = new ArrayList<Assets>();
		for(Assets as:list){
			returnList.add(decryAsset(as, context));
		}
			return returnList;
	}
	/**
	 * 
	 * @param fundcode1  基金代码
	 * @param idcardnum  身份证
	 * @param context
	 * @return
	 * 修改分红时 需要的assets集合
	 */
	public List<Assets> getDataOfModifyBonusAssetList(String fundcode1,String idcardnum, Context context) {
		// Rows for the fund and ID number whose capital mode is not "W" and whose bonus state is
		// "1". All four arguments are encrypted before matching.
		List<Assets> list = find(null, fundcode + " = ? and " + Idcard_num
				+ " = ? and "+capitalmode+" != ? and "+bonusstate+" = ?", new String[] {
				AesCrypto.encrypt(fundcode1, context),
				AesCrypto.encrypt(idcardnum, context),AesCrypto.encrypt("W", context),AesCrypto.encrypt("1", context) }, null,
				null, null, null);
		List<Assets> returnList = new ArrayList<Assets>();
		for(Assets as:list){
			returnList.add(decryAsset(as, context));
		}
			return returnList;
	}

	public Assets getAssetsByIdcardnumAndFundcodeAndChannel(Assets assets,
			Context context) {
		// Key used by saveOrUpdateAssets to find the record to replace; the first match is
		// returned decrypted, or null if there is none.
		List<Assets> list = find(null, fundcode + " = ? and " + bankname
				+ " = ? and " + Idcard_num + " = ?", new String[] {
				AesCrypto.encrypt(assets.getFundcode(), context),
				AesCrypto.encrypt(assets.getBankname(), context),
				AesCrypto.encrypt(assets.getIdcard_num(), context) }, null,
				null, null, null);
		if (list != null && list.size() > 0) {
			return decryAsset(list.get(0), context);
		} else {
			return null;
		}
	}

	/**
	 * @param userAccount
	 * @return 根据证件号查出资产列表, 不分银行账户
	 */
	public List<Assets> getAssetsListByIdcardNumm(UserAccount userAccount,
			Context context) {
		// Every row for the account's ID number, each decrypted into a new list.
		List<Assets> list = find(null, Idcard_num + " = ?", new String[] { AesCrypto
				.encrypt(userAccount.getIdcard_num(), context) }, null, null,
				null, null);
		List<Assets> list1 = new ArrayList<Assets>();;
		for (Assets asset : list) {
			list1.add(decryAsset(asset, context));
		}
		return list1;
	}
	
	/**
	 * 
	 * @param userAccount
	 * @return 根据证件号查出资产列表, 根据银行账户分组
	 */
	public List<Assets> getAssetsListGroupByBankNo(UserAccount userAccount,
			Context context) {
		// With select * grouped on bank account and bank name, SQLite returns one row per pair,
		// its other columns taken from some row of that group. Share fields here therefore belong
		// to a single record, not totals. Grouping works on ciphertext, so rows share a group only
		// if their values encrypt identically.
		List<Assets> list = rawQuery("select * from " + tableName + " where "
				+ Idcard_num + " =?  group by  " + bankacco
				+ " , " + bankname,
				new String[] { AesCrypto.encrypt(userAccount.getIdcard_num(),
						context) });
		List<Assets> list1 = new ArrayList<Assets>();;
		for (Assets asset : list) {
			list1.add(decryAsset(asset, context));
		}
		return list1;
	}

	/**
	 * @param userAccount
	 * @return 根据证件号查出资产列表, 按fundcode 分组
	 */
	public List<Assets> getAssetsListGroupByFundcodeAndSum(
			UserAccount userAccount, String fundtype1, Context context) {
		// Takes one representative row per fund code plus all rows under the same fund-type
		// filter. It then overwrites six share fields of each representative with sums over its
		// fund code. For example, two rows of one fund with usable shares "100" and "50.5" leave
		// the representative with "150.5".
		List<Assets> list = getAssetsListGroupByFundcode(userAccount,
				fundtype1, context);
		List<Assets> unCryptlist = getAssetsListByFundtypeAndIdcardNumm(
				userAccount, fundtype1, context);
		for (Assets asset : list) {
			// Sums restart at zero for each representative, so a fund code with no match in
			// unCryptlist gets "0.0" in all six fields.
			double currentRemainShareSum = 0;// 当前份额
			double usableRemainShareSum = 0;// 可用份额
			double expireSharesSum = 0;// 到期份额
			double freeRemainShareSum = 0;// 冻结份额
			double tFreeRemainShareSum = 0;// t+1冻结份额
			double unpaidIncomeShareSum = 0;// 未付收益
			for (Assets unCryptasset : unCryptlist) {
				if (asset.getFundcode().equals(unCryptasset.getFundcode())) {

					double currentRemainShare = 0;// 当前份额
					double usableRemainShare = 0;// 可用份额
					double expireShares = 0;// 到期份额
					double freeRemainShare = 0;// 冻结份额
					double tFreeRemainShare = 0;// t+1冻结份额
					double unpaidIncome = 0;// 未付收益
					// Each parse has its own try, so a null or non-numeric field counts as 0 for
					// this row only and the other fields still add in.
					try {
						currentRemainShare = Double
								.valueOf(unCryptasset.getCurrentremainshare());
					} catch (Exception e) {
					}
					try {
						usableRemainShare = Double
								.valueOf(unCryptasset.getUsableremainshare());
					} catch (Exception e) {
					}
					try {
						expireShares = Double.valueOf(unCryptasset
								.getExpireshares());
					} catch (Exception e) {
					}
					try {
						freeRemainShare = Double.valueOf(unCryptasset
								.getFreezeremainshare());
					} catch (Exception e) {
					}
					try {
						tFreeRemainShare = Double.valueOf(unCryptasset
								.getTfreezeremainshare());
					} catch (Exception e) {
					}
					try {
						unpaidIncome = Double.valueOf(unCryptasset
								.getUnpaidincome());
					} catch (Exception e) {
					}

					currentRemainShareSum = currentRemainShareSum
							+ currentRemainShare;
					usableRemainShareSum = usableRemainShareSum
							+ usableRemainShare;
					expireSharesSum = expireSharesSum + expireShares;
					freeRemainShareSum = freeRemainShareSum + freeRemainShare;
					tFreeRemainShareSum = tFreeRemainShareSum + tFreeRemainShare;
					unpaidIncomeShareSum = unpaidIncomeShareSum + unpaidIncome;

				}
			}
			// Totals are written back by string concatenation of a double, so a whole number such
			// as 150 becomes "150.0".
			asset.setCurrentremainshare(currentRemainShareSum+"");
			asset.setUsableremainshare(usableRemainShareSum + "");
			asset.setExpireshares(expireSharesSum + "");
			asset.setFreezeremainshare(freeRemainShareSum + "");
			asset.setTfreezeremainshare(tFreeRemainShareSum + "");
			asset.setUnpaidincome(unpaidIncomeShareSum+"");
		}
		return list;
	}

	/**
	 * @param userAccount
	 * @return 根据证件号查出资产列表, 按fundcode 分组
	 */
	public List<Assets> getAssetsListGroupByFundcode(UserAccount userAccount,
			String fundtype1, Context context) {
		List<Assets> list = null;
		// A null or empty fund type means no type filter; otherwise the encrypted type is bound as
		// a second condition.
		if ((fundtype1 == null || fundtype1.equals(""))) {
			// group by fundcode keeps one row per fund code, with SQLite choosing which row
			// supplies the remaining columns.
			list = rawQuery("select * from " + tableName + " where "
					+ Idcard_num + " =?  group by  " + fundcode,
					new String[] { AesCrypto.encrypt(
							userAccount.getIdcard_num(), context) });

		} else {
			list = rawQuery("select * from " + tableName + " where "
					+ Idcard_num + " =? and " + fundtype + " =? group by  "
					+ fundcode, new String[] {
					AesCrypto.encrypt(userAccount.getIdcard_num(), context),
					AesCrypto.encrypt(fundtype1, context) });
		}
		List<Assets> list1 = new ArrayList<Assets>();
		for (Assets asset : list) {
			list1.add(decryAsset(asset, context));
		}

		return list1;
	}

	/**
	 * @param userAccount
	 * @return 根据证件号查出基金列表, fundtype 可以为空
	 */
	public List<Assets> getAssetsListByFundtypeAndIdcardNumm(
			UserAccount userAccount, String fundtype1, Context context) {

		List<Assets> list = null;
		// Applies the same optional fund-type filter as getAssetsListGroupByFundcode, so the two
		// lists cover the same rows when getAssetsListGroupByFundcodeAndSum pairs them.
		if ((fundtype1 == null || fundtype1.equals(""))) {
			list = find(null, Idcard_num + " = ?", new String[] { AesCrypto
					.encrypt(userAccount.getIdcard_num(), context) }, null,
					null, null, null);

		} else {
			list = find(null, fundtype + " = ? and " + Idcard_num + " = ?",
					new String[] { AesCrypto.encrypt(fundtype1, context),
							AesCrypto.encrypt(userAccount.getIdcard_num(),
									context) }, null, null, null, null);

		}
		List<Assets> list1 = new ArrayList<Assets>();;
		for (Assets asset : list) {
			list1.add(decryAsset(asset, context));
		}
		return list1;
	}

	/**
	 * @param userAccount
	 * @return 根据证件号查出资产列表, 带上状态list
	 */
	public List<Assets> getAssetsListByIdcardNummAndState(
			UserAccount userAccount, String column, String data, Context context) {
		// column goes into the SQL text as given, so it must be a real tb_assets column name; only
		// data is encrypted and bound.
		List<Assets> list = find(null, Idcard_num + " = ? and " + column
				+ " = ? ", new String[] {
				AesCrypto.encrypt(userAccount.getIdcard_num(), context),
				AesCrypto.encrypt(data, context) }, null, null, null, null);
		List<Assets> list1 = new ArrayList<Assets>();
		for (Assets asset : list) {
			list1.add(decryAsset(asset, context));
		}
		return list1;
	}

	/**
	 * Adds up (usable + freeze + T+1 freeze shares + unpaid income) × per-unit net value over all
	 * assets; expects decrypted assets. A null or unparsable value prints its stack trace and
	 * counts as 0. Example: 100, 20, 0 and 5 at net value 1.2 give 125 × 1.2 = 150, returned as
	 * "150.0". An asset whose net value cannot be parsed adds 0 however many shares it has.
	 */
	public static String getAssetsSum(List<Assets> list) {
		double sum = 0;
		for (Assets asset : list) {
			String usableremainshare = asset.getUsableremainshare();
			String pernetvalue = asset.getPernetvalue();
			String freezeremainshare = asset.getFreezeremainshare();
			String tfreezeremainshare = asset.getTfreezeremainshare();
			String unpaidincome = asset.getUnpaidincome();
			double value = 0;
			double freezeremainsharead = 0;
			double tfreezeremainshareds = 0;
			double unpaidincomed = 0;
			double pernetvalued = 0;
			try {
				value = Double.valueOf(usableremainshare);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				freezeremainsharead = Double.valueOf(freezeremainshare);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				tfreezeremainshareds = Double.valueOf(tfreezeremainshare);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				unpaidincomed = Double.valueOf(unpaidincome);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pernetvalued = Double.valueOf(pernetvalue);
			} catch (Exception e) {
				e.printStackTrace();
			}
			sum = sum
					+ (value + freezeremainsharead + tfreezeremainshareds + unpaidincomed)
					* pernetvalued;

		}
		return sum + "";
	}

	/**
	 * Sums market value directly with no try around the parse, so a null or non-numeric value's
	 * exception reaches the caller. An empty list returns "0.0".
	 */
	public static String getAssetsSum2(List<Assets> list) {
		double sum = 0;
		for (Assets asset : list) {
			sum = sum + Double.valueOf(asset.getMarketvalue());
		}
		return sum + "";
	}

	public void deleteAssetsByIdcardNum(UserAccount userAccount, Context context) {
		// Removes every row stored under the account's encrypted ID number.
		String sql = "Delete  from " + tableName + " where " + Idcard_num
				+ " ='" + AesCrypto.encrypt(userAccount.getIdcard_num(), context)
				+ "'";
		execSql(sql, null);
	}

	/**
	 * @param userAccount
	 * @return whether the account's cash fund has a usable share other than "0"
	 */
	public boolean judgeUseableShare(UserAccount userAccount, Context context) {
		// True when at least one row exists for the account's cash fund code whose usable share is
		// stored as anything other than the encryption of "0". The test compares ciphertext, so a
		// share stored as "0.00" still counts as usable.
		List<Assets> list = find(null, Idcard_num
				+ " = ? and " + fundcode + " = ? and " + usableremainshare
				+ "!= ?", new String[] {
				AesCrypto.encrypt(userAccount.getIdcard_num(), context),
				AesCrypto.encrypt(userAccount.getCash_fund_code(), context),
				AesCrypto.encrypt("0", context) }, null, null, null, null);
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * @param assets
	 * @return 把assets 转为 fundinfo
	 */
	public static FundInfo convertAssetToFundinfo(Assets assets) {
		// Gson serialises the Assets and reads the JSON back as FundInfo, so only fields whose
		// JSON names match carry over. The setters after it then copy the named fields, including
		// fund type into type.
		Gson gson = new Gson();
		String js = gson.toJson(assets);
		FundInfo fundInfo = gson.fromJson(js, FundInfo.class);
		fundInfo.setFundname(assets.getFundname());
		fundInfo.setFundcode(assets.getFundcode());
		fundInfo.setType(assets.getFundtype());
		fundInfo.setSharetype(assets.getSharetype());
		fundInfo.setIdcard_num(assets.getIdcard_num());
		return fundInfo;
	}
	
	
	/**
	 * Same conversion as convertAssetToFundinfo, but also copies declarestates into declarestate,
	 * hfincomeratio into hf_incomeratio, and the valuagrstate, subscribestate and incomeratio
	 * values.
	 */
	public static FundInfo convertAssetToFundinfo2(Assets assets) {
		Gson gson = new Gson();
		String js = gson.toJson(assets);
		FundInfo fundInfo = gson.fromJson(js, FundInfo.class);
		fundInfo.setFundname(assets.getFundname());
		fundInfo.setFundcode(assets.getFundcode());
		fundInfo.setType(assets.getFundtype());
		fundInfo.setSharetype(assets.getSharetype());
		fundInfo.setDeclarestate(assets.getDeclarestates());
		fundInfo.setValuagrstate(assets.getValuagrstate());
		fundInfo.setSubscribestate(assets.getSubscribestate());
		fundInfo.setIncomeratio(assets.getIncomeratio());
		fundInfo.setHf_incomeratio(assets.getHfincomeratio());
		fundInfo.setIdcard_num(assets.getIdcard_num());
		return fundInfo;
	}

	public List<Assets> groupByTotalMoneyAndJudgeTradeStateOfAssetList(
			UserAccount userAccount, Context context) {
		return null;
	}
	
	
	/**
	 * Sums one column for a fund and ID number: the inner select filters on fund code, the outer
	 * one on ID number. column is placed in the SQL text, so it must be a real column. With no
	 * rows the result is "0.0".
	 */
	public String getTotalSumByColumnAndFundCode(Context context,String idcard,String column,String fundcode){
		Cursor cursor = null ;
		SQLiteDatabase db  = null;
		String sql = "select "+column+" from (select * from "+tableName+" where fundcode = ?) where idcard_num = ?";
		double number = 0;
		try{
			// The database is opened for this call alone and closed in finally, so each call pays
			// for its own open and close.
			db  = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[]{AesCrypto.encrypt(fundcode, context),AesCrypto.encrypt(idcard, context)});
			while(cursor.moveToNext()){
				String value = cursor.getString(0);
				// Each value is decrypted and then parsed. If either step throws, the loop ends
				// and the sum so far is returned, so values "10", "x", "5" give "10.0".
				double d = Double.parseDouble(AesCrypto.decrypt(value, context));
				number += d;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return String.valueOf(number);
		
	}
	
	/**
	 * Thin wrapper over AesCrypto.decrypt for one column value.
	 */
	public String getDecryptColumnData(String data,Context context){  
		return AesCrypto.decrypt(data, context);
	}
	
	/**
	 * Uses the same nested fund code then ID number filter as getTotalSumByColumnAndFundCode,
	 * reading a raw cursor with columns looked up by name.
	 */
	public List<Assets> getListByIdCardAndFundCode(Context context,String cardId,String code){
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<Assets> list = new ArrayList<Assets>();
		String sql = "select * from (select * from tb_assets where fundcode = ?) where idcard_num = ?";
		
		// Local column names; several of them shadow fields of the same name. Inside this method,
		// fundtype, bankname, bankacco, usableremainshare, bonusstate, capitaltype and capitalmode
		// mean these locals.
		String fundname = "fundname";
		String fundtype = "fundtype";
		String sharetype = "sharetype";
		String usableremainshare = "usableremainshare";
		String expireshares = "expireshares";
		String pernetvalue = "pernetvalue";
		String incomeratio = "incomeratio";
		String hfincomeratio = "hfincomeratio";
		String bankname = "bankname";
		String bankacco = "bankacco";
		String fundacco = "fundacco";
		String tradeacco = "tradeacco";
		String totalincome = "totalincome";
		String melonmethod = "melonmethod";
		String protocolstate = "protocolstate";
		String valuagrstate = "valuagrstate";
		String withdrawstate = "withdrawstate";
		String subscribestate = "subscribestate";
		String unpaidincome = "unpaidincome";
		String declarestates = "declarestates";
		String hopedeclarestate = "hopedeclarestate";
		String trendstate = "trendstate";
		String bonusstate = "bonusstate";
		String targetstate = "targetstate";
		String currentremainshare = "currentremainshare";
		String freezeremainshare = "freezeremainshare";
		String tfreezeremainshare = "tfreezeremainshare";
		String marketvalue = "marketvalue";
		String xyh = "xyh";
		String return6Month = "return6Month";
		String return1Month = "return1Month";
		String return1Week = "return1Week";
		String return1Year = "return1Year";
		String return3Month = "return3Month";
		String returnYTD = "returnYTD";
		String dayinc = "dayinc";
		String capitaltype = "capitaltype";
		String capitalmode = "capitalmode";
		String bankTotalMoney = "bankTotalMoney";
		
		try{
			db = dbHelper.getReadableDatabase();
			// Both arguments are encrypted because the stored fund code and ID number are
			// ciphertext.
			cursor = db.rawQuery(sql, new String[]{AesCrypto.encrypt(code, context),AesCrypto.encrypt(cardId, context )});
			while(cursor.moveToNext()){
				// getColumnIndex returns -1 for a name the result lacks, so each name above must
				// match a tb_assets column.
				String fundname2 = cursor.getString(cursor.getColumnIndex(fundname));
				String fundtype2 = cursor.getString(cursor.getColumnIndex(fundtype));
				String sharetype2 = cursor.getString(cursor.getColumnIndex(sharetype));
				String usableremainshare2 = cursor.getString(cursor.getColumnIndex(usableremainshare));
				String expireshares2 = cursor.getString(cursor.getColumnIndex(expireshares));
				String pernetvalue2 = cursor.getString(cursor.getColumnIndex(pernetvalue));
				String incomeratio2 = cursor.getString(cursor.getColumnIndex(incomeratio));
				String hfincomeratio2 = cursor.getString(cursor.getColumnIndex(hfincomeratio));
				String bankname2 = cursor.getString(cursor.getColumnIndex(bankname));
				String bankacco2 = cursor.getString(cursor.getColumnIndex(bankacco));
				String fundacco2 = cursor.getString(cursor.getColumnIndex(fundacco));
				String tradeacco2 = cursor.getString(cursor.getColumnIndex(tradeacco));
				String totalincome2 = cursor.getString(cursor.getColumnIndex(totalincome));
				String melonmethod2 = cursor.getString(cursor.getColumnIndex(melonmethod));
				String protocolstate2 = cursor.getString(cursor.getColumnIndex(protocolstate));
				String valuagrstate2 = cursor.getString(cursor.getColumnIndex(valuagrstate));
				String withdrawstate2 = cursor.getString(cursor.getColumnIndex(withdrawstate));
				String subscribestate2 = cursor.getString(cursor.getColumnIndex(subscribestate));
				String unpaidincome2 = cursor.getString(cursor.getColumnIndex(unpaidincome));
				String declarestates2 = cursor.getString(cursor.getColumnIndex(declarestates));
				String hopedeclarestate2 = cursor.getString(cursor.getColumnIndex(hopedeclarestate));
				String trendstate2 = cursor.getString(cursor.getColumnIndex(trendstate));
				String bonusstate2 = cursor.getString(cursor.getColumnIndex(bonusstate));
				String targetstate2 = cursor.getString(cursor.getColumnIndex(targetstate));
				String currentremainshare2 = cursor.getString(cursor.getColumnIndex(currentremainshare));
				String freezeremainshare2 = cursor.getString(cursor.getColumnIndex(freezeremainshare));
				String tfreezeremainshare2 = cursor.getString(cursor.getColumnIndex(tfreezeremainshare));
				String marketvalue2 = cursor.getString(cursor.getColumnIndex(marketvalue));
				String xyh2 = cursor.getString(cursor.getColumnIndex(xyh));
				String return6Month2 = cursor.getString(cursor.getColumnIndex(return6Month));
				String return1Month2 = cursor.getString(cursor.getColumnIndex(return1Month));
				String return1Week2 = cursor.getString(cursor.getColumnIndex(return1Week));
				String return1Year2 = cursor.getString(cursor.getColumnIndex(return1Year));
				String return3Month2 = cursor.getString(cursor.getColumnIndex(return3Month));
				String returnYTD2 = cursor.getString(cursor.getColumnIndex(returnYTD));
				String dayinc2 = cursor.getString(cursor.getColumnIndex(dayinc));
				String capitaltype2 = cursor.getString(cursor.getColumnIndex(capitaltype));
				String capitalmode2 = cursor.getString(cursor.getColumnIndex(capitalmode));
				String bankTotalMoney2 = cursor.getString(cursor.getColumnIndex(bankTotalMoney));
				
				getDecryptColumnData(fundname2, context);
				getDecryptColumnData(fundtype2, context);
				getDecryptColumnData(sharetype2, context);
				getDecryptColumnData(usableremainshare2, context);
				getDecryptColumnData(expireshares2, context);
				getDecryptColumnData(pernetvalue2, context);
				getDecryptColumnData(incomeratio2, context);
				getDecryptColumnData(hfincomeratio2, context);
				getDecryptColumnData(bankname2, context);
				getDecryptColumnData(bankacco2, context);
				getDecryptColumnData(fundacco2, context);
				getDecryptColumnData(tradeacco2, context);
				getDecryptColumnData(totalincome2, context);
				getDecryptColumnData(melonmethod2, context);
				getDecryptColumnData(protocolstate2, context);
				getDecryptColumnData(valuagrstate2, context);
				getDecryptColumnData(withdrawstate2, context);
				getDecryptColumnData(subscribestate2, context);
				getDecryptColumnData(unpaidincome2, context);
				getDecryptColumnData(declarestates2, context);
				getDecryptColumnData(hopedeclarestate2, context);
				getDecryptColumnData(trendstate2, context);
				getDecryptColumnData(bonusstate2, context);
				getDecryptColumnData(targetstate2, context);
				getDecryptColumnData(currentremainshare2, context);
				getDecryptColumnData(freezeremainshare2, context);
				getDecryptColumnData(tfreezeremainshare2, context);
				getDecryptColumnData(marketvalue2, context);
				getDecryptColumnData(xyh2, context);
				getDecryptColumnData(return6Month2, context);
				getDecryptColumnData(return1Month2, context);
				getDecryptColumnData(return1Week2, context);
				getDecryptColumnData(return1Year2, context);
				getDecryptColumnData(return3Month2, context);
				getDecryptColumnData(returnYTD2, context);
				getDecryptColumnData(dayinc2, context);
				getDecryptColumnData(capitaltype2, context);
				getDecryptColumnData(capitalmode2, context);
				getDecryptColumnData(bankTotalMoney2, context);
				list.add(new Assets());
				
			}
			cursor.close();
			db.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return null;
	}
	
	/**
	 * Builds one decrypted row per fund code for the account. Its six share fields are replaced by
	 * totals from getTotalSumByColumnAndFundCode. Five state fields are raised to "1" when any row
	 * of that fund holds "1". Each total and each state check is its own query, so one fund can
	 * cost up to eleven more database round trips.
	 */
	public List<Assets> groupAssetByTotalMoneyAndTradeState(UserAccount userAccount,Context context){
		List<Assets> list = new ArrayList<Assets>();;
		
		try{
			List<Assets> tempList = rawQuery("select * from " + tableName + " where "
					+ Idcard_num + " =?  group by  " + fundcode,
					new String[] { AesCrypto.encrypt(
							userAccount.getIdcard_num(), context) });
			// A null or empty result skips the loop and the empty list is returned below.
			if(tempList!=null&&tempList.size()>0){
				for(int i = 0;i<tempList.size();i++){
					Assets asset = decryAsset(tempList.get(i), context);
					
					// Totals use the account's plaintext ID number and the decrypted fund code,
					// since getTotalSumByColumnAndFundCode encrypts both itself.
					String currentremainshare = getTotalSumByColumnAndFundCode(context, userAccount.getIdcard_num(), "currentremainshare", asset.getFundcode());
					asset.setCurrentremainshare(currentremainshare);
					String usableremainshare = getTotalSumByColumnAndFundCode(context, userAccount.getIdcard_num(), "usableremainshare", asset.getFundcode());
					asset.setUsableremainshare(usableremainshare);
					String expireshares = getTotalSumByColumnAndFundCode(context, userAccount.getIdcard_num(), "expireshares", asset.getFundcode());
					asset.setExpireshares(expireshares);
					String freezeremainshare = getTotalSumByColumnAndFundCode(context, userAccount.getIdcard_num(), "freezeremainshare", asset.getFundcode());
					asset.setFreezeremainshare(freezeremainshare);
					String tfreezeremainshare = getTotalSumByColumnAndFundCode(context, userAccount.getIdcard_num(), "tfreezeremainshare", asset.getFundcode());
					asset.setTfreezeremainshare(tfreezeremainshare);
					String unpaidincome = getTotalSumByColumnAndFundCode(context, userAccount.getIdcard_num(), "unpaidincome", asset.getFundcode());
					asset.setUnpaidincome(unpaidincome);
					
					// A state already "1" on the representative row skips the query. Otherwise any
					// row of that fund with "1" sets it, so rows with subscribe states "0" and "1"
					// give the group "1".
					if (!"1".equals(asset.getSubscribestate())) {
						if (getStateByColumnAndFundCode(context, userAccount.getIdcard_num(), "subscribestate", asset.getFundcode()) == 1) {
							asset.setSubscribestate("1");
						}
					}
					if (!"1".equals(asset.getDeclarestates())) {
						if (getStateByColumnAndFundCode(context, userAccount.getIdcard_num(), "declarestates", asset.getFundcode()) == 1) {
							asset.setDeclarestates("1");
						}
					}
					if (!"1".equals(asset.getWithdrawstate())) {
						if (getStateByColumnAndFundCode(context, userAccount.getIdcard_num(), "withdrawstate", asset.getFundcode()) == 1) {
							asset.setWithdrawstate("1");
						}
					}
					if (!"1".equals(asset.getBonusstate())) {
						if (getStateByColumnAndFundCode(context, userAccount.getIdcard_num(), "bonusstate", asset.getFundcode()) == 1) {
							asset.setBonusstate("1");
						}
					}
					if (!"1".equals(asset.getTargetstate())) {
						if (getStateByColumnAndFundCode(context, userAccount.getIdcard_num(), "targetstate", asset.getFundcode()) == 1) {
							asset.setTargetstate("1");
						}
					}
					
					list.add(asset);
				}
				return list;
			}
			
			
		}catch(Exception e){
			// If something throws part way, the assets added so far are returned, so the list can
			// hold fewer entries than there are fund codes.
			e.printStackTrace();
		}
		
		return list;
	}
	
	
	/**
	 * Returns 1 if any row for the fund code and ID number has the given column decrypting to "1",
	 * else 0. Once result is 1 the loop cannot reset it. An exception returns whatever was found
	 * before it. column is placed in the SQL text and must be a real column name.
	 */
	public int getStateByColumnAndFundCode(Context context,String idcard,String column,String fundcode){
		int result = 0; 
		Cursor cursor = null ;
		SQLiteDatabase db  = null;
		String sql = "select "+column+" from (select * from " + tableName + " where fundcode = ?) where idcard_num = ?";
		
		try{
			db  = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sql, new String[]{AesCrypto.encrypt(fundcode, context),AesCrypto.encrypt(idcard, context)});
			while(cursor.moveToNext()){
				String state = cursor.getString(0);
				// Compares decrypted text exactly, so only the string "1" counts; values like "01"
				// or " 1" leave the result unchanged.
				if("1".equals(AesCrypto.decrypt(state, context))){
					result = 1;
				}
			}
			cursor.close();
			db.close();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
			if(db!=null){
				db.close();
			}
		}
		return result;
	}
	
}
