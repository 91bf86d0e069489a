/*
 * Maps the dividend-type codes "0" and "1" to the labels that DividendTypeList holds.
 */
package com.dl.orientfund.base;

import java.util.HashMap;

class DividendTypeMap extends HashMap<String,String>{
	
	DividendTypeMap(){
		put("0","红利再投");
		put("1","现金分红");
	}
	 
}
