/*
 * Shows the safe_sub_account_info layout and registers the activity with SysApplication. Its
 * next-step button gets a click listener whose switch has only a default case, so clicking it
 * currently does nothing.
 */
package com.dl.orientfund.controller.account.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;

public class RegisterDangerRankActivity extends BaseFragmentActivity {
	private Button btn_nextStep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_sub_account_info);
		SysApplication.getInstance().addActivity(this);
		inidata();
	}

	public void inidata() {
		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);

		btn_nextStep.setOnClickListener(new DangerRankClickListener());
	}

	class DangerRankClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			default:
				break;
			}

		}

	}

}
