// Stand-in for the Baidu statistics SDK (not served): the calls this app makes, doing nothing.
package com.baidu.mobstat;

public enum SendStrategyEnum {
	SET_TIME_INTERVAL
}
