/*
 * Subclasses Gson's TypeToken to capture the generic type List<MenuItem>, which getType() hands to
 * Gson.fromJson when the saved function list is read back.
 */
package com.dl.orientfund.controller.maket;

import com.dl.orientfund.model.MenuItem;

import java.util.List;

/**
 * 功能列表的Json类型转换
 */
class FundListTypeToken extends com.google.gson.reflect.TypeToken<List<MenuItem>> {
	final MarketFunctionActivity activity;
	FundListTypeToken(MarketFunctionActivity activity) {
		this.activity = activity;
	}
}
