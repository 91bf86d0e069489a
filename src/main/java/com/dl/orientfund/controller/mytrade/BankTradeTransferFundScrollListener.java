/*
 * Keeps the transfer detail page's fund list popup aligned to one row. Scrolling writes the top
 * visible position into the activity's firstFundInfoItem. When scrolling stops, that position, or
 * the next one, is set as the list selection. BankTradeTransferFundSelectListener later reads the
 * same field.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

/***********************
 * 滚动事件：索引记录
 * 
 */
class BankTradeTransferFundScrollListener implements AbsListView.OnScrollListener {
    final BankTradeTransferDetailActivity activity;
    private final PopListView listView;

    /**
     *
     * @param bankTradeTransferDetailActivity 外部类实例对象
     * @param listView 列表实例对象
     */
    BankTradeTransferFundScrollListener(BankTradeTransferDetailActivity bankTradeTransferDetailActivity, PopListView listView) {
        this.activity = bankTradeTransferDetailActivity;
        this.listView = listView;
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the idle state is handled; fling and touch-scroll states are ignored.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (listView.selectTopOne) {
                    listView.setSelection(activity.firstFundInfoItem);// 跳转至记录的第一项
                } else if (listView.selectNextOne) {
                    // When selectTopOne is false and selectNextOne is true, the list moves one row
                    // past the stored top. For example, with 4 recorded it selects row 5.
                    listView.setSelection(activity.firstFundInfoItem + 1);// 跳转至记录的下一项
                } else {
                    listView.setSelection(activity.firstFundInfoItem);// 跳转至记录的第一项
                }
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView, int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // This updates on each scroll callback, so the stored value is the top row at the moment
        // scrolling ends.
        activity.firstFundInfoItem = firstVisibleItem;// 记录第一个可见项
    }
}
