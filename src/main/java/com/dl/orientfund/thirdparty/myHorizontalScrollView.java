/*
 * Horizontal scroll view that calls a registered listener when a scroll change passes a vertical
 * bottom check. The listener must be set through setScrollTopOrBottomListener before any scroll
 * occurs.
 */
package com.dl.orientfund.thirdparty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 带水平方向滚动条的滚动视图
 */
public class myHorizontalScrollView extends HorizontalScrollView {

	private ScrollTopOrBottomListener scrollTopOrBottomListener;

	public myHorizontalScrollView(Context context) {
		super(context);
	}

	public myHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public myHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Adds the view height to the vertical offset t and compares the sum with the vertical
		// scroll range. For example, a height of 400, a t of 0 and a range of 400 gives 400 >=
		// 400, so the listener fires.
		if (getHeight() + t >= computeVerticalScrollRange()) {
			// The new and old offsets are passed on unchanged.
			scrollTopOrBottomListener.scrollTopOrBottom(l, t, oldl, oldt);
		}
	}

	// 设置顶部对上拉事件的监听器
	public void setScrollTopOrBottomListener(ScrollTopOrBottomListener listener) {
		this.scrollTopOrBottomListener = listener;
	}

	// 定义顶部对上拉事件的监听器
	public interface ScrollTopOrBottomListener {
		void scrollTopOrBottom(int l, int t, int oldl, int oldt);
	}
}
