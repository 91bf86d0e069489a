/*
 * Static helpers shared across screens: reading server fields, toasts, logging out on session
 * timeout, request signing and common parameters, number and money formatting, yyyyMMdd date
 * arithmetic, input validation, and keyboard, unit and dialog helpers. The numeric helpers share
 * toBigDecimal, which strips commas and maps unparsable input to zero. The date helpers share
 * parseDate and addToDate, which fall back to the input. Only sessionLogout has lasting effects:
 * it saves the stored account and sets MainActivity.isSessionIsBack.
 */
package com.dl.orientfund.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.controller.mytrade.MyAddBankCardActivity;
import com.dl.orientfund.controller.system.RiskAssessActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myButtomButtom;

import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 公共工具类
 */
public class CommonUtils {

	/** 会话超时(未登录或长时间未操作) */
	private static final int SESSION_TIMEOUT_CODE = 10004;

	/**
	 * Alphabet for RandomString: 26 upper-case letters, 26 lower-case letters and 10 digits, 62
	 * characters in all.
	 */
	private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0.
	 */
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/********************************** 网络、日志 **********************************/

	/**
	 * 读取服务器返回的字段，字段不存在或为null时返回""
	 */
	public static String parseDataOfRemoteService(JSONObject jsonObject, String key) {
		// isNull is true both for a missing key and for an explicit JSON null, so either case
		// gives "".
		return jsonObject.isNull(key) ? "" : jsonObject.optString(key);
	}

	/** 调试日志，受AppConstants.printState控制 */
	public static void systemOutPrintln(String tag, String msg) {
		if (AppConstants.printState) {
			System.out.println(tag + msg);
		}
	}

	public static void showToast(Context context, String msg) {
		// Null or empty messages show nothing, so callers can pass server text without checking it
		// first.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 有描述时显示描述，否则显示错误码 */
	public static void showToast(Context context, String code, String msg) {
		showToast(context, TextUtils.isEmpty(msg) ? code : msg);
	}

	/**
	 * 会话超时(10004)时退出登录并回到主界面，其他错误码不做处理
	 */
	public static void sessionLogout(Activity activity, Context context, int stateCode) {
		// Any other code returns at once, so callers can pass every response code here without
		// filtering.
		if (stateCode != SESSION_TIMEOUT_CODE) {
			return;
		}
		// With no stored account there is no logout request and no account update; only the flag
		// and the navigation below run.
		UserAccount account = AccountDao.getAccount(context);
		if (account != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accesstoken", account.getAccesstoken());
			// The callback gets the application context, so it holds no reference to the activity
			// that may be finished below.
			HttpRequestDispatcher.requestPostByHttp("account/loginout.action", params,
					new LogoutCallback(context.getApplicationContext()), R.id.logout, context);
			// The account stays stored, with isCurrentAccount set to 0 and isLastLogin set to 1.
			account.setIsCurrentAccount(0);
			account.setIsLastLogin(1);
			AccountDao.saveAccount(account, context, true);
		}
		// The flag is set before navigation and even when activity is null.
		MainActivity.isSessionIsBack = true;
		if (activity != null) {
			Intent intent = new Intent(activity, MainActivity.class);
			// CLEAR_TOP together with SINGLE_TOP brings the existing MainActivity forward and
			// drops the activities above it, instead of creating a new instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
			// 主界面本身收到超时时只回到首页，不能关闭
			if (!(activity instanceof MainActivity)) {
				activity.finish();
			}
		}
	}

	/** 退出登录请求的返回处理 */
	private static class LogoutCallback implements DataCallback {
		private final Context context;

		LogoutCallback(Context context) {
			this.context = context;
		}

		@Override
		public void dataCallBack(Object result, int interfaceId, int responseCode) {
			// Only hands the response to ResponseParser.parseBaseLayout. The local logout steps in
			// sessionLogout do not wait for this response.
			ResponseParser.parseBaseLayout(result, responseCode, context);
		}
	}

	/** 判断网络可用 */
	public static boolean isOpenNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/** 请求签名：UTF-8字节的MD5，小写十六进制 */
	public static String getSign(String text) {
		// MD5 of the UTF-8 bytes is 16 bytes, which toHex turns into a 32-character string.
		return CryptoUtils.toHex(CryptoUtils.md5(text));
	}

	/** 公共参数的签名，算法同getSign */
	public static String gen(String commonParams) {
		return getSign(commonParams);
	}

	/**
	 * 每个请求都带的公共参数，格式 k1=v1&k2=v2
	 */
	public static String getCommonParamsStr(Activity activity) {
		// ANDROID_ID can be null; deviceid is then sent empty rather than as the text null.
		String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return "appversion=" + getAppVersion(activity) + "&platform=android&deviceid="
				+ (deviceId == null ? "" : deviceId);
	}

	/** 由字母和数字组成的随机串 */
	public static String RandomString(int length) {
		// Each index in 0..61 is drawn uniformly. A length of 0 gives "", and a negative length
		// throws from the StringBuilder constructor.
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/** 应用版本号(versionName) */
	public static String getAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionName can be null; that case and a missing package both yield "".
			return info.versionName == null ? "" : info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 取本地缓存的启动页图片(以图片地址的文件名保存在dirPath下)，不存在时返回null
	 */
	public static Bitmap getBitMapPicDevice(String dirPath, String imgUrl) {
		// Only the part after the last slash names the file, so a/b/splash.png is looked up as
		// dirPath/splash.png, and an address without a slash uses the whole string. decodeFile
		// returns null when the file is absent or cannot be decoded.
		File file = new File(dirPath, imgUrl.substring(imgUrl.lastIndexOf('/') + 1));
		return BitmapFactory.decodeFile(file.getPath());
	}

	/********************************** 数字、金额 **********************************/

	/**
	 * 保留n位小数(截断，不四舍五入，不足补零)，不加千分位；空值返回""，非数字抛出异常。
	 * n为0时最多保留两位小数且不补零，如 1.5、1.23。
	 */
	public static String parsedocXLast(String num, int n) {
		// Blank or null input returns "" before reaching BigDecimal, which would throw on it.
		if (num == null || num.trim().length() == 0) {
			return "";
		}
		// 先在第8位小数处舍入，去掉double运算带来的误差(如 1.2899999999999998)
		BigDecimal value = new BigDecimal(num.trim()).setScale(8, RoundingMode.HALF_UP);
		// Trace for n = 0: "1.50" → 1.50000000 → 1.50 → 1.5, and "1.239" → 1.23. A negative n also
		// takes this branch.
		if (n <= 0) {
			return value.setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
		}
		// Example n = 2: "1.2899999999999998" becomes 1.29000000 after the 8-place rounding and
		// then 1.29, where plain truncation would give 1.28. "5" becomes 5.00.
		return value.setScale(n, RoundingMode.DOWN).toPlainString();
	}

	/** 保留两位小数 */
	public static String parsedoc2Last(String num) {
		return parsedocXLast(num, 2);
	}

	/**
	 * 整数部分加千分位，小数部分及其后的文字原样保留，如 1234.50 → 1,234.50
	 */
	public static String addCommaToMoney(String num) {
		if (num == null) {
			return "";
		}
		// A leading sign is set aside; grouping then applies only to the run of digits that
		// follows it.
		int start = num.startsWith("-") || num.startsWith("+") ? 1 : 0;
		int end = start;
		while (end < num.length() && Character.isDigit(num.charAt(end))) {
			end++;
		}
		StringBuilder integer = new StringBuilder(num.substring(start, end));
		// Commas are inserted from the right in steps of three, and i > 0 keeps a comma from going
		// before the first digit. Example "-1234567.8": 1234567 → 1234,567 → 1,234,567, giving
		// -1,234,567.8. An input with no leading digits, such as ".5", is returned unchanged.
		for (int i = integer.length() - 3; i > 0; i -= 3) {
			integer.insert(i, ',');
		}
		return num.substring(0, start) + integer + num.substring(end);
	}

	/** 四舍五入保留两位小数 */
	public static float parseLong2Last(float value) {
		// Float.toString gives the shortest decimal form, so 2.675f rounds as the decimal 2.675 to
		// 2.68, not from its binary value.
		return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
	}

	/** 乘以100，不是数字时为0 */
	public static double get100Times(String num) {
		// Example "1,234.5" → 1234.5 → 123450.0; null or non-numeric text gives 0.0.
		return toBigDecimal(num).movePointRight(2).doubleValue();
	}

	/** 涨跌幅(小数)转成百分比文字 */
	public static String getFormatDataOfInc(String inc) {
		try {
			// Example "0.01234" → 1.234 → 1.23%, and "-0.005" → -0.5 → -0.5%. Null or unparsable
			// input lands in the catch.
			return parsedocXLast(new BigDecimal(inc.trim()).movePointRight(2).toPlainString(), 0) + "%";
		} catch (Exception e) {
			return "0.00%";
		}
	}

	/** a大于b时返回true，不是数字的按0比较 */
	public static boolean compareTowNumStr(String a, String b) {
		// Commas are ignored, so "1,000" against "999" is true. When both sides are unparsable,
		// both are 0 and the result is false.
		return toBigDecimal(a).compareTo(toBigDecimal(b)) > 0;
	}

	public static boolean isDouble(String value) {
		try {
			// Accepts anything Double.parseDouble does, including surrounding whitespace,
			// exponents and NaN. Null throws and gives false.
			Double.parseDouble(value);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** 非负数字，如 1000、1000.50 */
	public static boolean isNumeric(String value) {
		// Signs, commas, exponents and a trailing dot such as "5." are all rejected.
		return value != null && value.matches("\\d+(\\.\\d+)?");
	}

	static double toDouble(String num) {
		// Package-private so that FundTradeUtils uses the same comma-tolerant, zero-on-failure
		// parsing.
		return toBigDecimal(num).doubleValue();
	}

	private static BigDecimal toBigDecimal(String num) {
		try {
			// Example " 12,345.6 " → 12345.6. A null input throws inside the try and yields ZERO,
			// the same as any other text.
			return new BigDecimal(num.replace(",", "").trim());
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

	/********************************** 日期 **********************************/

	/** yyyyMMdd(或毫秒数)格式的日期转成pattern格式，无法解析时原样返回 */
	public static String formatDate(String date, String pattern) {
		try {
			// Any failure, including a bad pattern or null input, returns the input, or "" for
			// null.
			return new SimpleDateFormat(pattern).format(parseDate(date));
		} catch (Exception e) {
			return date == null ? "" : date;
		}
	}

	/** 按inPattern解析后以outPattern输出，无法解析时原样返回 */
	public static String formatDate(String date, String inPattern, String outPattern) {
		try {
			// Both formats come from the caller, so 8-digit input has no special meaning here,
			// unlike in the two-argument overload.
			return new SimpleDateFormat(outPattern).format(new SimpleDateFormat(inPattern).parse(date));
		} catch (Exception e) {
			return date == null ? "" : date;
		}
	}

	/** 净值日期显示，pattern为空时用yyyy-MM-dd */
	public static String parseDateFormat(String date, String pattern) {
		return formatDate(date, TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern);
	}

	/** 毫秒数(或yyyyMMdd)格式化 */
	public static String getDateByNewForMat(String millis, String pattern) {
		return formatDate(millis, pattern);
	}

	/** 星期几，如 星期一 */
	public static String getWdkByTime(String date) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parseDate(date));
			// Subtracting 1 turns Calendar's Sunday-first range 1..7 into the 0..6 index of
			// WEEK_DAYS.
			return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	/** 近一个月之前的那一天(一个月查询区间开始的前一天)，翻页从这里往前查 */
	public static String getDateOfOneMonth(String date) {
		// Goes back one month and then one more day, so the result ends just before the start
		// given by getDateOfOneMonth2.
		return addToDate(addToDate(date, Calendar.MONTH, -1), Calendar.DATE, -1);
	}

	/** 近一个月查询区间的开始日期 */
	public static String getDateOfOneMonth2(String date) {
		return addToDate(date, Calendar.MONTH, -1);
	}

	/** 近一年查询区间的开始日期 */
	public static String getDateOfOneYear(String date) {
		return addToDate(date, Calendar.YEAR, -1);
	}

	/** 以date结束的一周的开始日期 */
	public static String getDateOfOneWeekEndTime(String date) {
		// Going back six days gives a seven-day range that counts date itself.
		return addToDate(date, Calendar.DATE, -6);
	}

	/** 上一周的结束日期，即以date结束的一周开始日期的前一天 */
	public static String getDateOfOneWeekStartTime(String date) {
		// Seven days back is one day before the start given by getDateOfOneWeekEndTime.
		return addToDate(date, Calendar.DATE, -7);
	}

	/** 距今months个月的日期，yyyyMMdd */
	public static String getMonthAgo(int months, Context context) {
		// Counts from the current device time, not from a given date; a negative months value goes
		// back.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
	}

	/** 季度 */
	public static String getSession(String season) {
		if ("1".equals(season)) {
			return "第一季度";
		} else if ("2".equals(season)) {
			return "第二季度";
		} else if ("3".equals(season)) {
			return "第三季度";
		} else if ("4".equals(season)) {
			return "第四季度";
		}
		// Codes other than 1 to 4 pass through unchanged, and null becomes "".
		return season == null ? "" : season;
	}

	/** 8位为yyyyMMdd，否则按毫秒数 */
	private static Date parseDate(String date) throws ParseException {
		// Length alone decides the format: exactly 8 characters is read as yyyyMMdd and anything
		// else as epoch milliseconds. Non-numeric text therefore throws NumberFormatException, and
		// null throws on length(); callers catch both.
		if (date.length() == 8) {
			return new SimpleDateFormat("yyyyMMdd").parse(date);
		}
		return new Date(Long.parseLong(date));
	}

	private static String addToDate(String date, int field, int amount) {
		// Calendar.add clamps month ends, so one month back from the 31st lands on the last day of
		// the shorter month. On a parse failure the input comes back unchanged.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(format.parse(date));
			calendar.add(field, amount);
			return format.format(calendar.getTime());
		} catch (ParseException e) {
			return date;
		}
	}

	/********************************** 业务数据、输入校验 **********************************/

	/** 账号尾号(后n位) */
	public static String spitStr(String str, int n) {
		if (str == null) {
			return "";
		}
		// Example ("1234567890123456", 4) → "3456"; strings no longer than n come back whole.
		return str.length() <= n ? str : str.substring(str.length() - n);
	}

	/**
	 * 输入校验，1身份证号 2姓名 3银行卡号 4手机号；通过返回""，否则返回提示信息。输入中的空格忽略。
	 */
	public static String verifyInputByType(int type, String input) {
		// Only spaces are removed, so the grouped "138 1234 5678" form that numAddSpace produces
		// still validates. Tabs or dashes still fail.
		String value = input == null ? "" : input.replace(" ", "");
		switch (type) {
		case 1:
			if (value.length() == 0) {
				return "请输入证件号码";
			}
			// Accepts 15 digits, or 17 digits followed by a digit, X or x.
			return value.matches("\\d{15}|\\d{17}[0-9Xx]") ? "" : "请输入正确的身份证号码";
		case 2:
			if (value.length() == 0) {
				return "请输入姓名";
			}
			// Allows Chinese characters from the basic CJK block, Latin letters and the middle
			// dot.
			return value.matches("[\\u4e00-\\u9fa5A-Za-z·]+") ? "" : "请输入正确的姓名";
		case 3:
			if (value.length() == 0) {
				return "请输入银行卡号";
			}
			return value.matches("\\d{16,19}") ? "" : "请输入正确的银行卡号";
		case 4:
			if (value.length() == 0) {
				return "请输入手机号码";
			}
			// Exactly 11 digits, and the first must be 1.
			return value.matches("1\\d{10}") ? "" : "请输入正确的手机号码";
		default:
			// Unknown types pass with no check.
			return "";
		}
	}

	/** 交易密码校验：6-8位数字或字母，不能是相同或连续的字符；通过返回"" */
	public static String checkTradePassword(String pwd) {
		return checkTradePassword(pwd, 0);
	}

	/** type为1(开户设置交易密码)时只能是6位 */
	public static String checkTradePassword(String pwd, int type) {
		// The length and charset rule is checked before strength, so a password with the wrong
		// length gets only the length message.
		String rule = type == 1 ? "[0-9A-Za-z]{6}" : "[0-9A-Za-z]{6,8}";
		if (pwd == null || !pwd.matches(rule)) {
			return type == 1 ? "仅可设置6位数字字母密码" : "密码须为6-8位数字或字母";
		}
		// Each flag survives only if every adjacent step matches: 111111 keeps same, 123456 or
		// abcdef keeps ascending, and 654321 keeps descending. 123457 clears all three flags and
		// passes.
		boolean same = true, ascending = true, descending = true;
		for (int i = 1; i < pwd.length(); i++) {
			int step = pwd.charAt(i) - pwd.charAt(i - 1);
			same &= step == 0;
			ascending &= step == 1;
			descending &= step == -1;
		}
		if (same || ascending || descending) {
			return "密码过于简单，请勿使用相同或连续的字符";
		}
		return "";
	}

	/** 是否含有汉字 */
	public static boolean isChineseCharacter(String str) {
		return StringUtils.isContainsChinese(str);
	}

	/** 风险等级 */
	public static String parseRisklevel(String level) {
		if ("1".equals(level)) {
			return "低风险";
		} else if ("2".equals(level)) {
			return "中低风险";
		} else if ("3".equals(level)) {
			return "中风险";
		} else if ("4".equals(level)) {
			return "中高风险";
		} else if ("5".equals(level)) {
			return "高风险";
		}
		return level == null ? "" : level;
	}

	/** 基金类型名称 */
	public static String getFundTypeName(String type) {
		return FundInfoDao.getFundTypeName(type);
	}

	/** 基金类型的标签颜色 */
	public static int getFundTypeColorRGB2(String type) {
		// The fallback color is used for null, empty or unmatched types. Only the first character
		// is examined, so "0A" is treated as 0.
		int value = Color.rgb(247, 188, 96);
		if (type == null || type.length() <= 0) {
			return value;
		}
		switch (type.charAt(0)) {
		case '0':// 普通型
			value = Color.rgb(191, 191, 191);
			break;
		case '1':// 债券型
			value = Color.rgb(254, 72, 53);
			break;
		case '2':// 货币型
			value = Color.rgb(255, 228, 49);
			break;
		case '3':// 指数型
			value = Color.rgb(254, 181, 53);
			break;
		case '4':// 保本型
			value = Color.rgb(192, 179, 134);
			break;
		case '5':// QDII
			value = Color.rgb(247, 199, 207);
			break;
		case '6':// 股票型
			value = Color.rgb(56, 219, 254);
			break;
		case 'A':// 混合型
			value = Color.rgb(88, 173, 255);
			break;
		}
		return value;
	}

	/**
	 * 交易类型对应的图标，没有专用图标的返回R.drawable.zdqita
	 */
	public static int getImgIconBybusinflagStr(String businflagStr) {
		if (TextUtils.isEmpty(businflagStr)) {
			return R.drawable.zdqita;
		}
		// The first matching keyword wins, so text containing both 撤单 and 申购 gets the cancel icon,
		// and 分红方式 is tested before the two dividend kinds.
		if (businflagStr.contains("撤单") || businflagStr.contains("撤销")) {
			return R.drawable.fund_che;
		} else if (businflagStr.contains("定投") || businflagStr.contains("定期定额")) {
			return R.drawable.fund_dingtou_im;
		} else if (businflagStr.contains("分红方式")) {
			return R.drawable.trrecord_img_modify_bonus;
		} else if (businflagStr.contains("红利再投")) {
			return R.drawable.trrecord_img_bonus_more;
		} else if (businflagStr.contains("现金红利") || businflagStr.contains("现金分红")) {
			return R.drawable.trrecord_img_bonus_cash;
		} else if (businflagStr.contains("认购")) {
			return R.drawable.trrecord_img_rengou;
		} else if (businflagStr.contains("转入") || businflagStr.contains("转换(入)")) {
			return R.drawable.fund_zhuanru;
		} else if (businflagStr.contains("转出") || businflagStr.contains("转换(出)")) {
			return R.drawable.fund_zhuanchu;
		} else if (businflagStr.contains("赎回") || businflagStr.contains("取出")) {
			return R.drawable.fund_shuhui;
		} else if (businflagStr.contains("申购") || businflagStr.contains("存入")) {
			return R.drawable.fund_buy;
		}
		return R.drawable.zdqita;
	}

	/** 投资方式名称 → 投资方式代码 */
	public static String getcapitalmodeByMap(String name) {
		// Reverse lookup by a linear scan, returning "" when nothing matches. If two codes share a
		// name, the map's iteration order decides which one is returned.
		for (Map.Entry<String, String> entry : AppConstants.capitalmodeHashMap.entrySet()) {
			if (entry.getValue().equals(name)) {
				return entry.getKey();
			}
		}
		return "";
	}

	/********************************** 界面、键盘、弹窗 **********************************/

	/** 隐藏系统软键盘 */
	public static void hideSystemKeyBoard(Activity activity) {
		View view = activity.getCurrentFocus();
		// When no view has focus, the decor view's window token still lets the keyboard be hidden.
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		getInputMethodManager(activity).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 把设备软键盘强制显示出来 */
	public static void showSystemKeyBoard(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	public static void clooseSoftKeyBord(Activity activity, EditText editText) {
		getInputMethodManager(activity).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void closeKeyboard(EditText editText) {
		getInputMethodManager(editText.getContext()).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private static InputMethodManager getInputMethodManager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 输入时自动加空格：手机号 3-4-4(138 1234 5678)，银行卡号每4位一组
	 */
	public static void numAddSpace(EditText editText, boolean isPhone) {
		editText.addTextChangedListener(new SpaceTextWatcher(isPhone));
	}

	private static class SpaceTextWatcher implements TextWatcher {
		private final boolean isPhone;

		SpaceTextWatcher(boolean isPhone) {
			this.isPhone = isPhone;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Rebuilds the text from scratch with spaces stripped, so deletions and pastes are
			// regrouped correctly. Phone: spaces go before index 3 and 7, so "13812345678" → "138
			// 1234 5678". Card: a space goes before every fourth index, so "1234567890" → "1234
			// 5678 90".
			String digits = s.toString().replace(" ", "");
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < digits.length(); i++) {
				if (isPhone ? (i == 3 || i == 7) : (i > 0 && i % 4 == 0)) {
					sb.append(' ');
				}
				sb.append(digits.charAt(i));
			}
			// Replacing the Editable fires afterTextChanged again. On that second pass the text
			// already matches, so nothing is replaced and the recursion stops.
			if (!sb.toString().equals(s.toString())) {
				s.replace(0, s.length(), sb);
			}
		}
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int sp2px(Context context, float spValue) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
				context.getResources().getDisplayMetrics()) + 0.5f);
	}

	public static int getSreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/** 清空表格，只保留第一行 */
	public static void tableLayoutClear(TableLayout tableLayout) {
		if (tableLayout.getChildCount() > 1) {
			// Removes every child from index 1 onward, so the first row stays.
			tableLayout.removeViews(1, tableLayout.getChildCount() - 1);
		}
	}

	/** 未做风险测评或测评过期时提示去测评 */
	public static void showRiskDialog(Context context) {
		showGuideDialog(context, "您还未进行风险测评或测评已过期，请先完成风险测评", "现在就做",
				new Intent(context, RiskAssessActivity.class));
	}

	/** 客户类型为4或2时提示开户 */
	public static void showOpenAccoDialog(Context context) {
		showGuideDialog(context, "您尚未开通基金交易账户，请先绑定银行卡开户", "去开户",
				new Intent(context, MyAddBankCardActivity.class));
	}

	private static void showGuideDialog(Context context, String msg, String goText, Intent intent) {
		// The views are looked up from dialog_account_risk after setContentView. findViewById
		// returns null for an id the layout lacks.
		Dialog dialog = new Dialog(context, R.style.dialog1);
		dialog.setContentView(R.layout.dialog_account_risk);
		dialog.show();
		((TextView) dialog.findViewById(R.id.textView1)).setText(msg);
		myButtomButtom goBtn = (myButtomButtom) dialog.findViewById(R.id.risk_btn);
		myButtomButtom laterBtn = (myButtomButtom) dialog.findViewById(R.id.later_btn);
		goBtn.setTextViewText(goText);
		laterBtn.setTextViewText("稍后再说");
		// The go button dismisses the dialog and starts the intent from the dialog's context. The
		// later button gets a null intent, so it only dismisses.
		goBtn.setOnClickListener(new GuideClickListener(dialog, intent));
		laterBtn.setOnClickListener(new GuideClickListener(dialog, null));
	}

	private static class GuideClickListener implements View.OnClickListener {
		private final Dialog dialog;
		private final Intent intent;

		GuideClickListener(Dialog dialog, Intent intent) {
			this.dialog = dialog;
			this.intent = intent;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
			if (intent != null) {
				dialog.getContext().startActivity(intent);
			}
		}
	}

	/**
	 * 登录成功后发广播：主界面刷新账户，登录相关界面关闭
	 */
	public static void SendBroadCastToFinishAcitivity(Context context) {
		Intent intent = new Intent(AppConstants.IntentKeys.MAIN_BROADCAST_RECERVER_BACEACTIVITY_ACTION);
		intent.putExtra(AppConstants.IntentKeys.MSG_KEY, AppConstants.IntentKeys.MSG_VALUE_FINISH_LOGIN);
		context.sendBroadcast(intent);
	}
}
