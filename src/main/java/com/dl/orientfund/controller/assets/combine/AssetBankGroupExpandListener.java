/*
 * When a bank group expands, collapses every other open group except the last one, which is never
 * collapsed here, so the newly opened group and the last group can both stay open.
 */
package com.dl.orientfund.controller.assets.combine;

import android.widget.ExpandableListView;

class AssetBankGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final AssetBankActivity bankActivity;

	AssetBankGroupExpandListener(AssetBankActivity assetBankActivity) {
		this.bankActivity = assetBankActivity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		int groupCount = bankActivity.assetBankAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			if ((i != groupPosition) && (i != groupCount - 1)) {
				if (bankActivity.listView.isGroupExpanded(i)) {
					bankActivity.listView.collapseGroup(i);
				}
			}
		}
	}
}
