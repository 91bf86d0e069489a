/*
 * Receives a finished request's body, its interface id and its status code on the handler's
 * thread.
 */
package com.dl.orientfund.http;

/**
 * 数据回调接口<br>
 * 处理访问HTTP完毕后从子线程回到Ui线程的数据传输
 */
public interface DataCallback {
	void dataCallBack(Object returnDataObject, int interfaceId, int responseCode);
}
