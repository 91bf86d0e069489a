/*
 * Applies a loaded result to the asset detail screen. A message with code 0 carries a map of
 * lists: its "fundTypeValue" and "assetsList" entries replace the activity's own lists, and then
 * the adapter, chart and empty-record views are refreshed. Messages with any other code are
 * ignored.
 */
package com.dl.orientfund.controller.assets.combine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dl.orientfund.controller.assets.FundTypeClass;
import com.dl.orientfund.model.Assets;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

 class AssetDetailHandler extends Handler {
        final AssetDetailActivity activity;

        AssetDetailHandler(AssetDetailActivity activity) {
              this.activity = activity;
        }

        @SuppressWarnings("unchecked")
        public void handleMessage(Message message)
        {
              switch (message.what){
	        case 0:
	            // Unchecked cast: obj must be a map of lists or this throws ClassCastException. A
	            // null obj skips the refill but still runs the visibility steps below.
	            HashMap<String, List<?>> mapObjects = (HashMap<String, List<?>>) message.obj;
                    if(mapObjects!=null)
                    {
                        // Cleared before the key check, so a map without a usable "fundTypeValue"
                        // entry leaves the chart data empty rather than stale.
                        activity.fundTypeValue.clear();
                        if(mapObjects.containsKey("fundTypeValue") && mapObjects.get("fundTypeValue")!=null)
                            activity.fundTypeValue.addAll((Collection<? extends FundTypeClass>) mapObjects.get("fundTypeValue"));
                        activity.assetsList.clear();
                        if(mapObjects.containsKey("assetsList") && mapObjects.get("assetsList")!=null)
                        {
                            activity.assetsList.addAll((Collection<? extends Assets>) mapObjects
                                    .get("assetsList"));
                            activity.assetDetailAdapter.notifyDataSetChanged();
                            activity.printAsset(activity.assetsList);                     
                        }
                        
                        // Runs after both lists are refilled, even when no asset list came in.
                        activity.initChart();
                    }
                    // Also reached when the map was null, so visibility then follows whatever an
                    // earlier message left in the list. INVISIBLE keeps the chart's layout space.
                    if(activity.fundTypeValue.size() > 0)
                        activity.char_lay.setVisibility(View.VISIBLE);
                    else
                        activity.char_lay.setVisibility(View.INVISIBLE);
                    activity.updateNoRecordVisibility();
                    break;
            }
        }
  }
