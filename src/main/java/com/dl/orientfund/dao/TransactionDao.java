/*
 * Stores and reads fund transaction records in the tb_transaction table, keeping almost every text
 * field AES-encrypted with a key tied to the Context. Writes pass a Transaction through encryption
 * before insert. Lookups encrypt the plain query values and match them against stored ciphertext,
 * then run each hit through decryption. Since the database sees only ciphertext, any "latest"
 * choice or ordering by applydate is done in memory after decryption.
 */
package com.dl.orientfund.dao;

import android.content.Context;

import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AesCrypto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TransactionDao extends BaseDao<Transaction> {

	private String idColumn = "idcard_num";
	private String tableName = "tb_transaction";
	private String applyserial = "applyserial";
	private String applydate = "applydate";
	private String applytime = "applytime";
	private String fundcode = "fundcode";
	private String Idcard_num = "idcard_num";

	public TransactionDao(Context context) {
		// Each DAO instance gets its own OrientFundOpenHelper over the given Context, which
		// BaseDao uses for all queries.
		super(new OrientFundOpenHelper(context));
	}

	public Transaction getTransactionByApplyserial(String applyserial,
			Context context) {
		Transaction transaction = null;
		// An equality match on ciphertext only finds the row if AesCrypto.encrypt gives the same
		// output for the same input and context each time.
		List<Transaction> list = find(null, this.applyserial + " = ?",
				new String[] { AesCrypto.encrypt(applyserial, context) }, null,
				null, null, null);
		if (list != null && list.size() > 0) {
			// If several rows share the serial, only the first one returned is used; callers get
			// plain values, or null when nothing matches.
			transaction = decryption(list.get(0), context);
		}

		return transaction;
	}

	public static Transaction encryption(Transaction transaction,
			Context context) {
		// Builds a new Transaction rather than changing the argument; confirmdate is the one field
		// copied as is, so it stays readable in the table. No transaction id is passed, unlike in
		// decryption.
		transaction = new Transaction(
				AesCrypto.encrypt(transaction.getIdcard_num(), context),
				AesCrypto.encrypt(transaction.getApplyserial(), context),
				AesCrypto.encrypt(transaction.getOccurbankacco(), context),
				AesCrypto.encrypt(transaction.getCapitalmode(), context),
				AesCrypto.encrypt(transaction.getBusintype(), context),
				AesCrypto.encrypt(transaction.getBusinflagStr(), context),
				AesCrypto.encrypt(transaction.getFundacco(), context),
				AesCrypto.encrypt(transaction.getTradeacco(), context),
				AesCrypto.encrypt(transaction.getFundcode(), context),
				AesCrypto.encrypt(transaction.getFundname(), context),
				AesCrypto.encrypt(transaction.getBankacco(), context),
				AesCrypto.encrypt(transaction.getSharetype(), context),
				transaction.getConfirmdate(),
				AesCrypto.encrypt(transaction.getTradeconfirmshare(), context),
				AesCrypto.encrypt(transaction.getTradeconfirmsum(), context),
				AesCrypto.encrypt(transaction.getCanwithdraw(), context),
				AesCrypto.encrypt(transaction.getApplydate(), context),
				AesCrypto.encrypt(transaction.getOriginalapplyserial(), context),
				AesCrypto.encrypt(transaction.getMelonmethod(), context),
				AesCrypto.encrypt(transaction.getConfirmflag(), context),
				AesCrypto.encrypt(transaction.getTaconfirmserial(), context),
				AesCrypto.encrypt(transaction.getTargetsharetype(), context),
				AesCrypto.encrypt(transaction.getTargetfundcode(), context),
				AesCrypto.encrypt(transaction.getTargetfundname(), context),
				AesCrypto.encrypt(transaction.getPoundage(), context),
				AesCrypto.encrypt(transaction.getBankname(), context));
		return transaction;
	}

	public static Transaction decryption(Transaction transaction,
			Context context) {
		// Mirrors encryption field for field, but also carries over the row's transactionId so
		// callers such as saveOrUpdateTransction can delete by it.
		transaction = new Transaction(
				transaction.getTransactionId(), 
				AesCrypto.decrypt(transaction.getIdcard_num(), context),
				AesCrypto.decrypt(transaction.getApplyserial(), context),
				AesCrypto.decrypt(transaction.getOccurbankacco(), context),
				AesCrypto.decrypt(transaction.getCapitalmode(), context),
				AesCrypto.decrypt(transaction.getBusintype(), context),
				AesCrypto.decrypt(transaction.getBusinflagStr(), context),
				AesCrypto.decrypt(transaction.getFundacco(), context),
				AesCrypto.decrypt(transaction.getTradeacco(), context),
				AesCrypto.decrypt(transaction.getFundcode(), context),
				AesCrypto.decrypt(transaction.getFundname(), context),
				AesCrypto.decrypt(transaction.getBankacco(), context),
				AesCrypto.decrypt(transaction.getSharetype(), context),
				transaction.getConfirmdate(),
				AesCrypto.decrypt(transaction.getTradeconfirmshare(), context),
				AesCrypto.decrypt(transaction.getTradeconfirmsum(), context),
				AesCrypto.decrypt(transaction.getCanwithdraw(), context),
				AesCrypto.decrypt(transaction.getApplydate(), context),
				AesCrypto.decrypt(transaction.getOriginalapplyserial(), context),
				AesCrypto.decrypt(transaction.getMelonmethod(), context),
				AesCrypto.decrypt(transaction.getConfirmflag(), context),
				AesCrypto.decrypt(transaction.getTaconfirmserial(), context),
				AesCrypto.decrypt(transaction.getTargetsharetype(), context),
				AesCrypto.decrypt(transaction.getTargetfundcode(), context),
				AesCrypto.decrypt(transaction.getTargetfundname(), context),
				AesCrypto.decrypt(transaction.getPoundage(), context),
				AesCrypto.decrypt(transaction.getBankname(), context));

		return transaction;
	}

	public void saveOrUpdateTransction(Transaction transaction, Context context) {
		// The plain serial is looked up, and getTransactionByApplyserial encrypts it for the
		// match.
		Transaction beforeTransaction = getTransactionByApplyserial(
				transaction.getApplyserial(), context);
		if (beforeTransaction == null) {
			insert(encryption(transaction, context));
		} else {
			// Replacing means delete then insert, so an existing record ends up with whatever id
			// insert assigns, not its old id. Only the first matching row is removed.
			delete(beforeTransaction.getTransactionId());
			insert(encryption(transaction, context));
		}

	}

	/**
	 * 获取同/异基金的最近交易记录,输入参数 fundCode: 基金编码 sameFund: 是否同基金,true为同基金
	 * idcardNum:身份证号码
	 */
	public Transaction getLastestTransactionByFundCode(String fundCode,
			boolean sameFund, String idcardNum, Context context) {
		Transaction transaction = null;
		String selection = fundcode + " = ? and " + Idcard_num + " = ?";
		if (!sameFund) {
			// With sameFund false, the fund code becomes an exclusion: all of this card holder's
			// records for other funds.
			selection = fundcode + " != ? and " + Idcard_num + " = ?";
		}
		// All matching rows are fetched and the latest is picked after decryption, since the
		// applydate column holds ciphertext.
		List<Transaction> list = find(null, selection, new String[] {
				AesCrypto.encrypt(fundCode, context),
				AesCrypto.encrypt(idcardNum, context) }, null, null, null,
				null);
		transaction = latestByApplydate(list, context);

		return transaction;
	}

	/**
	 * 获取最近一条交易记录,输入参数 idcardNum:身份证号码
	 */
	public Transaction getLastestTransactionLatestRecord(String idcardNum,Context context) {
		Transaction transaction = null;
		List<Transaction> list = find(null, Idcard_num + " = ?",
				new String[] { AesCrypto.encrypt(idcardNum, context) }, null, null,
				null, null);
		transaction = latestByApplydate(list, context);

		return transaction;
	}

	private static Transaction latestByApplydate(List<Transaction> list,
			Context context) {
		Transaction latest = null;
		// Empty or null input gives null. The first row is taken even if its applydate is null. A
		// later row replaces it only when its date is non-null and either the current best has a
		// null date or the new date compares strictly greater as a string. Equal dates keep the
		// earlier row.
		if (list != null) {
			for (Transaction item : list) {
				Transaction t = decryption(item, context);
				if (latest == null
						|| (t.getApplydate() != null && (latest.getApplydate() == null || t
								.getApplydate().compareTo(latest.getApplydate()) > 0))) {
					latest = t;
				}
			}
		}
		return latest;
	}

	/**
	 * 获取指定基金列表,输入参数: fundCode: 基金编码 sameFund: 是否同基金,true为同基金 idcardNum:身份证号码
	 */
	public List<Transaction> getTransactionByFundCode(String fundCode,
			boolean sameFund, String idcardNum, String limitCount,
			String offset, Context context) {
		// The table has no applytime column and applydate holds ciphertext, so every matching row
		// is read, ordered newest first by the decrypted applydate, as the single-record lookups
		// pick the latest, and paged here by limitCount and offset.
		String sql = "select * from " + tableName + " where " + fundcode
				+ " = ? and " + Idcard_num + " = ?";
		if (!sameFund) {
			sql = "select * from " + tableName + " where " + fundcode
					+ " != ? and " + Idcard_num + " = ?";
		}
		List<Transaction> list = rawQuery(sql, new String[] {
				AesCrypto.encrypt(fundCode, context),
				AesCrypto.encrypt(idcardNum, context) });

		List<Transaction> results = new ArrayList<Transaction>();
		// Every row is decrypted before sorting, since ciphertext order says nothing about date
		// order.
		for (Transaction transaction : list) {
			results.add(decryption(transaction, context));
		}
		Collections.sort(results, new Comparator<Transaction>() {
			@Override
			public int compare(Transaction lhs, Transaction rhs) {
				// Descending string order on applydate. String.valueOf turns a null date into the
				// text "null", which sorts above strings that start with a digit, so such rows
				// come first.
				return String.valueOf(rhs.getApplydate()).compareTo(String.valueOf(lhs.getApplydate()));
			}
		});
		// offset and limitCount must be decimal integer strings, or parseInt throws. Clamping to
		// the list size keeps subList in range. For example, with 5 rows, offset 3 and limit 4
		// give rows 3 to 4, and offset 10 gives none.
		int from = Math.min(Integer.parseInt(offset), results.size());
		results = results.subList(from, Math.min(from + Integer.parseInt(limitCount), results.size()));
		// An empty page returns null, not an empty list. A non-empty page is a subList view of the
		// sorted list.
		return results.size() > 0 ? results : null;
	}
}
