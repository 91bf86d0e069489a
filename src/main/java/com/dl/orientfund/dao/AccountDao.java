/*
 * Keeps user account rows in SQLite with nearly every string field encrypted by AesCrypto, and
 * turns them back into plain UserAccount objects when read. Lookups by id card number first
 * encrypt the number and match it against the stored text, so a query finds a row only when
 * encrypting the same number gives the same stored value. The active account's plain id card
 * number is kept in PreferenceCache: getAccount and getAccountFromSqlite read it from there, while
 * saveAccount and saveAccountsGestrue write it before touching the table. Status flags are stored
 * unencrypted as ints, where 1 marks the flag as set.
 */
package com.dl.orientfund.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.db.dao.base.BaseDao;
import com.dl.orientfund.thirdparty.database.OrientFundOpenHelper;
import com.dl.orientfund.utils.AccountHolder;
import com.dl.orientfund.utils.AesCrypto;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息Dao类
 */
public class AccountDao extends BaseDao<UserAccount> {

	/**
	 * 表名
	 */
	private String tableName = "tb_accoUserInfo";

	/**
	 * 身份证号
	 */
	private String idColumn = "idcard_num";

	/**
	 * 是否为当前账户(0表示否，1表示是)
	 */
	private String isCurrentAccount = "isCurrentAccount";
	/**
	 * 是否为最后一次登录的账号
	 */
	private String isLastLogin = "isLastLogin";

	/**
	 * 最后一次登陆时间
	 */
	private String lastLoginTime = "lastLoginTime";

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AccountDao(Context context) {
		// Each instance, and so each static helper call, builds its own OrientFundOpenHelper on
		// the given context.
		super(new OrientFundOpenHelper(context));
	}

	/**
	 * 判断是否存在当前账号
	 * 
	 * @param context
	 * @return true表示存在，false表示不存在
	 */
	public static boolean ifExistCurrentAccount(Context context) {

		AccountDao accountDao = new AccountDao(context);
		// Finds the row flagged as current and returns it decrypted, or null when no row is
		// flagged.
		UserAccount userAccount = accountDao.getCurrentAccount(context);
		if (userAccount != null) {
			// 保存当前账号
			saveAccount(userAccount, context, false);
			return true;
		}
		return false;
	}

	/**
	 * 获取当前账号的全部信息
	 * 
	 * @param context
	 * @return
	 */
	public static UserAccount getAccount(Context context) {

		/**
		 * 从文件中拿出身份证号
		 */

		String idcard_num = PreferenceCache.getIdentityNum(context);

		// The lookup returns null when no row holds the encrypted number; otherwise the result's
		// fields are plain text, because get decrypts them.
		AccountDao accountDao = new AccountDao(context);

		UserAccount userAccount;
		/** 加密信息 */
		String newAccountId = AesCrypto.encrypt(idcard_num, context);
		/** 从数据库中获取 */
		userAccount = accountDao.get(newAccountId, context);
		/** 账号信息返回 */
		return userAccount;
	}

	/**
	 * 根据当前账号更新用户信息
	 * 
	 * @param encrytedAccount
	 * @param context
	 */
	public static void saveAccount(UserAccount encrytedAccount, Context context,
			boolean is_update) {

		// The passed account's fields are read as plain text; encryAccount below produces the
		// encrypted copy that gets written.
		String idcard_num = encrytedAccount.getIdcard_num();

		/************************** 保存身份证号 ******************************/
		PreferenceCache.saveIdentityNum(idcard_num, context);

		/************************** 对需要保存的登陆信息进行加密 ******************************/
		UserAccount account = encryAccount(encrytedAccount, context);

		if (is_update == true) {
			AccountDao accountDao = new AccountDao(context);

			// get returns decrypted values, so origin_account holds plain text, unlike account.
			UserAccount origin_account = accountDao.get(
					AesCrypto.encrypt(idcard_num, context), context);

			// No row exists for this id card number yet, so it is inserted and preferences record
			// a first login.
			if (origin_account == null) {
				accountDao.insert(account);
				PreferenceCache.saveFirstLogin(true, context);
			} else {
				// Carries over the existing row id, since encryAccount builds the copy without
				// one.
				account.setAccoUserInfoId(origin_account.getAccoUserInfoId());

				// A missing new gesture keeps the previous one; it is re-encrypted because
				// origin_account is decrypted while account is encrypted.
				if (account.getPatternpassword() == null) {
					account.setPatternpassword(AesCrypto.encrypt(
							origin_account.getPatternpassword(), context));
				}
				// An empty encrypted gesture also falls back to the previous one.
				if (account.getPatternpassword().length() == 0) {
					account.setPatternpassword(AesCrypto.encrypt(
							origin_account.getPatternpassword(), context));
				}

				// The old row is removed and the new one inserted rather than updated in place,
				// then the first-login flag is cleared.
				accountDao.delete(origin_account.getAccoUserInfoId());
				accountDao.insert(account);
				PreferenceCache.saveFirstLogin(false, context);
			}
		}
	}

	/**
	 * Encrypts each string field into a new UserAccount; lastLoginTime and the int flags
	 * (ifWrongGesture, isRemenberAccount, isCurrentAccount, isLastLogin, isdx) are copied
	 * unchanged, and no row id is set.
	 */
	public static UserAccount encryAccount(UserAccount origin_account,
			Context context) {
		UserAccount _account;
		_account = new UserAccount(
				AesCrypto.encrypt(origin_account.getAccesstoken(), context),
				AesCrypto.encrypt(origin_account.getName(), context),
				AesCrypto.encrypt(origin_account.getSex(), context),
				AesCrypto.encrypt(origin_account.getIdtype(), context),
				AesCrypto.encrypt(origin_account.getIdcard_num(), context),
				AesCrypto.encrypt(origin_account.getMobile_no(), context),
				AesCrypto.encrypt(origin_account.getEmail(), context),
				AesCrypto.encrypt(origin_account.getLevel(), context),
				origin_account.getLastLoginTime(),
				AesCrypto.encrypt(origin_account.getCash_fund_code(), context),
				AesCrypto.encrypt(origin_account.getIconkey(), context),
				AesCrypto.encrypt(origin_account.getPatternpassword(), context),
				origin_account.getIfWrongGesture(),
				origin_account.getIsRemenberAccount(),
				origin_account.getIsCurrentAccount(),
				origin_account.getIsLastLogin(),
				AesCrypto.encrypt(origin_account.getFundacco(), context),
				origin_account.getIsdx(),
				AesCrypto.encrypt(origin_account.getCusttype(), context),
				AesCrypto.encrypt(origin_account.getBroker(), context));
		return _account;
	}

	/**
	 * Inverse of encryAccount that also carries the row id, so callers can update or delete the
	 * same row.
	 */
	public static UserAccount decryAccount(UserAccount encryAccount,
			Context context) {
		UserAccount _account;
		_account = new UserAccount(encryAccount.getAccoUserInfoId(),
				AesCrypto.decrypt(encryAccount.getAccesstoken(), context),
				AesCrypto.decrypt(encryAccount.getName(), context),
				AesCrypto.decrypt(encryAccount.getSex(), context),
				AesCrypto.decrypt(encryAccount.getIdtype(), context),
				AesCrypto.decrypt(encryAccount.getIdcard_num(), context),
				AesCrypto.decrypt(encryAccount.getMobile_no(), context),
				AesCrypto.decrypt(encryAccount.getEmail(), context),
				AesCrypto.decrypt(encryAccount.getLevel(), context),
				encryAccount.getLastLoginTime(),
				AesCrypto.decrypt(encryAccount.getCash_fund_code(), context),
				AesCrypto.decrypt(encryAccount.getIconkey(), context),
				AesCrypto.decrypt(encryAccount.getPatternpassword(), context),
				encryAccount.getIfWrongGesture(),
				encryAccount.getIsRemenberAccount(),
				encryAccount.getIsCurrentAccount(),
				encryAccount.getIsLastLogin(),
				AesCrypto.decrypt(encryAccount.getFundacco(), context),
				encryAccount.getIsdx(),
				AesCrypto.decrypt(encryAccount.getCusttype(), context),
				AesCrypto.decrypt(encryAccount.getBroker(), context));
		return _account;
	}

	/**
	 * 查询当前账号
	 * 
	 * @param context
	 * @return 当前账户
	 */
	public UserAccount getCurrentAccount(Context context) {
		UserAccount account = null;
		// Queries rows whose isCurrentAccount column equals "1"; no order is given, so if several
		// rows match, SQLite decides which comes first.
		List<UserAccount> accounts = find(null, isCurrentAccount + " = ?",
				new String[] { Integer.toString(1) }, null, null, null, null);

		for (int i = 0; i < accounts.size(); i++) {
		}
		// Only the first match is decrypted and returned; the result is null when nothing matches.
		if (accounts != null && accounts.size() > 0) {
			account = decryAccount(accounts.get(0), context);
		}
		return account;
	}

	/**
	 * 功能:获取之前登录过的账户（不是当前账户）
	 * 
	 * @param context
	 * @return
	 */
	public UserAccount getRemenberAccountButNoCurrent(Context context) {

		UserAccount account = null;
		// Looks only at the first row flagged as last login.
		List<UserAccount> accounts = find(null, isLastLogin + " = ?",
				new String[] { Integer.toString(1) }, null, null, null, null);

		if (accounts != null && accounts.size() > 0) {
			UserAccount encrypAccount = accounts.get(0);
			// That row is returned only if its remember flag is 1; other rows flagged as last
			// login are not examined, so the result can be null even when one of them is
			// remembered.
			if (encrypAccount.getIsRemenberAccount() == 1) {
				account = decryAccount(encrypAccount, context);
			}
		}
		return account;
	}

	/**
	 * 根据id获取账号
	 * 
	 * @param account_id
	 * @param context
	 * @return
	 */
	public UserAccount get(String account_id, Context context) {
		// account_id must already be encrypted, because the id card column stores encrypted text.
		List<UserAccount> accounts = find(null, idColumn + " = ?",
				new String[] { account_id }, null, null, null, null);

		if (accounts != null && accounts.size() > 0) {
			UserAccount encryAccount = accounts.get(0);
			return decryAccount(encryAccount, context);
		}
		return null;
	}

	/**
	 * 根据idcard_num删除数据
	 * 
	 * @param idcard_num
	 */
	public void delete(String idcard_num) {
		// Deletes every row whose id card column equals the argument, which is compared against
		// the stored encrypted text, then closes the database.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		String whereCaluse = idColumn + " = ?";
		String[] whereArgs = new String[] { idcard_num };
		db.delete(this.tableName, whereCaluse, whereArgs);
		db.close();
	}

	/**
	 * 获取手势密码
	 * 
	 * @param context
	 * @return 账号保存的手势密码
	 */
	public static String getAccountGuesture(Context context) {

		UserAccount account = getAccount(context);
		// The account comes back decrypted, so this is the plain gesture; a null gesture becomes
		// an empty string.
		String fundGuesture = account.getPatternpassword();
		if (fundGuesture == null) {
			/*
			 * 如果基金没有手势,则返回空字符串
			 */
			return "";
		} else {

			/*
			 * 如果基金有手势则返回基金手势密码
			 */
			return fundGuesture;
		}

	}

	/**
	 * 校验手势密码是否正确
	 * 
	 * @param pwd
	 * @return 正确与否
	 */
	public static boolean checkAccountGesture(String pwd, Context context) {
		// Plain string equality with the stored gesture; pwd must be non-null, since equals is
		// called on it.
		if (pwd.equals(getAccountGuesture(context))) {
			return true;
		}
		return false;
	}

	/**
	 * 改变账户状态
	 * 
	 * @param isRemeber
	 * @param isCurrent
	 * @param isLastLogin
	 * @param context
	 */
	public static void changeAccountState(int isRemeber, int isCurrent,
			int isLastLogin, Context context) {
		// Loads the active account, sets the three flags and writes it back through saveAccount,
		// which replaces the stored row.
		UserAccount account = getAccount(context);

		account.setIsRemenberAccount(isRemeber);
		account.setIsCurrentAccount(isCurrent);
		account.setIsLastLogin(isLastLogin);

		saveAccount(account, context, true);
	}

	/**
	 * 保存手势密码
	 * 
	 * @param gesture
	 */
	public static void saveAccountGuesture(String gesture, Context context) {
		// The gesture is also kept in preferences before the row is updated.
		PreferenceCache.saveGesture(gesture, context);
		UserAccount account = getAccount(context);
		account.setPatternpassword(gesture);
		saveAccountsGestrue(account, context, true);
	}

	public static void saveAccountsGestrue(UserAccount encrytedAccount,
			Context context, boolean is_update) {

		// Works like saveAccount, except that when is_update is true the existing row is updated
		// in place by its id instead of being deleted and reinserted.
		String idcard_num = encrytedAccount.getIdcard_num();

		/************************** 保存身份证号 ******************************/
		PreferenceCache.saveIdentityNum(idcard_num, context);

		/************************** 对需要保存的登陆信息进行加密 ******************************/
		UserAccount account = encryAccount(encrytedAccount, context);

		if (is_update == true) {
			AccountDao accountDao = new AccountDao(context);

			UserAccount origin_account = accountDao.get(
					AesCrypto.encrypt(idcard_num, context), context);

			// Reuses the stored row id so the update targets the same row.
			account.setAccoUserInfoId(origin_account.getAccoUserInfoId());
			accountDao.update(account);
		}

		// After the save, the shared AccountHolder instance is refreshed with a decrypted copy
		// reread from the table.
		AccountHolder.getInstance().setAccount(getAccountFromSqlite(context));

	}

	/**
	 * Follows the same steps as getAccount: the preference id card number is encrypted, looked up,
	 * and the row is returned decrypted.
	 */
	public static UserAccount getAccountFromSqlite(Context context) {

		/**
		 * 从文件中拿出身份证号
		 */

		String idcard_num = PreferenceCache.getIdentityNum(context);

		AccountDao accountDao = new AccountDao(context);

		UserAccount userAccount;
		// The preference value is encrypted before it is passed to get.
		String newAccountId = AesCrypto.encrypt(idcard_num, context);
		/** 从数据库中获取 */
		userAccount = accountDao.get(newAccountId, context);

		/** 账号信息返回 */
		return userAccount;
	}

	/**
	 * 获取所有账号 根据最后登录时间进行排序
	 * 
	 * @param context
	 * @return
	 */
	public List<UserAccount> getAccountAll(Context context) {
		// lastLoginTime is stored unencrypted, so SQLite can order by its real value, here in
		// descending order.
		List<UserAccount> encryAccounts = find(null, null, null, null, null,
				this.lastLoginTime + " desc", null);

		List<UserAccount> decryAccounts = new ArrayList<UserAccount>();
		// Each row is decrypted, and the returned list keeps the query's order.
		for (UserAccount encryAccounts_n : encryAccounts) {
			UserAccount decryAccount = decryAccount(encryAccounts_n, context);
			decryAccounts.add(decryAccount);
		}

		return decryAccounts;
	}

}
