/*
 * Two trade-type labels, 申购 then 赎回, backing TradeTypeNames.cashTypeList.
 */
package com.dl.orientfund.base;

import java.util.ArrayList;

@SuppressWarnings("serial")
class CashTypeList extends ArrayList<String> {
    CashTypeList()
    {
        add("申购");
        add("赎回");
    }
}
