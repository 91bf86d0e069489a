/*
 * Fixed list of two strings for the sale screen, added in the constructor in this order, that also
 * keeps a reference to the activity.
 */
package com.dl.orientfund.controller.funds.trade;

import java.util.ArrayList;

class SaleAccountTypeList extends ArrayList<String>
{
    final FundTradeSaleActivity activity;
    
    SaleAccountTypeList(FundTradeSaleActivity fundtradesaleactivity)
    {
        activity = fundtradesaleactivity;
        add("\u91D1\u8D26\u7C3F");
        add("\u94F6\u884C\u5361");
    }
}
