/*
 * Keeps the deposit page's channel popup aligned to one row. onScroll stores the top visible
 * position in firstChannelItem. When scrolling becomes idle, the list is set to that row or to the
 * next one, depending on the list's selectTopOne and selectNextOne flags.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

/***********************
 * 滚动事件：索引记录
 * 
 */
class MyDepositChannelScrollListener implements AbsListView.OnScrollListener {
    final MyDepositActivity activity;
    private final PopListView listView;

    /**
     * 构造方法
     * 
     * @param activity 账户资产-充值类实例
     * @param listView 列表视图对象
     */
    MyDepositChannelScrollListener(MyDepositActivity activity, PopListView listView) {
        this.activity = activity;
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
        // MyDepositChannelSelectListener uses this stored row as the chosen channel.
        activity.firstChannelItem = firstVisibleItem;// 记录第一个可见项
    }
}
