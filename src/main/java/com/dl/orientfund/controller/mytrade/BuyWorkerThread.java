package com.dl.orientfund.controller.mytrade;

/**
 * Thread wrapper that runs the given Runnable, such as a cash channel loader, while holding the
 * first buy activity.
 */
class BuyWorkerThread extends Thread
{

    BuyWorkerThread(MyFundBuyAcitivity myfundbuyacitivity, Runnable runnable)
    {
        super(runnable);
        activity = myfundbuyacitivity;
    }

    final MyFundBuyAcitivity activity;
}
