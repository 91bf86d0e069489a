/*
 * Shows the detail screen for one fund whose JSON arrives in the launching intent's "fund" extra.
 * onCreate binds the views, decodes that JSON into a FundInfo, fills the header, and builds a
 * six-page chart pager that stays in step with a tab strip. It then posts two requests keyed by
 * fund code, and their responses return through dataCallBack: base info (standard rate, type,
 * risk, minimum amount, setup date, managers) and performance (net value, day change and a return
 * table). Clicks open sub-screens that receive the fund JSON and the fetched standard rate, toggle
 * the favourite state held in the star image's tag and saved through the DAO, start sharing, or
 * pass a purchase intent to the login check. onDestroy drops the view and data references.
 */
package com.dl.orientfund.controller.funds.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.FundPagerAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.myTab.MyTab2;
import com.dl.orientfund.thirdparty.myTab.OnMyTabClickListener;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DataCallback so both network responses arrive in dataCallBack, and
 * OnMyTabClickListener so taps on the tab strip reach onMyTabClick.
 */
public class FundsDetailActivity extends BaseFragmentActivity implements
        DataCallback, OnMyTabClickListener {
    private ProgressBar progressBar;
    private FundInfo fundInfo;
    private TextView fund_type_tv;
    private TextView fund_name_tv;
    private TextView fund_code_tv;
    private MyTab2 myTab;
    private ViewPager vPager;
    public int currentIndex = 0;
    /**
     * Page the pager opens on; it stays 0 in this code, so the first chart page is shown first.
     */
    private int defaultIndex = 0;
    private ArrayList<Fragment> fragmentsList;
    private FundPagerAdapter adapter;
    private Fragment fundMarketQueryFragment1;
    private Fragment fundMarketQueryFragment2;
    private Fragment fundMarketQueryFragment3;
    private Fragment fundMarketQueryFragment4;
    private Fragment fundMarketQueryFragment5;
    private Fragment fundMarketQueryFragment6;
    /**
     * Set from fundInfo in initFundInfo and cleared in recycleMemory.
     */
    public String fundCode;
    private LinearLayout pernetvalue_history_lay;
    private RelativeLayout fund_manager_lay;
    private RelativeLayout fund_trade_rate_lay;
    private RelativeLayout fund_portfolio_lay;
    private ImageView share_iv;
    private LinearLayout performance_lay;
    private Button btn_back;
    /**
     * Holds the ResponseParser result for whichever response arrived last; dataCallBack reads the
     * state code and state description from it.
     */
    private HashMap<String, Object> fromNetDataMap;
    /**
     * Flat list with three entries per manager, in the order imgurl, itemkey, itemvalue; filled by
     * setManagerList and handed to the manager screen.
     */
    private ArrayList<String> managerList;
    private TextView manager_name_value_tv;
    private ImageView buttom_im;
    private Button goumai_btn;
    private TextView standardrateText_tv;
    private TextView standardrate_tv;
    private TextView extends_fund_type_tv;
    private TextView fund_risklevel_tv;
    private TextView min_amount_tv;
    private TextView fund_time_tv;
    private TextView declare_state_tv;
    private TextView valuagr_state_tv;

    private TextView fund_pernetvalueText_tv;
    private TextView fund_dayincText_tv;
    private TextView fund_week_tv;
    private TextView fund_month_tv;
    private TextView fund_year_tv;
    private TextView fund_three_year_tv;
    private TextView fund_YTD_tv;
    private TextView fund_inception_tv;
    private TextView fund_effectiveDate_tv;
    private TextView fund_pernetvalue_tv;
    private TextView fund_dayinc_tv;
    private ImageView fund_week_iv;
    private ImageView fund_month_iv;
    private ImageView fund_year_iV;
    private ImageView fund_three_year_iv;
    private ImageView fund_YTD_iv;
    private ImageView fund_inception_iv;

    /**
     * Standard rate string from the base-info response, empty until that response arrives; it is
     * passed unchanged to the manager, portfolio and trade-rate screens.
     */
    private String standardrate;
    private FundInfoDao oFundInfoDaoImpl;
    /**
     * Net value from the performance response; it is set before setPerformanceInfoView runs
     * because the non-money branch there displays it.
     */
    private String pernetvalue;
    /**
     * Day change from the "return1Day" entry, already multiplied by 100; it is set inside the rate
     * loop and shown for funds whose type is not "2".
     */
    private String dayinc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initFundInfo writes into views that initViews found, the pager
        // pages are created with this activity, and loadData reads the fund code that initFundInfo
        // decoded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_detail_main);
        SysApplication.getInstance().addActivity(this);
        initViews();
        initFundInfo();
        initViewPager();
        loadData();
    }

    /**
     * 初始化各控件
     */
    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The bar stays visible until the first network response arrives; both requests share this
        // one bar, so whichever reply comes first hides it.
        progressBar.setVisibility(View.VISIBLE);
        fund_type_tv = (TextView) findViewById(R.id.fund_type_tv);
        fund_name_tv = (TextView) findViewById(R.id.fund_name_tv);
        fund_code_tv = (TextView) findViewById(R.id.fund_code_tv);

        myTab = (MyTab2) findViewById(R.id.myTab);
        // The six tab labels map by position to the six pages built in initViewPager.
        myTab.SetOnClickListener(this);
        myTab.setTabText(R.color.black, true, "7天", "一个月", "30天", "1年", "今年",
                "最大");
        myTab.setSelectedTextBg(R.color.red_btn);
        performance_lay = (LinearLayout) findViewById(R.id.performance_lay);
        pernetvalue_history_lay = (LinearLayout) findViewById(R.id.pernetvalue_history_lay);
        // Each clickable view gets its own ButtonClickHandler, which dispatches on view id, so a
        // newly added clickable view also needs a case in that switch.
        pernetvalue_history_lay.setOnClickListener(new ButtonClickHandler());
        fund_manager_lay = (RelativeLayout) findViewById(R.id.fund_manager_lay);
        fund_manager_lay.setOnClickListener(new ButtonClickHandler());
        fund_trade_rate_lay = (RelativeLayout) findViewById(R.id.fund_trade_rate_lay);
        fund_trade_rate_lay.setOnClickListener(new ButtonClickHandler());
        fund_portfolio_lay = (RelativeLayout) findViewById(R.id.fund_portfolio_lay);
        fund_portfolio_lay.setOnClickListener(new ButtonClickHandler());
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(new ButtonClickHandler());
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new ButtonClickHandler());
        manager_name_value_tv = (TextView) findViewById(R.id.manager_name_value_tv);
        // The star image's tag holds the favourite flag as a Boolean; setStoreIm writes it and the
        // click handler reads it back.
        buttom_im = (ImageView) findViewById(R.id.buttom_im);
        buttom_im.setOnClickListener(new ButtonClickHandler());
        goumai_btn = (Button) findViewById(R.id.goumai_btn);
        goumai_btn.setOnClickListener(new ButtonClickHandler());
        standardrateText_tv = (TextView) findViewById(R.id.standardrateText_tv);
        standardrate_tv = (TextView) findViewById(R.id.standardrate_tv);
        extends_fund_type_tv = (TextView) findViewById(R.id.extends_fund_type_tv);
        fund_risklevel_tv = (TextView) findViewById(R.id.fund_risklevel_tv);
        min_amount_tv = (TextView) findViewById(R.id.min_amount_tv);
        fund_time_tv = (TextView) findViewById(R.id.fund_time_tv);

        declare_state_tv = (TextView) findViewById(R.id.declare_state_tv);
        valuagr_state_tv = (TextView) findViewById(R.id.valuagr_state_tv);

        fund_pernetvalueText_tv = (TextView) findViewById(R.id.fund_pernetvalueText_tv);
        fund_dayincText_tv = (TextView) findViewById(R.id.fund_dayincText_tv);

        fund_week_tv = (TextView) findViewById(R.id.fund_week_tv);
        fund_month_tv = (TextView) findViewById(R.id.fund_month_tv);
        fund_year_tv = (TextView) findViewById(R.id.fund_year_tv);
        fund_three_year_tv = (TextView) findViewById(R.id.fund_three_year_tv);
        fund_YTD_tv = (TextView) findViewById(R.id.fund_YTD_tv);
        fund_inception_tv = (TextView) findViewById(R.id.fund_inception_tv);
        fund_effectiveDate_tv = (TextView) findViewById(R.id.fund_effectiveDate_tv);
        fund_pernetvalue_tv = (TextView) findViewById(R.id.fund_pernetvalue_tv);
        fund_dayinc_tv = (TextView) findViewById(R.id.fund_dayinc_tv);

        fund_week_iv = (ImageView) findViewById(R.id.fund_week_iv);
        fund_month_iv = (ImageView) findViewById(R.id.fund_month_iv);
        fund_year_iV = (ImageView) findViewById(R.id.fund_year_iV);
        fund_three_year_iv = (ImageView) findViewById(R.id.fund_three_year_iv);
        fund_YTD_iv = (ImageView) findViewById(R.id.fund_YTD_iv);
        fund_inception_iv = (ImageView) findViewById(R.id.fund_inception_iv);

        vPager = (ViewPager) findViewById(R.id.vPager);
    }

    /**
     * 初始化基金对象
     */
    private void initFundInfo() {
        standardrate = new String();
        oFundInfoDaoImpl = new FundInfoDao(this);
        // 经理列表
        managerList = new ArrayList<String>();
        fromNetDataMap = new HashMap<String, Object>();
        // Precondition: the intent must carry extras with a "fund" string of FundInfo JSON;
        // without extras, getExtras returns null and onCreate fails here.
        Bundle bundle = this.getIntent().getExtras();
        String fundStr = bundle.getString("fund");
        Gson gson = new Gson();
        fundInfo = gson.fromJson(fundStr, FundInfo.class);
        // The type code drives both the label text and its background colour through CommonUtils.
        fund_type_tv.setText(CommonUtils.getFundTypeName(fundInfo.getType()));
        fund_type_tv.setBackgroundColor(CommonUtils
                .getFundTypeColorRGB2(fundInfo.getType()));
        // Names of up to 14 characters get 14sp text and longer ones 10sp; for example, a
        // 20-character name shrinks both the name and the code to 10sp.
        if (fundInfo.getFundname().length() <= 14) {
            fund_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            fund_code_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            fund_name_tv.setText(fundInfo.getFundname());
        } else if (fundInfo.getFundname().length() > 14) {
            fund_name_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            fund_code_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            fund_name_tv.setText(fundInfo.getFundname());
        }
        fund_name_tv.setText(fundInfo.getFundname());
        fund_code_tv.setText("(" + fundInfo.getFundcode() + ")");
        fundCode = fundInfo.getFundcode();

        // Declare and valuagr states show as open only for the exact string "1"; null or any other
        // value shows as closed.
        if ("1".equals(fundInfo
                .getDeclarestate())) {
            declare_state_tv.setText("开放");
        } else {
            declare_state_tv.setText("关闭");
        }
        if ("1".equals(fundInfo
                .getValuagrstate())) {
            valuagr_state_tv.setText("开放");
        } else {
            valuagr_state_tv.setText("关闭");
        }
        // Purchase is disabled and the standard rate hidden only when neither subscribestate nor
        // declarestate is "1"; for example, subscribestate "0" with declarestate "1" keeps the
        // button enabled.
        if (!"1".equals(fundInfo
                .getSubscribestate())
                && !"1"
                .equals(fundInfo.getDeclarestate())) {
            standardrateText_tv.setVisibility(View.INVISIBLE);
            standardrate_tv.setVisibility(View.INVISIBLE);
            goumai_btn.setEnabled(false);
        } else {
            goumai_btn.setEnabled(true);
        }
        // Type "2" is the money-fund case; its header labels switch from net value and day change
        // to income per ten thousand units and seven-day annualised yield.
        if ("2".equals(fundInfo.getType())) {
            fund_pernetvalueText_tv.setText("万份收益");
            fund_dayincText_tv.setText("七日年化");
        }
        boolean ifAttend = false;
        try {
            // Boolean.valueOf on a String gives true only for "true" in any letter case; null or
            // any other text gives false.
            ifAttend = Boolean.valueOf(fundInfo.getIsAttented());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets the star image and seeds its tag, which the star click handler reads and needs to
        // be non-null.
        setStoreIm(ifAttend, buttom_im);
    }

    /**
     * 初始化ViewPage view
     */
    private void initViewPager() {
        try {
            fragmentsList = new ArrayList<Fragment>();
            // Each page gets this activity and the application context through its instance
            // factory; the order in which pages are added defines indexes 0 to 5, which the tab
            // strip relies on.
            fundMarketQueryFragment1 = FundMarketQueryFragment.instance(this,
                    getApplicationContext());
            fundMarketQueryFragment2 = OneMonthMarketQueryFragment.instance(
                    this, getApplicationContext());
            fundMarketQueryFragment3 = TwoMonthMarketQueryFragment.instance(
                    this, getApplicationContext());
            fundMarketQueryFragment4 = TwelveMonthProfitFragment.instance(this,
                    getApplicationContext());
            fundMarketQueryFragment5 = SixMonthProfitFragment.instance(this,
                    getApplicationContext());
            fundMarketQueryFragment6 = FundMarketQueryFragment2.instance(this,
                    getApplicationContext());

            fragmentsList.add(fundMarketQueryFragment1);
            fragmentsList.add(fundMarketQueryFragment2);
            fragmentsList.add(fundMarketQueryFragment3);
            fragmentsList.add(fundMarketQueryFragment4);
            fragmentsList.add(fundMarketQueryFragment5);
            fragmentsList.add(fundMarketQueryFragment6);
            adapter = new FundPagerAdapter(getSupportFragmentManager(),
                    fragmentsList);
            vPager.setAdapter(adapter);
            vPager.setCurrentItem(defaultIndex);
            // Keeps one page on each side of the current page alive.
            vPager.setOffscreenPageLimit(1);
            // Swiping updates the tab highlight through PageChangeHandler, while tab taps move the
            // pager in onMyTabClick, so the two stay in step.
            vPager.setOnPageChangeListener(new PageChangeHandler());
        } catch (Exception e) {

        }
    }

    @Override
    public void onMyTabClick(View view) {
        // Tab tags look like "tab1" to "tab6"; stripping "tab" gives the 1-based number and the
        // pager index is one less, so "tab4" selects page 3. Numbers outside 1 to 6 fall to
        // default and do nothing.
        int i = Integer.parseInt(view.getTag().toString().replace("tab", ""));
        switch (i) {
            case 1:
                if (vPager != null)
                    vPager.setCurrentItem(i - 1);
                break;
            case 2:
                if (vPager != null)
                    vPager.setCurrentItem(i - 1);
                break;
            case 3:
                if (vPager != null)
                    vPager.setCurrentItem(i - 1);
                break;
            case 4:
                if (vPager != null)
                    vPager.setCurrentItem(i - 1);
                break;
            case 5:
                if (vPager != null)
                    vPager.setCurrentItem(i - 1);
                break;
            case 6:
                if (vPager != null)
                    vPager.setCurrentItem(i - 1);
                break;
            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Both requests go out at once; their replies can arrive in either order and are handled
        // independently in dataCallBack.
        getBaseInfo();
        getPerformance();
    }

    /**
     * 调用查询基金的基本资料接口
     */
    public void getBaseInfo() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> prames = new HashMap<String, String>();
            // The fund code is the only parameter; the id R.id.getbaseinfo passed with it comes
            // back as requestCode and selects the base-info case in dataCallBack.
            prames.put("fundcode", fundInfo.getFundcode());
            HttpRequestDispatcher.requestPostByHttp(
                    "query/getbaseinfo.action", prames, this,
                    R.id.getbaseinfo, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用查询基金的走势图表接口
     */
    public void getPerformance() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> prames = new HashMap<String, String>();
            // Same shape as getBaseInfo, but the id R.id.performance routes the reply to the
            // performance branch of dataCallBack.
            prames.put("fundcode", fundInfo.getFundcode());
            HttpRequestDispatcher.requestPostByHttp(
                    "query/performance.action", prames, this,
                    R.id.performance, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tab监听器
     */
    class PageChangeHandler implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Highlights the tab whose position equals the selected page index.
            myTab.setSelectedTextColor(arg0);
        }

    }

    /**
     * 按钮监听器
     */
    class ButtonClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pernetvalue_history_lay:
                    Bundle bund = new Bundle();
                    Intent pernetIntent = new Intent(FundsDetailActivity.this,
                            FundsHistoryPernetActivity.class);
                    // Sub-screens receive the fund as Gson JSON, the same form this activity reads
                    // from its own intent.
                    bund.putString("fund", new Gson().toJson(fundInfo));
                    pernetIntent.putExtras(bund);
                    startActivity(pernetIntent);
                    break;
                case R.id.fund_manager_lay:
                    Bundle manager_bund = new Bundle();
                    Intent mIntent = new Intent(FundsDetailActivity.this,
                            FundsManagerActivity.class);
                    // Until base info has arrived, managerList is empty and standardrate is an
                    // empty string.
                    manager_bund.putStringArrayList("managerList", managerList);
                    manager_bund.putString("fund", new Gson().toJson(fundInfo));
                    manager_bund.putString("standardrate", standardrate);
                    mIntent.putExtras(manager_bund);
                    // The manager, portfolio and trade-rate screens are started with request codes
                    // 0, 2 and 1; onActivityResult switches on the result code, not on these.
                    startActivityForResult(mIntent, 0);
                    break;
                case R.id.fund_portfolio_lay:
                    Bundle pro_bund = new Bundle();
                    Intent portfolioIntent = new Intent(
                            FundsDetailActivity.this,
                            FundsPortfolioActivity.class);
                    pro_bund.putString("fund", new Gson().toJson(fundInfo));
                    pro_bund.putString("standardrate", standardrate);
                    portfolioIntent.putExtras(pro_bund);
                    startActivityForResult(portfolioIntent, 2);
                    break;
                case R.id.fund_trade_rate_lay:
                    Bundle trade_bund = new Bundle();
                    Intent tradeIntent = new Intent(FundsDetailActivity.this,
                            FundTradeRateActivity.class);
                    trade_bund.putString("fund", new Gson().toJson(fundInfo));
                    trade_bund.putString("standardrate", standardrate);
                    tradeIntent.putExtras(trade_bund);
                    startActivityForResult(tradeIntent, 1);
                    break;
                case R.id.share_iv:
                    try {
                        // Passing null lets the user choose the platform; any exception from the
                        // share dialog becomes a toast asking the user to check that the app is
                        // installed.
                        showShareDialog(null);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "请检查您的程序是否安装",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.buttom_im:
                    // Reads the current flag from the tag that setStoreIm set; the toast appears
                    // only when adding a favourite, and then both the image and the database are
                    // switched to the opposite value.
                    boolean isAttent = Boolean.valueOf(buttom_im.getTag()
                            .toString());
                    if (!isAttent) {
                        Toast.makeText(FundsDetailActivity.this, "收藏成功",
                                Toast.LENGTH_SHORT).show();
                    }
                    setStoreIm(!isAttent, buttom_im);
                    setStoreDB(!isAttent, fundInfo);
                    break;
                case R.id.goumai_btn:
                    Intent goumaiIntent = new Intent(FundsDetailActivity.this,
                            MyFundBuyAcitivity.class);
                    Bundle newFundBund = new Bundle();
                    newFundBund.putString("fund", new Gson().toJson(fundInfo));
                    // The ifNewFund extra is added only when isnewfund is "1"; otherwise the key
                    // is absent from the bundle.
                    if ("1".equals(fundInfo.getIsnewfund())) {
                        newFundBund.putBoolean("ifNewFund", true);
                    }
                    goumaiIntent.putExtras(newFundBund);
                    // Starting the purchase screen is left to FundTradeUtils.judgeIsLoginFromBuy,
                    // which receives the prepared intent together with 2 and true.
                    FundTradeUtils.judgeIsLoginFromBuy(goumai_btn,
                            FundsDetailActivity.this,
                            2, goumaiIntent, true);
                    break;
            }
        }
    }

    /**
     * Returns the type string of fundInfo; it throws once recycleMemory has cleared fundInfo.
     */
    public String getFundType() {
        return fundInfo.getType();
    }

    /**
     * 网络访问的回调
     */
    @Override
    public void dataCallBack(Object responseObj, int requestCode, int resultStatus) {
        try {
            switch (requestCode) {
                case R.id.getbaseinfo:
                    // The bar is hidden before parsing, so it goes away even if the handling below
                    // throws.
                    progressBar.setVisibility(View.GONE);
                    fromNetDataMap = ResponseParser.parseNetWorkData(
                            responseObj, resultStatus, this);
                    // State code 1 means success and leads to parseBaseInfo on the raw response
                    // text; 10003 gets no action, and any other code shows the server description
                    // as a toast. A missing code makes the Integer unboxing throw, which the outer
                    // catch only prints.
                    int code = (Integer) fromNetDataMap
                            .get(AppConstants.ParamKeys.stateCode);
                    if (code == 1) {
                        // 解析基本资料数据
                        parseBaseInfo(responseObj.toString());
                        CommonUtils.systemOutPrintln("tag",
                                "baseInfo" + responseObj.toString());
                    } else if (code == 10003) {

                    } else {
                        CommonUtils.showToast(getApplicationContext(),
                                (String) fromNetDataMap
                                        .get(AppConstants.ParamKeys.stateDes));
                    }
                    break;
                case R.id.performance:
                    progressBar.setVisibility(View.GONE);
                    fromNetDataMap = ResponseParser.parseNetWorkData(
                            responseObj, resultStatus, this);
                    int stateCode = (Integer) fromNetDataMap
                            .get(AppConstants.ParamKeys.stateCode);
                    // 走势表现
                    if (stateCode == 1) {
                        parsePerformanceJson(responseObj.toString());
                        CommonUtils.systemOutPrintln("aa145511",
                                responseObj.toString());
                    } else if (stateCode == -2)
                    {
                        // On state -2 the performance panel is hidden, and money funds (type "2")
                        // fill their header from fields already in fundInfo instead of from the
                        // response.
                        performance_lay.setVisibility(View.GONE); // 隐藏走势表现
                        if ("2".equals(fundInfo
                                .getType())) // 货币基金
                        {
                            // 七日年化
                            if (TextUtils.isEmpty(fundInfo.getIncomeratio())) {
                                fund_dayinc_tv
                                        .setText("-.--%");
                            } else {

                                // The ratio is scaled by 100 into a percentage: an incomeratio of
                                // "0.0321" gives about 3.21, which is formatted with 2 and
                                // followed by "%". Red is the default colour and a negative value
                                // switches to green_drop.
                                String dayincValue = String.valueOf(Double
                                        .valueOf(Double
                                                .valueOf(fundInfo
                                                        .getIncomeratio()) * 100));
                                fund_dayinc_tv
                                        .setTextColor(getResources().getColor(
                                                R.color.red_btn));
                                if (Double.valueOf(dayincValue) < 0) {
                                    fund_dayinc_tv.setTextColor(getResources()
                                            .getColor(R.color.green_drop));
                                }
                                fund_dayinc_tv.setText(CommonUtils
                                        .addCommaToMoney(CommonUtils
                                                .parsedocXLast(dayincValue, 2))
                                        + "%");
                            }
                            // 万份收益
                            if (TextUtils.isEmpty(fundInfo.getHf_incomeratio())) {
                                fund_pernetvalue_tv
                                        .setText("-.----");
                            } else {
                                fund_pernetvalue_tv.setText(fundInfo
                                        .getHf_incomeratio());
                            }

                            // 公布日期
                            if (!TextUtils.isEmpty(fundInfo.getNavdate())) {
                                // The date label keeps its earlier text when navdate is empty.
                                fund_effectiveDate_tv.setText(CommonUtils
                                        .formatDate(fundInfo.getNavdate(),
                                                "yyyy-MM-dd"));
                            }

                        }
                    } else {
                        // Any other state code shows the server's description as a toast, and the
                        // performance panel stays visible.
                        CommonUtils.showToast(getApplicationContext(),
                                (String) fromNetDataMap
                                        .get(AppConstants.ParamKeys.stateDes));
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Every exception in either branch is printed and swallowed, so a bad response leaves
            // the affected views with their previous text.
            e.printStackTrace();
        }
    }

    /**
     * 解析特定日期走势表现数据
     */
    private void parsePerformanceJson(String string) {
        try {
            // Expects an object whose "returnlist" array holds items with "effectiveDate",
            // "pernetvalue" and "rateArray"; each item overwrites the date and net value, so the
            // last item decides them.
            JSONArray baseInfoArray = new JSONObject(string)
                    .getJSONArray("returnlist");
            for (int i = 0; i < baseInfoArray.length(); i++) {
                JSONObject temp = baseInfoArray.getJSONObject(i);
                fund_effectiveDate_tv.setText(CommonUtils.formatDate(
                        temp.getString("effectiveDate"), "yyyy-MM-dd"));
                // pernetvalue is stored before setPerformanceInfoView because that method shows it
                // for funds whose type is not "2".
                pernetvalue = CommonUtils.parsedocXLast(
                        temp.getString("pernetvalue"), 4);
                JSONArray rateArray = temp.getJSONArray("rateArray");
                setPerformanceInfoView(rateArray);

                // This loop only logs each key and value pair; it changes no view.
                for (int j = 0; j < rateArray.length(); j++) {
                    JSONObject object = rateArray.getJSONObject(j);
                    CommonUtils.systemOutPrintln("dddd",
                            "key = " + object.getString("key") + "value = "
                                    + object.getString("value"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为控件赋值，特定日期的走势表现表
     */
    public void setPerformanceInfoView(JSONArray rateArray) {

        try {
            // Each element has a "key" and a "value"; recognised keys fill the matching row of the
            // return table and unknown keys fill nothing. "return1Day" sets the dayinc field to
            // its value times 100, so "0.0125" becomes about 1.25.
            for (int i = 0; i < rateArray.length(); i++) {
                JSONObject temp = rateArray.getJSONObject(i);
                // 一周
                if ("Return1WeekStatus".equals(temp
                        .getString("key"))) {
                    setPermanceValue(fund_week_tv,
                            CommonUtils.parseDataOfRemoteService(temp, "value"),
                            fund_week_iv);
                } else if ("Return1MonthStatus".equals(temp
                        .getString("key"))) {
                    // 一月
                    setPermanceValue(fund_month_tv,
                            CommonUtils.parseDataOfRemoteService(temp, "value"),
                            fund_month_iv);
                } else if ("Return1YearStatus".equals(temp
                        .getString("key"))) {
                    // 一年
                    setPermanceValue(fund_year_tv,
                            CommonUtils.parseDataOfRemoteService(temp, "value"),
                            fund_year_iV);
                } else if ("Return6MonthStatus".equals(temp
                        .getString("key"))) {
                    // 六个月
                    setPermanceValue(fund_three_year_tv,
                            CommonUtils.parseDataOfRemoteService(temp, "value"),
                            fund_three_year_iv);
                } else if ("ReturnYTDStatus".equals(temp
                        .getString("key"))) {
                    // 今年
                    setPermanceValue(fund_YTD_tv,
                            CommonUtils.parseDataOfRemoteService(temp, "value"),
                            fund_YTD_iv);
                } else if ("ReturnInceptionStatus".equals(temp
                        .getString("key"))) {
                    // 成立以来
                    setPermanceValue(fund_inception_tv,
                            CommonUtils.parseDataOfRemoteService(temp, "value"),
                            fund_inception_iv);
                } else if ("return1Day".equals(temp
                        .getString("key"))) {
                    // 因为日涨幅不显示在这个表中，所有需先单独设置
                    dayinc = String.valueOf(Double.valueOf(Double.valueOf(CommonUtils
                            .parseDataOfRemoteService(temp, "value")) * 100));
                }

                // This header block runs after every element, not once after the loop, so the last
                // pass decides what the net value and day-change labels show.
                if ("2".equals(fundInfo.getType())) {
                    // 货币型
                    fund_pernetvalue_tv.setText(fundInfo.getHf_incomeratio());
                    String incomeratio = fundInfo.getIncomeratio();
                    if (TextUtils.isEmpty(incomeratio)) {
                        fund_dayinc_tv
                                .setText("--");
                    } else {
                        // This local dayinc shadows the field, so the money-fund branch leaves the
                        // field untouched; the ratio is scaled by 100 and formatted with 4 as the
                        // second argument.
                        String dayinc = String.valueOf(Double.valueOf(Double
                                .valueOf(incomeratio) * 100));
                        fund_dayinc_tv.setTextColor(getResources().getColor(
                                R.color.red_btn));
                        if (Double.valueOf(dayinc) < 0) {
                            fund_dayinc_tv.setTextColor(getResources()
                                    .getColor(R.color.green_drop));
                        }
                        fund_dayinc_tv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(dayinc, 4)) + "%");
                    }
                } else {
                    // 非货币型
                    fund_pernetvalue_tv.setText(pernetvalue);
                    // Passing null for the image skips the arrow, while setPermanceValue still
                    // picks the red or green colour.
                    setPermanceValue(fund_dayinc_tv, dayinc, null);
                }
                // Status "4" replaces the day change with a weekly change: weekinc times 100 is
                // shown, so "0.02" gives about 2 before formatting with 0, or "0.00%" if weekinc
                // is missing or not a number.
                if ("4".equals(fundInfo
                        .getStatus())) {
                    fund_dayincText_tv.setText("周涨跌");
                    String weekinc = "0.00";
                    try {
                        weekinc = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(fundInfo.getWeekinc()) * 100), 0);
                    } catch (Exception e) {
                    }
                    fund_dayinc_tv.setTextColor(getResources().getColor(
                            R.color.red_btn));
                    if (Double.valueOf(weekinc) < 0) {
                        fund_dayinc_tv.setTextColor(getResources().getColor(
                                R.color.green_drop));
                    }
                    fund_dayinc_tv.setText(weekinc + "%");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置走势表现表中文本框相关属性
     */
    public void setPermanceValue(TextView tv, String value, ImageView iv) {
        // Zero counts as a rise: values of 0 or more are red with an up arrow, and negatives use
        // green_big with a down arrow; iv may be null.
        Double rateValue = 0.00;
        try {
            rateValue = Double.valueOf(value);
            if (rateValue >= 0) {
                tv.setTextColor(getResources().getColor(R.color.red_btn));
                if (iv != null) {
                    iv.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.arrow_red_up));
                }
            } else {
                tv.setTextColor(getResources().getColor(R.color.green_big));
                if (iv != null) {
                    iv.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.arrow_green_down));
                }
            }
            // Example: a value of "1.5" gives rateValue 1.5, which is formatted with 2 and
            // followed by "%".
            tv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(
                    rateValue + "", 2))
                    + "%");
        } catch (Exception e) {
            e.printStackTrace();
            // If value is null or not a number, rateValue is still 0.0, so the text reads "0.0%"
            // and the arrow is hidden; if the formatting step fails instead, the parsed number is
            // shown as it is.
            tv.setText(rateValue + "%");
            if (iv != null) {
                iv.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Keeps the image and the tag in step; the tag is the Boolean the star click handler reads, so
     * every change of favourite state should pass through here.
     */
    public void setStoreIm(boolean ifNewHave, View view) {
        if (ifNewHave) {
            view.setBackgroundResource(R.drawable.guanzhu_yes1);
            view.setTag(true);
        } else {
            view.setBackgroundResource(R.drawable.guanzhu_no1);
            view.setTag(false);
        }
    }

    /**
     * 解析基本资料
     */
    private void parseBaseInfo(String string) {
        try {
            JSONArray baseInfoArray = new JSONObject(string)
                    .getJSONArray("returnlist");
            // Only the first item of returnlist is used; an empty array throws, and the catch
            // below leaves the base-info views unchanged.
            JSONObject temp = baseInfoArray.getJSONObject(0);
            // Stored before the views are filled, so the sub-screens still get the rate if a later
            // field is missing and setBaseInfoView throws.
            standardrate = temp.getString("standardrate");

            // setManagerList below runs only if this call finishes without throwing, since both
            // share this try block.
            setBaseInfoView(temp);
            // 经理信息
            setManagerList(temp.getJSONArray("managerList"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为控件赋值
     */
    private void setBaseInfoView(JSONObject temp) throws Exception {
        // The raw rate is written first and then replaced by the percentage text a few lines
        // later.
        standardrate_tv.setText(temp.getString("standardrate"));
        String rateText = "0.00";
        try {
            // A rate of "0.015" becomes about 1.5 and is formatted with 0 as the second argument;
            // a missing or non-numeric rate leaves "0.00", so the label reads "0.00%".
            rateText = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(temp.getString("standardrate")) * 100), 0);
        } catch (Exception e) {
        }
        standardrate_tv.setText(rateText + "%");
        extends_fund_type_tv.setText(temp.getString("fundtype"));
        String riskLevel = temp.getString("risklevel");
        // An empty risklevel from the server falls back to the level already held in fundInfo.
        if (TextUtils.isEmpty(riskLevel)) {
            fund_risklevel_tv.setText(CommonUtils.parseRisklevel(fundInfo
                    .getRisklevel()));
        } else {
            fund_risklevel_tv.setText(CommonUtils
                    .parseRisklevel(riskLevel));
        }
        min_amount_tv.setText(temp.getString("purchasevolumn") + "元");
        // Saves the setup date in shared preferences, with the fund code as the key.
        PreferenceCache.saveSharedPreferencesValue(this, fundInfo.getFundcode(), temp.getString("setupdate"));
        fund_time_tv.setText(temp.getString("setupdate"));
    }

    /**
     * 经理信息放入集合
     */
    protected void setManagerList(JSONArray jsonArray) {
        try {
            StringBuffer bufferValue = new StringBuffer();
            // Each manager adds three list entries and one name to the label text: two managers
            // named A and B give six entries and the text "A B " with a trailing space.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);
                bufferValue.append(temp.getString("itemkey") + " ");
                managerList.add(temp.getString("imgurl"));
                managerList.add(temp.getString("itemkey"));
                managerList.add(temp.getString("itemvalue"));
            }
            // The label is shown only after the whole array has been read; a JSONException partway
            // skips it, while entries already added stay in managerList.
            manager_name_value_tv.setVisibility(View.VISIBLE);
            manager_name_value_tv.setText(bufferValue.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private void showShareDialog(String platform) {
        // The SDK is initialised on every share and stopped in onDestroy.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle("内容分享");
        // 分享文本
        if (fundInfo != null) {
            // The share text is the fund name and code, or a fixed placeholder when fundInfo is
            // null.
            oks.setText(fundInfo.getFundname() + " " + fundInfo.getFundcode());
        } else {
            oks.setText("暂无基金信息");
        }

        // 图片的本地路径
        oks.setImagePath("file:///android_asset/appicon.jpg");
        // 分享社区描述
        oks.setVenueDescription("This is a beautiful place!");

        // 是否直接分享
        oks.setSilent(false);
        // 启动分享GUI
        if (platform != null) {
            // When a platform is given, sharing targets it directly; with null, the user picks
            // from the share dialog.
            oks.setPlatform(platform);
        }
        oks.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isStore = false;
        // Result codes 0, 1 and 2 each read an "attendStr" extra holding the sub-screen's
        // favourite state and copy it into fundInfo and the star image; other codes leave the
        // state alone. Nothing is written to the database here.
        switch (resultCode) {
            case 0:
                isStore = Boolean.valueOf(data.getExtras().getString(
                        "attendStr"));
                fundInfo.setIsAttented(isStore + "");
                setStoreIm(isStore, buttom_im);
                break;
            case 1:
                isStore = Boolean.valueOf(data.getExtras().getString(
                        "attendStr"));
                fundInfo.setIsAttented(isStore + "");
                setStoreIm(isStore, buttom_im);
                break;
            case 2:
                isStore = Boolean.valueOf(data.getExtras().getString(
                        "attendStr"));
                fundInfo.setIsAttented(isStore + "");
                setStoreIm(isStore, buttom_im);
                break;
            default:
                break;
        }
    }

    /**
     * 保存收藏数据
     *
     * @param ifNewHave 是否收藏
     */
    public void setStoreDB(boolean ifNewHave, FundInfo fundInfo) {
        try {
            // Updates the isAttented string of the passed object, asks the DAO to persist it, and
            // sets the fund-refresh preference to true.
            fundInfo.setIsAttented(ifNewHave + "");
            oFundInfoDaoImpl.setFundInforIsAttented(fundInfo, this);
            PreferenceCache.saveFundRefresh(getApplicationContext(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对象回收
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; it nulls the fields, so a network response arriving later
        // hits null fields and its exception is caught in dataCallBack.
        recycleMemory();
        ShareSDK.stopSDK(this);
    }

    /**
     * 对象回收
     */
    public void recycleMemory() {
        // Replacing the layout with an empty one detaches the old view tree before the references
        // to it are dropped.
        setContentView(R.layout.view_null);
        progressBar = null;
        fundInfo = null;
        fund_type_tv = null;
        fund_name_tv = null;
        fund_code_tv = null;
        myTab = null;
        vPager = null;
        fragmentsList = null;
        adapter = null;
        fundMarketQueryFragment1 = null;
        fundMarketQueryFragment2 = null;
        fundMarketQueryFragment3 = null;
        fundMarketQueryFragment4 = null;
        fundMarketQueryFragment5 = null;
        fundMarketQueryFragment6 = null;
        fundCode = null;
        pernetvalue_history_lay = null;
        fund_manager_lay = null;
        fund_trade_rate_lay = null;
        fund_portfolio_lay = null;
        share_iv = null;
        btn_back = null;
        fromNetDataMap = null;
        managerList = null;
        manager_name_value_tv = null;
        buttom_im = null;
        goumai_btn = null;
        standardrate_tv = null;
        standardrate = null;
        oFundInfoDaoImpl = null;
        extends_fund_type_tv = null;
        fund_risklevel_tv = null;
        min_amount_tv = null;
        fund_time_tv = null;
        fund_week_tv = null;
        fund_month_tv = null;
        fund_year_tv = null;
        fund_three_year_tv = null;
        fund_YTD_tv = null;
        fund_inception_tv = null;
        fund_effectiveDate_tv = null;
        fund_pernetvalue_tv = null;
        fund_dayinc_tv = null;
    }
}
