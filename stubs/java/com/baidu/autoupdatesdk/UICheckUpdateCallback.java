// Stand-in for the Baidu update SDK (not served): the check always finds no update.
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {

	void onCheckComplete();
}
