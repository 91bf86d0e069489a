/*
 * Service screen whose layout holds an image view and a back button. It makes no request of its
 * own: dataCallBack only passes responses to the base class, and the map made in initData is never
 * filled here. The screen can be closed with either the back button or the hardware back key, and
 * both call finish.
 */
package com.dl.orientfund.controller.system.more;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;

import java.util.HashMap;

/**
 * 
 *@类名:WeixinServiceActivity
 *@描述:微信服务界面
 */
public class WeixinServiceActivity extends BaseFragmentActivity implements DataCallback{

	//服务二维码
	private ImageView weixin_iv;
	
	//返回按钮
	private Button btn_back;
	
	//网络返回数据HashMap
	private HashMap<String,Object> fromNetDataMap;
	
	/**
	 * The content view must be set before initViews, because findViewById only finds views in the
	 * inflated layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_service);

		initViews();
		initData();
		
	}
	

	
	/**
	 * 初始化视图资源
	 */
	private void initViews(){
		weixin_iv = (ImageView)findViewById(R.id.weixin_iv);
		btn_back = (Button)findViewById(R.id.btn_back);
		// The listener checks the clicked id and acts only on btn_back, so it could be reused for
		// other views without side effects.
		btn_back.setOnClickListener(new WeixinClickListener());
	}
	/**
	 * 初始化数据资源
	 */
	private void initData(){
		fromNetDataMap = new HashMap<String, Object>();
	}
	
	/**
	 * No protocol code is handled here; every response is passed straight to BaseFragmentActivity.
	 */
	@Override
	public void dataCallBack(Object response, int protocCode, int resultCode) {
		super.dataCallBack(response, protocCode, resultCode);
		
	}
	
	
	class WeixinClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.btn_back:
					finish();
					break;
			}
			
		}
		
	}
	
	/**
	 * 按返回键时关闭界面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true after finish consumes the key; all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Activity退出时调用
	 */
	protected void onDestroy() {
		// releaseResources runs after super.onDestroy and currently has no body.
		super.onDestroy();
		releaseResources();
	}
	
	private void releaseResources() {
		
	}
	
}
