/*
 * Maps debit-status digits to text; entries for 0 and 3 carry a trailing space.
 */
package com.dl.orientfund.base;

import java.util.HashMap;

/** 扣款状态 */
@SuppressWarnings("serial")
class KkStatMap extends HashMap<String, String> {
    KkStatMap()
    {
        put("0", "未处理 ");
        put("1", "失败");
        put("2", "成功");
        put("3", "已发送扣款指令 ");
    }
}
