/*
 * Text watcher for the transfer list search field that copies the current text into the activity's
 * editValue and shows the search hint only while the field is empty.
 */
package com.dl.orientfund.controller.funds.trade;

import android.text.Editable;
import android.text.TextWatcher;

class TransferListSearchTextWatcher
    implements TextWatcher
{
    final FundTradeTransferListActivity activity;
    
    TransferListSearchTextWatcher(FundTradeTransferListActivity fundtradetransferlistactivity)
    {
        activity = fundtradetransferlistactivity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // Reads the field itself rather than the charsequence argument; editValue is the same
        // field RefreshListRunnable passes to reFreshListView on its activity.
        String s = activity.query_edits_earchArea.getText().toString();
        activity.editValue = s;
        // Hide the hint while the search field has text
        if(s.length() > 0)
            activity.searchHint.setVisibility(8);
        else
            activity.searchHint.setVisibility(0);
    }
}
