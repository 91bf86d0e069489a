/*
 * Runs the given load runnable on a new thread and keeps the fragment that started it.
 */
package com.dl.orientfund.controller.funds.detail;

class MyAttendFundThread extends Thread {
	final MyAttendFundFragment fragment;

	MyAttendFundThread(MyAttendFundFragment fragment, Runnable target) {
		super(target);
		this.fragment = fragment;
	}

}
