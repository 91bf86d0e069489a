/*
 * Screen for editing the account's broker field: onCreate builds the views, loads the current
 * account and pre-fills the old broker from the launching intent's extras. Tapping confirm trims
 * the text and, when it is not empty, posts it with the account's access token to
 * account/modifyuserinfo.action. The reply arrives in dataCallBack under the modifyuserinfo
 * request id, which hides the progress bar and logs the response. The back icon and the back text
 * both close the screen.
 */
package com.dl.orientfund.controller.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.utils.CommonUtils;

import java.util.HashMap;

public class ModifyBrokerActivity extends BaseFragmentActivity implements
		View.OnClickListener, DataCallback {

	private EditText et_broker;
	private TextView tv_back, tv_confirm;
	private String broker, brokerOld;
	private ImageView iv_back;
	private ProgressBar progressBar;
	private UserAccount account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_broker);

		initViews();
		initListeners();

		// Loaded before any request is made; if it is null, confirm does nothing in
		// requestModifyBroker.
		account = new AccountDao(this).getCurrentAccount(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			brokerOld = bundle.getString("broker");
			et_broker.setText(brokerOld);
		}
	}

	private void initViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);// 保存
		et_broker = (EditText) findViewById(R.id.et_broker);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);// 请求等待
	}

	private void initListeners() {
		iv_back.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
		case R.id.tv_back:
			finish();
			break;

		case R.id.tv_confirm:
			broker = et_broker.getText().toString().trim();
			// Empty or whitespace-only input is ignored silently, with no request and no message.
			if (TextUtils.isEmpty(broker)) {
				return;
			}
			requestModifyBroker();
			break;
		}
	}

	private void requestModifyBroker() {
		if (account == null) {
			return;
		}

		// The bar stays visible until dataCallBack receives the modifyuserinfo reply.
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accesstoken", account.getAccesstoken());
		params.put("broker", broker);
		HttpRequestDispatcher.requestPostByHttp(
				"account/modifyuserinfo.action", params, this,
				R.id.modifyuserinfo, getApplicationContext());
	}

	@Override
	public void dataCallBack(Object response, int requestId, int responseStatus) {
		// Only the modifyuserinfo id is handled, and the screen stays open after the reply.
		switch (requestId) {
		case R.id.modifyuserinfo:
			progressBar.setVisibility(View.GONE);
			CommonUtils.systemOutPrintln("修改经纪人", response.toString());
			break;
		}
	}
}
