/*
 * Image-loader callback for the fund manager page. When a picture finishes loading, its bitmap is
 * set on the ImageView given at construction, not on the view argument the loader passes in.
 */
package com.dl.orientfund.controller.funds.detail;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 基金详情中的基金经理页面图片加载监听器
 */
class FundManagerImageLoadingListener extends SimpleImageLoadingListener {
    final FundsManagerActivity activity;
    private final ImageView fundManagerIv;

    FundManagerImageLoadingListener(FundsManagerActivity activity, ImageView fundManagerIv) {
        this.activity = activity;
        this.fundManagerIv = fundManagerIv;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        fundManagerIv.setImageBitmap(loadedImage);
    }
}
