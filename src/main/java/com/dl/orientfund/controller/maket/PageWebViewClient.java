/*
 * WebView client for the market web screen: it cancels pages with certificate errors, keeps every
 * link inside the same WebView, and when a page finishes it hides the spinner and warns if there
 * is no network.
 */
package com.dl.orientfund.controller.maket;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dl.orientfund.utils.CommonUtils;

/**
 * 网页加载监听类
 */
class PageWebViewClient extends WebViewClient {
	final MartketHpWebActivity activity;

	PageWebViewClient(MartketHpWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
        handler.cancel();// 证书错误时不继续加载
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.webview.loadUrl(url);
		// After loading the URL itself, this returns true to tell WebView the navigation was
		// handled here.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// 加载完成，隐藏加载旋转动画
		activity.progressBar.setVisibility(View.GONE);
		//网络连接检查
		if (!CommonUtils.isOpenNetwork(activity.getApplicationContext())) {
			// The check runs after every page finishes, so a page loaded with the network off
			// still ends with this toast.
			CommonUtils.showToast(activity.getApplicationContext(), "请连接网络");
		}
		super.onPageFinished(view, url);
	}
}
