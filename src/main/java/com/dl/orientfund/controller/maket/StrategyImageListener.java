/*
 * Image-loader callback that sets the loaded bitmap as the background of the fragment's
 * investment-strategy image view, wrapped with the fragment's resources.
 */
package com.dl.orientfund.controller.maket;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 投资策略图片监听类
 */
class StrategyImageListener extends SimpleImageLoadingListener {
	final MarketHomeFragment fragment;

	StrategyImageListener(MarketHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// Each completed load replaces the previous background of the strategy image view.
		fragment.investment_strategy_iv.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), loadedImage));
	}
}
