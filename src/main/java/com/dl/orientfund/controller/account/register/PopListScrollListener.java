/*
 * Scroll listener for the list in the identity-type popup. onScroll keeps the activity's
 * firstVisibleItem current, and when scrolling stops the list snaps to that row or the next.
 * IdentifyTypeSelectListener later reads the same value to pick the entry.
 */
package com.dl.orientfund.controller.account.register;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

/**
 * 证件类型选择用的popupwindow的中间listview的滑动监听器
 */
class PopListScrollListener implements AbsListView.OnScrollListener 
{
 	final RegisterActivity activity;

	private final PopListView listView;

	PopListScrollListener(RegisterActivity activity, PopListView listView)
	{
		this.activity = activity;
		this.listView = listView;
	}
	
 	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		switch (scrollState) 
		{
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: 
			// 设置滑动的结束位置
			if(listView.selectTopOne) {listView.setSelection(activity.firstVisibleItem);} //选择上一个
			else if (listView.selectNextOne) {listView.setSelection(activity.firstVisibleItem + 1);}  //选择下一个
			else  {listView.setSelection(activity.firstVisibleItem); }  //其他情况，选择上一个
			
			break;
		default:
			break;
		}
	}

 	//整个listView滑动过程中，会一直调用这个方法
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	     // This runs many times while the list moves, so the value is the latest top row by the
	     // time the idle state arrives.
	     activity.firstVisibleItem = firstVisibleItem;
	}

}
