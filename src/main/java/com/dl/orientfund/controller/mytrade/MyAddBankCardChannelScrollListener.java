/*
 * Keeps the add-bank-card channel popup aligned to one row. Each scroll stores the top visible
 * position in the activity's firstChannelItem. On idle the list is set to that row, or to the next
 * row when selectNextOne is set and selectTopOne is not. MyAddBankCardChannelSelectListener reads
 * the stored field.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

/***********************
 * 滚动事件：索引记录
 * 
 */
class MyAddBankCardChannelScrollListener implements AbsListView.OnScrollListener {
    final MyAddBankCardActivity activity;
    private final PopListView listView;

    /**
     * 
     * @param myAddBankCardActivity 外部类实例对象
     * @param listView 列表实例对象
     */
    MyAddBankCardChannelScrollListener(MyAddBankCardActivity myAddBankCardActivity, PopListView listView) {
        this.activity = myAddBankCardActivity;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (listView.selectTopOne) {
                    listView.setSelection(activity.firstChannelItem);// 跳转至记录的第一项
                } else if (listView.selectNextOne) {
                    listView.setSelection(activity.firstChannelItem + 1);// 跳转至记录的下一项
                } else {
                    listView.setSelection(activity.firstChannelItem);// 跳转至记录的第一项
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The final value before scrolling stops is the row that the select listener will treat as
        // chosen.
        activity.firstChannelItem = firstVisibleItem;// 记录第一个可见项
    }
}
