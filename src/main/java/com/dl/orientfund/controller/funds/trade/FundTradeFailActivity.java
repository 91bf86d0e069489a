/*
 * Shows the failure text passed in the launching Intent under "failMSG" and lets the user leave
 * the screen. onCreate sets the layout, registers the activity with SysApplication, then calls
 * initView, which binds the views and picks one of two layouts from the message text.
 */
package com.dl.orientfund.controller.funds.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;

public class FundTradeFailActivity extends BaseFragmentActivity {

	private Button risk_btn, btn_gohome, btn_back;
	private String week = "",date;
	private LinearLayout lay_error,lay_success;
	private String businessType = "", confirmTIme = "";
	private TextView first_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_trade_fail);
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	public void initView() {
		risk_btn = (Button) findViewById(R.id.risk_btn);
		risk_btn.setOnClickListener(new FailButtonClickListener());
		lay_error = (LinearLayout) findViewById(R.id.lay_error);
		lay_success = (LinearLayout) findViewById(R.id.lay_success);
		first_tv = (TextView) findViewById(R.id.first_tv);
		btn_gohome = (Button) findViewById(R.id.btn_gohome);
		btn_back  = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new FailButtonClickListener());
		btn_gohome.setOnClickListener(new FailButtonClickListener());
		// The launching Intent must carry extras with a "failMSG" string, as both are used
		// directly.
		Bundle extras=getIntent().getExtras();
		String failMSG=extras.getString("failMSG");
		// lay_error is shown only when the message contains both phrases; any other text, such as
		// one naming only expiry, shows lay_success.
		if(failMSG.contains("风险评测") && failMSG.contains("过期")){
			lay_error.setVisibility(View.VISIBLE);
			lay_success.setVisibility(View.GONE);
		}else{
			lay_success.setVisibility(View.VISIBLE);
			lay_error.setVisibility(View.GONE);
		}
		first_tv.setText(failMSG);
	}

	/**
	 * 点击事件
	 *
	 */
	private class FailButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// risk_btn also uses this listener but matches no case, so only the back and go-home
			// buttons close the screen.
			switch (v.getId()) {
			case R.id.btn_gohome:
			case R.id.btn_back:
				finish();
				break;
			}
		}
	}
}
