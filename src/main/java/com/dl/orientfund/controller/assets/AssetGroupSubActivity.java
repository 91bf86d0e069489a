/*
 * An activity that only runs BaseFragmentActivity's creation step and adds no layout or behaviour
 * of its own.
 */
package com.dl.orientfund.controller.assets;

import android.os.Bundle;

import com.dl.orientfund.base.BaseFragmentActivity;

public class AssetGroupSubActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
