/*
 * Wraps whatever scroll listener is set in SelectScrollListener. When scrolling goes idle, it
 * refreshes the public flags from the first child's offset, and it forwards every event unchanged.
 * The flags update only after setOnScrollListener has been called, even with null.
 */
package com.dl.orientfund.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滚轮式选择列表。滚动停止时由列表的滚动监听对齐到一行：第一可见行露出一半以上时对齐到它(selectTopOne)，
 * 否则对齐到下一行(selectNextOne)。两个标志在把停止事件交给监听之前算好。
 */
public class PopListView extends ListView {

	public boolean selectTopOne;
	public boolean selectNextOne;

	public PopListView(Context context) {
		super(context);
	}

	public PopListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PopListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		super.setOnScrollListener(new SelectScrollListener(listener));
	}

	private void updateSelectState() {
		View top = getChildAt(0);
		// For a 100 px first row at top -60, 60 > 50 selects the next row. At -50 the top row
		// stays. With no child, selectTopOne is set.
		selectNextOne = top != null && -top.getTop() > top.getHeight() / 2;
		selectTopOne = !selectNextOne;
	}

	private class SelectScrollListener implements OnScrollListener {
		private final OnScrollListener listener;

		SelectScrollListener(OnScrollListener listener) {
			this.listener = listener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				updateSelectState();
			}
			if (listener != null) {
				listener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (listener != null) {
				listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	}
}
