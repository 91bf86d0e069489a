/*
 * Maps capital-mode codes, a mix of digits and letters, to payment-channel names; as a HashMap it
 * does not iterate in put order.
 */
package com.dl.orientfund.base;

import java.util.HashMap;

/** 投资方式 **/
@SuppressWarnings("serial")
class CapitalModeMap extends HashMap<String, String> {
    CapitalModeMap()
    {
        put("1", "普通方式");
        put("3", "银联通");
        put("G", "招行网银");
        put("4", "工行网银");
        put("A", "农行网银");
        put("B", "建行网银");
        put("J", "民生网银");
        put("6", "汇付天下");
        put("E", "支付宝");

        put("M", "通联支付");
    }
}
