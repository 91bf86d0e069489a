/*
 * Shows the managers of one fund with its standard fee rate, a follow toggle and a buy button, all
 * read from the extras of the launching intent. onCreate sets up the image loader, looks up the
 * views and then fills them. The managers come as a flat string list, which parseManager cuts into
 * triples before dynamicAddManagerItem inflates one row per manager. The follow toggle keeps its
 * state in the view's tag and writes it to the FundInfo and the database. The back key or back
 * button returns that state to the caller as the activity result.
 */
package com.dl.orientfund.controller.funds.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dl.orientfund.R;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.model.FundManagerInfo;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金经理界面
 */
public class FundsManagerActivity extends BaseFragmentActivity {
	
	//基金经理列表
	private LinearLayout fund_manager_layout;
	private ScrollView manager_scroll;
	private Button btn_back; // 返回按钮
	private ImageView buttom_im;// 底部按钮
	private TextView standardrateText_tv; // 标准费率
	private TextView standardrate_tv;

	private TextView manager_name_value_tv;

	private Button goumai_btn;
	private FundInfo fundInfo;
	private List<FundManagerInfo> managerList;
	private FundInfoDao oFundInfoDaoImpl;
	/**
	 * Prefix placed before each manager's relative image path to build the URL to load.
	 */
	private String baseUri = "https://app.example/Middleware/";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funds_manager);
		ImageLoaderConfiguration config = ImageLoaderConfiguration
				.createDefault(FundsManagerActivity.this);
		// The ImageLoader singleton is set up again with a default configuration on each creation
		// of this activity.
		ImageLoader.getInstance().init(config);
		// Views must be looked up before initData, because parsing the managers writes the name
		// text and adds rows to fund_manager_layout.
		initViews();
		initData();
	}

	private void initViews() {
		
		fund_manager_layout = (LinearLayout) this.findViewById(R.id.fund_manager_layout);
		manager_scroll = (ScrollView) this.findViewById(R.id.manager_scroll);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new ButtonClickListener());

		buttom_im = (ImageView) findViewById(R.id.buttom_im);
		buttom_im.setOnClickListener(new ButtonClickListener());
		goumai_btn = (Button) findViewById(R.id.goumai_btn);
		goumai_btn.setOnClickListener(new ButtonClickListener());

		standardrate_tv = (TextView) findViewById(R.id.standardrate_tv);
		standardrateText_tv = (TextView) findViewById(R.id.standardrateText_tv);
		manager_name_value_tv = (TextView) findViewById(R.id.manager_name_value_tv);
	}

	private void initData() {
		managerList = new ArrayList<FundManagerInfo>();
		oFundInfoDaoImpl = new FundInfoDao(FundsManagerActivity.this);
		fundInfo = new FundInfo();
		Bundle bundle = getIntent().getExtras();
		String fund = "";
		String standardRateStr = "";
		// Managers are parsed only when the list is present and not empty; otherwise the name text
		// and manager rows stay as the layout has them.
		ArrayList<String>manager = bundle.getStringArrayList("managerList");
		if (manager !=null) {
			if (manager.size()>0) {
				this.parseManager(manager);
				
			}
		}
		fund = bundle.getString("fund");
		// The fund arrives as Gson JSON under "fund" and is read back into a FundInfo.
		fundInfo = new Gson().fromJson(fund, FundInfo.class);
		standardRateStr = bundle.getString("standardrate");
		String standardRate ="0.00";
		try {
			// The rate is a fraction turned into a percentage, e.g. "0.5" becomes "50.0" before
			// CommonUtils.parsedocXLast formats it; a missing or non-numeric rate throws, and the
			// display keeps "0.00".
			standardRate = CommonUtils.parsedocXLast(String.valueOf(Double.valueOf(standardRateStr)*100),0);
		} catch (Exception e) {
		}
		standardrate_tv.setText(standardRate+"%");
		boolean b = false;
		try {
			// Boolean.valueOf on a string is true only for "true", ignoring case; any other value,
			// or null, leaves the fund shown as not followed.
			b = Boolean.valueOf(fundInfo.getIsAttented());
		} catch (Exception e) {
			e.printStackTrace();
		}
		setStoreIm(b, buttom_im);
		// Buying is allowed when either the subscribe or the declare state is "1"; otherwise the
		// rate label and value are hidden, keeping their space, and the button is disabled.
		if ("1".equals(fundInfo.getSubscribestate())|| "1".equals(fundInfo.getDeclarestate())) {
			goumai_btn.setEnabled(true);
		}else {
			standardrateText_tv.setVisibility(View.INVISIBLE);
			standardrate_tv.setVisibility(View.INVISIBLE);
			goumai_btn.setEnabled(false);
		}

	}
	
	/**
	 * 解析基金经理数据（每三项依次为图片地址、名字、简介）
	 * @param datas
	 */
	public void parseManager(ArrayList<String> datas) {
		try {
			// Whole triples only: 7 entries give 2 managers, and the seventh entry is ignored.
			int length = datas.size()/3;
			    if (length > 0 ) {
			    	//buffer存取基金经理item名字
			    	StringBuffer buffer = new StringBuffer();
				    for (int j = 0; j < length; j++) {
						
				    	String img_url = datas.get(3*j+0);
				    	String item_key = datas.get(3*j+1);
				    	String item_value = datas.get(3*j+2);
				    	FundManagerInfo oFundManagerInfo = new FundManagerInfo();
				    	oFundManagerInfo.setImgurl(img_url);
				    	oFundManagerInfo.setItemkey(item_key);
				    	oFundManagerInfo.setItemvalue(item_value);
			    		managerList.add(oFundManagerInfo);
			    		buffer.append(item_key);
			    		//最后一个name后不加“、”
			    		if (j != length-1) {
			    			buffer.append("、");
						}
					}
				    manager_name_value_tv.setText(""+buffer.toString());
				    this.dynamicAddManagerItem();
				    //打印
				    CommonUtils.systemOutPrintln("1111111", "size()"+managerList.size());
				    CommonUtils.systemOutPrintln("1111111", "size()"+managerList.toString());
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 动态生成基金经理列表
	 */
	public void dynamicAddManagerItem() {
		try {
			// Every call appends one row per manager without clearing fund_manager_layout first.
			if (managerList !=null && managerList.size() > 0) {
					LayoutInflater inflate = LayoutInflater.from(FundsManagerActivity.this);
				for (FundManagerInfo managerInfo : managerList) {
					//填充item布局
					View item = inflate.inflate(R.layout.activity_funds_manager_item, null);
					ImageView head_iv = (ImageView) item.findViewById(R.id.fund_manager_iv);
					String uri = baseUri + managerInfo.getImgurl();

			        // The image is loaded asynchronously at a 100×100 target size, cached in
			        // memory and on disk in RGB_565, with the app icon shown on failure; the
			        // listener receives the row's ImageView.
			        ImageSize targetSize = new ImageSize(100, 100); // result Bitmap will be fit to this size
			        DisplayImageOptions options = new DisplayImageOptions.Builder()
				        .showImageOnFail(R.drawable.app_icon)
				        .cacheInMemory(true)
				        .cacheOnDisc(true)
				        .bitmapConfig(Bitmap.Config.RGB_565)
				        .build();
					ImageLoader
					.getInstance()
					.loadImage(
							uri,
							targetSize,
							options,
							new FundManagerImageLoadingListener(
									this, head_iv));
					
					TextView head_name_tv = (TextView) item.findViewById(R.id.fund_manager_title_tv);
					head_name_tv.setText(managerInfo.getItemkey());
					TextView content_tv = (TextView) item.findViewById(R.id.fund_manager_content_tv);
					content_tv.setText(managerInfo.getItemvalue());
					fund_manager_layout.addView(item);
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Builds each manager row in code rather than from a layout: an image on the left, the name to
	 * its right, the intro below the image and a 20 dp gray divider below the intro, all added to
	 * the given layout.
	 */
	public void addFundManager(LinearLayout fund_manager_layout,ArrayList<String> datas) {
		try {
			int length = datas.size()/3;
			if (length > 0 ) {
				for (int j = 0; j < length; j++) {
					RelativeLayout item = new RelativeLayout(this);
					RelativeLayout.LayoutParams item_param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					item.setBackgroundResource(R.color.white);
					item.setLayoutParams(item_param);
					
					//imageview
					ImageView head_iv = new ImageView(this);
					RelativeLayout.LayoutParams imageparam = new RelativeLayout.LayoutParams(
							CommonUtils.dip2px(this, 200), CommonUtils.dip2px(this, 200));
					imageparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					imageparam.leftMargin = 30;
					imageparam.topMargin = 30;
					// The image and intro ids (j+100 and j+1000) only need to differ within one
					// row, because the RIGHT_OF and BELOW rules look them up inside the same
					// RelativeLayout.
					head_iv.setId(j+100);
					head_iv.setLayoutParams(imageparam);
					head_iv.setImageResource(R.drawable.app_icon);
					item.addView(head_iv, imageparam);
					
					//基金经理title
					TextView head_name_tv = new TextView(this);
					RelativeLayout.LayoutParams manager_title_param = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					manager_title_param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					manager_title_param.addRule(RelativeLayout.RIGHT_OF,head_iv.getId());
					manager_title_param.setMargins(50, 100, 0, 0);
					head_name_tv.setText(datas.get(3*j+1));
					head_name_tv.setTextSize(CommonUtils.sp2px(this,13));
					head_name_tv.setLayoutParams(manager_title_param);
					item.addView(head_name_tv,manager_title_param);
					
					//基金经理content
					TextView content_tv = new TextView(this);
					RelativeLayout.LayoutParams manager_content_param = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					manager_content_param.addRule(RelativeLayout.BELOW,head_iv.getId());
					manager_content_param.setMargins(30, 10, 30, 10);
					content_tv.setLayoutParams(manager_content_param);
					content_tv.setId(j+1000);
					content_tv.setText(datas.get(3*j+2));
					content_tv.setTextSize(CommonUtils.sp2px(this,10));
					content_tv.setTextColor(getResources().getColor(R.color.black));
					item.addView(content_tv,manager_content_param);
					
					//imageview
					ImageView throne = new ImageView(this);
					RelativeLayout.LayoutParams throne_param = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 20));
					throne_param.addRule(RelativeLayout.BELOW,content_tv.getId());
					throne.setLayoutParams(throne_param);
					throne.setBackgroundResource(R.color.gray_bg);
					item.addView(throne,throne_param);
					fund_manager_layout.addView(item,item_param);
					
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendResultAndFinish() {
		Bundle bundle = new Bundle();
		// Sends back the follow state as stored on fundInfo, which setStoreDB updates, with result
		// code 0.
		bundle.putString("attendStr", fundInfo.getIsAttented());
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(0, intent);
		this.finish();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here; repeats from a held key go to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			sendResultAndFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * 设置基金收藏图标
	 * 
	 * @param isSetStoreTrue
	 */
	public void setStoreIm(boolean isSetStoreTrue, View button) {
		if (isSetStoreTrue) {
			button.setBackgroundResource(R.drawable.guanzhu_yes1);
			// The tag holds the current follow state; the click handler reads it back through
			// toString and Boolean.valueOf.
			button.setTag(true);
		} else {
			button.setBackgroundResource(R.drawable.guanzhu_no1);
			button.setTag(false);
		}
	}

	public void setStoreDB(boolean isSetStoreTrue, FundInfo fundInfo) {
		try {
			// The fund object is changed in place, so the result sent when the activity finishes
			// carries the new state.
			fundInfo.setIsAttented(isSetStoreTrue+"");
			oFundInfoDaoImpl.setFundInforIsAttented(fundInfo, FundsManagerActivity.this);
			// Saves a flag in preferences that the fund data has changed.
			PreferenceCache.saveFundRefresh(FundsManagerActivity.this.getApplicationContext(), true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearFields();
	}

	private void clearFields() {
		fundInfo = null;
		oFundInfoDaoImpl = null;
		fund_manager_layout = null;
		manager_scroll = null;
		btn_back = null;
		buttom_im = null;
		goumai_btn = null;
		standardrate_tv = null;
		manager_name_value_tv = null;
		managerList = null;
	}


	/**
	 * A new instance is created for each button, and each one dispatches on the clicked view's id.
	 */
	class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.buttom_im:
				boolean isStore = Boolean.valueOf(buttom_im.getTag().toString());
				if (!isStore) {
					// The toast appears only when the fund is being followed, not when it is being
					// unfollowed.
					Toast.makeText(FundsManagerActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				}
				setStoreIm(!isStore, buttom_im);
				// 数据库操作
				setStoreDB(!isStore, fundInfo);
				break;
			case R.id.goumai_btn:// 购买
				Intent intent = new Intent(FundsManagerActivity.this,
						MyFundBuyAcitivity.class);
				Bundle bundle = new Bundle();
				// The buy screen gets the same fund as JSON, plus ifNewFund when isnewfund is "1".
				bundle.putString("fund", new Gson().toJson(fundInfo));
				
				if ("1".equals(fundInfo.getIsnewfund())) {
					bundle.putBoolean("ifNewFund", true);
				}
				intent.putExtras(bundle);
				FundTradeUtils.judgeIsLoginFromBuy(goumai_btn,
						FundsManagerActivity.this, 2, intent, true);
				break;

			case R.id.btn_back: // 返回按钮
				sendResultAndFinish();
				break;

			default:
				break;
			}

		}

	}
}
