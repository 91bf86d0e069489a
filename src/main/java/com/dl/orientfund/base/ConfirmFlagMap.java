/*
 * Maps confirmation-flag digits to status text; the texts for 0 and 3 end in a space, which
 * equality checks on them must include.
 */
package com.dl.orientfund.base;

import java.util.HashMap;

/** 确认标识 */
@SuppressWarnings("serial")
class ConfirmFlagMap extends HashMap<String, String> {
    ConfirmFlagMap()
    {
        put("0", "确认失败 ");
        put("1", "确认成功");
        put("2", "部分确认");
        put("3", "实时确认成功 ");
        put("4", "已撤销交易");
        put("5", "行为确认");
        put("9", "未处理");
    }
}
