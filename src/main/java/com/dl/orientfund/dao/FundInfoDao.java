/*
 * Stores fund records in a local table with every text field encrypted through AesCrypto, and
 * supplies static helpers that turn fund type codes and transaction flags into display text,
 * units, signs and drawable ids. Writes pass through encryAsset before insert or update, and reads
 * come back through decryAsset, so callers see plain values while the table holds ciphertext.
 * Every lookup encrypts its argument and compares it with the stored column, so a row is found
 * only when encrypting the same text gives the stored value. The static helpers share no state;
 * the flag helpers branch first on groups of fund codes and then test the flag in a fixed order,
 * and the first test that matches decides the result.
 */
package com.dl.orientfund.dao;

import android.content.Context;
import android.widget.ImageView;

import com.dl.orientfund.R;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AesCrypto;

import java.util.ArrayList;
import java.util.List;

public class FundInfoDao extends BaseDao<FundInfo>{

	//FundInfo对象所对应的要创建的表的名称
	private static final String tableName = "tb_FundInfo";
	/**
	 * Column names used to build the selection clauses below; every value bound against them is
	 * encrypted first, because the columns hold ciphertext.
	 */
	private static final String Idcard_num = "idcard_num";
	private static final String fundcode = "fundcode";
	private static final String fundName = "fundname";
	private static final String fundtype = "type";
	private static final String bankacco = "bankacco";
	private static final String tradeacco = "tradeacco";
	private static final String isAttented = "isAttented";
	private static final String isRecommendFund = "isRecommendFund";
	
	/**
	 * Each DAO instance gets its own OrientFundOpenHelper built on the given context.
	 */
	public FundInfoDao(Context context){
		super(new OrientFundOpenHelper(context));
	}
	
	/**
	 * Returns a new FundInfo holding an encrypted copy of each field and leaves the input
	 * unchanged. Unlike decryAsset, no record id is passed to this constructor. The argument order
	 * must match the FundInfo constructor's parameter order, field for field.
	 */
	public static FundInfo encryAsset(FundInfo dete, Context context) {
		return  new FundInfo(
					AesCrypto.encrypt(dete.getIdcard_num(), context),
					AesCrypto.encrypt(dete.getFundcode(), context),
					AesCrypto.encrypt(dete.getFundname(), context),
					AesCrypto.encrypt(dete.getPyfullname(), context),
					AesCrypto.encrypt(dete.getPyshortname(), context),
					AesCrypto.encrypt(dete.getPernetvalue(), context),
					AesCrypto.encrypt(dete.getNavdate(), context),
					AesCrypto.encrypt(dete.getRisklevel(), context),
					AesCrypto.encrypt(dete.getHf_incomeratio(), context),
					AesCrypto.encrypt(dete.getIncomeratio(), context),
					AesCrypto.encrypt(dete.getType(), context),
					AesCrypto.encrypt(dete.getDayinc(), context),
					AesCrypto.encrypt(dete.getEnddate(), context),
					AesCrypto.encrypt(dete.getInc(), context),
					AesCrypto.encrypt(dete.getMonthinc(), context),
					AesCrypto.encrypt(dete.getSeasonhincyear(), context),
					AesCrypto.encrypt(dete.getYearincyear(), context),
					AesCrypto.encrypt(dete.getStatus(), context),
					AesCrypto.encrypt(dete.getSharetype(), context),
					AesCrypto.encrypt(dete.getTradeacco(), context),
					AesCrypto.encrypt(dete.getIsnewfund(), context),
					AesCrypto.encrypt(dete.getIsAttented(), context),
					AesCrypto.encrypt(dete.getWeekinc(), context),
					AesCrypto.encrypt(dete.getHalfinc(), context),
					AesCrypto.encrypt(dete.getThisyearinc(), context),
					AesCrypto.encrypt(dete.getValuagrstate(), context),
					AesCrypto.encrypt(dete.getSubscribestate(), context),
					AesCrypto.encrypt(dete.getDeclarestate(), context),
					AesCrypto.encrypt(dete.getRecommendfundsort(), context),
					AesCrypto.encrypt(dete.getRecommendfundreason(), context),
					AesCrypto.encrypt(dete.getIsRecommendFund(), context)
						);
	}
	
	/**
	 * Mirror of encryAsset: decrypts each field in the same order, and copies the record id as it
	 * is because the id is never encrypted.
	 */
	public static FundInfo decryAsset(FundInfo dete, Context context) {
		return  new FundInfo(
				dete.getFundInfoId(),
				AesCrypto.decrypt(dete.getIdcard_num(), context),
				AesCrypto.decrypt(dete.getFundcode(), context),
				AesCrypto.decrypt(dete.getFundname(), context),
				AesCrypto.decrypt(dete.getPyfullname(), context),
				AesCrypto.decrypt(dete.getPyshortname(), context),
				AesCrypto.decrypt(dete.getPernetvalue(), context),
				AesCrypto.decrypt(dete.getNavdate(), context),
				AesCrypto.decrypt(dete.getRisklevel(), context),
				AesCrypto.decrypt(dete.getHf_incomeratio(), context),
				AesCrypto.decrypt(dete.getIncomeratio(), context),
				AesCrypto.decrypt(dete.getType(), context),
				AesCrypto.decrypt(dete.getDayinc(), context),
				AesCrypto.decrypt(dete.getEnddate(), context),
				AesCrypto.decrypt(dete.getInc(), context),
				AesCrypto.decrypt(dete.getMonthinc(), context),
				AesCrypto.decrypt(dete.getSeasonhincyear(), context),
				AesCrypto.decrypt(dete.getYearincyear(), context),
				AesCrypto.decrypt(dete.getStatus(), context),
				AesCrypto.decrypt(dete.getSharetype(), context),
				AesCrypto.decrypt(dete.getTradeacco(), context),
				AesCrypto.decrypt(dete.getIsnewfund(), context),
				AesCrypto.decrypt(dete.getIsAttented(), context),
				AesCrypto.decrypt(dete.getWeekinc(), context),
				AesCrypto.decrypt(dete.getHalfinc(), context),
				AesCrypto.decrypt(dete.getThisyearinc(), context),
				AesCrypto.decrypt(dete.getValuagrstate(), context),
				AesCrypto.decrypt(dete.getSubscribestate(), context),
				AesCrypto.decrypt(dete.getDeclarestate(), context),
				AesCrypto.decrypt(dete.getRecommendfundsort(), context),
				AesCrypto.decrypt(dete.getRecommendfundreason(), context),
				AesCrypto.decrypt(dete.getIsRecommendFund(), context)
					);
	}
	
	/**
	 * Replaces any stored row with the same fund code and trade account rather than updating it in
	 * place, keeping that row's attention flag.
	 */
	public void saveOrUpdateFundInfo (FundInfo fundInfo, Context context) {
		// The lookup decrypts, so getIsAttented below yields plain text, which encryAsset then
		// encrypts once; an undecrypted row would have its flag encrypted twice.
		FundInfo mFundInfo = getFundInfoByFundcodeAndTradeacco(fundInfo.getFundcode(), fundInfo.getTradeacco(), true, context);
    	if (mFundInfo == null) {
			insert(encryAsset(fundInfo, context));
		} else {
			// The old row is deleted before the new one is inserted, so the pair is not stored
			// twice.
			delete(mFundInfo.getFundInfoId());
			fundInfo.setIsAttented(mFundInfo.getIsAttented());
			fundInfo.setFundInfoId(mFundInfo.getFundInfoId());
			insert(encryAsset(fundInfo, context));
		}
    }
    
    /**
     * Despite its name, a true toEncry returns the first match decrypted, while false returns the
     * raw row with fields still encrypted; null is returned when nothing matches.
     */
    public FundInfo getFundInfoByFundcodeAndTradeacco (String fundCode, String tradeAccount, boolean toEncry, Context context) {
    	FundInfo fundInfo = null;
    	List<FundInfo> list = find(null, fundcode + " = ? and " + tradeacco +" = ?", new String[]{AesCrypto.encrypt(fundCode, context), AesCrypto.encrypt(tradeAccount, context)}, null, null, null, null);
    	if (list != null && list.size() > 0) {
    		if (toEncry)
    			fundInfo = decryAsset(list.get(0), context);
    		else
    			fundInfo = list.get(0);
    	}
    	return fundInfo;
    }
    
    /**
     * Filters by fund code alone, and the id card number of the argument is not used; only the
     * first match is returned, decrypted, or null.
     */
    public FundInfo getFundInfoByIdcardnumAndFundcode(FundInfo fundInfo, Context context) {
    	FundInfo fi = null;
    	List<FundInfo> fis = find(null, fundcode + " = ?", new String[]{AesCrypto.encrypt(fundInfo.getFundcode(), context)}, null, null, null, null);
    	if (fis != null && fis.size() > 0) {
			fi = decryAsset(fis.get(0), context);
		}
    	return fi;
    }
    
    public FundInfo getFundInfoByFundcode(String fundCode, Context context) {
    	FundInfo fi = null;
    	List<FundInfo> fis = find(null, fundcode + " = ?", new String[]{AesCrypto.encrypt(fundCode, context)}, null, null, null, null);
    	if (fis != null && fis.size() > 0) {
			fi = decryAsset(fis.get(0), context);
		}
    	return fi;
    }
    
    /**
     * Returns rows with the given id card number and any other fund code, each decrypted into a
     * new list.
     */
    public List<FundInfo> getFundInfoByIdcardnumAndNoThisFundcode(String fundCode, String IdnNumber, Context context) {
    	List<FundInfo> list = find(null, fundcode + " != ? and " + Idcard_num + " = ?", new String[]{AesCrypto.encrypt(fundCode, context), AesCrypto.encrypt(IdnNumber, context)}, null, null, null, null);
    	List<FundInfo> fundInfos = new ArrayList<>();
    	for (FundInfo f : list) {
			fundInfos.add(decryAsset(f, context));
		}
    	
    	return fundInfos;
    }
    
    /**
     * 根据基金类型查询基金
     * @param fundTypeStr: null 或 “” 时为查询所有
     */
    public List<FundInfo> getFundInfoListByType(String fundTypeStr, String idNum, Context context){
    	List<FundInfo> ff;
    	// A null or empty type reads every row through find() with no filter.
    	if (fundTypeStr == null || fundTypeStr.equals("")){
    		ff = this.find();
    	}else{
    		 ff= find(null, fundtype+" = ? ", new String[]{AesCrypto.encrypt(fundTypeStr, context)}, null, null, null, null);
    	}
    	
    	List<FundInfo> fundInfos = new ArrayList<>();
    	for (FundInfo f : ff) {
    		fundInfos.add(decryAsset(f, context));
		}
	    return fundInfos;
    }
    
    public void setFundInforIsAttented (FundInfo newFi, Context context) {
    	// Passing false keeps the other fields as ciphertext, so update writes them back unchanged
    	// and only the flag set on the next line is newly encrypted.
    	FundInfo fi = getFundInfoByFundcodeAndTradeacco(newFi.getFundcode(), newFi.getTradeacco(), false, context);
    	if (fi != null) {
    		fi.setIsAttented(AesCrypto.encrypt(newFi.getIsAttented(), context));
    		update(fi);
		}
    }
    
    public List<FundInfo> getFundInfoListByIsAttended (boolean isAttended, Context context) {
    	// The boolean is concatenated into "true" or "false" before encryption, so the stored flag
    	// must be exactly that text to match.
    	List<FundInfo> list = find(null, isAttented + " = ? ", new String[]{AesCrypto.encrypt(isAttended + "", context)}, null, null, null, null);
    	List<FundInfo> fundInfos = new ArrayList<>();
    	for (FundInfo f : list) {
			fundInfos.add(decryAsset(f, context));
		}
    	return fundInfos;
    }
    
    public List<FundInfo> getRecommendFundInfo (Context context) {
    	// Matches rows whose recommend flag encrypts from the text "true"; any other stored text
    	// is left out.
    	List<FundInfo> list = find(null, isRecommendFund + " = ? ", new String[]{AesCrypto.encrypt("true", context)}, null, null, null, null);
    	List<FundInfo> fundInfos = new ArrayList<>();
    	for (FundInfo f : list) {
    		fundInfos.add(decryAsset(f, context));
    	}
    	return fundInfos;
    }
    
    /**
	 * 根据基金类型代码设置对应的图标
	 */
	public static void setFundType (ImageView fundTypeIv, char fundType) {
		// Only the first character is tested; codes without a case here, such as '0' or '4', leave
		// the ImageView's current image unchanged.
		switch (fundType) {
			case '1':
				fundTypeIv.setImageResource(R.drawable.fundtype_zhaiwu_ic);
				break;
			case '2':
				fundTypeIv.setImageResource(R.drawable.fundtype_huobi_ic);
				break;
			case '3':
				fundTypeIv.setImageResource(R.drawable.fundtype_zhishu_ic);
				break;
			case '5':
				fundTypeIv.setImageResource(R.drawable.fundtype_qdii_ic);
				break;
			case '6':
				fundTypeIv.setImageResource(R.drawable.fundtype_gupiao_ic);
				break;
			case 'A':
				fundTypeIv.setImageResource(R.drawable.fundtype_hunhe_ic);
				break;
			default:
				break;
		}
	}
    
    /*事务名称*/
	public static String getBusinFlagStrMapWithFundCode(String mFundCode, String businFlag) {
		/*根据交易标志居然再次翻译*/
		if(mFundCode.equals("000380")||mFundCode.equals("000381")){
			// Group for codes 000380 and 000381. Tests run in order and the first hit wins, e.g.
			// "快速过户出" fails the exact "申购" check and the "赎回" check, then contains "快速过户" and
			// becomes "快速取出". Both ASCII and full-width parentheses are checked for transfer
			// flags. mFundCode and businFlag must not be null, since equals and contains are
			// called on them directly.
			if(businFlag.equals("申购")){
				businFlag = "存入";
			}else if(businFlag.contains("赎回")){
				businFlag = "取出";
			}else if(businFlag.contains("快速过户")){
				businFlag = "快速取出";
			}else if(businFlag.contains("定期定额申购")){
				businFlag = "定期存入";
			}else if(businFlag.contains("定期定额基金转换")){
				businFlag = "定投";
			}else if(businFlag.contains("基金转换(出)")||businFlag.contains("基金转换（出）")||businFlag.contains("基金转换出")){			
				businFlag = "买基金";
			}else if(businFlag.contains("基金转换(入)")||businFlag.contains("基金转换（入）")||businFlag.contains("基金转换入")){
				businFlag = "申购";
			}
		}else if(mFundCode.equals("260101")||mFundCode.equals("260102")){
			if(businFlag.contains("快速过户")){
				businFlag = "快速赎回";
			}
		}else{
			// For all other codes the transfer-out and transfer-in flags are renamed first, then
			// cancellations; "定期定额" and "分红" are matched exactly, so longer flags containing them
			// fall through unchanged.
			if(businFlag.contains("基金转换(出)")||businFlag.contains("基金转换（出）")||businFlag.contains("基金转换出")){			
				businFlag = "赎回";
			}else if(businFlag.contains("基金转换(入)")||businFlag.contains("基金转换（入）")||businFlag.contains("基金转换入")){
				businFlag = "存入";
			}
			else if(businFlag.contains("撤单")||businFlag.contains("撤销申请")){
				businFlag = "撤单";
			}
			else if(businFlag.contains("快速过户")){
				businFlag = "快速赎回";
			}else if(businFlag.equals("定期定额")){
				businFlag = "定投";
			}else if(businFlag.equals("分红")){
				businFlag = "修改分红";
			}
		}
		return businFlag;
	}
	
    /**
     * Gives a sign for the amount only for codes 000380 and 000381, testing the labels that
     * getBusinFlagStrMapWithFundCode produces for them; e.g. "定期存入" is not equal to "存入" and lacks
     * "取出", then contains "定期存入" and gets "+". Every other code, and any label not matched, gets
     * an empty string.
     */
    public static String getApplySumPrefixOfBusinFlagStr(String mFundCode, String businFlag) {
    	/*是否需要对份额或者金额加上前缀*/
		if(mFundCode.equals("000380")||mFundCode.equals("000381")){
    		if(businFlag.equals("存入")){
    			return "+";
    		}else if(businFlag.contains("取出")||businFlag.contains("快速取出")){
    			return "-";
    		}else if(businFlag.contains("定期存入")){
    			return "+";
    		}else if(businFlag.contains("定投")){
    			return "";
    		}else if(businFlag.contains("买基金")){
    			return "-";
    		}
			else if(businFlag.contains("申购")){
				return "+";
			}
		}
    	return "";
    }
    
	/**
	 * Picks a drawable id by the same code groups, with zdqita as the fallback; codes 260101 and
	 * 260102 share the general branch here. Since the first contains-test that matches wins, e.g.
	 * "快速取出" is caught by the "取出" test and gets quchu.
	 */
	public static int getIconImgNameWithFundCode(String mFundCode, String businFlag) {

		if(mFundCode.equals("000380")||mFundCode.equals("000381")){
			if(businFlag.equals("存入")){
				return R.drawable.cunru;
			}else if(businFlag.contains("取出")){
				return R.drawable.quchu;
			}else if(businFlag.contains("快速取出")){
				return R.drawable.quchu;
			}else if(businFlag.contains("定期存入")){
				return R.drawable.cunru;
			}else if(businFlag.contains("定投")){
				return R.drawable.fund_dingtou_im;
			}else if(businFlag.contains("买基金")){
				return R.drawable.fund_zhuanchu;
			}
			else if(businFlag.contains("申购")){
				return R.drawable.fund_buy;
			}
		}else{
			if(businFlag.contains("赎回")){
				return R.drawable.fund_zhuanchu;
			}else if(businFlag.contains("存入")){
				return R.drawable.fund_zhuanru;
			}else if(businFlag.contains("撤单")||businFlag.contains("撤销申请")){
				return R.drawable.fund_che;
			}
			else if(businFlag.contains("快速赎回")){
				return R.drawable.fund_shuhui;
			}else if(businFlag.contains("申购")){
				return R.drawable.fund_buy;
			}else if(businFlag.contains("定投")){
				return R.drawable.fund_dingtou_im;
			}
		}
    	return R.drawable.zdqita;
    }
    
    /**
     * Works on raw flags: null gets zdqita, surrounding spaces are trimmed, and each test is an
     * exact match, so only the ASCII-parenthesis transfer flags are recognised.
     */
    public static int getIconImgNameWithFundCodeNew(String mFundCode, String businFlag) {
    	if(businFlag==null){return R.drawable.zdqita;}
    	businFlag=businFlag.trim();
    	if(businFlag.equals("基金转换(入)")){
			return R.drawable.fund_zhuanru;
		}else if(businFlag.equals("基金转换(出)")){
			return R.drawable.fund_zhuanchu;
		}else if(businFlag.equals("赎回")||businFlag.equals("快速过户出")){
			// Codes 400005 and 400006 get the withdraw and deposit icons for redemptions and
			// purchases instead of the general ones.
			if(mFundCode.equals("400005")||mFundCode.equals("400006")){
				return R.drawable.quchu;
			}
			return R.drawable.fund_shuhui;
		}
		else if(businFlag.equals("申购")){
			if(mFundCode.equals("400005")||mFundCode.equals("400006")){
				return R.drawable.cunru;
			}
			return R.drawable.fund_buy;
		}else if(businFlag.equals("定期定额申购")){
			return R.drawable.fund_dingtou_im;
		}
		
		//分红明细图标
		else if(businFlag.equals("修改分红方式")){
			return R.drawable.trrecord_img_modify_bonus;
		}
		else if(businFlag.equals("红利再投资")){
			return R.drawable.trrecord_img_bonus_more;
		}
		else if(businFlag.equals("现金红利")){
			return R.drawable.trrecord_img_bonus_cash;
		}
		else if(businFlag.equals("认购")){
			return R.drawable.trrecord_img_rengou;
		}
		return R.drawable.zdqita;
    }
    
	/**
	 * Returns "元" or "份" for a flag's amount, with "份" as the fallback when no test matches. For
	 * codes 260101 and 260102 both paths give "份", so every flag for them shows "份".
	 */
	public static String getBusinFlagStrUnitWithFundCode(String mFundCode, String businFlag) {
		// E.g. "定期存入" is not equal to "存入" and lacks "取出" and "快速取出", so it reaches the "定期存入"
		// test and gets "元".
		if(mFundCode.equals("000380")||mFundCode.equals("000381")){
			if(businFlag.equals("存入")){
				return "元";
			}else if(businFlag.contains("取出")){
				return "份";
			}else if(businFlag.contains("快速取出")){
				return "份";
			}else if(businFlag.contains("定期存入")){
				return "元";
			}else if(businFlag.contains("定期定额申购")){
				return "元";
			}else if(businFlag.contains("定投")){
				return "元";
			}else if(businFlag.contains("买基金")){
				return "元";
			}else if(businFlag.contains("申购")){
				return "份";
			}
			else if(businFlag.contains("撤单")||businFlag.contains("撤销申请")){
				return "元";
			}
		}else if(mFundCode.equals("260101")||mFundCode.equals("260102")){
			if(businFlag.contains("快速赎回")){
				return "份";
			}
		}
		else{
			// "快速赎回" contains "赎回", so it is kept out here and reaches its "份" branch below.
			if(businFlag.contains("赎回")&&!businFlag.contains("快速赎回")){
				return "元";
			}else if(businFlag.contains("存入")){
				return "份";
			}else if(businFlag.contains("撤单")||businFlag.contains("撤销申请")){
				return "元";
			}
			else if(businFlag.contains("快速赎回")){
				return "份";
			}else if(businFlag.contains("申购")){
				return "元";
			}else if(businFlag.contains("定投")||businFlag.contains("定期定额")){
				return "元";
			}
		}
		return "份";
    }
    
	/**
	 * Maps only the first character of the code to a type name, e.g. "6" or "6X" both give "股票型";
	 * null, empty or unlisted codes give an empty string.
	 */
	public static String getFundTypeName(String fundTypeNum) {
		String name = "";
		if (fundTypeNum != null && fundTypeNum.length()>0) {
			switch (fundTypeNum.charAt(0)) {
			case '1':
				name = "债券型";
				break;
			case '2':
				name = "货币型";
				break;
			case '3':
				name = "指数型";
				break;
			case '5':
				name = "QDII基金";
				break;
			case '6':
				name = "股票型";
				break;
			case 'A':
				name = "混合型";
				break;
			case '4':
				name="保本型";
				break;
			case '0':
				name="普通型";
				break;
			default:
				break;
			}
		}
		return name;
	}
}
