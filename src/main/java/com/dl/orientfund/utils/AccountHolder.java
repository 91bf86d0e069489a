/*
 * Holds one process-wide UserAccount in a singleton created when the class loads; callers reach it
 * through getInstance and replace the account with setAccount.
 */
package com.dl.orientfund.utils;

import com.dl.orientfund.model.UserAccount;

/**
 * 内存中的当前账户
 */
public class AccountHolder {

	private static final AccountHolder instance = new AccountHolder();

	private UserAccount account;

	private AccountHolder() {
	}

	public static AccountHolder getInstance() {
		return instance;
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}
}
