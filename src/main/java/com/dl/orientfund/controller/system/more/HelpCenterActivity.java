/*
 * Lists three help topics. Tapping a row starts WebActivity with a bundled HTML page from the
 * assets folder and a fixed title. The back button or back key finishes the activity. All taps go
 * through one listener class that switches on the view id.
 */
package com.dl.orientfund.controller.system.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dl.orientfund.R;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.system.WebActivity;

/**
 * @ Title : HelpCenterActivity
 * @ content : 帮助中心，显示业务规则、收益计算、银行支付说明。
 *
 */
public class HelpCenterActivity extends BaseFragmentActivity {
	/** 返回按钮 */
	private Button btn_back;
	/** 业务规则、收益计算、银行支付说明、 **/
	private RelativeLayout  business_rule_lay,benefit_calculate_lay,bank_rule_lay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_center);
		initViews();
		initDataMap();
		
	}


	/**
	 *	加载控件
	 */
	private void initViews() {
		btn_back = (Button)findViewById(R.id.btn_back);
		// Every row gets its own listener instance, each running the same id switch.
		btn_back.setOnClickListener(new HelpCenterClickListener());
		business_rule_lay = (RelativeLayout)this.findViewById(R.id.business_rule_lay);
		business_rule_lay.setOnClickListener(new HelpCenterClickListener());
		benefit_calculate_lay = (RelativeLayout)this.findViewById(R.id.benefit_calculate_lay);
		benefit_calculate_lay.setOnClickListener(new HelpCenterClickListener());
		bank_rule_lay = (RelativeLayout)this.findViewById(R.id.bank_rule_lay);
		bank_rule_lay.setOnClickListener(new HelpCenterClickListener());
	}
	private void initDataMap() {
		
	}
	/**
	 * 监听事件
	 */
	class HelpCenterClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				HelpCenterActivity.this.finish();
				break;
				
			case R.id.business_rule_lay:  //  业务规则
				Intent intent1 = new Intent(getApplicationContext(), WebActivity.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("gotarget", "file:///android_asset/business_rule.html");
				bundle1.putString("title", "协议详情");
				intent1.putExtras(bundle1);
				startActivity(intent1);
				break;
			case R.id.benefit_calculate_lay:  //  收益计算
				Intent intent2 = new Intent(getApplicationContext(), WebActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("gotarget", "file:///android_asset/benefit_calculate.html");
				bundle2.putString("title", "协议详情");
				intent2.putExtras(bundle2);
				startActivity(intent2);
				break;
			case R.id.bank_rule_lay:   // 银行支付说明
				Intent intent3 = new Intent(getApplicationContext(), WebActivity.class);
				Bundle bundle3 = new Bundle();
				// The asset name here includes a space and has to match the file in the assets
				// folder character for character.
				bundle3.putString("gotarget", "file:///android_asset/payment_statement_of bank.html");
				bundle3.putString("title", "协议详情");
				intent3.putExtras(bundle3);
				startActivity(intent3);
				break;
				
				
			default:
				break;
			}
		}
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the back key as handled after finishing, so the default back
		// handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//回收控件
		releaseViews();
	}

	/**
	 * 回收控件
	 */
	private void releaseViews() {
		
	} 
}
