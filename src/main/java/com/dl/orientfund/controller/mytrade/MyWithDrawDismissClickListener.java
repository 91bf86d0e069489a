/*
 * Closes the withdrawal channel popup; a null popup makes the click a no-op.
 */
package com.dl.orientfund.controller.mytrade;

import android.view.View;

class MyWithDrawDismissClickListener implements View.OnClickListener {

	final MyWithDrawActivity activity;
	
	MyWithDrawDismissClickListener(MyWithDrawActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.channelPopupWindow != null) {
			activity.channelPopupWindow.dismiss();
		}
	}
	
}
