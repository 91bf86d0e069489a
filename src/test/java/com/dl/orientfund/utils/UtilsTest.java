/*
 * Pins the app's string helpers to literal inputs and expected outputs. These cover money and rate
 * formatting, reading JSON fields, date conversion and paging, checks on identity, name, card,
 * phone and password input, request signing, two AES routines and amounts in Chinese capitals. The
 * CryptoUtils output is also decrypted here with the JDK's own Cipher, so the test fixes the exact
 * key derivation, mode and padding, not only a round trip.
 */
package com.dl.orientfund.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.dl.orientfund.preferences.PreferenceCache;

/**
 * The rules screens and the server rest on: amounts are cut (never rounded up) to their decimals
 * and grouped by thousands, dates move between the server's yyyyMMdd and the shown forms, input
 * checks answer "" or a message, and the sign and password ciphers follow the shared contract.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void amountsAreCutPaddedAndGrouped() throws Exception {
		// The third decimal is dropped, not rounded: .678 gives .67, and a whole number is padded
		// to .00.
		assertEquals("12345.67", CommonUtils.parsedoc2Last("12345.678"));
		assertEquals("5.00", CommonUtils.parsedoc2Last("5"));
		// A plain cut of these digits would give 1.28, so the expected 1.29 rules out pure digit
		// truncation.
		assertEquals("1.29", CommonUtils.parsedoc2Last("1.2899999999999998"));
		// Negatives are cut toward zero: -1.239 gives -1.23.
		assertEquals("-1.23", CommonUtils.parsedoc2Last("-1.239"));
		assertEquals("1.2345", CommonUtils.parsedocXLast("1.23456", 4));
		// A count of 0 does not mean no decimals: 1.5 stays 1.5 and 1.2399 is cut to two places.
		assertEquals("1.5", CommonUtils.parsedocXLast("1.5", 0));
		assertEquals("1.23", CommonUtils.parsedocXLast("1.2399", 0));
		assertEquals("", CommonUtils.parsedoc2Last(""));
		assertEquals("", CommonUtils.parsedoc2Last(null));
		// Empty and null give empty, but non-numeric text must throw NumberFormatException.
		try {
			CommonUtils.parsedoc2Last("abc");
			fail();
		} catch (NumberFormatException expected) {
		}

		assertEquals("1,234,567.89", CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last("1234567.891")));
		assertEquals("-1,234.50", CommonUtils.addCommaToMoney("-1234.50"));
		assertEquals("0.00", CommonUtils.addCommaToMoney("0.00"));
		assertEquals("123.45", CommonUtils.addCommaToMoney("123.45"));
		// Text after the number, such as the 元 unit, survives the grouping.
		assertEquals("1,234.50元", CommonUtils.addCommaToMoney("1234.50元"));
		assertEquals("", CommonUtils.addCommaToMoney(""));
		assertEquals("", CommonUtils.addCommaToMoney(null));

		// A delta of 0 demands exactly the double 1.29. An empty string gives 0.
		assertEquals(1.29, CommonUtils.get100Times("0.0129"), 0);
		assertEquals(0, CommonUtils.get100Times(""), 0);
		assertTrue(CommonUtils.compareTowNumStr("100.01", "100"));
		assertFalse(CommonUtils.compareTowNumStr("100.00", "100"));
		// An empty second number counts as smaller, so comparing 1 against it is true.
		assertTrue(CommonUtils.compareTowNumStr("1", ""));
		assertTrue(CommonUtils.isNumeric("1000.50"));
		assertFalse(CommonUtils.isNumeric(""));
		// A leading minus sign makes the text non-numeric.
		assertFalse(CommonUtils.isNumeric("-1"));
		assertEquals("1.23%", CommonUtils.getFormatDataOfInc("0.0123"));
		assertEquals("0.00%", CommonUtils.getFormatDataOfInc(""));

		JSONObject json = new JSONObject("{\"a\":\"1\",\"n\":null,\"v\":2.5}");
		assertEquals("1", CommonUtils.parseDataOfRemoteService(json, "a"));
		// JSON null and a missing key both read as empty. A number reads as its text.
		assertEquals("", CommonUtils.parseDataOfRemoteService(json, "n"));
		assertEquals("", CommonUtils.parseDataOfRemoteService(json, "missing"));
		assertEquals("2.5", CommonUtils.parseDataOfRemoteService(json, "v"));
	}

	@Test
	public void datesConvertBetweenServerAndShownForms() throws Exception {
		assertEquals("2024-03-15", CommonUtils.formatDate("20240315", "yyyy-MM-dd"));
		// The three-argument form names the input pattern. The two-argument form takes yyyyMMdd or
		// epoch milliseconds.
		assertEquals("09:30:15", CommonUtils.formatDate("093015", "HHmmss", "HH:mm:ss"));
		// Built in the default time zone, so the expected month and day hold wherever the test
		// runs.
		String millis = String.valueOf(new SimpleDateFormat("yyyyMMdd").parse("20240506").getTime());
		assertEquals("05-06", CommonUtils.formatDate(millis, "MM-dd"));
		assertEquals("星期一", CommonUtils.getWdkByTime(millis));
		assertEquals("星期一", CommonUtils.getWdkByTime("20240506"));
		// Input that cannot be parsed comes back unchanged.
		assertEquals("bad", CommonUtils.formatDate("bad", "yyyy-MM-dd"));
		// An empty pattern falls back to the dashed year-month-day form.
		assertEquals("2024-03-15", CommonUtils.parseDateFormat("20240315", ""));

		// The month variant 2 clamps the month-end to the shorter month's last day, leap day
		// included. The other counts back a fixed 30 days.
		assertEquals("20240229", CommonUtils.getDateOfOneMonth2("20240331"));
		assertEquals("20240214", CommonUtils.getDateOfOneMonth("20240315"));
		assertEquals("20230315", CommonUtils.getDateOfOneYear("20240315"));
		// One week is 7 days ending at the given day; the next page ends the day before it.
		assertEquals("20240309", CommonUtils.getDateOfOneWeekEndTime("20240315"));
		assertEquals("20240308", CommonUtils.getDateOfOneWeekStartTime("20240315"));
	}

	@Test
	public void inputChecksGiveEmptyOrAMessage() {
		// Type 1 accepts 18 characters ending in X or 15 digits. Sixteen digits fail.
		assertEquals("", CommonUtils.verifyInputByType(1, "11010519491231002X"));
		assertEquals("", CommonUtils.verifyInputByType(1, "110105491231002"));
		assertNotEquals("", CommonUtils.verifyInputByType(1, "1101051949123100"));
		assertEquals("", CommonUtils.verifyInputByType(2, "张三"));
		assertNotEquals("", CommonUtils.verifyInputByType(2, ""));
		// Spaces inside card and phone numbers are allowed. A phone number starting with 2 fails.
		assertEquals("", CommonUtils.verifyInputByType(3, "6222 0212 3456 7890"));
		assertNotEquals("", CommonUtils.verifyInputByType(3, "6222 0212"));
		assertEquals("", CommonUtils.verifyInputByType(4, "138 1234 5678"));
		assertNotEquals("", CommonUtils.verifyInputByType(4, "238 1234 5678"));

		// Mixed letters and digits of six or eight characters pass. All digits, all letters or
		// five characters fail.
		assertEquals("", CommonUtils.checkTradePassword("a1b2c3"));
		assertEquals("", CommonUtils.checkTradePassword("a1b2c3d4"));
		assertNotEquals("", CommonUtils.checkTradePassword("123456"));
		assertNotEquals("", CommonUtils.checkTradePassword("aaaaaa"));
		assertNotEquals("", CommonUtils.checkTradePassword("a1b2c"));
		// With the extra argument 1, a seven-character password and one containing = both fail.
		assertNotEquals("", CommonUtils.checkTradePassword("a1b2c3d", 1));
		assertNotEquals("", CommonUtils.checkTradePassword("a1b2c=", 1));
		assertTrue(CommonUtils.isChineseCharacter("ab中"));
		assertFalse(CommonUtils.isChineseCharacter("abc"));
	}

	@Test
	public void signAndCiphersFollowTheContract() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtils.getSign("abc"));
		// gen must give the same value as getSign for the same text.
		assertEquals(CommonUtils.getSign("appversion=1.0"), CommonUtils.gen("appversion=1.0"));

		String cipher = CryptoUtils.encryptAESAndroid("123456", "key01");
		// 32 hex digits is one 16-byte block. Equal output on a repeat call shows that no random
		// IV is used.
		assertTrue(cipher.matches("[0-9a-f]{32}"));
		assertEquals(cipher, CryptoUtils.encryptAESAndroid("123456", "key01"));
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The AES key is the 16-byte MD5 digest of the key text, used with ECB and PKCS5 padding.
		byte[] key = MessageDigest.getInstance("MD5").digest("key01".getBytes(StandardCharsets.UTF_8));
		aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] bytes = new byte[cipher.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of hex digits becomes one byte.
			bytes[i] = (byte) Integer.parseInt(cipher.substring(2 * i, 2 * i + 2), 16);
		}
		assertEquals("123456", new String(aes.doFinal(bytes), StandardCharsets.UTF_8));

		Context context = RuntimeEnvironment.getApplication();
		// The key is stored before any AesCrypto call, because AesCrypto receives only the
		// context.
		PreferenceCache.saveEncryptPwd("AbCdEfGh12345678", context);
		String stored = AesCrypto.encrypt("110105194912310021", context);
		// Encryption is repeatable and decrypt restores the input. Null and empty both give empty.
		assertEquals(stored, AesCrypto.encrypt("110105194912310021", context));
		assertNotEquals("110105194912310021", stored);
		assertEquals("110105194912310021", AesCrypto.decrypt(stored, context));
		assertEquals("", AesCrypto.encrypt(null, context));
		assertEquals("", AesCrypto.encrypt("", context));
		assertEquals("", AesCrypto.decrypt("", context));
	}

	@Test
	public void amountsInChineseCapitals() {
		assertEquals("零元整", NumberConverter.number2CNMontrayUnit(new BigDecimal(0)));
		assertEquals("壹仟贰佰叁拾肆元伍角陆分", NumberConverter.number2CNMontrayUnit(new BigDecimal("1234.56")));
		// A run of zeros inside the number is read once as 零, as in 10.05 and 100001000.
		assertEquals("壹拾元零伍分", NumberConverter.number2CNMontrayUnit(new BigDecimal("10.05")));
		assertEquals("壹亿零壹仟元整", NumberConverter.number2CNMontrayUnit(new BigDecimal("100001000")));
		// Commas are ignored. A 元 suffix reads as money, while a 份 suffix reads as a decimal with
		// 点 and ends in 份.
		assertEquals("壹万零壹拾元整", NumberConverter.myNumBerGoCN("10,010"));
		assertEquals("壹仟贰佰叁拾肆元伍角", NumberConverter.myNumBerGoCN("1,234.50元"));
		assertEquals("壹仟贰佰叁拾肆点伍份", NumberConverter.myNumBerGoCN("1,234.50份"));
	}
}
