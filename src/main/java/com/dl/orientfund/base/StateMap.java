/*
 * Maps fund state letters A, P and C to normal, paused and terminated labels.
 */
package com.dl.orientfund.base;

import java.util.HashMap;

/** 基金状态 */
@SuppressWarnings("serial")
class StateMap extends HashMap<String, String> {
    StateMap()
    {
        put("A", "正常");
        put("P", "暂停");
        put("C", "终止");
    }
}
