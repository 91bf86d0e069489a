/*
 * Base class for WebView JavaScript bridges; it keeps the Context that subclass methods use.
 */
package com.dl.orientfund.utils;

import android.content.Context;

/**
 * WebView的js交互对象，页面中以"android"访问；具体方法由子类提供
 */
public class BaseJsBridge {

	protected Context context;

	public BaseJsBridge(Context context) {
		this.context = context;
	}
}
