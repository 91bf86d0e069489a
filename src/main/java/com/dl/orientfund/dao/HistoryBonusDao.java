/*
 * Keeps a user's dividend history records in the tb_HistotyBonus table through BaseDao. Every
 * field except meloncutting is encrypted with AesCrypto before insert and decrypted after each
 * query. Queries encrypt their key values (id card, fund code, occurbankno) so they can be
 * compared with the stored ciphertext. Records are read either all at once by fund code, sorted
 * again newest first on the decrypted confirmdate, or one page at a time with limit and offset,
 * ordered on the plain meloncutting column. saveOrUpdateTransction only ever inserts, and
 * deleteAll clears the whole table.
 */
package com.dl.orientfund.dao;

import android.content.Context;

import com.dl.orientfund.model.BonusHistory;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AesCrypto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HistoryBonusDao extends BaseDao<BonusHistory> {

	public HistoryBonusDao(Context context) {
		super(new OrientFundOpenHelper(context));
	}
	private String idColumn="idcard_num";
	/**
	 * Table name used by deleteAll and by the paged raw query; the other fields are column names
	 * spliced into where and order by clauses.
	 */
	private String tableName="tb_HistotyBonus";
	private String occurbankno="occurbankno";

    private String confirmdate="confirmdate";
    private String fundcode="fundcode";
    /**
     * meloncutting is the only column stored plain, so ordering the paged query by it follows real
     * values rather than ciphertext.
     */
    private String meloncutting="meloncutting";
	private String Idcard_num="idcard_num";

 	//获取订单
		public BonusHistory getTransactionByApplyserial(String applyserial,Context context){
			// Looks up a record by its occurbankno, encrypted to match the stored ciphertext; the
			// first match is decrypted and returned, or null when nothing matches.
			List<BonusHistory> rollInOutDetails=find(null, occurbankno+" = ?",new String[]{AesCrypto.encrypt(applyserial, context)}, null, null, null, null);
			if(rollInOutDetails!=null&&rollInOutDetails.size()>0){
				return decryption(rollInOutDetails.get(0),context);
			}
			return null;
		}


	
	
	
	//加密
	public static BonusHistory encryption(BonusHistory transaction,Context context){
		// Encrypts every field except meloncutting, and the input's id is not passed to the
		// constructor.
		return new BonusHistory(AesCrypto.encrypt(transaction.getIdcard_num(), context),
				AesCrypto.encrypt(transaction.getBalancecoin(), context),
				AesCrypto.encrypt(transaction.getBankacco(), context),
				AesCrypto.encrypt(transaction.getBonusshare(), context),
				AesCrypto.encrypt(transaction.getBonustotalsum(), context),
				AesCrypto.encrypt(transaction.getConfirmdate(), context),
				AesCrypto.encrypt(transaction.getFactbonussum(), context),
				AesCrypto.encrypt(transaction.getFreezeshare(), context),
				AesCrypto.encrypt(transaction.getFreezesum(), context),
				AesCrypto.encrypt(transaction.getFundacco(), context),
				AesCrypto.encrypt(transaction.getFundcode(), context),
				AesCrypto.encrypt(transaction.getFundname(), context),
				transaction.getMeloncutting(),
				AesCrypto.encrypt(transaction.getMelonmethod(), context),
				AesCrypto.encrypt(transaction.getNetvalue(), context),
				AesCrypto.encrypt(transaction.getPoundage(), context),
				AesCrypto.encrypt(transaction.getSharetype(), context),
				AesCrypto.encrypt(transaction.getTradeacco(), context),
				AesCrypto.encrypt(transaction.getMelonmethodStr(), context),
				AesCrypto.encrypt(transaction.getOccurbankacco(), context),
				AesCrypto.encrypt(transaction.getOccurbankno(), context),
				AesCrypto.encrypt(transaction.getEnrollshare(), context),
				AesCrypto.encrypt(transaction.getShareperbonus(), context),
				AesCrypto.encrypt(transaction.getSumperbonus(), context),
				AesCrypto.encrypt(transaction.getBankname(), context),
				AesCrypto.encrypt(transaction.getTotalincome(), context)
				);
	}

	//解密
	public static BonusHistory decryption(BonusHistory transaction,Context context){
		// Reverses encryption and also keeps the row id; the argument order has to line up with
		// encryption field for field, or decrypted values land in the wrong fields.
		return new BonusHistory(transaction.getHistotyBonusId(),
				AesCrypto.decrypt(transaction.getIdcard_num(), context),
				AesCrypto.decrypt(transaction.getBalancecoin(), context),
				AesCrypto.decrypt(transaction.getBankacco(), context),
				AesCrypto.decrypt(transaction.getBonusshare(), context),
				AesCrypto.decrypt(transaction.getBonustotalsum(), context),
				AesCrypto.decrypt(transaction.getConfirmdate(), context),
				AesCrypto.decrypt(transaction.getFactbonussum(), context),
				AesCrypto.decrypt(transaction.getFreezeshare(), context),
				AesCrypto.decrypt(transaction.getFreezesum(), context),
				AesCrypto.decrypt(transaction.getFundacco(), context),
				AesCrypto.decrypt(transaction.getFundcode(), context),
				AesCrypto.decrypt(transaction.getFundname(), context),
				transaction.getMeloncutting(),
				AesCrypto.decrypt(transaction.getMelonmethod(), context),
				AesCrypto.decrypt(transaction.getNetvalue(), context),
				AesCrypto.decrypt(transaction.getPoundage(), context),
				AesCrypto.decrypt(transaction.getSharetype(), context),
				AesCrypto.decrypt(transaction.getTradeacco(), context),
				AesCrypto.decrypt(transaction.getMelonmethodStr(), context),
				AesCrypto.decrypt(transaction.getOccurbankacco(), context),
				AesCrypto.decrypt(transaction.getOccurbankno(), context),
				AesCrypto.decrypt(transaction.getEnrollshare(), context),
				AesCrypto.decrypt(transaction.getShareperbonus(), context),
				AesCrypto.decrypt(transaction.getSumperbonus(), context),
				AesCrypto.decrypt(transaction.getBankname(), context),
				AesCrypto.decrypt(transaction.getTotalincome(), context)
				);
	 	}

	/**
	 * 保存订单
	 */
	public void saveOrUpdateTransction(BonusHistory transaction,Context context){
		// A null record is ignored; otherwise a new row is inserted with no check for an existing
		// one, so saving the same record twice stores it twice.
		if(transaction!=null){
				insert(encryption(transaction, context));
			}
	}

	public void deleteAll(){
		// Removes every row of the table with no id card filter, so records for all users are
		// deleted.
		execSql("Delete  from "+tableName, null);
	}


	/**
	 * When isExect is false, the rows returned are those whose fund code differs. Results come
	 * newest first by confirmdate. Note that confirmdate is stored encrypted, so the query's order
	 * follows ciphertext and the rows are sorted again after decryption.
	 */
	public List<BonusHistory> getTransactionByFundCode(String id_TA,boolean isExect,String fundCode,Context context){
		List<BonusHistory> list =null;
        // isExect chooses between rows for exactly this fund and rows for every other fund of the
        // same id card; e.g. fundCode X with isExect false returns the card's rows for all funds
        // except X.
        String contitionString =fundcode+" = ? and "+Idcard_num+" = ?";
        if(!isExect){
            contitionString =fundcode+" != ? and "+Idcard_num+" = ?";
        }

		// The parameters bind in order, fundcode first and then the id card. So fundCode is matched
		// against the fundcode column and id_TA against idcard_num.
		List<BonusHistory> rollInOutDetails=find(null, contitionString,new String[]{ AesCrypto.encrypt(fundCode, context),AesCrypto.encrypt(id_TA, context)}, null, null,confirmdate+" desc", null);
		List<BonusHistory> list1 =new ArrayList<>();
		for (BonusHistory bonusHistory:rollInOutDetails){
			list1.add(decryption(bonusHistory,context));
		}
		// Strings compare character by character, so newest-first holds only when confirmdate
		// values share one zero-padded fixed-width format; values without padding can sort out of
		// order.
		Collections.sort(list1, new Comparator<BonusHistory>() {
			@Override
			public int compare(BonusHistory lhs, BonusHistory rhs) {
				return rhs.getConfirmdate().compareTo(lhs.getConfirmdate());
			}
		});
		// When the query finds no rows the method returns null rather than an empty list.
		if(rollInOutDetails!=null&&rollInOutDetails.size()>0){
			return list1;
		}
		return list;
	}

    /**
     * Pages through one id card's records: limit is the page size and from is the number of rows
     * skipped, both bound as strings; e.g. limit 10 with from 20 returns rows 21 to 30 in
     * descending meloncutting order.
     */
    public List<BonusHistory> getTransactionByFundCode(String ta,String limit,String from,Context context){
		String sql ="select * from "+tableName+" where "+Idcard_num+" = ?  order by "+meloncutting+" desc limit ? offset ? ";
		List<BonusHistory> rollInOutDetails=rawQuery(sql,new String[]{AesCrypto.encrypt(ta, context),limit,from});
		List<BonusHistory> list1 =new ArrayList<>();
		for (BonusHistory bonusHistory:rollInOutDetails){
			list1.add(decryption(bonusHistory,context));
		}
		// An empty page gives null, so callers detect the end of the data by checking for null.
		if(rollInOutDetails!=null&&rollInOutDetails.size()>0){
			return list1;
		}
		return null;
	}

	
}
