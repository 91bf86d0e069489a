/*
 * Shows one web page in a WebView under a title bar with back controls. The address comes from the
 * "gotarget" extra. The title comes from the "title" extra or, when that is null or empty, from
 * the page through TitleChromeClient. The back key, the back button and the back label all close
 * the activity.
 */
package com.dl.orientfund.controller.system;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;

public class WebActivity extends BaseFragmentActivity {

	private WebView webview;

	private WebSettings webSettings;

	private Button btn_back;

	private TextView back_array_name;

	private Button buyNow;

	private String webAddress = null;

	private Boolean isRecommendFund = false;

	private String fund;

	/**
	 * Package-private so that TitleChromeClient can set the page title on it.
	 */
	TextView title_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_webview);
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	@SuppressLint("JavascriptInterface")
	public void initView() {

		buyNow = (Button) findViewById(R.id.buyNow);
		buyNow.setOnClickListener(new BackClickListener());
		btn_back = (Button) findViewById(R.id.btn_back);
		back_array_name = (TextView) findViewById(R.id.tv_back);
		title_tv = (TextView) findViewById(R.id.title_tv);
		webview = (WebView) findViewById(R.id.webview);
		btn_back.setOnClickListener(new BackClickListener());
		back_array_name.setOnClickListener(new BackClickListener());
		// The launching intent must carry extras that include a gotarget string; a missing bundle
		// or a missing gotarget value throws a NullPointerException here.
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("title");
		if (title != null && !title.equals("")) {
			title_tv.setText(title);
		} else {
			TitleChromeClient chromeClient = new TitleChromeClient(this);
			webview.setWebChromeClient(chromeClient);

		}

		webAddress = bundle.getString("gotarget").toString();
		webview.loadUrl(webAddress);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes the screen instead of stepping back through the WebView's page
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private class BackClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
			case R.id.tv_back:
				finish();
				break;
			default:
				break;
			}
		}
	}

}
