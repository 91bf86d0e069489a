/*
 * Drives a fund purchase screen. It reads the fund and a new-fund flag from the launching intent
 * and asks the server for all trade limits. Once those are parsed it starts a background worker,
 * and a prepare-order reply then builds the usable bank-card channels; selectChannel picks
 * defaults and asks for that channel's own limit. The amount watcher trims input and enables the
 * next button, and the next step validates the amount, requests a risk match, then opens the
 * preview screen. Replies to these requests return through dataCallBack keyed by request id, and
 * the selected charge index, payment index, channel and min/max limits are state shared across
 * these steps.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.dl.orientfund.adapter.BankCardAdapter2;
import com.dl.orientfund.adapter.WithdrawBankAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.funds.detail.FundsDetailActivity;
import com.dl.orientfund.controller.funds.trade.FundTradeBuyPreviewActivity;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.PayInfo;
import com.dl.orientfund.model.TradeLimit;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.Channel;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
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

public class MyFundBuyAcitivity extends BaseFragmentActivity implements
        DataCallback {
    /**
     * Made visible before most requests and hidden at the top of every dataCallBack branch;
     * requestPrepareOrder does not show it, but its reply still hides it.
     */
    private ProgressBar progressBar;
    private TextView fundname;
    /**
     * Shows the entry of shoufeiList at selectedshoufeiItem, set by refreshPayMethod.
     */
    TextView pay_method_tv;
    // 金账簿、银行卡
    TextView charge_method_tv;
    private ImageView arrow_bank_im;
    /**
     * Holds the selected channel's bank name plus its account number, passed through
     * CommonUtils.spitStr when longer than four characters; its text is forwarded unchanged to the
     * preview screen.
     */
    TextView belong_channel_tv;

    /**
     * Its visibility doubles as a flag: the charge_method_lay click only opens the payment popup
     * while it is not INVISIBLE, and selectChannel and judgeFundType hide it to lock the payment
     * method.
     */
    private ImageView channel_arrow_bank_im;
    /**
     * Shows either the cash balance for the cash payment option or the slogan, set by
     * selectChannel and setMiddleText.
     */
    private TextView middle_hint_1;
    private EditText buy_amount_et;
    private TextView amount_uppercase_tv;
    private TextView fee_tv;
    TextView fee_value_tv;
    private Button btn_next_step;
    private TextView view_fund_detail_tv;
    private Button btn_back;
    private LinearLayout charge_method_lay;
    private LinearLayout belong_channel_lay;

    private LinearLayout pay_method_lay;
    /**
     * Each popup is rebuilt from scratch on every open by its get...PopWindow method, which first
     * dismisses any previous instance.
     */
    PopupWindow shoufeiPopupWindow;
    public PopupWindow zhifuPopupWindow;
    /**
     * Parsed with Gson from the intent's fund extra; its fund code is sent with every request, so
     * the requests below throw, and are caught, if parsing failed.
     */
    private FundInfo fundInfo;

    /**
     * Overwritten by each reply's parsed status map; only its stateCode and stateDes entries are
     * read.
     */
    private HashMap<String, Object> hMap;
    /**
     * channelListBank is filled by parseChannelJson; this class's own methods only read
     * channelListCash, and the public lists are handed to the channel popup and its listeners.
     */
    public List<Channel> channelListBank, channelListCash;

    /**
     * Business flag sent with limit, fare and risk-match requests and forwarded to the preview;
     * initData sets it to 020 when the ifNewFund extra is true and 022 otherwise.
     */
    String businflagSelected = "022";

    private EditText broker_name_et;

    /**
     * Read by selectChannel: the cash payment option is offered only when cashState is true and
     * issupmoneyfund is false.
     */
    boolean cashState = false;
    boolean noCashChannel = true;

    AssetDao oAssetsDaoImpl;
    UserAccount oAccount;
    /**
     * Filled by parseAllTradeLimits before the worker starts; parseChannelJson drops any channel
     * that has a limit here with the same bank number and capital mode and a maxvalue of exactly
     * the string 0.
     */
    private List<TradeLimit> tradeLimits = new ArrayList<TradeLimit>();

    /**
     * Null until selectChannel sets it from the first entry of a channel list; queryTradeLimit,
     * getTradefarequeryData, setMiddleText and gotoNextActivity dereference it, and their
     * exceptions are caught.
     */
    public Channel selectedChannel;
    int firstChannelItem = 0;
    int selectedChannelItem = 0;

    public PopupWindow myChannelPopupWindow;

    /**
     * Last parsed fare; an empty returnlist leaves the previous value in place, and parseFare
     * redisplays it.
     */
    private PayInfo fundFare;

    /**
     * Amount bounds checked by setPayAmoutToastString, defaulting to 1 and 9999999999 until
     * parseTradeLimit replaces them with the selected channel's limit; kept as strings and parsed
     * with Double.valueOf at each check.
     */
    private String maxvalue = "9999999999";
    private String minvalue = "1";

    /**
     * Starts true and is set to false only when the prepare-order reply has issupmoneyfund equal
     * to 1; nothing here sets it back. False is required, together with cashState, for cash
     * payment to be offered.
     */
    public boolean issupmoneyfund = true;
    /**
     * Taken from the prepare-order reply, empty when absent, and shown by setMiddleText for
     * non-cash payment.
     */
    public String slogan = "";

    /**
     * Charge types parsed from the fund's sharetype; the entry at selectedshoufeiItem is mapped
     * through FundTradeUtils.getShareType for every request, so an empty list makes those requests
     * throw inside their catch blocks and go unsent.
     */
    public List<String> shoufeiList = new ArrayList<String>();
    int firstshoufeiItem = 0;
    int selectedshoufeiItem = 0;

    /**
     * Payment options; the code treats index 0 as bank card (channelListBank, popup mode 2) and
     * index 1 as the cash account (channelListCash, popup mode 1, fare flag 036).
     */
    public List<String> zhifuList = new MyFundBuyPayMethodList(this);
    int firstzhifuItem = 0;
    int selectedzhifuItem = 0;

    boolean fee_tvClicked = false;

    private static final int SELECT_DB_SUCCESS = 0;
    /**
     * Message produced by setPayAmoutToastString and toasted by the next-step click when
     * validation fails.
     */
    private String toastTextString = "";
    /**
     * True when the amount text is non-empty and has neither a leading dot nor a trailing dot;
     * gates the fee query and the uppercase rendering.
     */
    private boolean moneyEnable;
    Handler myHandler = new BuyCashChannelHandler(this);
    /**
     * Given to the risk warning popup built in parseRiskmatch.
     */
    private Handler handler = new BuyNextActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_fund_buy);
        SysApplication.getInstance().addActivity(this);
        // Views must exist before initData writes the broker and fund name into them, and
        // queryTradeLimits needs the account, fund and charge list that initData loads; that call
        // starts the request chain that ends in startWorker.
        initViews();
        initData();
        queryTradeLimits(oAccount);
    }

    /**
     * Looks up every widget and gives each clickable one a new ButtonClickListener, which
     * dispatches on view id, so views can share a behavior, e.g. belong_channel_lay and
     * arrow_bank_im both open the channel popup.
     */
    private void initViews() {

        broker_name_et = (EditText) findViewById(R.id.broker_name_et);

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new ButtonClickListener());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        fundname = (TextView) findViewById(R.id.fundname);
        pay_method_tv = (TextView) findViewById(R.id.pay_method_tv);
        pay_method_lay = (LinearLayout) findViewById(R.id.pay_method_lay);
        pay_method_lay.setOnClickListener(new ButtonClickListener());

        charge_method_tv = (TextView) findViewById(R.id.charge_method_tv);
        channel_arrow_bank_im = (ImageView) findViewById(R.id.channel_arrow_bank_im);
        channel_arrow_bank_im.setOnClickListener(new ButtonClickListener());

        belong_channel_tv = (TextView) findViewById(R.id.belong_channel_tv);
        arrow_bank_im = (ImageView) findViewById(R.id.arrow_bank_im);
        arrow_bank_im.setOnClickListener(new ButtonClickListener());

        middle_hint_1 = (TextView) findViewById(R.id.middle_hint_1);
        buy_amount_et = (EditText) findViewById(R.id.buy_amount_et);
        buy_amount_et.addTextChangedListener(new AmountTextWatcher(
                buy_amount_et));

        amount_uppercase_tv = (TextView) findViewById(R.id.amount_uppercase_tv);
        fee_tv = (TextView) findViewById(R.id.fee_tv);
        fee_tv.setOnClickListener(new ButtonClickListener());

        fee_value_tv = (TextView) findViewById(R.id.fee_value_tv);
        btn_next_step = (Button) findViewById(R.id.btn_next_step);
        btn_next_step.setOnClickListener(new ButtonClickListener());
        // Stays disabled until AmountTextWatcher sees a valid, positive amount.
        btn_next_step.setEnabled(false);

        view_fund_detail_tv = (TextView) findViewById(R.id.view_fund_detail_tv);
        view_fund_detail_tv.setOnClickListener(new ButtonClickListener());

        charge_method_lay = (LinearLayout) findViewById(R.id.charge_method_lay);
        charge_method_lay.setOnClickListener(new ButtonClickListener());
        belong_channel_lay = (LinearLayout) findViewById(R.id.belong_channel_lay);
        belong_channel_lay.setOnClickListener(new ButtonClickListener());
    }

    /**
     * Builds empty channel lists, loads the current account and prefills the broker name, then
     * reads the fund and new-fund flag from the intent and fills the charge list. Any exception is
     * caught and printed, leaving later fields at their defaults.
     */
    private void initData() {
        try {
            channelListBank = new ArrayList<Channel>();
            channelListCash = new ArrayList<Channel>();
            hMap = new HashMap<String, Object>();
            // May be null, in which case the broker field keeps its layout text.
            oAccount = new AccountDao(this).getCurrentAccount(this);
            if (oAccount != null) {
                if (!TextUtils.isEmpty(oAccount.getBroker())) {
                    broker_name_et.setText(oAccount.getBroker());
                }

            }

            CommonUtils.systemOutPrintln("MyFundBuyAcitivity",
                    "dddd"+oAccount.getBroker());
            oAssetsDaoImpl = new AssetDao(this);

            // The launching intent must carry the fund JSON under fund; ifNewFund defaults to
            // false when absent.
            Bundle bundle = getIntent().getExtras();
            String platfundStr = bundle.getString("fund");// 单只基金
            boolean ifNew = bundle.getBoolean("ifNewFund", false);
            if (ifNew) {
                businflagSelected = "020";
            } else {
                businflagSelected = "022";
            }
            fundInfo = new Gson().fromJson(platfundStr,FundInfo.class);
            fundname.setText(fundInfo.getFundname() + " "
                    + fundInfo.getFundcode());
            // Must run before refreshPayMethod and before any request, because they all index
            // shoufeiList with selectedshoufeiItem.
            shoufeiList.addAll(FundTradeUtils.parseSharetype(fundInfo.getSharetype()));
            refreshPayMethod();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the selected charge type and enables its picker; with an empty list the picker is
     * disabled and the label keeps its layout text.
     */
    private void refreshPayMethod() {
        if (shoufeiList != null && shoufeiList.size() > 0) {
            pay_method_tv.setText(shoufeiList.get(selectedshoufeiItem));
            pay_method_lay.setEnabled(true);
        } else {
            pay_method_lay.setEnabled(false);
        }
    }

    /**
     * Called from parseAllTradeLimits after tradeLimits is filled; the worker runs
     * BuyCashChannelLoader on a separate thread, and start failures are only printed.
     */
    private void startWorker() {
        try {
            BuyWorkerThread buyWorker = new BuyWorkerThread(this, new BuyCashChannelLoader(this));
            buyWorker.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the payment-method arrow when the item is the string 2, which also blocks the payment
     * popup since the charge_method_lay click checks that arrow's visibility; other values change
     * nothing.
     */
    public void judgeFundType(String channelItem) {
        try {
            if (String.valueOf('2').equals(channelItem)) {// 银行卡
                channel_arrow_bank_im.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single click handler for all buttons of the screen, dispatching on the clicked view's id.
     */
    class ButtonClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    CommonUtils.hideSystemKeyBoard(MyFundBuyAcitivity.this);
                    MyFundBuyAcitivity.this.finish();
                    break;
                // Looks the fund up in the local database by code alone and opens the detail
                // screen with that record; when no record is found nothing opens.
                case R.id.view_fund_detail_tv:
                    try {
                        Intent intent = new Intent(MyFundBuyAcitivity.this,
                                FundsDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        FundInfo tempFundInfo = new FundInfo();
                        tempFundInfo.setFundcode(fundInfo.getFundcode());
                        FundInfo fundInfoQuery = new FundInfoDao(MyFundBuyAcitivity.this).getFundInfoByIdcardnumAndFundcode(tempFundInfo, MyFundBuyAcitivity.this);
                        if (fundInfoQuery != null) {
                            bundle.putString("fund", new Gson().toJson(fundInfoQuery));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.belong_channel_lay:
                case R.id.arrow_bank_im:
                    // Payment index 1 lists cash channels with BankCardAdapter2 (mode 1), index 0
                    // lists bank channels with BankCardAdapter (mode 2); any other index opens
                    // nothing.
                    if (selectedzhifuItem == 1) {
                        getBankPopWindow(channelListCash, 1);
                        if (myChannelPopupWindow != null) {
                            myChannelPopupWindow.showAtLocation(v,
                                    Gravity.BOTTOM, 0, 0);
                        }
                    } else if (selectedzhifuItem == 0) {
                        getBankPopWindow(channelListBank, 2);
                        if (myChannelPopupWindow != null) {
                            myChannelPopupWindow.showAtLocation(v,
                                    Gravity.BOTTOM, 0, 0);
                        }
                    }
                    break;
                case R.id.pay_method_lay:
                    getShouFeiPopWindow();
                    if (shoufeiPopupWindow != null) {
                        shoufeiPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0,
                                0);
                    }
                    break;
                case R.id.charge_method_lay:
                    // A hidden arrow means the payment method was locked, so the picker stays
                    // closed.
                    if (channel_arrow_bank_im.getVisibility() != View.INVISIBLE) {
                        getzhiFuPopWindow();
                        if (zhifuPopupWindow != null) {
                            zhifuPopupWindow.showAtLocation(v, Gravity.BOTTOM,
                                    0, 0);
                        }
                    }

                    break;
                case R.id.fee_tv:// 交易费用查询费率

                    // A fare query needs an amount; without a valid one a prompt popup asks for it
                    // instead.
                    if (moneyEnable) {
                        fee_tvClicked = true;
                        getTradefarequeryData();
                    } else {
                        PopupWindow pop = UiHelper.getPopWindow("请先输入申购金额", "取消", "确定", R.color.pop_btn, null, false, MyFundBuyAcitivity.this);
                        pop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }

                    break;
                // Validation fills toastTextString on failure; on success the risk match is
                // requested only if a current account still exists, and its reply decides whether
                // the preview opens.
                case R.id.btn_next_step:
                    // 判断金额是否符合要求

                    if (!setPayAmoutToastString()) {

                        Toast toast = Toast.makeText(MyFundBuyAcitivity.this,
                                toastTextString,
                                Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {

                        if (AccountDao
                                .ifExistCurrentAccount(getApplicationContext())) {
                            getRiskmatch(businflagSelected);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Watches the amount field: limits the integer part to 14 digits and the fraction to 2,
     * derives moneyEnable, renders the Chinese uppercase amount, and enables the next button only
     * for a positive valid amount.
     */
    class AmountTextWatcher implements TextWatcher {

        private EditText editText;

        public AmountTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String strAmount = s.toString();
            if (editText == buy_amount_et) {
                String str = editText.getText().toString();
                str.replace(" ", "");

                // dot_index is -1 without a dot, so str.length() - dot_index equals 1 only for an
                // empty string; e.g. empty, .5 and 12. are all marked invalid, while 12.5 and 12
                // are valid.
                int dot_index = str.indexOf(".");
                boolean ifValid = false;
                if (dot_index == 0 || str.length() - dot_index == 1) {// 首位是小数点或小数点后无内容 ,属无效操作,需屏蔽掉
                    ifValid = false;
                } else {
                    ifValid = true;
                }
                if (dot_index != -1) {// 输入中有小数点

                    String str_int = str.substring(0, dot_index);
                    if (str_int.length() > 14) {// 整数位数不能大于14

                        // Removes the digit just before the dot, e.g. a 15-digit integer part
                        // followed by .5 loses its last integer digit. Editing s here makes
                        // Android call afterTextChanged again with the shortened text.
                        s.delete(dot_index - 1, dot_index);
                    }
                    if (str.length() - dot_index - 1 > 2) {// 小数位最多2位
                        // Deletes the third decimal: for 1.234 the dot is at 1, three decimals
                        // exceed two, and the character at index 4 is removed, giving 1.23.
                        s.delete(dot_index + 3, dot_index + 4);
                    }
                } else {// 输入没有小数点

                    if (str.length() > 14) {// 无小数点时整数位数不能大于14

                        // Drops the last typed digit once a dot-free amount exceeds 14 digits.
                        s.delete(str.length() - 1, str.length());
                    }
                }
                // Computed from str, captured before any deletion above; the nested call triggered
                // by the deletion recomputes it on the shortened text.
                if (str.length() > 0 && ifValid) {
                    moneyEnable = true;
                } else {
                    moneyEnable = false;
                }
            }

            // 刷新页面上的大写金额
            if (moneyEnable) {
                // Only parsed when moneyEnable is set, so the leading-dot, trailing-dot and empty
                // cases never reach parseDouble here.
                strAmount = s.toString();
                Double psellvalue = Double.parseDouble(strAmount);
                BigDecimal bigmaxvalue = new BigDecimal(psellvalue);
                // NumberConverter turns the typed text into its Chinese uppercase form.
                String upperAmount = NumberConverter.myNumBerGoCN(strAmount);
                amount_uppercase_tv.setText(upperAmount);
                // Uppercase text longer than 13 characters drops to 14sp so it fits; shorter text
                // uses 18sp.
                if (amount_uppercase_tv.getText().toString().length() > 13) {
                    amount_uppercase_tv.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, (float) 14);
                } else {
                    amount_uppercase_tv.setTextSize(
                            TypedValue.COMPLEX_UNIT_SP, (float) 18);
                }
                btn_next_step.setEnabled(true);
            } else {
                btn_next_step.setEnabled(false);
            }

            // Clears the uppercase label for an empty field, since moneyEnable is false then and
            // the block above leaves the old text.
            if("".equals(strAmount) || strAmount == null || strAmount.length() == 0) {
                amount_uppercase_tv.setText("");
            }

            // Rechecks the value so 0 or 0.00, which pass the format test, still leave the button
            // disabled; an empty field throws here and is only printed.
            try {
                Double money = Double.valueOf(Double.parseDouble(buy_amount_et.getText().toString()));
                if (money <= 0) {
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
     * Asks for the limit of the selected channel only, adding its bank serial and capital mode;
     * the reply under tradelimitquery goes to parseTradeLimit and sets minvalue and maxvalue. It
     * needs selectedChannel set and returns at once without an account.
     */
    final void queryTradeLimit(String businflag, final UserAccount oAccount) {

        if (oAccount == null) {
            return;
        }
        try {
            progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("accesstoken", oAccount.getAccesstoken());
            maps.put("bankno", selectedChannel.getBankserial());
            maps.put("businflag", businflag);
            maps.put("capitalmode", selectedChannel.getCapicalmode());
            maps.put("fundcode", fundInfo.getFundcode());
            maps.put("sharetype",FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
            HttpRequestDispatcher.requestPostByHttp("query/tradelimitquery.action",
                    maps, this, R.id.tradelimitquery, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the limits of all channels for this fund and charge type; the reply under
     * alltradelimitquery fills tradeLimits and then starts the worker.
     */
    private void queryTradeLimits(UserAccount oAccount) {
        if (oAccount != null) {
            try {
                progressBar.setVisibility(View.VISIBLE);

                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("accesstoken", oAccount.getAccesstoken());
                maps.put("businflag", businflagSelected);
                maps.put("fundcode", fundInfo.getFundcode());
                maps.put("sharetype",
                        FundTradeUtils.getShareType(shoufeiList
                                .get(selectedshoufeiItem)));
                HttpRequestDispatcher.requestPostByHttp("query/tradelimitquery.action",
                        maps, this, R.id.alltradelimitquery, this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Requests the order preparation data whose reply, under prepareorder, is handed to
     * parseChannelJson to build the bank channel list; unlike the other requests it does not show
     * the progress bar.
     */
    void requestPrepareOrder(final String businflag) {
        try {
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("accesstoken", oAccount.getAccesstoken());
            maps.put("businflag", businflag);
            maps.put("fundcode", fundInfo.getFundcode());
            maps.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
            HttpRequestDispatcher.requestPostByHttp("trade/prepareorder.action", maps, this, R.id.prepareorder, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the fee for the typed amount on the selected channel's trade account; the reply
     * goes to parseFare.
     */
    public void getTradefarequeryData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("accesstoken", oAccount.getAccesstoken());

            // For cash payment the bought fund travels as otherfundcode and othersharetype while
            // the fixed fund 400005 fills fundcode, the same code selectChannel restricts to bank
            // payment.
            if (selectedzhifuItem == 1) {// 金账簿支付
                maps.put("businflag", "036");
                maps.put("otherfundcode", fundInfo.getFundcode());
                maps.put("othersharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));
                maps.put("fundcode", "400005");
                maps.put("sharetype", "A");
            } else {
                maps.put("businflag", businflagSelected);
                maps.put("fundcode", fundInfo.getFundcode());
                maps.put("sharetype", FundTradeUtils.getShareType(shoufeiList.get(selectedshoufeiItem)));

            }
            maps.put("requestbala", buy_amount_et.getText().toString());
            maps.put("tradeacco", selectedChannel.getTradeacco());
            HttpRequestDispatcher.requestPostByHttp("query/tradefarequery.action", maps, this, R.id.tradefarequery, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the fund, charge type and typed amount for a risk check; parseRiskmatch either opens
     * the preview or shows the returned warning.
     */
    public void getRiskmatch(final String businflag) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("accesstoken", oAccount.getAccesstoken());
            maps.put("fundcode", fundInfo.getFundcode());
            maps.put("businflag", businflag);

            maps.put("sharetype",
                    FundTradeUtils.getShareType(shoufeiList
                            .get(selectedshoufeiItem)));

            maps.put("applysum", buy_amount_et.getText().toString());
            HttpRequestDispatcher.requestPostByHttp("system/riskmatch.action", maps, this, R.id.riskmatch, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every reply to this screen's requests, keyed by the request id passed to
     * requestPostByHttp. Each branch hides the progress bar, parses the status into hMap and
     * treats stateCode 1 as success; other codes toast stateDes and pass the code to
     * sessionLogout, except that the limit and risk-match branches stay silent for 1111. A missing
     * stateCode makes the Integer cast throw, which is caught.
     */
    @Override
    public void dataCallBack(Object result, int what, int statusCode) {
        switch (what) {

            case R.id.prepareorder:
                // 获取用户绑定的储蓄卡
                try {
                    progressBar.setVisibility(View.GONE);
                    hMap = ResponseParser.parsePrepareorder(result, statusCode, this);
                    int flag = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                    if (flag == 1) {
                        CommonUtils.systemOutPrintln("aa1452", "prepareorder==" + result.toString());
                        // Success hands the raw JSON to parseChannelJson, which ends by selecting
                        // a channel and querying its limit.
                        parseChannelJson(result.toString());
                    } else {
                        CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
                        CommonUtils.sessionLogout(this, getApplicationContext(), flag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tradefarequery:
                try {
                    progressBar.setVisibility(View.GONE);
                    hMap = ResponseParser.parseTradefarequery(result, statusCode, this);
                    int flag = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                    CommonUtils.systemOutPrintln("dd7885", "tradefarequery=" + result.toString());
                    if (flag == 1) {
                        // Only a successful reply updates the fee display.
                        parseFare(result.toString());
                    } else {
                        CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
                        CommonUtils.sessionLogout(this, getApplicationContext(), flag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tradelimitquery:
                try {
                    progressBar.setVisibility(View.GONE);
                    hMap = ResponseParser.parseNetWorkData(result, statusCode, this);
                    int flag = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                    if (flag == 1) {
                        CommonUtils.systemOutPrintln("dd4541212", "tradelimitquery=" + result.toString());
                        parseTradeLimit(result.toString());
                    } else if (!(String.valueOf(flag)).equals("1111")) {
                        CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
                        CommonUtils.sessionLogout(this, getApplicationContext(), flag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.alltradelimitquery:
                try {
                    progressBar.setVisibility(View.GONE);
                    hMap = ResponseParser.parseNetWorkData(result, statusCode, this);
                    int flag = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                    if (flag == 1) {
                        CommonUtils.systemOutPrintln("dd4541212all", "alltradelimitquery=" + result.toString());
                        // Parsing the full limits list starts the cash channel worker, so a
                        // failing reply here leaves the worker unstarted.
                        parseAllTradeLimits(result.toString());
                    } else if (!(String.valueOf(flag)).equals("1111")) {
                        CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
                        CommonUtils.sessionLogout(this, getApplicationContext(), flag);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.riskmatch:
                try {
                    progressBar.setVisibility(View.GONE);
                    hMap = ResponseParser.parseNetWorkData(result, statusCode, this);
                    int flag = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                    if (flag == 1) {
                        parseRiskmatch(result.toString());
                    } else {
                        if (!(String.valueOf(flag)).equals("1111")) {
                            CommonUtils.showToast(getApplicationContext(), (String) hMap.get(AppConstants.ParamKeys.stateDes));
                            CommonUtils.sessionLogout(this, getApplicationContext(), flag);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a PayInfo from the first returnlist entry, passing capitalmode, discountrate, fare,
     * feerate, payacco, payname and payway in the constructor's order, then clears and refills the
     * fee label.
     */
    private void parseFare(String result) {
        try {
            JSONObject mJsonObject = new JSONObject(result);
            JSONArray jsonArray5 = mJsonObject.getJSONArray("returnlist");
            if (jsonArray5 != null && jsonArray5.length() > 0) {
                JSONObject jsonObject60 = jsonArray5.getJSONObject(0);
                fundFare = new PayInfo(
                        CommonUtils.parseDataOfRemoteService(jsonObject60,
                                "capitalmode"),
                        CommonUtils.parseDataOfRemoteService(jsonObject60,
                                "discountrate"),
                        CommonUtils.parseDataOfRemoteService(jsonObject60,
                                "fare"),
                        CommonUtils.parseDataOfRemoteService(jsonObject60,
                                "feerate"),
                        CommonUtils.parseDataOfRemoteService(jsonObject60,
                                "payacco"),
                        CommonUtils.parseDataOfRemoteService(jsonObject60,
                                "payname"),
                        CommonUtils.parseDataOfRemoteService(jsonObject60,
                                "payway"));
            }

            // Cleared first so a null fundFare leaves the label empty; cash payment shows the
            // discount rate and bank payment shows the fare.
            fee_value_tv.setText("");
            if (fundFare != null) {
                if (selectedzhifuItem == 1) {
                    FundTradeUtils.displayDiscountrate(fundFare, fee_value_tv,
                            this);
                } else {

                    FundTradeUtils.displayFare(fundFare, fee_value_tv, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads issupmoneyfund and slogan, then turns each items entry into a Channel and keeps it in
     * channelListBank only when it has no zero limit and supports a usable capital mode, and
     * finally calls selectChannel.
     */
    private void parseChannelJson(String result) {
        try {
            JSONObject folderObject = new JSONObject(result);
            String isSuPMoneyFundSting = CommonUtils.parseDataOfRemoteService(
                    folderObject, "issupmoneyfund");
            // Only the exact string 1 changes the flag, and only to false.
            if (!TextUtils.isEmpty(isSuPMoneyFundSting)
                    && ("1").equals(isSuPMoneyFundSting)) {
                issupmoneyfund = false;
            }

            slogan = folderObject.has("slogan") ? folderObject
                    .getString("slogan") : "";

            // 组装银行卡的数据
            JSONArray jsonArrayChannels = folderObject.getJSONArray("items");

            for (int i = 0; i < jsonArrayChannels.length(); i++) {
                JSONObject jsonObject = jsonArrayChannels.getJSONObject(i);
                String bankname = CommonUtils.parseDataOfRemoteService(
                        jsonObject, "bankname");
                String tradeacco = CommonUtils.parseDataOfRemoteService
                        (jsonObject, "tradeacco");
                String bankacco = CommonUtils.parseDataOfRemoteService(
                        jsonObject, "bankacco");
                String detailcapitalmode = CommonUtils
                        .parseDataOfRemoteService(jsonObject,
                                "detailcapitalmode");
                String bankserial = CommonUtils.parseDataOfRemoteService(
                        jsonObject, "bankserial");
                String capicalmode = CommonUtils.parseDataOfRemoteService(
                        jsonObject, "capicalmode");

                Channel channel = new Channel(bankname, tradeacco,
                        bankacco, detailcapitalmode, bankserial, capicalmode,
                        "", "");

                // 限额为0的渠道不可用
                boolean isNoLimit = true;
                // A channel is rejected when a limit matches both its bank serial and capital mode
                // and that limit's maxvalue is the string 0; e.g. with a limit of capitalmode X,
                // bankno B, maxvalue 0, a channel B/X is dropped while B/Y is kept. Any other
                // maxvalue text, including 0.00, keeps it.
                if (tradeLimits != null && tradeLimits.size() > 0) {
                    for (TradeLimit oTradeLimit : tradeLimits) {
                        if (channel.getBankserial().equals(
                                oTradeLimit.getBankno())
                                && channel.getCapicalmode().equals(
                                oTradeLimit.getCapitalmode())
                                && oTradeLimit.getMaxvalue().equals("0")) {
                            isNoLimit = false;
                            break;
                        }
                    }
                }

                boolean isSuportTrade = false;
                // detailcapitalmode must be a JSON array of objects with a key field; a channel
                // qualifies when any entry's key is 01 or 03. A non-array value throws, ending the
                // loop and skipping selectChannel.
                JSONArray detailcapitalmodeJA = new JSONArray(
                        channel.getDetailcapitalmode());
                if (detailcapitalmodeJA != null
                        && detailcapitalmodeJA.length() > 0) {
                    for (int j = 0; j < detailcapitalmodeJA.length(); j++) {
                        JSONObject tempjsonObject60 = detailcapitalmodeJA
                                .getJSONObject(j);
                        if (tempjsonObject60.getString("key").equals("01")
                                || tempjsonObject60.getString("key").equals(
                                "03")) {
                            isSuportTrade = true;
                            break;

                        }

                    }

                }

                if (isNoLimit && isSuportTrade) {
                    channelListBank.add(channel);
                }
                // Sorting inside the loop re-sorts after each item; the final order is the same as
                // one sort at the end.
                ChannelComparator oChannelComparator = new ChannelComparator();
                Collections.sort(channelListBank, oChannelComparator);

            }

            // Reached only when every item parsed.
            selectChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses the payment method, the default channel and whether the method picker stays open,
     * from which lists have entries, then queries the per-channel limit. Bank channels win
     * whenever present; cash is chosen only when there are no bank channels, cashState is true and
     * issupmoneyfund is false.
     */
    private void selectChannel() {

        if ((channelListBank != null && channelListBank.size() > 0)
                || (channelListCash != null && channelListCash.size() > 0)) {// 银行卡或金账簿有数据
            if ((channelListBank != null && channelListBank.size() > 0)) {// 银行卡有数据
                // Bank only: bank payment is fixed and the first sorted bank channel is selected.
                if (channelListCash == null || channelListCash.size() <= 0) {// 金账簿无数据
                    // 支付方式的选择
                    selectedzhifuItem = 0;
                    charge_method_tv.setText(zhifuList
                            .get(selectedzhifuItem));

                    charge_method_lay.setEnabled(false);
                    channel_arrow_bank_im.setVisibility(View.INVISIBLE);
                    // 约定账户的选择
                    selectedChannel = channelListBank.get(0);
                    String str = selectedChannel.getBankacco();
                    if (str != null && str.length() > 4) {
                        str = CommonUtils.spitStr(str, 4);
                    }
                    belong_channel_tv.setText(selectedChannel.getBankname()
                            + " " + str);

                } else {// 金账簿有数据

                    // Fund 400005 is bought by bank card here, so the picker is locked just as in
                    // the bank-only case.
                    if ("400005".equals(fundInfo.getFundcode())) {// 该基金只能用银行卡支付
                        selectedzhifuItem = 0;
                        charge_method_tv.setText(zhifuList
                                .get(selectedzhifuItem));
                        charge_method_lay.setEnabled(false);
                        channel_arrow_bank_im.setVisibility(View.INVISIBLE);

                        selectedChannel = channelListBank.get(0);
                        String str = selectedChannel.getBankacco();
                        if (str != null && str.length() > 4) {
                            str = CommonUtils.spitStr(str, 4);
                        }
                        belong_channel_tv.setText(selectedChannel.getBankname()
                                + " " + str);
                    } else {
                        selectedzhifuItem = 0;
                        charge_method_tv.setText(zhifuList
                                .get(selectedzhifuItem));

                        selectedChannel = channelListBank.get(0);
                        String str = selectedChannel.getBankacco();
                        if (str != null && str.length() > 4) {
                            str = CommonUtils.spitStr(str, 4);
                        }
                        belong_channel_tv.setText(selectedChannel.getBankname()
                                + " " + str);

                        // The picker is left open only when cash payment is allowed; otherwise it
                        // is locked with the arrow hidden.
                        if (!issupmoneyfund && cashState) {
                            charge_method_lay.setEnabled(true);
                        } else {// 支付方式只有银行卡一个选择
                            charge_method_lay.setEnabled(false);
                            channel_arrow_bank_im.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            } else if ((channelListCash != null && channelListCash.size() > 0)
                    && (channelListBank == null || channelListBank.size() <= 0)) {
                // 金账簿有数据，银行卡无数据
                if (cashState && !issupmoneyfund) {
                    // Cash only and allowed: cash payment is fixed, the first cash channel is
                    // selected and its balance is shown.
                    selectedzhifuItem = 1;
                    charge_method_tv.setText(zhifuList
                            .get(selectedzhifuItem));

                    selectedChannel = channelListCash.get(0);
                    String str = selectedChannel.getBankacco();
                    if (str != null && str.length() > 4) {
                        str = CommonUtils.spitStr(str, 4);
                    }
                    belong_channel_tv.setText(selectedChannel.getBankname()
                            + " " + str);

                    // The balance is formatted via parsedoc2Last then addCommaToMoney before
                    // display.
                    String cashBalance = CommonUtils
                            .addCommaToMoney(CommonUtils
                                    .parsedoc2Last(selectedChannel
                                            .getCashBalance()));
                    middle_hint_1.setVisibility(View.VISIBLE);
                    middle_hint_1.setText("可用余额(元): " + cashBalance);
                    charge_method_lay.setEnabled(false);
                    channel_arrow_bank_im.setVisibility(View.INVISIBLE);
                } else {
                    // Cash only but not allowed: bank payment is labelled and no channel is
                    // selected here.
                    selectedzhifuItem = 0;
                    charge_method_tv.setText(zhifuList
                            .get(selectedzhifuItem));

                }
            }

        } else {// 银行卡与金账簿都一无所有
            // 支付方式
            selectedzhifuItem = 0;
            // Neither list has entries: bank payment is shown and the picker locked, with no
            // channel selected.
            charge_method_tv.setText(zhifuList
                    .get(selectedzhifuItem));
            charge_method_lay.setEnabled(false);
            channel_arrow_bank_im.setVisibility(View.INVISIBLE);
        }

        // Runs in every branch and reads selectedChannel; its reply narrows minvalue and maxvalue.
        queryTradeLimit(businflagSelected, oAccount);
    }

    /**
     * Appends one TradeLimit per limits entry (capital mode, bank number, max value) to
     * tradeLimits and then starts the worker, even when the array is empty; a reply without a
     * limits array throws before startWorker.
     */
    private void parseAllTradeLimits(final String result) {
        try {
            JSONObject folderObject = new JSONObject(result);
            JSONArray jsonArrayLimits = folderObject
                    .getJSONArray("limits");

            if (jsonArrayLimits.length() > 0) {

                for (int i = 0; i < jsonArrayLimits.length(); i++) {
                    JSONObject jsonObjectLimit = jsonArrayLimits
                            .getJSONObject(i);
                    if (jsonObjectLimit != null) {
                        String capitalmode = CommonUtils
                                .parseDataOfRemoteService(jsonObjectLimit,
                                        "capitalmode");
                        String bankno = CommonUtils
                                .parseDataOfRemoteService(jsonObjectLimit,
                                        "bankno");
                        // This local maxvalue shadows the field, which is not changed here.
                        String maxvalue = CommonUtils
                                .parseDataOfRemoteService(jsonObjectLimit,
                                        "maxvalue");
                        TradeLimit oTradeLimit = new TradeLimit(
                                capitalmode, bankno, maxvalue);
                        tradeLimits.add(oTradeLimit);
                    }
                }
            }
            startWorker();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first entry of limits; when both its minvalue and maxvalue are non-empty they
     * replace the fields, when either is empty the previous values stay, and an empty array
     * restores the defaults 1 and 9999999999.
     */
    private void parseTradeLimit(String result) {
        try {
            JSONObject folderObject = new JSONObject(result);
            JSONArray jsonArrayLimits = folderObject
                    .getJSONArray("limits");

            if (jsonArrayLimits.length() > 0) {

                JSONObject jsonObject22 = jsonArrayLimits
                        .getJSONObject(0);
                if (!TextUtils.isEmpty(CommonUtils.parseDataOfRemoteService(
                        jsonObject22, "minvalue"))
                        && !TextUtils.isEmpty(CommonUtils
                        .parseDataOfRemoteService(jsonObject22,
                                "maxvalue"))) {
                    minvalue = CommonUtils.parseDataOfRemoteService(
                            jsonObject22, "minvalue");
                    maxvalue = CommonUtils.parseDataOfRemoteService(
                            jsonObject22, "maxvalue");
                }
            } else {
                maxvalue = "9999999999";
                minvalue = "1";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the amount parses, lies within minvalue and maxvalue, is not zero,
     * and, for cash payment, does not exceed the channel's cash balance; otherwise it sets
     * toastTextString. A parse failure returns false without touching the message.
     */
    public boolean setPayAmoutToastString() {
        boolean ifSet = false;
        try {
            String toCheckData = buy_amount_et.getText().toString();
            Double psellvalue = Double.valueOf(0);
            psellvalue = Double.parseDouble(toCheckData);
            BigDecimal bigmaxvalue = new BigDecimal(psellvalue);

            boolean flag = true;
            // Cash payment compares against the selected channel's cashBalance; an unparsable
            // balance counts as 0, so any positive amount then fails. E.g. balance 100.00 and
            // amount 150 sets the insufficient-balance message.
            if (charge_method_tv.getText().toString().equals("金账簿")) {
                String cashBalance = selectedChannel.getCashBalance();
                Double mCashBalance = 0.0;
                try {
                    mCashBalance = Double.parseDouble(cashBalance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (psellvalue > mCashBalance) {
                    flag = false;
                    toastTextString = "金账簿余额不足，请充值金账簿";
                }
            }
            // Checked after the balance test, so a min or max message overwrites the balance
            // message. E.g. with minvalue 100, amount 50 fails here; with maxvalue 50000, amount
            // 60000 fails in the next branch.
            if (psellvalue < Double.valueOf(minvalue)) {
                toastTextString = "购买金额不得小于"
                        + CommonUtils.parsedocXLast(minvalue + "", 2) + "元";
                flag = false;
            } else if (psellvalue > Double.valueOf(maxvalue)) {
                // A maxvalue of 0 means any positive amount exceeds it and gets its own message
                // instead of the upper-bound one.
                if (Double.valueOf(maxvalue) == 0) {
                    toastTextString = "网银模式的银行卡无法在APP中进行申购交易";
                    flag = false;
                } else {
                    toastTextString = "购买金额不得高于"
                            + CommonUtils.parsedocXLast(maxvalue + "", 2)
                            + "元";
                    flag = false;
                }
            }
            // Zero already fails the min check whenever minvalue is above 0, so this matters when
            // minvalue is 0 or less.
            if (psellvalue.doubleValue() == 0) {
                flag = false;
                toastTextString = "购买金额不得小于"
                        + CommonUtils.parsedocXLast(minvalue + "", 2) + "元";
            }
            ifSet = flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ifSet;
    }

    /**
     * Builds a new full-screen, focusable, transparent-backed channel popup, replacing any
     * previous one, without showing it; callers show it at the bottom. Mode 2 uses BankCardAdapter
     * and mode 1 uses BankCardAdapter2, and the confirm listener receives the same mode and list.
     */
    public void getBankPopWindow(List<Channel> channelList, int mode) {
        if (myChannelPopupWindow != null) {
            myChannelPopupWindow.dismiss();
        }
        CommonUtils.hideSystemKeyBoard(this);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.pop_withdrawbanklist,
                null);
        popView.setBackgroundDrawable(getResources().getDrawable(R.drawable.tm1));
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.popup_up);
        RelativeLayout laty = (RelativeLayout) popView
                .findViewById(R.id.latbutton);
        laty.setAnimation(anim);
        TextView popTitle = (TextView) popView.findViewById(R.id.popTitle);
        popTitle.setText("选择支付银行卡");

        myChannelPopupWindow = new PopupWindow(popView,
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        myChannelPopupWindow.setBackgroundDrawable(dw);
        myChannelPopupWindow.setFocusable(true);
        // 退出
        popView.findViewById(R.id.cancleBtn).setOnClickListener(
                new BuyChannelCloseListener(this));

        // 为弹出窗口选择银行卡的按钮绑定事件
        popView.findViewById(R.id.vSure).setOnClickListener(
                new BuyChannelItemClickListener(this, mode, channelList));
        popView.findViewById(R.id.vCancle).setOnClickListener(
                new BuyChannelCloseKeyboardListener(this));
        // With a null list the popup shows no list content.
        if (channelList != null) {
            // 显示银行卡的列表
            PopListView bankList = (PopListView) popView
                    .findViewById(R.id.bankList);
            if (mode == 2) {
                bankList.setAdapter(new BankCardAdapter(channelList, this));
            } else if (mode == 1) {
                bankList.setAdapter(new BankCardAdapter2(channelList, this));
            }
            bankList.setOnScrollListener(new BuyChannelScrollListener(this,
                    bankList));
        }
    }

    /**
     * For the cash label shows the selected channel's formatted balance, needing selectedChannel
     * set; any other text shows the slogan.
     */
    public void setMiddleText(String text) {
        if (text.equals("金账簿")) {
            String cashBalance = CommonUtils.addCommaToMoney(CommonUtils
                    .parsedoc2Last(selectedChannel.getCashBalance()));
            middle_hint_1.setVisibility(View.VISIBLE);
            middle_hint_1.setText("可用余额(元): " + cashBalance);
        } else {
            middle_hint_1.setVisibility(View.VISIBLE);
            middle_hint_1.setText(slogan);
        }

    }

    /**
     * Same popup construction as getBankPopWindow, listing shoufeiList charge types with its own
     * dismiss, keyboard and select listeners.
     */
    public void getShouFeiPopWindow() {
        try {

            if (shoufeiPopupWindow != null) {
                shoufeiPopupWindow.dismiss();
            }
            CommonUtils.hideSystemKeyBoard(this);
            LayoutInflater layoutInflater = getLayoutInflater();

            View popView = layoutInflater.inflate(R.layout.pop_withdrawbanklist,
                    null);
            popView.setBackgroundResource(R.drawable.tm1);
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.popup_up);
            RelativeLayout laty = (RelativeLayout) popView
                    .findViewById(R.id.latbutton);
            laty.setAnimation(anim);

            TextView popTitle = (TextView) popView.findViewById(R.id.popTitle);
            popTitle.setText("请选择收费方式");

            shoufeiPopupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            shoufeiPopupWindow.setBackgroundDrawable(dw);
            shoufeiPopupWindow.setFocusable(true);
            popView.findViewById(R.id.cancleBtn).setOnClickListener(
                    new MyFundBuyShoufeiDismissClick(this));
            // 隐藏键盘
            popView.findViewById(R.id.vCancle).setOnClickListener(
                    new MyFundBuyShoufeiHideKeyboardClick(this));

            // 点击确定按钮,选择收费方式
            popView.findViewById(R.id.vSure).setOnClickListener(
                    new MyFundBuyShoufeiSelectListener(this));

            if (shoufeiList != null) {
                PopListView bankList = (PopListView) popView
                        .findViewById(R.id.bankList);
                bankList.setAdapter(new WithdrawBankAdapter(shoufeiList, this));
                bankList.setOnScrollListener(new BuyChargeScrollListener(this,
                        bankList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same construction for the zhifuList payment options; the charge_method_lay click opens it
     * only while the method arrow is visible.
     */
    public void getzhiFuPopWindow() {
        try {

            if (zhifuPopupWindow != null) {
                zhifuPopupWindow.dismiss();
            }
            CommonUtils.hideSystemKeyBoard(this);
            LayoutInflater layoutInflater = getLayoutInflater();

            View popView = layoutInflater.inflate(
                    R.layout.pop_withdrawbanklist, null);
            popView.setBackgroundResource(R.drawable.tm1);
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.popup_up);
            RelativeLayout laty = (RelativeLayout) popView
                    .findViewById(R.id.latbutton);
            laty.setAnimation(anim);

            TextView popTitle = (TextView) popView
                    .findViewById(R.id.popTitle);
            popTitle.setText("请选择支付方式");

            zhifuPopupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            zhifuPopupWindow.setBackgroundDrawable(dw);
            zhifuPopupWindow.setFocusable(true);
            popView.findViewById(R.id.cancleBtn).setOnClickListener(
                    new BuyZhifuCloseListener(this));
            // 隐藏键盘
            popView.findViewById(R.id.vCancle).setOnClickListener(
                    new BuyZhifuCloseKeyboardListener(this));

            // 点击确定按钮,选择支付方式
            popView.findViewById(R.id.vSure).setOnClickListener(
                    new BuyZhifuConfirmListener(this));
            if (zhifuList != null) {
                PopListView bankList = (PopListView) popView
                        .findViewById(R.id.bankList);
                bankList.setAdapter(new WithdrawBankAdapter(zhifuList, this));
                bankList.setOnScrollListener(new BuyZhifuScrollListener(this,
                        bankList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * riskflag 01 leads straight to the preview; any other value shows the returned riskmsg in a
     * popup carrying handler, and without riskmsg nothing happens. A reply lacking riskflag throws
     * and is caught.
     */
    public void parseRiskmatch(String result) {
        try {
            JSONObject folderObject = new JSONObject(result);
            String originnaldata = folderObject.getString("riskflag");
            if (originnaldata.equals("01")) {// 进行下一步
                gotoNextActivity();
            } else {

                if (folderObject.has("riskmsg")) {
                    PopupWindow pop = UiHelper.getPopWindow(folderObject.getString("riskmsg"), "取消",
                            "继续购买", R.color.pop_btn, handler, true,
                            MyFundBuyAcitivity.this);
                    pop.showAtLocation(btn_next_step, Gravity.BOTTOM, 0, 0);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Packs the fund JSON, business flag, displayed payment method, channel and amount labels,
     * typed amount, trade account, fee text, broker and share type into extras for the preview
     * screen, started with request code 2.
     */
    public void gotoNextActivity() {
        try {
            Intent intent = new Intent(MyFundBuyAcitivity.this, FundTradeBuyPreviewActivity.class);
            Bundle bundle = new Bundle();// 单只基金
            bundle.putString("fund", new Gson().toJson(fundInfo));
            bundle.putString("businflag",businflagSelected);
            String capsourceString = charge_method_tv.getText().toString();
            bundle.putString("capsource", capsourceString);// 支付方式：金账簿
            bundle.putString("belong_channel_tv",belong_channel_tv.getText().toString());
            bundle.putString("applysum", buy_amount_et.getText().toString());
            bundle.putString("amount_uppercase_tv",amount_uppercase_tv.getText().toString());
            bundle.putString("tradeacco", selectedChannel.getTradeacco());
            String strfee = TextUtils.isEmpty(fee_value_tv.getText()
                    .toString().trim()) ? "" : fee_value_tv.getText()
                    .toString().trim();
            bundle.putString("fee_tv",strfee);

            String broker = TextUtils.isEmpty(broker_name_et.getText()
                    .toString()) ? "" : broker_name_et.getText().toString();

            bundle.putString("broker", broker);
            // Cash payment forwards detailcapitalmode 01; bank payment forwards the key of the
            // first entry of the channel's detailcapitalmode array, an empty string if that is not
            // valid JSON, and no entry at all if the array is empty.
            if (capsourceString.equals("金账簿")) {
                bundle.putString("detailcapitalmode", "01");
            } else {
                try {
                    CommonUtils.systemOutPrintln("channelSelected2",
                            selectedChannel.toString());
                    JSONArray jsonArray = new JSONArray(selectedChannel.getDetailcapitalmode());

                    if (jsonArray != null && jsonArray.length() > 0) {
                        JSONObject jsonObject4 = jsonArray.getJSONObject(0);
                        bundle.putString("detailcapitalmode", jsonObject4.getString("key"));
                    }
                } catch (JSONException e) {
                    bundle.putString("detailcapitalmode", "");
                    e.printStackTrace();
                }
            }

            bundle.putString("sharetype",
                    FundTradeUtils.getShareType(shoufeiList
                            .get(selectedshoufeiItem)));
            CommonUtils.systemOutPrintln("bundle11111", "bundle2="
                    + bundle.toString());

            intent.putExtras(bundle);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the preview for request code 2 closes this screen too; other results
        // keep it open.
        if (requestCode == 2 && resultCode == 2) {
            finish();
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
