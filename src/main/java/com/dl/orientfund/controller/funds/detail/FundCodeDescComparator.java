/*
 * Orders FundInfo records by fund code in descending order, reading each code as a number the same
 * way as the ascending comparator.
 */
package com.dl.orientfund.controller.funds.detail;

import com.dl.orientfund.model.FundInfo;

import java.util.Comparator;

class FundCodeDescComparator implements Comparator<FundInfo> {

	final FundListFragment fragment;
	
	FundCodeDescComparator(FundListFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public int compare(FundInfo lhs, FundInfo rhs) {
		Double code1 = Double.valueOf(lhs.getFundcode());
		Double code2 = Double.valueOf(rhs.getFundcode());
		// The signs are the reverse of ascending order. For codes "9" and "10", 9.0 < 10.0 gives
		// 1, so "10" sorts before "9".
		return code1.doubleValue() > code2.doubleValue() ? -1
				: (code1.doubleValue() < code2.doubleValue() ? 1
						: 0);
	}

}
