package com.dl.orientfund.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.controller.system.WebActivity;
import com.dl.orientfund.model.StrategyInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * @ClassName: InvestmentStrategyAdapter
 * @Description: 投资策略公告适配器
 * 
 */
public class InvestmentStrategyAdapter extends BaseAdapter {

	/**
	 * 投资策略公告列表
	 */
	private List<StrategyInfo> strategyList;
	/**
	 * 填充视图
	 */
	private LayoutInflater inflater;
	/**
	 * 上下文
	 * */
	private Context context;

	/**
	 * Each construction re-initialises the shared ImageLoader singleton with a default
	 * configuration; every list item's image is fetched through that singleton.
	 */
	public InvestmentStrategyAdapter(Context context, List<StrategyInfo> strategyList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.strategyList = strategyList;

		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this.context);
		ImageLoader.getInstance().init(config);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.investment_strategy_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_strategy_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_strategy_tv);

			holder.linkView = (TextView) convertView.findViewById(R.id.link_strategy_tv);
			holder.picView = (ImageView) convertView.findViewById(R.id.picurl_strategy_iv);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置公告信息
		StrategyInfo info = strategyList.get(position);
		holder.titleView.setText(info.getTitle()); // 公告标题
		holder.contentView.setText(info.getContent()); // 公告内容

		// The base path and picture name are joined as strings, so a null part yields the text
		// "null" and the result is never empty; the emptiness check below only skips when both
		// parts are empty strings.
		final String url = info.getBasePath() + info.getPicurl(); // 图片地址
		// 判断图片的路径是否为空
		if (!TextUtils.isEmpty(url)) {
			// Images are decoded to the image view's size in RGB_565 and cached in memory and on
			// disk, and the app icon is shown when loading fails.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.app_icon).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			// The load is bound to the row's image view, so a row recycled before the load
			// finishes drops the earlier load instead of showing another row's picture.
			ImageLoader.getInstance().displayImage(url, holder.picView, options, new HolderImageListener(this, holder));
		}

		// 加载外部链接事件
		holder.linkView.setOnClickListener(new LinkClickListener(position));
		return convertView;
	}

	/**
	 * 
	 * @ClassName: LinkClickListener
	 * @Description: 加载外部链接的监听器
	 * 
	 */
	class LinkClickListener implements View.OnClickListener {

		/**
		 * 外部链接的索引
		 */
		private int position;

		public LinkClickListener(int position) {
			super();
			this.position = position;

		}

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// 处理外部链接
				case R.id.link_strategy_tv: {

					// 初始化页面
					Intent intent_tab1 = new Intent(context, WebActivity.class);
					// NEW_TASK lets the activity start from a non-Activity context such as the
					// application context.
					intent_tab1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();

					bundle.putString("title", "");
					// 根据位置，加载对应的链接
					StrategyInfo info = strategyList.get(position); // 对应的公告信息
					String basePath = info.getBasePath(); // 链接的基本地址
					String url = info.getLink();
					
					// An empty or null link falls back to a fixed default page; the base path read
					// above is not applied to the link.
					if(TextUtils.isEmpty(url)){
						// 没有链接时打开默认地址
						bundle.putString("gotarget", "https://www.baidu.com/");
					}else{
						bundle.putString("gotarget", url);
					}
					intent_tab1.putExtras(bundle);
					context.startActivity(intent_tab1);
					break;
				}

			}

		}

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list is shown as empty; getView does not guard against null, but it is not called
		// when the count is zero.
		return strategyList != null ? strategyList.size() : 0;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return strategyList != null ? strategyList.get(position) : null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @ClassName: ViewHolder
	 * @Description: 子项适配器的视图持有者
	 */
	public static final class ViewHolder {
		
		/**
		 * 标题视图
		 */
		TextView titleView;

		/**
		 * 内容视图
		 */
		TextView contentView;
		/**
		 * 外部链接视图
		 */
		TextView linkView;
		/**
		 * 图片视图
		 */
		
		ImageView picView;

	}
}
