/*
 * Shows a member's award history. onCreate fires two POST requests, game/award!view and
 * game/award!list, both keyed by the logged-in account's ID card number, and a popup is shown over
 * the screen the first time the window gains focus. Both replies come back through dataCallBack,
 * told apart by request code. The view reply is only logged. The list reply hides the spinner and,
 * on state code 1, is parsed again as raw JSON to fill in the total score and append one two-cell
 * table row per award.
 */
package com.dl.orientfund.controller.system.more;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.utils.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员奖励列表
 *
 */
public class LoginAwardActivity extends BaseFragmentActivity implements DataCallback {
	
	private Button btn_back;
	/**
	 * Set once the popup has been shown, so later focus changes, such as returning from another
	 * window, do not show it again.
	 */
	private boolean hasShowed = false;
	private TextView total_score_tv;
	private TableLayout award_list_tablay;
	PopupWindow myPopupWindow;
	private HashMap<String, Object> fromNetDataMap;
	private ProgressBar progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_award);
		initViews();
		initDataMap();

		requestAwardView();
		requestAwardList();
	}
	
	/**
	 * 向服务器请求奖励展示信息
	 */
	private void requestAwardView() {
		HashMap<String, String> netMap = new HashMap<String, String>();
		UserAccount oAccount = MainActivity.oAccount;
		// With no logged-in account the request still goes out, with an empty idno.
		if (oAccount != null) {
			netMap.put("idno", oAccount.getIdcard_num());
		}else {
			netMap.put("idno", "");
		}
		HttpRequestDispatcher.requestPostByHttp("game/award!view",  netMap, this, R.id.getAwardView,this);
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The popup waits for the first focus gain because showAtLocation needs the anchor view
		// attached to a window, which onCreate does not ensure.
		if(hasFocus && !hasShowed){
			showMyPopupWindow();
			hasShowed = true;
		}
	}

	/**
	 *	加载控件
	 */
	private void initViews() {
		hasShowed = false;
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new LoginAwardClickListener());
		total_score_tv = (TextView)this.findViewById(R.id.total_score_tv);
		award_list_tablay = (TableLayout)this.findViewById(R.id.award_list_tablay);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		// The spinner starts visible. It is hidden only by the award-list reply or by an exception
		// while handling the view reply.
		progressBar.setVisibility(View.VISIBLE);
	}
	
	private void initDataMap() {
		fromNetDataMap = new HashMap<String, Object>();
	}

	/**
	 * 向服务器发送请求，获取奖励列表
	 */
	private void requestAwardList() {
		HashMap<String, String> netMap = new HashMap<String, String>();
		UserAccount oAccount = MainActivity.oAccount;
		if (oAccount != null) {
			netMap.put("idno", oAccount.getIdcard_num());
		}else {
			netMap.put("idno", "");
		}
		HttpRequestDispatcher.requestPostByHttp("game/award!list",  netMap, this, R.id.getAwardList,this);
	}

	/**
	 *	显示奖励
	 */
	public void showMyPopupWindow() {
		// 获取自定义布局文件active_rewards.xml的视图
		View popupWindow_view = LayoutInflater.from(this).inflate(R.layout.active_rewards,null);
		ImageView cancel_iv = (ImageView)popupWindow_view.findViewById(R.id.cancel_iv);
		cancel_iv.setOnClickListener(new LoginAwardDismissListener(this));
		// Inflating with a null parent leaves the root without layout params, so match-parent
		// params are supplied here.
		if (popupWindow_view.getLayoutParams() == null) {
			popupWindow_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// 创建PopupWindow实例
		myPopupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置透明背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// On older Android versions a PopupWindow dismisses on an outside touch only when it has a
		// background drawable, so a fully transparent one is set.
		myPopupWindow.setBackgroundDrawable(dw);
		// 点击区域为外部区域，点击外部消失
		myPopupWindow.setOutsideTouchable(true);
		// Being focusable lets the popup take key events, so the back key dismisses it instead of
		// reaching the activity.
		myPopupWindow.setFocusable(true);
		// 更新PopupWindow
		myPopupWindow.update();
		// 居中显示
		myPopupWindow.showAtLocation(total_score_tv, Gravity.CENTER, 0, 0);
	}
			

	
	@Override
	public void dataCallBack(Object result, int requestCode, int errorCode) {
		super.dataCallBack(result, requestCode, errorCode);
		switch (requestCode) {
		case R.id.getAwardView:
			try {
				// The view reply is only printed. An exception here, such as from a null result,
				// is the one path in this case that hides the spinner.
				CommonUtils.systemOutPrintln("tag", "awardView"+result.toString());
			}catch(Exception e){
				progressBar.setVisibility(View.INVISIBLE);
				e.printStackTrace();
			}
			break;

		case R.id.getAwardList:
			try {
				progressBar.setVisibility(View.INVISIBLE);
				// The parser turns the reply into a map holding the state code and description.
				// The raw result is parsed separately in renderAwardData for the award data.
				fromNetDataMap = ResponseParser.parseNetWorkData(result, errorCode,this);
				int state_code = (Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode);
				if (state_code == 1) {
					// renderAwardData catches every exception and drops it, so a reply without
					// totalAward or awardList leaves the screen partly filled with no message.
					renderAwardData(result.toString());
					CommonUtils.systemOutPrintln("tag", "awardList"+result.toString());
				}else {
					CommonUtils.showToast(this.getApplicationContext(), (String)fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
				}
				
			}catch(Exception e){
				progressBar.setVisibility(View.INVISIBLE);
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 渲染奖励页面数据
	 * @param resultStr
	 */
	private void renderAwardData(String resultStr) {
		try {
			JSONObject jsonObject = new JSONObject(resultStr);
			Iterator<String> iterator = jsonObject.keys();
			// getString throws if totalAward is absent, which skips the table as well.
			total_score_tv.setText("总积分:   "+jsonObject.getString("totalAward"));
			
			JSONArray array = jsonObject.getJSONArray("awardList");
			// columns is 1, so each award becomes one row of two cells, in columns 0 and 1.
			populateAwardTable(array,award_list_tablay,1);
			for (int i = 0; null != array && i<array.length(); i++) {
				String awardTime = array.getJSONObject(i).getString("awardtime");
				String continousday = array.getJSONObject(i).getString("continousday");
				String dayaward = array.getJSONObject(i).getString("dayaward");
				String id = array.getJSONObject(i).getString("id");
				String totalaward = array.getJSONObject(i).getString("totalaward");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 动态加载奖励列表
	 * 
	 * @param dataArray
	 * @param tableLayout
	 * @param columns
	 */
	private void populateAwardTable(JSONArray dataArray, TableLayout tableLayout, int columns) {
		try {
			int rowCount = dataArray.length();
			for (int i = 0; i < rowCount; i++) {
				JSONObject item = dataArray.getJSONObject(i);

				TableRow tableRow = new TableRow(this);
				// 奖励时间
				TextView awardtime_text_view = new TextView(this);
				TableRow.LayoutParams tlp = new TableRow.LayoutParams();
				tlp.width = 0;
				tlp.height = CommonUtils.dip2px(this, 25);
				// Width 0 with weight 1 lets the time cell take the row's free space.
				tlp.weight = 1;
				// The cell column is (i * 2) mod (2 * columns). With columns = 1 it is 0 for every
				// row; with columns = 2, row i = 1 gives 2 mod 4 = 2.
				tlp.column = ((i * 2) % (2 * columns));
				// Half a dip is converted to pixels and applied to all four sides of both cells.
				int margin = CommonUtils.dip2px(this, 0.5f);
				tlp.bottomMargin = margin;
				tlp.topMargin = margin;
				tlp.leftMargin = margin;
				tlp.rightMargin = margin;
				awardtime_text_view.setLayoutParams(tlp);
				awardtime_text_view.setBackgroundColor(getResources().getColor(R.color.white));
				awardtime_text_view.setGravity(Gravity.CENTER);
				// item.get returns the JSON value as an Object, so numbers and strings both
				// concatenate. Spaces pad the text on each side.
				String bankName = "  " + item.get("awardtime") + "  ";

				awardtime_text_view.setText(bankName);
				awardtime_text_view.setTextColor(getResources().getColor(R.color.black_little));
				awardtime_text_view.setTextSize(13);
				tableRow.addView(awardtime_text_view);

				// 每日奖励
				TextView dayaward_text_view = new TextView(this);
				tlp = new TableRow.LayoutParams();
				tlp.width = 0;
				tlp.height = CommonUtils.dip2px(this, 25);
				// The second cell's column is one past the first: (i * 2 + 1) mod (2 * columns),
				// which is 1 for every row when columns is 1.
				tlp.column = ((i * 2 + 1) % (2 * columns));
				tlp.bottomMargin = margin;
				tlp.topMargin = margin;
				tlp.leftMargin = margin;
				tlp.rightMargin = margin;
				dayaward_text_view.setLayoutParams(tlp);
				dayaward_text_view.setBackgroundColor(getResources().getColor(R.color.white));
				dayaward_text_view.setGravity(Gravity.CENTER);
				String dayaward = "" + item.get("dayaward") + "";

				dayaward_text_view.setText(dayaward);
				dayaward_text_view.setTextColor(getResources().getColor(R.color.black_little));
				dayaward_text_view.setTextSize(13);
				tableRow.addView(dayaward_text_view);

				// Row i goes in at child index i + 1, leaving the table's child 0 in place.
				// addView throws if the table starts with no children, and the catch then stops
				// the remaining rows.
				tableLayout.addView(tableRow, i + 1, new TableLayout.LayoutParams(
						TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			}

			tableLayout.setOrientation(LinearLayout.VERTICAL);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearPopupWindow();
	}
	
	private void clearPopupWindow() {
		myPopupWindow = null;
	}


	/**
	 * 监听事件
	 */
	class LoginAwardClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the back button is handled; other ids do nothing.
			switch (v.getId()) {
			case R.id.btn_back:
				LoginAwardActivity.this.finish();
				break;	
			}
		}
		
	}
	
}
