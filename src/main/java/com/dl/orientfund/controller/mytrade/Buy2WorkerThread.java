package com.dl.orientfund.controller.mytrade;

/**
 * Thread wrapper that runs the supplied Runnable, such as a channel loader, while holding the buy
 * activity.
 */
class Buy2WorkerThread extends Thread
{

    Buy2WorkerThread(MyFundBuyAcitivity2 myfundbuyacitivity2, Runnable runnable)
    {
        super(runnable);
        activity = myfundbuyacitivity2;
    }

    final MyFundBuyAcitivity2 activity;
}
