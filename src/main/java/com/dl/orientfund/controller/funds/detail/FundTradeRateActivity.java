/*
 * Shows one fund's standard purchase rate and its subscription, purchase and redemption fee
 * tables, and lets the user toggle following the fund or start a purchase. onCreate binds views,
 * then reads the fund JSON and rate from the launching intent, then posts a getbaseinfo request;
 * views must exist first because initData writes into them. The reply arrives in dataCallBack,
 * which parses the returnlist array and inflates one row per fee entry into the matching section,
 * hiding a section whose list is empty. The follow state is kept in the star view's tag and in the
 * fund record, and it is handed back to the caller as "attendStr" when the screen closes through
 * the back key or back button.
 */
package com.dl.orientfund.controller.funds.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.KeyValuePair;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 购买费率
 */
public class FundTradeRateActivity extends BaseFragmentActivity implements DataCallback {
	
	private FundInfo oFI;
	private LayoutInflater inflater;
	
	private FundInfoDao oFundInfoDaoImpl;

	/**
	 * Status map from the last parsed response; dataCallBack reads its state code and description.
	 */
	private HashMap<String, Object> fromNetDataMap;

	private Button btn_back;
	private ImageView buttom_im;
	
    private Button goumai_btn;
    private TextView standardrate_tv;
    private TextView standardrateText_tv;
    private TextView tv_ratememo; /*费率说明*/
    private ProgressBar progressBar;
    /**
     * Each *_all_lay wraps a whole fee section and is hidden when its list is empty, null or fails
     * to render; the matching *_fee_lay receives the inflated rows.
     */
    private LinearLayout rendgou_fee_all_lay; /*认购*/
    private LinearLayout rengou_fee_lay;
    private LinearLayout shengou_fee_all_lay; /*申购*/
    private LinearLayout shengou_fee_lay;
    private LinearLayout shuhui_fee_all_lay; /*赎回*/
    private LinearLayout shuhui_fee_lay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_trade_rate);

		// Views are bound first because initData sets text and visibility on them.
		initViews();

		initData();
		// Needs oFI from initData for the fundcode parameter.
		requestBaseInfo();
	}

	private void initViews() {
		inflater = LayoutInflater.from(this);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ActionClickListener());
		buttom_im = (ImageView) findViewById(R.id.buttom_im);
		buttom_im.setOnClickListener(new ActionClickListener());

		goumai_btn = (Button) findViewById(R.id.goumai_btn);
		goumai_btn.setOnClickListener(new ActionClickListener());
		standardrate_tv = (TextView) findViewById(R.id.standardrate_tv);
		standardrateText_tv = (TextView) findViewById(R.id.standardrateText_tv);
		rendgou_fee_all_lay = (LinearLayout) findViewById(R.id.rendgou_fee_all_lay);
		rengou_fee_lay = (LinearLayout) findViewById(R.id.rengou_fee_lay);
		shengou_fee_all_lay = (LinearLayout) findViewById(R.id.shengou_fee_all_lay);
		shengou_fee_lay = (LinearLayout) findViewById(R.id.shengou_fee_lay);
		shuhui_fee_all_lay = (LinearLayout) findViewById(R.id.shuhui_fee_all_lay);
		shuhui_fee_lay = (LinearLayout) findViewById(R.id.shuhui_fee_lay);
		tv_ratememo = (TextView) findViewById(R.id.tv_ratememo);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// The spinner stays visible until dataCallBack hides it.
		progressBar.setVisibility(View.VISIBLE);
	}

	private void initData() {
		fromNetDataMap = new HashMap<String, Object>();
		oFundInfoDaoImpl = new FundInfoDao(FundTradeRateActivity.this);
		
		oFI = new FundInfo();
		
		// The intent must carry extras holding a "fund" JSON string; without extras this line
		// throws and nothing here catches it.
		Bundle oBundle = getIntent().getExtras();
		String strFund = oBundle.getString("fund");
		oFI = new Gson().fromJson(strFund, FundInfo.class);
		String strStandardRate = oBundle.getString("standardrate");
		// Fallback shown when standardrate is missing or not numeric, because the parse exception
		// below is swallowed; a value of "0.5" becomes 50.0 before formatting.
		String strStandardRateTemp = "0.00";
		try {
			// 乘以100，格式化时，不保留第二位小数
			strStandardRateTemp = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(strStandardRate) * 100),0);	
		} catch (Exception e) {
			
		}
		// 拼接%
		standardrate_tv.setText(strStandardRateTemp + "%");

		boolean isAttend = false;
		try {
			// Boolean.valueOf gives true only for "true" in any letter case and false for anything
			// else, including null, so the catch matters only if oFI is null.
			isAttend = Boolean.valueOf(oFI.getIsAttented());
		} catch (Exception e) {
			isAttend = false;
			e.printStackTrace();
		}
		setStoreIm(isAttend, buttom_im);
		// The rate is hidden and buying disabled only when neither subscribestate nor declarestate
		// equals "1".
		if(!"1".equals(oFI.getSubscribestate()) && !"1".equals(oFI.getDeclarestate())){/*未开放申购和定投*/
			standardrateText_tv.setVisibility(View.INVISIBLE);
			standardrate_tv.setVisibility(View.INVISIBLE);
			goumai_btn.setEnabled(false);
		}else{
			goumai_btn.setEnabled(true);
		}
	}
	
	
	/**
	 * 请求基本信息
	 * */
	private void requestBaseInfo(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("fundcode", oFI.getFundcode());
		// The reply comes back through dataCallBack with requestId R.id.getbaseinfo.
		HttpRequestDispatcher.requestPostByHttp("query/getbaseinfo.action", map, this, R.id.getbaseinfo, this);
	}
	

	/**
	 * The tag holds the boolean state that the click handler reads back, so the icon and the tag
	 * always change together.
	 */
	public void setStoreIm(boolean isAttend, View view) {
		if (isAttend) {
			view.setBackgroundResource(R.drawable.guanzhu_yes1);
			view.setTag(true);
		} else {
			view.setBackgroundResource(R.drawable.guanzhu_no1);
			view.setTag(false);
		}
	}

	/**
	 * Writes the flag as "true" or "false" text into the fund record and sets the fund refresh
	 * flag in preferences; any failure is only logged.
	 */
	public void setStoreDB(boolean isAttend, FundInfo oFundInfo) {
		try {
			oFundInfo.setIsAttented(String.valueOf(isAttend));
			oFundInfoDaoImpl.setFundInforIsAttented(oFundInfo, this);
			PreferenceCache.saveFundRefresh(getApplicationContext(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result code 0 with "attendStr" taken from oFI, which setStoreDB updates on every toggle, so
	 * the caller sees the latest state.
	 */
	private void finishWithResult() {
		Bundle oBundle = new Bundle();
		oBundle.putString("attendStr", oFI.getIsAttented());
		Intent i = new Intent();
		i.putExtras(oBundle);
		FundTradeRateActivity.this.setResult(0, i);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acting only when the repeat count is 0 means a held back key finishes the screen once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	class ActionClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finishWithResult();
				break;
			case R.id.buttom_im:
				// The tag is a Boolean set by setStoreIm, so its text is "true" or "false".
				boolean tag = Boolean.valueOf(buttom_im.getTag().toString());
				if (!tag) {
					// The toast appears only when switching from not followed to followed.
					Toast.makeText(FundTradeRateActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				}
				setStoreIm(!tag, buttom_im);
				// Stores the new state, !tag, the same value just given to the icon.
				setStoreDB(tag ? false : true, oFI);
				break;
			case R.id.goumai_btn:
				Intent orderIntent = new Intent(FundTradeRateActivity.this, MyFundBuyAcitivity.class);
				Bundle order = new Bundle();
				String ois = new Gson().toJson(oFI);
				order.putString("fund", ois);
				// "ifNewFund" is put only when isnewfund is "1"; otherwise the key is absent.
				if("1".equals(oFI.getIsnewfund()))
				{
					order.putBoolean("ifNewFund", true);
				}
				orderIntent.putExtras(order);
				
				FundTradeUtils.judgeIsLoginFromBuy(goumai_btn,FundTradeRateActivity.this,2,orderIntent,true);
		
				break;

			}

		}

	}

	@Override
	public void dataCallBack(Object object, int requestId, int numFund) {
		// progressBar is nulled in onDestroy, so a reply that arrives after the screen closes is
		// dropped here.
		if (progressBar == null) {
			return;
		}
		switch (requestId) {
			case R.id.getbaseinfo:
				try {
					progressBar.setVisibility(View.INVISIBLE);
					fromNetDataMap = ResponseParser.parseNetWorkData(object, numFund, this);
					// A state code of 1 means success; a missing key makes the unboxing throw,
					// which the catch below handles.
					if ((Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode) == 1) {
						parseBaseInfo(object.toString());
						CommonUtils.systemOutPrintln("tag", "baseInfo" + object.toString());
						
					} else {
						CommonUtils.showToast(getApplicationContext(),(String) fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
					}
				} catch (Exception e) {
					progressBar.setVisibility(View.INVISIBLE);
					e.printStackTrace();
				}
				break;
		}
		
		
	}

	/**
	 * Every element of returnlist can set the memo and append rows, so with several elements the
	 * rows add up and the last non-empty memo wins.
	 */
	private void parseBaseInfo(String baseInforJson) {
        try {
	        JSONObject jsonbaseinfo = new JSONObject(baseInforJson);
	        JSONArray jsonarry = jsonbaseinfo.getJSONArray("returnlist");
	        for (int i = 0; i < jsonarry.length(); i++) {
	            JSONObject mb = jsonarry.getJSONObject(i);
	            // getString throws when "ratememo" is absent, which jumps to the catch and skips
	            // the fee lists of this and all later elements.
	            String ratememo = mb.getString("ratememo");/*费率说明*/
	            
	            if(!TextUtils.isEmpty(ratememo)){
	            	 tv_ratememo.setText("说明:"+mb.getString("ratememo"));
	            }
	            
	            // When a list key is absent its section is left as laid out, neither filled nor
	            // hidden.
	            if(mb.has("subscribeRateList")){
	            	dynamicAddOneLineData(mb.getJSONArray("subscribeRateList"), rengou_fee_lay,rendgou_fee_all_lay);/*认购费*/
	            }
	         
	            if(mb.has("buyRateList")){
	            	dynamicAddOneLineData(mb.getJSONArray("buyRateList"), shengou_fee_lay,shengou_fee_all_lay);/*申购费*/
	            }
	            
	            if(mb.has("sellRateList")){
	            	dynamicAddOneLineData(mb.getJSONArray("sellRateList"), shuhui_fee_lay,shuhui_fee_all_lay);/*赎回费*/
	            }
	        }
        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
	
	/**
	 * 在一个线性布局中 动态增加一条数据
	 * */
	public void dynamicAddOneLineData(JSONArray objJsonArry,LinearLayout objLinearlayout,LinearLayout all_lay){
		try {
			if(objJsonArry!=null){
				// A null or empty array hides the whole section instead of leaving an empty table.
				if(objJsonArry.length()>0){
					for (int i = 0; i < objJsonArry.length(); i++) {
						JSONObject obj = objJsonArry.getJSONObject(i);
						View item_lay = inflater.inflate(R.layout.activity_fund_trade_rate_item, null);
						TextView column_key = (TextView) item_lay.findViewById(R.id.column_key);
						String itemkey = CommonUtils.parseDataOfRemoteService(obj, "itemkey");
						column_key.setText(itemkey);
						
						TextView column_value = (TextView) item_lay.findViewById(R.id.column_value);
						String itemvalue = CommonUtils.parseDataOfRemoteService(obj, "itemvalue");
						// Numeric values are treated as fractions: "0.012" times 100 gives about
						// 1.2, which is formatted with two decimals and a "%" appended; text that
						// is not a number is shown unchanged.
						if(CommonUtils.isDouble(itemvalue)){
							String fValueTemp = String.valueOf(Float.valueOf(itemvalue)* 100);
							itemvalue = CommonUtils.parsedocXLast(fValueTemp, 2)+ "%";
						}
						column_value.setText(itemvalue);
						objLinearlayout.addView(item_lay);	
					}
				}else{
					all_lay.setVisibility(View.GONE);
				}
			}else{
				all_lay.setVisibility(View.GONE);
			}
		} catch (Exception e) {	
			e.printStackTrace();
			// A failure partway through hides the whole section, including rows already added.
			all_lay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds a pair from "itemkey" and "itemvalue"; returns null if either key is missing.
	 */
	public KeyValuePair getKey(JSONObject jsobj) {
        String key = "";
        String value = "";
        try {
	            KeyValuePair kv;
	            key = jsobj.getString("itemkey");
	            value = jsobj.getString("itemvalue");
	            kv = new KeyValuePair(key, value);
	            return kv;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the fields after super.onDestroy, which is what makes dataCallBack return early
		// afterwards.
		releaseViews();
	}
	
	private void releaseViews(){
		fromNetDataMap = null;
		oFI = null;
		
		oFundInfoDaoImpl = null;

	    btn_back = null;
		buttom_im = null;
	    goumai_btn = null;
	    standardrate_tv = null;
	    tv_ratememo = null;
	    progressBar = null;
	}
}
