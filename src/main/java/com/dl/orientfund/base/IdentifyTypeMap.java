/*
 * Maps ID-type codes to names, matching the non-blank pairs in AppConstants.identifyNo and
 * identifyType; codes 4 and 6 appear in neither.
 */
package com.dl.orientfund.base;

import java.util.HashMap;

/** 证件类型对应表 */
@SuppressWarnings("serial")
class IdentifyTypeMap extends HashMap<String, String> {
    IdentifyTypeMap()
    {
        put("0", "身份证");
        put("1", "中国护照");
        put("2", "军官证");
        put("3", "士兵证");
        put("5", "出生证/户口本");
        put("7", "其他");
        put("8", "基金帐号");
    }
}
