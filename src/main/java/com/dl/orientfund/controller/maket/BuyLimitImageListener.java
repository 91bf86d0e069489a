/*
 * Image-loader callback that, once a bitmap has finished loading, paints it as the background of
 * the fragment's buy-limit image view rather than as the view's own image.
 */
package com.dl.orientfund.controller.maket;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 购买限额图片监听类
 */
class BuyLimitImageListener extends SimpleImageLoadingListener {
	final MarketHomeFragment fragment;

	BuyLimitImageListener(MarketHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// The bitmap is wrapped with the fragment's resources so it gets the screen's density, and
		// each completed load replaces the earlier background.
		fragment.buy_limit_iv.setBackgroundDrawable(new BitmapDrawable(fragment.getResources(), loadedImage));
	}
}
