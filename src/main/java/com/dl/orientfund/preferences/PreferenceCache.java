/*
 * Stores the app's small persistent state in Android SharedPreferences: login and first-run flags,
 * gesture data, cached home-page and cash-fund text, message-center paging, device token, and
 * caller-chosen keys. Most methods use the "sharepreferenceId" file, the message-center and
 * service-phone methods use "myChache", and the latest query date uses "QueryProperty". Each call
 * opens its file, reads or writes one key, and writes through commit(). Several keys are per user:
 * a fixed prefix plus either the AesCrypto.encrypt output of the identity number or the raw
 * number. The identity-number methods also sync the stored number with AccountDao records and the
 * in-memory AccountHolder.
 */
package com.dl.orientfund.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.utils.AccountHolder;
import com.dl.orientfund.utils.AesCrypto;
import com.dl.orientfund.utils.CommonUtils;

import java.util.Date;

import org.json.JSONObject;

public class PreferenceCache {
	private static final String TAG = "SharePrefenceCacheUtil";

	/**
	 * Returns true only when "isFirstStart" has never been set, and sets it in the same call. On a
	 * fresh install the first call reads the default false, writes true and returns true; every
	 * later call reads true and returns false.
	 */
	public static boolean isFirstStartApp(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		// The default false stands for "never started", so an unsaved key is treated as a first
		// start.
		boolean isFirstStartApp = share.getBoolean("isFirstStart", false);
		boolean flag;
		if (!isFirstStartApp) {
			flag = true;

			// The flag is written before returning, so a second call in the same run already sees
			// true. commit() writes synchronously on the calling thread, and its boolean result is
			// ignored here and in every other writer in this class.
			Editor editor = share.edit();
			editor.putBoolean("isFirstStart", true);
			editor.commit();
		} else
			flag = false;
		return flag;
	}

	/**
	 * Writes "isFirstLogin", which is read only by isFirstLogin; it is a separate key from
	 * "FIRSTTIMELOGIN" used by setFirstLogin and getFirstLogin.
	 */
	public static void saveFirstLogin(boolean flag, Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("isFirstLogin", flag);
		editor.commit();
	}

	public static boolean isFirstLogin(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		// An unsaved key yields false, so "first login" is only reported after
		// saveFirstLogin(true, ...) has run.
		boolean isFirstStartApp = share.getBoolean("isFirstLogin", false);
		return isFirstStartApp;
	}



	/**
	 * Writes any caller-named string key into the shared "sharepreferenceId" file, so a key that
	 * matches one used by another method here, such as "encryptPwd", overwrites that method's
	 * value.
	 */
	public static void saveCommon(Context context, String key, String value) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getCommon(Context context, String key) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		// A missing key returns the empty string, never null.
		String ifShowPattern = share.getString(key, "");

		return ifShowPattern;
	}

	/**
	 * Sets the one-shot flag that ifShowPatternView consumes.
	 */
	public static void doShowPatternView(Context context, boolean isShow) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putBoolean("ifShowPattern", isShow);

		editor.commit();
	}

	/**
	 * Reads "ifShowPattern" and then resets it to false, so after doShowPatternView(context, true)
	 * the next call returns true and every later call returns false until the flag is set again.
	 */
	public static boolean ifShowPatternView(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		boolean ifShowPattern = share.getBoolean("ifShowPattern", false);
		// The reset comes after the read so the returned value is the one saved before this call.
		doShowPatternView(context, false);
		return ifShowPattern;
	}

	/**
	 * Stores the string exactly as passed; unlike saveIdentityNum, no AesCrypto call is made here.
	 */
	public static void saveEncryptPwd(String pwd, Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("encryptPwd", pwd);
		editor.commit();
	}

	public static String getEncryptPwd(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);

		String ifShowPattern = share.getString("encryptPwd", "");

		return ifShowPattern;
	}

	/**
	 * The number is passed through AesCrypto.encrypt before it is stored, and getIdentityNum
	 * passes it back through AesCrypto.decrypt.
	 */
	public static void saveIdentityNum(String identitynum, Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("identitynum", AesCrypto.encrypt(identitynum, context));
		editor.commit();
	}

	public static String getIdentityNum(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		String IdentityNum = share.getString("identitynum", "");
		// When nothing is saved, or clearAccountCache has blanked the key, decrypt receives the
		// empty string; isExistIdentityNum guards the result against both null and empty.
		String decryRes = AesCrypto.decrypt(IdentityNum, context);
		return decryRes;
	}

	/**
	 * Decrypts the saved identity number, looks up the matching AccountDao record, and either
	 * reloads that account or clears the cached number and its record. Returns true only when the
	 * number is present and a record is found.
	 */
	public static boolean isExistIdentityNum(Context context) {
		String IdentityNum = getIdentityNum(context);
		boolean isExist = false;
		if (IdentityNum != null && IdentityNum.length() > 0) {
			AccountDao accountDao = new AccountDao(context);
			// The decrypted number is encrypted again to form the DAO lookup key, which relies on
			// AesCrypto.encrypt giving the same output for the same input on each call.
			UserAccount oAccount = accountDao.get(AesCrypto.encrypt(IdentityNum, context), context);
			// A found record is passed to AccountDao.saveAccount with false; when no record is
			// found, clearAccountCache blanks the number so later calls return false right away.
			if (oAccount != null) {
				AccountDao.saveAccount(oAccount, context, false);
				isExist = true;
			} else
				clearAccountCache(IdentityNum, context);
		}

		return isExist;
	}

	/**
	 * 判断是否存在记住用户名但没登录的记录
	 *
	 * @return true表示存在
	 */
	public static boolean ifExistRemenberButNotLoginAccount(Context context) {
		// A new AccountDao is built on each call. The answer is true exactly when
		// getRemenberAccountButNoCurrent returns a non-null account.
		AccountDao accountDao = new AccountDao(context);
		UserAccount oAccount = accountDao.getRemenberAccountButNoCurrent(context);
		if (oAccount != null)
			return true;
		else
			return false;
	}

	/**
	 * 在记住用户名没登录的前提下，获取该用户账号
	 */
	public static UserAccount getRemenberButNotLoginAccount(Context context) {
		// Runs the same DAO query as ifExistRemenberButNotLoginAccount and returns its account or
		// null, so checking with that method and then calling this one queries twice.
		AccountDao accountDao = new AccountDao(context);
		return accountDao.getRemenberAccountButNoCurrent(context);
	}

	/**
	 * Clears one user's cached identity in three steps: blanks the stored "identitynum", deletes
	 * the DAO record under the encrypted form of IdentityNum, and sets the AccountHolder account
	 * to null.
	 */
	public static void clearAccountCache(String IdentityNum, Context context) {
		SharedPreferences sp = context.getSharedPreferences("sharepreferenceId",
				Context.MODE_PRIVATE);
		// The key is set to the empty string rather than removed, which getIdentityNum then reads
		// the same way as a never-saved key.
		sp.edit().putString("identitynum", "").commit();
		AccountDao accountDao = new AccountDao(context);
		// The passed number must be the plain value, because it is encrypted here to match the key
		// form used by AccountDao.get in isExistIdentityNum.
		accountDao.delete(AesCrypto.encrypt(IdentityNum, context));
		AccountHolder.getInstance().setAccount(null);

	}

	/**
	 * 保存手势密码的更新时间（当前时间）
	 *
	 * @param context
	 */
	public static void saveGestureUpdateTime(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// Stores the current time as milliseconds since the epoch.
		editor.putLong("ShareRF_updateTime_gesture", (new Date()).getTime());
		editor.commit();
	}

	/**
	 * 获取手势密码的更新时间
	 *
	 * @param context
	 * @return
	 */
	public static long getGestureUpdateTime(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		// A result of 0 means no update time has been saved yet.
		long llGestureVersion = share.getLong("ShareRF_updateTime_gesture", 0L);
		return llGestureVersion;
	}

	public static void saveGestureLogTimes(int iTimes, Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("ShareRF_logTimes_gesture", iTimes);
		editor.commit();
	}

	public static int getGestureLogTimes(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId",
				Context.MODE_PRIVATE);
		// The default -1 separates "never saved" from a saved count of 0.
		int iLogTimes = share.getInt("ShareRF_logTimes_gesture", -1);
		return iLogTimes;
	}

	//存储FIRSTTIMEDOWM标识
	public static void cacheFirstSharePreference(Context paramContext,
												 boolean paramBoolean) {
		// Mode 0 equals Context.MODE_PRIVATE, so this is the same file that the other methods open
		// with the named constant.
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// "FIRSTTIMEDOWM" is its own key, independent of "isFirstStart" and "isFirstOpen".
		localEditor.putBoolean("FIRSTTIMEDOWM", paramBoolean);
		localEditor.commit();
	}

	public static boolean getFirstSharePreference(Context paramContext) {
		boolean bool = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getBoolean("FIRSTTIMEDOWM", false);
		return bool;
	}

	//存储此处数据，用于记录是否第一次登陆
	public static void setFirstLogin(Context paramContext,
									 boolean paramBoolean) {
		// "FIRSTTIMELOGIN" is independent of the "isFirstLogin" key written by saveFirstLogin.
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putBoolean("FIRSTTIMELOGIN", paramBoolean);
		localEditor.commit();
	}

	public static boolean getFirstLogin(Context paramContext) {
		boolean bool = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getBoolean("FIRSTTIMELOGIN", false);
		return bool;
	}

	public static void saveGesture(String paramString, Context paramContext) {
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// The gesture string is stored as given, with no AesCrypto call.
		localEditor.putString("ShareRF_gesture", paramString);
		localEditor.commit();
	}

	public static String getGestureFromShareprefrence(Context paramContext) {
		String str = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getString("ShareRF_gesture", "");
		return str;
	}

	public static void saveASignResult(int ASignResult, Context mContext) {
		SharedPreferences.Editor localEditor = mContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putInt("ASignResult", ASignResult);
		localEditor.commit();
	}

	public static int getASignResult(Context mContext) {
		int ASignResult = mContext.getSharedPreferences("sharepreferenceId", 0)
				.getInt("ASignResult", 1);
		return ASignResult;
	}

	public static void saveSelfaSign(String selfSign, Context mContext) {
		SharedPreferences.Editor localEditor = mContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putString("selfAsign", selfSign);
		localEditor.commit();
	}

	public static String getSelfaSign(Context mContext) {
		String selfSign = mContext.getSharedPreferences("sharepreferenceId", 0)
				.getString("selfAsign", "");
		return selfSign;
	}

	public static void saveHasBack(boolean callback, Context mContext) {
		SharedPreferences.Editor localEditor = mContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putBoolean("hasBack", callback);
		localEditor.commit();
	}

	public static boolean getHasBack(Context mContext) {
		// getBoolean returns a primitive, so the boxed local is never null and unboxing on return
		// cannot fail.
		Boolean iHasBack = mContext.getSharedPreferences("sharepreferenceId", 0)
				.getBoolean("hasBack", false);
		return iHasBack;
	}

	public static void saveStartPageData(String data, Context mContext) {
		SharedPreferences.Editor localEditor = mContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// The start-page data is stored as one string exactly as passed.
		localEditor.putString("startPage", data);
		localEditor.commit();
	}

	public static String getStartPageData(Context mContext) {
		String data = mContext.getSharedPreferences("sharepreferenceId", 0)
				.getString("startPage", "");
		return data;
	}

	/**
	 * 保存应用版本信息
	 *
	 * @param paramContext
	 * @param paramString
	 */
	public static void saveVersionCode(Context paramContext, String paramString) {
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// The version code is stored as a string, and getVersionCode returns "" until one is
		// saved.
		localEditor.putString("ShareRF_VersionCode", paramString);
		localEditor.commit();
	}

	public static String getVersionCode(Context paramContext) {
		String str = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getString("ShareRF_VersionCode", "");
		return str;
	}

	/**
	 * 存储首页信息,文件名以身份证加密拼接
	 */
	public static void saveLhomepageData(Context paramContext,
										 String paramString, UserAccount mUserAccount) {
		// The key suffix is AesCrypto.encrypt of the account's identity number, so each user gets
		// a separate "ShareRF_lhomepage" entry and mUserAccount must be non-null.
		String transIdentityNumber = AesCrypto.encrypt((mUserAccount
				.getIdcard_num()), paramContext);
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putString("ShareRF_lhomepage" + transIdentityNumber,
				paramString);
		localEditor.commit();
	}

	/**
	 * 获得首页信息 返回类型：String,文件名以身份证加密拼接
	 */
	public static String getLhomepageDataReturnStr(Context paramContext,
												   UserAccount mUserAccount) {
		String transIdentityNumber = AesCrypto.encrypt((mUserAccount
				.getIdcard_num()), paramContext);
		// The key is rebuilt with the same prefix and encryption as saveLhomepageData, so reads
		// find the saved value only if encrypt returns the same output as when it was written.
		String str = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getString("ShareRF_lhomepage" + transIdentityNumber, "");
		return str;
	}

	/**
	 * 存储现金管理首页信息 类型：String,文件名以身份证加密拼接
	 */
	public static void saveCashfundinfo(Context paramContext,
										String paramString, UserAccount mUserAccount) {
		String transIdentityNumber = AesCrypto.encrypt((mUserAccount
				.getIdcard_num()), paramContext);
		// Uses the same per-user key scheme as saveLhomepageData, with the "ShareRF_cashfundinfo"
		// prefix.
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putString("ShareRF_cashfundinfo" + transIdentityNumber,
				paramString);
		localEditor.commit();
	}

	/**
	 * 获得现金管理首页信息 返回类型：String,文件名以身份证加密拼接
	 */
	public static String getcashfundinfoReturnStr(Context paramContext,
												  UserAccount mUserAccount) {
		String transIdentityNumber = AesCrypto.encrypt((mUserAccount
				.getIdcard_num()), paramContext);
		// Returns "" when this user has no cached cash-fund text.
		String str = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getString("ShareRF_cashfundinfo" + transIdentityNumber, "");
		return str;
	}

	/**
	 * 获得首页信息 返回类型：JSONObject,文件名以身份证加密拼接
	 */
	public static JSONObject getLhomepageData(Context paramContext,
											  UserAccount mUserAccount) {
		// Reads the same key as getLhomepageDataReturnStr and parses it with org.json. Any parse
		// failure, including on the empty default, is caught and printed, so the method returns
		// null instead of throwing.
		JSONObject obj = null;
		String transIdentityNumber = AesCrypto.encrypt((mUserAccount
				.getIdcard_num()), paramContext);
		String str = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getString("ShareRF_lhomepage" + transIdentityNumber, "");
		try {
			obj = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	/**
	 * 保存显示在首页上的理财账户的值
	 *
	 * @param context       上下文
	 * @param moneyOnHomePage 理财账户的值
	 */
	public static void saveMoneyOnHomePage(Context context,
										   String moneyOnHomePage) {
		SharedPreferences.Editor localEditor = context
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// The value is stored as display text, not as a number.
		localEditor.putString("ShareRF_moneyOnHomePage", moneyOnHomePage);
		localEditor.commit();
	}

	/**
	 * 获得保存显示在首页上的理财账户的值
	 *
	 * @param context
	 */
	public static String getMoneyOnHomePage(Context context) {
		String str = context.getSharedPreferences("sharepreferenceId", 0)
				.getString("ShareRF_moneyOnHomePage", "0.00");
		return str;
	}

	/**
	 * 保存显示在首页收益
	 *
	 */
	public static void saveShouyiOnHomePage(Context context,
											String moneyOnHomePage) {
		SharedPreferences.Editor localEditor = context
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// Same storage as saveMoneyOnHomePage under the "ShareRF_shouyiOnHomePage" key.
		localEditor.putString("ShareRF_shouyiOnHomePage", moneyOnHomePage);
		localEditor.commit();
	}

	/**
	 * 获得保存显示在首页上的理财账户的收益的值
	 *
	 */
	public static String getShouyiOnHomePage(Context context) {
		String str = context.getSharedPreferences("sharepreferenceId", 0)
				.getString("ShareRF_shouyiOnHomePage", "0.00");
		return str;
	}

	/**
	 * 保存开户状态
	 */
	public static void saveRiskinfoStage(Context paramContext,
										 Boolean paramBoolean, String mTransNum) {
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// The key suffix is mTransNum as passed, with no AesCrypto call, so callers must pass the
		// same string on save and read.
		localEditor.putBoolean("ShareRF_getriskinfo" + mTransNum, paramBoolean);
		localEditor.commit();
	}

	/**
	 * 获取开户状态
	 */
	public static boolean getRiskinfoStage(Context paramContext,
										   String mTransNum) {
		// Returns false for any mTransNum with no saved state.
		boolean bool = paramContext
				.getSharedPreferences("sharepreferenceId", 0).getBoolean(
						"ShareRF_getriskinfo" + mTransNum, false);
		return bool;
	}

	/**
	 * 保存测评结果
	 */
	public static void saveRiskinfoResult(Context paramContext,
										  String paramString, String mTransNum) {
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// Kept under "ShareRF_getriskinfo_result" plus mTransNum, separate from the boolean stored
		// by saveRiskinfoStage under "ShareRF_getriskinfo" plus the same suffix.
		localEditor.putString("ShareRF_getriskinfo_result" + mTransNum,
				paramString);
		localEditor.commit();
	}

	/**
	 * 获取开户测评结果
	 */
	public static String getRiskinfoResult(Context paramContext,
										   String mTransNum) {
		String str = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getString("ShareRF_getriskinfo_result" + mTransNum, "");
		return str;
	}

	/**
	 * 保存总资产
	 *
	 * @param paramContext
	 * @param paramString
	 */
	public static void saveTotalproperty(Context paramContext,
										 String paramString, UserAccount mUserAccount) {
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// The suffix is the raw identity number, unlike the home-page and cash-fund keys, which
		// append the AesCrypto.encrypt output.
		localEditor.putString(
				"ShareRF_Totalproperty" + mUserAccount.getIdcard_num(),
				paramString);
		localEditor.commit();
	}

	/**
	 * 获取总资产
	 *
	 * @param paramContext
	 * @return
	 */
	public static String getTotalproperty(Context paramContext,
										  UserAccount mUserAccount) {
		// Returns "" when this user has no saved total.
		String str = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getString(
						"ShareRF_Totalproperty" + mUserAccount.getIdcard_num(),
						"");
		return str;
	}

	/**
	 * 第一次进入页面时的缓存
	 *
	 * @param context
	 * @param preTitle
	 * @param flag
	 * @param mUserAccount
	 */
	public static void saveFirstOpenAcitivity(Context context,
											  String preTitle, Boolean flag, UserAccount mUserAccount) {
		SharedPreferences.Editor localEditor = context
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// The key is the caller's preTitle plus the raw identity number. It shares this scheme
		// with savefundTotalProfit, and since SharedPreferences throws ClassCastException when a
		// key is read as the wrong type, the same preTitle must not be used for both.
		localEditor.putBoolean(preTitle + mUserAccount.getIdcard_num(), flag);
		localEditor.commit();
	}

	/**
	 * 获取第一次进入该页面的标识
	 *
	 * @param context
	 * @param preTitle
	 * @param mUserAccount
	 * @return
	 */
	public static boolean getFirstOpenAcitivity(Context context,
												String preTitle, UserAccount mUserAccount) {
		// Returns false until the flag is saved for this preTitle and user.
		boolean bool = context.getSharedPreferences("sharepreferenceId", 0)
				.getBoolean(preTitle + mUserAccount.getIdcard_num(), false);
		return bool;
	}

	/**
	 * 定期查询页面的收益统计
	 *
	 * @param context
	 * @param preTitle
	 * @param fundTotalProfit
	 * @param mUserAccount
	 */
	public static void savefundTotalProfit(Context context, String preTitle,
										   String fundTotalProfit, UserAccount mUserAccount) {
		SharedPreferences.Editor localEditor = context
				.getSharedPreferences("sharepreferenceId", 0).edit();
		// The string is stored under preTitle plus the raw identity number; see
		// saveFirstOpenAcitivity for the collision rule.
		localEditor.putString(preTitle + mUserAccount.getIdcard_num(),
				fundTotalProfit);
		localEditor.commit();
	}

	/**
	 * 获取定期查询界面的缓存
	 *
	 * @param context
	 * @param preTitle
	 * @param mUserAccount
	 * @return
	 */
	public static String getfundTotalProfit(Context context, String preTitle,
											UserAccount mUserAccount) {
		String str = context.getSharedPreferences("sharepreferenceId", 0)
				.getString(preTitle + mUserAccount.getIdcard_num(), "");
		return str;
	}

	/**
	 * 存储略微不长的数据
	 *
	 * @param paramContext
	 * @param str
	 * @param value
	 */
	public static void saveSharedPreferencesValue(Context paramContext,
												  String str, String value) {
		// Generic string writer into "sharepreferenceId"; it behaves the same as saveCommon.
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putString(str, value);
		localEditor.commit();

	}

	/**
	 * 获取略微不长的数据
	 *
	 * @param paramContext
	 * @param str
	 * @return
	 */
	public static String getSharedPreferencesValue(Context paramContext,
												   String str) {
		// A missing key returns "".
		String result = paramContext.getSharedPreferences("sharepreferenceId",
				0).getString(str, "");
		return result;
	}

	/**
	 * 存储略微不长的bool型数据
	 * @param paramContext
	 * @param str
	 * @param value
	 */
	public static void saveSharedPreferencesValueBoolean(Context paramContext,
												  String str, boolean value) {
		// Generic boolean writer; saveCashUsableremainshareState builds its key and stores through
		// this method.
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putBoolean(str, value);
		localEditor.commit();

	}

	/**
	 * 获取略微不长的boolean型数据
	 * @param paramContext
	 * @param str
	 * @return
	 */
	public static boolean getSharedPreferencesValueBoolean(Context paramContext,
												   String str) {
		// A missing key returns false; a key holding a non-boolean value makes getBoolean throw
		// ClassCastException.
		boolean result = paramContext.getSharedPreferences("sharepreferenceId",
				0).getBoolean(str, false);
		return result;
	}

	/**
	 * 存储服务电话号码
	 *
	 * @param context 上下文
	 * @param num      电话号码
	 */
	public static void setServicePhone(Context context, String num) {
		// "myChache" is a separate file, so its keys cannot collide with the ones in
		// "sharepreferenceId".
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("servicePhone", num);
		editor.commit();
	}

	/**
	 * 读取服务电话号码
	 *
	 * @param context
	 */
	public static String getServicePhone(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		// Unlike most string getters here, an unsaved value returns null rather than "".
		String phoneNum = share.getString("servicePhone", null);
		return phoneNum;
	}

	/**
	 * 存储未读消息的总数目
	 *
	 * @param context
	 * @param unRead
	 */
	public static void setNoticeAllUnread(Context context, int unRead) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("unRead", unRead);
		editor.commit();
	}

	/**
	 * 获取未读消息的总数目
	 *
	 * @param context
	 */
	public static int getNoticeAllUnread(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		// Returns 0 until a count is saved.
		int unRead = share.getInt("unRead", 0);
		return unRead;
	}

	/**
	 * 消息中心保存上一次刷新的时间
	 *
	 * @param context
	 * @param lastTime
	 */
	public static void saveLastRefreshTime(Context context, String lastTime) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// The time is kept as the caller's string; no format is checked.
		editor.putString("lastrefreshtime", lastTime);
		editor.commit();
	}

	/**
	 * 获得消息中心保存的上一次刷新的时间
	 *
	 * @param context
	 * @return
	 */
	public static String getLastRefreshTime(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		// Returns "" when no refresh time has been saved.
		String lastTime = share.getString("lastrefreshtime", "");
		return lastTime;
	}

	/**
	 * 保存上次加载系统消息的当前页码
	 *
	 * @param context
	 * @param currentPage
	 *            页码（页）
	 */
	public static void saveCurrentPageOfSystemNotice(Context context,
													 int currentPage) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("currentPageOfSystem", currentPage);
		editor.commit();

	}

	/**
	 * 获取上次加载系统消息的当前页码
	 *
	 * @param context
	 * @return 页码（页）
	 */
	public static int getCurrentPageOfSystemNotice(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		// Returns 0 when no page has been saved.
		int currentPage = share.getInt("currentPageOfSystem", 0);
		return currentPage;
	}

	/**
	 * 保存上次加载交易消息的当前页码
	 *
	 * @param context
	 * @param currentPage
	 *            页码（页）
	 */
	public static void saveCurrentPageOfTrade(Context context, int currentPage) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("currentPageOfTrade", currentPage);
		editor.commit();
	}

	/**
	 * 获取上次加载交易消息的当前页码
	 *
	 * @param context
	 * @return 页码（页）
	 */
	public static int getCurrentPageOfTrade(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		// Returns 0 when no page has been saved.
		int currentPage = share.getInt("currentPageOfTrade", 0);
		return currentPage;
	}

	/**
	 * 存储系统消息总页码
	 *
	 * @param context
	 * @param totalNum
	 *            页码(页)
	 */
	public static void saveTotalPageOfSystemNotice(Context context,
												   int totalNum) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("totalPageOfSystem", totalNum);
		editor.commit();

	}

	/**
	 * 获取系统消息总页码
	 *
	 * @param context
	 * @return 页码(页)
	 */
	public static int getTotalPageOfSystemNotice(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		// Returns 0 when no total has been saved.
		int totalPageOfSystem = share.getInt("totalPageOfSystem", 0);
		return totalPageOfSystem;
	}

	/**
	 * 存储交易消息总页码
	 *
	 * @param context
	 * @param totalNum
	 *            页码(页)
	 */
	public static void saveTotalPageOfTrade(Context context, int totalNum) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putInt("totalPageOfTrade", totalNum);
		editor.commit();

	}

	/**
	 * 获取交易消息总页码
	 *
	 * @param context
	 * @return 页码(页)
	 */
	public static int getTotalPageOfTrade(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		// Returns 0 when no total has been saved.
		int totalPageOfTrade = share.getInt("totalPageOfTrade", 0);
		return totalPageOfTrade;
	}

	/**
	 * 保存设备标示
	 *
	 * @param context
	 */
	public static void saveDeviceToken(Context context, String ToKen) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("deviceToken", ToKen);
		editor.commit();
	}

	/**
	 * 获取设备标示
	 *
	 * @param context
	 */
	public static String getDeviceToken(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"myChache", Context.MODE_PRIVATE);
		// Returns null, not "", when no token has been saved.
		String ToKen = share.getString("deviceToken", null);
		return ToKen;
	}

	/**
	 * 存储友盟消息Id
	 *
	 * @param NotManId
	 *            消息Id
	 */
	public static void saveUmmengMessage(Context context, String NotManId) {
		// Unlike the device token, the message id goes into "sharepreferenceId", not "myChache".
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		editor.putString("Share_UMENG_MESSAGE", NotManId);
		editor.commit();
	}

	/**
	 * 取出友盟消息Id
	 *
	 * @param context
	 * @return 消息ID
	 */
	public static String getUmmengMessage(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId", Context.MODE_PRIVATE);
		// Returns "" when no message id has been saved.
		String NotManId = share.getString("Share_UMENG_MESSAGE", "");
		return NotManId;
	}

	/**
	 * 存储基金账户基金定投各数据刷新的标识
	 *
	 * @param context
	 * @param isVisibelcom
	 *            true:需要刷新 false：不需要刷新
	 */
	public static void saveFundRefresh(Context context, Boolean isVisibelcom) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId", Context.MODE_PRIVATE);
		Editor editor = share.edit();
		// true means the fund data needs a refresh and false means it does not; see the parameter
		// note above.
		editor.putBoolean("Share_FUND_REFRESH", isVisibelcom);
		editor.commit();
	}

	/**
	 * 获取基金账户基金定投各数据刷新的标识
	 *
	 * @param context
	 * @return true:需要刷新 false：不需要刷新
	 */
	public static boolean getFundRefresh(Context context) {
		SharedPreferences share = context.getSharedPreferences(
				"sharepreferenceId", Context.MODE_PRIVATE);
		// Defaults to false, meaning no refresh is requested.
		boolean isVisibelcom = share.getBoolean("Share_FUND_REFRESH", false);
		return isVisibelcom;
	}

	/**
	 * 保存现金资产中，判断是否在界面中需要显示可用余额和剩余份额，默认为false，不显示 剩余份额
	 *
	 * @param paramContext
	 */
	public static void saveCashUsableremainshareState(Context paramContext,
													  UserAccount mUserAccount, Boolean paramBoolean) {
		// The key suffix comes from the static MainActivity.oAccount, not from mUserAccount, so
		// that field must be non-null when this runs and it decides which user the flag belongs
		// to.
		saveSharedPreferencesValueBoolean(paramContext,
				"ShareRF_CashUsableremainshareState"
						+ MainActivity.oAccount.getIdcard_num(),
				paramBoolean);
	}

	/**
	 * 获取现金资产中，判断是否在界面中需要显示可用余额和剩余份额，默认为false，不显示 剩余份额
	 *
	 * @param paramContext
	 * @return 是否显示 剩余份额和可用余额
	 */
	public static boolean getCashUsableremainshareState(Context paramContext,
														UserAccount mUserAccount) {
		// Reads the key built the same way from MainActivity.oAccount; returns false when unsaved.
		boolean bool = getSharedPreferencesValueBoolean(paramContext,
				"ShareRF_CashUsableremainshareState"
						+ MainActivity.oAccount.getIdcard_num());
		return bool;
	}

	/**
	 * 保存资产查询界面中最近交易日地值
	 *
	 * @param paramContext
	 * @param paramString
	 */
	public static void savePropertyLatestDate(Context paramContext,
											  String paramString) {
		// "QueryProperty" is its own file, holding only this date in the code shown.
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("QueryProperty", 0).edit();
		localEditor.putString("PropertyLatestDate", paramString);
		localEditor.commit();
	}

	/**
	 * 获取资产查询界面中最近交易日的值
	 *
	 * @param paramContext
	 * @return
	 */
	public static String getPropertyLatestDate(Context paramContext) {
		// The default is built on each call: the current time in milliseconds, as a string, is
		// passed to CommonUtils.getDateByNewForMat with "yyyy-MM-dd". Until a date is saved, the
		// result therefore follows the time of the call rather than a fixed value.
		String str = paramContext.getSharedPreferences("QueryProperty", 0)
				.getString(
						"PropertyLatestDate",
						CommonUtils.getDateByNewForMat(System
										.currentTimeMillis() + "",
								"yyyy-MM-dd"));
		return str;
	}


	/**
	 * 保存是否是第一次打开application
	 *
	 * @param paramContext
	 * @param isFirstOpen
	 */
	public static void saveFirstOpenApp(Context paramContext, boolean isFirstOpen) {
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putBoolean("isFirstOpen", isFirstOpen);
		localEditor.commit();
	}

	/**
	 * 获取是否是第一次打开application
	 *
	 * @param paramContext
	 * @return
	 */
	public static boolean getFirstOpenApp(Context paramContext) {
		// The default is true, the reverse of most flags here, so an unsaved key means "first
		// open". The flag changes only when saveFirstOpenApp(false) is called, unlike
		// isFirstStartApp, which flips its own flag.
		boolean isFirstOpen = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getBoolean("isFirstOpen", true);
		return isFirstOpen;
	}

	/**
	 * 保存广告信息
	 *
	 * @param paramContext
	 */
	public static void saveAdImgUrl(Context paramContext, String key, String url) {
		// The caller supplies the key, which shares the "sharepreferenceId" namespace with every
		// other key in this class.
		SharedPreferences.Editor localEditor = paramContext
				.getSharedPreferences("sharepreferenceId", 0).edit();
		localEditor.putString(key, url);
		localEditor.commit();
	}

	/**
	 * 获取是广告URL
	 *
	 * @param paramContext
	 * @return
	 */
	public static String getAdImgUrl(Context paramContext, String key) {
		// Returns "" when nothing is saved under the key.
		String url = paramContext.getSharedPreferences("sharepreferenceId", 0)
				.getString(key, "");
		return url;
	}



}
