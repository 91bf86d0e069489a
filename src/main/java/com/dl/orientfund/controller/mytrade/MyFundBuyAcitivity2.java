/*
 * Runs the fund purchase screen: it reads the fund JSON and a new-or-additional-purchase flag from
 * the launching Intent, starts a background channel load, and lets the user enter an amount and
 * pick the share type, payment method and paying bank card. Server replies all arrive in
 * dataCallBack, keyed by request id: a prepare-order reply fills the bank channel list, then
 * refreshChannelView picks a default channel and asks for the trade limits. Those limits, and the
 * shared fields minvalue, maxvalue, selectedChannel and the selected list indices, drive the
 * amount check behind the next button. After that check comes a risk match request, and only an
 * "01" risk flag (or the user confirming the risk popup) opens the preview activity.
 */
package com.dl.orientfund.controller.mytrade;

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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.BankCardAdapter;
import com.dl.orientfund.adapter.WithdrawBankAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants.ParamKeys;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.funds.detail.FundsDetailActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuyPreviewActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.PayInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.dl.orientfund.utils.NumberConverter;
import com.dl.orientfund.utils.PopListView;
import com.dl.orientfund.utils.UiHelper;
import com.dl.orientfund.utils.comparator.ChannelComparator;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**交易：基金购买界面
 * 
 */
public class MyFundBuyAcitivity2 extends BaseFragmentActivity implements DataCallback{
	
	private static final int SELECT_DB_SUCCESS = 0;
	
	private Button btn_back;
	private TextView fundname;  //基金名称
	private EditText  buy_amount_et ;
	private TextView  amount_uppercase_tv;
	private Button btn_next_step;
	private TextView  view_fund_detail_tv,middle_hint_1;
	private ProgressBar progressBar;
	TextView    pay_method_tv, charge_method_tv, belong_channel_tv;
	private TextView fee_tv;//购买费用
	private LinearLayout  charge_method_lay, belong_channel_lay, pay_method_lay;
	private ImageView   arrow_bank_im,channel_arrow_bank_im;//箭头
	UserAccount      oAccount; //用户本地账户信息
	AssetDao         oAssetsDaoImpl; //资金dao
	private FundInfo fundInfo;//基金信息
	TextView         fee_value_tv;//手续费
	private PayInfo  fundFare;//费用详细条目信息表
	private EditText broker_name_et;//经纪人
	public  List<Channel> channelListBank;
	public  List<Channel> channelListCash;
	public  Channel selectedChannel;
	public  PopupWindow myChannelPopupWindow;
	PopupWindow shoufeiPopupWindow;
	public  PopupWindow zhifuPopupWindow;
	/**
	 * Business code sent with every request: initData sets "020" for a first purchase and "022"
	 * for an additional one.
	 */
	String  businflagSelected="022";//所选的交易类型
	/**
	 * Read with issupmoneyfund in refreshChannelView. The cash-transfer path and an unlocked
	 * payment-method selector need cashState true and issupmoneyfund false.
	 */
	boolean cashState=false;//是否转账
	boolean noCashChannel=true;
	int firstChannelItem = 0;
	int selectedChannelItem = 0;
	/**
	 * Purchase bounds kept as strings and parsed with Double.valueOf during validation.
	 * parseTradeLimit replaces them, and these initial values match the fallback it uses for an
	 * empty limits array.
	 */
	private String maxvalue="9999999999"; 
	private String minvalue="1"; 
	/**
	 * Cleared by parseChannelList when the server sends issupmoneyfund "1". Stays true otherwise.
	 */
	public boolean issupmoneyfund=true; 
	/**
	 * Set by AmountTextWatcher on every edit. It gates the fee query in OnClickHandler and the
	 * enabled state of the next button.
	 */
	private boolean moneyEnable;
	/**
	 * Server slogan from the prepare-order reply. setMiddleText shows it for any payment method
	 * other than 金账簿.
	 */
	public String slogan="";
	/**
	 * Share type labels parsed from the fund's sharetype. selectedshoufeiItem indexes into it, and
	 * FundTradeUtils.getShareType turns the chosen label back into the code that requests send.
	 */
	public List<String> shoufeiList=new ArrayList<>();
	int firstshoufeiItem = 0;
	int selectedshoufeiItem = 0;
	/**
	 * Built during construction with this activity. Index 0 is the bank card path and index 1 the
	 * cash path (channelListCash, conversion fee query), as selectedzhifuItem is read across the
	 * class.
	 */
	public List<String> zhifuList=new BuyPayMethodList(this);
	int firstzhifuItem = 0;
	/**
	 * Chosen payment method index. refreshChannelView resets it, and it decides which channel list
	 * the card popup shows and which businflag the fee query sends.
	 */
	int selectedzhifuItem = 0;
	boolean fee_tvClicked=false;
	/**
	 * Holds the map from the most recent ResponseParser call. dataCallBack reads stateCode and
	 * stateDes from it.
	 */
	private HashMap<String, Object> hMap;
	
	/**
	 * Filled by setPayAmoutToastString with the reason a check failed, then shown as a centered
	 * toast by the next button.
	 */
	private String toastTextString="";	 
	
	/**
	 * Created with the activity at construction time, so it exists before onCreate starts any
	 * background work.
	 */
	Handler myHandler = new Buy2CashChannelHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		//设置隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.dl.orientfund.R.layout.activity_my_fund_buy);
		SysApplication.getInstance().addActivity(this);
		initViews();
		initData();
	}
	

	/**
	 * 初始化界面控件
	 */
	private void initViews(){		
		broker_name_et = (EditText) findViewById(R.id.broker_name_et);
		btn_back=(Button)findViewById(R.id.btn_back);		
		btn_back.setOnClickListener(new OnClickHandler());
		progressBar=(ProgressBar)findViewById(R.id.progressBar);
		fundname=(TextView)findViewById(R.id.fundname);		
		pay_method_tv =(TextView)findViewById(R.id.pay_method_tv);		
		pay_method_lay=(LinearLayout)findViewById(R.id.pay_method_lay);
		pay_method_lay.setOnClickListener(new OnClickHandler());
		charge_method_tv =(TextView) findViewById(R.id.charge_method_tv);		
		channel_arrow_bank_im =(ImageView)findViewById(R.id.channel_arrow_bank_im);
		channel_arrow_bank_im.setOnClickListener(new OnClickHandler());
		belong_channel_tv =(TextView) findViewById(R.id.belong_channel_tv);
		arrow_bank_im=(ImageView)findViewById(R.id.arrow_bank_im);
		arrow_bank_im.setOnClickListener(new OnClickHandler());
		middle_hint_1=(TextView)findViewById(R.id.middle_hint_1);
		buy_amount_et = (EditText)findViewById(R.id.buy_amount_et); //购买金额
		// The watcher checks the watched EditText against buy_amount_et, so it acts only on this
		// field.
		buy_amount_et.addTextChangedListener(new AmountTextWatcher(buy_amount_et)); //设置最多可输入2位小数点		
		amount_uppercase_tv =(TextView)findViewById(R.id.amount_uppercase_tv);
		fee_tv=(TextView)findViewById(R.id.fee_tv);//购买费用
		fee_tv.setOnClickListener(new OnClickHandler());
		fee_value_tv=(TextView)findViewById(R.id.fee_value_tv);
		btn_next_step=(Button)findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new OnClickHandler());
		// Stays disabled until AmountTextWatcher sees a positive, well-formed amount.
		btn_next_step.setEnabled(false);
		view_fund_detail_tv=(TextView)findViewById(R.id.view_fund_detail_tv);
		view_fund_detail_tv.setOnClickListener(new OnClickHandler());
		charge_method_lay =(LinearLayout)findViewById(R.id.charge_method_lay);//支付方式
		charge_method_lay.setOnClickListener(new OnClickHandler());
		belong_channel_lay =(LinearLayout)findViewById(R.id.belong_channel_lay);//支付银行卡
		belong_channel_lay.setOnClickListener(new OnClickHandler());
	
	
	}
	
	/**
	 * 初始化界面数据
	 */
	 @SuppressWarnings("unchecked")
	 private void initData() {
		// Any failure here is only printed. With no "fund" extra, Gson returns null, setting the
		// fund name throws, and share types, pay method and channel loading are all skipped.
		try {
			//基金渠道（银行卡和金贴）
			channelListBank = new ArrayList<Channel>();
			channelListCash = new ArrayList<Channel>();	
			hMap=new HashMap<String, Object>();
			//获取本地当前用户账户
			oAccount = new AccountDao(this).getCurrentAccount(this);
			if(oAccount != null){
				if(!TextUtils.isEmpty(oAccount.getBroker())){
					broker_name_et.setText(oAccount.getBroker());
				}
			}
			
			//资金dao
			oAssetsDaoImpl = new AssetDao(this);			
			Bundle bundle = this.getIntent().getExtras();
			String fund=bundle.getString("fund");
			// A missing flag counts as an additional purchase, giving businflag "022".
			boolean openanacco = bundle.getBoolean("ifNewFund", false);//判断新购，还是追加申购  
			if(openanacco){
				//新购 businflag==“020”
				businflagSelected= "020";
			}else{
				//否则   businflag==“022”（要传的值）
				businflagSelected= "022";
			}	
            Gson gson=new Gson();			
			fundInfo = gson.fromJson(fund, FundInfo.class);//基金信息
			//基金名称
			fundname.setText(fundInfo.getFundname() +" "+fundInfo.getFundcode());
			// Long titles get a smaller font. For example, a four-character name plus a space and
			// a six-digit code is 11 characters and stays at 18sp, while 14 or more characters
			// drop to 14sp.
			if (fundname.getText().toString().length() > 13) {
				fundname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}else{
				fundname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}			
			// Share type labels have to be in place before initPayMethod and every request that
			// reads shoufeiList.get(selectedshoufeiItem).
			shoufeiList.addAll(FundTradeUtils.parseSharetype(fundInfo.getSharetype()));
			//收费方式
			initPayMethod();
			//显示界面
			loadChannels();
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	
	//给收费方式默认赋值
	private void initPayMethod(){
		// Shows the label at selectedshoufeiItem (0 at startup). With no share types the selector
		// is disabled, so its popup cannot open on an empty list.
		if (null != shoufeiList && shoufeiList.size() > 0) {
			pay_method_tv.setText(shoufeiList.get(selectedshoufeiItem));
			pay_method_lay.setEnabled(true);
		}else{
			pay_method_lay.setEnabled(false);
		}
	}
	
	
	//加载用户账户信息
	private void loadChannels(){
		try {
			// The loader is handed to a worker thread started here, so channel loading runs off
			// the UI thread. Exceptions while starting it are only printed.
			Buy2CashChannelLoader myctor = new Buy2CashChannelLoader(this);
			(new Buy2WorkerThread(this, myctor)).start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据基金类型判断是否隐藏右箭头
	 * @param typeString 基金类型
	 */
	public void judgeFundType(String typeString){
		try {
			// Only the string "2" hides the payment-method arrow. Any other value, including null,
			// leaves the arrow visibility unchanged.
			if(String.valueOf('2').equals(typeString)){
				/// 隐藏右箭头图标
				channel_arrow_bank_im.setVisibility(View.INVISIBLE); 
			}		
					
		} catch (Exception e) {
		  e.printStackTrace();
		}
	}
	
	/**
	 * 请求 获取基金交易限额
	 * @param businflag 业务编号
	 * @param account   用户信息
	 */
	final void requestTradeLimit(String businflag,UserAccount account){
		// A null account sends nothing and leaves the progress bar as it is.
		if(account == null)return;
		try {
			progressBar.setVisibility(View.VISIBLE);
		    HashMap<String, String> hmap = new HashMap<String, String>();
		    hmap.put("accesstoken", account.getAccesstoken());
		    // Bank serial and capital mode come from selectedChannel, so this must run after
		    // refreshChannelView has picked a channel.
		    hmap.put("bankno", selectedChannel.getBankserial());// 渠道代码
		    hmap.put("businflag", businflag);
		    hmap.put("capitalmode", selectedChannel.getCapicalmode());// 资金方式 
		    hmap.put("fundcode", fundInfo.getFundcode());
		    hmap.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
		    // The reply comes back through dataCallBack under R.id.tradelimitquery and ends in
		    // parseTradeLimit.
		    HttpRequestDispatcher.requestPostByHttp("query/tradelimitquery.action",hmap, this,R.id.tradelimitquery, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求 做预约下单校验
	 * @param businflag 业务编号
	 */
	final void requestPrepareOrder(String businflag){
		try {
			HashMap<String, String> hmap = new HashMap<String, String>();
		    hmap.put("accesstoken", oAccount.getAccesstoken());
		    hmap.put("businflag", businflag);
		    hmap.put("fundcode", fundInfo.getFundcode());
		    hmap.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
		    // The reply comes back under R.id.prepareorder and feeds parseChannelList, which
		    // builds the bank channel list.
		    HttpRequestDispatcher.requestPostByHttp("trade/prepareorder.action", hmap, this, R.id.prepareorder,this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 请求 获取基金手续费
	 */
	public void getTradefarequeryData(){
		try{
		progressBar.setVisibility(View.VISIBLE);
		HashMap<String, String> hmap = new HashMap<String, String>();
	    hmap.put("accesstoken", oAccount.getAccesstoken());
	    // With the cash method (index 1) the fee is asked for as a conversion "036". The fund
	    // being bought becomes otherfundcode/othersharetype and the source is fund 400005, share
	    // A.
	    if(selectedzhifuItem==1){
	    	//转换 036
	    	hmap.put("businflag", "036");
	    	hmap.put("otherfundcode", fundInfo.getFundcode());
	    	hmap.put("othersharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
	    	hmap.put("fundcode", "400005");
	    	hmap.put("sharetype", "A"); 
	    }else{
	    	//选是申购	业务类型  new存“020”，追加存“022”
	    	hmap.put("businflag", businflagSelected);
	    	hmap.put("fundcode", fundInfo.getFundcode());
	        hmap.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
	    }
	    // The raw text of the amount field is sent, including up to two decimals as limited by
	    // AmountTextWatcher.
	    hmap.put("requestbala", buy_amount_et.getText().toString());
	    hmap.put("tradeacco", selectedChannel.getTradeacco());
	    HttpRequestDispatcher.requestPostByHttp("query/tradefarequery.action", hmap, this,R.id.tradefarequery, this);
	           	
		} catch (Exception e) {
	      e.printStackTrace();
		}
	}
	
	
	/**
 	 * 请求 风险校验
 	 * @param businflag 交易类型
 	 */
 	public void getRiskmatch(String businflag){
		try {
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> hmap = new HashMap<String, String>();
		    hmap.put("accesstoken", oAccount.getAccesstoken());
		    hmap.put("fundcode", fundInfo.getFundcode());
		    hmap.put("businflag", businflag);
		    hmap.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
		    // Risk matching is asked for with the same amount the user typed. parseRiskmatch reads
		    // the reply.
		    hmap.put("applysum", buy_amount_et.getText().toString());   		    
		    HttpRequestDispatcher.requestPostByHttp("system/riskmatch.action", hmap, this,R.id.riskmatch, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
 	
 	}


	@Override
	public void dataCallBack(Object data, int responseCode, int msg) {
		
		try {
			// Each request passes its own R.id value as the response code, so one callback can
			// route every reply to its parser.
			switch (responseCode) {
			case R.id.tradelimitquery:
				// 获取交易限额
				progressBar.setVisibility(View.GONE);
				hMap=ResponseParser.parseNetWorkData(data,msg,this);
				// A stateCode of 1 means success. Any other value shows the server description and
				// passes the code to sessionLogout.
				int stateCode=(Integer) hMap.get(ParamKeys.stateCode);				 
				if(stateCode==1){	
					CommonUtils
							.systemOutPrintln("dd4541212",
									"tradelimitquery="
											+ data.toString()); 
					parseTradeLimit(data.toString());
				}else{
					// For the limit query a code of 1111 is ignored without a toast or logout. The
					// prepare-order and fee replies have no such exception.
					if(!String.valueOf(stateCode).equals("1111")){
						CommonUtils.showToast(getApplicationContext(), (String)hMap.get(ParamKeys.stateDes));
						CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
					}
				}
				break;
				
			case R.id.prepareorder:
				// 基金交易预约下单校验
				progressBar.setVisibility(View.GONE);
				hMap=ResponseParser.parsePrepareorder(data, msg, this);
				stateCode=(Integer)hMap.get(ParamKeys.stateCode);
				if(stateCode==1){
					CommonUtils.systemOutPrintln("aa1452", "prepareorder=="+ data.toString());
					parseChannelList(data.toString());				
				}else{
					CommonUtils.showToast(getApplicationContext(), (String)hMap.get(ParamKeys.stateDes));
					CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
				}		
				
			    break;
			    
			case R.id.tradefarequery:
				// 基金交易金额，手续费查询
				 progressBar.setVisibility(View.GONE);
				 hMap=ResponseParser.parseTradefarequery(data, msg, this);
			     stateCode=(Integer)hMap.get(ParamKeys.stateCode);
			     CommonUtils.systemOutPrintln("dd7885", "tradefarequery="+data.toString());
			     if(stateCode==1){	
			    	 // parseTradeFare runs on a plain string copy of the reply.
			    	 parseTradeFare(data.toString());	
			    }else{
			    	 CommonUtils.showToast(getApplicationContext(), (String)hMap.get(ParamKeys.stateDes));
					 CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);
			       }				
				break;
			
			

			case R.id.riskmatch:
				// 基金交易风险判断
				progressBar.setVisibility(View.GONE);
				hMap=ResponseParser.parseNetWorkData(data, msg, this);
				stateCode=(Integer)hMap.get(ParamKeys.stateCode);
				if(stateCode==1){
					parseRiskmatch(data.toString());
				}else{
					if(!String.valueOf(stateCode).equals("1111")){
						CommonUtils.showToast(getApplicationContext(),   (String) hMap.get(ParamKeys.stateDes));
						CommonUtils.sessionLogout(this, getApplicationContext(), stateCode);	
					}										
				}
				break;				
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析手续费查询
	 * @param json
	 */
	private void parseTradeFare(String json){
		try {
			//手续费
			JSONObject jsonObject = new JSONObject(json);
		    // Only the first entry of returnlist is used. When the list is empty, fundFare keeps
		    // whatever the previous fee reply set.
		    JSONArray temparray = jsonObject.getJSONArray("returnlist");				    						
			if (temparray != null && temparray.length() > 0) {
				JSONObject tempjsonobject = temparray.getJSONObject(0);
				fundFare =	new PayInfo(CommonUtils.parseDataOfRemoteService(tempjsonobject, "capitalmode"), 
						CommonUtils.parseDataOfRemoteService(tempjsonobject, "discountrate"), 
						CommonUtils.parseDataOfRemoteService(tempjsonobject, "fare"), 
						CommonUtils.parseDataOfRemoteService(tempjsonobject, "feerate"), 
						CommonUtils.parseDataOfRemoteService(tempjsonobject, "payacco"),    
						CommonUtils.parseDataOfRemoteService(tempjsonobject, "payname"),
						CommonUtils.parseDataOfRemoteService(tempjsonobject, "payway"));
			}   
			// Cleared first so that a reply without a fare leaves the field empty instead of
			// showing an older figure.
			fee_value_tv.setText("");
			if(null!=fundFare){			
					 // The conversion path (index 1) shows the discount rate. The bank path shows
					 // the fare itself.
					 if(selectedzhifuItem==1){
						 FundTradeUtils.displayDiscountrate(fundFare, fee_value_tv, MyFundBuyAcitivity2.this);
					 }else{
						 FundTradeUtils.displayFare(fundFare, fee_value_tv, MyFundBuyAcitivity2.this);
					 }				    
			}

		} catch (Exception e) {
		  e.printStackTrace();
		}
	}
		
     /**
      * 解析预约下单校验返回的渠道列表
      * @param json
      */
     private void parseChannelList(String json){
		try {	
			JSONObject jsonObject = new JSONObject(json);
			// Only the exact value "1" turns issupmoneyfund off. Empty or missing values leave it
			// as it was.
			String str=CommonUtils.parseDataOfRemoteService(jsonObject, "issupmoneyfund");
			if(!TextUtils.isEmpty(str)){
				if(("1").equals(str)){
					//不支持货币基金
					issupmoneyfund=false;
				}	
			}		
			// A missing slogan key becomes an empty string, so setMiddleText never shows null.
			slogan = jsonObject.has("slogan") ? jsonObject.getString("slogan") : "";
			JSONArray tempArray = jsonObject.getJSONArray("items");			
			for (int i = 0; i < tempArray.length(); i++) {
				JSONObject tempjson = tempArray.getJSONObject(i);
				Channel tempchannel = new Channel(CommonUtils.parseDataOfRemoteService(tempjson, "bankname"),// 银行名称
						CommonUtils.parseDataOfRemoteService(tempjson,"tradeacco"),// 交易账号
						CommonUtils.parseDataOfRemoteService(tempjson,"bankacco"),// 银行卡号
						CommonUtils.parseDataOfRemoteService(tempjson,
								"detailcapitalmode"),// 支付方式
						CommonUtils.parseDataOfRemoteService(tempjson,
								"bankserial"),// 银行代码
						CommonUtils.parseDataOfRemoteService(tempjson,
								"capicalmode"),// 资金方式
						"", "");
				// The channel's detailcapitalmode string is itself a JSON array of objects with a
				// "key" field. An unparseable value throws and stops the whole loop.
				JSONArray detailcapitalmode = new JSONArray(
						tempchannel.getDetailcapitalmode());
				// 仅保留支付方式key为01或03的渠道
				if (detailcapitalmode != null
						&& detailcapitalmode.length() > 0) {
					for (int j = 0; j < detailcapitalmode.length(); j++) {
						JSONObject oJsonObject = detailcapitalmode
								.getJSONObject(j);
						
						// A channel is added once, at its first 01 or 03 key. The break stops a
						// channel with both keys from being added twice. Channels with neither key
						// are dropped.
						if (oJsonObject.getString("key").equals("01")
								|| oJsonObject.getString("key").equals("03")) {
							channelListBank.add(tempchannel);
							break;
						}
					}					
				}
				ChannelComparator channelCmpt = new ChannelComparator();
	            // The sort runs after each item, so the list stays ordered by ChannelComparator
	            // while it grows and is ordered when the loop ends.
	            Collections.sort(channelListBank, channelCmpt);
			}
			// Runs after all items are read, so the default channel is picked from the sorted
			// list.
			refreshChannelView();
			
		} catch (Exception e) {
		 e.printStackTrace();
		}
		
	}
    
    /**
     * 根据渠道数量 刷新渠道页面
     */
    private  void refreshChannelView(){
    	//1、有银行卡 有转账两种类型    否则默认有一种类型	 若为货币基金则隐藏不显示
    	if((channelListBank!=null &&channelListBank.size()>0) || (channelListCash!=null && channelListCash.size()>0)){
			//银行卡
			if((channelListBank!=null && channelListBank.size()>0)  &&  
					( channelListCash==null|| channelListCash.size()<=0)){  
				
				// Bank cards only: the payment method is fixed to index 0, the selector is locked
				// and its arrow hidden, and the first sorted card becomes the channel.
				selectedzhifuItem = 0;
				charge_method_tv.setText(zhifuList.get(selectedzhifuItem));
				//不能点击
				charge_method_lay.setEnabled(false);
				//隐藏右向箭头
				channel_arrow_bank_im.setVisibility(View.INVISIBLE);			
				selectedChannel = channelListBank.get(0);			
				String tempcard = selectedChannel.getBankacco();
			    if(tempcard!=null && tempcard.length()>4){
			    	// Card numbers longer than four characters go through spitStr(…, 4) before
			    	// display. Shorter or null numbers are shown as they are.
			    	tempcard=CommonUtils.spitStr(tempcard, 4);
			    }
                //渠道代码
			    belong_channel_tv.setText(selectedChannel.getBankname() + " "+tempcard);
							
			}else if((channelListCash==null && channelListCash.size()<=0) ||  
					(channelListBank!=null && channelListBank.size()>0)){	
				//货币基金类
				if("400005".equals(fundInfo.getFundcode())){
					//货币基金
					selectedzhifuItem = 0;
					//支付方式
					charge_method_tv.setText(zhifuList.get(selectedzhifuItem));
					//不能点击
					charge_method_lay.setEnabled(false);
					//隐藏右向箭头
					channel_arrow_bank_im.setVisibility(View.INVISIBLE);
					// Fund code 400005 is handled like the bank-only case. The selector stays
					// locked and the first bank card is used even though cash channels exist.
					selectedChannel = channelListBank.get(0);
					String tempcard = selectedChannel.getBankacco();
					if(tempcard!=null && tempcard.length()>4){
						tempcard=CommonUtils.spitStr(tempcard, 4);
					}
                   //渠道代码
					belong_channel_tv.setText(selectedChannel.getBankname() + " "+tempcard);
					
				}else{
					//其他类基金
					selectedzhifuItem = 0;
					//支付方式
					charge_method_tv.setText(zhifuList.get(selectedzhifuItem));
					//银行卡
					selectedChannel = channelListBank.get(0);
					// For other funds the first bank card is still the default, and only the lock
					// below depends on cash support.
					String tempcard = selectedChannel.getBankacco();
					if(tempcard!=null && tempcard.length()>4){
						tempcard=CommonUtils.spitStr(tempcard, 4);
					}
                    //渠道代码
					 belong_channel_tv.setText(selectedChannel.getBankname() + " "+tempcard);
					// The selector opens only when cashState is true and issupmoneyfund is false.
					// Every other combination locks it and hides the arrow, which also blocks the
					// charge_method_lay click in OnClickHandler.
					if(issupmoneyfund || !cashState){
						//支持货币基金
						//禁止用户操作
						charge_method_lay.setEnabled(false);	
						//隐藏右向箭头
						channel_arrow_bank_im.setVisibility(View.INVISIBLE);
					}else{
						//不支持货币基金，允许用户操作
						charge_method_lay.setEnabled(true);	
					}					
				}
				
			}else{
				//有转账渠道
				if(cashState&&!issupmoneyfund){
					// Cash channels only, with transfer allowed: index 1 is chosen, the first cash
					// channel becomes selectedChannel and its balance is shown under the amount.
					selectedzhifuItem = 1;
					//支付方式
					charge_method_tv.setText(zhifuList.get(selectedzhifuItem));
					//转账
					selectedChannel = channelListCash.get(0);				
					String tempcard = selectedChannel.getBankacco();
					if(tempcard!=null && tempcard.length()>4){
						tempcard=CommonUtils.spitStr(tempcard, 4);
					}
                   //渠道代码
					belong_channel_tv.setText(selectedChannel.getBankname() + " "+tempcard);				
					// The balance string is cut by parsedoc2Last and then given thousands
					// separators by addCommaToMoney before display.
					String cash=selectedChannel.getCashBalance();				
					String  tempcash=CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(cash));
					middle_hint_1.setVisibility(View.VISIBLE);
					middle_hint_1.setText("可用余额(元): " +tempcash);
					//禁止用户操作
					charge_method_lay.setEnabled(false);	
					//隐藏右向箭头
					channel_arrow_bank_im.setVisibility(View.INVISIBLE);
				}else{
					// Cash channels exist but transfer is not allowed, so only the method label is
					// reset. selectedChannel is left as it was.
					selectedzhifuItem = 0;
					//支付方式
					charge_method_tv.setText(zhifuList.get(selectedzhifuItem));
				}
			}
		}else{
			//没有任何渠道
			selectedzhifuItem = 0;
			//支付方式
			charge_method_tv.setText(zhifuList.get(selectedzhifuItem));			
			//禁止用户操作
			charge_method_lay.setEnabled(false);	
			//隐藏右向箭头
			channel_arrow_bank_im.setVisibility(View.INVISIBLE);		
		}
		 //请求 获取基金交易限额
		 requestTradeLimit(businflagSelected,oAccount);
    }
     
    
      
     /** 
      * 解析 获取基金交易限额
      * @param json
      */
     private void parseTradeLimit(String json){
    	 //基金交易的权限最大金额&最小金额
    	 JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
	    	 // A reply without a limits key throws and keeps the current bounds. An empty array
	    	 // restores the 1 to 9999999999 defaults.
	    	 JSONArray  tempArray = jsonObject.getJSONArray("limits");
	    	 //基金交易最大最小金额
	    	 if(tempArray.length()>0){
	    		 JSONObject tempJsonObject=tempArray.getJSONObject(0);
	    		 // Both bounds must be non-empty before either is replaced, so a reply with one
	    		 // bound leaves both at their old values.
	    		 if(!TextUtils.isEmpty(CommonUtils.parseDataOfRemoteService(tempJsonObject, "minvalue"))
	    				 && !TextUtils.isEmpty(CommonUtils.parseDataOfRemoteService(tempJsonObject, "maxvalue"))){
	    			 minvalue=CommonUtils.parseDataOfRemoteService(tempJsonObject, "minvalue");
	    			 maxvalue=CommonUtils.parseDataOfRemoteService(tempJsonObject, "maxvalue"); 
	    		 } 
	    	 }else{
	    		 //默认上限9999999999，下限1元人民币
	    		 maxvalue="9999999999"; 
	    		 minvalue="1"; 
	    	 }
	    	
		} catch (Exception e) {
		   e.printStackTrace();
		}   	 
     }
 
	
	   /** 
   	 * 认购（首次）申购（非首次），(预约)下单   金额校验
   	 * @return 
    */
	
	public boolean setPayAmoutToastString(){
		// Stays false unless every check passes. A non-numeric amount throws inside the try and so
		// also returns false.
		boolean payAmountCorrectBool = false;
		try {
			Double payAmount = 0.0;
			Double userHoldingAmount = 0.0;
			payAmount = Double.parseDouble(buy_amount_et.getText().toString());
			BigDecimal payAmountBD=new BigDecimal(payAmount);
			boolean amountChecked = true;
			// The payment method is recognised by its displayed label. Only 金账簿 is checked against
			// the selected channel's cash balance. A balance that will not parse leaves the limit
			// at 0.0, so any positive amount fails.
			if (charge_method_tv.getText().toString().equals("金账簿")) {
				String CashBalance = selectedChannel.getCashBalance();
				try {
					userHoldingAmount = Double.parseDouble(CashBalance);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (payAmount > userHoldingAmount) {
					amountChecked = false;
					toastTextString = "金账簿余额不足，请充值金账簿";
				}
			}
			// The range checks run after the balance check and overwrite its message. Example:
			// with minvalue "1" and an amount of 0.5, the toast shows the minimum message.
			if (payAmount < Double.valueOf(minvalue)) {
				amountChecked = false;
				toastTextString = "购买金额不得小于"+CommonUtils.parsedocXLast(minvalue+"", 2)+"元";
			} else if (payAmount > Double.valueOf(maxvalue)) {
				// A maximum of 0 gets its own message about online-banking cards instead of the
				// generic upper-bound text.
				if (Double.valueOf(maxvalue) == 0) {
					amountChecked = false;
					toastTextString = "网银模式的银行卡无法在APP中进行申购交易";
				}else {
					amountChecked = false;
					toastTextString = "购买金额不得高于"+CommonUtils.parsedocXLast(maxvalue+"", 2)+"元";
				} 
			}
			// A zero amount always returns false, whatever amountChecked says. Otherwise the
			// combined result of the checks is returned.
			if(payAmountBD.doubleValue() == 0){
				toastTextString = "购买金额不得小于"+CommonUtils.parsedocXLast(maxvalue+"", 2)+"元";
			}else{
				payAmountCorrectBool = amountChecked;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payAmountCorrectBool;
	}
	   
  	

	//开户，转账选择渠道
	public void getBankPopWindow(final List<Channel> channelList) {

		// Only one channel popup exists at a time: the old one is dismissed before the field is
		// replaced.
		if (null != myChannelPopupWindow) {
			myChannelPopupWindow.dismiss();
		}
		// The keyboard is hidden first so it does not cover the bottom-anchored popup.
		CommonUtils.hideSystemKeyBoard(MyFundBuyAcitivity2.this);
		LayoutInflater oLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popBankView = oLayoutInflater.inflate(
				R.layout.pop_withdrawbanklist, null);
		popBankView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tm1));
		Animation tempAnimation = AnimationUtils.loadAnimation(this,
				R.anim.popup_up);
		RelativeLayout saveBtn = (RelativeLayout) popBankView
				.findViewById(R.id.latbutton);
		saveBtn.setAnimation(tempAnimation);
		final TextView popTitle = (TextView) popBankView
				.findViewById(R.id.popTitle);
		popTitle.setText("选择支付银行卡");
		// Both -1 sizes mean match_parent, so the popup covers the screen. The transparent
		// background together with setFocusable lets it receive touches and back presses.
		myChannelPopupWindow = new PopupWindow(popBankView, -1, -1);		
		ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
		myChannelPopupWindow.setBackgroundDrawable(colorDrawable);		
		myChannelPopupWindow.setFocusable(true);
		// The close, confirm and cancel handlers each get this activity. The confirm handler also
		// gets the same list shown in the adapter.
		popBankView.findViewById(R.id.cancleBtn).setOnClickListener(new Buy2ChannelCloseListener(this));

		// 确定按钮
		popBankView.findViewById(R.id.vSure).setOnClickListener(
				new MyFundBuyChannelConfirmClickListener(this, channelList));
		// 取消按钮
		popBankView.findViewById(R.id.vCancle).setOnClickListener(
				new MyFundBuyChannelDismissClickListener(this));
		// With a null list the popup is built without an adapter. The caller still shows it.
		if (channelList != null) {
			PopListView bankList = (PopListView) popBankView
					.findViewById(R.id.bankList);
			BankCardAdapter bankCardAdapter = new BankCardAdapter(channelList,
					this);
			bankList.setAdapter(bankCardAdapter);
			bankList.setOnScrollListener(new MyFundBuyChannelScrollListener(this,
					bankList));
		}

	}

	
	public void setMiddleText(String valueType){
		// The 金账簿 label shows the selected channel's formatted cash balance. Any other label shows
		// the server slogan, which may be empty.
		if(valueType.equals("金账簿")){
			  String  cash=selectedChannel.getCashBalance();				
			  String	tempcash=CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(cash));
			  middle_hint_1.setVisibility(View.VISIBLE);
			  middle_hint_1.setText("可用余额(元): " +tempcash);
		}else{
			  middle_hint_1.setVisibility(View.VISIBLE);
			  middle_hint_1.setText(slogan);
		}
	}
	
	
	//收费方式
	public void getShouFeiPopWindow(){
		try {
			// Same pattern as the channel popup: dismiss any old window, hide the keyboard, build
			// a full-screen popup. The caller then shows it.
			if(null!=shoufeiPopupWindow){
				shoufeiPopupWindow.dismiss();
			}
			CommonUtils.hideSystemKeyBoard(MyFundBuyAcitivity2.this);
			LayoutInflater  inflater = getLayoutInflater(); 
			View bankView = inflater.inflate(R.layout.pop_withdrawbanklist, null);
			bankView.setBackgroundResource(R.drawable.tm1);
			//取消和确定的按钮动画
			Animation tempAnimation = AnimationUtils.loadAnimation(this,
					R.anim.popup_up);
			RelativeLayout  saveBtn = (RelativeLayout) bankView.findViewById(R.id.latbutton);	
			saveBtn.setAnimation(tempAnimation);			
			final TextView popTitle = (TextView)bankView.findViewById(R.id.popTitle);
			popTitle.setText("请选择收费方式");			
			// FILL_PARENT is the older name for match_parent, so this popup also covers the whole
			// screen.
			shoufeiPopupWindow=new PopupWindow(bankView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
			shoufeiPopupWindow.setBackgroundDrawable(colorDrawable);
			shoufeiPopupWindow.setFocusable(true);
			bankView.findViewById(R.id.cancleBtn).setOnClickListener(new Buy2ChargeCloseListener(this));
		    // 取消按钮
			bankView.findViewById(R.id.vCancle).setOnClickListener(new Buy2ChargeCloseKeyboardListener(this));
		    // 确定按钮
			bankView.findViewById(R.id.vSure).setOnClickListener(new Buy2ChargeConfirmListener(this));		  
			// Share type labels are shown through WithdrawBankAdapter, and the handlers given this
			// activity act on the choice.
			if (shoufeiList != null) {
				PopListView bankList = (PopListView) bankView.findViewById(R.id.bankList);
				WithdrawBankAdapter   tradePasswordKeyboardAdapter =new WithdrawBankAdapter(shoufeiList, this);
				bankList.setAdapter(tradePasswordKeyboardAdapter);
				bankList.setOnScrollListener(new Buy2ChargeScrollListener(this,bankList));
			}
			
		} catch (Exception e) {
         e.printStackTrace();
		}
		
	}
	
	
	//支付方式
		public void getzhiFuPopWindow(){
			try {
				// Builds the payment-method popup from zhifuList the same way. OnClickHandler
				// opens it only while the payment-method arrow is visible.
				if(null!=zhifuPopupWindow){
					zhifuPopupWindow.dismiss();
				}
				CommonUtils.hideSystemKeyBoard(MyFundBuyAcitivity2.this);
				LayoutInflater  inflater = getLayoutInflater(); 
				View bankView = inflater.inflate(R.layout.pop_withdrawbanklist, null);
				bankView.setBackgroundResource(R.drawable.tm1);
				//取消和确定的按钮动画
				Animation tempAnimation = AnimationUtils.loadAnimation(this,
						R.anim.popup_up);
				RelativeLayout  saveBtn = (RelativeLayout) bankView.findViewById(R.id.latbutton);	
				saveBtn.setAnimation(tempAnimation);			
				final TextView popTitle = (TextView)bankView.findViewById(R.id.popTitle);
				popTitle.setText("请选择支付方式");			
				zhifuPopupWindow=new PopupWindow(bankView,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
				ColorDrawable colorDrawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
				zhifuPopupWindow.setBackgroundDrawable(colorDrawable);
				zhifuPopupWindow.setFocusable(true);
				bankView.findViewById(R.id.cancleBtn).setOnClickListener(new Buy2ZhifuCloseListener(this));
			    // 取消按钮
				bankView.findViewById(R.id.vCancle).setOnClickListener(new Buy2ZhifuCloseKeyboardListener(this));
			    // 确定按钮
				bankView.findViewById(R.id.vSure).setOnClickListener(new Buy2ZhifuConfirmListener(this));		  
				// The scroll listener gets both the activity and the list view it watches.
				if (zhifuList != null) {
					PopListView bankList = (PopListView) bankView.findViewById(R.id.bankList);
					WithdrawBankAdapter   tradePasswordKeyboardAdapter =new WithdrawBankAdapter(zhifuList, this);
					bankList.setAdapter(tradePasswordKeyboardAdapter);
					bankList.setOnScrollListener(new Buy2ZhifuScrollListener(this,bankList));
				}
				
			} catch (Exception e) {
	         e.printStackTrace();
			}
			
		}
	
	//解析风险校验
	public void parseRiskmatch(String json){
		try {
			JSONObject  jsonObject=new JSONObject(json);		
			// A missing riskflag key throws, is caught, and leaves the user on this screen with no
			// message.
			String  riskFlag = jsonObject.getString("riskflag").toString();
			if(riskFlag.equals("01")){
				   // Only "01" goes straight on. Any other flag shows a popup, and only when the
				   // reply includes riskmsg.
				   gotoNextActivity();
			}else{
				if(jsonObject.has("riskmsg")){
					// The confirm button is labelled to continue buying. handler is passed to the
					// popup and is built from Buy2NextActivityHandler.
					PopupWindow popupWindow = UiHelper.getPopWindow(jsonObject.getString("riskmsg"), "取消",
							"继续购买",R.color.pop_btn, handler,true,
							MyFundBuyAcitivity2.this);
					popupWindow.showAtLocation(btn_next_step, Gravity.BOTTOM, 0, 0);
				}
			}
		} catch (Exception e) {
        e.printStackTrace();
		}
		
	}	
	   
	   
	   /**
	    * Field initializers run when the object is constructed, whatever their place in the class,
	    * so this handler exists before parseRiskmatch can use it.
	    */
	   private Handler   handler = new Buy2NextActivityHandler(this);
	   
	   /** 
	     * 跳转到购买预览页面
	     */
	   public void gotoNextActivity(){
	   	try {		
	   	 // The preview screen gets everything as strings: fund JSON, businflag, the displayed
	   	 // method and channel labels, amount, uppercase amount, trade account, fee text, broker,
	   	 // capital mode and share type.
	   	 Intent intent =  new Intent(this, FundTradeBuyPreviewActivity.class); // 创建Intent
	        Bundle bundle = new Bundle(); // 创建一个Bundle
	        Gson gson=new Gson();
	        // The fund goes back to JSON with Gson, the same form initData read it from.
	        bundle.putString("fund", gson.toJson(fundInfo));
	        bundle.putString("businflag", businflagSelected);
	        String capsource=charge_method_tv.getText().toString();
	        bundle.putString("capsource", capsource);
	        bundle.putString("belong_channel_tv",    belong_channel_tv.getText().toString());
	        bundle.putString("applysum",    buy_amount_et.getText().toString());
	        bundle.putString("amount_uppercase_tv",    amount_uppercase_tv.getText().toString());
	        bundle.putString("tradeacco", selectedChannel.getTradeacco());
	        //交易详情的手续费		
	        String tempstr="";
	        // The fee is the text from the last fee query, trimmed. If the user never asked for
	        // it, an empty string is sent.
	        if(!TextUtils.isEmpty(fee_value_tv.getText().toString().trim())){
	        	 tempstr=fee_value_tv.getText().toString().trim();			
			}
	        bundle.putString("fee_tv",    tempstr);
	        String broker="";
	        if(!TextUtils.isEmpty(broker_name_et.getText().toString())){
	        	broker=broker_name_et.getText().toString();		  
			}
	        bundle.putString("broker",   broker);
		  //支付方式  金账簿为"01"
	       if(capsource.equals("金账簿")){
	    	    // 金账簿 always maps to detail mode "01". Any other method takes the first key from
	    	    // the selected channel's detailcapitalmode array.
	    	    bundle.putString("detailcapitalmode","01");
			}else{
				try {
					CommonUtils.systemOutPrintln("channelSelected2", selectedChannel.toString());
					// The first key of the array is sent even when a later entry held the 01 or 03
					// key that let parseChannelList keep this channel.
					JSONArray  detailcapitalmode = new JSONArray(selectedChannel.getDetailcapitalmode());
					if (detailcapitalmode != null&& detailcapitalmode.length() > 0) {
						JSONObject  	oJsonObject = detailcapitalmode.getJSONObject(0);
						bundle.putString("detailcapitalmode",oJsonObject.getString("key"));
					}				
					} catch (JSONException e) {
						// An unparseable mode string is sent as an empty value instead of stopping
						// the navigation.
						bundle.putString("detailcapitalmode","");
						e.printStackTrace();
					}					
			}		  
		    //收费方式
		   String  sharetype = FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem));
		   bundle.putString("sharetype", sharetype);
		   CommonUtils.systemOutPrintln("bundle11111", "bundle2="+bundle.toString());
		    // 装载数据
		   intent.putExtras(bundle);   
		  // Started with request code 1, so the preview's result comes back to this activity.
		  startActivityForResult(intent, 1);
	     
	   	  } catch (Exception e) {
	         e.printStackTrace();
		 }
	 }	
	
	/**
	 * 监听editText输入金额,只能输入2位小数点
	 */
	class AmountTextWatcher implements TextWatcher {
		/**
		 * The field this watcher was created for. afterTextChanged compares it with buy_amount_et.
		 */
		private EditText editText;
		

		public AmountTextWatcher(EditText editText) {
			this.editText = editText;
		}
		@Override
		public void afterTextChanged(Editable s) {
			// Changing the Editable inside afterTextChanged calls the watcher again with the
			// shortened text, so each cut removes one character per pass.
			String contents = s.toString();
			if (editText == buy_amount_et) {
				int len = s.length();
			String tempsub = contents;
			tempsub.replace(" ", "");
			// sub is the index of the first decimal point, or -1 when there is none.
			int sub = tempsub.indexOf(".");
			boolean pointBol = false;
			// pointBol is false for a leading point (".5"), a trailing point ("12."), or empty
			// text (len 0, sub -1 gives len-sub of 1). "100" gives sub -1 and len-sub 4, so it
			// counts as well formed.
			if (sub==0||len - sub==1) {
				pointBol = false;
			}else{
				pointBol = true;
			}
			if (sub!=-1) {
				// The integer part is capped at 14 digits. A longer integer part loses the digit
				// just before the point.
				int tempInt = tempsub.substring(0,sub).length();
				if (tempInt>14) {
					s.delete(sub-1, sub);
				}
				// Example: "12.345" has len 6 and sub 2, so 3 decimals exceed 2 and the character
				// at index 5 is deleted, leaving "12.34".
				if (len-sub-1>2) {
					s.delete(sub+3, sub+4);
				}
			}else{
				// Without a point, a 15th digit is removed from the end.
				if(len>14){
					s.delete(len-1, len);
				}
			}
			// len is the length before any cut in this pass, so moneyEnable describes the text as
			// typed.
			if (len>0&&pointBol) {
				moneyEnable = true;
			}else{            
				moneyEnable = false;
			}
			} 
			// contents is read again after the cuts, so the uppercase text and the parse use the
			// trimmed amount.
			if(moneyEnable){
			contents = s.toString();
			Double payAmount = Double.parseDouble(contents);
			BigDecimal payAmountBD=new BigDecimal(payAmount);
			// NumberConverter.myNumBerGoCN gives the amount in Chinese uppercase form, and long
			// results drop from 18sp to 14sp.
			String numberbig = NumberConverter.myNumBerGoCN(contents);
			amount_uppercase_tv.setText(numberbig);
			if(amount_uppercase_tv.getText().toString().length() > 13){
				amount_uppercase_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}else{
				amount_uppercase_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			}
			btn_next_step.setEnabled(true);					
			}else{
			btn_next_step.setEnabled(false);	
			}
			// Clearing the field also clears the uppercase text, since moneyEnable is false then
			// and skips the conversion.
			if (contents == null || contents.length() == 0) {
				amount_uppercase_tv.setText("");
			}
			
			//控制界面按钮显示
            try {
            	// A final parse of the field turns the next button off for zero, such as "0.00".
            	// Text that will not parse leaves the button as set above.
            	Double payAmount = Double.parseDouble(buy_amount_et.getText().toString());
            	if(payAmount<=0){
            		btn_next_step.setEnabled(false);	
            	}
			} catch (Exception e) {
				e.printStackTrace();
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
	 * 监听器 所有控件集合
	 */
	class OnClickHandler implements View.OnClickListener {
	
		@Override
		public void onClick(View v) {
			// A separate OnClickHandler instance is attached to each control. All of them route by
			// view id.
			switch (v.getId()) {
			case R.id.btn_back:
				CommonUtils.hideSystemKeyBoard(MyFundBuyAcitivity2.this);
				finish();
				break;
			
			case R.id.view_fund_detail_tv:
				// 查看基金详情
				Intent intent = new Intent(MyFundBuyAcitivity2.this, FundsDetailActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle = new Bundle();
				Gson gson =new Gson();
				bundle.putString("fund", gson.toJson(fundInfo));
				// 装载数据
				intent.putExtras(bundle);		
				startActivity(intent);
				break;
				
				
				
			case R.id.arrow_bank_im:// 所属渠道	
			case R.id.belong_channel_lay:// 所属渠道					
				// The channel list shown depends on the payment method: index 1 opens the cash
				// channels and index 0 the bank cards. Any other value opens nothing.
				if(selectedzhifuItem == 1){
           		 getBankPopWindow(channelListCash);
 					if (myChannelPopupWindow != null) {
 						myChannelPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);			
 					}
				}else if(selectedzhifuItem == 0){
					                      				
					getBankPopWindow(channelListBank);
					if (myChannelPopupWindow != null) {
						myChannelPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);	
					}
				}
				
				break;
						
			case R.id.pay_method_lay:// 收费方式
				getShouFeiPopWindow();
				if (shoufeiPopupWindow != null) {
					shoufeiPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
				  break;
				  
			// The arrow's visibility works as the unlock flag: refreshChannelView hides it
			// whenever the payment method is fixed, and the popup opens only when it is not
			// INVISIBLE.
			case R.id.charge_method_lay:// 支付方式
				
				//判断渠道是不是可以点击
				 if(channel_arrow_bank_im.getVisibility()!=View.INVISIBLE){					
					//可能存在银行卡和其他两种类型的渠道										
						getzhiFuPopWindow();				
						if (zhifuPopupWindow != null) {
							zhifuPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
						}
				 }
				 
				break;
				
			case R.id.fee_tv:// 查看收费细节	
				// A fee query needs a well-formed amount first, otherwise a prompt popup appears
				// with no handler.
				if(moneyEnable){
					fee_tvClicked=true;
					//获取基金手续费
				  getTradefarequeryData();
			  }else{
				   PopupWindow popupWindow = UiHelper.getPopWindow("请先输入申购金额", "取消",
							"确定",R.color.pop_btn, null,false,
							MyFundBuyAcitivity2.this);
					popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			  }
				break;
				
			case R.id.btn_next_step:
				// 下一步
				boolean payAmoutBool = setPayAmoutToastString();
				if (!payAmoutBool) {
					Toast toast = Toast.makeText(MyFundBuyAcitivity2.this, toastTextString, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else {
					// The risk match is sent only when a current local account exists. Otherwise
					// the tap does nothing.
					boolean truenoAccount = AccountDao.ifExistCurrentAccount(getApplicationContext());
					if(truenoAccount){
						getRiskmatch(businflagSelected);
					}					
				}
				break;
			default:
				break;
			}
		}
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
	
	private void releaseResources() {	
		
	}
	
}
