/*
 * Hosts the app's four-page main screen: a ViewPager holding the market, asset summary, funds and
 * more fragments, driven by a bottom tab bar whose icons and label colours follow the selected
 * page. On every resume it reads static flags that other screens set before returning. It then
 * jumps to a page or rebuilds the pager, clears each flag it acts on so the jump happens once, and
 * reloads the current account. Broadcast receivers refresh the unread-marker state and react to
 * login completion, and HTTP results come back through dataCallBack. Teardown sets threadState
 * false before it clears views and static flags, so late callbacks are ignored.
 */
package com.dl.orientfund.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.FundPagerAdapter;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.assets.AssetSummaryFragment;
import com.dl.orientfund.controller.funds.FundsTabFragment;
import com.dl.orientfund.controller.maket.MarketHomeFragment;
import com.dl.orientfund.controller.system.MoreFragment;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.service.ScreenLockService;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.UiHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements DataCallback so that results of requests made with this activity as callback arrive
 * in dataCallBack, told apart by the R.id passed as the request id.
 */
public class MainActivity extends BaseFragmentActivity implements DataCallback {
	/**
	 * Static, so other screens can read them. onPageSelected sets both to the selected page, and
	 * initView, onKeyDown and recycleMemory reset currIndex to 0.
	 */
	public static int currIndex = 0, lastCurrIndex = 0;
	private static int backTimes = 1;
	/**
	 * Static navigation flags that other screens set. restorePageState consumes some of them and
	 * recycleMemory clears them, because as statics they outlive this instance.
	 */
	public static boolean ifFromBillBack = false, ifFromSetupBack = false,
			isSessionIsBack = false, ifFromBaifaBack = false, isNoBack = false,
			haveOutLand = false, haveOutLandFromHomePage = false,
			ifRefreshData = false, ifFromFundTradeBuyBack = false, isLive = false,
			ifDialogToback = false, push_goToFinalCial = false,
			push_goToSetup = false, push_goToMessage = false,
			baifaSessionOut = false;
	/**
	 * Signed-in account, shared statically. Null means no login, which makes a tap on tab 1 open
	 * login instead of switching page. It is reloaded from AccountDao on resume and after a
	 * login-finished broadcast.
	 */
	public static UserAccount oAccount = null;
	public static boolean isFromLogout = false;
	/**
	 * Re-read from AccountDao on each resume; onPause uses it to decide whether to start the
	 * background service.
	 */
	private boolean hasCurrentAccount = false;
	public boolean ifHasVersion = false,
			Intent_refreshHandler = false;
	private boolean Intent_fromSplashToMain = false;
	private ImageView iv_assets, iv_fund, iv_discovery, iv_safe,
			red_pot_iv;
	private LinearLayout lay_assets, lay_fund, lay_discovery;
	private RelativeLayout lay_safe;
	private TextView text_assets, text_fund, text_discovery, text_safe;
	public ViewPager vPager;
	private ArrayList<Fragment> fragmentsList, fragmentsListCache;
	private Fragment assetsFg, fundFg, marketFg, safeFg;
	private FundPagerAdapter adapter;
	private MyReceiver mReceiver;
	private myReceiver2 receiver2;
	private TimerTask getsyskeyTask;
	private Timer getsyskeyTimer = new Timer();
	private Handler getsyskeyHander;
	private boolean isFirstLoginJump = false, isFirstDeposit = false,
			isFirstWithDraw = false, ifRedPot = false;
	private boolean resumeState = false;
	public boolean newMessageState = false;
	private NewMessageStateReceiver newMessageStateReceiver;
	/**
	 * Cleared only in recycleMemory. Once it is false, dataCallBack and onActivityResult do
	 * nothing, so results arriving after destroy never touch the nulled fields.
	 */
	boolean threadState = true;
	public boolean isLogined = false;

	private boolean assetsCanClick = true; // 资产tab标签页是否可以点击

	private Handler newMessagehandler = new MainActivityHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		// initView must run before initViewPager, which uses vPager and text_assets looked up
		// there; otherwise the pager setup throws and is only logged.
		initView();
		initViewPager();

		// The splash flag is only recorded here. restorePageState consumes it on the first resume
		// to load the account and skip the return-flag handling.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Intent_fromSplashToMain = bundle.getBoolean("Intent_fromSplashToMain", false);
		}

		// Three receivers are registered: red-marker refresh, the base-activity message channel
		// and new-message state. onDestroy unregisters all of them.
		receiver2 = new myReceiver2();
		registerBroadcastReceiver();
		mReceiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"com_dl_igwfund_baseAcitivity_action");
		registerReceiver(mReceiver, intentFilter);
		newMessageStateReceiver = new NewMessageStateReceiver();
		IntentFilter intentFilter_two = new IntentFilter(
				"MAIN_BROADCAST_RECERVER_NEWMESSAGE_ACTION");
		registerReceiver(newMessageStateReceiver, intentFilter_two);
	}

	public void initView() {
		lay_assets = (LinearLayout) findViewById(R.id.lay_assets);
		lay_fund = (LinearLayout) findViewById(R.id.lay_fund);
		lay_discovery = (LinearLayout) findViewById(R.id.lay_discovery);
		lay_safe = (RelativeLayout) findViewById(R.id.lay_safe);

		iv_assets = (ImageView) findViewById(R.id.iv_assets);
		iv_fund = (ImageView) findViewById(R.id.iv_fund);
		iv_discovery = (ImageView) findViewById(R.id.iv_discovery);
		iv_safe = (ImageView) findViewById(R.id.iv_safe);

		text_assets = (TextView) findViewById(R.id.text_assets);
		text_fund = (TextView) findViewById(R.id.text_fund);
		text_discovery = (TextView) findViewById(R.id.text_discovery);
		text_safe = (TextView) findViewById(R.id.text_safe);
		red_pot_iv = (ImageView) findViewById(R.id.red_pot_iv);

		vPager = (TabViewPager) findViewById(R.id.vPager);
		iv_assets.setBackgroundResource(R.drawable.main_home_on);

		// Tab indices match the pager positions built in initViewPager: 0 market, 1 asset summary,
		// 2 funds, 3 more.
		lay_assets.setOnClickListener(new TabClickListener(0));
		lay_fund.setOnClickListener(new TabClickListener(1));
		lay_discovery.setOnClickListener(new TabClickListener(2));
		lay_safe.setOnClickListener(new TabClickListener(3));
		currIndex = 0;
		ifshowRedPot();
	}

	/**
	 * Switches the pager to its fixed index; without a signed-in account, index 1 opens login
	 * instead.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			try {
				if (vPager != null) {
					if (oAccount != null) {
						vPager.setCurrentItem(index);
					} else {
						// Only page 1 is guarded. assetsCanClick lets one login launch through
						// until onRestart sets it back, so repeated taps don't stack login
						// screens.
						if (index != 1) {
							vPager.setCurrentItem(index);
						} else {
							if (oAccount == null) {
								if (assetsCanClick) {
									assetsCanClick = false;
									UiHelper.login(null, MainActivity.this, 0);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化ViewPager
	 */
	public void initViewPager() {
		try {
			// The previous list is kept in fragmentsListCache, and every call creates a fresh set
			// of fragment instances and a new adapter.
			fragmentsListCache = fragmentsList;
			fragmentsList = new ArrayList<Fragment>();
			marketFg = MarketHomeFragment.instance(this, getApplicationContext());
			assetsFg = AssetSummaryFragment.instance(this, getApplicationContext());
			fundFg = FundsTabFragment.instance(this, getApplicationContext());
			safeFg = MoreFragment.instance(this, getApplicationContext());
			fragmentsList.add(marketFg);
			fragmentsList.add(assetsFg);
			fragmentsList.add(fundFg);
			fragmentsList.add(safeFg);
			adapter = new FundPagerAdapter(
					getSupportFragmentManager(), fragmentsList);
			vPager.setAdapter(adapter);
			vPager.setCurrentItem(0);
			text_assets.setTextColor(getResources().getColor(R.color.red));
			// With four pages, a limit of 4 keeps every page alive once it is created, so
			// switching tabs does not recreate fragments.
			vPager.setOffscreenPageLimit(4);
			PageChangeListener pageChangeListener = new PageChangeListener();
			vPager.setOnPageChangeListener(pageChangeListener);
			// The listener is attached after setCurrentItem(0), so it receives no callback for
			// that selection; calling onPageSelected directly brings icons and label colours in
			// line with page 0.
			pageChangeListener.onPageSelected(vPager.getCurrentItem());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sets ifRedPot from the cached unread-notice count (true when above 0); the server check runs
	 * only when a network is available.
	 */
	public void ifshowRedPot() {
		if (PreferenceCache.getNoticeAllUnread(getApplicationContext()) > 0) {
			ifRedPot = true;
		} else {
			ifRedPot = false;
		}
		if (CommonUtils.isOpenNetwork(getApplicationContext())) { // 判断网络可用
			ifNoticeHasNew();
		}
	}

	public void ifNoticeHasNew() {
	}

	/**
	 * 时间转化为时间戳
	 */
	public long formatDateToTime(String str) {
		// Parses in the device's default time zone. A string that does not match the pattern logs
		// the error and returns 0, while a null argument throws out of the method, since only
		// ParseException is caught.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long time = 0;
		try {
			time = df.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 根据用户状态初始化view
	 */
	private void restorePageState() {
		try {
			// Runs from onResume, so the ScreenLockService start request is repeated on every
			// return to this screen.
			Intent service = new Intent(this, ScreenLockService.class);
			startService(service);
			newMessageState = true;
			resumeState = true;
			ifshowRedPot();
			hasCurrentAccount = AccountDao.ifExistCurrentAccount(this);
			// Each flag below is cleared when acted on, so the jump happens only on the resume
			// that follows the screen that set it.
			if (ifRefreshData) {
				vPager.setCurrentItem(0);
				ifRefreshData = false;
			}
			// A return from the home page takes precedence, and push_goToSetup is then left set
			// for a later resume.
			if (haveOutLandFromHomePage) {
				haveOutLandFromHomePage = false;
				vPager.setCurrentItem(0);

			} else if (MainActivity.push_goToSetup) {
				MainActivity.push_goToSetup = false;
				initViewPager();
				vPager.setCurrentItem(3);
			}
			// A splash launch only loads the account; the return-flag handling and the service
			// stop below are skipped on that resume.
			if (Intent_fromSplashToMain) {
				Intent_fromSplashToMain = false;
				oAccount = new AccountDao(
						getApplicationContext())
						.getCurrentAccount(getApplicationContext());
			} else {
				if (ifFromSetupBack) {
					initViewPager();
					vPager.setCurrentItem(3);
					ifFromSetupBack = false;
				} else if (isSessionIsBack) {
					isSessionIsBack = false;
					initViewPager();
				} else if (ifFromFundTradeBuyBack) {
					MainActivity.ifFromFundTradeBuyBack = false;
					vPager.setCurrentItem(1);
				}
				// Another screen can request a start page through AppConstants. After the jump,
				// the request is cleared and the default goes back to page 0.
				if (AppConstants.mainActivityViewPaegDefaultRefreshOut) {
					adapter.notifyDataSetChanged();
					vPager.setCurrentItem(AppConstants.mainActivityViewPaegDefault);
					AppConstants.mainActivityViewPaegDefaultRefreshOut = false;
					AppConstants.mainActivityViewPaegDefault = 0;
				}
				try {
					// Once the launch extra equals Intent_fromSetupToLogin, intentResult keeps
					// that value, so later resumes skip this check and don't force page 3 again.
					// Missing extras throw here and are only logged, and the steps after it still
					// run.
					if (!intentResult.equals("Intent_fromSetupToLogin")) {
						intentResult = getIntent().getExtras().getString("Intent_fromSetupToLogin");
						if (intentResult.equals("Intent_fromSetupToLogin")) {
							vPager.setCurrentItem(3);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Returning after a logout rebuilds every fragment so no previous account data
				// stays on screen, then shows page 0.
				if (isFromLogout) {
					isFromLogout = false;
					initViewPager();
					vPager.setCurrentItem(0);
				}

				// The service with action com.dl.service in this package is stopped while this
				// screen is in front, and onPause starts it again when an account exists.
				Intent steop = new Intent();
				steop.setAction("com.dl.service").setPackage(getPackageName());
				stopService(steop);
				if (hasCurrentAccount) {
					oAccount = new AccountDao(
							getApplicationContext())
							.getCurrentAccount(getApplicationContext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String intentResult = "";

	@Override
	protected void onResume() {
		super.onResume();
		restorePageState();
	}

	@Override
	protected void onRestart() {
		// Re-enables the guarded login launch from tab 1 once the activity returns to the
		// foreground.
		assetsCanClick = true;
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops NewMessageStateReceiver from acting until the next resume sets the flag again.
		newMessageState = false;
		if (hasCurrentAccount) {
			Intent steop = new Intent();
			steop.setAction("com.dl.service").setPackage(getPackageName());
			startService(steop);
		}
	}

	/**
	 * Any com.Action.setRedPot broadcast recomputes ifRedPot from the cached unread count.
	 */
	public class myReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ifshowRedPot();
		}
	}

	protected void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.Action.setRedPot");
		// 注册广播
		registerReceiver(receiver2, myIntentFilter);
	}

	protected void unregisterBroadcastReceiver() {
		unregisterReceiver(receiver2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored after recycleMemory has run.
		if (threadState) {
			switch (resultCode) {
			// Result 14 is passed on to the funds fragment at pager position 2.
			case 14:
				try {
					((FundsTabFragment) fundFg).onActivityResult(requestCode, resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Results 3, 6 and 8 close this activity.
			case 8:
			case 6:
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				try {
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 请求syskey，结果在dataCallBack中保存
	 */
	public void getsyskey() {
		// Posts with an empty parameter map; the response comes back to dataCallBack under
		// R.id.getsyskey.
		HttpRequestDispatcher.requestPostByHttp("deploy/getsyskey.action",
				new HashMap<>(), this, R.id.getsyskey,
				getApplicationContext());

	}

	@Override
	public void dataCallBack(Object obj, int id, int state) {
		if (threadState) {
			try {
				Map<String, Object> map;
				// Unread-notice check: a failed request (state not 0) leaves ifRedPot unchanged.
				if (id == R.id.hasNew_port) {
					if (state != 0) {
						return;
					}
					JSONObject jsonObject = new JSONObject(obj.toString());
					int messageState = jsonObject.getInt("hasNew");
					if (messageState == 1) {
						ifRedPot = true;
					} else {
						// When the server reports nothing new, the cached unread count still
						// decides the marker, the same way ifshowRedPot does.
						if (PreferenceCache.getNoticeAllUnread(getApplicationContext()) > 0) {
							ifRedPot = true;
						} else {
							ifRedPot = false;
						}
					}
					return;
				}
				if (id == R.id.getsyskey) {
					map = ResponseParser.parseNetWorkData(obj.toString(),
							state, getApplicationContext());
					// The parsed stateCode must be 1. The syskey is then read from the raw JSON
					// rather than the parsed map and stored under ShareRF_getsyskey.
					if ((Integer) map.get(AppConstants.ParamKeys.stateCode) == 1) {
						JSONObject jsonObject = new JSONObject(obj.toString());
						// 保存syskey
						String syskey = jsonObject.getString("syskey");
						PreferenceCache.saveSharedPreferencesValue(
								getApplicationContext(),
								"ShareRF_getsyskey", syskey);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press resets currIndex to 0. Back finishes the activity directly, skipping the
		// default back handling.
		currIndex = 0;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}

	public void refreshSelf() {
		// Re-runs the creation steps on this same instance with no saved state: the layout, the
		// pager and a fresh set of receivers.
		onCreate(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All three unregister calls share one try, so if one throws, the ones after it are
		// skipped.
		try {
			unregisterReceiver(mReceiver);
			unregisterBroadcastReceiver();
			unregisterReceiver(newMessageStateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		recycleMemory();
	}

	/**
	 * 内存回收
	 */
	public void recycleMemory() {
		// Set first, so any callback arriving while fields are nulled is ignored.
		threadState = false;
		getsyskeyTimer.cancel();
		// Swapping in an empty layout detaches the old view tree before the references to it are
		// dropped.
		setContentView(R.layout.view_null);
		iv_assets = null;
		iv_fund = null;
		iv_discovery = null;
		iv_safe = null;
		red_pot_iv = null;
		lay_assets = null;
		lay_fund = null;
		lay_discovery = null;
		lay_safe = null;
		text_assets = null;
		text_fund = null;
		text_discovery = null;
		text_safe = null;
		vPager = null;
		fragmentsList = null;
		fragmentsListCache = null;
		assetsFg = null;
		fundFg = null;
		marketFg = null;
		safeFg = null;
		adapter = null;
		mReceiver = null;
		intentResult = "";
		receiver2 = null;
		getsyskeyTask = null;
		// A new Timer replaces the cancelled one, since a cancelled Timer cannot schedule tasks
		// again.
		getsyskeyTimer = new Timer();
		getsyskeyHander = null;
		newMessageStateReceiver = null;
		// Static flags are reset because they outlive this instance and would otherwise steer the
		// next MainActivity. oAccount, isFromLogout and lastCurrIndex keep their values.
		currIndex = 0;
		backTimes = 1;
		ifHasVersion = false;
		ifFromBillBack = false;
		ifFromSetupBack = false;
		isSessionIsBack = false;
		ifFromBaifaBack = false;
		isNoBack = false;
		haveOutLand = false;
		haveOutLandFromHomePage = false;
		Intent_fromSplashToMain = false;
		Intent_refreshHandler = false;
		ifRefreshData = false;
		ifFromFundTradeBuyBack = false;
		isLive = false;
		ifDialogToback = false;
		push_goToFinalCial = false;
		push_goToSetup = false;
		push_goToMessage = false;
		baifaSessionOut = false;
		isFirstLoginJump = false;
		isFirstDeposit = false;
		isFirstWithDraw = false;
		ifRedPot = false;
		resumeState = false;
		newMessageState = false;
	}

	/**
	 * 广播更新界面
	 */
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The msg extra selects the action. A missing extra throws here and is only
				// logged.
				String action = intent.getStringExtra("msg");
				if (action.equals("MSG_VALUE_LOGIN")) {
				} else if (action
						.equals("MSG_VALUE_FINISH_LOGIN")) {
					// After login, the account is reloaded and the market and asset fragments
					// refresh with it, then the pager jumps to the AppConstants default page.
					oAccount = new AccountDao(getApplicationContext()).getCurrentAccount(getApplicationContext());
					((MarketHomeFragment) marketFg).getNetWorkRefreshActivity(oAccount);
					((AssetSummaryFragment) assetsFg).getNetWorkRefreshActivity(oAccount);// 刷新资产
					vPager.setCurrentItem(AppConstants.mainActivityViewPaegDefault);
				} else if (action
						.equals("MSG_VALUE_FINISH_START_NOTICEA_CENTER")) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class NewMessageStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getStringExtra("msg");
			// newMessageState is true only between restorePageState and onPause, so broadcasts
			// arriving while paused are not acted on.
			if (newMessageState) {
				if (action
						.equals("MAIN_BROADCAST_RECERVER_NEWMESSAGE_ACTION")) {
				}
			}
		}
	}

	/**
	 * 头标滑动监听
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Both indices follow every selection, whether it comes from a swipe, a tab click or
			// the direct call in initViewPager.
			lastCurrIndex = arg0;
			// Each case shows one tab with its on icon and red label and dims the other three. An
			// index outside 0 to 3 leaves the bar unchanged but still updates the indices.
			switch (arg0) {
			case 0: // 资产
				iv_assets.setBackgroundResource(R.drawable.main_home_on);
				iv_fund.setBackgroundResource(R.drawable.main_caifu_off);
				iv_discovery.setBackgroundResource(R.drawable.main_jijin_off);
				iv_safe.setBackgroundResource(R.drawable.main_genduo_off);

				text_assets.setTextColor(getResources().getColor(
						R.color.red));
				text_fund.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_discovery.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_safe.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				break;
			case 1:
				iv_assets.setBackgroundResource(R.drawable.main_home_off);
				iv_fund.setBackgroundResource(R.drawable.main_caifu_on);
				iv_discovery.setBackgroundResource(R.drawable.main_jijin_off);
				iv_safe.setBackgroundResource(R.drawable.main_genduo_off);

				text_assets.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_fund.setTextColor(getResources().getColor(
						R.color.red));
				text_discovery.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_safe.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				break;
			case 2:
				iv_assets.setBackgroundResource(R.drawable.main_home_off);
				iv_fund.setBackgroundResource(R.drawable.main_caifu_off);
				iv_discovery.setBackgroundResource(R.drawable.main_jijin_on);
				iv_safe.setBackgroundResource(R.drawable.main_genduo_off);

				text_assets.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_fund.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_discovery.setTextColor(getResources().getColor(
						R.color.red));
				text_safe.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				break;
			case 3:
				iv_assets.setBackgroundResource(R.drawable.main_home_off);
				iv_fund.setBackgroundResource(R.drawable.main_caifu_off);
				iv_discovery.setBackgroundResource(R.drawable.main_jijin_off);
				iv_safe.setBackgroundResource(R.drawable.main_genduo_on);

				text_assets.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_fund.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_discovery.setTextColor(getResources().getColor(
						R.color.mainButtonColor));
				text_safe.setTextColor(getResources().getColor(
						R.color.red));
				break;

			default:
				break;
			}
			currIndex = arg0;
			CommonUtils.systemOutPrintln("currIndex", currIndex + "");
		}
	}
}
