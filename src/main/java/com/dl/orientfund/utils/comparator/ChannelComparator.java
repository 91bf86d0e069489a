/*
 * Orders channels by cash balance, largest first, by comparing rhs to lhs. A null, blank or
 * non-numeric balance counts as zero, so "5.00", null and "12" sort as 12, 5.00, null.
 */
package com.dl.orientfund.utils.comparator;

import com.dl.orientfund.dao.Channel;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * 渠道按余额从多到少排序，排在第一的作为默认渠道；没有余额(如银行卡)的保持原顺序
 */
public class ChannelComparator implements Comparator<Channel> {

	@Override
	public int compare(Channel lhs, Channel rhs) {
		return balance(rhs).compareTo(balance(lhs));
	}

	private static BigDecimal balance(Channel channel) {
		try {
			return new BigDecimal(channel.getCashBalance().trim());
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}
}
