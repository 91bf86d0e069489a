/*
 * Shows the result page after a fund trade request, filling three headline lines and three time
 * lines from the intent extras. onCreate binds the views, then inidata reads the result JSON
 * string, trade type, amount and new-fund flag. The new-fund flag picks which of two layouts is
 * visible, and the trade type picks showDepositResult or displayViewByBusinessType. Back, home and
 * the back key set result code 2 and finish, while the query button sets AppConstants values and
 * finishes without setting a result.
 */
package com.dl.orientfund.controller.mytrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositSucessActivity extends BaseFragmentActivity {

	/**
	 * Headline text views and the line beneath each, reused with different meanings by the two
	 * display paths.
	 */
	private TextView  first_tv, second_tv, three_tv,// 前三
	first_time, second_time, three_time;// 后三
	private Button btn_gohome, btn_back;
	Button btn_queryToday;
	/**
	 * businessType comes from the tradeType extra, confirmTime from the result JSON.
	 */
	private String businessType = "", confirmTime = "";// 交易类型
	private Bundle bundle;
	private String getResultStr;

	private RelativeLayout lay2;
	private LinearLayout linear_rengou;
	private String date;
	ProgressBar bottom_progressBar;

	private boolean ifNewFund = false;// 是否为新基金
	private String applysum, incometime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deposit_sucess);
		SysApplication.getInstance().addActivity(this);
		initView();
		inidata();
	}

	public void initView() {
		first_tv = (TextView) findViewById(R.id.first_tv);
		second_tv = (TextView) findViewById(R.id.second_tv);
		three_tv = (TextView) findViewById(R.id.three_tv);
		first_time = (TextView) findViewById(R.id.first_time);
		second_time = (TextView) findViewById(R.id.second_time);
		three_time = (TextView) findViewById(R.id.three_time);

		btn_gohome = (Button) findViewById(R.id.btn_gohome);
		btn_queryToday = (Button) findViewById(R.id.btn_queryToday);
		btn_back = (Button) findViewById(R.id.btn_back);
		linear_rengou = (LinearLayout) findViewById(R.id.linear_rengou);
		lay2 = (RelativeLayout) findViewById(R.id.lay2);

		bottom_progressBar = (ProgressBar) findViewById(R.id.bottom_progressBar);
		btn_back.setOnClickListener(new DepositClickListener());
		btn_gohome.setOnClickListener(new DepositClickListener());
		btn_queryToday.setOnClickListener(new DepositClickListener());
	}

	/**
	 * 页面按钮点击
	 * 
	 */
	class DepositClickListener implements View.OnClickListener {
		final DepositSucessActivity activity = DepositSucessActivity.this;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
			case R.id.btn_gohome:
				// Disabling home and showing the progress bar also happen for the back button,
				// since both ids share this case.
				btn_gohome.setEnabled(false);
				bottom_progressBar.setVisibility(View.VISIBLE);
				setResult(2);
				finish();
				break;
			case R.id.btn_queryToday:
				btn_queryToday.setEnabled(false);
				// Sets shared AppConstants values, page index 0 and the refresh flag, for the main
				// activity to read; a DepositSucessProgressHider is posted on a Handler to run 500
				// ms after this finish call.
				AppConstants.mainActivityViewPaegDefault=0;
				AppConstants.mainActivityViewPaegDefaultRefreshOut=true;
				new Handler().postDelayed(new DepositSucessProgressHider(this), 500);
				finish();
				break;
			}
		}
	}

	public void inidata() {
		// The launching intent must carry extras including tradeType; a missing bundle or
		// tradeType makes this method throw.
		bundle = getIntent().getExtras();
		getResultStr = bundle.getString("result");
		businessType = bundle.getString("tradeType");
		applysum = bundle.getString("applysum");// 申请金额
		ifNewFund = bundle.getBoolean("ifNewFund", false);
		// New-fund purchases show linear_rengou instead of lay2.
		if (ifNewFund) {
			lay2.setVisibility(View.GONE);
			linear_rengou.setVisibility(View.VISIBLE);
		} else {
			lay2.setVisibility(View.VISIBLE);
			linear_rengou.setVisibility(View.GONE);
		}
		// Only the exact string 存入 takes the deposit path; every other type goes to
		// displayViewByBusinessType.
		if (businessType.equals("存入")) {// 存入 、 也需要处理该返回信息
			showDepositResult();
		} else {
			// 按交易类型显示三个文本
			displayViewByBusinessType(businessType);
		}
	}

	/**
	 * Maps 1 to 7 onto the names of Monday through Sunday; any other value returns the empty
	 * string.
	 */
	public String GetWeekFromdate(int day) {
		// 表示星期几的内容
		String s = "";
		switch (day) {
		case 1:
			s = "星期一";
			break;
		case 2:
			s = "星期二";
			break;
		case 3:
			s = "星期三";
			break;
		case 4:
			s = "星期四";
			break;
		case 5:
			s = "星期五";
			break;
		case 6:
			s = "星期六";
			break;
		case 7:
			s = "星期日";
			break;
		}
		// 返回星期几
		return s;
	}

	/**
	 * 展示存入交易返回信息
	 */
	private void showDepositResult() {
		first_tv.setText("你已成功提交基金交易申请");
		// Here the second and third lines become labels (amount, arrival time), and the values go
		// into second_tv and three_tv.
		second_time.setText("申请金额");
		three_time.setText("到账时间");
		try {
			JSONObject object = new JSONObject(getResultStr);
			confirmTime = object.getString("confirmtime");
			// applysum comes from the extras, not the JSON; it passes through
			// CommonUtils.parsedoc2Last and addCommaToMoney and gets the 元 suffix.
			second_tv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(applysum)) + "元");

			String wkd = CommonUtils.getWdkByTime(confirmTime);// 星期几
			String mouthDay = CommonUtils.formatDate(confirmTime, "MM-dd");

			// Arrival is shown as month-day followed by the weekday string from getWdkByTime.
			three_tv.setText(mouthDay + " " + wkd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据交易类型展示不同交易结果界面
	 */
	public void displayViewByBusinessType(String businessType) {
		// 申购, 买基金 and 存入货币 give the same purchase texts and 转换 gives conversion texts; any other
		// type leaves the three headline views as the layout set them.
		if (businessType.equals("申购")) {
			first_tv.setText("购买申请提交成功!");
			second_tv.setText("下个工作日确认份额");
			three_tv.setText("查看收益");
		} else if (businessType.equals("买基金") || businessType.equals("存入货币")) {
			first_tv.setText("购买申请提交成功!");
			second_tv.setText("下个工作日确认份额");
			three_tv.setText("查看收益");
		} else if (businessType.equals("转换")) {
			first_tv.setText("基金转换申请提交成功!");
			second_tv.setText("下个工作日确认转入份额");
			three_tv.setText("查看收益");
		}
		try {
			JSONObject object = new JSONObject(getResultStr);
			CommonUtils.systemOutPrintln("depositcuccess:=", "ddd"+getResultStr);
			confirmTime = object.getString("confirmtime");
			String date = CommonUtils.formatDate(confirmTime, "yyyy-MM-dd");
			String wkd = CommonUtils.getWdkByTime(confirmTime);// 星期几
			second_time.setText(date);
			// Without an incometime key the income date falls back to confirmtime, so both date
			// lines show the same day.
			if(object.has("incometime")){
				incometime=object.getString("incometime");
			}else{
				incometime=confirmTime;
			}
			String IncomeDate=CommonUtils.formatDate(incometime, "yyyy-MM-dd");
			three_time.setText(IncomeDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onBackPressed() {
		// Same result code 2 as the back and home buttons.
		setResult(2);
		finish();
	}
}
