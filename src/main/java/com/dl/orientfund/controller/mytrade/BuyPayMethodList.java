package com.dl.orientfund.controller.mytrade;

import java.util.ArrayList;

/**
 * Fixed list of two pay method labels, stored in index order 0 then 1, tied to the second buy
 * activity.
 */
class BuyPayMethodList extends ArrayList<String>
{

    BuyPayMethodList(MyFundBuyAcitivity2 myfundbuyacitivity2)
    {
        super();
        activity = myfundbuyacitivity2;
        add("\u94F6\u884C\u5361");
        add("\u91D1\u8D26\u7C3F");
    }

    final MyFundBuyAcitivity2 activity;
}
