/*
 * Writes decimal numbers in Chinese financial numerals. myNumBerGoCN picks the share or money
 * form. Both forms split off the integer part for integerToCN, which cuts it into four-digit
 * sections that sectionToCN spells, and each spells its own fraction. Text that BigDecimal cannot
 * parse throws NumberFormatException.
 */
package com.dl.orientfund.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字转中文大写
 */
public class NumberConverter {

	private static final String[] CN_NUMBERS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] CN_DIGIT_UNITS = { "", "拾", "佰", "仟" };
	private static final String[] CN_SECTION_UNITS = { "", "万", "亿", "兆" };

	/**
	 * 金额或份额转中文大写，可带千分位和单位：以"份"结尾的按份额(如 壹仟点伍份)，否则按金额(如 壹仟元伍角)
	 */
	public static String myNumBerGoCN(String text) {
		String value = text.replace(",", "").trim();
		if (value.endsWith("份")) {
			return shareToCN(new BigDecimal(value.substring(0, value.length() - 1).trim()));
		}
		if (value.endsWith("元")) {
			value = value.substring(0, value.length() - 1).trim();
		}
		return number2CNMontrayUnit(new BigDecimal(value));
	}

	/**
	 * 金额转中文大写(元角分)，如 1234.56 → 壹仟贰佰叁拾肆元伍角陆分，0 → 零元整
	 */
	public static String number2CNMontrayUnit(BigDecimal money) {
		// Rounds half up to cents first, so 0.004 becomes 零元整 and 1.005 is treated as 1.01.
		BigDecimal value = money.setScale(2, RoundingMode.HALF_UP);
		if (value.signum() == 0) {
			return "零元整";
		}
		StringBuilder sb = new StringBuilder();
		if (value.signum() < 0) {
			sb.append("负");
			value = value.negate();
		}
		long yuan = value.longValue();
		int cents = value.subtract(BigDecimal.valueOf(yuan)).movePointRight(2).intValue();
		if (yuan > 0) {
			sb.append(integerToCN(yuan)).append("元");
		}
		if (cents == 0) {
			sb.append("整");
		} else {
			if (cents >= 10) {
				sb.append(CN_NUMBERS[cents / 10]).append("角");
			} else if (yuan > 0) {
				sb.append("零");
			}
			if (cents % 10 > 0) {
				sb.append(CN_NUMBERS[cents % 10]).append("分");
			}
		}
		return sb.toString();
	}

	private static String shareToCN(BigDecimal share) {
		StringBuilder sb = new StringBuilder();
		if (share.signum() < 0) {
			sb.append("负");
			share = share.negate();
		}
		long integer = share.longValue();
		sb.append(integer == 0 ? CN_NUMBERS[0] : integerToCN(integer));
		// stripTrailingZeros drops padding, so 0.250 becomes 零点贰伍份.
		String fraction = share.subtract(BigDecimal.valueOf(integer)).stripTrailingZeros().toPlainString();
		if (fraction.startsWith("0.")) {
			sb.append("点");
			for (char c : fraction.substring(2).toCharArray()) {
				sb.append(CN_NUMBERS[c - '0']);
			}
		}
		return sb.append("份").toString();
	}

	/** 正整数转大写，如 10010 → 壹万零壹拾 */
	private static String integerToCN(long number) {
		StringBuilder sb = new StringBuilder();
		int sectionIndex = 0;
		boolean zeroBefore = false;
		while (number > 0) {
			int section = (int) (number % 10000);
			if (section != 0) {
				// The length check keeps a number with empty low sections, such as 10000, as 壹万
				// with no trailing 零.
				if (zeroBefore && sb.length() > 0) {
					sb.insert(0, CN_NUMBERS[0]);
				}
				sb.insert(0, sectionToCN(section) + CN_SECTION_UNITS[sectionIndex]);
			}
			// The flag marks a lower section below 1000, whose missing leading digits need one 零
			// before it. For 10010 the low section 10 gives 壹拾, then the section 1 adds 零 and 壹万.
			// An all-zero section adds nothing but keeps the flag set.
			zeroBefore = section < 1000;
			number /= 10000;
			sectionIndex++;
		}
		return sb.toString();
	}

	private static String sectionToCN(int section) {
		StringBuilder sb = new StringBuilder();
		boolean zero = true;
		for (int unit = 0; section > 0; unit++, section /= 10) {
			int digit = section % 10;
			if (digit == 0) {
				// zero starts true, so a section's trailing zeros are skipped and a run of inner
				// zeros gives one 零: 1010 becomes 壹仟零壹拾.
				if (!zero) {
					zero = true;
					sb.insert(0, CN_NUMBERS[0]);
				}
			} else {
				zero = false;
				sb.insert(0, CN_NUMBERS[digit] + CN_DIGIT_UNITS[unit]);
			}
		}
		return sb.toString();
	}
}
