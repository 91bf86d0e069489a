/*
 * Orders FundInfo records for a sorted list, either by numeric fund code ascending or by one of
 * eight return fields descending, with each return parsed from its string form as a double. The
 * return cases share one rule for blank values: a blank goes after every non-negative value and
 * before every negative one. Before comparing, the day-return case overwrites the day return of
 * funds in status "1" or "4" with "0.00". Parse errors are caught inside compare and make the pair
 * equal.
 */
package com.dl.orientfund.controller.funds.detail;

import android.text.TextUtils;

import com.dl.orientfund.model.FundInfo;

import java.util.Comparator;

/**
 * Comparator over FundInfo objects; sortType picks the field, 0 for fund code and 1 to 8 for the
 * return fields. Any other value makes every pair compare as equal (0).
 */
public class FundInfoComparator implements Comparator{	
	
	/**
	 * Selects the switch branch in compare. The constructor always replaces the initial -1, and
	 * only 0 to 8 have branches.
	 */
	int sortType = -1;
	
	public FundInfoComparator(int sortType){
		this.sortType = sortType;
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		// Result for ties, two empty values and parse failures: such items compare as equal.
		int comValue = 0;
		// The casts sit outside the try, so an argument that is not a FundInfo throws
		// ClassCastException out of compare. A null FundInfo fails inside the try instead and
		// yields 0.
		FundInfo fund1 = (FundInfo)obj1;
		FundInfo fund2 = (FundInfo)obj2;
		try {
			switch (sortType) {
			case 0:
				// Fund codes are parsed as integers, so leading zeros are ignored. A code that is
				// not a number throws, and the catch below then returns comValue.
				if(!TextUtils.isEmpty(fund1.getFundcode())){
					// A coded fund against a blank one sorts after it. This mirrors the else
					// branch, so swapping the arguments flips the sign.
					if(TextUtils.isEmpty(fund2.getFundcode())){
						return 1;
					}
					// Sorts ascending by code; equal codes return 0.
					return Integer.valueOf(fund1.getFundcode()).compareTo(Integer.valueOf(fund2.getFundcode()));
				}else{
					// Empty codes come first.
					return TextUtils.isEmpty(fund2.getFundcode()) ? comValue : -1;
				}
				
			case 1:
				// This changes the records themselves. A fund whose status is "1" or "4" keeps day
				// return "0.00" after sorting, and that value is what gets compared here.
				clearDayincForStatus(fund1);
				clearDayincForStatus(fund2);
				// With one side blank, the blank ranks as if just below zero. With fund2 at "-0.8"
				// the result is -1 and the blank comes first; with fund2 at "0" or "1.2" the
				// result is 1 and the blank comes after.
				if (TextUtils.isEmpty(fund1.getDayinc()) && !TextUtils.isEmpty(fund2.getDayinc())) {
					if (Double.valueOf(fund2.getDayinc()) < 0) {
						return -1;
					} else {
						return 1;
					}
				} else if (!TextUtils.isEmpty(fund1.getDayinc()) && TextUtils.isEmpty(fund2.getDayinc())) {
					if (Double.valueOf(fund1.getDayinc()) < 0) {
						return 1;
					} else {
						return -1;
					}
				} else if (TextUtils.isEmpty(fund1.getDayinc()) && TextUtils.isEmpty(fund2.getDayinc())) {
					return comValue;
				}
				// Descending order: larger returns come first. Equal values give 0.
				return Double.valueOf(fund2.getDayinc()).compareTo(Double.valueOf(fund1.getDayinc()));
				
				
			// The week return uses the same blank rule and descending order as the day return, but
			// without status clearing. The cases below repeat this for getMonthinc,
			// getSeasonhincyear, getHalfinc, getYearincyear, getThisyearinc and getInc.
			case 2:
				if (TextUtils.isEmpty(fund1.getWeekinc()) && !TextUtils.isEmpty(fund2.getWeekinc())) {
					if (Double.valueOf(fund2.getWeekinc()) < 0) {
						return -1;
					} else {
						return 1;
					}
				} else if (!TextUtils.isEmpty(fund1.getWeekinc()) && TextUtils.isEmpty(fund2.getWeekinc())) {
					if (Double.valueOf(fund1.getWeekinc()) < 0) {
						return 1;
					} else {
						return -1;
					}
				} else if (TextUtils.isEmpty(fund1.getWeekinc()) && TextUtils.isEmpty(fund2.getWeekinc())) {
					return comValue;
				}
				// The arguments are swapped to sort descending. For fund1 "1.5" against fund2
				// "3.2", 3.2 compareTo 1.5 gives 1, so the 3.2 fund comes first.
				return Double.valueOf(fund2.getWeekinc()).compareTo(Double.valueOf(fund1.getWeekinc()));
				
			case 3:
				if (TextUtils.isEmpty( fund1.getMonthinc()) && !TextUtils. isEmpty(fund2.getMonthinc())) {
					if (Double.valueOf(fund2.getMonthinc()) < 0) {
						return -1;
					} else {
						return 1;
					}
				} else if (!TextUtils.isEmpty( fund1.getMonthinc()) && TextUtils. isEmpty(fund2.getMonthinc())) {
					if (Double.valueOf(fund1.getMonthinc()) < 0) {
						return 1;
					} else {
						return -1;
					}
				} else if (TextUtils. isEmpty(fund1.getMonthinc()) && TextUtils.isEmpty(fund2.getMonthinc())) {
					return comValue;
				}
				return Double.valueOf(fund2.getMonthinc()).compareTo(Double.valueOf(fund1.getMonthinc()));

				
			case 4:
				if (TextUtils. isEmpty(fund1.getSeasonhincyear()) && !TextUtils.isEmpty(fund2.getSeasonhincyear())) {
					if (Double.valueOf(fund2.getSeasonhincyear()) < 0) {
						return -1;
					} else {
						return 1;
					}
				} else if  (!TextUtils.isEmpty(fund1.getSeasonhincyear()) && TextUtils.isEmpty(fund2.getSeasonhincyear())) {
					if (Double.valueOf(fund1.getSeasonhincyear()) < 0) {
						return 1;
					} else {
						return -1;
					}
				} else if (TextUtils.isEmpty( fund1.getSeasonhincyear()) && TextUtils.isEmpty( fund2.getSeasonhincyear())) {
					return comValue;
				}
				return Double.valueOf(fund2.getSeasonhincyear()).compareTo(Double.valueOf(fund1.getSeasonhincyear()));
				
			case 5:
				if (TextUtils. isEmpty(fund1.getHalfinc()) && !TextUtils.isEmpty(fund2.getHalfinc())) {
					if (Double.valueOf(fund2.getHalfinc()) < 0) {
						return -1;
					} else {
						return 1;
					}
				} else if (!TextUtils. isEmpty(fund1.getHalfinc()) && TextUtils.isEmpty(fund2.getHalfinc())) {
					if (Double.valueOf(fund1.getHalfinc()) < 0) {
						return 1;
					} else {
						return -1;
					}
				} else if (TextUtils. isEmpty( fund1.getHalfinc()) && TextUtils. isEmpty(fund2.getHalfinc())) {
					return comValue;
				}
				return Double.valueOf(fund2.getHalfinc()).compareTo(Double.valueOf(fund1.getHalfinc()));
				
				
			case 6:
				if (TextUtils. isEmpty( fund1.getYearincyear()) && !TextUtils.isEmpty( fund2.getYearincyear())) {
					if (Double.valueOf(fund2.getYearincyear()) < 0) {
						return -1;
					} else {
						return 1;
					}
				} else if (!TextUtils.isEmpty( fund1.getYearincyear()) && TextUtils.isEmpty( fund2.getYearincyear())) {
					if (Double.valueOf(fund1.getYearincyear()) <0) {
						return 1;
					} else {
						return -1;
					}
				} else if (TextUtils. isEmpty(fund1.getYearincyear()) && TextUtils.isEmpty( fund2.getYearincyear())) {
					return comValue;
				}
				return Double.valueOf(fund2.getYearincyear()).compareTo(Double.valueOf(fund1.getYearincyear()));
				
			case 7:
				if (TextUtils.isEmpty( fund1.getThisyearinc()) && !TextUtils.isEmpty( fund2.getThisyearinc())) {
					if (Double.valueOf(fund2.getThisyearinc()) < 0) {
						return -1;
					} else {
						return 1;
					}
				} else if (!TextUtils.isEmpty( fund1.getThisyearinc()) && TextUtils.isEmpty( fund2.getThisyearinc())) {
					if (Double.valueOf(fund1.getThisyearinc()) < 0) {
						return 1;
					} else {
						return -1;
					}
				} else if (TextUtils. isEmpty( fund1.getThisyearinc()) && TextUtils.isEmpty( fund2.getThisyearinc())) {
					return comValue;
				}
				return Double.valueOf(fund2.getThisyearinc()).compareTo(Double.valueOf(fund1.getThisyearinc()));
				
			case 8:
				if (TextUtils.isEmpty( fund1.getInc()) && !TextUtils.isEmpty( fund2.getInc())) {
					if (Double.valueOf(fund2.getInc()) < 0) {
						return -1;
					} else {
						return 1;
					}
				} else if (!TextUtils.isEmpty( fund1.getInc()) && TextUtils.isEmpty( fund2.getInc())) {
					if (Double.valueOf(fund1.getInc()) <0) {
						return 1;
					} else {
						return -1;
					}
				} else if (TextUtils. isEmpty(fund1.getInc()) && TextUtils.isEmpty( fund2.getInc())) {
					return comValue;
				}
				return Double.valueOf(fund2.getInc()).compareTo(Double.valueOf(fund1.getInc()));
			}
		} catch (Exception e) {
			// A value that is not numeric lands here and the pair falls back to comValue.
			e.printStackTrace();
		}
		
		return comValue;
	}
	
	
	/**
	 * Used only in the day-return case, on both records before they are read. Any status other
	 * than "1" and "4" leaves the record unchanged.
	 */
	private void clearDayincForStatus(FundInfo fund){
		if("1".equals(fund.getStatus())||"4".equals(fund.getStatus())){
			fund.setDayinc("0.00");
		}
	}

}
