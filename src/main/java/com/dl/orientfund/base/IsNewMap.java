/*
 * New-fund flag to display text: 1 shows 是, 0 shows a dash.
 */
package com.dl.orientfund.base;

import java.util.HashMap;

/** 是否新发基金 */
@SuppressWarnings("serial")
class IsNewMap extends HashMap<String, String> {
    IsNewMap()
    {
        put("0", "-");
        put("1", "是");
    }
}
