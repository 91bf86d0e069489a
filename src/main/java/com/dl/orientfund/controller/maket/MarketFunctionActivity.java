/*
 * Lets the user choose which functions appear on the market home screen. init finds thirteen image
 * buttons tagged imageview0 to imageview12, reads the account's saved List<MenuItem> JSON from
 * preferences, and shows each button as delete or add according to its enable flag; button i is
 * paired with list entry i. Each tap flips that entry's flag and icon, writes the whole list back
 * under the same account-specific key, and sets MarketHomeFragment.reFreshSate so the home screen
 * knows to refresh.
 */
package com.dl.orientfund.controller.maket;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.model.MenuItem;
import com.dl.orientfund.preferences.PreferenceCache;

import java.util.ArrayList;
import java.util.List;

public class MarketFunctionActivity extends BaseFragmentActivity {
	
    private LinearLayout ll_root;
    private List<MenuItem> tmpList = new ArrayList<MenuItem>();
    private List<ImageView> addBtnList = new ArrayList<ImageView>();//"+/-"按钮列表
    /**
     * Must match both the number of tagged buttons in the layout and the length of the saved list,
     * because index i is used on both.
     */
    private int ivNum = 13;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.market_function);
		SysApplication.getInstance().addActivity(this);
		this.init();
	}
	
	/**
	 * 功能描述：初始化界面控件
	 */
	public void init() {
		findViewById(R.id.btn_back).setOnClickListener(new ButtonClickListener());
		
		ll_root = (LinearLayout)findViewById(R.id.ll_root);
		for(int i=0;i<ivNum;i++){
			ImageView item = (ImageView) ll_root.findViewWithTag("imageview"+i);
			item.setOnClickListener(new ButtonClickListener());
			addBtnList.add(item);
		}
		// The key is the account's ID-card number followed by Share_LoginFunction, so each account
		// keeps its own selection.
		String stringList = PreferenceCache.getSharedPreferencesValue(getApplicationContext(), MainActivity.oAccount.getIdcard_num()+"Share_LoginFunction");
		//将保存在本地的字符串转换为对象列表
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// getType() supplies the List<MenuItem> generic type, which a plain class literal cannot
		// carry.
		tmpList = gson.fromJson(stringList,new FundListTypeToken(this).getType());
		for(int i=0;i<addBtnList.size();i++){
			if(tmpList.get(i).isEnable()){
				addBtnList.get(i).setBackgroundResource(R.drawable.delete01);
			}else{
				addBtnList.get(i).setBackgroundResource(R.drawable.add01);
			}
		}
	}
	
	public class ButtonClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			try{
				switch(v.getId()){
				case R.id.btn_back:
					MarketFunctionActivity.this.finish();
					break;
				case R.id.arrow_register_im://开户注册
				case R.id.im_cunru://存入
				case R.id.im_quchu://取出
				case R.id.im_buy://购买
				case R.id.im_shuhui://赎回
				case R.id.im_zhuanhuan://转换
				case R.id.im_asset_detail://资产明细
				case R.id.im_profit_detail://盈利明细
				case R.id.im_record://交易记录
				case R.id.im_bank_card://我的银行卡
				case R.id.im_score://我的积分
				case R.id.im_account://管理我的账户
				case R.id.im_attent://添加关注基金
					String imageTag = v.getTag().toString();
					// The tag prefix imageview is nine characters long, so substring(9) leaves
					// only the number: a tag of imageview12 gives index 12.
					int index = Integer.valueOf(imageTag.substring(9, imageTag.length()));//从按钮标签中获取数字标签
					/*
					 * 1、修改点击的按钮图标样式和实体对象中布尔值属性
					 * 2、将所有实体对象转换为json格式字符串
					 * 3、用新的json格式字符串覆盖Share_LoginFunction
					 */
					if(tmpList.get(index).isEnable()){
						addBtnList.get(index).setBackgroundResource(R.drawable.add01);
						tmpList.get(index).setEnable(false);
					}else{
						addBtnList.get(index).setBackgroundResource(R.drawable.delete01);
						tmpList.get(index).setEnable(true);
					}
					
					//将最新的数据更新到磁盘中
					com.google.gson.Gson gson= new com.google.gson.Gson();
					// The whole list is serialized, not just the changed entry, and it overwrites
					// the earlier saved value.
					String jsonList = gson.toJson(tmpList);
					//更新本地文件数据
					PreferenceCache.saveSharedPreferencesValue(getApplicationContext(), MainActivity.oAccount.getIdcard_num()+"Share_LoginFunction", jsonList);
					//标记首页需要刷新
					MarketHomeFragment.reFreshSate=true;
					break;
				}
			}catch(Exception e){
				// Any failure during a tap is only printed.
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
