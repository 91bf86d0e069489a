/*
 * Immutable pair of an int key and a double amount, fixed in the constructor.
 */
package com.dl.orientfund.controller.assets.combine;

/**
 * A bank group's index with its total money, for sorting the groups by total.
 */
class IndexedMoney {
	private final int key;
	private final double money;

	IndexedMoney(int key, double money) {
		this.key = key;
		this.money = money;
	}

	int getKey() {
		return key;
	}

	double getMoney() {
		return money;
	}
}
