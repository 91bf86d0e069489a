/*
 * Stores and reads current-day transaction rows in a local table whose values are encrypted. Every
 * string field passes through AesCrypto on the way in and out, except the confirm flag and the row
 * id. Lookups encrypt the search value and compare it with the stored ciphertext, which can only
 * match if encryption gives the same output for the same input and context. Saving looks up the
 * existing row by apply serial, deletes it and inserts the new encrypted record, so a repeated
 * save replaces the row instead of adding a second one. The paged query and both deletes filter on
 * the encrypted id-card column.
 */
package com.dl.orientfund.dao;

import android.content.Context;

import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AesCrypto;

import java.util.ArrayList;
import java.util.List;

public class CurrentDayTransactionDao extends BaseDao<CurrentDayTransaction> {
	private String idColumn = "idcard_num";
	/**
	 * Concatenated directly into the raw SQL of the paged query and both deletes.
	 */
	private String tableName = "tb_currentDayTranscation";
	/**
	 * Holds a column name, not a value; the value bound against this column is always encrypted
	 * first.
	 */
	private String applyserial = "applyserial";
	private String applydate = "applydate";
	private String applytime = "applytime";
	private String fundcode = "fundcode";
	private String canwithdraw = "canwithdraw";
	/**
	 * Holds the same column name as idColumn, and this field is the one the SQL strings use.
	 */
	private String Idcard_num = "idcard_num";

	public CurrentDayTransactionDao(Context context) {
		// Each Dao instance builds its own OrientFundOpenHelper from the given Context and hands
		// it to BaseDao.
		super(new OrientFundOpenHelper(context));
	}

	// Stored columns are encrypted, so the lookup value is encrypted before matching.
	public CurrentDayTransaction getTransactionByApplyserial(
			String applyserialValue, Context context) {
		// Returns null when no row matches. If several rows share the serial, only the first one
		// that find returns is decrypted and returned.
		CurrentDayTransaction tx = null;
		List<CurrentDayTransaction> trans = this.find(null, applyserial
				+ " = ?",
				new String[] { AesCrypto.encrypt(applyserialValue, context) },
				null, null, null, null);
		if (trans != null && trans.size() > 0)
			tx = decryption(trans.get(0), context);
		return tx;

	}

	/**
	 * Builds a new encrypted copy and leaves the argument in plaintext. Arguments are positional,
	 * from the id-card number first to the bank name last, and must follow the
	 * CurrentDayTransaction constructor's order exactly, since a misplaced String still compiles.
	 * No row id is passed, and confirmflag is copied as is.
	 */
	public static CurrentDayTransaction encryption(
			CurrentDayTransaction currentDayTransaction, Context context) {
		return new CurrentDayTransaction(AesCrypto.encrypt(
				currentDayTransaction.getIdcard_num(), context),
				AesCrypto.encrypt(currentDayTransaction.getAccepttime(),
						context), AesCrypto.encrypt(
						currentDayTransaction.getApplydate(), context),
				AesCrypto.encrypt(currentDayTransaction.getApplyserial(),
						context), AesCrypto.encrypt(
						currentDayTransaction.getApplyshare(), context),
				AesCrypto.encrypt(currentDayTransaction.getApplysum(), context),
				AesCrypto.encrypt(currentDayTransaction.getApplytime(),
						context), AesCrypto.encrypt(
						currentDayTransaction.getBalancecoin(), context),
				AesCrypto.encrypt(currentDayTransaction.getBankacco(), context),
				AesCrypto.encrypt(currentDayTransaction.getBusintype(), context),
				AesCrypto.encrypt(currentDayTransaction.getCallingcode(),
						context), AesCrypto.encrypt(
						currentDayTransaction.getCapitalmode(), context),
				currentDayTransaction.getConfirmflag(),
				AesCrypto.encrypt(
						currentDayTransaction.getDetailcapitalmode(), context),
				AesCrypto.encrypt(currentDayTransaction.getFactbala(), context),
				AesCrypto.encrypt(currentDayTransaction.getFundacco(), context),
				AesCrypto.encrypt(currentDayTransaction.getFundcode(), context),
				AesCrypto.encrypt(currentDayTransaction.getFundname(), context),
				AesCrypto.encrypt(currentDayTransaction.getKkstat(), context),
				AesCrypto.encrypt(currentDayTransaction.getMelonmethod(),
						context), AesCrypto.encrypt(
						currentDayTransaction.getOriapplydate(), context),
				AesCrypto.encrypt(currentDayTransaction.getOriginalapplyserial(),
						context), AesCrypto.encrypt(
						currentDayTransaction.getSharetype(), context),
				AesCrypto.encrypt(
						currentDayTransaction.getTargetfundcode(), context),
				AesCrypto.encrypt(
						currentDayTransaction.getTargetfundname(), context),
				AesCrypto.encrypt(
						currentDayTransaction.getTargetsharetype(), context),
				AesCrypto.encrypt(currentDayTransaction.getTradeacco(),
						context), AesCrypto.encrypt(currentDayTransaction.getXyh(), context), AesCrypto.encrypt(currentDayTransaction.getConfirmstat(), context),
						AesCrypto.encrypt(currentDayTransaction.getBusinflagStr(), context),  AesCrypto.encrypt(currentDayTransaction.getBankserial(), context),   AesCrypto.encrypt(currentDayTransaction.getCanwithdraw(), context),   AesCrypto.encrypt(currentDayTransaction.getBankname(), context));
	}

	/**
	 * Mirrors encryption with the same argument order, except that this overload takes the row id
	 * first and keeps it unencrypted, so the result can be passed to delete. confirmflag is copied
	 * as stored.
	 */
	public static CurrentDayTransaction decryption(
			CurrentDayTransaction currentDayTransaction, Context context) {
		return new CurrentDayTransaction(currentDayTransaction
				.getCurrentDayTranscationId(), AesCrypto.decrypt(
				currentDayTransaction.getIdcard_num(), context),
				AesCrypto.decrypt(currentDayTransaction.getAccepttime(),
						context), AesCrypto.decrypt(
						currentDayTransaction.getApplydate(), context),
				AesCrypto.decrypt(currentDayTransaction.getApplyserial(),
						context), AesCrypto.decrypt(
						currentDayTransaction.getApplyshare(), context),
				AesCrypto.decrypt(currentDayTransaction.getApplysum(), context),
				AesCrypto.decrypt(currentDayTransaction.getApplytime(),
						context), AesCrypto.decrypt(
						currentDayTransaction.getBalancecoin(), context),
				AesCrypto.decrypt(currentDayTransaction.getBankacco(), context),
				AesCrypto.decrypt(currentDayTransaction.getBusintype(), context),
				AesCrypto.decrypt(currentDayTransaction.getCallingcode(),
						context), AesCrypto.decrypt(
						currentDayTransaction.getCapitalmode(), context),
				currentDayTransaction.getConfirmflag(),
				AesCrypto.decrypt(
						currentDayTransaction.getDetailcapitalmode(), context),
				AesCrypto.decrypt(currentDayTransaction.getFactbala(), context),
				AesCrypto.decrypt(currentDayTransaction.getFundacco(), context),
				AesCrypto.decrypt(currentDayTransaction.getFundcode(), context),
				AesCrypto.decrypt(currentDayTransaction.getFundname(), context),
				AesCrypto.decrypt(currentDayTransaction.getKkstat(), context),
				AesCrypto.decrypt(currentDayTransaction.getMelonmethod(),
						context), AesCrypto.decrypt(
						currentDayTransaction.getOriapplydate(), context),
				AesCrypto.decrypt(currentDayTransaction.getOriginalapplyserial(),
						context), AesCrypto.decrypt(
						currentDayTransaction.getSharetype(), context),
				AesCrypto.decrypt(
						currentDayTransaction.getTargetfundcode(), context),
				AesCrypto.decrypt(
						currentDayTransaction.getTargetfundname(), context),
				AesCrypto.decrypt(
						currentDayTransaction.getTargetsharetype(), context),
				AesCrypto.decrypt(currentDayTransaction.getTradeacco(),
						context), AesCrypto.decrypt(currentDayTransaction.getXyh(), context), AesCrypto.decrypt(currentDayTransaction.getConfirmstat(), context),
						AesCrypto.decrypt(currentDayTransaction.getBusinflagStr(), context),  AesCrypto.decrypt(currentDayTransaction.getBankserial(), context),  AesCrypto.decrypt(currentDayTransaction.getCanwithdraw(), context), AesCrypto.decrypt(currentDayTransaction.getBankname(), context));
	}

	public void saveOrUpdateTransction(
			CurrentDayTransaction transactionInstance, Context context) {
		// The lookup decrypts any existing row, but only its id is used afterwards.
		CurrentDayTransaction currentTranscation = this
				.getTransactionByApplyserial(
						transactionInstance.getApplyserial(), context);

		if (currentTranscation == null) {

			this.insert(encryption(transactionInstance, context));
		} else {

			// Rewrites the row with a delete and an insert instead of an update, so every column
			// comes from transactionInstance. For example, if the serial already sits in row 7,
			// row 7 is removed and the new record is inserted without that id.
			this.delete(currentTranscation.getCurrentDayTranscationId());
			this.insert(encryption(transactionInstance, context));

		}


	}

	/**
	 * sameFund chooses between rows whose fund code equals fundCode and rows whose fund code
	 * differs. Both queries keep only rows for the given id card and order them by row id
	 * ascending. size and offset feed LIMIT and OFFSET, so size "10" with offset "20" returns the
	 * third page of ten.
	 */
	public List<CurrentDayTransaction> getTransactionByFundCode(
			String fundCode, boolean sameFund, String idCard,
			String size, String offset, Context context) {

		String querySql = "select * from " + tableName + " where " + fundcode
				+ " = ? and " + Idcard_num
				+ " = ?  order by  currentDayTranscationId  asc limit ? offset ? ";

		String sql = "select * from " + tableName + " where " + fundcode
				+ " != ? and " + Idcard_num
				+ " = ?  order by currentDayTranscationId asc limit ? offset ? ";

		// Only the fund code and id card are encrypted, because they are compared with stored
		// columns. size and offset are bound unchanged.
		List<CurrentDayTransaction> trans = this.rawQuery(
				sameFund ? querySql : sql,
				new String[] { AesCrypto.encrypt(fundCode, context),
						AesCrypto.encrypt(idCard, context), size, offset });
		List<CurrentDayTransaction> result = new ArrayList<CurrentDayTransaction>();
		for (CurrentDayTransaction tx : trans) {
			result.add(decryption(tx, context));
		}

		// result holds the decrypted copies. No matching rows gives null rather than an empty
		// list, so callers test for null.
		return (trans != null && trans.size() > 0) ? result : null;

	}
	
	public void deleteCurrentTranscationRecord(
			CurrentDayTransaction currentDayTransaction, String idCard,
			Context context) {
		// Matches on both the encrypted apply serial and the encrypted id card, so a row with the
		// same serial under another id card is kept.
		String sqlDelete = "delete from " + tableName + " where "
				+ applyserial + " = ? and " + Idcard_num + " = ?";
		String[] params = new String[] {
				AesCrypto
						.encrypt(currentDayTransaction.getApplyserial(), context),AesCrypto.encrypt(idCard, context) };
		// execSql returns nothing, so the caller cannot tell whether any row was removed.
		this.execSql(sqlDelete, params);

	}
	
	
	public void deleteCurrentTranscationRecord(
			UserAccount userAccount,
			Context context) {
		// Removes every stored transaction for the account's id card, whatever its serial or fund
		// code.
		String sqlDelete = "Delete  from "+ tableName +" where "+Idcard_num + " = ?";
		
		this.execSql(sqlDelete, new String[] { AesCrypto.encrypt(userAccount.getIdcard_num(), context) });

	}
}
