/*
 * Shows a customer service phone number and lets the user call it. On creation the number is read
 * from PreferenceCache, or a fixed default is used, and shown at once. A request then asks the
 * server for the current number, and dataCallBack writes it back to PreferenceCache; the text on
 * screen keeps the value read at start. The dial button opens a confirmation popup through
 * UiHelper with a ServicePhoneCallHandler, which reads this activity's servicePhone field when it
 * handles a message and starts the call.
 */
package com.dl.orientfund.controller.system.more;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.UiHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class ServicePhoneActivity extends BaseFragmentActivity implements DataCallback{
	
	private Button btn_back;
	private Button dialog_btn;
	private TextView phone_number_tv;
	
	private HashMap<String, Object> fromNetDataMap;
	
	/**
	 * Package-visible because ServicePhoneCallHandler reads it directly to build the tel: URI.
	 */
	String servicePhone;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_phone);
		// initViews must run before initData, because initData writes the number into
		// phone_number_tv; the request goes last so a number is already on screen while it is in
		// flight.
		initViews();
		initData();
		requestServicePhone();
		
	}
	
	private void initViews(){
		
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ServicePhoneClickListener());
		
		dialog_btn = (Button)findViewById(R.id.dialog_btn);
		dialog_btn.setOnClickListener(new ServicePhoneClickListener());
		
		phone_number_tv = (TextView)findViewById(R.id.phone_number_tv);
	}
	
	private void initData(){
		
		fromNetDataMap = new HashMap<String, Object>();
		
		servicePhone = PreferenceCache. getServicePhone(getApplicationContext());
		// Nothing cached yet, for example on first launch, so the fallback number is shown and
		// used for calls.
		if(servicePhone == null){
			servicePhone = "400-000-0000";
		}
		phone_number_tv.setText(servicePhone);
		
	}
	/**
	 * 请求客服电话，返回后保存到本地
	 */
	private void requestServicePhone(){
		
		// The id R.id.getServicePhone_port is what dataCallBack switches on to recognise this
		// reply; this activity is passed both as the context and as the callback.
		HttpRequestDispatcher.requestPostByHttp("deploy/servicephone!getServicePhone", null, this,
				R.id.getServicePhone_port, 
				this);
		
		
	}
	
	public void dataCallBack(Object response, int protocCode, int resultCode){
		super.dataCallBack(response, protocCode, resultCode);
		switch(protocCode){
			case R.id.getServicePhone_port:
				try {
					fromNetDataMap = ResponseParser.parseNetWorkData(response,
							resultCode, this);
					// Unboxing throws if the parsed map has no state code, and the catch below
					// then absorbs it.
					int stateCode = (Integer) fromNetDataMap
							.get(AppConstants.ParamKeys.stateCode);
					// State code 1 is the success case; the raw response is parsed again as JSON
					// to read its servicephone field, and a missing key throws into the catch.
					if (stateCode == 1) {
						
						JSONObject jsonObject = new JSONObject(response.toString());
						PreferenceCache.setServicePhone(this, jsonObject.getString("servicephone"));

					} else {
						// For any other code the server's description is shown as a toast, and the
						// code is handed to sessionLogout to decide on logging out.
						CommonUtils
								.showToast(
										this,
										(String) fromNetDataMap
												.get(AppConstants.ParamKeys.stateDes));
						CommonUtils.sessionLogout(this, this, stateCode);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

		}
	}

	public void dialog(){
		
		// The prompt text includes the number as it is now; the handler receives this activity,
		// not the string, so it dials whatever servicePhone holds when it runs.
		PopupWindow popupWindow = UiHelper.getPopWindowNew("确定拨打示例公司客服电话"+servicePhone, "取消", "确定", R.color.bg_blue_new, new ServicePhoneCallHandler(this), true, this.getApplicationContext());
		popupWindow.showAtLocation(dialog_btn, Gravity.BOTTOM, 0, 0);
	
		
	}
	
	
	class ServicePhoneClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.btn_back:
					finish();
					break;
				case R.id.dialog_btn:
					dialog();
					break;
			}
			
		}
		
	}
	/**
	 * Back closes the screen directly and returns true, so the key is consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		clearFields();
	}
	/**
	 * Drops the view, number and map references once the activity is destroyed; it runs after
	 * super.onDestroy.
	 */
	private void clearFields() {
		btn_back = null;
		dialog_btn = null;
		phone_number_tv = null;
		servicePhone = null;
		fromNetDataMap = null;
	}
}
