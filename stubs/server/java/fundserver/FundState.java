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
import java.time.LocalTime;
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
		double bonus, buyrate, sellrate;
		double[] nav, hf;
		List<String[]> managers;
		List<Report> portfolio;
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

		/** Return from NAV day from to day to; for a money fund, the per-10k incomes of the days after from. */
		double ret(int from, int to) {
			if (!money())
				return nav(to) / nav(from) - 1;
			double sum = 0;
			for (int k = from + 1; k <= to; k++)
				sum += hf[k] / 10000;
			return sum;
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

	/** One quarterly report: rows are [itemname, itempercent, itemamount(, itemnum)]. */
	static final class Report {
		String year, season;
		List<String[]> zczh, hyfl, sdzc, zqzh, zqqw, gxzc;
	}

	static final class Bank {
		String bankserial, bankname, bankfullname, alias, capitalmode, capitalmode_prefix, suprestpwd;
		List<String> detailcapitalmode, nobusitypes;
		Map<String, String[]> limits;
	}

	static final class Card {
		String tradeacco, bankserial, bankacco, capitalmode, maintradeacco, state;
	}

	static final class Holding {
		String tradeacco, fundcode, sharetype, melonmethod;
		double shares, frozen, cost;
	}

	/** A change of one holding made by an order, undone when the order is withdrawn. */
	static final class Move {
		String tradeacco, fundcode, sharetype;
		double shares, cost;
	}

	static final class Order {
		String applyserial, tradeacco, businflag, fundcode, sharetype, applydate, applytime, confirmdate, confirmflag, melonmethod;
		String targetfundcode, targetsharetype, detailcapitalmode;
		double applysum, applyshare, confirmsum, confirmshare, poundage;
		List<Move> moves = new ArrayList<>();
	}

	/** A card-signing request of capital/validatesignature and its SMS code. */
	static final class Sign {
		String serial, mobile, code, bankacco, bankserial, capitalmode;
		boolean verified;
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
		/** the last syskey issued to this customer, by accesstoken or by its identity */
		transient String syskey;
		List<Card> cards = new ArrayList<>();
		List<Holding> holdings = new ArrayList<>();
		List<Order> orders = new ArrayList<>();
		List<Dividend> dividends = new ArrayList<>();
		List<Award> awards = new ArrayList<>();
	}

	static final class Session {
		final String token;
		final Customer customer;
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
	double cashdiscount;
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
	transient Map<String, Sign> signs;
	/** feedback of deploy/sendadvice: phone, text */
	transient List<String[]> advices;

	static FundState load(Path seed) throws IOException {
		FundState st;
		try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			st = new Gson().fromJson(in, FundState.class);
		}
		st.sessions = new HashMap<>();
		st.preloginKeys = new HashMap<>();
		st.signs = new HashMap<>();
		st.advices = FundServer.advices();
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

	/** Income of the holding over the NAV days after from, plus the cash dividends paid after from. */
	double income(Customer c, Holding h, LocalDate from) {
		Fund f = fund(h.fundcode);
		double sum = 0;
		for (int i = f.last(); i >= 0 && f.dates[i].isAfter(from); i--)
			sum += dayIncome(h, i);
		for (Dividend d : c.dividends)
			if (d.tradeacco.equals(h.tradeacco) && d.fundcode.equals(h.fundcode) && "1".equals(d.melonmethod)
					&& LocalDate.parse(d.date, YMD).isAfter(from))
				sum += d.enrollshare * d.shareperbonus;
		return sum;
	}

	/** Holdings that still have shares. */
	List<Holding> held(Customer c) {
		List<Holding> list = new ArrayList<>();
		for (Holding h : c.holdings)
			if (h.shares > 0.005)
				list.add(h);
		return list;
	}

	Holding holding(Customer c, String tradeacco, String fundcode, String sharetype) {
		for (Holding h : c.holdings)
			if (h.tradeacco.equals(tradeacco) && h.fundcode.equals(fundcode) && h.sharetype.equals(sharetype))
				return h;
		return null;
	}

	/** The customer's card with this trade account, open or closed. */
	Card card(Customer c, String tradeacco) {
		for (Card k : c.cards)
			if (k.tradeacco.equals(tradeacco))
				return k;
		return null;
	}

	Bank bank(String bankserial, String capitalmode) {
		for (Bank b : banks)
			if (b.bankserial.equals(bankserial) && b.capitalmode.equals(capitalmode))
				return b;
		return null;
	}

	Card newCard(Bank b, String bankacco, boolean main) {
		List<String> used = new ArrayList<>();
		for (Customer c : customers)
			for (Card k : c.cards)
				used.add(k.tradeacco);
		Card k = new Card();
		k.tradeacco = next("T", 8, used);
		k.bankserial = b.bankserial;
		k.bankacco = bankacco;
		k.capitalmode = b.capitalmode;
		k.maintradeacco = main ? "1" : "0";
		k.state = "0";
		return k;
	}

	/** prefix + (the largest number after prefix among used, plus one), zero-padded to digits. */
	static String next(String prefix, int digits, List<String> used) {
		long max = 0;
		for (String u : used)
			if (u != null && u.startsWith(prefix) && u.substring(prefix.length()).matches("\\d+"))
				max = Math.max(max, Long.parseLong(u.substring(prefix.length())));
		return prefix + String.format("%0" + digits + "d", max + 1);
	}

	/** The day an order placed now is applied on: today, or the next business day. */
	LocalDate tradeDay() {
		LocalDate d = LocalDate.now();
		return workday(d) ? d : shift(d, 1);
	}

	/** A new pending order applied on the trade day and confirmed the business day after. */
	Order order(Customer c, String businflag, String tradeacco, String fundcode, String sharetype) {
		List<String> used = new ArrayList<>();
		for (Customer x : customers)
			for (Order o : x.orders)
				used.add(o.applyserial);
		Order o = new Order();
		o.applyserial = next("A", 10, used);
		o.businflag = businflag;
		o.tradeacco = tradeacco;
		o.fundcode = fundcode;
		o.sharetype = sharetype;
		o.applydate = tradeDay().format(YMD);
		o.applytime = LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
		o.confirmdate = shift(tradeDay(), 1).format(YMD);
		o.confirmflag = "9";
		o.targetfundcode = o.targetsharetype = o.detailcapitalmode = "";
		c.orders.add(o);
		return o;
	}

	boolean canWithdraw(Order o) {
		return "9".equals(o.confirmflag) && o.applydate.equals(tradeDay().format(YMD));
	}

	/** Adds shares and paid-in money to a holding (new ones take the usual dividend method) and records it on the order. */
	void move(Customer c, Order o, String tradeacco, String fundcode, String sharetype, double shares, double cost) {
		Holding h = holding(c, tradeacco, fundcode, sharetype);
		if (h == null) {
			h = new Holding();
			h.tradeacco = tradeacco;
			h.fundcode = fundcode;
			h.sharetype = sharetype;
			h.melonmethod = fund(fundcode).money() ? "0" : "1";
			c.holdings.add(h);
		}
		h.shares += shares;
		h.cost += cost;
		Move m = new Move();
		m.tradeacco = tradeacco;
		m.fundcode = fundcode;
		m.sharetype = sharetype;
		m.shares = shares;
		m.cost = cost;
		o.moves.add(m);
	}

	/** Undoes the moves of an order; false, changing nothing, when a holding no longer has the shares to give back. */
	boolean undo(Customer c, Order o) {
		for (Move m : o.moves)
			if (holding(c, m.tradeacco, m.fundcode, m.sharetype).shares - m.shares < -0.005)
				return false;
		for (Move m : o.moves) {
			Holding h = holding(c, m.tradeacco, m.fundcode, m.sharetype);
			h.shares -= m.shares;
			h.cost -= m.cost;
		}
		return true;
	}

	/** Purchase fee; paying from the cash account gets the cash discount. */
	double buyFee(Fund f, double amount, boolean cash) {
		return round2(amount * f.buyrate * (cash ? cashdiscount : 1));
	}

	static double round2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	/** The risk level 1..5 of a customer's level text, 0 when not assessed. */
	int riskLevel(String text) {
		for (Object[] l : risk.levels)
			if (l[1].equals(text))
				return Integer.parseInt((String) l[2]);
		return 0;
	}

	/** The level text of a questionnaire score. */
	String riskText(double score) {
		String text = "";
		for (Object[] l : risk.levels)
			if (score >= ((Number) l[0]).doubleValue())
				text = (String) l[1];
		return text;
	}

	/** Records today's login among the customer's login awards: one a day, more points for consecutive days. */
	void award(Customer c) {
		LocalDate today = LocalDate.now();
		Award last = c.awards.isEmpty() ? null : c.awards.get(c.awards.size() - 1);
		if (last != null && last.date.equals(today.format(YMD)))
			return;
		Award a = new Award();
		a.date = today.format(YMD);
		a.continousday = last != null && last.date.equals(today.minusDays(1).format(YMD)) ? last.continousday + 1 : 1;
		a.dayaward = 5 * Math.min(a.continousday, 5);
		c.awards.add(a);
	}

	String smsCode() {
		return String.format("%06d", RANDOM.nextInt(1000000));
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
