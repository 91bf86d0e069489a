package com.dl.orientfund.controller.funds.detail;

import android.text.TextUtils;

import com.dl.orientfund.model.FundInfo;

import java.util.Comparator;

/**
 * Comparator over FundInfo objects; sortType picks the field, 0 for fund code and 1 to 8 for the
 * return fields. Any other value makes every pair compare as -1.
 */
public class FundInfoComparator implements Comparator{	
	
	int sortType = -1;
	
	public FundInfoComparator(int sortType){
		this.sortType = sortType;
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		// Default result for ties, empty values and parse failures. Because it is -1 rather than
		// 0, equal items never compare as equal.
		int comValue = -1;
		FundInfo fund1 = (FundInfo)obj1;
		FundInfo fund2 = (FundInfo)obj2;
		try {
			switch (sortType) {
			case 0:
				// Fund codes are parsed as integers, so leading zeros are ignored. A code that is
				// not a number throws, and the catch below then returns -1.
				if(!TextUtils.isEmpty(fund1.getFundcode())){
					if(TextUtils.isEmpty(fund2.getFundcode())){
						return 1;
					}
					// Sorts ascending by code. Equal codes return -1, not 0.
					if(Integer.valueOf(fund1.getFundcode())>Integer.valueOf(fund2.getFundcode())){
						return 1;
					}else{
						return comValue;
					}
				}else{
					return comValue;
				}
				
			case 1:
				// This writes "0.00" into the compared FundInfo objects themselves, so the list
				// being sorted is changed by the sort.
				clearDayincForStatus(fund1);
				clearDayincForStatus(fund2);
				// Only fund1 is empty. fund2 sorts before it when fund2 is zero or positive, and
				// after it when fund2 is negative, so an empty value lands between gains and
				// losses.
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
				// Descending order: larger returns come first. Equal values give 1, not 0.
				if (Double.valueOf(fund1.getDayinc()) <= Double.valueOf(fund2.getDayinc())) {
					return 1;
				} else {
					return -1;
				}
				
				
			// Cases 2 to 8 follow the same rules as case 1 for their own field, without the status
			// override.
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
				if (Double.valueOf(fund1.getWeekinc()) <= Double.valueOf(fund2.getWeekinc())) {
					return 1;
				} else {
					return -1;
				}
				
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
				if (Double.valueOf(fund1.getMonthinc()) <= Double.valueOf(fund2.getMonthinc())) {
					return 1;
				} else {
					return -1;
				}

				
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
				if (Double.valueOf(fund1.getSeasonhincyear()) <= Double.valueOf(fund2.getSeasonhincyear())) {
					return 1;
				} else {
					return -1;
				}
				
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
				if (Double.valueOf(fund1.getHalfinc()) <= Double.valueOf(fund2.getHalfinc())) {
					return 1;
				} else {
					return -1;
				}
				
				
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
				if (Double.valueOf(fund1.getYearincyear()) <= Double.valueOf(fund2.getYearincyear())) {
					return 1;
				} else {
					return -1;
				}
				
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
				if (Double.valueOf(fund1.getThisyearinc()) <= Double.valueOf(fund2.getThisyearinc())) {
					return 1;
				} else {
					return -1;
				}
				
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
				if (Double.valueOf(fund1.getInc()) <= Double.valueOf(fund2.getInc())) {
					return 1;
				} else {
					return -1;
				}
			}
		} catch (Exception e) {
			// A value that is not numeric lands here and the pair falls back to -1.
			e.printStackTrace();
		}
		
		return comValue;
	}
	
	
	/**
	 * Status "1" or "4" counts as a zero daily return for sorting. This overwrites the stored
	 * dayinc.
	 */
	private void clearDayincForStatus(FundInfo fund){
		if("1".equals(fund.getStatus())||"4".equals(fund.getStatus())){
			fund.setDayinc("0.00");
		}
	}

}
