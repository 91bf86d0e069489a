/*
 * Maps share classes A, B and C to fee-charging labels, exposed as fundShareTypeHashMap.
 */
package com.dl.orientfund.base;

import java.util.HashMap;

/** 基金份额类别 */
@SuppressWarnings("serial")
class FundShareTypeMap extends HashMap<String, String> {
    FundShareTypeMap()
    {
        put("A", "前端收费");
        put("B", "后端收费");
        put("C", "C类收费");
    }
}
