/*
 * Turns raw server replies for the fund-trading app into HashMap results for the screens, and for
 * several endpoints also writes the parsed records into local DAOs and preferences. Each parse
 * method except parseASign first passes the body and transport error code to errorJudge, then
 * reads retcode and retmsg and passes them to retcodeJudge. When both judges return null the reply
 * is accepted: the map gets stateCode 1, a stateDes text and usually a data entry holding the raw
 * JSONObject or a list of model objects. Otherwise the map built by the failing judge is returned
 * unchanged, and parse or missing-field errors mostly become resultIsStringStateCode (-6). Methods
 * that persist delete the old local rows before inserting, so their tables reflect only the latest
 * reply.
 */
package com.dl.orientfund.http;

import android.content.Context;
import android.text.TextUtils;

import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.dao.CurrentDayTransactionDao;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.dao.FundProfitDao;
import com.dl.orientfund.dao.HistoryBonusDao;
import com.dl.orientfund.dao.ProxyAssetDao;
import com.dl.orientfund.dao.TransactionDao;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.BankTradeAccount;
import com.dl.orientfund.model.BonusHistory;
import com.dl.orientfund.model.CurrentDayTransaction;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.FundProfit;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.model.ProxyAssets;
import com.dl.orientfund.model.Transaction;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.AesCrypto;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static members; callers read the returned maps through AppConstants.ParamKeys.stateCode,
 * stateDes and data, so the key set those methods write is the contract with the screens.
 */
public class ResponseParser {
	/**
	 * 操作成功状态
	 */
	public static final String operateSuccessDes = "保存成功等";
	/**
	 * Every accepting branch below writes the literal 1 under stateCode, which equals this value,
	 * so a caller can compare against it instead of the literal.
	 */
	public static final int operateSuccessState = 1;
	/**
	 * 返回的数据实体有错误
	 */
	public static final int resultIsStringStateCode = -6;
	
	
	public static final int verifyFail = -5;
	/**
	 * 不知原因的失败或没有对相应状态码的处理
	 */
	public static final String noReseanFailDes = "不知原因的失败或没有对相应状态码的处理";
	public static final int noReseanFailState = -4;
	/**
	 * 退出登录的状态
	 */
	public static final String outLoginDes = "登出状态";
	public static final int outLoginState = -3;
	/**
	 * 网络异常的处理
	 */
	public static final String returnNullDes = "网络异常，请检查网络";
	/**
	 * errorJudge returns this code for transport codes 505 and 507 and for a null, empty or "{}"
	 * body, so callers see -2 both for a failed connection and for a reply with no content.
	 */
	public static final int returnNullState = -2;
	

	
	/**
	 * errorJudge pairs this description with returnNullState when the transport reports error code
	 * 507, so a timeout is told apart from other network failures only by its text.
	 */
	public static final String netWorkError = "网络连接超时";
	public static final String netWorkErrorDes = "请检查网络!";
	/**
	 * errorJudge writes the literal 505 as its stateCode when the transport reports 506, which
	 * equals this value.
	 */
	public static final int netWorkErrorState = 505;
	/**验签失败  : -10**/
	private static final int signFail = -10;
	/**错误密码 : -8**/
	private static final int wrongPassword = -8;
	/**没有更新 : -7**/
	private static final int noUpdate = -7;
	/**无效的sessionid : -9**/
	private static final int noSessioId = -9;
	private static final String TAG = "DataParse";

	/**
	 * Handles the login reply: demotes the previously stored account, builds a new UserAccount
	 * from the reply plus the caller's idNoType, idNo and isAutoLogin, saves it, and returns it
	 * under data. The risk-assessment stage and result and the ID type are stored in preferences
	 * keyed by the account's idcard_num, so later lookups depend on that number being set first.
	 */
	public static HashMap<String, Object> parseLogin(Object o, int errorCode,
			Context mContext, String isAutoLogin, boolean iwfgflag,
			String password, String idNoType, String idNo) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		// The cast assumes the network layer delivers the body as a String; any other type throws
		// ClassCastException before errorJudge runs, and nothing here catches it.
		String sjsonvalue = (String) o;
		// errorJudge is called again in the else branch; it only reads its arguments, so the
		// second call yields the same failure map as this test.
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				try {
					JSONObject obj = new JSONObject(sjsonvalue);
					String retcode = obj.getString("retcode");
					String retmsg = obj.getString("retmsg");
					// A null result means the retcode is not one of the known error codes and the
					// reply is treated as a successful login.
					HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

					if (judgeResult == null) {// 正确验签返回

						// The stored account is demoted before the new one is saved; if a later
						// step throws, the inner catch reports -6 but this demotion has already
						// been written.
						UserAccount oAccount = AccountDao
								.getAccount(mContext);

						// 修改当前账户标志
						if (oAccount != null) {
							oAccount.setIsLastLogin(0);
							oAccount.setIsCurrentAccount(0);
							AccountDao.saveAccount(oAccount,
									mContext, true);
						}
						// 登录之前查询一次
						AccountDao accountDao = new AccountDao(
								mContext);
						// The lookup key is the AES-encrypted password, so an earlier record is
						// found only when the same password encrypts to the same value as when
						// that record was saved.
						UserAccount savedAccount = accountDao.get(AesCrypto
								.encrypt(password, mContext), mContext);
						// 将解析的内容生成账户实体
						oAccount = new UserAccount();
						// 如果存在
						if (savedAccount != null) {
							// Only the wrong-gesture flag survives from the earlier record; every
							// other field comes from this reply.
							oAccount.setIfWrongGesture(savedAccount
									.getIfWrongGesture());
						}
						oAccount.setBroker(CommonUtils
								.parseDataOfRemoteService(obj, "broker"));
						oAccount.setAccesstoken(obj.getString("accesstoken"));
						oAccount.setName(obj.getString("name"));
						oAccount.setSex(obj.getString("sex"));
						oAccount.setIdtype(idNoType);
						// An empty idcard_num is replaced by a fixed run of zeros, so the
						// preference keys built from it below never end in an empty suffix.
						oAccount.setIdcard_num(obj.getString("idcard_num")
								.equals("") ? "000000000000000000" : obj
								.getString("idcard_num"));
						oAccount.setIsCurrentAccount(1);
						oAccount.setIsLastLogin(1);
						oAccount.setMobile_no(obj.getString("mobile_no"));
						oAccount.setEmail(obj.getString("email"));
						oAccount.setLevel(obj.getString("level"));
						oAccount.setLastLoginTime(obj.getString("lastLoginTime"));
						// A non-empty AppConstants.CASHfUND takes precedence over the server's
						// cash_fund_code; the server value is read only when that constant is the
						// empty string.
						oAccount
								.setCash_fund_code(!AppConstants.CASHfUND
										.equals("") ? AppConstants.CASHfUND : obj
										.getString("cash_fund_code"));
						oAccount.setIconkey(obj.getString("iconkey"));
						oAccount.setFundacco(idNo);
						// isdx is optional: a missing or non-integer value is logged and replaced
						// by 0 instead of failing the whole login.
						try {
							oAccount.setIsdx(obj.getInt("isdx"));
						} catch (Exception e) {
							e.printStackTrace();
							oAccount.setIsdx(0);
						}

						// custtype falls back to "9" when absent; parseQueryproperty later
						// compares it with "4", so this default lets that check run without a
						// null.
						try {
							oAccount.setCusttype(obj.getString("custtype"));
						} catch (Exception e) {
							e.printStackTrace();
							oAccount.setCusttype("9");
						}

						// Only the exact string "1" turns on remembering; a null isAutoLogin
						// throws here and the login is reported through the inner catch as -6.
						if (isAutoLogin.equals("1")) {// 自动登录
							oAccount.setIsRemenberAccount(1);
						} else {
							oAccount.setIsRemenberAccount(0);
						}
						// 同步风险测评结果及测评阶段
						if (TextUtils.isEmpty(oAccount.getLevel())) {
							PreferenceCache.saveRiskinfoStage(
									mContext, false, oAccount.getIdcard_num());// 未做测评
						} else {
							PreferenceCache.saveRiskinfoStage(
									mContext, true, oAccount.getIdcard_num());// 已做测评
							PreferenceCache.saveRiskinfoResult(
									mContext, oAccount.getLevel(), oAccount.getIdcard_num());// 保存上一次得风险等级
						}

						// 保存该账户的证件类型
						PreferenceCache.saveSharedPreferencesValue(mContext,
								"ShareRF_ident_no" + oAccount.getIdcard_num(),
								idNoType);

						// The new account is saved with both current and last-login flags set to 1
						// only after every field above was read, so a missing required field never
						// reaches storage.
						AccountDao.saveAccount(oAccount, mContext,
								true);
						data.put(AppConstants.ParamKeys.stateCode, 1);
						data.put(AppConstants.ParamKeys.stateDes, "登录成功！");
						data.put(AppConstants.ParamKeys.data, oAccount);

					} else {
						data = judgeResult;
					}
				} catch (Exception e) {
					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "登录时登录失败！");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			data = errorJudge(sjsonvalue, errorCode);
		}
		return data;
	}

	// 基础框架
	public static HashMap<String, Object> parseBaseLayout(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回
					UserAccount oAccount = AccountDao
							.getAccount(context);

					// 修改当前账户标志
					if (oAccount != null) {
						// Keeping isLastLogin at 1 while clearing isCurrentAccount leaves the
						// record marked as the last login while no account is current.
						oAccount.setIsCurrentAccount(0);
						oAccount.setIsLastLogin(1);
						AccountDao.saveAccount(oAccount,
								context, true);
					}
					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "退出成功");
					// Clearing this static reference is what the rest of the app sees as logged
					// out; it happens only after the server accepted the request.
					MainActivity.oAccount = null;
				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			data = errorJudge(sjsonvalue, errorCode);
		}
		return data;
	}

	/****
	 * 获取首页信息
	 * **/
	public static HashMap<String, Object> parseLhomepage(Object o,
			int errorCode, final Context context) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {

			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);
				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {
					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");
				} catch (Exception e2) {

					e2.printStackTrace();
				}

			}
		} else {

			data = errorJudge(sjsonvalue, errorCode);
		}

		return data;
	}

	/**
	 * Password-change reply: success carries only stateCode 1 and a message, no data entry. Any
	 * JSON or field error is logged and reported as -6.
	 */
	public static HashMap<String, Object> parseAccoModifyTradePwd(Object o,
			int errorCode, Context mContext) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "修改成功！");

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				e.printStackTrace();
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "修改失败");
			}

		} else {

			data = errorJudge(sjsonvalue, errorCode);
		}

		return data;
	}

	/**
	 * Stores the fresh accesstoken from a gesture login into the stored account. If
	 * AccountDao.getAccount returns null, the dereference below throws and the catch reports -6
	 * with the wrong-password text, the same outcome as a malformed reply.
	 */
	public static HashMap<String, Object> parseLoginOnGesture(Object o,
			int errorCode, Context mContext) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);

				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回

					UserAccount oAccount = AccountDao
							.getAccount(mContext);
					// Only the access token is replaced; all other stored fields of the account
					// stay as they were.
					oAccount.setAccesstoken(obj.getString("accesstoken"));
					AccountDao.saveAccount(oAccount, mContext,
							true);
					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "修改成功！");

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				e.printStackTrace();
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "密码错误");
			}

		} else {

			data = errorJudge(sjsonvalue, errorCode);
		}

		return data;
	}

	// getriskinfo风险测评问题
	public static HashMap<String, Object> parseGetriskinfo(Object o,
			int errorCode, final Context context) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);

					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// submitriskinfo 提交风险测评
	public static HashMap<String, Object> parseSubmitriskinfo(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);

					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 试算接口
	public static HashMap<String, Object> parsePrepareorder(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (NumberFormatException e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 交易申请费率查询

	public static HashMap<String, Object> parseTradefarequery(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (NumberFormatException e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}
		return data;

	}

	// 普通申购

	public static HashMap<String, Object> parsePurchase(Object o,
			int errorCode, final Context context) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 赎回

	public static HashMap<String, Object> parseSale(Object o, int errorCode,
			final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		} else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 分红方式变更
	public static HashMap<String, Object> parseBonus(Object o, int errorCode,
			final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		} else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 定投/月定投设置

	public static HashMap<String, Object> parseTradetargetfunds(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 资产查询

	public static HashMap<String, Object> parseQueryproperty(Object o,
			int errorCode, final UserAccount account, final Context context) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		CommonUtils.systemOutPrintln("url:=account:=",
				account.getIdcard_num());
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回
					// The total is saved before the list is read, so a reply missing returnlist
					// still updates the total before failing with -6.
					PreferenceCache.saveTotalproperty(context,
							obj.getString("totalproperty"), account);
					JSONArray jsonArray = obj.getJSONArray("returnlist");
					AssetDao accountFund = new AssetDao(context);
					// 清除当前账户下  该账户的下所有 assets
					accountFund.deleteAssetsByIdcardNum(account, context);
					JSONObject jsonObject;
					for (int i = 0; i < jsonArray.length(); i++) {

						// For custtype "4" the loop exits on its first pass, so that account ends
						// with no stored assets even though the server listed some; the deletion
						// above has already happened.
						if (account.getCusttype().equals("4")) {
							break;
						}
						jsonObject = jsonArray.getJSONObject(i);
						// Fields tested with has() are optional and default to "0", except
						// capitaltype, which defaults to "3"; every field read with plain
						// getString is required and a missing one aborts the whole refresh with
						// -6.
						Assets mAssets = new Assets(account.getIdcard_num(),
								jsonObject.getString("fundcode"), jsonObject
										.getString("fundname"), jsonObject
										.getString("fundtype"), jsonObject
										.getString("sharetype"), jsonObject
										.getString("usableremainshare"),jsonObject.getString("expireshares"),
								jsonObject.getString("pernetvalue"), jsonObject
										.getString("incomeratio"), jsonObject
										.getString("hfincomeratio"), jsonObject
										.getString("bankname"), jsonObject
										.getString("bankacco"), jsonObject
										.getString("fundacco"), jsonObject
										.getString("tradeacco"), jsonObject
										.getString("totalincome"), jsonObject
										.getString("melonmethod"), jsonObject
										.getString("protocolstate"),
								jsonObject.has("valuagrstate") ? jsonObject
										.getString("valuagrstate") : "0",
								jsonObject.has("withdrawstate") ? jsonObject
										.getString("withdrawstate") : "0",
								jsonObject.has("subscribestate") ? jsonObject
										.getString("subscribestate") : "0",
								jsonObject.getString("unpaidincome"),
								jsonObject.has("declarestate") ? jsonObject
										.getString("declarestate") : "0",
								jsonObject.has("hopedeclarestate") ? jsonObject
										.getString("hopedeclarestate") : "0",
								jsonObject.has("trendstate") ? jsonObject
										.getString("trendstate") : "0",
								jsonObject.has("bonusstate") ? jsonObject
										.getString("bonusstate") : "0",
								jsonObject.has("targetstate") ? jsonObject
										.getString("targetstate") : "0",
								jsonObject.getString("currentremainshare"),
								jsonObject.getString("freezeremainshare"),
								jsonObject.getString("tfreezeremainshare"),
								jsonObject.getString("marketvalue"),
								jsonObject.getString("xyh"),
								jsonObject.has("return6Month") ? jsonObject
										.getString("return6Month") : "0",
								jsonObject.has("return1Month") ? jsonObject
										.getString("return1Month") : "0",
								jsonObject.has("return1Week") ? jsonObject
										.getString("return1Week") : "0",
								jsonObject.has("return1Year") ? jsonObject
										.getString("return1Year") : "0",
								jsonObject.has("return3Month") ? jsonObject
										.getString("return3Month") : "0",
								jsonObject.has("returnYTD") ? jsonObject
										.getString("returnYTD") : "0",
								jsonObject.has("dayinc") ? jsonObject
										.getString("dayinc") : "0",
								jsonObject.has("capitaltype") ? jsonObject
										.getString("capitaltype") : "3",
										CommonUtils.parseDataOfRemoteService(jsonObject,"capitalmode"),
										CommonUtils.parseDataOfRemoteService(jsonObject,"bankTotalMoney"),
										CommonUtils.parseDataOfRemoteService(jsonObject,"issupporttargetfunds")// 是否支持定投
								);

						// Rows are written one at a time inside the loop, so a failure on row n
						// keeps rows 0 to n-1.
						accountFund.saveOrUpdateAssets(mAssets, context);

					}
					// The proxy table is touched only when proxy_returnlist is present; a reply
					// without it leaves earlier proxy rows in place.
					if (obj.has("proxy_returnlist")) {
						JSONArray proxyJsonArray = obj
								.getJSONArray("proxy_returnlist");
						ProxyAssetDao proxyAssetDao = new ProxyAssetDao(
								context);
						// deleteAll is not scoped to account, so proxy rows of every account are
						// dropped before this account's rows are inserted.
						proxyAssetDao.deleteAll();
						for (int i = 0; i < proxyJsonArray.length(); i++) {

							jsonObject = proxyJsonArray.getJSONObject(i);
							// Uses the same optional-field defaults as the asset rows above, but
							// has no state flags and no bank-total or target-fund fields.
							ProxyAssets mAssets = new ProxyAssets(account
									.getIdcard_num(), jsonObject
									.getString("fundcode"), jsonObject
									.getString("fundname"), jsonObject
									.getString("fundtype"), jsonObject
									.getString("sharetype"), jsonObject
									.getString("usableremainshare"),
									jsonObject.getString("expireshares"),
									jsonObject.getString("pernetvalue"),
									jsonObject.getString("incomeratio"),
									jsonObject.getString("hfincomeratio"),
									jsonObject.getString("bankname"),
									jsonObject.getString("bankacco"),
									jsonObject.getString("fundacco"),
									jsonObject.getString("tradeacco"),
									jsonObject.getString("totalincome"),
									jsonObject.getString("melonmethod"),
									jsonObject.getString("protocolstate"),
									jsonObject.getString("unpaidincome"),
									jsonObject.getString("currentremainshare"),
									jsonObject.getString("freezeremainshare"),
									jsonObject.getString("tfreezeremainshare"),
									jsonObject.getString("marketvalue"),
									jsonObject.getString("xyh"),
									jsonObject.has("return6Month") ? jsonObject
											.getString("return6Month") : "0",
									jsonObject.has("return1Month") ? jsonObject
											.getString("return1Month") : "0",
									jsonObject.has("return1Week") ? jsonObject
											.getString("return1Week") : "0",
									jsonObject.has("return1Year") ? jsonObject
											.getString("return1Year") : "0",
									jsonObject.has("return3Month") ? jsonObject
											.getString("return3Month") : "0",
									jsonObject.has("returnYTD") ? jsonObject
											.getString("returnYTD") : "0",
									jsonObject.has("dayinc") ? jsonObject
											.getString("dayinc") : "0",
									jsonObject.has("capitaltype") ? jsonObject
											.getString("capitaltype") : "3",
											CommonUtils.parseDataOfRemoteService(jsonObject,"capitalmode")
											);

							proxyAssetDao.saveOrUpdateAssets(mAssets, context);
						}
					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "登录成功！");

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				e.printStackTrace();
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "资产查询登录失败！");

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	/**
	 * Bank valuation reply passed through as a raw JSONObject; as in parsePrepareorder, only
	 * NumberFormatException maps to -6 and other errors return an empty map.
	 */
	public static HashMap<String, Object> parseValubankquery(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (NumberFormatException e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}
		return data;

	}

	/**
	 * Reads activityname and activityurl before retcode, so a reply lacking either fails with -6
	 * even when the retcode would have signalled an error. On success the two strings are put
	 * directly into the map instead of under data.
	 */
	public static HashMap<String, Object> parseOnGoingActivity(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String activityName = obj.getString("activityname");
				String activityUrl = obj.getString("activityurl");
				String retcode = obj.getString("retcode");

				// No retmsg is read, so codes that echo the server message, such as "1111" or
				// "2222", come back with an empty stateDes.
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, "");
				if (judgeResult == null) {
					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put("activityname", activityName);
					data.put("activityurl", activityUrl);
				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {
					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "查询失败！");
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		} else {
			data = errorJudge(sjsonvalue, errorCode);
		}
		return data;
	}

	// 查询工作日

	public static HashMap<String, Object> parseWorkdatequery(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {

					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");

				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	/***
	 * 交易中的一个统一处理
	 * 
	 * **/
	public static HashMap<String, Object> parseNetWorkData(Object o,
			int errorCode, final Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				// Any exception, including a missing retcode, is reported as -6 by the catch
				// below.
				String retmsg = CommonUtils.parseDataOfRemoteService(obj, "retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, obj);
					data.put(AppConstants.ParamKeys.retMsg, retmsg);
				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				try {
					data.put(AppConstants.ParamKeys.stateCode,
							resultIsStringStateCode);
					data.put(AppConstants.ParamKeys.stateDes, "网络异常，请检查网络!");
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	/**
	 * Checks the server's public key against the locally cached one and returns 0 for a match, 1
	 * for a mismatch or missing key, and 2 when the body cannot be parsed. The same number is
	 * persisted with PreferenceCache.saveASignResult, so callers may read it later from
	 * preferences. errorCode is not consulted, so a transport failure is judged only by the body.
	 */
	public static int parseASign(Object sjsonvalue, int errorCode,
			Context mContext) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		// 如果 等于0 表示和服务器公钥相同
		// 如果 等于 1 表示和服务器公钥不同
		// 如果 等于 2 表示出错了 异常情况

		int aSignResult = 0;
		String result = (String) sjsonvalue;
		try {
			JSONObject resultJson = new JSONObject(result);
			JSONObject object = null;
			// A reply without a result object, or a result without public_key, both take the else
			// branch and count as a mismatch (1), not as an error.
			if (resultJson.has("result")) {
				object = resultJson.getJSONObject("result");
			}
			String localPublicKey = PreferenceCache
					.getSelfaSign(mContext);

			if (object != null && object.has("public_key")
					&& object.getString("public_key").equals(localPublicKey)) {
				PreferenceCache.saveASignResult(0, mContext);// 表示公钥校验成功
			} else {

				PreferenceCache.saveASignResult(1, mContext);// 表示公钥错误，两个公钥对不上
				aSignResult = 1;
			}

		} catch (Exception e) {
			PreferenceCache.saveASignResult(2, mContext);
			e.printStackTrace();
			aSignResult = 2;
			PreferenceCache.saveASignResult(2, mContext);// 表示接口异常

		}

		return aSignResult;

	}

	// 账户交易全数据
	public static HashMap<String, Object> parseQuerytradeacco(Object o,
			int errorCode, UserAccount account, Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;

		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {

				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);

				if (judgeResult == null) {// 正确验签返回

					JSONArray mJsonArray = obj.getJSONArray("tradeaccolist");
					BankTradeAccoDao mTradeAccountDao = new BankTradeAccoDao(
							context);
					// 清除该账户已存的交易账号，已关闭的卡不再列出
					for (BankTradeAccount old : mTradeAccountDao.getBankCardListByIdcardNumm(account, context)) {
						mTradeAccountDao.delete(old.getBankTradeAccoId());
					}
					List<Object> mTradeAccount = new ArrayList<Object>();
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						// Every field is required; one missing key aborts the loop and reports -6
						// with the bank-card failure text.
						BankTradeAccount account1 = new BankTradeAccount(
								mJsonObject.getString("tradeacco"),

								mJsonObject.getString("capitalmode"),
								mJsonObject.getString("bankserial"),
								mJsonObject.getString("idno"),
								mJsonObject.getString("bankacconame"),
								mJsonObject.getString("maintradeacco"),
								mJsonObject.getString("idtype"),
								mJsonObject.getString("state"),
								mJsonObject.getString("bankfullname"),

								mJsonObject.getString("bankacco"),
								mJsonObject.getString("bankidno"),
								mJsonObject.getString("fundaccostate"),
								mJsonObject.getString("subcapitalmode"),
								mJsonObject.getString("netconsign"),
								mJsonObject.getString("bankname")

						);
						// Each entry is both persisted and added to the returned list, so the list
						// and the table match for a fully parsed reply.
						mTradeAccountDao.saveOrUpdateBankTradeAcco(account1,
								context);
						mTradeAccount.add(account1);

					}
					
					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "登录成功！");
					data.put(AppConstants.ParamKeys.data, mTradeAccount);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				e.printStackTrace();
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "银行卡查询登录失败！");

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 基金列表
	public static HashMap<String, Object> parseTargetfunds(Object o,
			int errorCode, UserAccount account, Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				String navDate = "";
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				// navdate is optional and stays "" when absent, unlike the per-item fields, which
				// are required.
				if (obj.has("navdate")) {
					navDate = obj.getString("navdate");
				}
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					JSONArray mJsonArray = obj.getJSONArray("items");

					List<Object> mFundInfo = new ArrayList<Object>();
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						String tradeacco = "";
						if (mJsonObject.has("tradeacco")) {
							tradeacco = mJsonObject.getString("tradeacco");
						}
						// 推荐排序和推荐理由取自外层对象
						FundInfo account1 = new FundInfo("", mJsonObject
								.getString("fundcode"), mJsonObject
								.getString("fundname"), mJsonObject
								.getString("pyfullname"), mJsonObject
								.getString("pyshortname"), mJsonObject
								.getString("pernetvalue"), navDate,
								"", mJsonObject
										.getString("hf_incomeratio"),
								mJsonObject.getString("incomeratio"),
								mJsonObject.getString("fundtype"),
								mJsonObject.getString("dayinc"), mJsonObject
										.getString("enddate"), mJsonObject
										.getString("inc"), mJsonObject
										.getString("monthinc"), mJsonObject
										.getString("seasonhincyear"),
								mJsonObject.getString("yearincyear"),
								mJsonObject.getString("businflag"),
								mJsonObject.getString("sharetype"), tradeacco,
								"", "", mJsonObject.getString("weekinc"),
								mJsonObject.getString("halfinc"), mJsonObject
										.getString("thisyearinc"),
								mJsonObject.getString("valuagrstate"),
								mJsonObject.getString("subscribestate"),
								mJsonObject.getString("declarestate"),
								CommonUtils
										.parseDataOfRemoteService(
												obj,
												"recommendfundsort"),
								CommonUtils
										.parseDataOfRemoteService(
												obj,
												"recommendfundreason"),"false");

						mFundInfo.add(account1);

					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "登录成功！");
					data.put(AppConstants.ParamKeys.data, mFundInfo);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "查询失败！");

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 交易市值查询二
	public static HashMap<String, Object> parseMarketquery2(Object o,
			int errorCode, UserAccount account, Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					JSONArray mJsonArray = obj.getJSONArray("returnlist");

					List<Object> mFundInfo = new ArrayList<Object>();
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);

						FundValuation account1 = new FundValuation(CommonUtils
								.parseDataOfRemoteService(mJsonObject,
										"hf_incomeratio"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "incomeratio"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "income"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "navdate"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "valdate"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "pernetvalue"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "totalnetvalue"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "dayinc"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "weekinc"));
						mFundInfo.add(account1);

					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "登录成功！");
					data.put(AppConstants.ParamKeys.data, mFundInfo);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "查询失败！");

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 交易申请查询
	public static HashMap<String, Object> parseTradeappquery(Object o,
			int errorCode, UserAccount account, Context context) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					JSONArray mJsonArray = obj.getJSONArray("returnlist");
					new TransactionDao(context);

					List<Object> mFundInfo = new ArrayList<Object>();
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						String applySerial = mJsonObject.getString("applyserial");

						String poundage = "";
						if (mJsonObject.has("poundage")) {
							poundage = mJsonObject.getString("poundage");
						}
						String bankname = "";
						if (mJsonObject.has("bankname")) {
							bankname = mJsonObject.getString("bankname");
						}

						// The first argument is the account's idcard_num, so each entry is tagged
						// with the owner even though the list is not written to storage here.
						Transaction account01 = new Transaction(
								account.getIdcard_num(),
								applySerial,
								mJsonObject.getString("occurbankacco"),
								mJsonObject.getString("capitalmode"),
								mJsonObject.getString("busintype"),
								mJsonObject.getString("businflagStr"),
								mJsonObject.getString("fundacco"),
								mJsonObject.getString("tradeacco"),
								mJsonObject.getString("fundcode"),
								mJsonObject.getString("fundname"),
								mJsonObject.getString("bankacco"),
								mJsonObject.getString("sharetype"),
								mJsonObject.getString("confirmdate"),
								mJsonObject.getString("tradeconfirmshare"),
								mJsonObject.getString("tradeconfirmsum"),
								mJsonObject.getString("canwithdraw"),
								mJsonObject.getString("applydate"),
								mJsonObject.getString("originalapplyserial"),
								mJsonObject.getString("melonmethod"),
								mJsonObject.getString("confirmflag"),
								mJsonObject.getString("taconfirmserial"),
								mJsonObject.getString("targetsharetype"),
								mJsonObject.getString("targetfundcode"),
								mJsonObject.getString("targetfundname"),
								poundage, bankname
								);

						mFundInfo.add(account01);

					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, mFundInfo);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "交易记录查询登录失败！");

			}

		} else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 分红段查询
	public static HashMap<String, Object> parseBonusquery(Object o,
			int errorCode, UserAccount account, Context context) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					JSONArray mJsonArray = obj.getJSONArray("returnlist");
					HistoryBonusDao mHistoryBonusDao = new HistoryBonusDao(
							context);

					List<Object> historyInfo = new ArrayList<Object>();

					// deleteAll is not scoped to account, so dividend rows of every account are
					// removed before this reply's rows are saved; a failure mid-loop leaves the
					// table partly filled.
					mHistoryBonusDao.deleteAll();// 先把原来老的删除，更新新得
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);
						// 流水号
						String bankSerial = mJsonObject.has("bankserial") ? mJsonObject
								.getString("bankserial") : "";
						String enrollshare = mJsonObject.has("enrollshare") ? mJsonObject
								.getString("enrollshare") : "";// 登记日份额
						String shareperbonus = mJsonObject.has("shareperbonus") ? mJsonObject
								.getString("shareperbonus") : "";// 单位份额分红发放金额
						String sumperbonus = mJsonObject.has("sumperbonus") ? mJsonObject
								.getString("sumperbonus") : "";// 该分红对应金额
						String bankname = mJsonObject.has("bankname") ? mJsonObject
								.getString("bankname") : "";// 银行标识
						String totalIncome = mJsonObject.has("totalincome") ? mJsonObject
								.getString("totalincome") : "";
						// Each entry is tagged with the account's idcard_num before being saved
						// and added to the returned list.
						BonusHistory account01 = new BonusHistory(
								account.getIdcard_num(),
								mJsonObject.getString("balancecoin"),
								mJsonObject.getString("bankacco"),
								mJsonObject.getString("bonusshare"),
								mJsonObject.getString("bonustotalsum"),
								mJsonObject.getString("confirmdate"),
								mJsonObject.getString("factbonussum"),
								mJsonObject.getString("freezeshare"),
								mJsonObject.getString("freezesum"),
								mJsonObject.getString("fundacco"),
								mJsonObject.getString("fundcode"),
								mJsonObject.getString("fundname"),
								mJsonObject.getString("meloncutting"),
								mJsonObject.getString("melonmethod"),
								mJsonObject.getString("netvalue"),
								mJsonObject.getString("poundage"),
								mJsonObject.getString("sharetype"),
								mJsonObject.getString("tradeacco"),
								mJsonObject.getString("melonmethodStr"),
								mJsonObject.getString("occurbankacco"),
								mJsonObject.getString("occurbankno"),
								enrollshare, shareperbonus, sumperbonus,
								bankname, totalIncome);

						mHistoryBonusDao.saveOrUpdateTransction(account01,
								context);
						historyInfo.add(account01);

					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, historyInfo);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "历史分红登录失败！");

			}

		} else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 获取当日交易
	public static HashMap<String, Object> parseTodayappquery(Object o,
			int errorCode, final UserAccount account, Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					JSONArray mJsonArray = obj.getJSONArray("returnlist");
					CurrentDayTransactionDao mCurrentDayTransactionDao = new CurrentDayTransactionDao(
							context);

					List<Object> currentDayTransction = new ArrayList<Object>();
					// 先把原来就的删除
					mCurrentDayTransactionDao.deleteCurrentTranscationRecord(
							account, context);
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);

						// bankserial and bankname are optional and default to ""; all other fields
						// are required.
						String bankSerial = ""; // 流水号
						String bankname = "";// 银行名
						if (mJsonObject.has("bankserial")) {
							bankSerial = mJsonObject.getString("bankserial");
						}

						if (mJsonObject.has("bankname")) {
							bankname = mJsonObject.getString("bankname");
						}

						CurrentDayTransaction account01 = new CurrentDayTransaction(
								account.getIdcard_num(),
								mJsonObject.getString("accepttime"),
								mJsonObject.getString("applydate"),
								mJsonObject.getString("applyserial"),
								mJsonObject.getString("applyshare"),
								mJsonObject.getString("applysum"),
								mJsonObject.getString("applytime"),
								mJsonObject.getString("balancecoin"),
								mJsonObject.getString("bankacco"),
								mJsonObject.getString("busintype"),
								mJsonObject.getString("callingcode"),
								mJsonObject.getString("capitalmode"),
								mJsonObject.getString("confirmflag"),
								mJsonObject.getString("detailcapitalmode"),
								mJsonObject.getString("factbala"),
								mJsonObject.getString("fundacco"),
								mJsonObject.getString("fundcode"),
								mJsonObject.getString("fundname"),
								mJsonObject.getString("kkstat"),
								mJsonObject.getString("melonmethod"),
								mJsonObject.getString("oriapplydate"),
								mJsonObject.getString("originalapplyserial"),
								mJsonObject.getString("sharetype"),
								mJsonObject.getString("targetfundcode"),
								mJsonObject.getString("targetfundname"),
								mJsonObject.getString("targetsharetype"),
								mJsonObject.getString("tradeacco"),
								mJsonObject.getString("xyh"),
								mJsonObject.getString("confirmstat"),
								mJsonObject.getString("businflagStr"),
								bankSerial,
								mJsonObject.getString("canwithdraw"),
								bankname);

						currentDayTransction.add(account01);

					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "查询成功！");
					data.put(AppConstants.ParamKeys.data, currentDayTransction);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "当日历史交易登录失败！");
			}

		} else {
			data = errorJudge(sjsonvalue, errorCode);

		}
		return data;

	}

	/**
	 * Maps known server retcodes to app stateCodes with a description and returns null for any
	 * other value, which every caller here treats as an accepted reply. Four-digit codes "0001" to
	 * "0010" become 10000 plus the number (for example "0004" becomes 10004, the session-expired
	 * message); "888" and "889" become 1888 and 1889; "40001" and "40002" become 140001 and
	 * 140002.
	 */
	public static HashMap<String, Object> retcodeJudge(String retcode,
			String retmsg) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		// A null retcode throws NullPointerException here; parseHisprofitquery substitutes "" so
		// that path reaches the final else and is accepted.
		if (retcode.equals("0001")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("10001"));
			data.put(AppConstants.ParamKeys.stateDes, "验签失败");

		} else if (retcode.equals("0002")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("10002"));
			data.put(AppConstants.ParamKeys.stateDes, "请求参数不合法");

		} else if (retcode.equals("0003")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("10003"));
			data.put(AppConstants.ParamKeys.stateDes, "系统内部异常");

		} else if (retcode.equals("0004")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("10004"));
			data.put(AppConstants.ParamKeys.stateDes, "您未登录或长时间未操作，为了您的账户安全，请重新登录");

		} else if (retcode.equals("0005")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("10005"));
			data.put(AppConstants.ParamKeys.stateDes, "提交参数不完整");

		} else if (retcode.equals("0008")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("10008"));
			data.put(AppConstants.ParamKeys.stateDes, "校验弱密码通过");

		} else if (retcode.equals("0009")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("10009"));
			data.put(AppConstants.ParamKeys.stateDes, "校验弱密码不通过");

		} else if (retcode.equals("0010")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("10010"));
			data.put(AppConstants.ParamKeys.stateDes, "提交风险评估qnoandanswer参数格式错误");

		} else if (retcode.equals("888")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("1888"));
			data.put(AppConstants.ParamKeys.stateDes, "缺少accesstoken");

		} else if (retcode.equals("889")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("1889"));
			data.put(AppConstants.ParamKeys.stateDes, "不支持post请求");

		} else if (retcode.equals("40001")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("140001"));
			data.put(AppConstants.ParamKeys.stateDes, "appkey无效");

		} else if (retcode.equals("40002")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("140002"));
			data.put(AppConstants.ParamKeys.stateDes, "appkey与appsecret不对应");

		} else if (retcode.equals("1111")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("1111"));
			data.put(AppConstants.ParamKeys.stateDes, retmsg);

		} else if (retcode.equals("TPE")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("123645"));
			data.put(AppConstants.ParamKeys.stateDes, retmsg);

		} else if (retcode.equals("ke")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("123646"));
			data.put(AppConstants.ParamKeys.stateDes, retmsg);

		}
		else if (retcode.equals("2222")) {
			data.put(AppConstants.ParamKeys.stateCode, Integer.valueOf("2222"));
			data.put(AppConstants.ParamKeys.stateDes, retmsg);

		} else {
			return null;
		}

		return data;
	}

	/**
	 * Returns a failure map when the transport reported a known error code or the body is absent,
	 * and null when parsing may proceed. Error codes are tested before the body, so a body that
	 * arrives with codes 505, 506, 507 or HttpUtils.aSignFail is never parsed.
	 */
	public static HashMap<String, Object> errorJudge(String sjsonvalue,
			int errorCode) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		if (errorCode == HttpUtils.aSignFail) {
			data.put(AppConstants.ParamKeys.stateCode, HttpUtils.aSignFail);
			data.put(AppConstants.ParamKeys.stateDes, HttpUtils.aSignFailDes);
		} else if (errorCode == 506) {
			data.put(AppConstants.ParamKeys.stateCode, 505);
			data.put(AppConstants.ParamKeys.stateDes, "请检查网络!");
		} else if (errorCode == 505) {
			data.put(AppConstants.ParamKeys.stateCode, returnNullState);
			data.put(AppConstants.ParamKeys.stateDes, returnNullDes);
		} else if (errorCode == 507) {
			data.put(AppConstants.ParamKeys.stateCode, returnNullState);
			data.put(AppConstants.ParamKeys.stateDes, netWorkError);
		} else {
			// Any other error code falls through to the body checks: null, "" and "{}" all give
			// -2; a body of only whitespace or "[]" is passed on to the JSON parser.
			if (sjsonvalue == null) {
				data.put(AppConstants.ParamKeys.stateCode, returnNullState);
				data.put(AppConstants.ParamKeys.stateDes, returnNullDes);
			} else if (sjsonvalue.length() == 0) {
				data.put(AppConstants.ParamKeys.stateCode, returnNullState);
				data.put(AppConstants.ParamKeys.stateDes, returnNullDes);
			} else if (sjsonvalue.equals("{}")) {
				data.put(AppConstants.ParamKeys.stateCode, returnNullState);
				data.put(AppConstants.ParamKeys.stateDes, returnNullDes);
			} else {
				return null;
			}
		}
		return data;
	}

	// 基金信息接口
	public static HashMap<String, Object> parseFundInfo(Object o,
			int errorCode, UserAccount account, Context context, String account2) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					JSONArray jsonArray = obj.getJSONArray("fundlist");
					FundInfoDao fundInfoDao = new FundInfoDao(context);

					List<Object> mFundInfo = new ArrayList<Object>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mJsonObject = jsonArray.getJSONObject(i);

						String tradeacco = "";
						if (mJsonObject.has("tradeacco")) {
							tradeacco = mJsonObject.getString("tradeacco");
						}

						FundInfo account1 = new FundInfo(

						"", mJsonObject.getString("fundcode"),
								mJsonObject.getString("fundname"),
								mJsonObject.getString("pyfullname"),
								mJsonObject.getString("pyshortname"),
								mJsonObject.getString("pernetvalue"),
								mJsonObject.getString("navdate"),
								mJsonObject.getString("risklevel"),
								mJsonObject.getString("hf_incomeratio"),
								mJsonObject.getString("incomeratio"),
								mJsonObject.getString("type"),
								mJsonObject.getString("dayinc"),
								mJsonObject.getString("enddate"),
								mJsonObject.getString("inc"),
								mJsonObject.getString("monthinc"),
								mJsonObject.getString("seasonhincyear"),
								mJsonObject.getString("yearincyear"),
								mJsonObject.getString("status"),
								mJsonObject.getString("sharetype"), tradeacco,
								mJsonObject.getString("isnewfund"),
								"",
								mJsonObject.getString("weekinc"),
								mJsonObject.getString("halfinc"),
								mJsonObject.getString("thisyearinc"),
								mJsonObject.getString("subscribestate"),
								mJsonObject.getString("valuagrstate"),
								mJsonObject.getString("declarestate"),
								CommonUtils
										.parseDataOfRemoteService(
												mJsonObject,
												"recommendfundsort"),
								CommonUtils
										.parseDataOfRemoteService(
												mJsonObject,
												"recommendfundreason"),
								account2);

						// Each fund is saved inside the loop, so a failure on a later item keeps
						// the funds saved before it.
						fundInfoDao.saveOrUpdateFundInfo(account1, context);
						mFundInfo.add(account1);

					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "登录成功！");
					data.put(AppConstants.ParamKeys.data, mFundInfo);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "查询失败！");

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 推荐基金解析
	public static HashMap<String, Object> parseRecomendFundInfo(Object o,
			int errorCode, UserAccount account, Context context,
			String fundAcco) {

		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					JSONArray jsonArray = obj.getJSONArray("rfundlist");
					FundInfoDao fundInfoDao = new FundInfoDao(context);

					List<Object> mFundInfo = new ArrayList<Object>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject mJsonObject = jsonArray.getJSONObject(i);
						String tradeAcco = new String();

						FundInfo account1 = new FundInfo(

						"", mJsonObject.getString("fundcode"),
								mJsonObject.getString("fundname"),
								mJsonObject.getString("pyfullname"),
								mJsonObject.getString("pyshortname"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "pernetvalue"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "navdate"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "risklevel"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "hf_incomeratio"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "incomeratio"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "type"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "dayinc"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "enddate"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "inc"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "monthinc"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "seasonhincyear"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "yearincyear"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "state"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "sharetype"), tradeAcco,
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "isnewfund"),
								"",
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "weekinc"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "halfinc"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "thisyearinc"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "subscribestate"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "valuagrstate"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "declarestate"),
								CommonUtils
										.parseDataOfRemoteService(
												mJsonObject,
												"recommendfundsort"),
								CommonUtils
										.parseDataOfRemoteService(
												mJsonObject,
												"recommendfundreason"),
								fundAcco);

						fundInfoDao.saveOrUpdateFundInfo(account1, context);
						mFundInfo.add(account1);

					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "登录成功！");
					data.put(AppConstants.ParamKeys.data, mFundInfo);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "查询失败！");

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 交易市值查询
	public static HashMap<String, Object> parseMarketquery(Object o,
			int errorCode, UserAccount account, Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {
			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				String retcode = obj.getString("retcode");
				String retmsg = obj.getString("retmsg");
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					JSONArray mJsonArray = obj.getJSONArray("returnlist");

					List<Object> mFundInfo = new ArrayList<Object>();
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);

						FundValuation account1 = new FundValuation(CommonUtils
								.parseDataOfRemoteService(mJsonObject,
										"hf_incomeratio"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "incomeratio"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "income"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "navdate"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "valdate"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "pernetvalue"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "totalnetvalue"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "dayinc"),
								CommonUtils.parseDataOfRemoteService(
										mJsonObject, "weekinc"));
						mFundInfo.add(account1);

					}

					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "登录成功！");
					data.put(AppConstants.ParamKeys.data, mFundInfo);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
						resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "查询失败！");

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

	// 历史收益接口：
	public static HashMap<String, Object> parseHisprofitquery(Object o,
	        int errorCode, UserAccount account, Context context) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		final String sjsonvalue = (String) o;
		if (errorJudge(sjsonvalue, errorCode) == null) {

			try {
				JSONObject obj = new JSONObject(sjsonvalue);
				// retcode and retmsg are optional here; a missing retcode becomes "", which
				// retcodeJudge does not recognise, so the reply is accepted.
				String retcode = obj.has("retcode") ? obj.getString("retcode")
				        : "";
				String retmsg = obj.has("retmsg") ? obj.getString("retmsg")
				        : "";
				HashMap<String, Object> judgeResult = retcodeJudge(retcode, retmsg);
				if (judgeResult == null) {// 正确验签返回
					// totalincome is required; without it the reply fails with -6 even though the
					// retcode was accepted.
					String totalincome = obj.getString("totalincome");
					String vcDate = CommonUtils.parseDataOfRemoteService(obj,
					        "vcdate");
					String starttime = CommonUtils.parseDataOfRemoteService(
					        obj, "starttime");
					String endTime = CommonUtils.parseDataOfRemoteService(obj,
					        "endtime");

					JSONArray mJsonArray = obj.getJSONArray("incomelist");

					FundProfitDao fundProfitDao = new FundProfitDao(context);
					List<Object> mFundProfit = new ArrayList<Object>();
					for (int i = 0; i < mJsonArray.length(); i++) {
						JSONObject mJsonObject = mJsonArray.getJSONObject(i);

						// income_r is optional and defaults to "", while fundcode, fundname and
						// income are required.
						String income_r = "";
						if (mJsonObject.has("income_r")) {
							income_r = mJsonObject.getString("income_r");
						}

						FundProfit account1 = new FundProfit(account
						        .getIdcard_num(), mJsonObject
						        .getString("fundcode"), mJsonObject
						        .getString("fundname"), mJsonObject
						        .getString("income"), CommonUtils
						        .parseDataOfRemoteService(mJsonObject,
						                "fundtype"), income_r);

						mFundProfit.add(account1);

						// Rows are saved without deleting earlier ones, so saveOrUpdateFundProfit
						// decides whether a repeated fund replaces or adds to the stored row.
						fundProfitDao.saveOrUpdateFundProfit(account1, context);
					}

					data.put("vcdate", vcDate);
					data.put("starttime", starttime);
					data.put("endtime", endTime);
					data.put(AppConstants.ParamKeys.stateCode, 1);
					data.put(AppConstants.ParamKeys.stateDes, "登录成功！");
					data.put(AppConstants.ParamKeys.data, totalincome);
					data.put("listData", mFundProfit);

				} else {
					data = judgeResult;
				}
			} catch (Exception e) {
				data.put(AppConstants.ParamKeys.stateCode,
				        resultIsStringStateCode);
				data.put(AppConstants.ParamKeys.stateDes, "收益查询登录失败！");

			}
		}

		else {
			data = errorJudge(sjsonvalue, errorCode);

		}

		return data;
	}

}
