// Stand-in for the app's backend https://app.fundservice.example/Middleware_df/ (tests only): an HTTPS server on
// 127.0.0.1:443 that answers the app's requests from the in-memory state in FundState.
package fundserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class FundServer {
	static final String KEYSTORE = "stubs/server/server.p12";
	static final String KEYSTORE_PASSWORD = "changeit";
	static final String SEED = "stubs/server/seed.json";
	private static final String PREFIX = "/Middleware_df/";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** A failed request: the retcode and retmsg the app's ResponseParser reads. */
	static final class Fail extends Exception {
		final String retcode;

		Fail(String retcode, String retmsg) {
			super(retmsg);
			this.retcode = retcode;
		}
	}

	interface Handler {
		Map<String, Object> handle(Req r) throws Fail;
	}

	/** One request: its parameters (as the app meant them) and the state. */
	final class Req {
		final Map<String, String> p;

		Req(Map<String, String> p) {
			this.p = p;
		}

		String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}

		String need(String key) throws Fail {
			String v = p.get(key);
			if (v == null || v.isEmpty())
				throw new Fail("0005", "提交参数不完整：" + key);
			return v;
		}

		FundState.Session session() throws Fail {
			String at = p.get("accesstoken");
			if (at == null || at.isEmpty())
				throw new Fail("888", "缺少accesstoken");
			FundState.Session s = st.session(at);
			if (s == null)
				throw new Fail("0004", "您未登录或长时间未操作，为了您的账户安全，请重新登录");
			return s;
		}

		FundState.Customer customer() throws Fail {
			return session().customer;
		}

		double num(String key) throws Fail {
			try {
				double v = Double.parseDouble(need(key));
				if (v > 0 && v < 1e12)
					return v;
			} catch (NumberFormatException e) {
			}
			throw new Fail("0002", "请求参数不合法：" + key);
		}

		int num(String key, int dflt) {
			try {
				return Math.max(1, Integer.parseInt(get(key)));
			} catch (NumberFormatException e) {
				return dflt;
			}
		}

		String sharetype(String key) {
			return get(key).isEmpty() ? "A" : get(key);
		}

		FundState.Fund fund(String key) throws Fail {
			FundState.Fund f = st.fund(need(key));
			if (f == null)
				throw new Fail("1111", "无此基金");
			return f;
		}

		/** The customer's open card named by tradeacco. */
		FundState.Card card(FundState.Customer c) throws Fail {
			FundState.Card k = st.card(c, need("tradeacco"));
			if (k == null || !"0".equals(k.state))
				throw new Fail("1111", "交易账号不存在");
			return k;
		}

		FundState.Bank bank() throws Fail {
			FundState.Bank b = st.bank(need("bankserial"), need("capitalmode"));
			if (b == null)
				throw new Fail("1111", "不支持该银行渠道");
			return b;
		}

		/** The logged-in customer, once tradepassword (AES with the customer's syskey) is the customer's password. */
		FundState.Customer trader() throws Fail {
			FundState.Customer c = customer();
			if (!decrypt("tradepassword", c.syskey).equals(c.password))
				throw new Fail("TPE", "交易密码错误");
			return c;
		}

		/** The clear text of an encrypted password parameter, or "ke" when the syskey does not open it. */
		String decrypt(String key, String syskey) throws Fail {
			String plain = FundState.decrypt(need(key), syskey);
			if (plain == null)
				throw new Fail("ke", "安全码已失效，请重试");
			return plain;
		}
	}

	private final FundState st;
	private final Map<String, Handler> routes = new HashMap<>();

	private FundServer(FundState st) {
		this.st = st;
		routes.put("deploy/getsyskey.action", this::getsyskey);
		routes.put("account/nlogin.action", this::nlogin);
		routes.put("account/loginout.action", this::loginout);
		routes.put("account/getuserinfo.action", this::getuserinfo);
		routes.put("deploy/getAdImg.action", this::getAdImg);
		routes.put("deploy/getRfund.action", this::getRfund);
		routes.put("deploy/servicephone!getServicePhone", this::getServicePhone);
		routes.put("query/fundlist.action", this::fundlist);
		routes.put("query/marketquery.action", this::marketquery);
		routes.put("customization/cashfundinfo.action", this::cashfundinfo);
		routes.put("customization/lhomepage.action", this::lhomepage);
		routes.put("account/querybank.action", this::querybank);
		routes.put("capital/validatesignature.action", this::validatesignature);
		routes.put("serve/mobileauthcodevalidate.action", this::mobileauthcodevalidate);
		routes.put("account/opentradeacco.action", this::opentradeacco);
		routes.put("account/meropentradeacco.action", this::meropentradeacco);
		routes.put("account/closetradeacco.action", this::closetradeacco);
		routes.put("account/resetpwd.action", this::resetpwd);
		routes.put("account/getriskinfo.action", this::getriskinfo);
		routes.put("account/submitriskinfo.action", this::submitriskinfo);
		routes.put("account/modifypwd.action", this::modifypwd);
		routes.put("account/modifyuserinfo.action", this::modifyuserinfo);
		routes.put("query/getbaseinfo.action", this::getbaseinfo);
		routes.put("query/performance.action", this::performance);
		routes.put("query/portfolio.action", this::portfolio);
		routes.put("query/queryincomelist.action", this::queryincomelist);
		routes.put("query/queryproperty.action", this::queryproperty);
		routes.put("query/hisprofitquery.action", this::hisprofitquery);
		routes.put("query/todayappquery.action", r -> orders(r, true));
		routes.put("query/tradeappquery.action", r -> orders(r, false));
		routes.put("query/bonusquery.action", this::bonusquery);
		routes.put("query/querytradeacco.action", this::querytradeacco);
		routes.put("query/tradelimitquery.action", this::tradelimitquery);
		routes.put("query/tradefarequery.action", this::tradefarequery);
		routes.put("query/targetfunds.action", this::targetfunds);
		routes.put("system/riskmatch.action", this::riskmatch);
		routes.put("system/workdatequery!TplusN.action", this::workdate);
		routes.put("trade/prepareorder.action", this::prepareorder);
		routes.put("trade/purchase.action", this::purchase);
		routes.put("trade/sale.action", this::sale);
		routes.put("trade/tradetargetfunds.action", this::tradetargetfunds);
		routes.put("trade/withdraw.action", this::withdraw);
		routes.put("trade/bonus.action", this::bonus);
		routes.put("deploy/strategyGet!getStrategy", this::strategy);
		routes.put("deploy/sendadvice", this::sendadvice);
		routes.put("game/award!view", this::awardView);
		routes.put("game/award!list", this::awardList);
	}

	/**
	 * Binds the server once per JVM (the flag lives in the system properties, so it also holds when several
	 * Robolectric sandboxes load this class). Paths are relative to the working directory, the project root.
	 */
	public static void start() {
		if (System.getProperties().putIfAbsent("fundserver.started", "1") != null)
			return;
		try {
			FundServer server = new FundServer(FundState.load(Path.of(SEED)));
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(Path.of(KEYSTORE))) {
				ks.load(in, KEYSTORE_PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			// Binds only the loopback address, so unlike the remote backend the app is built to
			// reach, only clients on this same machine can connect to it.
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			https.createContext(PREFIX, server::serve);
			https.start();
		} catch (Exception e) {
			System.getProperties().remove("fundserver.started");
			throw new IllegalStateException("fundserver: cannot start", e);
		}
	}

	/** The last SMS code sent to this mobile, for tests. */
	public static String lastSmsCode(String mobile) {
		return smsCodes().get(mobile);
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> smsCodes() {
		return (Map<String, String>) System.getProperties().computeIfAbsent("fundserver.sms", k -> new ConcurrentHashMap<String, String>());
	}

	/** Makes the next n requests to this path fail as a busy server answers ("0003"), for tests; n 0 ends it. */
	public static void failNext(String path, int n) {
		failures().put(path, n);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Integer> failures() {
		return (Map<String, Integer>) System.getProperties().computeIfAbsent("fundserver.failures", k -> new ConcurrentHashMap<String, Integer>());
	}

	/** The feedback kept by deploy/sendadvice, each as phone and text, for tests. */
	@SuppressWarnings("unchecked")
	public static List<String[]> advices() {
		return (List<String[]>) System.getProperties().computeIfAbsent("fundserver.advices", k -> new CopyOnWriteArrayList<String[]>());
	}

	private void serve(HttpExchange ex) {
		try (ex) {
			String url = ex.getRequestURI().getRawPath().substring(PREFIX.length());
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String answer;
			synchronized (st) {
				if (url.equals("deploy/androidsign!getAndroidSign")) {
					answer = Base64.getEncoder().encodeToString(GSON.toJson(androidSign(body)).getBytes(StandardCharsets.UTF_8));
				} else {
					Handler h = routes.get(url);
					if (h == null) {
						System.err.println("fundserver: no handler for " + url);
						ex.sendResponseHeaders(404, -1);
						return;
					}
					if (failures().getOrDefault(url, 0) > 0) {
						failures().merge(url, -1, Integer::sum);
						h = r -> {
							throw new Fail("0003", "系统繁忙，请稍后再试");
						};
					}
					answer = GSON.toJson(answer(h, ex.getRequestURI().getRawQuery()));
				}
			}
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Map<String, Object> answer(Handler h, String rawQuery) {
		Map<String, Object> out = new LinkedHashMap<>();
		Map<String, Object> data;
		try {
			data = h.handle(new Req(params(rawQuery)));
		} catch (Fail f) {
			data = Map.of("retcode", f.retcode, "retmsg", f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			data = Map.of("retcode", "0003", "retmsg", "系统内部异常");
		}
		out.put("retcode", data.getOrDefault("retcode", "0000"));
		out.put("retmsg", data.getOrDefault("retmsg", "成功"));
		data.forEach(out::putIfAbsent);
		return out;
	}

	/**
	 * The query is "k1=v1&...&sign=S&commonParams" (HttpUtils.httpsRequest). Values with Chinese come URL-encoded
	 * twice and are signed encoded once; others come and are signed raw. S = MD5 hex of commonParams + "&k1=v1...".
	 */
	private static Map<String, String> params(String raw) throws Fail {
		int at = raw == null ? -1 : raw.startsWith("sign=") ? 0 : raw.indexOf("&sign=") + 1;
		if (at < 0 || at == 0 && !raw.startsWith("sign="))
			throw new Fail("0001", "验签失败");
		String head = at == 0 ? "" : raw.substring(0, at - 1);
		String tail = raw.substring(at + "sign=".length());
		int amp = tail.indexOf('&');
		String sign = amp < 0 ? tail : tail.substring(0, amp);
		String common = amp < 0 ? "" : tail.substring(amp + 1);
		Map<String, String> p = new LinkedHashMap<>();
		StringBuilder signed = new StringBuilder(common);
		for (String seg : head.split("&")) {
			if (seg.isEmpty())
				continue;
			int eq = seg.indexOf('=');
			String k = eq < 0 ? seg : seg.substring(0, eq);
			String v = eq < 0 ? "" : seg.substring(eq + 1);
			String once = v, value = v;
			try {
				String twice = URLDecoder.decode(URLDecoder.decode(v, StandardCharsets.UTF_8), StandardCharsets.UTF_8);
				String enc = URLEncoder.encode(twice, StandardCharsets.UTF_8);
				if (!twice.equals(v) && URLEncoder.encode(enc, StandardCharsets.UTF_8).equals(v)) {
					once = enc;
					value = twice;
				}
			} catch (IllegalArgumentException notEncoded) {
			}
			signed.append('&').append(k).append('=').append(once);
			p.put(k, value);
		}
		if (!FundState.md5Hex(signed.toString()).equals(sign))
			throw new Fail("0001", "验签失败");
		return p;
	}

	/**
	 * Body "commonParams&sign=S" (HttpUtils.httpsPost2, no parameters), S = MD5 hex of commonParams. This server holds
	 * no signing key of the app, so result carries no public_key and the app's check reports a mismatch.
	 */
	private Map<String, Object> androidSign(String body) {
		int at = body.lastIndexOf("&sign=");
		if (at < 0 || !FundState.md5Hex(body.substring(0, at)).equals(body.substring(at + "&sign=".length()).trim()))
			return Map.of("retcode", "0001", "retmsg", "验签失败");
		return Map.of("retcode", "0000", "retmsg", "成功", "result", Map.of());
	}

	private Map<String, Object> getsyskey(Req r) throws Fail {
		String key = st.newSyskey();
		if (!r.get("accesstoken").isEmpty())
			r.customer().syskey = key;
		else if (!r.get("idno").isEmpty()) {
			st.preloginKeys.put(r.get("idtype") + "|" + r.get("idno"), key);
			FundState.Customer c = st.customer(r.get("idtype"), r.get("idno"));
			if (c != null)
				c.syskey = key;
		} else
			st.anonKey = key;
		return Map.of("syskey", key);
	}

	private Map<String, Object> nlogin(Req r) throws Fail {
		String idtype = r.need("idtype"), idno = r.need("idno");
		String pw = r.decrypt("pw", st.preloginKey(idtype, idno));
		FundState.Customer c = st.customer(idtype, idno);
		if (c == null || !c.password.equals(pw))
			throw new Fail("1111", "证件号码或密码错误");
		FundState.Session s = st.login(c);
		String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		String last = c.lastLoginTime == null || c.lastLoginTime.isEmpty() ? now : c.lastLoginTime;
		c.lastLoginTime = now;
		st.award(c);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("accesstoken", s.token);
		m.put("name", c.name);
		m.put("sex", c.sex);
		m.put("idcard_num", c.idno);
		m.put("mobile_no", c.mobile);
		m.put("email", c.email);
		m.put("level", c.level);
		m.put("lastLoginTime", last);
		m.put("cash_fund_code", FundState.CASH_FUND);
		m.put("iconkey", c.iconkey);
		m.put("broker", c.broker);
		m.put("isdx", c.isdx);
		m.put("custtype", c.custtype);
		return m;
	}

	/** Ending a session that has already ended (or timed out) is a success too. */
	private Map<String, Object> loginout(Req r) {
		st.sessions.remove(r.get("accesstoken"));
		return Map.of("retmsg", "退出成功");
	}

	private Map<String, Object> getuserinfo(Req r) throws Fail {
		FundState.Customer c = r.customer();
		return Map.of("isdx", c.isdx, "custtype", c.custtype);
	}

	private Map<String, Object> getAdImg(Req r) {
		String type = r.get("type").isEmpty() ? "4" : r.get("type");
		List<Map<String, Object>> list = new ArrayList<>();
		for (FundState.Ad ad : st.ads)
			if (ad.type.equals(type))
				list.add(Map.of("imgfileurl", ad.imgfileurl, "gourl", ad.gourl));
		return Map.of("basePath", st.basePath, "adimglist", list);
	}

	private Map<String, Object> getServicePhone(Req r) {
		return Map.of("servicephone", st.servicephone);
	}

	private Map<String, Object> getRfund(Req r) {
		List<FundState.Fund> rec = new ArrayList<>();
		for (FundState.Fund f : st.funds)
			if (!f.recommendsort.isEmpty())
				rec.add(f);
		rec.sort(Comparator.comparing(f -> Integer.valueOf(f.recommendsort)));
		List<Map<String, Object>> list = new ArrayList<>();
		for (FundState.Fund f : rec)
			list.add(fundRow(f));
		return Map.of("rfundlist", list);
	}

	private Map<String, Object> fundlist(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (FundState.Fund f : st.funds)
			if (r.get("fundcode").isEmpty() || f.fundcode.equals(r.get("fundcode")))
				list.add(fundRow(f));
		return Map.of("fundlist", list);
	}

	/** A fund as fundlist/getRfund carry it; returns are fractions over the named period up to the latest NAV day. */
	private Map<String, Object> fundRow(FundState.Fund f) {
		int i = f.last();
		LocalDate d = f.dates[i];
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("fundcode", f.fundcode);
		m.put("fundname", f.fundname);
		m.put("pyfullname", f.pyfullname);
		m.put("pyshortname", f.pyshortname);
		m.put("pernetvalue", f4(f.nav(i)));
		m.put("navdate", d.format(FundState.YMD));
		m.put("risklevel", f.risklevel);
		m.put("hf_incomeratio", f.money() ? f4(f.hf[i]) : "");
		m.put("incomeratio", f.money() ? f6(f.yield7(i)) : "");
		m.put("type", f.type);
		m.put("dayinc", f6(f.ret(Math.max(0, i - 1), i)));
		m.put("enddate", d.format(FundState.YMD));
		m.put("inc", f6(f.nav(i) + f.bonus - 1));
		m.put("monthinc", f6(f.ret(f.at(d.minusMonths(1)), i)));
		m.put("seasonhincyear", f6(f.ret(f.at(d.minusMonths(3)), i)));
		m.put("yearincyear", f6(f.ret(f.at(d.minusYears(1)), i)));
		m.put("status", f.status);
		m.put("state", f.status);
		m.put("sharetype", f.sharetype);
		m.put("isnewfund", f.isnewfund);
		m.put("weekinc", f6(f.ret(f.at(d.minusWeeks(1)), i)));
		m.put("halfinc", f6(f.ret(f.at(d.minusMonths(6)), i)));
		m.put("thisyearinc", f6(f.ret(f.at(LocalDate.of(d.getYear() - 1, 12, 31)), i)));
		m.put("subscribestate", f.subscribestate);
		m.put("valuagrstate", f.valuagrstate);
		m.put("declarestate", f.declarestate);
		m.put("recommendfundsort", f.recommendsort);
		m.put("recommendfundreason", f.recommendreason);
		return m;
	}

	private Map<String, Object> marketquery(Req r) throws Fail {
		FundState.Fund f = st.fund(r.need("fundcode"));
		if (f == null)
			throw new Fail("1111", "无此基金");
		int from, to = f.last();
		String type = r.get("querytype");
		if (type.isEmpty() && !r.get("startdate").isEmpty()) {
			LocalDate start, end;
			try {
				start = LocalDate.parse(r.get("startdate"), FundState.YMD);
				end = r.get("enddate").isEmpty() ? f.dates[to] : LocalDate.parse(r.get("enddate"), FundState.YMD);
			} catch (RuntimeException e) {
				throw new Fail("0002", "请求参数不合法");
			}
			while (to >= 0 && f.dates[to].isAfter(end))
				to--;
			from = 0;
			while (from <= to && f.dates[from].isBefore(start))
				from++;
		} else if (type.isEmpty() || type.equals("0")) {
			from = Math.max(0, to - 6);
		} else {
			int months;
			try {
				months = Integer.parseInt(type);
			} catch (NumberFormatException e) {
				throw new Fail("0002", "请求参数不合法");
			}
			LocalDate start = LocalDate.now().minusMonths(months);
			from = 0;
			while (from < to && f.dates[from].isBefore(start))
				from++;
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = to; i >= from; i--) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("navdate", f.dates[i].format(FundState.YMD));
			m.put("valdate", f.dates[i].format(FundState.YMD));
			m.put("pernetvalue", f4(f.nav(i)));
			m.put("totalnetvalue", f4(f.nav(i) + f.bonus));
			m.put("dayinc", f6(f.ret(Math.max(0, i - 1), i)));
			m.put("weekinc", f6(f.ret(f.at(f.dates[i].minusWeeks(1)), i)));
			m.put("hf_incomeratio", f.money() ? f4(f.hf[i]) : "");
			m.put("incomeratio", f.money() ? f6(f.yield7(i)) : "");
			m.put("income", f.money() ? f4(f.hf[i]) : "");
			if (list.isEmpty())
				m.put("latestDate", f.dates[i].format(FundState.DAY));
			list.add(m);
		}
		return Map.of("returnlist", list);
	}

	/** 金账簿: the customer's holdings of the cash fund; incomeratio here is in percent. */
	private Map<String, Object> cashfundinfo(Req r) throws Fail {
		FundState.Customer c = r.customer();
		FundState.Fund f = st.fund(FundState.CASH_FUND);
		int i = f.last();
		double total = 0, income = 0;
		boolean any = false;
		for (FundState.Holding h : st.held(c))
			if (h.fundcode.equals(f.fundcode)) {
				any = true;
				total += st.marketValue(h);
				income += st.totalIncome(c, h);
			}
		Map<String, Object> m = new LinkedHashMap<>();
		if (!any) {
			m.put("retcode", "2222");
			m.put("retmsg", "暂无金账簿资产");
		}
		m.put("totalproperty", f2(total));
		m.put("incomeratio", f4(f.yield7(i) * 100));
		m.put("hf_incomeratio", f4(f.hf[i]));
		m.put("latestDate", f.dates[i].format(FundState.DAY));
		m.put("totalincome", f2(income));
		return m;
	}

	private Map<String, Object> lhomepage(Req r) throws Fail {
		FundState.Customer c = r.customer();
		double total = 0, income = 0, yesterday = 0;
		for (FundState.Holding h : c.holdings) {
			total += st.marketValue(h);
			income += st.totalIncome(c, h);
			yesterday += st.dayIncome(h, st.fund(h.fundcode).last());
		}
		Map<String, Object> m = new LinkedHashMap<>();
		if (st.held(c).isEmpty()) {
			m.put("retcode", "2222");
			m.put("retmsg", "暂无资产");
		}
		m.put("totalproperty", f2(total));
		m.put("totalincome", f2(income));
		m.put("yesterdayincome", f2(yesterday));
		m.put("latestDate", st.navDay.format(FundState.DAY));
		return m;
	}

	/** A JSON object from key, value pairs; a null value becomes "" (the app reads most keys with getString). */
	static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return m;
	}

	/** Page pageno (1-based) of size rows, with totalpage. */
	static <T> Map<String, Object> page(List<T> all, int pageno, int size, String key, Function<T, Map<String, Object>> f) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (int i = (pageno - 1) * size; i < Math.min(all.size(), pageno * size); i++)
			list.add(f.apply(all.get(i)));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("totalpage", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
		m.put(key, list);
		return m;
	}

	static String plain(double v) {
		return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
	}

	static String dashed(LocalDate d) {
		return d.format(FundState.DAY);
	}

	// ---- account

	private Map<String, Object> querybank(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (FundState.Bank b : st.banks)
			if (b.nobusitypes == null || !b.nobusitypes.contains(r.get("busitype")))
				list.add(row("alias", b.alias, "bankname", b.bankname, "bankserial", b.bankserial, "capitalmode", b.capitalmode,
						"capitalmode_prefix", b.capitalmode_prefix, "suprestpwd", b.suprestpwd));
		return Map.of("cardlist", list);
	}

	/** Starts signing a card for quick payment: sends (logs) a 6-digit SMS code to the mobile. */
	private Map<String, Object> validatesignature(Req r) throws Fail {
		String mobile = r.need("mobile"), idtype = r.need("identitytype"), idno = r.need("identityno");
		r.need("custname");
		FundState.Bank b = r.bank();
		if ("1".equals(r.get("verifyopenacco")) && st.customer(idtype, idno) != null)
			throw new Fail("1111", "该证件已开户，请直接登录");
		FundState.Sign s = new FundState.Sign();
		s.serial = FundState.next("S", 10, new ArrayList<>(st.signs.keySet()));
		s.mobile = mobile;
		s.bankacco = r.need("bankacco");
		s.bankserial = b.bankserial;
		s.capitalmode = b.capitalmode;
		s.code = st.smsCode();
		st.signs.put(s.serial, s);
		smsCodes().put(mobile, s.code);
		// The code is only printed here and kept for lastSmsCode; unlike the real service, no text
		// message reaches the phone, so tests must read the code through lastSmsCode.
		System.out.println("fundserver: SMS code " + s.code + " sent to " + mobile);
		return row("retmsg", "验证码已发送", "accoreqserial", s.serial, "cdcard", "");
	}

	private Map<String, Object> mobileauthcodevalidate(Req r) throws Fail {
		FundState.Sign s = st.signs.get(r.need("accoreqserial"));
		if (s == null || !s.mobile.equals(r.get("mobile")) || !s.bankacco.equals(r.get("bankacco")))
			throw new Fail("1111", "签约申请不存在，请重新获取验证码");
		if (!s.code.equals(r.need("authcode")))
			throw new Fail("1111", "验证码错误");
		s.verified = true;
		return row("retmsg", "验证成功", "yinliancdcard", "");
	}

	/** Uses up the verified signing of this card; a trade account is opened only on a signed card. */
	private void useSign(String bankacco, FundState.Bank b) throws Fail {
		for (FundState.Sign s : st.signs.values())
			if (s.verified && s.bankacco.equals(bankacco) && s.bankserial.equals(b.bankserial) && s.capitalmode.equals(b.capitalmode)) {
				s.verified = false;
				return;
			}
		throw new Fail("1111", "请先完成银行卡签约验证");
	}

	/** Opens the customer: fund account, first trade account (card) and trade password; logging in comes next. */
	private Map<String, Object> opentradeacco(Req r) throws Fail {
		String idtype = r.need("identitytype"), idno = r.need("identityno");
		String pw = r.decrypt("tradepassword", st.preloginKey(idtype, idno));
		if (st.customer(idtype, idno) != null)
			throw new Fail("1111", "该证件已开户，请直接登录");
		FundState.Bank b = r.bank();
		String bankacco = r.need("bankacco");
		FundState.Customer c = new FundState.Customer();
		c.name = r.need("custname");
		c.mobile = r.need("mobile");
		useSign(bankacco, b);
		List<String> custnos = new ArrayList<>(), fundaccos = new ArrayList<>();
		for (FundState.Customer x : st.customers) {
			custnos.add(x.custno);
			fundaccos.add(x.fundacco);
		}
		c.custno = FundState.next("C", 6, custnos);
		c.fundacco = FundState.next("99", 10, fundaccos);
		c.idtype = idtype;
		c.idno = idno;
		c.sex = "0".equals(idtype) && idno.length() == 18 ? (idno.charAt(16) - '0') % 2 == 1 ? "1" : "0" : "";
		c.email = r.get("email");
		c.password = pw;
		c.level = c.iconkey = c.lastLoginTime = "";
		c.broker = r.get("broker");
		c.custtype = "1";
		c.cards.add(st.newCard(b, bankacco, true));
		st.customers.add(c);
		return row("retmsg", "开户成功", "fundacco", c.fundacco);
	}

	private Map<String, Object> meropentradeacco(Req r) throws Fail {
		FundState.Customer c = r.customer();
		if (!c.idno.equals(r.need("identityNo")))
			throw new Fail("1111", "证件号码与客户信息不符");
		FundState.Bank b = r.bank();
		String bankacco = r.need("bankacco");
		for (FundState.Card k : c.cards)
			if ("0".equals(k.state) && k.bankacco.equals(bankacco) && k.capitalmode.equals(b.capitalmode))
				throw new Fail("1111", "该银行卡已绑定");
		useSign(bankacco, b);
		FundState.Card k = st.newCard(b, bankacco, false);
		c.cards.add(k);
		return row("retmsg", "银行卡添加成功", "tradeacco", k.tradeacco);
	}

	private Map<String, Object> closetradeacco(Req r) throws Fail {
		FundState.Customer c = r.trader();
		FundState.Card k = r.card(c);
		for (FundState.Holding h : st.held(c))
			if (h.tradeacco.equals(k.tradeacco))
				throw new Fail("1111", "该银行卡尚有基金份额，不能删除");
		for (FundState.Order o : c.orders)
			if (o.tradeacco.equals(k.tradeacco) && "9".equals(o.confirmflag))
				throw new Fail("1111", "该银行卡尚有在途交易，不能删除");
		k.state = "C";
		if ("1".equals(k.maintradeacco)) {
			k.maintradeacco = "0";
			for (FundState.Card other : c.cards)
				if ("0".equals(other.state)) {
					other.maintradeacco = "1";
					break;
				}
		}
		return row("retmsg", "银行卡删除成功");
	}

	/** way 2: name, identity and mobile must match; newpwd comes in clear text. */
	private Map<String, Object> resetpwd(Req r) throws Fail {
		if (!"2".equals(r.need("way")))
			throw new Fail("0002", "请求参数不合法：way");
		FundState.Customer c = st.customer(r.need("idtype"), r.need("idno"));
		if (c == null || !c.name.equals(r.need("custname")) || !c.mobile.equals(r.need("mobile")))
			throw new Fail("1111", "客户信息不符，请核对后重试");
		c.password = r.need("newpwd");
		return row("retmsg", "密码重置成功");
	}

	private Map<String, Object> getriskinfo(Req r) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (FundState.Question q : st.risk.questions) {
			List<Map<String, Object>> items = new ArrayList<>();
			for (Object[] it : q.items)
				items.add(row("itemvalue", it[0], "itemtitle", it[1]));
			list.add(row("qno", q.qno, "qtitle", q.qtitle, "qitem", items));
		}
		return Map.of("risklist", list);
	}

	/** qnoandanswer = "@qn_<qno>@a_<itemvalue>,..." with every question answered; the score sets the customer's level. */
	private Map<String, Object> submitriskinfo(Req r) throws Fail {
		FundState.Customer c = st.customer(r.need("identitytype"), r.need("identityno"));
		if (c == null || !c.name.equals(r.need("custname")))
			throw new Fail("1111", "客户信息不符");
		Map<String, String> answers = new HashMap<>();
		for (String part : r.need("qnoandanswer").split(",")) {
			Matcher m = ANSWER.matcher(part);
			if (!m.matches())
				throw new Fail("0010", "提交风险评估qnoandanswer参数格式错误");
			answers.put(m.group(1), m.group(2));
		}
		double score = 0;
		for (FundState.Question q : st.risk.questions) {
			Object[] chosen = null;
			for (Object[] it : q.items)
				if (it[0].equals(answers.get(q.qno)))
					chosen = it;
			if (chosen == null)
				throw new Fail("0010", "提交风险评估qnoandanswer参数格式错误");
			score += ((Number) chosen[2]).doubleValue();
		}
		c.level = st.riskText(score);
		return row("level", c.level);
	}

	private static final Pattern ANSWER = Pattern.compile("@qn_(\\w+)@a_(\\w+)");

	private Map<String, Object> modifypwd(Req r) throws Fail {
		FundState.Customer c = r.customer();
		if (!"t".equals(r.need("pwdtype")))
			throw new Fail("0002", "请求参数不合法：pwdtype");
		String old = r.decrypt("oldpwd", c.syskey), pw = r.decrypt("newpwd", c.syskey);
		if (!old.equals(c.password))
			throw new Fail("TPE", "原交易密码错误");
		c.password = pw;
		return row("retmsg", "密码修改成功");
	}

	private Map<String, Object> modifyuserinfo(Req r) throws Fail {
		r.customer().broker = r.get("broker");
		return row("retmsg", "修改成功");
	}

	// ---- fund data

	private static final Map<String, String> FUND_TYPES = Map.of("1", "债券型", "2", "货币型", "3", "指数型", "5", "QDII", "6", "股票型", "A", "混合型");
	private static final String[] RISKS = { "", "低风险", "中低风险", "中风险", "中高风险", "高风险" };

	private Map<String, Object> getbaseinfo(Req r) throws Fail {
		FundState.Fund f = r.fund("fundcode");
		String flag = "1".equals(f.isnewfund) ? "020" : "022";
		double min = Double.MAX_VALUE;
		for (FundState.Bank b : st.banks)
			if (b.limits.containsKey(flag))
				min = Math.min(min, Double.parseDouble(b.limits.get(flag)[0]));
		List<Map<String, Object>> managers = new ArrayList<>();
		for (String[] m : f.managers == null ? List.<String[]>of() : f.managers)
			managers.add(row("imgurl", st.basePath + m[0], "itemkey", m[1], "itemvalue", m[2]));
		List<Map<String, Object>> buy = List.of(row("itemkey", "全部金额", "itemvalue", f4(f.buyrate)));
		return Map.of("returnlist", List.of(row("standardrate", f4(f.buyrate), "fundtype", FUND_TYPES.getOrDefault(f.type, "其他"),
				"risklevel", f.risklevel, "purchasevolumn", plain(min), "setupdate", dashed(LocalDate.parse(f.setupdate, FundState.YMD)),
				"managerList", managers,
				"ratememo", f.money() ? "货币基金不收取申购、赎回费用" : "以金账簿支付申购款，申购费率享" + plain(st.cashdiscount * 10) + "折优惠",
				"subscribeRateList", "1".equals(f.isnewfund) ? buy : List.of(), "buyRateList", buy,
				"sellRateList", List.of(row("itemkey", "全部持有期", "itemvalue", f4(f.sellrate))))));
	}

	private Map<String, Object> performance(Req r) throws Fail {
		FundState.Fund f = r.fund("fundcode");
		int i = f.last();
		LocalDate d = f.dates[i];
		List<Map<String, Object>> rates = List.of(
				row("key", "Return1WeekStatus", "value", f2(f.ret(f.at(d.minusWeeks(1)), i) * 100)),
				row("key", "Return1MonthStatus", "value", f2(f.ret(f.at(d.minusMonths(1)), i) * 100)),
				row("key", "Return6MonthStatus", "value", f2(f.ret(f.at(d.minusMonths(6)), i) * 100)),
				row("key", "Return1YearStatus", "value", f2(f.ret(f.at(d.minusYears(1)), i) * 100)),
				row("key", "ReturnYTDStatus", "value", f2(f.ret(f.at(LocalDate.of(d.getYear() - 1, 12, 31)), i) * 100)),
				row("key", "ReturnInceptionStatus", "value", f2((f.money() ? f.ret(0, i) : f.nav(i) + f.bonus - 1) * 100)),
				row("key", "return1Day", "value", f6(f.ret(Math.max(0, i - 1), i))));
		return Map.of("returnlist", List.of(row("effectiveDate", d.format(FundState.YMD), "pernetvalue", f4(f.nav(i)), "rateArray", rates)));
	}

	/**
	 * The quarterly report asked for (year, season), else the latest. The asset mix gets a total row; industries get
	 * the change against the previous report, holdings whether they are new in it.
	 */
	private Map<String, Object> portfolio(Req r) throws Fail {
		FundState.Fund f = r.fund("fundcode");
		List<FundState.Report> reports = f.portfolio == null ? List.of() : f.portfolio;
		Map<String, Object> out = new LinkedHashMap<>();
		Map<String, String> years = new LinkedHashMap<>();
		for (FundState.Report p : reports)
			years.merge(p.year, p.season, (a, b) -> a + "," + b);
		out.put("selectArray", years.isEmpty() ? List.of() : List.of(years));
		int at = reports.size() - 1;
		if (!r.get("year").isEmpty() || !r.get("season").isEmpty()) {
			while (at >= 0 && !(reports.get(at).year.equals(r.get("year")) && (r.get("season").isEmpty() || reports.get(at).season.equals(r.get("season")))))
				at--;
			if (at < 0)
				throw new Fail("1111", "暂无该期组合数据");
		}
		if (at < 0)
			return out;
		FundState.Report p = reports.get(at), prev = at > 0 ? reports.get(at - 1) : null;
		int month = Integer.parseInt(p.season) * 3;
		String date = dashed(LocalDate.of(Integer.parseInt(p.year), month, 1).plusMonths(1).minusDays(1));
		double percent = 0, amount = 0;
		List<Map<String, Object>> mix = items(p.zczh, null, null);
		for (String[] row : p.zczh) {
			percent += Double.parseDouble(row[1]);
			amount += Double.parseDouble(row[2]);
		}
		mix.add(row("itemname", "资产总值", "itempercent", f2(percent), "itemamount", f2(amount), "itemnum", ""));
		out.put("zczhArray", mix);
		out.put("hyflArray", items(p.hyfl, prev == null ? null : prev.hyfl, "itemincreasement"));
		out.put("sdzcArray", items(p.sdzc, prev == null ? null : prev.sdzc, "isnew"));
		out.put("zqzhArray", items(p.zqzh, prev == null ? null : prev.zqzh, "isnew"));
		out.put("zqqwArray", items(p.zqqw, prev == null ? null : prev.zqqw, "isnew"));
		out.put("gxzcArray", items(p.gxzc, null, null));
		for (String k : new String[] { "zczhDate", "sdzcDate", "zqzhDate", "hyflDate" })
			out.put(k, date);
		return out;
	}

	private static List<Map<String, Object>> items(List<String[]> rows, List<String[]> prev, String extra) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (String[] x : rows == null ? List.<String[]>of() : rows) {
			Map<String, Object> m = row("itemname", x[0], "itempercent", x[1], "itemamount", x[2], "itemnum", x.length > 3 ? x[3] : "");
			String[] before = null;
			for (String[] y : prev == null ? List.<String[]>of() : prev)
				if (y[0].equals(x[0]))
					before = y;
			if ("isnew".equals(extra))
				m.put(extra, before == null ? "1" : "0");
			else if (extra != null)
				m.put(extra, f2(Double.parseDouble(x[1]) - (before == null ? 0 : Double.parseDouble(before[1]))));
			list.add(m);
		}
		return list;
	}

	private Map<String, Object> targetfunds(Req r) throws Fail {
		r.customer();
		FundState.Fund src = r.fund("fundcode");
		List<Map<String, Object>> items = new ArrayList<>();
		for (FundState.Fund f : st.funds)
			if (f != src && !f.money() && "1".equals(src.targetstate) && "1".equals(f.declarestate)) {
				Map<String, Object> m = fundRow(f);
				m.put("fundtype", f.type);
				m.put("businflag", "036");
				m.put("tradeacco", r.get("tradeacco"));
				items.add(m);
			}
		return row("navdate", st.navDay.format(FundState.YMD), "recommendfundsort", "", "recommendfundreason", "", "items", items);
	}

	// ---- assets and records

	/** Holdings with shares; querytype 5 (redeemable, optional fundcode), 3 also answers the (empty) proxy list. */
	private Map<String, Object> queryproperty(Req r) throws Fail {
		FundState.Customer c = r.customer();
		String type = r.get("querytype"), code = r.get("fundcode");
		List<Map<String, Object>> list = new ArrayList<>();
		double total = 0;
		for (FundState.Holding h : st.held(c))
			if (!"5".equals(type) || code.isEmpty() || h.fundcode.equals(code)) {
				list.add(holdingRow(c, h));
				total += st.marketValue(h);
			}
		Map<String, Object> m = new LinkedHashMap<>();
		if (list.isEmpty()) {
			m.put("retcode", "2222");
			m.put("retmsg", "暂无资产");
		}
		m.put("totalproperty", f2(total));
		m.put("returnlist", list);
		if ("3".equals(type))
			m.put("proxy_returnlist", List.of());
		return m;
	}

	private Map<String, Object> holdingRow(FundState.Customer c, FundState.Holding h) {
		FundState.Fund f = st.fund(h.fundcode);
		FundState.Card k = st.card(c, h.tradeacco);
		FundState.Bank b = st.bank(k.bankserial, k.capitalmode);
		int i = f.last();
		LocalDate d = f.dates[i];
		double onCard = 0;
		for (FundState.Holding x : st.held(c))
			if (x.tradeacco.equals(h.tradeacco))
				onCard += st.marketValue(x);
		return row("fundcode", f.fundcode, "fundname", f.fundname, "fundtype", f.type, "sharetype", h.sharetype,
				"usableremainshare", f2(h.shares - h.frozen), "expireshares", f2(0), "pernetvalue", f4(f.nav(i)),
				"incomeratio", f.money() ? f6(f.yield7(i)) : "", "hfincomeratio", f.money() ? f4(f.hf[i]) : "",
				"bankname", b.bankname, "bankacco", k.bankacco, "fundacco", c.fundacco, "tradeacco", h.tradeacco,
				"totalincome", f2(st.totalIncome(c, h)), "melonmethod", h.melonmethod, "protocolstate", "0",
				"valuagrstate", f.valuagrstate, "withdrawstate", f.withdrawstate, "subscribestate", f.subscribestate,
				"unpaidincome", f2(0), "declarestate", f.declarestate, "hopedeclarestate", f.valuagrstate, "trendstate", f.targetstate,
				"bonusstate", f.bonusstate, "targetstate", f.targetstate, "currentremainshare", f2(h.shares),
				"freezeremainshare", f2(h.frozen), "tfreezeremainshare", f2(0), "marketvalue", f2(st.marketValue(h)), "xyh", "",
				"return6Month", f6(f.ret(f.at(d.minusMonths(6)), i)), "return1Month", f6(f.ret(f.at(d.minusMonths(1)), i)),
				"return1Week", f6(f.ret(f.at(d.minusWeeks(1)), i)), "return1Year", f6(f.ret(f.at(d.minusYears(1)), i)),
				"return3Month", f6(f.ret(f.at(d.minusMonths(3)), i)), "returnYTD", f6(f.ret(f.at(LocalDate.of(d.getYear() - 1, 12, 31)), i)),
				"dayinc", f6(f.ret(Math.max(0, i - 1), i)), "capitaltype", "3", "capitalmode", k.capitalmode,
				"bankTotalMoney", f2(onCard), "issupporttargetfunds", f.money() ? "0" : "1");
	}

	/** Income by fund over querytype 0 (the latest NAV day), 1 (a month), 2 (this year), 3 (all); money funds last. */
	private Map<String, Object> hisprofitquery(Req r) throws Fail {
		FundState.Customer c = r.customer();
		LocalDate end = st.navDay, from;
		switch (r.get("querytype").isEmpty() ? "3" : r.get("querytype")) {
		case "0" -> from = st.shift(end, -1);
		case "1" -> from = end.minusMonths(1);
		case "2" -> from = LocalDate.of(end.getYear() - 1, 12, 31);
		case "3" -> from = null;
		default -> throw new Fail("0002", "请求参数不合法：querytype");
		}
		Map<String, Double> byFund = new LinkedHashMap<>();
		for (FundState.Holding h : c.holdings)
			if (h.shares > 0.005 || Math.abs(h.cost) > 0.005)
				byFund.merge(h.fundcode, from == null ? st.totalIncome(c, h) : st.income(c, h, from), Double::sum);
		List<String> codes = new ArrayList<>(byFund.keySet());
		codes.sort(Comparator.comparing(code -> st.fund(code).money()));
		List<Map<String, Object>> list = new ArrayList<>();
		double total = 0;
		for (String code : codes) {
			FundState.Fund f = st.fund(code);
			list.add(row("fundcode", code, "fundname", f.fundname, "income", f2(byFund.get(code)), "fundtype", f.type));
			total += byFund.get(code);
		}
		LocalDate start = from == null ? end : from.plusDays(1);
		for (FundState.Order o : c.orders)
			if (from == null && LocalDate.parse(o.applydate, FundState.YMD).isBefore(start))
				start = LocalDate.parse(o.applydate, FundState.YMD);
		return row("totalincome", f2(total), "incomelist", list, "vcdate", end.format(FundState.YMD), "starttime", dashed(start), "endtime", dashed(end));
	}

	/** Daily income of the customer's holdings of fundcode, newest first, pageIndex/pageSize. */
	private Map<String, Object> queryincomelist(Req r) throws Fail {
		FundState.Customer c = r.customer();
		FundState.Fund f = r.fund("fundcode");
		List<Integer> days = new ArrayList<>();
		for (int i = f.last(); i >= 0; i--)
			days.add(i);
		return page(days, r.num("pageIndex", 1), r.num("pageSize", 15), "incomelist", i -> {
			double income = 0;
			for (FundState.Holding h : c.holdings)
				if (h.fundcode.equals(f.fundcode))
					income += st.dayIncome(h, i);
			return row("vc_date", f.dates[i].format(FundState.YMD), "totaldayincome", f2(income));
		});
	}

	private static final Map<String, String> BUSINFLAGS = Map.of("020", "认购", "022", "申购", "024", "赎回", "098", "快速过户出", "036", "基金转换(出)", "029", "修改分红方式");

	/**
	 * Today's orders (todayappquery), or the earlier ones (tradeappquery, optional tradeacco and fundcode, which also
	 * takes orders paid from or into that fund); newest first, paged.
	 */
	private Map<String, Object> orders(Req r, boolean today) throws Fail {
		FundState.Customer c = r.customer();
		String day = st.tradeDay().format(FundState.YMD), code = r.get("fundcode"), acco = r.get("tradeacco");
		List<FundState.Order> list = new ArrayList<>();
		for (FundState.Order o : c.orders)
			if (today ? o.applydate.equals(day)
					: o.applydate.compareTo(day) < 0 && (acco.isEmpty() || o.tradeacco.equals(acco))
							&& (code.isEmpty() || o.fundcode.equals(code) || o.moves.stream().anyMatch(m -> m.fundcode.equals(code))))
				list.add(o);
		list.sort(Comparator.comparing((FundState.Order o) -> o.applydate + o.applytime + o.applyserial).reversed());
		return page(list, r.num("pageno", 1), r.num("applyrecordno", today ? 100 : 10), "returnlist", o -> orderRow(c, o));
	}

	private Map<String, Object> orderRow(FundState.Customer c, FundState.Order o) {
		FundState.Card k = st.card(c, o.tradeacco);
		FundState.Bank b = st.bank(k.bankserial, k.capitalmode);
		FundState.Fund target = st.fund(o.targetfundcode);
		boolean pay = o.businflag.equals("022") || o.businflag.equals("020");
		return row("accepttime", o.applytime, "applydate", o.applydate, "applyserial", o.applyserial, "applyshare", f2(o.applyshare),
				"applysum", f2(o.applysum), "applytime", o.applytime, "balancecoin", "156", "bankacco", k.bankacco, "busintype", o.businflag,
				"callingcode", "", "capitalmode", k.capitalmode, "confirmflag", o.confirmflag, "detailcapitalmode", o.detailcapitalmode,
				"factbala", f2(o.confirmsum), "fundacco", c.fundacco, "fundcode", o.fundcode, "fundname", st.fund(o.fundcode).fundname,
				"kkstat", pay ? "2" : "", "melonmethod", o.melonmethod, "oriapplydate", o.applydate, "originalapplyserial", "",
				"sharetype", o.sharetype, "targetfundcode", o.targetfundcode, "targetfundname", target == null ? "" : target.fundname,
				"targetsharetype", o.targetsharetype, "tradeacco", o.tradeacco, "xyh", "", "confirmstat", o.confirmflag,
				"businflagStr", BUSINFLAGS.getOrDefault(o.businflag, o.businflag), "canwithdraw", st.canWithdraw(o) ? "1" : "0",
				"bankserial", k.bankserial, "bankname", b.bankname, "occurbankacco", k.bankacco, "confirmdate", o.confirmdate,
				"tradeconfirmshare", f2(o.confirmshare), "tradeconfirmsum", f2(o.confirmsum), "taconfirmserial",
				"1".equals(o.confirmflag) || "3".equals(o.confirmflag) ? "C" + o.applyserial.substring(1) : "", "poundage", f2(o.poundage));
	}

	private Map<String, Object> bonusquery(Req r) throws Fail {
		FundState.Customer c = r.customer();
		List<FundState.Dividend> list = new ArrayList<>(c.dividends);
		list.sort(Comparator.comparing((FundState.Dividend d) -> d.date).reversed());
		return page(list, r.num("pageno", 1), r.num("applyrecordno", 10), "returnlist", d -> {
			FundState.Fund f = st.fund(d.fundcode);
			FundState.Card k = st.card(c, d.tradeacco);
			double sum = d.enrollshare * d.shareperbonus, nav = f.nav(f.at(LocalDate.parse(d.date, FundState.YMD)));
			boolean cash = "1".equals(d.melonmethod);
			return row("balancecoin", "156", "bankacco", k.bankacco, "bonusshare", f2(cash ? 0 : sum / nav), "bonustotalsum", f2(sum),
					"confirmdate", d.date, "factbonussum", f2(cash ? sum : 0), "freezeshare", f2(0), "freezesum", f2(0), "fundacco", c.fundacco,
					"fundcode", d.fundcode, "fundname", f.fundname, "meloncutting", d.date, "melonmethod", d.melonmethod,
					"melonmethodStr", cash ? "现金分红" : "红利再投", "netvalue", f4(nav), "poundage", f2(0), "sharetype", d.sharetype,
					"tradeacco", d.tradeacco, "occurbankacco", k.bankacco, "occurbankno", k.bankserial, "bankserial", k.bankserial,
					"enrollshare", f2(d.enrollshare), "shareperbonus", f4(d.shareperbonus), "sumperbonus", f2(sum),
					"bankname", st.bank(k.bankserial, k.capitalmode).bankname, "totalincome", f2(sum));
		});
	}

	private Map<String, Object> querytradeacco(Req r) throws Fail {
		FundState.Customer c = r.customer();
		List<Map<String, Object>> list = new ArrayList<>();
		for (FundState.Card k : c.cards)
			if ("0".equals(k.state)) {
				FundState.Bank b = st.bank(k.bankserial, k.capitalmode);
				list.add(row("tradeacco", k.tradeacco, "capitalmode", k.capitalmode, "bankserial", k.bankserial, "idno", c.idno,
						"bankacconame", c.name, "maintradeacco", k.maintradeacco, "idtype", c.idtype, "state", k.state,
						"bankfullname", b.bankfullname, "bankacco", k.bankacco, "bankidno", c.idno, "fundaccostate", "0",
						"subcapitalmode", b.detailcapitalmode.get(0), "netconsign", "1", "bankname", b.bankname));
			}
		return Map.of("tradeaccolist", list);
	}

	// ---- trading

	/** Whether the fund is open for the business (022 purchase, 020 subscription, 036 conversion into other). */
	private static boolean open(FundState.Fund f, String businflag, FundState.Fund other) {
		return switch (businflag) {
		case "022" -> "1".equals(f.declarestate);
		case "020" -> "1".equals(f.subscribestate);
		case "036" -> "1".equals(f.targetstate) && (other == null || "1".equals(other.declarestate));
		default -> false;
		};
	}

	/** Per bank channel (optionally one: bankno, capitalmode): min and max amount; max "0" when the fund is closed for it. */
	private Map<String, Object> tradelimitquery(Req r) throws Fail {
		r.customer();
		FundState.Fund f = r.fund("fundcode");
		String flag = r.need("businflag");
		boolean open = open(f, flag, r.get("otherfundcode").isEmpty() ? null : r.fund("otherfundcode"));
		List<Map<String, Object>> list = new ArrayList<>();
		for (FundState.Bank b : st.banks) {
			String[] lim = b.limits.get(flag);
			if (lim != null && (r.get("bankno").isEmpty() || b.bankserial.equals(r.get("bankno")))
					&& (r.get("capitalmode").isEmpty() || b.capitalmode.equals(r.get("capitalmode"))))
				list.add(row("capitalmode", b.capitalmode, "bankno", b.bankserial, "minvalue", lim[0], "maxvalue", open ? lim[1] : "0"));
		}
		return Map.of("limits", list);
	}

	/** The purchase fee of requestbala; businflag 036 from the cash fund into otherfundcode is paying from the cash account. */
	private Map<String, Object> tradefarequery(Req r) throws Fail {
		FundState.Customer c = r.customer();
		FundState.Card k = r.card(c);
		boolean cash = "036".equals(r.get("businflag")) && FundState.CASH_FUND.equals(r.get("fundcode"));
		FundState.Fund f = r.fund(cash ? "otherfundcode" : "fundcode");
		double amount = r.num("requestbala");
		return Map.of("returnlist", List.of(row("capitalmode", k.capitalmode, "discountrate", f6(f.buyrate * (cash ? st.cashdiscount : 1)),
				"fare", f2(st.buyFee(f, amount, cash)), "feerate", f4(f.buyrate), "payacco", cash ? c.fundacco : k.bankacco,
				"payname", cash ? "金账簿" : st.bank(k.bankserial, k.capitalmode).bankname, "payway", cash ? "1" : "0")));
	}

	/** riskflag 01 when the fund's risk level is within the customer's; else the warning the app shows. */
	private Map<String, Object> riskmatch(Req r) throws Fail {
		FundState.Customer c = r.customer();
		FundState.Fund f = r.fund("fundcode");
		int mine = st.riskLevel(c.level), its = Integer.parseInt(f.risklevel);
		if (mine == 0)
			return row("riskflag", "03", "riskmsg", "您尚未进行风险测评或测评已过期，该基金风险等级为" + RISKS[its] + "，是否继续购买？");
		if (its > mine)
			return row("riskflag", "02", "riskmsg", "该基金风险等级为" + RISKS[its] + "，超出您的风险承受能力（" + c.level + "），是否继续购买？");
		return row("riskflag", "01", "riskmsg", "");
	}

	private Map<String, Object> workdate(Req r) {
		return row("workdate", st.shift(st.tradeDay(), r.num("n", 1)).format(FundState.YMD));
	}

	/** The customer's open cards that can pay, and whether paying from the cash account is offered. */
	private Map<String, Object> prepareorder(Req r) throws Fail {
		FundState.Customer c = r.customer();
		FundState.Fund f = r.fund("fundcode");
		List<Map<String, Object>> items = new ArrayList<>();
		for (FundState.Card k : c.cards)
			if ("0".equals(k.state)) {
				FundState.Bank b = st.bank(k.bankserial, k.capitalmode);
				List<Map<String, Object>> modes = new ArrayList<>();
				for (String m : b.detailcapitalmode)
					modes.add(row("key", m, "value", "01".equals(m) ? "快捷支付" : "银行代扣"));
				items.add(row("bankname", b.bankname, "tradeacco", k.tradeacco, "bankacco", k.bankacco, "detailcapitalmode", modes,
						"bankserial", k.bankserial, "capicalmode", k.capitalmode));
			}
		boolean cash = !f.money() && open(st.fund(FundState.CASH_FUND), "036", f);
		return row("issupmoneyfund", cash ? "1" : "0", "slogan", cash ? "金账簿支付申购费" + plain(st.cashdiscount * 10) + "折" : "", "items", items);
	}

	private void within(FundState.Card k, String businflag, double amount) throws Fail {
		String[] lim = st.bank(k.bankserial, k.capitalmode).limits.get(businflag);
		if (lim == null || amount < Double.parseDouble(lim[0]) || amount > Double.parseDouble(lim[1]))
			throw new Fail("1111", lim == null ? "该渠道不支持此业务" : "申请金额须在" + lim[0] + "元至" + lim[1] + "元之间");
	}

	private static Map<String, Object> placed(FundState.Order o, String confirmtime) {
		return row("retmsg", "申请已受理", "applyserial", o.applyserial, "confirmtime", confirmtime, "incometime", confirmtime,
				"tradetime", o.applydate);
	}

	/** Buys by card (capsource 0) or from the cash account (capsource 1, lowers the cash fund holding); buying the cash fund is a deposit. */
	private Map<String, Object> purchase(Req r) throws Fail {
		FundState.Customer c = r.trader();
		FundState.Card k = r.card(c);
		FundState.Fund f = r.fund("fundcode");
		String flag = r.need("businflag"), sharetype = r.sharetype("sharetype");
		double amount = r.num("applysum");
		boolean cash = "1".equals(r.get("capsource"));
		if (!flag.equals("022") && !flag.equals("020") || !open(f, flag, null))
			throw new Fail("1111", "该基金当前不可" + ("020".equals(flag) ? "认购" : "申购"));
		within(k, cash ? "036" : flag, amount);
		FundState.Holding money = st.holding(c, k.tradeacco, FundState.CASH_FUND, "A");
		if (cash && f.money())
			throw new Fail("1111", "金账簿不能用于购买金账簿");
		if (cash && (money == null || money.shares - money.frozen < amount - 0.005))
			throw new Fail("1111", "金账簿可用余额不足");
		double fee = st.buyFee(f, amount, cash), shares = (amount - fee) / f.nav(f.last());
		FundState.Order o = st.order(c, flag, k.tradeacco, f.fundcode, sharetype);
		if (cash)
			st.move(c, o, k.tradeacco, FundState.CASH_FUND, "A", -amount, -amount);
		st.move(c, o, k.tradeacco, f.fundcode, sharetype, shares, amount);
		o.detailcapitalmode = r.get("detailcapitalmode");
		o.melonmethod = st.holding(c, k.tradeacco, f.fundcode, sharetype).melonmethod;
		o.applysum = amount;
		o.confirmsum = amount - fee;
		o.confirmshare = FundState.round2(shares);
		o.poundage = fee;
		return placed(o, o.confirmdate);
	}

	/** Redeems shares: saleway 0 to the card, 1 into the cash account, 3 fast (money funds, confirmed at once). */
	private Map<String, Object> sale(Req r) throws Fail {
		FundState.Customer c = r.trader();
		FundState.Card k = r.card(c);
		FundState.Fund f = r.fund("fundcode");
		String sharetype = r.sharetype("sharetype"), way = r.get("saleway").isEmpty() ? "0" : r.get("saleway");
		double shares = r.num("applysum");
		FundState.Holding h = st.holding(c, k.tradeacco, f.fundcode, sharetype);
		if (h == null || h.shares - h.frozen < shares - 0.005)
			throw new Fail("1111", "可用份额不足");
		if (!"1".equals(f.withdrawstate))
			throw new Fail("1111", "该基金暂停赎回");
		if ("1".equals(way) && f.money() || "3".equals(way) && !f.money())
			throw new Fail("1111", "该基金不支持此赎回方式");
		if (!way.matches("[013]"))
			throw new Fail("0002", "请求参数不合法：saleway");
		double gross = shares * f.nav(f.last()), fee = FundState.round2(gross * f.sellrate), net = gross - fee;
		FundState.Order o = st.order(c, "3".equals(way) ? "098" : "024", k.tradeacco, f.fundcode, sharetype);
		st.move(c, o, k.tradeacco, f.fundcode, sharetype, -shares, -net);
		if ("1".equals(way))
			st.move(c, o, k.tradeacco, FundState.CASH_FUND, "A", net, net);
		if ("3".equals(way)) {
			o.confirmflag = "3";
			o.confirmdate = o.applydate;
		}
		o.melonmethod = h.melonmethod;
		o.applyshare = o.confirmshare = shares;
		o.confirmsum = FundState.round2(net);
		o.poundage = fee;
		return placed(o, o.confirmdate);
	}

	/** Converts shares of fundcode into targetfundcode; the fee is the difference of their purchase rates. */
	private Map<String, Object> tradetargetfunds(Req r) throws Fail {
		FundState.Customer c = r.trader();
		FundState.Card k = r.card(c);
		FundState.Fund src = r.fund("fundcode"), dst = r.fund("targetfundcode");
		String sharetype = r.sharetype("sharetype"), target = r.sharetype("targetsharetype");
		double shares = r.num("applysum");
		FundState.Holding h = st.holding(c, k.tradeacco, src.fundcode, sharetype);
		if (h == null || h.shares - h.frozen < shares - 0.005)
			throw new Fail("1111", "可用份额不足");
		if (src == dst || !open(src, "036", dst))
			throw new Fail("1111", "该基金不能转换为" + dst.fundname);
		double gross = shares * src.nav(src.last()), fee = FundState.round2(gross * Math.max(0, dst.buyrate - src.buyrate));
		double got = (gross - fee) / dst.nav(dst.last());
		FundState.Order o = st.order(c, "036", k.tradeacco, src.fundcode, sharetype);
		st.move(c, o, k.tradeacco, src.fundcode, sharetype, -shares, -gross);
		st.move(c, o, k.tradeacco, dst.fundcode, target, got, gross);
		o.targetfundcode = dst.fundcode;
		o.targetsharetype = target;
		o.melonmethod = h.melonmethod;
		o.applyshare = shares;
		o.confirmshare = FundState.round2(got);
		o.confirmsum = FundState.round2(gross - fee);
		o.poundage = fee;
		return placed(o, o.confirmdate);
	}

	/** Cancels an own order still open on its trade day, giving back what it moved. */
	private Map<String, Object> withdraw(Req r) throws Fail {
		FundState.Customer c = r.trader();
		String serial = r.need("applyserial"), acco = r.need("tradeacco");
		FundState.Order o = null;
		for (FundState.Order x : c.orders)
			if (x.applyserial.equals(serial) && x.tradeacco.equals(acco))
				o = x;
		if (o == null)
			throw new Fail("1111", "无此交易申请");
		if (!st.canWithdraw(o))
			throw new Fail("1111", "该笔交易已不能撤单");
		if ("029".equals(o.businflag))
			st.holding(c, o.tradeacco, o.fundcode, o.sharetype).melonmethod = "0".equals(o.melonmethod) ? "1" : "0";
		else if (!st.undo(c, o))
			throw new Fail("1111", "相关份额已变动，不能撤单");
		o.confirmflag = "4";
		return row("retmsg", "撤单成功");
	}

	/** Sets the dividend method of a holding (0 reinvest, 1 cash) and records the change as an order. */
	private Map<String, Object> bonus(Req r) throws Fail {
		FundState.Customer c = r.trader();
		FundState.Card k = r.card(c);
		FundState.Fund f = r.fund("fundcode");
		String sharetype = r.sharetype("sharetype"), method = r.need("melonmethod");
		FundState.Holding h = st.holding(c, k.tradeacco, f.fundcode, sharetype);
		if (h == null || h.shares <= 0.005)
			throw new Fail("1111", "未持有该基金");
		if (!"1".equals(f.bonusstate))
			throw new Fail("1111", "该基金不支持修改分红方式");
		if (!method.equals("0") && !method.equals("1"))
			throw new Fail("0002", "请求参数不合法：melonmethod");
		if (method.equals(h.melonmethod))
			throw new Fail("1111", "分红方式未改变");
		FundState.Order o = st.order(c, "029", k.tradeacco, f.fundcode, sharetype);
		o.melonmethod = h.melonmethod = method;
		return placed(o, o.confirmdate);
	}

	// ---- configuration, feedback, login awards

	private Map<String, Object> strategy(Req r) {
		Map<String, Object> m = page(st.strategies, r.num("pageIndex", 1), r.num("pageSize", 15), "returnlist",
				s -> row("title", s.title, "content", s.content, "picurl", s.picurl, "link", s.link));
		m.put("basePath", st.basePath);
		return m;
	}

	/** Keeps the feedback; content comes URL-encoded by the app. */
	private Map<String, Object> sendadvice(Req r) throws Fail {
		String text;
		try {
			text = URLDecoder.decode(r.need("content"), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new Fail("0002", "请求参数不合法：content");
		}
		st.advices.add(new String[] { r.get("phone"), text });
		return row("retmsg", "感谢您的反馈");
	}

	private FundState.Customer awardee(Req r) throws Fail {
		for (FundState.Customer c : st.customers)
			if (!r.get("idno").isEmpty() && c.idno.equals(r.get("idno")))
				return c;
		throw new Fail("1111", "请先登录");
	}

	private static int totalAward(FundState.Customer c) {
		int total = 0;
		for (FundState.Award a : c.awards)
			total += a.dayaward;
		return total;
	}

	private Map<String, Object> awardView(Req r) throws Fail {
		FundState.Customer c = awardee(r);
		FundState.Award last = c.awards.isEmpty() ? null : c.awards.get(c.awards.size() - 1);
		boolean today = last != null && last.date.equals(LocalDate.now().format(FundState.YMD));
		return row("logindays", String.valueOf(c.awards.size()), "continousday", String.valueOf(last == null ? 0 : last.continousday),
				"todayaward", String.valueOf(today ? last.dayaward : 0), "totalAward", String.valueOf(totalAward(c)));
	}

	/** The login awards, newest first, each with the running total. */
	private Map<String, Object> awardList(Req r) throws Fail {
		FundState.Customer c = awardee(r);
		List<Map<String, Object>> list = new ArrayList<>();
		int total = 0;
		for (int i = 0; i < c.awards.size(); i++) {
			FundState.Award a = c.awards.get(i);
			total += a.dayaward;
			list.add(0, row("awardtime", dashed(LocalDate.parse(a.date, FundState.YMD)), "dayaward", String.valueOf(a.dayaward),
					"continousday", String.valueOf(a.continousday), "id", String.valueOf(i + 1), "totalaward", String.valueOf(total)));
		}
		return row("totalAward", String.valueOf(total), "awardList", list);
	}

	static String f2(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String f4(double v) {
		return String.format(Locale.ROOT, "%.4f", v);
	}

	static String f6(double v) {
		return String.format(Locale.ROOT, "%.6f", v);
	}
}
