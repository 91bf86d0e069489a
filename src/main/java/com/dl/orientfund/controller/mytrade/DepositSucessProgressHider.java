/*
 * A Runnable that ends the deposit-success page's loading state. It hides the bottom progress bar
 * and enables the "query today" button again, reaching the activity through the
 * DepositClickListener it was given.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

/**
 * 隐藏底部进度条并恢复查询按钮
 * 
 */
class DepositSucessProgressHider implements Runnable {
	final DepositSucessActivity.DepositClickListener refresher;

    /**
     * 
     * @param refresher 内部类实例
     */
	DepositSucessProgressHider(DepositSucessActivity.DepositClickListener refresher) {
		this.refresher = refresher;
	}

	@Override
	public void run() {
		refresher.activity.bottom_progressBar.setVisibility(View.GONE);
		refresher.activity.btn_queryToday.setEnabled(true);
	}

}
