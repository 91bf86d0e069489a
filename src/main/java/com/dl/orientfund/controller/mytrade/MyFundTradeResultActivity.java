/*
 * Empty activity that inherits all of its behavior from BaseFragmentActivity.
 */
package com.dl.orientfund.controller.mytrade;

import com.dl.orientfund.base.BaseFragmentActivity;

public class MyFundTradeResultActivity extends BaseFragmentActivity{
	
}
