/*
 * Five trade-type labels in fixed ArrayList order, exposed as TradeTypeNames.fundTypeList.
 */
package com.dl.orientfund.base;

import java.util.ArrayList;

/** 交易类型 */
@SuppressWarnings("serial")
class FundTypeList extends ArrayList<String> {
    FundTypeList()
    {
        add("申购");
        add("撤单");
        add("赎回");
        add("转入");
        add("转出");
    }
}
