/*
 * Collects the remaining personal details for opening a trading account and submits them to the
 * server. onCreate looks up the views, then fills them from launch Intent extras: the bank channel
 * JSON, identity data, card number, trade password and mobile number. The user may edit phone,
 * email and address, choose an expiry option through a date popup, and pick an occupation from a
 * list popup. The next-step button posts everything to the account-opening action. Server replies
 * arrive in dataCallBack, keyed by request id, which may fetch a system key and resubmit, send the
 * user to login when the account already exists, or open the success screen.
 */
package com.dl.orientfund.controller.account.register;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.account.login.GestureActivity;
import com.dl.orientfund.controller.account.login.LoginActivity;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.PopListView;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 注册信息填写Activity
 */
public class RegisterAddPersonalInfoActivity extends BaseFragmentActivity implements DataCallback{
 
	private Button btn_next_step;
	public ImageButton slow_checkButton,fast_checkButton;
	public LinearLayout slow_lay,fast_lay;
	public EditText email_et,address_et,phone_tv;
	public TextView name_tv,idtype_tv,idnum_tv,bank_name_tv,bank_code_tv,profession_tv;
	public LinearLayout profession_lay;
	private ProgressBar progressBar;
	/**
	 * Read in inidata from the same extra as identity_type, and identifyNum from the same extra as
	 * identity_num. This pair picks the label shown in idtype_tv and feeds the parseLogin call;
	 * the other pair goes into the request maps.
	 */
	private String identifyType;
	private String identifyNum ="";
	private String selectedBankCardChannel = "";
	/**
	 * Parsed from the selectedBankCardChannel JSON extra. Register reads capital mode, bank name
	 * and bank serial from it, so it must be non-null before the next step is pressed.
	 */
	private Channel OSelectedChannel = null;
	
	private String user_name;
	private String identity_type;
	private String identity_num;
	private String mobile_no;
	private String bank_no;
	private String tradepassword ;
	private String token;
	private String cdcard;
	private String bankNo;
	private String accNo;
	private String accoreqserial;
	private String str_phone;
	PopupWindow pop_date;
	/**
	 * Holds the parsed map of the latest server reply, and dataCallBack overwrites it for each
	 * reply. Register, login and getsyskey each build a local map of the same name that shadows
	 * this field.
	 */
	private HashMap<String, Object> hMap = new HashMap<String, Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.register_add_personal_info);

		// The order matters: inidata writes into the view fields that initView looks up, so
		// swapping the calls would dereference null fields.
		initView();
		inidata();
	}

	public void initView() {
		name_tv = (TextView)findViewById(R.id.name_tv);
		phone_tv = (EditText)findViewById(R.id.phone_tv);
		idtype_tv = (TextView)findViewById(R.id.idtype_tv);
		idnum_tv = (TextView)findViewById(R.id.idnum_tv);
		bank_name_tv =  (TextView)findViewById(R.id.bank_name_tv);
		bank_code_tv =  (TextView)findViewById(R.id.bank_code_tv);
		profession_tv = (TextView)findViewById(R.id.profession_tv);
		email_et = (EditText)findViewById(R.id.email_et);
		email_et.clearFocus();
		address_et = (EditText)findViewById(R.id.address_et);
		profession_lay = (LinearLayout)findViewById(R.id.profession_lay);
		fast_lay = (LinearLayout)findViewById(R.id.fast_lay);
		slow_lay = (LinearLayout)findViewById(R.id.slow_lay);
		slow_checkButton = 	(ImageButton)findViewById(R.id.slow_checkButton);
		fast_checkButton = (ImageButton)findViewById(R.id.fast_checkButton);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		
		btn_next_step = (Button)findViewById(R.id.btn_next_step);
		this.fast_check_text_tv = (TextView) findViewById(R.id.fast_check_text_tv);
		// Every clickable view gets its own ButtonClickListener instance. The instances hold no
		// state and dispatch on the view id.
		findViewById(R.id.btn_back).setOnClickListener(new ButtonClickListener());
		fast_checkButton.setOnClickListener(new ButtonClickListener());
		fast_lay.setOnClickListener(new ButtonClickListener());
		slow_checkButton.setOnClickListener(new ButtonClickListener());
		slow_lay.setOnClickListener(new ButtonClickListener());
		profession_lay.setOnClickListener(new ButtonClickListener());
		btn_next_step.setOnClickListener(new ButtonClickListener());		
	}
	
	public void inidata(){
		// The extra must carry Channel JSON. Gson yields null for a null string, and both the
		// bank-name line below and Register dereference the result.
		selectedBankCardChannel = getIntent().getStringExtra("selectedBankCardChannel");
		OSelectedChannel = new Gson().fromJson(selectedBankCardChannel, Channel.class);
		str_phone = getIntent().getStringExtra("mobile_no");
		token = getIntent().getStringExtra("token");	
		identifyType = getIntent().getStringExtra(AppConstants.ParamKeys.identifyType);
		identifyNum = getIntent().getStringExtra(AppConstants.ParamKeys.identifyNum);
		bankNo = getIntent().getStringExtra("bank_no");
		accNo =  getIntent().getStringExtra("bankacco");
		user_name =getIntent().getStringExtra("custname");
		identity_type = getIntent().getStringExtra(AppConstants.ParamKeys.identifyType);
		identity_num = getIntent().getStringExtra(AppConstants.ParamKeys.identifyNum);
		mobile_no = getIntent().getStringExtra("mobile_no");
		tradepassword =		getIntent().getStringExtra("tradepassword");
		cdcard = getIntent().getStringExtra("cdcard");
		accoreqserial = getIntent().getStringExtra(	"accoreqserial");
		
		
		name_tv.setText(user_name);
		// Splits the mobile number into 3-4-4 groups; for example "12345678901" becomes "123 4567
		// 8901". The value needs at least 11 characters or substring throws.
		String sub1 = mobile_no.substring(0, 3)+" ";
		String sub2 = mobile_no.substring(3, 7)+" ";
		String sub3 = mobile_no.substring(7,11);
		phone_tv.setText(sub1+sub2+sub3);
		CommonUtils.numAddSpace(phone_tv, true);
		// The watcher is attached after setText, so the prefilled number does not run it.
		// phoneEnable therefore stays false until the user edits the field.
		phone_tv.addTextChangedListener(new PhoneTextWatcher(phone_tv));
		phone_tv.setSelection(phone_tv.getText().toString().length());
		idtype_tv.setText(AppConstants.identifyTypeHP.get(identifyType));
		idnum_tv.setText(identifyNum);
		bank_name_tv.setText(OSelectedChannel.getBankname());
		bank_code_tv.setText(accNo);
		// Matches the default occupation fields at the end of the class ("其它", code "01").
		// Submitting without opening the list sends code 01.
		profession_tv.setText("其它");
	}
	/**
	 * Ties the next-step button to the phone field: each edit revalidates the whole text and sets
	 * the button from the result.
	 */
	class PhoneTextWatcher implements TextWatcher {

		private EditText editText;
		
		public PhoneTextWatcher(EditText et) {
			this.editText = et;
		}

		@Override
		public void afterTextChanged(Editable s) {

			String amount = s.toString();

			if (editText == phone_tv) {
				// An empty result from verifyInputByType counts as valid input, and any non-empty
				// result as invalid.
				if (CommonUtils.verifyInputByType(4, amount).length() <= 0) {
					phoneEnable = true;
				} else {
					phoneEnable = false;
				}
			}
		
			if (phoneEnable) {
				btn_next_step.setEnabled(true);
			} else {
				btn_next_step.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	}
	/**
	 * Sent as invalidate in Register. 99991231 is both the initial value and the value that
	 * setDefaultSelectedDate restores.
	 */
	String selectedDate = "99991231";
	

	private boolean phoneEnable = false;
	TextView fast_check_text_tv;
	/**
	 * Selects the slow option. Its button gets tag "1" and image zc_06, while the fast button gets
	 * tag "0" and zc_12, mirroring the fast branch in ButtonClickListener. It then resets the date
	 * and its label.
	 */
	public void setDefaultSelectedDate() {
		
		slow_checkButton.setTag("1");
		slow_checkButton.setImageResource(R.drawable.zc_06);
		fast_checkButton.setTag("0");
		fast_checkButton.setImageResource(R.drawable.zc_12);
		selectedDate = "99991231";
		fast_check_text_tv.setText("选择日期");
	} 
	
	//选择日期
	public PopupWindow getBankPopWindowAvaivaluableDate() {
		
		CommonUtils.hideSystemKeyBoard(this);
		View popupWindow_view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.profit_query_time,
				null);
		popupWindow_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));
		DatePicker dp = (DatePicker) popupWindow_view.findViewById(R.id.date_picker_1);
		Animation ainAnim_bt = AnimationUtils.loadAnimation(this, R.anim.popup_up);
		RelativeLayout layout = (RelativeLayout) popupWindow_view.findViewById(R.id.latbutton); 
		layout.setAnimation(ainAnim_bt); 
		// Any earlier date popup is dismissed before the field is replaced, so no unreferenced
		// window stays on screen.
		if(pop_date!=null)
			pop_date.dismiss();
		pop_date = new PopupWindow(
				popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		
		// A transparent background, together with outside-touchable and focusable, lets a tap
		// outside the popup or the back key dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		pop_date.setBackgroundDrawable(dw);
		pop_date.setOutsideTouchable(true);
		pop_date.setFocusable(true);
		pop_date.update();
		popupWindow_view.findViewById(R.id.cancleBtn).setOnClickListener(
				new BirthDatePopupCloseListener(this));
		popupWindow_view.findViewById(R.id.vCancle).setOnClickListener(
				new DatePopupCloseListener(this));
		// The confirm listener is handed this popup's DatePicker. ButtonClickListener builds the
		// popup only once, so the same picker, still at its last position, is reused on later
		// openings.
		popupWindow_view.findViewById(R.id.vSure).setOnClickListener(
				new DatePickerConfirmListener(this, dp));
		return pop_date;
	}
	/**
	 * The fast row and its check button share one branch, as do the slow row and its button.
	 */
	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_next_step:
				// The button is disabled before sending so repeated taps cannot submit twice.
				// dataCallBack re-enables it on failure and leaves it disabled on success.
				btn_next_step.setEnabled(false);
				Register();
				break;
			case R.id.fast_lay:
			case R.id.fast_checkButton:
				fast_checkButton.setTag("1");
				fast_checkButton.setImageResource(R.drawable.zc_06);
				slow_checkButton.setTag("0");
				slow_checkButton.setImageResource(R.drawable.zc_12);
				// The date popup is built on first use only; later taps reshow the same window.
				if(pop_date == null)
				getBankPopWindowAvaivaluableDate();
				pop_date.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.slow_lay:
			case R.id.slow_checkButton:
				// Choosing the slow option discards any date picked earlier by restoring 99991231.
				setDefaultSelectedDate();
				
				break;
			case R.id.profession_lay:
				showWorkCodePopWindow(view);
				break;
			}
		}
		

	} 
	
	//选择职业
	public void showWorkCodePopWindow(View view) {
		String popupTitle = "选择职业";
		CommonUtils.hideSystemKeyBoard(this);

		View popupWindow_view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_withdrawbanklist,
				null);
		popupWindow_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));
		Animation ainAnim_bt = AnimationUtils.loadAnimation(this, R.anim.popup_up);
		RelativeLayout layout = (RelativeLayout) popupWindow_view.findViewById(R.id.latbutton); 
		layout.setAnimation(ainAnim_bt); 
		TextView title_tv = (TextView) popupWindow_view.findViewById(R.id.popTitle);
		title_tv.setText(popupTitle);
		// Unlike the date popup, a new occupation popup is built on every tap and kept only in
		// this local variable. The cancel, confirm and close listeners receive it directly.
		final PopupWindow pop_bank = new PopupWindow(popupWindow_view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		ColorDrawable dw = new ColorDrawable(0x00000000);
		pop_bank.setBackgroundDrawable(dw);
		pop_bank.setOutsideTouchable(true);
		pop_bank.setFocusable(true);
		pop_bank.update();
		ArrayAdapter<String> arry_adapter = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.pop_identify_item, AppConstants.WorkCodes.workCodeArr);
		PopListView bank_listView = (PopListView) popupWindow_view
				.findViewById(R.id.bankList);
		bank_listView.setAdapter(arry_adapter);
		// 取消按钮关闭PopWindow
		popupWindow_view.findViewById(R.id.cancleBtn).setOnClickListener(
				new PopupCancelListener(this, pop_bank));
		popupWindow_view.findViewById(R.id.vSure).setOnClickListener(
				new WorkCodeSelectListener(this, pop_bank));
		popupWindow_view.findViewById(R.id.vCancle).setOnClickListener(
				new PersonalInfoPopupCloseListener(this, pop_bank));
		bank_listView
				.setOnScrollListener(new ProfessionListScrollListener(this,
						bank_listView));
		// The popup was just created, so this check always passes and the window is shown at the
		// bottom of the screen.
		if (null != pop_bank && !pop_bank.isShowing()) {
			// 获取popupwindow显示的位置
			pop_bank.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		}
	}
	/**
	 * 注册
	 */
	public void Register() {
		// The progress bar stays visible until a failure reply hides it. The success path leaves
		// it shown while the next screen opens.
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> hMap = new HashMap<String, String>();
		hMap.put("capitalmode", OSelectedChannel.getCapicalmode());
		hMap.put("bankname", OSelectedChannel.getBankname());
		hMap.put("bankacco", accNo);
		hMap.put("bankserial", OSelectedChannel.getBankserial());
		// This fixed value is sent on every account-opening request.
		hMap.put("longbillway",  "00000000");
		hMap.put("communicationaddr", address_et.getText().toString());//地址
		// Either 99991231 or whatever the date popup's listeners stored in selectedDate.
		hMap.put("invalidate", selectedDate);
		// Holds "01" unless the occupation popup changed it.
		hMap.put("workcode", selecteWorkCodeNo);//职业
		hMap.put("email", email_et.getText().toString());//邮箱
		hMap.put("custname", user_name);//姓名
		hMap.put("identityno", identity_num);//身份证
		hMap.put("identitytype", identity_type);//身份证类型
		// Strips the display spaces, so "123 4567 8901" is sent as "12345678901".
		hMap.put("mobile", phone_tv.getText().toString().replace(" ", ""));//手机号码
		hMap.put("tradepassword", tradepassword);//密码
		// The key is added only when cdcard is non-null and not blank; otherwise it is left out of
		// the request.
		if(cdcard!=null && !cdcard.trim().equals(""))
		hMap.put("yinliancdcard", cdcard);//银联卡号
        // The reply is delivered to dataCallBack with requestType R.id.opentradeacco.
        HttpRequestDispatcher.requestPostByHttp("account/opentradeacco.action", hMap, this, R.id.opentradeacco, getApplicationContext());

	}
	/**
	 * 登录
	 */
	public void login() {
		// Logs in with identity number, identity type and trade password. The reply reaches
		// dataCallBack as R.id.login.
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> hMap = new HashMap<String, String>();
	    hMap.put("idno", identifyNum);
	    hMap.put(AppConstants.ParamKeys.idtype, identity_type);
	    hMap.put("pw", tradepassword);
        HttpRequestDispatcher.requestPostByHttp("account/nlogin.action", hMap, this, R.id.login, getApplicationContext());
	}
	/**
	 * Set to false once account opening succeeds.
	 */
	private boolean registerState = true;
	/**
	 * Stays true until a getsyskey reply is handled, and lets a 123646 failure trigger a key fetch
	 * instead of a logout. After that first reply, whether or not it succeeded, the same code goes
	 * straight to the toast and sessionLogout.
	 */
	private boolean getSyskeyState = true;
	/**
	 * 获取秘钥
	 */
	public void getsyskey(){
		
		// Requests the system key for this identity. The reply arrives as R.id.getsyskey and, on
		// success, resubmits the registration.
		HashMap<String, String> hMap = new HashMap<String, String>();
	    hMap.put("idno", identifyNum);
	    hMap.put("idtype", identity_type);
        HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action", hMap, this, R.id.getsyskey, getApplicationContext());
	}
	@Override
	public void dataCallBack(Object eventType, int requestType, int code) {
		// Every branch runs inside one try block whose catch is empty. An exception such as
		// unboxing a null stateCode, a failed cast or a JSON error ends handling silently and
		// leaves the progress bar and button as they were.
		try {
			if (requestType == R.id.getsyskey) {//获取秘钥
				
				// Cleared before the reply is parsed, so even a failed key fetch prevents another
				// one on the next 123646.
				getSyskeyState = false;
				hMap = ResponseParser.parseNetWorkData(eventType.toString(), code, getApplicationContext());
					int stateCode_int = (Integer) hMap
							.get(AppConstants.ParamKeys.stateCode);
					// For any other state code nothing happens here. The failure branch that
					// started the fetch has already hidden the progress bar and re-enabled the
					// button.
					if (stateCode_int == 1) {

						// The syskey is read from the raw reply text rather than the parsed map,
						// and cached under ShareRF_getsyskey before Register runs again.
						JSONObject jo = new JSONObject(eventType.toString());
						String syskey = jo.getString("syskey");
						PreferenceCache.saveSharedPreferencesValue(
								getApplicationContext(),
								"ShareRF_getsyskey", syskey);
						
						// The progress bar is shown again because the failure branch that started
						// the key fetch hid it.
						progressBar.setVisibility(View.VISIBLE);
						Register();//再次注册
					} 
			} else if (requestType == R.id.opentradeacco) {// 注册开户
			
				hMap = ResponseParser.parseNetWorkData(eventType, code,
						RegisterAddPersonalInfoActivity.this);
				int stateCode_int = (Integer) hMap
						.get(AppConstants.ParamKeys.stateCode);
				String stateDes = (String) hMap
						.get(AppConstants.ParamKeys.stateDes);
				if (stateCode_int == 1) {
					registerState = false;
					btn_next_step.setEnabled(false);
					// 开户成功后跳转
					Intent it_certCamera = new Intent(RegisterAddPersonalInfoActivity.this,RegisterSuccessActivity.class);
                  // This activity is not finished, and the progress bar stays visible.
                  startActivity(it_certCamera);
				} else {
					// Every failure path first restores the UI so the user can resubmit. This
					// includes the 123646 path that goes on to fetch a key.
					progressBar.setVisibility(View.GONE);
					btn_next_step.setEnabled(true);
					// 已开户，退出并跳转至登录界面
					if (stateCode_int == Integer.valueOf("1111") && (stateDes.contains("已开户")||stateDes.contains("已经开户"))) {
							SysApplication.getInstance().exit(false);
						CommonUtils.showToast(
								RegisterAddPersonalInfoActivity.this,
								(String) hMap
										.get(AppConstants.ParamKeys.stateDes));
						CommonUtils.sessionLogout(
								RegisterAddPersonalInfoActivity.this,
								getApplicationContext(), 10004);
						Intent it_certCamera = new Intent(
								RegisterAddPersonalInfoActivity.this,
								LoginActivity.class);
						it_certCamera.putExtra(
								"Intent_fromHpToRemenberLogin",
								true);
						startActivityForResult(it_certCamera,
								6);
					} else {
						
						// Code 123646 triggers a key fetch only while getSyskeyState is still
						// true. Returning here skips the toast and logout below.
						if (getSyskeyState && stateCode_int == Integer.parseInt("123646")) {
							getsyskey();
							return;
						}
						// Any remaining failure shows the server's description and passes the
						// state code on to sessionLogout.
						CommonUtils
								.showToast(
										RegisterAddPersonalInfoActivity.this,
										(String) hMap
												.get(AppConstants.ParamKeys.stateDes));
						CommonUtils
								.sessionLogout(
										RegisterAddPersonalInfoActivity.this,
										getApplicationContext(), stateCode_int);
					
					}
				}
			} else if (requestType == R.id.login) {// 登录
				// Progress and button are reset before parsing, so both outcomes leave them that
				// way.
				progressBar.setVisibility(View.GONE);
				btn_next_step.setEnabled(true);
				hMap = ResponseParser.parseLogin(eventType, code,
						getApplicationContext(),
						"1", false, identifyNum, identifyType, identifyNum);
				int stateCode_int = (Integer) hMap
						.get(AppConstants.ParamKeys.stateCode);
				if (stateCode_int == 1) {

				
					// 登录成功后跳转,
					Intent it_login = new Intent(
							RegisterAddPersonalInfoActivity.this,
							GestureActivity.class);
					// On success, the identity data and trade password go to GestureActivity along
					// with the fromRegisterToSetLog flag.
					it_login.putExtra("identity_num",
							identity_num);
					it_login.putExtra("identity_type",
							identity_type);
					it_login.putExtra("password",
							tradepassword);
					it_login.putExtra(
							"fromRegisterToSetLog",
							true);
					startActivityForResult(it_login,
							2);
					// Result code 2 is returned to whichever activity started this one, and this
					// screen then closes.
					setResult(2);
					finish();
					


				} else {
					// A failure only shows the description, because the button was already enabled
					// above.
					CommonUtils
							.showToast(
									getApplicationContext(),
									(String) hMap
											.get(AppConstants.ParamKeys.stateDes));

				}
			} 
		} catch (Exception e) {
		
		}

	}
	//选择职业
	int firstVisibleItem = 0;
	/**
	 * These fields are package-private, so any class in this package that holds the activity can
	 * read or set them.
	 */
	int selectBankItem = 0;
	String selecteWorkCode = "其它";
	/**
	 * Sent as workcode in Register. "01" pairs with the default label "其它" shown in profession_tv.
	 */
	String selecteWorkCodeNo = "01";
	}
