/*
 * Shows an about screen: the app version is written into two text views when the activity is
 * created, and tapping the update row shows a spinner and hands off to the Baidu auto-update SDK's
 * UI check, whose completion callback hides the spinner again. One click listener class routes
 * taps on the back button, rating row and update row by view id. The back key and the back button
 * both just finish the activity.
 */
package com.dl.orientfund.controller.system.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.dl.orientfund.R;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.utils.CommonUtils;

/**
 * 关于
 *
 */
public class AboutAppActivity extends BaseFragmentActivity {
	
	/** 返回按钮 */
	private Button btn_back;
	/** 版本号 */
	private TextView version_info_tv;
	/** 去评分按钮 */
	private RelativeLayout goto_evaluate_lay;
	/** 加载图标 */
	private ProgressBar progressBar;
	/** 版本描述 */
	private TextView title_detail_tv;
	/** 检查版本更新 */
	private RelativeLayout check_update_lay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_app);
		initViews();
		showVersionInfo();
	}
	
	/**
	 *	加载控件
	 */
	private void initViews() {
		btn_back = (Button)findViewById(R.id.btn_back);
		// Each view gets its own listener instance, and all run the same id switch. A view with no
		// matching case, such as the version text, falls to default and does nothing.
		btn_back.setOnClickListener(new AboutAppClickListener());
		
		progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
		version_info_tv = (TextView)this.findViewById(R.id.version_info_tv);
		version_info_tv.setOnClickListener(new AboutAppClickListener());
		goto_evaluate_lay = (RelativeLayout)this.findViewById(R.id.goto_evaluate_lay);
		goto_evaluate_lay.setOnClickListener(new AboutAppClickListener());
		title_detail_tv = (TextView)this.findViewById(R.id.title_detail_tv);
		check_update_lay = (RelativeLayout)this.findViewById(R.id.check_update_lay);
		check_update_lay.setOnClickListener(new AboutAppClickListener());
	}

	/**
	 * 监听事件
	 */
	class AboutAppClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				AboutAppActivity.this.finish();
				break;
			case R.id.goto_evaluate_lay:
				CommonUtils.showToast(AboutAppActivity.this, "去评分");
				break;
				
			case R.id.check_update_lay:
				// The spinner stays visible until AboutAppUpdateCallback.onCheckComplete runs.
				progressBar.setVisibility(View.VISIBLE);
				BDAutoUpdateSDK.uiUpdateAction(AboutAppActivity.this, new AboutAppUpdateCallback());
				break;
				
			default:
				break;
			}
		}
	}
	
	private class AboutAppUpdateCallback implements UICheckUpdateCallback{

		@Override
		public void onCheckComplete() {
			// The check can finish after onDestroy has run releaseViews and nulled progressBar, so
			// the null test keeps a late callback from throwing.
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * 显示版本信息
	 */
	private void showVersionInfo() {
		// Both views read the same CommonUtils.getAppVersion value; only the first gets the fixed
		// prefix.
		String str = "示例应用" + CommonUtils.getAppVersion(this);
		version_info_tv.setText(str);
		title_detail_tv.setText(CommonUtils.getAppVersion(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		//回收控件
		releaseViews();
		super.onDestroy();
	}

	/**
	 * 回收控件
	 */
	private void releaseViews() {
		btn_back = null;
		version_info_tv = null;
		goto_evaluate_lay = null;
		progressBar = null;
	}
}
