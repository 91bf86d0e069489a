/*
 * Stores a user's per-fund profit records through BaseDao. Every text field is encrypted with
 * AesCrypto before insert and decrypted after each query, while profitdate stays plain. Lookups
 * encrypt the fund code and id card number and compare them with the stored ciphertext, and
 * saveOrUpdateFundProfit uses such a lookup to replace an existing row for the same pair. The list
 * queries decrypt each row and set apart the record whose fund code equals the account's cash fund
 * code, so it can be placed at the start or end of the result.
 */
package com.dl.orientfund.dao;

import android.content.Context;

import com.dl.orientfund.model.FundProfit;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AesCrypto;

import java.util.ArrayList;
import java.util.List;

public class FundProfitDao extends BaseDao<FundProfit> {

	public FundProfitDao(Context context) {
		super(new OrientFundOpenHelper(context));
	}
	
	private String tableName="tb_FundProfit";
	/**
	 * Column names spliced into the where clauses below; values bound against fundcode and
	 * idcard_num must be ciphertext, since the rows hold them encrypted.
	 */
	private String fundcode="fundcode";
	private String Idcard_num="idcard_num";
	/** 基金类型*/
	private String fundtype="fundtype";
	/**
	 * profitdate is the one column kept plain, which lets the date range query compare real
	 * values.
	 */
	private String profitdate="profitdate";

	
	
	/**
	 * Builds a new record with each text field encrypted and profitdate copied as is; the input's
	 * id is not passed to the constructor.
	 */
	public static FundProfit encryAsset(FundProfit asset,Context context){
		return new FundProfit(AesCrypto.encrypt(asset.getIdcard_num(), context),
				AesCrypto.encrypt(asset.getFundcode(), context),
				AesCrypto.encrypt(asset.getFundname(), context),
				AesCrypto.encrypt(asset.getIncome(), context),
				asset.getProfitdate(),
				AesCrypto.encrypt(asset.getIncomeratio(), context),
				AesCrypto.encrypt(asset.getHfincomeratio(), context),
				AesCrypto.encrypt(asset.getCusableremainshare(), context),
				AesCrypto.encrypt(asset.getFundtype(), context),
				AesCrypto.encrypt(asset.getIncome_r(), context)
		);
	}
	/**
	 * Reverses encryAsset and also carries over the row id, which saveOrUpdateFundProfit needs in
	 * order to delete the old row.
	 */
	public static FundProfit decryAsset(FundProfit asset,Context context){
		return new FundProfit(asset.getFundProfitId(),AesCrypto.decrypt(asset.getIdcard_num(), context),
				AesCrypto.decrypt(asset.getFundcode(), context),
				AesCrypto.decrypt(asset.getFundname(), context),
				AesCrypto.decrypt(asset.getIncome(), context),
				asset.getProfitdate(),
				AesCrypto.decrypt(asset.getIncomeratio(), context),
				AesCrypto.decrypt(asset.getHfincomeratio(), context),
				AesCrypto.decrypt(asset.getCusableremainshare(), context),
				AesCrypto.decrypt(asset.getFundtype(), context),
				AesCrypto.decrypt(asset.getIncome_r(), context)
				);
	}

	public void saveOrUpdateFundProfit(FundProfit fundProfit,Context context){
		// Delete then insert replaces the stored record for this fund and id card rather than
		// updating it in place; only the first match found is deleted.
		FundProfit f_A=getFundProfitByIdcardnumAndFundcode(fundProfit,context);
		if(f_A==null){
			insert(encryAsset(fundProfit,context));
		}else{
			delete(f_A.getFundProfitId());
			insert(encryAsset(fundProfit,context));
		}
	}

	/**
	 * 根据基金代码和身份证获取收益
	 */
	public FundProfit getFundProfitByIdcardnumAndFundcode(FundProfit fundProfit,Context context){
		// Matching works on ciphertext, so a row is found only when AesCrypto.encrypt gives the
		// same output for the same input each time; the first row returned is decrypted and used.
		List<FundProfit> fundProfits=find(null, fundcode+" = ? and "+Idcard_num+" = ?", new String[]{AesCrypto.encrypt(fundProfit.getFundcode(), context)
				,AesCrypto.encrypt(fundProfit.getIdcard_num(), context)}, null, null, null, null);
		if(fundProfits!=null&&fundProfits.size()>0){
			return decryAsset(fundProfits.get(0), context);
		}
		return null;
	}

	/**
	 * 根据现金宝基金代码和身份证获取收益
	 */
	public FundProfit getFundProfitByIdcardnumAndFundcode(UserAccount userAccount,Context context){
		// Same lookup as above, but keyed by the account's cash fund code instead of a record's
		// own fund code.
		List<FundProfit> fundProfits=find(null, fundcode+" = ? and "+Idcard_num+" = ?", new String[]{AesCrypto.encrypt(userAccount.getCash_fund_code(), context)
				,AesCrypto.encrypt(userAccount.getIdcard_num(), context)}, null, null, null, null);
		if(fundProfits!=null&&fundProfits.size()>0){
			return decryAsset(fundProfits.get(0), context);
		}
		return null;
	}

	/**
	 * Returns the id card's records decrypted in query order; e.g. rows for funds A, B and the
	 * cash fund C come back as [A, B, C] when isshowCashOfLeft is true and as [C, A, B] when it is
	 * false.
	 */
	public List<FundProfit> getFundProfitListByIdcardNumm(UserAccount userAccount,String bigFoudCode,boolean isshowCashOfLeft,Context context){
		List<FundProfit> fundProfits=find(null, Idcard_num+" = ?", new String[]{AesCrypto.encrypt(userAccount.getIdcard_num(), context)}, null, null, null, null);
		List<FundProfit> list=new ArrayList<>();
		FundProfit CashFundPro = null;
		for (FundProfit fundProfit : fundProfits) {
			FundProfit en_profit = decryAsset(fundProfit, context);
			//剔除现金宝
			if(en_profit.getFundcode().equals(userAccount.getCash_fund_code())){
				// If several rows carry the cash fund code, only the last one is kept and the
				// earlier ones are left out of the result.
				CashFundPro=en_profit;
			}else{
				list.add(en_profit);
			}
		}
		if(CashFundPro!=null){
			//为true时放到末尾,否则放到开头
			if(isshowCashOfLeft){
				list.add(CashFundPro);
			}else{
				list.add(0,CashFundPro);
			}
		}
		return list;
	}

	public List<FundProfit> getFundProfitListByIdcardNummAndDate(UserAccount userAccount,String bigFoudCode,String startDate,String endDate,boolean isCashFed,Context context){
		List<FundProfit> fundProfits =null;
		//判断是否按基金代码过滤
		if(bigFoudCode==null||bigFoudCode.equals("")){
			// profitdate is compared as plain strings, so the bounds order correctly only when
			// startDate, endDate and the stored dates share one fixed-width format.
			fundProfits=find(null, Idcard_num+" = ? and "+profitdate+" >= ? and "+profitdate+" <= ? ", new String[]{AesCrypto.encrypt(userAccount.getIdcard_num(), context),startDate,endDate}, null, null, null, null);
		}else{
			fundProfits=find(null, Idcard_num+" = ? and "+fundcode+" = ? and "+profitdate+" >= ? and "+profitdate+" <= ? ", new String[]{ AesCrypto.encrypt(userAccount.getIdcard_num(), context),AesCrypto.encrypt(bigFoudCode, context),startDate,endDate,}, null, null, null, null);
		}
		List<FundProfit> list=new ArrayList<>();
		FundProfit CashFundPro = null;
		for (FundProfit fundProfit : fundProfits) {
			FundProfit en_profit = decryAsset(fundProfit, context);
			//剔除现金宝
			if(isCashFed&&en_profit.getFundcode().equals(userAccount.getCash_fund_code())){
				// With isCashFed false the cash fund row stays in its query position; with it true
				// the cash row is moved to the end, and only the last such row survives.
				CashFundPro=en_profit;
			}else{
				list.add(en_profit);
			}
		}
		if(CashFundPro!=null){
			list.add(CashFundPro);
		}
		return list;
	}
}
