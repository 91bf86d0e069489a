/*
 * Two dividend-type labels, in the same order as DividendTypeMap's keys "0" and "1".
 */
package com.dl.orientfund.base;

import java.util.ArrayList;

class DividendTypeList extends ArrayList<String> {
	
	DividendTypeList(){
		add("红利再投");
		add("现金分红");
	}
}
