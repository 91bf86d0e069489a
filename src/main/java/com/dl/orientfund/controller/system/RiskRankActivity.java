/*
 * Shows the current account's risk level, read from PreferenceCache under its ID card number, or a
 * not-yet-assessed message if the assessment flag is unset. The retake button starts
 * RiskAssessActivity for a result, and onActivityResult reads the same flag and level again so the
 * text reflects a new submission. Back, the back icon and the back text all simply finish.
 */
package com.dl.orientfund.controller.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;

public class RiskRankActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_back;
	private TextView tv_rank_result;
	private Button btn_test_again;
	private UserAccount account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_riskrank);

		initViews();
		bindListeners();
		showRankResult();
	}

	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_rank_result = (TextView) findViewById(R.id.tv_rank_result);
		btn_test_again = (Button) findViewById(R.id.btn_test_again);
	}

	private void bindListeners() {
		btn_test_again.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	private void showRankResult() {
		// The account comes only from MainActivity.oAccount, and onActivityResult relies on this
		// field being set here.
		account = MainActivity.oAccount;
		boolean riskinfoStage = PreferenceCache.getRiskinfoStage(
				RiskRankActivity.this, account.getIdcard_num());
		// The flag is written by RiskAssessActivity on successful submission, so the level is
		// shown only after a completed assessment.
		if (riskinfoStage) {
			tv_rank_result.setText(PreferenceCache.getRiskinfoResult(
					RiskRankActivity.this, account.getIdcard_num()));
		} else {
			tv_rank_result.setText("您当前还未进行风险测评");
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			onKeyDown = true;
			finish();
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_test_again:
			Intent intent = new Intent(RiskRankActivity.this, RiskAssessActivity.class);
			// Request code 18 is not checked on return; any result triggers the refresh.
			startActivityForResult(intent, 18);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for any result code, because the stored values may have changed even if the
		// assessment screen returned no result.
		boolean riskinfoStage = PreferenceCache.getRiskinfoStage(
				RiskRankActivity.this, account.getIdcard_num());
		if (riskinfoStage) {
			tv_rank_result.setText(PreferenceCache.getRiskinfoResult(
					RiskRankActivity.this, account.getIdcard_num()));
		} else {
			tv_rank_result.setText("您当前还未进行风险测评");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
