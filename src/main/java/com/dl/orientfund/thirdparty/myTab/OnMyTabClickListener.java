/*
 * Callback from the tab bars that receives the clicked or programmatically selected tab container
 * view.
 */
package com.dl.orientfund.thirdparty.myTab;

import android.view.View;

public abstract interface OnMyTabClickListener{

	public abstract void onMyTabClick(View v);

}
