/*
 * Confirms a withdrawn trade and sends the user back to the trade record list. Every exit, whether
 * the back button, the home button or the system back key, goes through returnToRecordList. That
 * method opens AssetTradeRecodeActivity with a tab index taken from trandeRecordType and finishes
 * this screen.
 */
package com.dl.orientfund.controller.funds.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.assets.combine.AssetTradeRecodeActivity;

public class FundTradeChedanSuccessActivity extends BaseFragmentActivity {
    /**
     * 基金撤回成功
     */
    private Button btn_back;
    private Button btn_gohome;
    private String date;
    private String week = "";
    private String businessType = "";
    private String confirmTIme = "";
    private TextView first_tv;
    //交易记录列表类型
    private int trandeRecordType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_trade_chedan_success);
        SysApplication.getInstance().addActivity(this);
        initView();
    }

    public void initView() {
        first_tv = (TextView) findViewById(R.id.first_tv);
        btn_gohome = (Button) findViewById(R.id.btn_gohome);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new ChedanSuccessClickListener());
        btn_gohome.setOnClickListener(new ChedanSuccessClickListener());
        //接收交易类型
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so extras that lack trandeRecordType
            // replace the default 1 with 0.
            trandeRecordType = bundle.getInt("trandeRecordType");
        }
    }

    @Override
    public void onBackPressed() {
        returnToRecordList();
    }

    private class ChedanSuccessClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //返回持仓交易 交易记录页面
                case R.id.btn_back:
                    // Only btn_back is disabled against a second tap before the screen closes.
                    btn_back.setEnabled(false);
                    returnToRecordList();
                    break;
                case R.id.btn_gohome:
                    returnToRecordList();
                    break;
                default:
                    break;
            }
        }
    }

    //返回交易记录列表
    private void returnToRecordList() {
        Intent intent = new Intent(FundTradeChedanSuccessActivity.this, AssetTradeRecodeActivity.class);
        // With CLEAR_TOP, if a record list instance already exists in the task, the activities
        // above it are cleared instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The type is one-based and the index zero-based, so the default type 1 selects index 0.
        intent.putExtra("currIndex", trandeRecordType - 1);
        startActivity(intent);

        finish();
    }

}
