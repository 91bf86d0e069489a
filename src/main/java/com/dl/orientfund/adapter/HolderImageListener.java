/*
 * Once a picture finishes loading, puts the bitmap into the picture view of the
 * InvestmentStrategyAdapter row holder given to the constructor. The view argument of the callback
 * is not used for this.
 */
package com.dl.orientfund.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * @ClassName: HolderImageListener
 * @Description: 图片视图绑定器
 * 
 */
class HolderImageListener extends SimpleImageLoadingListener {

	/**
	 * 投资策略的适配器
	 */
	final InvestmentStrategyAdapter adapter;

	/**
	 * 视图持有者
	 */
	private final InvestmentStrategyAdapter.ViewHolder holder;

	HolderImageListener(InvestmentStrategyAdapter adapter2, InvestmentStrategyAdapter.ViewHolder holder) {
		adapter = adapter2;
		this.holder = holder;

	}

	/**
	 * 图片加载完毕后绑定图片
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		super.onLoadingComplete(imageUri, view, loadedImage);
		// 加载图片
		holder.picView.setImageBitmap(loadedImage);

	}

}
