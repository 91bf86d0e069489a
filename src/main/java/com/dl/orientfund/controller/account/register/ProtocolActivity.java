/*
 * Shows a protocol or agreement page in a WebView under a title bar with a back button. The
 * activity reads a protocol key, title and URL from the intent extras, loads a bundled asset page
 * for four known keys and otherwise loads the URL that was passed in.
 */
package com.dl.orientfund.controller.account.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;

public class ProtocolActivity extends BaseFragmentActivity {
	private String protocol;
	private String title;
	private String webUrl;
	private TextView tvTitle;
	private WebView webView;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.protocal_bankcard);
		SysApplication.getInstance().addActivity(this);
		// initView must run before the lines below, because it fills protocol, title, webUrl and
		// the view fields they read.
		initView();
		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		}
		//加载WebVew内容
		if ("Quity".equals(protocol)) {
			webUrl = "file:///android_asset/quan_yi_xu_zhi.html";
		} else if ("Trade".equals(protocol)) {
			webUrl = "file:///android_asset/dian_zi_jiao_yi_xie_yi.html";
		} else if ("QuickPayment".equals(protocol)) {
			webUrl = "file:///android_asset/kuai_jie_zhi_fu_xie_yi.html";
		} else if ("PuFaBank".equals(protocol)) {
			webUrl = "file:///android_asset/shanghai_pufa_bank.html";
		} 
		// A null or unmatched key keeps the webUrl extra, so the key "Other" loads the caller's
		// URL.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(webUrl);
	}

	public void initView() {
		findViewById(R.id.bBack).setOnClickListener(new BackClickListener());
		Bundle extras = getIntent().getExtras();
		protocol = extras.getString("protocol");
		title = extras.getString("title");
		webUrl = extras.getString("webUrl");
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		webView = (WebView) findViewById(R.id.wvProtocal);

	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	class BackClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The listener is set only on bBack, so a click there finishes the activity.
			switch (v.getId()) {
			case R.id.bBack:
				finish();
				break;
			}
		}
	}
}
