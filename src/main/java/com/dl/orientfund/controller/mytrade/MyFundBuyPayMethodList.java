/*
 * The fixed list of payment methods for the fund purchase page: "银行卡" at index 0 and "金账簿" at
 * index 1.
 */
package com.dl.orientfund.controller.mytrade;

import java.util.ArrayList;

/**
 * 付款方式
 * 
 */
class MyFundBuyPayMethodList extends ArrayList<String> {
    final MyFundBuyAcitivity activity;

    MyFundBuyPayMethodList(MyFundBuyAcitivity activity) {
        this.activity = activity;
        add("银行卡");
        add("金账簿");
    }
}
