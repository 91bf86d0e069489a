/*
 * Runnable for the transfer list screen that closes the fund pop-up window if one is open, then
 * reloads the list using the activity's current type selection and search text.
 */
package com.dl.orientfund.controller.funds.trade;

class RefreshListRunnable implements Runnable {
    final FundTradeTransferListActivity.ListButtonClickListener activity;
    
    RefreshListRunnable(FundTradeTransferListActivity.ListButtonClickListener listbuttonclicklistener)
    {
        activity = listbuttonclicklistener;
    }

    public void run()
    {
        // Any Exception thrown while dismissing or refreshing is printed and not rethrown, so the
        // caller never receives it.
        try
        {
            if(activity.transferListActivity.fundPopWindow != null)
                activity.transferListActivity.fundPopWindow.dismiss();
            activity.transferListActivity.reFreshListView(activity.transferListActivity.typeSelected, activity.transferListActivity.editValue);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
