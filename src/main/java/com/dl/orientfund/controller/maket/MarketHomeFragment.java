/*
 * Builds the fund market home screen: an earnings panel for logged-in or logged-out users, two
 * advertisement images with click-through links, and a looping pager of recommended funds.
 * initViews wires the views, paints cached values from PreferenceCache, then starts HTTP requests
 * and a worker thread. Every HTTP reply comes back through dataCallBack, keyed by its port id;
 * each branch parses the reply, fills views, caches results and sets a completion flag.
 * checkAllDataLoaded waits for the flags that match the login state, then hides the progress bar
 * and starts a one-time update check. The static pContext set by instance() is used for
 * preferences, DAOs and inflation, so instance() must run before the view is created.
 */
package com.dl.orientfund.controller.maket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.controller.assets.profit.CashProfitActivity;
import com.dl.orientfund.controller.assets.profit.CashProfitAllActivity;
import com.dl.orientfund.controller.mytrade.MyDepositActivity;
import com.dl.orientfund.controller.system.SafeSubPassWordManage;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.UiHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketHomeFragment extends BaseFragment implements
		DataCallback {
	protected static final int GET_DB_PROPERTY_ERROR = 3;
	protected static final int GET_DB_PROPERTY_SUCCESS = 2;
	protected static final int GET_DB_FUND_SUCCESS = 0;
	protected static final int GET_DB_FUND_ERROR = 1;
	private static final String adImageType = "3";
	/**
	 * Every dataCallBack branch replaces this map with the parser's result, so it holds only the
	 * latest reply.
	 */
	private HashMap<String, Object> fromNetDataMap = new HashMap<String, Object>();

	private String goUrl = "";
	private ProgressBar progressBar;
	private RelativeLayout login_success_lay, login_error_lay;
	private LinearLayout div_error_lay3, user_name_success_lay;
	private TextView error_date_tv, qiri_yield_value_error_tv,
			wanfen_error_value_tv, user_name_success_tv,
			qiri_yield_value_tv, wanfen_yield_value_tv, asset_date_success_tv;
	private LinearLayout qiri_yield_error_lay, user_name_error_lay;
	private RelativeLayout wanfen_yield_error_lay;
	private Button fund_deposit_btn;
	Button fund_withdraw_btn;
	private RelativeLayout login_success_qiriwanfen_lay, book_of_earn_lay;

	ImageView buy_limit_iv, investment_strategy_iv;

	/**
	 * Index 0 of gourlList is opened by buy_limit_iv and index 1 by investment_strategy_iv;
	 * adImageList supplies the matching image URLs.
	 */
	private List<String> adImageList = new ArrayList<String>();
	private List<String> gourlList = new ArrayList<String>();
	private List<View> pageViews;
	private ViewPager myViewPager;
	private TextView books_of_asset_value_tv;
	private DisplayImageOptions displayImageOptions;
	private LinearLayout viewGroup_nologin;
	List<FundInfo> recommendFundList;
	private FundPagerAdapter recommendPageAdapter;
	boolean usableremainshareState = false;

	/**
	 * Set when a page is selected and cleared when the scroll goes idle, so the silent jump back
	 * to a real page runs once per swipe.
	 */
	private boolean mIsChanged = false;
	/**
	 * Pager index of the real page to settle on; 1 is the first fund because index 0 holds the
	 * copy of the last fund.
	 */
	private int mCurrentPagePosition = 1;

	/**
	 * Login state plus completion flags read by checkAllDataLoaded; each completion flag is set by
	 * its dataCallBack branch and never reset in this class.
	 */
	private boolean isLogin = false, adImgState = false;
	boolean recommendFundState = false;
	private boolean cashFundState = false, queryMarket = false,
			fundTradeState = false;

	private ImageView[] imageViewsNoLogin;
	private boolean loginCanClick = true;
	private boolean hasCheckUpdate = false;
	private UserAccount oAccount = null;

	private boolean hasRequestRecommend = false;

	Handler handler = new FundUpdateHandler(this);

	/**
	 * Static, so every instance shares the context passed to the latest instance() call.
	 */
	static Context pContext;
	public static boolean reFreshSate;

	/**
	 * Stores the context in the static pContext; this must happen before onCreateView, because
	 * initViews, the DAOs and the preference reads all use pContext.
	 */
	public static MarketHomeFragment instance(Activity pActivity, Context pContext_) {
		MarketHomeFragment fragment = new MarketHomeFragment();
		Bundle bundle = new Bundle();
		pContext = pContext_;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		CommonUtils.systemOutPrintln("12asasas", "首页onCreate");
		super.onCreate(savedInstanceState);
		// 根据ImageLoader的类对象全局初始化
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(getActivity());
		// The global ImageLoader is set up here, before onCreateView, because initViews loads ad
		// images through ImageLoader.getInstance().
		ImageLoader.getInstance().init(config);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.market_hp_fragment, null);
		initViews(view);
		return view;
	}

	/**
	 * Order matters: views are found and listeners attached first, then the shared pageViews list
	 * goes to the adapter before any page exists, then cached ads are applied. Only after that do
	 * the requests and the worker thread start, since their callbacks write into these views.
	 */
	private void initViews(View view) {
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		login_success_lay = (RelativeLayout) view
				.findViewById(R.id.login_success_lay);
		login_error_lay = (RelativeLayout) view
				.findViewById(R.id.login_error_lay);

		// 以下数据是未登陆时数据
		user_name_error_lay = (LinearLayout) view
				.findViewById(R.id.user_name_error_lay);
		user_name_error_lay.setOnClickListener(new ClickListener()); // 添加点击登录事件
		error_date_tv = (TextView) view.findViewById(R.id.error_date_tv);
		qiri_yield_value_error_tv = (TextView) view
				.findViewById(R.id.qiri_yield_value_error_tv);
		qiri_yield_error_lay = (LinearLayout) view
				.findViewById(R.id.qiri_yield_error_lay);
		wanfen_error_value_tv = (TextView) view
				.findViewById(R.id.wanfen_error_value_tv);
		wanfen_yield_error_lay = (RelativeLayout) view
				.findViewById(R.id.wanfen_yield_error_lay);
		div_error_lay3 = (LinearLayout) view.findViewById(R.id.div_error_lay3);
		div_error_lay3.setOnClickListener(new ClickListener());
		// 以上是收益未登录数据显示 第一列
		// 以下数据是已登录的时数据显示 第一列
		user_name_success_lay = (LinearLayout) view
				.findViewById(R.id.user_name_success_lay);
		user_name_success_lay.setOnClickListener(new ClickListener());
		user_name_success_tv = (TextView) view
				.findViewById(R.id.user_name_success_tv);
		qiri_yield_value_tv = (TextView) view
				.findViewById(R.id.qiri_yield_value_tv);
		wanfen_yield_value_tv = (TextView) view
				.findViewById(R.id.wanfen_yield_value_tv);
		asset_date_success_tv = (TextView) view
				.findViewById(R.id.asset_date_success_tv);
		books_of_asset_value_tv = (TextView) view
				.findViewById(R.id.books_of_asset_value_tv);
		fund_deposit_btn = (Button) view.findViewById(R.id.fund_deposit_btn);
		fund_deposit_btn.setOnClickListener(new ClickListener());
		fund_withdraw_btn = (Button) view.findViewById(R.id.fund_withdraw_btn);
		fund_withdraw_btn.setOnClickListener(new ClickListener());

		// 收益1
		login_success_qiriwanfen_lay = (RelativeLayout) view
				.findViewById(R.id.login_success_qiriwanfen_lay);
		login_success_qiriwanfen_lay.setOnClickListener(new ClickListener());

		// 收益2
		book_of_earn_lay = (RelativeLayout) view
				.findViewById(R.id.book_of_earn_lay);
		book_of_earn_lay.setOnClickListener(new ClickListener());

		// 以上数据是已登陆的收益数据 第一列

		// 图片广告1
		buy_limit_iv = (ImageView) view.findViewById(R.id.buy_limit_iv);
		buy_limit_iv.setOnClickListener(new ClickListener());
		// 图片广告2
		investment_strategy_iv = (ImageView) view
				.findViewById(R.id.investment_strategy_iv);
		investment_strategy_iv.setOnClickListener(new ClickListener());
		/**
		 * 推荐组合基金动态
		 */
		recommendFundList = new ArrayList<FundInfo>();
		pageViews = new ArrayList<View>();
		// The adapter keeps this same pageViews list, so setupRecommendPages can refill it and
		// then just call notifyDataSetChanged.
		recommendPageAdapter = new FundPagerAdapter(getActivity(), pageViews,pContext);

		myViewPager = (ViewPager) view.findViewById(R.id.vPager);
		myViewPager.setAdapter(recommendPageAdapter);
		myViewPager.setOnPageChangeListener(new PageChangeListener());

		viewGroup_nologin = (LinearLayout) view
				.findViewById(R.id.viewGroup_nologin);

		// 默认不可点击
		fund_deposit_btn.setEnabled(false);
		// oAccount is null when no account is stored, and getNetWorkRefreshActivity takes the
		// logged-out path in that case.
		oAccount = new AccountDao(pContext).getCurrentAccount(pContext);

		loadAdImages(PreferenceCache.getAdImgUrl(pContext, "left"),
				PreferenceCache.getAdImgUrl(pContext, "right"));

		oFundInfoDaoImpl = new FundInfoDao(pContext);
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.mark_a)
				.showImageOnFail(R.drawable.mark_a).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

		// Applies the cached ad images again now that displayImageOptions exists, and restores
		// cached click targets, so the ads work before the getAdImg reply arrives.
		initAdLinks();
		queryAdImage();
		startDataThread();
		getNetWorkRefreshActivity(oAccount);

	}

	/**
	 * Only non-empty cached links are added, so gourlList may hold zero, one or two entries; the
	 * image click handlers check its size before indexing.
	 */
	private void initAdLinks() {
		loadAdImages(PreferenceCache.getAdImgUrl(pContext, "left"),
				PreferenceCache.getAdImgUrl(pContext, "right"));
		if (!TextUtils.isEmpty(PreferenceCache.getAdImgUrl(pContext, "lefturl")))
			gourlList.add(PreferenceCache.getAdImgUrl(pContext, "lefturl"));
		if (!TextUtils.isEmpty(PreferenceCache.getAdImgUrl(pContext, "righturl")))
			gourlList.add(PreferenceCache.getAdImgUrl(pContext, "righturl"));
	}

	/** 获取用户基金产品 */
	private void queryFundList() {
		// The reply is handled in dataCallBack under R.id.fundlist. If building or sending the
		// request throws, the exception is printed and fundTradeState stays false, which keeps the
		// logged-in progress bar visible.
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			String strFundCode = "400005";
			params.put("fundcode", strFundCode);
			HttpRequestDispatcher.requestPostByHttp("query/fundlist.action",
					params, this, R.id.fundlist, getActivity()
							.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		CommonUtils.systemOutPrintln("12asasas", "首页onStart");
		// Re-arms the one-shot click guards that ClickListener clears when it opens the login,
		// account or ad screens, so those views respond again after the user returns.
		loginCanClick = true;
		buy_limit_iv.setClickable(true);
		investment_strategy_iv.setClickable(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonUtils.systemOutPrintln("12asasas", "首页onResume");
	}

	/** 获取广告图片请求 */
	private void queryAdImage() {
		try {
			// Only checkAllDataLoaded or a queryproperty reply hides this bar, and
			// checkAllDataLoaded does so once every reply needed for the current login state has
			// arrived.
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", "4");
			HttpRequestDispatcher.requestPostByHttp(
					"deploy/getAdImg.action", params, this, R.id.getAdImg,
					getActivity().getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取推荐基金的方法
	 */
	final void queryRecommendFund() {
		try {
			// hasRequestRecommend is never reset, so getRfund is posted at most once per fragment
			// instance. This matters because setupRecommendPages ends by calling this method, and
			// a successful getRfund reply restarts the worker thread.
			if (!hasRequestRecommend) {
				hasRequestRecommend = true;
				HttpRequestDispatcher.requestPostByHttp(
						"deploy/getRfund.action",
						new HashMap<String, String>(), this,
						R.id.getRfund_port, getActivity()
								.getApplicationContext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开启一个线程加载数据
	 */
	private void startDataThread() {
		try {
			// WorkerThread runs a RecommendFundLoader bound to this fragment. It starts once from
			// initViews and again after each successful getRfund reply.
			WorkerThread pt = new WorkerThread(this, new RecommendFundLoader(
					this));
			pt.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 首页处理，查询现金宝相关信息
	 */
	public void getNetWorkRefreshActivity(UserAccount oAccount_) {
		CommonUtils.systemOutPrintln("12asasas", "首页getNetWorkRefreshActivity");
		// threadState comes from BaseFragment; while it is false, nothing is shown or requested
		// here.
		if (threadState) {
			try {
				if (oAccount_ != null) {
					// 已登录状态
					user_name_success_tv.setText(oAccount_.getName());
					isLogin = true;
					showLoginState(isLogin);
					// Cached cash-fund data is drawn at once so the panel is filled before the
					// cashfundinfo reply replaces it.
					String strcashinfo = PreferenceCache
							.getcashfundinfoReturnStr(pContext, oAccount_);
					if (!TextUtils.isEmpty(strcashinfo))
						showCashFundInfo(strcashinfo);
					getCashFundInfo(oAccount_);
					queryFundList();
				} else {
					// 未登录状态
					isLogin = false;
					showLoginState(isLogin);

					// These logged-out figures were saved by showMarketQuery. The stored yield has
					// no percent sign, so one is appended here.
					if (!TextUtils.isEmpty(PreferenceCache.getCommon(pContext,
							"noLogin_qiri")))
						qiri_yield_value_error_tv.setText(PreferenceCache
								.getCommon(pContext, "noLogin_qiri")
								+ "%");
					if (!TextUtils.isEmpty(PreferenceCache.getCommon(pContext,
							"noLogin_wanfen")))
						wanfen_error_value_tv
								.setText(PreferenceCache.getCommon(pContext,
										"noLogin_wanfen"));
					getMarketQuery();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 获取基金信息 */
	public void getCashFundInfo(UserAccount oAccount_) {
		if (oAccount_ != null)
			try {
				HashMap<String, String> params = new HashMap<String, String>();
				// The access token authenticates the request. A success or code 2222 reply is both
				// shown and written to PreferenceCache for the next start.
				params.put("accesstoken", oAccount_.getAccesstoken());
				HttpRequestDispatcher.requestPostByHttp(
						"customization/cashfundinfo.action", params, this,
						R.id.cashfundinfo, pContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	// 获取可用余额信息
	private void queryProperty(UserAccount oAccount_) {
		if (null != oAccount_) {
			progressBar.setVisibility(View.VISIBLE);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accesstoken", oAccount_.getAccesstoken());
			// Accounts whose getIsdx() is 1 also send querytype "3"; all other accounts send only
			// the token.
			if (oAccount_.getIsdx() == 1)
				params.put("querytype", "3");
			HttpRequestDispatcher.requestPostByHttp("query/queryproperty.action",
					params, this, R.id.queryproperty, getActivity()
							.getApplicationContext());
		}
	}

	/** 获取首页收益的方法 */
	public void getMarketQuery() {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			// Logged-out market figures are requested for the fund code in AppConstants.CASHfUND;
			// showMarketQuery reads the reply.
			params.put("fundcode", AppConstants.CASHfUND);
			HttpRequestDispatcher.requestPostByHttp("query/marketquery.action",
					params, this, R.id.marketquery, getActivity()
							.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置是否登录显示的界面 */
	private void showLoginState(boolean isLogin) {
		// Exactly one of the two panels is visible after this call, matching the login flag.
		try {
			if (isLogin) {
				login_success_lay.setVisibility(View.VISIBLE);
				login_error_lay.setVisibility(View.GONE);
			} else {
				login_success_lay.setVisibility(View.GONE);
				login_error_lay.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 网络请求回调
	 * 
	 * @param data
	 *            返回的报文
	 */
	@Override
	public void dataCallBack(Object data, int port, int flag) {
		// Each branch reads stateCode (1 means success) and sets its request's completion flag;
		// every branch except queryproperty then calls checkAllDataLoaded. Most failure codes show
		// the server's stateDes message and pass the code to sessionLogout. A missing stateCode
		// makes the Integer unboxing throw, and the branch's catch swallows it.
		switch (port) {
		case R.id.getRfund_port: // 获取推荐基金
			try {
				// The flag is set before parsing, so even a failed or malformed reply lets the
				// progress bar clear.
				recommendFundState = true;
				fromNetDataMap = ResponseParser.parseRecomendFundInfo(data,
						flag, null, pContext, "true");
				int stateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);
				CommonUtils.systemOutPrintln("getRfund_port", "getRfund_port"
						+ data.toString());
				if (stateCode == 1) {
					// A successful reply restarts the worker thread to rebuild the recommendation
					// pages.
					startDataThread();
				} else {
					CommonUtils.showToast(pContext,
							(String) fromNetDataMap
									.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(getActivity(), pContext,
							stateCode);
				}

				checkAllDataLoaded();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** 可用余额查询回调函数 */
		case R.id.queryproperty:
			try {
				progressBar.setVisibility(View.GONE);
				CommonUtils.systemOutPrintln("资产查询", "queryproperty"
						+ data.toString());
				fromNetDataMap = ResponseParser.parseQueryproperty(data, flag,
						MainActivity.oAccount, pContext);
				int stateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);

				String detailCode = (String) fromNetDataMap
						.get(AppConstants.ParamKeys.stateDes);
				// On success the remaining work runs in UsableShareChecker on a background thread.
				// Code 2222 only clears usableremainshareState, with no toast or logout; any other
				// failure also ends the session.
				if (stateCode == 1)
					startPropertyThread();
				else {
					usableremainshareState = false;
					if (stateCode != 2222) {
						CommonUtils.showToast(pContext,
								(String) fromNetDataMap
										.get(AppConstants.ParamKeys.stateDes));
						CommonUtils.sessionLogout(getActivity(), pContext,
								stateCode);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** 查询基金返回的通知 */
		case R.id.fundlist: // 我的基金
			try {
				fromNetDataMap = ResponseParser.parseNetWorkData(data, flag,
						pContext);
				int stateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);
				// fundTradeState is set only after parsing and unboxing succeed; a reply without
				// an integer stateCode leaves it false.
				fundTradeState = true;
				if (stateCode == 1) {
					CommonUtils.systemOutPrintln(
							"dddddasdfasdd145842yhh", "fundlist"
									+ data.toString());
					parseFundList(data.toString());
				} else
					CommonUtils.showToast(pContext,
							(String) fromNetDataMap
									.get(AppConstants.ParamKeys.stateDes));

				checkAllDataLoaded();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** 查询基金的首页 */
		case R.id.marketquery:
			try {
				// queryMarket counts toward completion only in the logged-out state.
				queryMarket = true;
				fromNetDataMap = ResponseParser.parseNetWorkData(data, flag,
						pContext);
				int stateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);
				if (stateCode == 1) {
					CommonUtils.systemOutPrintln("d13214234123", data.toString());
	
					showMarketQuery(data.toString());
				} else {
					CommonUtils.showToast(pContext,
							(String) fromNetDataMap
									.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(getActivity(), pContext,
							stateCode);
				}

				checkAllDataLoaded();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** 广告返回 */
		case R.id.getAdImg: // 获取广告图请求
			try {
				fromNetDataMap = ResponseParser.parseNetWorkData(data, flag,
						pContext);
				int stateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);
				adImgState = true;
				if (stateCode == 1) {
					CommonUtils.systemOutPrintln("dddddd145842yhh", "getAdImg"
							+ data.toString());
					parseAdimglist(data.toString());
				} else {
					CommonUtils.showToast(pContext,
							(String) fromNetDataMap
									.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(getActivity(), pContext,
							stateCode);
				}

				checkAllDataLoaded();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		/** 基金的参数返回 */
		case R.id.cashfundinfo:
			try {
				fromNetDataMap = ResponseParser.parseNetWorkData(data, flag,
						pContext);
				int stateCode = (Integer) fromNetDataMap
						.get(AppConstants.ParamKeys.stateCode);
				cashFundState = true;
				if (stateCode == 1) {
					CommonUtils.systemOutPrintln("dddddd", "cashfundinfo"
							+ data.toString());
					PreferenceCache.saveCashfundinfo(pContext, data.toString(),
							MainActivity.oAccount);
					showCashFundInfo(data.toString());
				} else if (stateCode == 2222) {
					showCashFundInfo(data.toString());
					PreferenceCache.saveCashfundinfo(pContext, data.toString(),
							MainActivity.oAccount);
				} else {
					CommonUtils.showToast(pContext,
							(String) fromNetDataMap
									.get(AppConstants.ParamKeys.stateDes));
					CommonUtils.sessionLogout(getActivity(), pContext,
							stateCode);
				}

				checkAllDataLoaded();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/** 余额线程开始的方法 */
	private void startPropertyThread() {
		Thread thread = new Thread(new UsableShareChecker(this));
		thread.start();
	}

	private void parseFundList(String dataString) {
		try {
			JSONObject json = new JSONObject(dataString);
			JSONArray jsonArray = json.getJSONArray("fundlist");
			// Only the first fund counts. The button is enabled when its declarestate is exactly
			// "1", and nothing here disables it again.
			if (jsonArray.length() > 0) {
				JSONObject jsonFund = jsonArray.getJSONObject(0);
				if (!TextUtils.isEmpty(CommonUtils.parseDataOfRemoteService(
						jsonFund, "declarestate"))
						&& "1".equals(CommonUtils.parseDataOfRemoteService(
								jsonFund, "declarestate"))) {
					fund_deposit_btn.setEnabled(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logged in, the bar waits for ad images, cash-fund info, recommendations and the fund list.
	 * Logged out, it waits for market data, ad images and recommendations. For example, a
	 * logged-out user whose fund list never returns still sees the bar hidden, because
	 * fundTradeState is not checked on that path.
	 */
	private void checkAllDataLoaded() {
		if (isLogin) {
			if (adImgState && cashFundState && recommendFundState && fundTradeState) {
				progressBar.setVisibility(View.GONE);
				checkAppUpdate();
			}
		}else {
			if (queryMarket && adImgState && recommendFundState) {
				progressBar.setVisibility(View.GONE);
				checkAppUpdate();
			}
		}
		
	}

	private void checkAppUpdate() {
		// hasCheckUpdate limits the update check to the first time all data is loaded for this
		// fragment instance.
		if (!hasCheckUpdate) {
			hasCheckUpdate = true;
			BDAutoUpdateSDK.uiUpdateAction(getActivity(), new UpdateCheckCallback());
		}
		
	}
	
	/**
	 * This callback is passed to the update SDK; completion needs no follow-up, so onCheckComplete
	 * does nothing.
	 */
	private class UpdateCheckCallback implements UICheckUpdateCallback {

		@Override
		public void onCheckComplete() {
			return;

		}

	}

	/**
	 * 广告图的解析
	 * 
	 * @param dataString
	 *            报文
	 */
	public void parseAdimglist(String dataString) {
		try {
			JSONObject json = new JSONObject(dataString);
			// Each image URL is basePath joined to imgfileurl, and gourl is the page opened on
			// click. A missing key throws JSONException and stops the rest of the parse.
			String basePath = json.getString("basePath");
			JSONArray adimglistArray = json.getJSONArray("adimglist");
			// The old lists are cleared only when at least two ads arrive. With fewer ads, the new
			// entries are appended after the cached links from initAdLinks, so indexes 0 and 1 may
			// still point at cached links.
			if ( adimglistArray.length()>=2) {
				adImageList.clear();
				gourlList.clear();
			}
			for (int index = 0; index < adimglistArray.length(); index++) {
				JSONObject jsonPrizeObject = adimglistArray
						.getJSONObject(index);
				String imgfileurl = jsonPrizeObject.getString("imgfileurl");
				adImageList.add(basePath + imgfileurl);// 添加图片路径
				String gourl_ = jsonPrizeObject.getString("gourl");
				gourlList.add(gourl_);// 添加广告的链接
			}
			// Only the first two entries are saved and displayed, under the keys left, right,
			// lefturl and righturl that initAdLinks reads on the next start.
			if(gourlList != null && gourlList.size()>=2){
				PreferenceCache.saveAdImgUrl(pContext, "lefturl", gourlList.get(0));
				PreferenceCache.saveAdImgUrl(pContext, "righturl", gourlList.get(1));
			}
			if(adImageList != null && adImageList.size()>=2){
				PreferenceCache.saveAdImgUrl(pContext, "left", adImageList.get(0));
				PreferenceCache.saveAdImgUrl(pContext, "right", adImageList.get(1));
				loadAdImages(adImageList.get(0), adImageList.get(1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 加载广告图片 */
	private void loadAdImages(String url1, String url2) {
		// Each URL gets its own listener object that holds this fragment. Loading is asynchronous,
		// and the bitmaps are delivered to those listeners.
		ImageLoader.getInstance().loadImage(url1, displayImageOptions,
				new BuyLimitImageListener(this));

		ImageLoader.getInstance().loadImage(url2, displayImageOptions,
				new StrategyImageListener(this));
	}

	/**
	 * These timestamps feed only the timing log lines in setupRecommendPages and
	 * setRecommendViewData.
	 */
	private long startTime, endTime;
	private long startTime1, endTime1;

	/**
	 * 设置推荐组合基金动态页面的方法
	 */
	final void setupRecommendPages() {
		// Builds a wrap-around pager. With funds A, B and C, pageViews becomes [C, A, B, C, A],
		// five pages for three funds. The extra end pages are separately inflated copies, which
		// PageChangeListener swaps for the real pages after a swipe. An empty recommendFundList
		// makes get(0) throw after pageViews is cleared, and the catch ends the method.
		try {
			startTime = System.currentTimeMillis();
			CommonUtils.systemOutPrintln("time===", "startTime=" + startTime);
			pageViews.clear();
			View view0 = null;
			View viewLast = null;
			View viewNew = null;
			view0 = setRecommendViewData(recommendFundList.get(0));
			viewLast = setRecommendViewData(recommendFundList.get(recommendFundList.size() - 1));
			viewGroup_nologin.removeAllViews();
			// One indicator dot is made per fund, 15 by 15 pixels; the first dot is red to match
			// the first real page.
			imageViewsNoLogin = new ImageView[recommendFundList.size()];
			for (int index = 0; index < recommendFundList.size(); index++) {
				viewNew = setRecommendViewData(recommendFundList.get(index));
				pageViews.add(viewNew);
				ImageView imageView = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);

				params.setMargins(10, 0, 10, 20);
				imageView.setLayoutParams(params);
				imageView.setPadding(50, 0, 50, 0);
				imageViewsNoLogin[index] = imageView;
				if (index == 0)
					imageViewsNoLogin[index]
							.setBackgroundResource(R.drawable.red_pot);
				else
					imageViewsNoLogin[index]
							.setBackgroundResource(R.drawable.coingray);

				viewGroup_nologin.addView(imageViewsNoLogin[index]);
			}
			// Order matters: the copy of the first fund is appended after the loop, and the copy
			// of the last is inserted at index 0. This shifts each real page to its fund index
			// plus one.
			pageViews.add(view0);// 将循环前的第一个View添加到Pageviews中
			pageViews.add(0, viewLast);// 将循环前的最后一个View添加到Pageviews中

			// The adapter is notified only after pageViews is final; item 1 is then selected so
			// the first real page shows.
			recommendPageAdapter.setRecommendFundList(recommendFundList);
			recommendPageAdapter.notifyDataSetChanged();
			// 装载当前项
			myViewPager.setCurrentItem(1);
			endTime = System.currentTimeMillis();
			CommonUtils.systemOutPrintln("time===", "endTime=" + endTime
					+ "----duration=" + (endTime - startTime));
			// Fresh recommendations are requested at most once; see queryRecommendFund.
			queryRecommendFund();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成推荐基金页面的方法
	 */
	public View setRecommendViewData(FundInfo pFundInfo) {
		// Inflates one independent page from market_hp_fragment_recommend and fills it from
		// pFundInfo. Any exception outside the guarded number conversions makes the method return
		// null.
		try {
			View recommendView = null;
			startTime1 = System.currentTimeMillis();
			CommonUtils.systemOutPrintln("time===", "startTime1=" + startTime1);
			LayoutInflater inflater = LayoutInflater.from(pContext);
			recommendView = inflater.inflate(
					R.layout.market_hp_fragment_recommend, null);
			TextView fundNameTv = (TextView) recommendView
					.findViewById(R.id.fund_name_tv);
			TextView fundCodeTv = (TextView) recommendView
					.findViewById(R.id.fund_code_tv);
			TextView growthRateOfDayTv = (TextView) recommendView
					.findViewById(R.id.growth_rate_of_day_tv);

			TextView redemptionstatusTv = (TextView) recommendView
					.findViewById(R.id.redemption_status_tv);
			TextView latestNetTv = (TextView) recommendView.findViewById(R.id.latest_net_tv);
			TextView priceChangeRatioTv = (TextView) recommendView
					.findViewById(R.id.price_change_ratio_tv);
			TextView fundTypeTv = (TextView) recommendView
					.findViewById(R.id.fund_type_tv);
			TextView riskLevelTv = (TextView) recommendView
					.findViewById(R.id.risk_level_tv);
			/**
			 * 填充数据的方法
			 */

			fundNameTv.setText(pFundInfo.getFundname());
			fundCodeTv.setText(pFundInfo.getFundcode());
			
			// Status text follows this priority: declarestate "1" wins, then subscribestate "1";
			// otherwise the fund is shown as not purchasable.
			if("1".equals(pFundInfo.getDeclarestate())){
				redemptionstatusTv.setText("可申购");
			}else if("1".equals(pFundInfo.getSubscribestate())){
				redemptionstatusTv.setText("可认购");
			}else{
				redemptionstatusTv.setText("不可申购");
			}
			
			String str_dayinc = "0.00";
			// Daily growth is a fraction scaled by 100 before parsedocXLast; for example, 0.5
			// becomes "50.0". Any failure keeps "0.00", and negative results are drawn in
			// green_drop.
			try {
				str_dayinc = CommonUtils.parsedocXLast(
						String.valueOf(Double.valueOf(pFundInfo.getDayinc()) * 100),
						0);
			} catch (Exception e) {
			}
			growthRateOfDayTv.setText(str_dayinc + "%");
			if (Double.valueOf(str_dayinc) < 0)
				growthRateOfDayTv.setTextColor(pContext.getResources().getColor(
						R.color.green_drop));

			String str_perNetValue = "0.0000";
			try {
				// An empty net value shows "0.0000". Otherwise the value goes through
				// parsedocXLast with 4 and then addCommaToMoney, and any failure keeps the
				// default.
				str_perNetValue = TextUtils.isEmpty(pFundInfo.getPernetvalue()) ? "0.0000"
						: CommonUtils.addCommaToMoney(CommonUtils
								.parsedocXLast(pFundInfo.getPernetvalue(), 4));
			} catch (Exception e) {
				e.printStackTrace();
			}
			latestNetTv.setText(str_perNetValue);
			String str_monthinc = "0.00";
			// Monthly change uses the same scaling by 100, fallback and green_drop coloring as
			// daily growth.
			try {
				str_monthinc = CommonUtils
						.parsedocXLast(String.valueOf(Double
								.valueOf(pFundInfo.getMonthinc()) * 100), 0);
			} catch (Exception e) {
			}
			priceChangeRatioTv.setText(str_monthinc + "%");
			if (Double.valueOf(str_monthinc) < 0)
				priceChangeRatioTv.setTextColor(pContext.getResources().getColor(
						R.color.green_drop));
			fundTypeTv.setText(CommonUtils.getFundTypeName(pFundInfo.getType()));
			riskLevelTv.setText(CommonUtils.parseRisklevel(pFundInfo
					.getRisklevel()));
			endTime1 = System.currentTimeMillis();
			CommonUtils.systemOutPrintln("time===", "endTime1=" + endTime1
					+ "----duration1=" + (endTime1 - startTime1));
			return recommendView;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	FundInfoDao oFundInfoDaoImpl;

	/**
	 * Fills the logged-in panel from a cashfundinfo body; it is used both for the cached string
	 * and for the live reply. totalincome is not shown here but is saved under that key through
	 * PreferenceCache.saveCommon.
	 */
	private void showCashFundInfo(String dataString) {
		try {
			JSONObject json = new JSONObject(dataString);
			String str_total = CommonUtils.parseDataOfRemoteService(json,
					"totalproperty");
			books_of_asset_value_tv
					.setText(CommonUtils.addCommaToMoney(CommonUtils
							.parsedoc2Last(str_total)) + "元");
			// This ratio is formatted as received, with 4 passed to parsedocXLast, and is not
			// multiplied by 100 as the logged-out figure in showMarketQuery is.
			String str_incomeratio = CommonUtils
					.addCommaToMoney(CommonUtils.parsedocXLast(
							CommonUtils.parseDataOfRemoteService(json,
									"incomeratio"), 4)) + "%";
			qiri_yield_value_tv.setText(str_incomeratio);
			String str_hfincomeratio = CommonUtils
					.addCommaToMoney(CommonUtils.parsedocXLast(
							CommonUtils.parseDataOfRemoteService(json,
									"hf_incomeratio"), 4));
			wanfen_yield_value_tv.setText(str_hfincomeratio);
			String str_latestDate = CommonUtils.parseDataOfRemoteService(json,
					"latestDate");
			asset_date_success_tv.setText(str_latestDate);
			String str_totalincome = CommonUtils
					.addCommaToMoney(CommonUtils.parsedocXLast(CommonUtils
							.parseDataOfRemoteService(json,
									"totalincome"), 2));
			PreferenceCache.saveCommon(pContext,
					"totalincome", str_totalincome);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first entry of returnlist is read; an empty array throws, and the catch leaves
	 * every view unchanged.
	 */
	private void showMarketQuery(String stringFundList) {
		try {
			JSONObject json = new JSONObject(stringFundList);
			JSONArray jsonArr = json.getJSONArray("returnlist");
			JSONObject jsonObject = jsonArr.getJSONObject(0);// 处理第一条数据
			String str_incomeratio = CommonUtils.parseDataOfRemoteService(
					jsonObject, "incomeratio");
			// incomeratio is multiplied by 100 as a float, so 0.5 gives "50.0", then passed to
			// parsedocXLast with 2. The saved value lacks the percent sign, which
			// getNetWorkRefreshActivity adds back.
			String str_perUnitIncome = CommonUtils.addCommaToMoney(CommonUtils
					.parsedocXLast(
							new Float(Float.valueOf(str_incomeratio)
									.floatValue() * 100).toString(), 2));
			qiri_yield_value_error_tv.setText(str_perUnitIncome + "%");
			PreferenceCache.saveCommon(pContext, "noLogin_qiri",
					str_perUnitIncome);

			String str_hfincomeratio = CommonUtils.addCommaToMoney(CommonUtils
					.parsedocXLast(CommonUtils.parseDataOfRemoteService(
							jsonObject, "hf_incomeratio"), 4));
			wanfen_error_value_tv.setText(str_hfincomeratio);
			PreferenceCache.saveCommon(pContext, "noLogin_wanfen",
					str_hfincomeratio);

			String str_latestDate = CommonUtils.parseDataOfRemoteService(
					jsonObject, "latestDate");
			error_date_tv.setText(str_latestDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Routes every clickable view by its id. Login and account taps are guarded by loginCanClick,
	 * and each ad image by its own clickable flag; onStart resets both guards.
	 */
	class ClickListener implements View.OnClickListener {// 处理监听的方法
		final MarketHomeFragment fragment = MarketHomeFragment.this;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_name_success_lay: /** 账户昵称 */
				// The guard is cleared even when no account exists, so further taps do nothing
				// until onStart runs.
				if (loginCanClick) {
					if (null != MainActivity.oAccount) {
						Intent intent = new Intent(pContext,
								SafeSubPassWordManage.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						pContext.startActivity(intent);
					}
					loginCanClick = false;
				}
				break;
			case R.id.user_name_error_lay:// 头像登陆
				if (loginCanClick) {
					UiHelper.login(v, pContext, 0);
					loginCanClick = false;
				}
				break;
			// The profit summary opens through the fragment's own startActivity, while the ledger
			// and account screens start from pContext with FLAG_ACTIVITY_NEW_TASK.
			case R.id.div_error_lay3:
			case R.id.login_success_qiriwanfen_lay:
				Intent intent = new Intent(pContext, CashProfitActivity.class);
				startActivity(intent);

				break;
			case R.id.book_of_earn_lay:
				intent = new Intent(pContext, CashProfitAllActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				pContext.startActivity(intent);
				break;
			// judgeAccountCusttype receives the button, the account, a message and a
			// DepositHandler; the deposit screen opens only when it returns false.
			case R.id.fund_deposit_btn:
				/** 存入资金 */
				if (!UiHelper.judgeAccountCusttype(fund_deposit_btn,
						MainActivity.oAccount, "您尚未开通APP快捷支付", 2, R.color.pop_btn,
						"存入", new DepositHandler(this),
						pContext)) {
					intent = new Intent(getActivity(),
							MyDepositActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.fund_withdraw_btn:/** 赎回资金 */
				if (null != MainActivity.oAccount) {
					// Customer types "4" and "2" get the withdraw button disabled for the life of
					// this view. Other accounts trigger queryProperty, whose reply is handled by
					// the queryproperty branch.
					if (MainActivity.oAccount.getCusttype().equals("4")
							|| MainActivity.oAccount.getCusttype()
									.equals("2")) {
						fund_withdraw_btn.setEnabled(false);
					} else
						queryProperty(MainActivity.oAccount);
				}
				break;
			case R.id.buy_limit_iv:
				// The left ad opens gourlList index 0 in MartketHpWebActivity with an empty title;
				// the right ad needs at least two links and uses index 1.
				if (gourlList != null && gourlList.size() > 0
						&& !TextUtils.isEmpty(gourlList.get(0))) {
					buy_limit_iv.setClickable(false);
					Intent intent_buy_limit = new Intent(pContext,
							MartketHpWebActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("title", "");// 标题活动
					mBundle.putString("gotarget", gourlList.get(0));// 赋值url
					intent_buy_limit.putExtras(mBundle);
					startActivity(intent_buy_limit);
				}

				break;
			case R.id.investment_strategy_iv:
				if (gourlList != null && gourlList.size() > 1
						&& !TextUtils.isEmpty(gourlList.get(1))) {
					investment_strategy_iv.setClickable(false);
					Intent intent_investment_strategy = new Intent(pContext,
							MartketHpWebActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("title", "");// 标题活动
					mBundle.putString("gotarget", gourlList.get(1));// 赋值url
					intent_investment_strategy.putExtras(mBundle);
					startActivity(intent_investment_strategy);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 推荐基金页面切换监听
	 * 
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When the scroll settles after a selection (state 0 is idle), the pager jumps without
			// animation to the real page chosen in onPageSelected, so the wrap-around copies are
			// never left on screen.
			if (state == 0 && mIsChanged) {
				mIsChanged = false;
				myViewPager.setCurrentItem(mCurrentPagePosition, false);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// With n funds, position 0 maps to real page n and position n + 1 maps to page 1. For
			// n = 3, swiping back from A at position 1 to position 0 sets mCurrentPagePosition to
			// 3 and the dot index to 2, which is C.
			mIsChanged = true;
			// 设置当前显示的位置
			if (position > recommendFundList.size())
				mCurrentPagePosition = 1;
			else if (position < 1)
				mCurrentPagePosition = recommendFundList.size();
			else
				mCurrentPagePosition = position;
			int tPosition = 0;
			if (position > recommendFundList.size())
				tPosition = 0;
			else if (position < 1)
				tPosition = recommendFundList.size() - 1;
			else
				tPosition = position - 1;
			// The dot at tPosition is set red and every other dot gray.
			for (int index = 0; index < imageViewsNoLogin.length; index++) {
				imageViewsNoLogin[tPosition]
						.setBackgroundResource(R.drawable.red_pot);
				if (tPosition != index) {
					imageViewsNoLogin[index]
							.setBackgroundResource(R.drawable.coingray);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	private void releaseResources() {

	}
}
