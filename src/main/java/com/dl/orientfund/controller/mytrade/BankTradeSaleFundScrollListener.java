/*
 * Keeps the sale page's fund list popup aligned to one row. onScroll stores the first visible
 * position in the activity's firstFundInfoItem. When scrolling stops, the list is set to that row,
 * or to the row after it when the list's selectNextOne flag is set and selectTopOne is not.
 */
package com.dl.orientfund.controller.mytrade;

import android.widget.AbsListView;

import com.dl.orientfund.utils.PopListView;

/***********************
 * 滚动事件：索引记录
 * 
 */
class BankTradeSaleFundScrollListener implements AbsListView.OnScrollListener {
    final BankTradeSaleActivity activity;
    private final PopListView listView;

    /**
     * 
     * @param activity 外部类实例对象
     * @param listView 列表实例对象
     */
    BankTradeSaleFundScrollListener(BankTradeSaleActivity activity, PopListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (listView.selectTopOne) {
                    listView.setSelection(activity.firstFundInfoItem);// 跳转至记录的第一项
                } else if (listView.selectNextOne) {
                    listView.setSelection(activity.firstFundInfoItem + 1);// 跳转至记录的下一项
                } else {
                    listView.setSelection(activity.firstFundInfoItem);// 跳转至记录的第一项
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This runs on every scroll step, so it holds whichever row is on top when scrolling ends.
        // BankTradeSaleFundSelectListener reads that value as the chosen fund.
        activity.firstFundInfoItem = firstVisibleItem;// 记录第一个可见项
    }
}
