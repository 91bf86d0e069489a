/*
 * Lets the user convert shares of one fund into another fund. The source fund arrives as JSON in
 * the launching intent, and the user's holdings of it become a list of selectable channels, with
 * the first one selected at startup. The target fund is picked in FundTradeTransferListActivity.
 * AmountTextWatcher checks the typed share amount and, together with the target selection, decides
 * whether the next-step button is enabled. Pressing next step first compares the amount with the
 * channel's usable shares, then runs the limit query, then the risk match, and only then opens the
 * preview screen; child screens report back through onActivityResult.
 */
package com.dl.orientfund.controller.funds.trade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.BankCardAdapter2;
import com.dl.orientfund.adapter.FundNameAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements DataCallback so that replies to both HTTP requests arrive in dataCallBack, told apart
 * by the R.id value passed to HttpRequestDispatcher as the request key.
 */
public class FundTradeTransferDetailActivity extends BaseFragmentActivity implements DataCallback{

	public TextView fundname;//基金名称
	public LinearLayout belong_channel_lay;
	public LinearLayout target_fund_lay;
	public TextView target_fund_tv;//转入基金
	public TextView belong_channel_tv;//所属渠道
	public TextView can_use_share_value;//可用份额
	public TextView sale_amount_et;
	public TextView share_super_case_value;//金额大写
	/**
	 * popWindowPayMehtod holds the target-fund popup and popChannelList holds the channel popup;
	 * each getter builds a fresh window and stores it in the field.
	 */
	public PopupWindow popWindowPayMehtod,popChannelList;
	private Activity pActivity;
	private Context pContext;
	private Button btn_back,btn_next_step;
	/**
	 * The source fund, parsed from the "fund" extra in inidata; the requests, the list screen and
	 * the preview screen all read it.
	 */
	private FundInfo oFundInfo=null;
	private ProgressBar progressBar;
	/**
	 * True when the amount text is non-empty and its decimal point is neither first nor last;
	 * initSelectedTargetFund copies it onto the next-step button.
	 */
	private boolean moneyEnable;
	private EditText broker_name_et;
	/**
	 * Holds the parsed form of the latest server reply and is overwritten by each callback.
	 */
	private HashMap<String, Object> hMap=new HashMap<String, Object>();
	/**
	 * Set by AmountTextWatcher to true only for amounts from 1 to 50,000,000 inclusive.
	 */
	private boolean moneyStte=false;
	
	int firstVisibleItem=0;
	int selectBankItem=1;
	
	int methodfirstVisibleItem=0;
	int methodselectBankItem=1;
	private FundInfoDao oFundInfoDaoImpl;
	private AssetDao oAssetsDaoImpl;
	private UserAccount oAccount;
	/**选中的渠道*/
	Channel channelSelected;//选中的渠道
	/**
	 * Holds one Channel per asset record of the source fund; it is rebuilt by getFundChannel and
	 * indexed by iniSelectedChannel.
	 */
	public List<Channel> ChannelList=new ArrayList<Channel>();	
	public List<FundInfo> targetFundList=new ArrayList<FundInfo>();
	public EditText transfer_amount_et;
	/**
	 * A child result code equal to this value finishes this screen, whatever the request code was.
	 */
	private int RESULT_CODE=1;
	/**
	 * Stays null until the list screen returns a fund; getTradelimitquery and getRiskmatch
	 * dereference it, and the next-step handler refuses to go on while target_fund_tv still reads
	 * 请选择.
	 */
	public FundInfo selectedTargetFundIfo=null;//选中要转入的基金
	  private  String toastTextString="";
	  /**
	   * Default limits; parseTradeLimits replaces them with server values or resets them to these
	   * same defaults.
	   */
	  private String maxvalue="99999999999";
	  private String minvalue="1";
	  public  String RISK_ZHAN_HUAN="137";// 转换匹配
		/**
		 * The order matters: the layout must be set before initView looks up the views, and
		 * initView must run before inidata writes to them.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fund_trade_transfer_detail);
			SysApplication.getInstance().addActivity(this);
			initView();
			inidata();			
		}
		/**注册控件*/
		public void initView(){
			// Both fields are simply this activity and serve as the Context for DAOs, adapters and
			// intents.
			pContext=this;
			pActivity=this;
			// All four clickable views share TradeActionClickListener, which dispatches on the
			// view id.
			findViewById(R.id.btn_back).setOnClickListener(new TradeActionClickListener());
			fundname=(TextView)findViewById(R.id.fundname);
			target_fund_tv=(TextView)findViewById(R.id.target_fund_tv);
			belong_channel_tv=(TextView)findViewById(R.id.belong_channel_tv);
			
			can_use_share_value=(TextView)findViewById(R.id.can_use_share_value);			
			sale_amount_et=(TextView)findViewById(R.id.sale_amount_et);
			share_super_case_value=(TextView)findViewById(R.id.share_super_case_value);
			belong_channel_lay=(LinearLayout)findViewById(R.id.belong_channel_lay);
			belong_channel_lay.setOnClickListener(new TradeActionClickListener());
			target_fund_lay=(LinearLayout)findViewById(R.id.target_fund_lay);
			target_fund_lay.setOnClickListener(new TradeActionClickListener());
			btn_next_step=(Button)findViewById(R.id.btn_next_step);
			btn_next_step.setOnClickListener(new TradeActionClickListener());
			progressBar=(ProgressBar)findViewById(R.id.progressBar);
			transfer_amount_et=(EditText)findViewById(R.id.transfer_amount_et);
			broker_name_et=(EditText)findViewById(R.id.broker_name_et);
		}
		/**初始化数据*/
		public void inidata(){
			// The current account may be null; the broker field is prefilled only when the account
			// has a non-empty broker.
			oAccount=new AccountDao(pContext).getCurrentAccount(pContext);
			if(oAccount!=null&&!TextUtils.isEmpty(oAccount.getBroker())){
				broker_name_et.setText(oAccount.getBroker());				
			}
			oAssetsDaoImpl=new AssetDao(pContext);
			oFundInfoDaoImpl=new FundInfoDao(pContext);
			// The button starts disabled and is enabled only by AmountTextWatcher or by the
			// target-fund selection.
			btn_next_step.setEnabled(false);
			// The "fund" extra must hold a FundInfo in JSON form; its fund code keys every later
			// query.
			String fundsJson=getIntent().getExtras().getString("fund");
			oFundInfo=new Gson().fromJson(fundsJson, FundInfo.class);
			fundname.setText(oFundInfo.getFundname()+" "+oFundInfo.getFundcode());//名称，代码	
			transfer_amount_et.addTextChangedListener(new AmountTextWatcher(transfer_amount_et));
			if(AppConstants.fundShareTypeHashMap.containsKey(oFundInfo.getSharetype())){
				String globalShareTypeHashMap=AppConstants.fundShareTypeHashMap.get(oFundInfo.getSharetype());						
			}
			// getFundChannel fills ChannelList first, so iniSelectedChannel(0) can select the
			// first holding; with no holdings the "无可转出份额" text stays.
			getFundChannel();
			iniSelectedChannel(0);
		}
		/**
		 * 转换交易限额查询
		 */
		public void getTradelimitquery() {
			try {
				if(oAccount!=null){
					progressBar.setVisibility(View.VISIBLE);
					HashMap<String, String>httParams=new HashMap<String, String>();
					httParams.put("accesstoken", oAccount.getAccesstoken());
					httParams.put("businflag","036");
					httParams.put("fundcode",oFundInfo.getFundcode());
					httParams.put("sharetype",selectedTargetFundIfo.getSharetype());
					httParams.put("otherfundcode",selectedTargetFundIfo.getFundcode());
					HttpRequestDispatcher.requestPostByHttp("query/tradelimitquery.action", httParams,this, R.id.tradelimitquery,this);
				}								
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**弹出用户银行卡*/
		public PopupWindow getBankPopWindow(final List<Channel> bankCards) {
			if (popChannelList != null) {
				popChannelList.dismiss();
			}
			CommonUtils.hideSystemKeyBoard(this);
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View popView = layoutInflater.inflate(R.layout.pop_withdrawbanklist, null);
			popView.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.tm1));
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.popup_up);
			RelativeLayout rlclose = (RelativeLayout) popView.findViewById(R.id.latbutton);
			rlclose.setAnimation(animation);
			((TextView) popView.findViewById(R.id.popTitle)).setText("选择银行卡");
			popChannelList = new PopupWindow(popView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(00000); // 透明背景
			popChannelList.setBackgroundDrawable(dw);
			// Makes the popup focusable so that it, and not the activity, receives key events such
			// as back while it is shown.
			popChannelList.setFocusable(true);
			popView.findViewById(R.id.cancleBtn).setOnClickListener(new TransferDetailChannelDismissClickListener(this));
			popView.findViewById(R.id.vSure).setOnClickListener(new TransferDetailChannelConfirmListener(this,bankCards));
			popView.findViewById(R.id.vCancle).setOnClickListener(new TransferDetailChannelCancelListener(this));
			// With a null list the popup still opens, but its list is empty.
			if (bankCards != null) {
				final PopListView upListView = (PopListView) popView.findViewById(R.id.bankList);
				BankCardAdapter2 iAdapter = new BankCardAdapter2(bankCards,this);
				// Each row shows a share count, so the adapter's unit is 份 rather than a currency.
				iAdapter.setUnit("份");
				upListView.setAdapter(iAdapter);
				upListView.setOnScrollListener(new TransferDetailChannelScrollListener(this,upListView));
			}

			popChannelList.setOnDismissListener(new TransferDetailPayMethodPopDismissListener(this));
			return popChannelList;
		}
		/**弹出目标基金*/
		public PopupWindow getTargetFundWindow(final List<FundInfo> bankCards) {

			CommonUtils.hideSystemKeyBoard(this);
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View popView = layoutInflater.inflate(R.layout.pop_withdrawbanklist, null);
			popView.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.tm1));
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.popup_up);
			RelativeLayout rlclose = (RelativeLayout) popView.findViewById(R.id.latbutton);

			rlclose.setAnimation(animation);
			((TextView) popView.findViewById(R.id.popTitle)).setText("选择转入基金");
			popWindowPayMehtod = new PopupWindow(popView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(00000); // 透明背景
			popWindowPayMehtod.setBackgroundDrawable(dw);
			popWindowPayMehtod.setFocusable(true);
			popView.findViewById(R.id.cancleBtn).setOnClickListener(new TransferDetailPayMethodDismissClickListener(this));
			popView.findViewById(R.id.vSure).setOnClickListener(new TransferDetailPayMethodConfirmListener(this));
			popView.findViewById(R.id.vCancle).setOnClickListener(new TransferDetailPayMethodCancelListener(this));
			if (bankCards != null) {
				final PopListView upListView = (PopListView) popView.findViewById(R.id.bankList);
				FundNameAdapter iAdapter = new FundNameAdapter(bankCards,pContext);
				upListView.setAdapter(iAdapter);
				upListView.setOnScrollListener(new TransferDetailPayMethodScrollListener(this, upListView));
			}

			popWindowPayMehtod.setOnDismissListener(new TransferDetailPopDismissListener(this));
			return popWindowPayMehtod;

		}
		/**获取渠道*/
		public void getFundChannel() {
			// Loads the asset records of the source fund for the account's ID card number and
			// turns each into a Channel whose balance field holds the usable remaining share.
			List<Assets> tempList =oAssetsDaoImpl.getAssetsByIdcardnumAndFundcodeByCapitalType(oFundInfo.getFundcode(), oAccount.getIdcard_num(),pContext);
			ChannelList.clear();
			for (Assets oAssetsTemp : tempList) {
				// The share string is parsed and then concatenated back to text, so "1000" is
				// stored as "1000.0"; a non-numeric value throws NumberFormatException.
				double a= Double.valueOf(oAssetsTemp.getUsableremainshare());			
				Channel oChannelTemp = new Channel(oAssetsTemp.getBankname(),
						oAssetsTemp.getTradeacco(), oAssetsTemp.getBankacco(), "", "",
						"", a+"", oAssetsTemp.getSharetype());
				ChannelList.add(oChannelTemp);
			}			
			if(ChannelList==null||ChannelList.size()==0){				
				belong_channel_tv.setText("无可转出份额");
				can_use_share_value.setText("无");
			}			
		}
		/**获取除当前基金外的目标基金*/
		public void getTargetFundListNoThis(){
			// Replaces targetFundList with the account's funds whose code differs from the source
			// fund.
			targetFundList=oFundInfoDaoImpl.getFundInfoByIdcardnumAndNoThisFundcode(oFundInfo.getFundcode(), "", pContext);
		}
		/**设置选中的目标基金数据*/
		public void initSelectedTargetFund(Intent data){		
			String temtSourceAssets=data.getExtras().getString("targetFund");
			FundInfo	 selectedTargetFundIfo=new Gson().fromJson(temtSourceAssets, FundInfo.class);
			if(selectedTargetFundIfo!=null){
				target_fund_tv.setText(selectedTargetFundIfo.getFundname()+" "+selectedTargetFundIfo.getFundcode());
				// Labels longer than 15 characters drop to 14sp so that the text fits.
				if(target_fund_tv.getText().toString().length()>15){
					target_fund_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}
				btn_next_step.setEnabled(moneyEnable);
				if(ChannelList==null||ChannelList.size()==0){					 
					btn_next_step.setEnabled(false);	
				}	
				this.selectedTargetFundIfo=selectedTargetFundIfo;
			}			
		}
		
		/**
		 * The index must be within ChannelList, and the call does nothing on an empty list. It
		 * records the selected channel, shows the bank name with the account number passed through
		 * spitStr when it is longer than 4 characters, and shows the usable shares.
		 */
		public void iniSelectedChannel( int index){
			if(ChannelList!=null&&ChannelList.size()>0){
				Channel selectedChannel=ChannelList.get(index);
				this.channelSelected=selectedChannel;
				String bankcash=selectedChannel.getBankacco();
				if(bankcash!=null&&bankcash.length()>4){
					bankcash=CommonUtils.spitStr(bankcash, 4);
				}
				belong_channel_tv.setText(selectedChannel.getBankname()+" "+bankcash);
				if(belong_channel_tv.getText().toString().length()>15){
					belong_channel_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				}
				String cashbanance=CommonUtils.parsedoc2Last(selectedChannel.getCashBalance());
				cashbanance=CommonUtils.addCommaToMoney(cashbanance);
				// If formatting gives an empty string, the label shows "0份" instead of a bare
				// unit.
				if(cashbanance.equals("")){
					cashbanance="0";
				}
				can_use_share_value.setText(cashbanance+"份");	
			}
		}
		
		/**
		 * 适用性匹配
		 * @param businflag  业务标识
		 */
		public void getRiskmatch(String businflag) {
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> httParams = new HashMap<String, String>();
			httParams.put("accesstoken", oAccount.getAccesstoken());
			httParams.put("applyshare", transfer_amount_et.getText().toString());
			httParams.put("fundcode",selectedTargetFundIfo.getFundcode());		
			httParams.put("businflag", businflag);
			httParams.put("sharetype", selectedTargetFundIfo.getSharetype());
			HttpRequestDispatcher.requestPostByHttp("system/riskmatch.action",httParams, this, R.id.riskmatch,getApplicationContext());
		}		
		@Override
		public void dataCallBack(Object data, int where, int arg2) {
			if (where == R.id.tradelimitquery) {
				progressBar.setVisibility(View.GONE);
				hMap = ResponseParser.parseNetWorkData(data, arg2, this);
				int responseState = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				if (responseState == 1) {
					CommonUtils.systemOutPrintln("11dd4541212","tradelimitquery="+ data.toString());
					parseTradeLimits(data.toString());
				} else if (!(responseState + "").equals("1111")) {
					CommonUtils.showToast(getApplicationContext(),(String) hMap.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(this,getApplicationContext(), responseState);
				}
			}else	if(where==R.id.riskmatch){
				progressBar.setVisibility(View.GONE);			
				hMap=ResponseParser.parseNetWorkData(data, arg2, pContext);
				int responseState=(Integer) hMap.get(AppConstants.ParamKeys.stateCode);
				if(responseState==1){
					parseRiskmatch(data.toString());
				}else if(!(responseState+"").equals("1111")){
					CommonUtils.showToast(getApplicationContext(),(String) hMap.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(this,getApplicationContext(), responseState);
				}														
			}
		}
		/**
		 * 适用性匹配
		 */
		public void parseRiskmatch(String data){
			try {
				JSONObject jsonObject = new JSONObject(data);
				String riskflag = jsonObject.getString("riskflag");
				// 适用性匹配成功
				if (riskflag.equals("01")) {
					gotoNextActivity();
				} else if (jsonObject.has("riskmsg")) {
					
					PopupWindow popWindow = UiHelper.getPopWindow(jsonObject.getString("riskmsg"), "取消",  "继续购买", R.color.pop_btn,handler, true,this);
					popWindow.showAtLocation(btn_next_step, Gravity.BOTTOM, 0, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/** 处理某些弹框返回的点击事件 */
		private Handler handler = new TransferDetailHandler(this);
		
		
		/**
		 * Passes the source fund, the channel and the target fund as JSON, plus the texts shown on
		 * screen, to the preview. Request code 2 is matched in onActivityResult, and an empty
		 * broker is sent as "".
		 */
		public void gotoNextActivity(){
			Intent intent=new Intent(pContext,FundTradeTransferPreviewActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("sourceAsset", (new Gson()).toJson(oFundInfo));
			bundle.putString("channelSelected", (new Gson()).toJson(channelSelected));
			bundle.putString("selectedTargetFundIfo", (new Gson()).toJson(selectedTargetFundIfo));
			bundle.putString("belong_channel_tv",belong_channel_tv.getText().toString());
			bundle.putString("can_use_share_value",can_use_share_value.getText().toString());
			bundle.putString("transfer_amount_et",transfer_amount_et.getText().toString());
			bundle.putString("share_super_case_value", share_super_case_value.getText().toString());	
			
			bundle.putString("broker",TextUtils.isEmpty(broker_name_et.getText().toString())?"":broker_name_et.getText().toString());
			intent.putExtras(bundle);
			startActivityForResult(intent, 2);
		}
		
		/**解析交易限额，校验转换份额后进行适用性匹配*/
		private void parseTradeLimits(String data){
			try {
				JSONArray jsonArray = new JSONObject(data).getJSONArray("limits");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(0);
					minvalue = CommonUtils.parseDataOfRemoteService(jsonObject1, "minvalue");
					maxvalue = CommonUtils.parseDataOfRemoteService(jsonObject1, "maxvalue");
					if (!TextUtils.isEmpty(minvalue) && !TextUtils.isEmpty(maxvalue)) {
						if (Float.valueOf(transfer_amount_et.getText().toString()) < Float.valueOf(minvalue)) {
							CommonUtils.showToast(this, "低于最低购买限额" + minvalue + "元");
						} else if (Float.valueOf(transfer_amount_et.getText().toString()) > Float.valueOf(maxvalue)) {
							CommonUtils.showToast(this, "高于最大购买限额" + maxvalue + "元");
						} else if (AccountDao.ifExistCurrentAccount(getApplicationContext())) {
							getRiskmatch(RISK_ZHAN_HUAN);
						}
					}
				} else {
					// 未返回限额时使用默认限额
					minvalue = "1";
					maxvalue = "99999999999";
					if (Float.valueOf(transfer_amount_et.getText().toString()) < Float.valueOf(minvalue)) {
						CommonUtils.showToast(this, "低于最低购买限额" + minvalue + "元");
					} else if (Float.valueOf(transfer_amount_et.getText().toString()) > Float.valueOf(maxvalue)) {
						CommonUtils.showToast(this, "高于最大购买限额" + maxvalue + "元");
					} else if (AccountDao.ifExistCurrentAccount(getApplicationContext())) {
						getRiskmatch(RISK_ZHAN_HUAN);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Handles back, the channel picker, the next step and the target-fund picker, dispatching
		 * on the clicked view's id.
		 */
		private class TradeActionClickListener implements View.OnClickListener{
			
			@Override
			public void onClick(View v) {				
				
				switch (v.getId()){
				case R.id.btn_back:
					FundTradeTransferDetailActivity.this.finish();
					break;
				case R.id.belong_channel_lay:
					// getBankPopWindow always returns a window, which is anchored to the bottom of
					// the clicked row.
					FundTradeTransferDetailActivity.this.getBankPopWindow(ChannelList);				
					if (FundTradeTransferDetailActivity.this.popChannelList != null) {
						popChannelList.showAtLocation(v, Gravity.BOTTOM, 0,0);	
					}
					break;
				case R.id.btn_next_step:
					// The label text 请选择 is what marks a target fund as not yet chosen.
					if("请选择".equals(target_fund_tv.getText().toString())){
						Toast.makeText(FundTradeTransferDetailActivity.this, "转入的基金还未选中", 500).show();
					}else{
						// A true result from compareTowNumStr blocks the request with the "exceeds
						// usable share" toast; only otherwise does the limit query start.
						if(CommonUtils.compareTowNumStr(transfer_amount_et.getText().toString(), channelSelected.getCashBalance())){
							Toast.makeText(FundTradeTransferDetailActivity.this, "转入金额不能大于可用份额", 500).show();
						}else{
							getTradelimitquery();
						}
					}
				
					break;
				case R.id.target_fund_lay:
					// Opens the fund list with request code 19, passing the source fund;
					// onActivityResult reacts to result code 19 from it, not to the request code.
					Intent intent=new Intent(pContext,FundTradeTransferListActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("fund",new Gson().toJson(oFundInfo));
					CommonUtils.systemOutPrintln("11212", "fundIno" + oFundInfo.toString());
					intent.putExtras(bundle);
					startActivityForResult(intent, 19);				
					break;
				}
				
			}
			
		}
		
		/**
		 * Trims over-long integer and decimal parts, sets moneyEnable and moneyStte, renders the
		 * amount as capital text, and keeps the next-step button in step with the input.
		 */
		class AmountTextWatcher implements TextWatcher{

			private EditText editText;
			
			public AmountTextWatcher(EditText et) {
				this.editText=et;
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {

				String str = s.toString();
				if (editText == FundTradeTransferDetailActivity.this.transfer_amount_et) {
					String resultStr = editText.getText().toString();
					resultStr.replace(" ", "");
					int dnum = resultStr.indexOf(".");
					boolean smallnumber = false;
					// 小数点不能在首位或末位
					if ((dnum == 0
							|| resultStr.length() - dnum == 1)) {
						smallnumber = false;
					} else {
						smallnumber = true;
					}
					int lenth = 0;
					// 小数点位置不为-1时，只能输入2位小数

					if (dnum != -1) {
						// If the integer part is longer than 14 digits, the digit just before the
						// point is deleted. Each delete on s runs this watcher again with the
						// shorter text, while the rest of the current call still uses the old
						// resultStr.
						lenth = resultStr.substring(0, dnum).length();
						if (lenth > 14) {
							int editStart = dnum - 1;
							int editEnd = dnum;
							s.delete(editStart, editEnd);

						}

						// l counts the digits after the point. With more than two, the character
						// at dnum+3 is deleted: for "1.234", dnum is 1, l is 3, and index 4 ('4')
						// goes, leaving "1.23".
						int l = resultStr.length() - dnum - 1;
						if (l > 2) {
							int editStart = dnum + 2 + 1;
							int editEnd = editStart + 1;
							s.delete(editStart, editEnd);

						}
					} else // 在没输入小数点时，只能输入14位整数
					{
						// Without a point, any digit beyond the 14th is cut from the end.
						lenth = resultStr.length();
						if (lenth > 14) {
							int editStart = lenth - 1;
							int editEnd = lenth;
							s.delete(editStart, editEnd);

						}
					}
					if (resultStr.length() > 0 && smallnumber) {
						moneyEnable = true;
					} else {
						moneyEnable = false;
					}
				}

				// The amount is parsed and sent with the unit 份 to NumberConverter for the
				// capital-letter label, which uses 14sp above 13 characters and 18sp otherwise.
				if (moneyEnable) {
					String noffen = s.toString();
					Double dj = Double.parseDouble(noffen);
					BigDecimal ylnum =new BigDecimal(dj);
					String chlowmoney = NumberConverter.myNumBerGoCN(noffen + "份");
					share_super_case_value.setText(chlowmoney);
					if(share_super_case_value.getText().toString().length()>13){
						share_super_case_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					}else{
						share_super_case_value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);	
					}

					if (dj >=1&&dj<=50000000 ) {
						moneyStte = true;
					} else {
						moneyStte = false;
					}		
					
					// While no target fund is chosen, the button is left as it was; after a choice
					// it is enabled exactly when there are channels.
					if(target_fund_tv.getText().toString().contains("请选择")){
						
					}else{
						if (ChannelList!=null&&ChannelList.size() > 0) {
							btn_next_step.setEnabled(true);
						} else {
							 btn_next_step.setEnabled(false);
						}	
					}
					
					
				} else {
					moneyStte = false;
					btn_next_step.setEnabled(false);
				}
				// Clearing the field also empties the capital-amount label.
				if (str != null) {
					if (str == null || str.length() == 0) {
						
						share_super_case_value.setText("");

					}
				}
				
		       // A value of 0 or less, such as "0.00", disables the button. Text that does not
		       // parse, such as an empty field, throws here, and the exception is only printed.
		       try { 
		    	   if(Double.valueOf( Double.parseDouble(transfer_amount_et.getText().toString()))<=0.0){
		    		   btn_next_step.setEnabled(false);
		    		   moneyEnable=false;
		    	   }
					
				}catch(Exception e){
					e.printStackTrace();
					
				}
			
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (RESULT_CODE == resultCode) {

				this.finish();
			}
			if(resultCode==19){
				initSelectedTargetFund(data);
			}
			if(requestCode==2&&resultCode==2){
				setResult(2);
				this.finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
}
