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
			r.session().syskey = key;
		else if (!r.get("idno").isEmpty())
			st.preloginKeys.put(r.get("idtype") + "|" + r.get("idno"), key);
		else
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

	private Map<String, Object> loginout(Req r) throws Fail {
		st.sessions.remove(r.session().token);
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
			LocalDate start = f.dates[to].minusMonths(months);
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
		for (FundState.Holding h : c.holdings)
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
		if (c.holdings.isEmpty()) {
			m.put("retcode", "2222");
			m.put("retmsg", "暂无资产");
		}
		m.put("totalproperty", f2(total));
		m.put("totalincome", f2(income));
		m.put("yesterdayincome", f2(yesterday));
		m.put("latestDate", st.navDay.format(FundState.DAY));
		return m;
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
