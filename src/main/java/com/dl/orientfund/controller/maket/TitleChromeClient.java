/*
 * Chrome client set only when the web screen was opened without a title: each time a page reports
 * its title, that title replaces the text in the screen's title bar.
 */
package com.dl.orientfund.controller.maket;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页标题监听类
 */
class TitleChromeClient extends WebChromeClient {
	final MartketHpWebActivity activity;

	TitleChromeClient(MartketHpWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.title_tv.setText(title);
	}
}
