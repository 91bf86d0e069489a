/*
 * A raw Comparator that casts both arguments to Assets and orders them by
 * UiHelper.GetTotalProperty, largest first.
 */
package com.dl.orientfund.controller.assets;

import com.dl.orientfund.model.Assets;
import com.dl.orientfund.utils.UiHelper;

import java.util.Comparator;

/**
 * 按总资产降序排列
 */
public class TotalPropertyComparator implements Comparator {

	

	@Override
	public int compare(Object lhs, Object rhs) {
		Assets assets1 = (Assets) lhs;
		Assets assets2 = (Assets) rhs;
		double oldTotalProperty1 = UiHelper.GetTotalProperty(assets1);
		double oldTotalProperty2 = UiHelper.GetTotalProperty(assets2);
		// The smaller total returns 1 and so sorts later. For totals 500 and 800 the result is 1,
		// which puts 800 first.
		if(oldTotalProperty1 < oldTotalProperty2){
			return 1;
		}else if(oldTotalProperty1 > oldTotalProperty2){
			return -1;
		}else{
			return 0;
		}
		
		
		
	}

}
