/*
 * Shows the logged-in account's asset summary: name, latest date, total assets, yesterday's income
 * and total income. When the view is created, it looks up the current account and paints any
 * cached homepage JSON for that account at once. It then posts a request to
 * customization/lhomepage.action, and dataCallBack caches the reply and displays it through the
 * same parseAssetData path. Taps on the summary areas open the matching detail, profit, bank-card,
 * trade-record or security screens. getNetWorkRefreshActivity repeats the cache-then-request
 * sequence for a given account.
 */
package com.dl.orientfund.controller.assets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.controller.assets.combine.AssetDetailActivity;
import com.dl.orientfund.controller.assets.combine.AssetTradeRecodeActivity;
import com.dl.orientfund.controller.assets.profit.AllProfitAcitivity;
import com.dl.orientfund.controller.system.SafeSubPassWordManage;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 资产 控制器
 */
public class AssetSummaryFragment extends BaseFragment implements OnClickListener, DataCallback {

	/**
	 * A static field shared by every instance and assigned only in instance(). The account lookup,
	 * cache access, HTTP request, toasts and the user-info screen start all use it.
	 */
	private static Context pContext;
	/* 用户账户 */
	private UserAccount oAccount = null;
	private TextView total_asset_value_tv;// 总资产
	private ProgressBar progressBar;

	private RelativeLayout total_asset_lay, total_asset_rl;
	private LinearLayout asset_supplement_lay, asset_card_lay, asset_trade_record_lay, user_info_lay;

	private TextView asset_user_name_tv, asset_current_date_tv;
	private TextView yeasterday_earn_value_tv;
	private TextView total_earn_value_tv;
	private LinearLayout yeasterday_earn_lay;
	private LinearLayout total_earn_lay;

	/**
	 * A factory that records pContext in the shared static field and then returns a new fragment
	 * with no arguments set.
	 */
	public static AssetSummaryFragment instance(Activity pActivity, Context pContext) {
		AssetSummaryFragment pFragment = new AssetSummaryFragment();
		Bundle pBundle = new Bundle();
		AssetSummaryFragment.pContext = pContext;
		return pFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CommonUtils.systemOutPrintln("12asasas", "资产onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.cash_asset_hp_fragment, null);
		// initViews finds the views and then loads data. bindClickListeners runs after it and
		// relies on the view fields that initViews set.
		initViews(rootView);
		bindClickListeners();
		return rootView;
	}

	/**
	 * Every view is looked up first, because the cache parsing and the network reply started at
	 * the end of this method write into these fields.
	 */
	private void initViews(View rootView) {
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		user_info_lay = (LinearLayout) rootView.findViewById(R.id.user_info_lay);
		total_asset_lay = (RelativeLayout) rootView.findViewById(R.id.total_asset_lay);
		asset_supplement_lay = (LinearLayout) rootView.findViewById(R.id.asset_supplement_lay);
		asset_card_lay = (LinearLayout) rootView.findViewById(R.id.asset_card_lay);
		asset_trade_record_lay = (LinearLayout) rootView.findViewById(R.id.asset_trade_record_lay);
		asset_user_name_tv = (TextView) rootView.findViewById(R.id.asset_user_name_tv);
		asset_current_date_tv = (TextView) rootView.findViewById(R.id.asset_current_date_tv);
		total_asset_value_tv = (TextView) rootView.findViewById(R.id.total_asset_value_tv);
		yeasterday_earn_value_tv = (TextView) rootView.findViewById(R.id.yeasterday_earn_value_tv);
		total_earn_value_tv = (TextView) rootView.findViewById(R.id.total_earn_value_tv);
		total_asset_rl = (RelativeLayout) rootView.findViewById(R.id.total_asset_rl);
		yeasterday_earn_lay = (LinearLayout) rootView.findViewById(R.id.yeasterday_earn_lay);
		total_earn_lay = (LinearLayout) rootView.findViewById(R.id.total_earn_lay);

		// The account comes from AccountDao through the static pContext. With no current account,
		// the views keep their layout text and no request is sent.
		oAccount = new AccountDao(pContext).getCurrentAccount(pContext);
		CommonUtils.systemOutPrintln("12asasas", "资产onStart");
		if (oAccount != null) {
			asset_user_name_tv.setText(oAccount.getName());
			/* 账户持仓数据 */
			String lhomepageDataReturnStr = PreferenceCache.getLhomepageDataReturnStr(pContext, oAccount);
			// An empty cache leaves the layout text alone. Otherwise cached data appears right
			// away, before any network reply.
			if (TextUtils.isEmpty(lhomepageDataReturnStr)) {

			} else {
				/*解析根据登陆账户查找到的本地lhomepage数据*/
				parseAssetData(lhomepageDataReturnStr);
			}
			/*加载请求数据，请求完毕后，重新刷新一次数据*/
			loadHomepageData(oAccount);

		}

	}

	private void bindClickListeners() {
		user_info_lay.setOnClickListener(this);
		total_asset_lay.setOnClickListener(this);
		asset_supplement_lay.setOnClickListener(this);
		asset_card_lay.setOnClickListener(this);
		asset_trade_record_lay.setOnClickListener(this);
		total_asset_rl.setOnClickListener(this);// 总资产
		yeasterday_earn_lay.setOnClickListener(this);// 昨日收益
		total_earn_lay.setOnClickListener(this);// 累计收益

	}

	@Override
	public void dataCallBack(Object resultStr, int flag, int a) {
		switch (flag)
        {
		/*服务器请求返回数据*/
            case R.id.lhomepage:
                   try
                   {
                	   // The spinner is hidden before parsing, so it disappears even if a later
                	   // step throws.
                	   progressBar.setVisibility(View.GONE);
                	   HashMap<String, Object> data = ResponseParser.parseLhomepage(resultStr, a, pContext);
            		   // A missing or non-Integer stateCode throws during the cast or unboxing.
            		   // The catch below swallows it and leaves the display unchanged.
            		   int stateCode = (Integer) data.get(AppConstants.ParamKeys.stateCode);
            		        // Codes 1 and 2222 both cache the raw reply under
            		        // MainActivity.oAccount and display it; they differ only in whether
            		        // caching or parsing runs first. Any other code shows stateDes as a
            		        // toast.
            		        if(stateCode == 1){
            		        	CommonUtils.systemOutPrintln("lhomepage333", "收益资产"+resultStr.toString());
                                PreferenceCache.saveLhomepageData(pContext, resultStr.toString(), MainActivity.oAccount);
                                parseAssetData(resultStr.toString());
            		        }else if(stateCode ==2222){
                                parseAssetData(resultStr.toString());
                                PreferenceCache.saveLhomepageData(pContext, resultStr.toString(), MainActivity.oAccount);
            		        }else{
                             CommonUtils.showToast(pContext, (String)data.get(AppConstants.ParamKeys.stateDes));
            		        }  

                   }
                   catch (Exception e)
                   {
                       e.printStackTrace();
                   }
                break;
            default:
        }
	}

     /**
      * 解析资产数据 根据服务器请求返回或者本地缓存解析数据
      * @param json
      */
    public void parseAssetData(String json){
        try{
            // All four fields are read before any view is touched. A missing key therefore throws
            // before anything changes, and the catch leaves the previous values on screen.
            JSONObject oJsonObject = new JSONObject(json);
            String totalIncome = oJsonObject.getString("totalincome");
            String totalproperty = oJsonObject.getString("totalproperty");
            String latestDateStr = oJsonObject.getString("latestDate");
            String yesterdayincome = oJsonObject.getString("yesterdayincome");
            asset_current_date_tv.setText( latestDateStr); // 最新净值日期
            // Uses getActivity() rather than pContext, so this save depends on the fragment being
            // attached.
            PreferenceCache.savePropertyLatestDate(getActivity(), latestDateStr);
            total_asset_value_tv.setText( CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(totalproperty)));
            yeasterday_earn_value_tv.setText( CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(yesterdayincome)));
            
            
            total_earn_value_tv.setText( CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(totalIncome)));
            
        }catch(Exception E){
            E.printStackTrace();
        }
    }

	@Override
	public void onClick(View v) {
		// Each area opens its own screen, except that total_asset_rl and asset_supplement_lay both
		// open AssetDetailActivity. total_asset_lay is bound to this listener but has no case, so
		// it reaches default.
		switch (v.getId()) {

		case R.id.user_info_lay:// 基本信息，跳转到个人基本信息页面展示

			// Opens the security settings screen only when MainActivity holds an account.
			// FLAG_ACTIVITY_NEW_TASK lets the start work even if pContext is not an Activity.
			if (MainActivity.oAccount != null) {
				Intent intent = new Intent(pContext, SafeSubPassWordManage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pContext.startActivity(intent);
			}

			break;

		case R.id.total_asset_rl:// 总资产
			Intent intent1 = new Intent(getActivity(), AssetDetailActivity.class);
			startActivity(intent1);
			break;

		case R.id.yeasterday_earn_lay:// 昨日收益
			Intent intent2 = new Intent(getActivity(), AllProfitAcitivity.class);
			Bundle bundle2 = new Bundle();
			// Both profit entries open AllProfitAcitivity and differ only in the selectTabOfProfit
			// extra: yesterDay here, all below.
			bundle2.putString("selectTabOfProfit", "yesterDay");
			intent2.putExtras(bundle2);
			startActivity(intent2);
			break;

		case R.id.total_earn_lay:// 累计收益
			Intent intent3 = new Intent(getActivity(), AllProfitAcitivity.class);
			Bundle bundle3 = new Bundle();
			bundle3.putString("selectTabOfProfit", "all");
			intent3.putExtras(bundle3);
			startActivity(intent3);
			break;

		case R.id.asset_supplement_lay:// 补充资料
			Intent intent4 = new Intent(getActivity(), AssetDetailActivity.class);
			startActivity(intent4);
			break;
		case R.id.asset_card_lay:// 理财/支付卡
			Intent intent5 = new Intent(getActivity(), AssetBankActivity.class);
			startActivity(intent5);
			break;
		case R.id.asset_trade_record_lay:// 交易记录
			Intent intent6 = new Intent(getActivity(), AssetTradeRecodeActivity.class);
			startActivity(intent6);
			break;

		default:

			break;
		}
	}

	@Override
	public void onResume() {
		CommonUtils.systemOutPrintln("12asasas", "资产onResume");
		super.onResume();
	}

    @Override
    public void onStart(){
        super.onStart();
        
    }
	
    /**
     * 网络切换，处理资产相关业务
     * @param pAccount
     */
	public void getNetWorkRefreshActivity(UserAccount pAccount) {
		CommonUtils.systemOutPrintln("12asasas", "资产getNetWorkRefreshActivity");
		// Repeats the cache-then-request steps of initViews for the given account. The whole
		// sequence is wrapped, so an exception, such as one from a call made before onCreateView
		// has found the views, is only logged.
		if (pAccount != null) {
			try{
			asset_user_name_tv.setText(pAccount.getName());
            /* 账户持仓数据 */
            String lhomepageDataReturnStr = PreferenceCache.getLhomepageDataReturnStr(pContext, pAccount);
            if (TextUtils.isEmpty(lhomepageDataReturnStr)) {

            } else {
            	/*解析根据登陆账户查找到的本地lhomepage数据*/
                parseAssetData(lhomepageDataReturnStr);
            }
            /*加载请求数据，请求完毕后，重新刷新一次数据*/
            loadHomepageData(pAccount);
			}catch(Exception E){
			    E.printStackTrace();
			}
		}
	}
    
	/** 加载总资产数据 **/
    private void loadHomepageData(UserAccount account) {
        // A null account sends nothing. Otherwise the spinner is shown, and dataCallBack hides it
        // when the lhomepage reply arrives.
        if (account != null) {
            try
            {
            	progressBar.setVisibility(View.VISIBLE);
            	HashMap<String, String> postParams = new HashMap<String, String>();
                postParams.put("accesstoken", account.getAccesstoken());
                // The access token is the only parameter. The reply returns to this fragment's
                // dataCallBack with flag R.id.lhomepage.
                HttpRequestDispatcher.requestPostByHttp(
                        "customization/lhomepage.action", postParams, this,R.id.lhomepage, pContext);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }
    
	
}
