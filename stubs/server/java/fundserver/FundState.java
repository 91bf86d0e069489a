// Stand-in for the app's backend (tests only): the in-memory state of the stand-in server, seeded from stubs/server/seed.json.
package fundserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class FundState {
	static final String CASH_FUND = "400005";
	static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
	static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;
	private static final long SESSION_IDLE_MS = 30 * 60 * 1000L;
	private static final SecureRandom RANDOM = new SecureRandom();

	static final class Fund {
		String fundcode, fundname, pyfullname, pyshortname, type, sharetype, risklevel, status, isnewfund;
		String declarestate, subscribestate, valuagrstate, withdrawstate, bonusstate, targetstate;
		String setupdate, recommendsort, recommendreason;
		double bonus;
		double[] nav, hf;
		transient LocalDate[] dates;

		boolean money() {
			return hf != null;
		}

		int last() {
			return dates.length - 1;
		}

		double nav(int i) {
			return money() ? 1 : nav[i];
		}

		/** Index of the last NAV day not after d; the oldest one when d is before the history. */
		int at(LocalDate d) {
			int i = last();
			while (i > 0 && dates[i].isAfter(d))
				i--;
			return i;
		}

		double ret(int from, int to) {
			return nav(to) / nav(from) - 1;
		}

		/** 七日年化 as a fraction, from the per-10k incomes of the 7 days up to i. */
		double yield7(int i) {
			int from = Math.max(0, i - 6);
			double sum = 0;
			for (int k = from; k <= i; k++)
				sum += hf[k];
			return sum / (i - from + 1) * 365 / 10000;
		}
	}

	static final class Bank {
		String bankserial, bankname, bankfullname, alias, capitalmode, capitalmode_prefix, suprestpwd;
		List<String> detailcapitalmode;
		Map<String, String[]> limits;
	}

	static final class Card {
		String tradeacco, bankserial, bankacco, capitalmode, maintradeacco, state;
	}

	static final class Holding {
		String tradeacco, fundcode, sharetype, melonmethod;
		double shares, frozen, cost;
	}

	static final class Order {
		String applyserial, tradeacco, businflag, fundcode, sharetype, applydate, applytime, confirmdate, confirmflag, melonmethod;
		String targetfundcode, targetsharetype;
		double applysum, applyshare, confirmsum, confirmshare, poundage;
	}

	static final class Dividend {
		String tradeacco, fundcode, sharetype, date, melonmethod;
		double enrollshare, shareperbonus;
	}

	static final class Award {
		String date;
		int dayaward, continousday;
	}

	static final class Customer {
		String custno, idtype, idno, fundacco, name, sex, mobile, email, password, level, custtype, broker, iconkey, lastLoginTime;
		int isdx;
		List<Card> cards = new ArrayList<>();
		List<Holding> holdings = new ArrayList<>();
		List<Order> orders = new ArrayList<>();
		List<Dividend> dividends = new ArrayList<>();
		List<Award> awards = new ArrayList<>();
	}

	static final class Session {
		final String token;
		final Customer customer;
		String syskey;
		long lastSeen;

		Session(String token, Customer customer) {
			this.token = token;
			this.customer = customer;
		}
	}

	static final class Ad {
		String type, imgfileurl, gourl;
	}

	static final class Strategy {
		String title, content, picurl, link;
	}

	static final class Risk {
		List<Question> questions;
		List<Object[]> levels;
	}

	static final class Question {
		String qno, qtitle;
		List<Object[]> items;
	}

	String servicephone, basePath;
	List<String> holidays;
	List<Ad> ads;
	List<Strategy> strategies;
	Risk risk;
	List<Bank> banks;
	List<Fund> funds;
	List<Customer> customers;

	transient LocalDate navDay;
	transient Map<String, Session> sessions;
	/** syskeys issued before login, by idtype|idno */
	transient Map<String, String> preloginKeys;
	/** the last syskey issued with neither accesstoken nor idno */
	transient String anonKey;

	static FundState load(Path seed) throws IOException {
		FundState st;
		try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			st = new Gson().fromJson(in, FundState.class);
		}
		st.sessions = new HashMap<>();
		st.preloginKeys = new HashMap<>();
		st.navDay = st.shift(LocalDate.now(), -1);
		for (Fund f : st.funds) {
			f.dates = new LocalDate[f.money() ? f.hf.length : f.nav.length];
			for (int i = f.last(); i >= 0; i--)
				f.dates[i] = i == f.last() ? st.navDay : st.shift(f.dates[i + 1], -1);
		}
		for (Customer c : st.customers) {
			for (Order o : c.orders) {
				o.applydate = st.resolve(o.applydate);
				o.confirmdate = st.resolve(o.confirmdate);
			}
			for (Dividend d : c.dividends)
				d.date = st.resolve(d.date);
			for (Award a : c.awards)
				a.date = st.resolve(a.date);
		}
		return st;
	}

	boolean workday(LocalDate d) {
		return d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY
				&& !holidays.contains(d.format(DateTimeFormatter.ofPattern("MMdd")));
	}

	/** The n-th business day after d (n > 0) or before it (n < 0). */
	LocalDate shift(LocalDate d, int n) {
		int step = n < 0 ? -1 : 1;
		for (int k = Math.abs(n); k > 0;) {
			d = d.plusDays(step);
			if (workday(d))
				k--;
		}
		return d;
	}

	/** "T-n" (n business days before the latest NAV day) as yyyyMMdd; other values unchanged. */
	String resolve(String date) {
		return date != null && date.startsWith("T-") ? shift(navDay, -Integer.parseInt(date.substring(2))).format(YMD) : date;
	}

	Fund fund(String code) {
		for (Fund f : funds)
			if (f.fundcode.equals(code))
				return f;
		return null;
	}

	Customer customer(String idtype, String idno) {
		for (Customer c : customers)
			if ("8".equals(idtype) ? c.fundacco.equals(idno) : c.idtype.equals(idtype) && c.idno.equals(idno))
				return c;
		return null;
	}

	double marketValue(Holding h) {
		Fund f = fund(h.fundcode);
		return h.shares * f.nav(f.last());
	}

	/** Income so far: value gained over the money paid in, plus cash dividends (money fund income is paid in shares). */
	double totalIncome(Customer c, Holding h) {
		double income = marketValue(h) - h.cost;
		for (Dividend d : c.dividends)
			if (d.tradeacco.equals(h.tradeacco) && d.fundcode.equals(h.fundcode) && "1".equals(d.melonmethod))
				income += d.enrollshare * d.shareperbonus;
		return income;
	}

	/** Income of the holding on NAV day i. */
	double dayIncome(Holding h, int i) {
		Fund f = fund(h.fundcode);
		if (f.money())
			return h.shares * f.hf[i] / 10000;
		return i == 0 ? 0 : h.shares * (f.nav(i) - f.nav(i - 1));
	}

	String newSyskey() {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++)
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		return sb.toString();
	}

	/** The syskey issued for this identity before login, else the last one issued without any. */
	String preloginKey(String idtype, String idno) {
		String key = preloginKeys.get(idtype + "|" + idno);
		return key != null ? key : anonKey;
	}

	Session login(Customer c) {
		byte[] token = new byte[16];
		RANDOM.nextBytes(token);
		Session s = new Session(HexFormat.of().formatHex(token), c);
		s.lastSeen = System.currentTimeMillis();
		sessions.put(s.token, s);
		return s;
	}

	Session session(String token) {
		Session s = sessions.get(token);
		if (s == null)
			return null;
		long now = System.currentTimeMillis();
		if (now - s.lastSeen > SESSION_IDLE_MS) {
			sessions.remove(token);
			return null;
		}
		s.lastSeen = now;
		return s;
	}

	/** CommonUtils.getSign / gen: lowercase hex MD5 of the UTF-8 text. */
	static String md5Hex(String text) {
		return HexFormat.of().formatHex(md5(text));
	}

	private static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Inverse of CryptoUtils.encryptAESAndroid: AES/ECB/PKCS5Padding, key MD5(syskey), lowercase hex; null when it does not decrypt. */
	static String decrypt(String hex, String syskey) {
		if (hex == null || syskey == null)
			return null;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(syskey), "AES"));
			byte[] plain = cipher.doFinal(HexFormat.of().parseHex(hex));
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
		} catch (Exception e) {
			return null;
		}
	}
}
