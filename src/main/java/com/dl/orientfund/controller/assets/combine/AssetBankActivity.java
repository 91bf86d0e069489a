/*
 * Shows the current account's bank cards and assets in an expandable list. On creation it binds
 * the views, loads the account and DAOs, then sends the property and trade-account POST requests
 * in parallel, each naming this activity as the callback. dataCallBack tells the replies apart by
 * their R.id code, parses each into the shared hMap and sets that request's flag on success. Once
 * both flags are set, a BankAssetsLoader runs on a new thread. A failed reply hides the progress
 * bar, can re-send once and may show the server's description.
 */
package com.dl.orientfund.controller.assets.combine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.BankAssetExpandableAdapter;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.mytrade.DeleteBankCardActivity;
import com.dl.orientfund.controller.mytrade.MyAddBankCardActivity;
import com.dl.orientfund.dao.AccountDao;
import com.dl.orientfund.dao.AssetDao;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.dao.ProxyAssetDao;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.thirdparty.xlistview.XExpandlistview;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssetBankActivity extends BaseFragmentActivity implements
    DataCallback {
    protected static final int SELECT_DB_SUCCESS = 0x00;
    private Button btn_back;
    private LinearLayout bank_add;// 添加银行卡
    private LinearLayout bank_delete;// 删除银行卡
    XExpandlistview listView;
    ProgressBar progressBar;
    UserAccount oAccount;
    AssetDao oAssetsDaoImpl;
    ProxyAssetDao oProxyAssetsDaoImpl;
    BankAssetExpandableAdapter assetBankAdapter;
    List<Assets> assetsList = new ArrayList<Assets>();
    List<Assets> bankList = new ArrayList<Assets>();
    List<List<Assets>> groupAssetByBankNameList = new ArrayList<List<Assets>>();
    BankTradeAccoDao oBankTradeAccoDaoImpl;
    /**
     * Holds the parsed result of whichever reply arrived last; each callback replaces it, so
     * neither reply's data can be read from here after the other arrives.
     */
    private HashMap<String, Object> hMap = new HashMap<String, Object>();
    /**
     * Set true by a successful reply and cleared only in onActivityResult; loading starts once
     * this and queryTradeAcco are both true.
     */
    private boolean queryProperty = false;
    private boolean queryTradeAcco = false;
    /**
     * Per-request guards that allow only one re-send after a failure; a later successful reply
     * clears them.
     */
    private boolean propertyRetried = false;
    private boolean tradeAccoRetried = false;
    Handler handler=new AssetBankHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_bank);
        SysApplication.getInstance().addActivity(this);
        // initViews must run first, because both queries show progressBar; the other order would
        // throw inside the query methods, where the exception is only printed.
        initViews();
        initData();
    }


    private void initViews() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new ButtonClickListener());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        bank_add = (LinearLayout) findViewById(R.id.bank_add);
        bank_delete = (LinearLayout) findViewById(R.id.bank_delete);
        bank_add.setOnClickListener(new ButtonClickListener());
        bank_delete.setOnClickListener(new ButtonClickListener());
        listView = (XExpandlistview) findViewById(R.id.list_xlv);
        // With pull-to-load and pull-to-refresh off, the list changes only through the two
        // requests and the loader.
        listView.setGroupIndicator(null);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        // The same list objects held in bankList and groupAssetByBankNameList are passed to the
        // adapter.
        assetBankAdapter = new BankAssetExpandableAdapter(this, bankList,
            groupAssetByBankNameList, listView);
        listView.setAdapter(assetBankAdapter);
        listView.setOnGroupExpandListener(new AssetBankGroupExpandListener(
            this));
    }

    private void initData() {
        try
        {
            // If this yields no account, both query methods do nothing: no request goes out, no
            // progress bar shows and the list stays empty.
            oAccount = new AccountDao(this).getCurrentAccount(this);
            oAssetsDaoImpl = new AssetDao(this);
            oProxyAssetsDaoImpl = new ProxyAssetDao(this);
            oBankTradeAccoDaoImpl = new BankTradeAccoDao(this);
            // Both requests go out back to back without waiting. Their replies can come in either
            // order.
            this.queryProperty();
            this.queryTradeAcco();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

 }

    /**
     * 资产查询
     */
    public void queryProperty() {
        try {
            if (oAccount != null) {
                progressBar.setVisibility(View.VISIBLE);
                // A local map of request parameters that hides the hMap field of the same name;
                // the field is not touched here.
                HashMap<String, String> hMap = new HashMap<String, String>();
                String accessToken = oAccount.getAccesstoken();
                hMap.put("accesstoken", accessToken);
                // querytype "3" is sent only when isdx is 1; otherwise the parameter is left out.
                if (oAccount.getIsdx() == 1) {
                    hMap.put("querytype", "3");
                }
                // R.id.queryproperty is the code that dataCallBack switches on to recognise this
                // reply.
                HttpRequestDispatcher.requestPostByHttp("query/queryproperty.action", hMap, this,
                    R.id.queryproperty, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 查询银行卡列表
     */
    public void queryTradeAcco() {
        try {
            if (oAccount != null) {
                progressBar.setVisibility(View.VISIBLE);
                HashMap<String, String> hMap = new HashMap<String, String>();
                hMap.put("accesstoken", oAccount.getAccesstoken());
                HttpRequestDispatcher.requestPostByHttp("query/querytradeacco.action", hMap, this,
                    R.id.querytradeacco, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dataCallBack(Object result, int resultCode,
                             int requestCode) {
        // The switch is on resultCode, which carries the R.id given when the request was sent;
        // requestCode is only passed through to the parser.
        switch (resultCode) {
            case R.id.queryproperty:// 查询资产
                try {
                    CommonUtils.systemOutPrintln("assetBank==", "资产查询列表=="
                        + result.toString());
                    hMap = ResponseParser.parseQueryproperty(result, requestCode, oAccount,
                        this);
                    // If the parsed map lacks stateCode, unboxing throws. The catch only prints
                    // it, so the flag stays false and the progress bar stays visible.
                    int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                    String stateDes = (String) hMap.get(AppConstants.ParamKeys.stateDes);
                    // The property reply counts 1 or 2222 as success, while the trade-account
                    // reply below accepts only 1.
                    if (stateCode == 1 || stateCode == 2222) {
                        propertyRetried = false;
                        queryProperty = true;
                        checkBothLoaded();
                    } else {
                        // This hides the bar even though the other request may still be pending.
                        progressBar.setVisibility(View.GONE);
                        // A "登录失败" reply re-sends the same request right away with the same access
                        // token. It is re-sent at most once until a reply succeeds.
                        if (stateDes.contains("登录失败") && !propertyRetried) {
                            propertyRetried = true;
                            queryProperty();
                        }
                        // For a description containing 登录已超时, nothing is shown. Any other failure
                        // shows a toast and then calls sessionLogout with the state code. A first
                        // 登录失败 reply therefore both re-sends and reaches sessionLogout.
                        if (!stateDes.contains("登录已超时")) {
                            CommonUtils.showToast(this, stateDes);
                            CommonUtils.sessionLogout(this, this, stateCode);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.querytradeacco:
                try {
                    hMap = ResponseParser.parseQuerytradeacco(result, requestCode,
                        oAccount, this);
                    CommonUtils.systemOutPrintln("assetBank==", "银行卡列表=="
                        + result.toString());
                    int stateCode = (Integer) hMap.get(AppConstants.ParamKeys.stateCode);
                    String stateDes = (String) hMap.get(AppConstants.ParamKeys.stateDes);
                    if (stateCode == 1) {
                        tradeAccoRetried = false;
                        queryTradeAcco = true;
                        checkBothLoaded();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // Same single re-send rule as the property branch, but a failure here
                        // never calls sessionLogout; it only shows the toast.
                        if (stateDes.contains("登录失败") && !tradeAccoRetried) {
                            tradeAccoRetried = true;
                            queryTradeAcco();
                        }
                        if (!stateDes.contains("登录已超时")) {
                            CommonUtils.showToast(this, stateDes);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The property and trade-account requests run in parallel and may answer in either order.
     * Loading starts only after both have set their flag; a reload resets both, so it waits for
     * both answers again.
     */
    private void checkBothLoaded() {
        // For example, if the trade-account reply comes first, only queryTradeAcco is true and
        // nothing happens. When the property reply then succeeds, both are true and the loader
        // starts.
        if (queryProperty && queryTradeAcco) {
            startLoading();
        }
    }

    private void startLoading() {
        // The loader is given this activity and runs off the UI thread. Each call starts a
        // separate thread.
        new Thread(new BankAssetsLoader(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 2 and result code 2, or any return from the delete screen
        // (request code 123), re-runs both queries. A card added comes back through a new start
        // of this screen (CLEAR_TOP), which loads afresh.
        if ((requestCode == 2 && resultCode == 2) || requestCode == 123) {
            // Both flags are cleared before re-sending, so stale successes from the earlier load
            // cannot trigger the loader early.
            queryProperty = queryTradeAcco = false;
            queryProperty();
            queryTradeAcco();
        }
    }

    /**
     * Each of the three buttons gets its own instance; they share one dispatch on the clicked
     * view's id.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.bank_add:
                    Intent intent_add = new Intent(AssetBankActivity.this,
                        MyAddBankCardActivity.class);
                    // Started without a request code, so returning from the add screen does not
                    // reach onActivityResult here.
                    startActivity(intent_add);
                    break;
                case R.id.bank_delete:
                    Intent intent_delete = new Intent(AssetBankActivity.this,
                        DeleteBankCardActivity.class);
                    // 123 is the request code that onActivityResult checks to re-run both queries.
                    startActivityForResult(intent_delete, 123);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearResources();
    }

    private void clearResources() {

    }
}
