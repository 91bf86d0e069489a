/*
 * Callback contract through which a tab strip reports a clicked tab view to its host.
 */
package com.dl.orientfund.thirdparty.fundtab;

import android.view.View;

public interface FundTabListener {

    void onFundPerformanceTabClick(View v);

    void onFundTypeTabClick(View v);
}
