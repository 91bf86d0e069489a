/*
 * Full-screen web page for market content, whose address and optional title come from the starting
 * intent. The page runs with JavaScript and zoom enabled and no cache, and links open inside the
 * same WebView; when no title is passed, the page's own title is shown. Page script can call
 * javaScriptCallAndroid with a JSON request to buy a fund. The fund is looked up in the local
 * database by its code and, if it can be subscribed or declared, the buy screen is opened through
 * the login check. From then on canClick blocks further buy calls until the activity restarts.
 */
package com.dl.orientfund.controller.maket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.SysApplication;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.controller.mytrade.MyFundBuyAcitivity;
import com.dl.orientfund.model.FundInfo;
import com.dl.orientfund.dao.FundInfoDao;
import com.dl.orientfund.utils.BaseJsBridge;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MartketHpWebActivity extends BaseFragmentActivity{
	ProgressBar progressBar;
	private Button btn_back ;
	TextView title_tv;;
	private TextView back_array_name;
	private String fund;
	private String webAddress = null;
	private Boolean isRecommendFund=false;
	WebView webview;
	private WebSettings webSettings;
	/**
	 * Shared by the JavaScript bridge and onRestart: it becomes false once a buy has been launched
	 * and is reset when the user comes back to this screen.
	 */
	private boolean canClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.markethp_webview);
		SysApplication.getInstance().addActivity(this);
		initView();
	}

	/**
	 * 功能描述：初始化界面
	 */
	@SuppressLint("JavascriptInterface")
	public void initView() {
		btn_back = (Button)findViewById(R.id.btn_back);
		back_array_name = (TextView)findViewById(R.id.tv_back);
		title_tv=(TextView)findViewById(R.id.title_tv);
		webview = (WebView) findViewById(R.id.webview);
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new BackClickListener());
		back_array_name.setOnClickListener(new BackClickListener());

		webSettings = webview.getSettings();
		// 设置webview可运行js脚本
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true); //支持缩放
		//设置字体默认缩放大小
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setBuiltInZoomControls(true); //出现缩放工具 
		webSettings.setLoadWithOverviewMode(true); 
		
		//禁用WebView缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		// 获取webview焦点
		webview.requestFocus();
		webview.addJavascriptInterface(new BaseJsBridge(this), "android");

		// 从intent中获取url信息
		Bundle bundle = getIntent().getExtras();
		// Requires extras with a gotarget entry, which is the address loaded below.
		webAddress = bundle.getString("gotarget").toString();
		//取出   标题
		String title=bundle.getString("title");
		// An empty or absent title lets TitleChromeClient fill the title from each page; a given
		// title stays fixed, because no chrome client is set in that case.
		if(title!=null&&!title.equals("")){
			title_tv.setText(title);
		}else{
		//每次浏览webview,修改它的标题
		TitleChromeClient titleChromeclient = new TitleChromeClient(this);
		webview.setWebChromeClient(titleChromeclient);
		}
			webview.setWebViewClient(new PageWebViewClient(this));
			webview.setOnTouchListener(new WebTouchListener(this));
			webview.loadUrl(webAddress);
		
		JsBuyBridge jsBuyBridge = new JsBuyBridge(this);
		// Page script reaches javaScriptCallAndroid through the name myJavaScriptinterface, while
		// the BaseJsBridge added above is exposed as android.
		webview.addJavascriptInterface(jsBuyBridge,"myJavaScriptinterface");
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		canClick = true;
	}
	
	/**
	 * js与android交互
	 */
	class JsBuyBridge extends BaseJsBridge {
		public JsBuyBridge(Context context) {
			super(context);
		}

		@JavascriptInterface
		public void javaScriptCallAndroid(String data) {
			if (!canClick) {
				return;
			}
			JSONObject oJsonObjectParam = null;
			try {
				oJsonObjectParam = new JSONObject(data);
				String gotoBuy = oJsonObjectParam.getString("gotoBuy");
				String dataStr = oJsonObjectParam.getJSONObject("data").getString("fundcode");
				// 根据基金代码从数据库获取
				FundInfoDao oFundInfoDaoImpl = new FundInfoDao(MartketHpWebActivity.this);
				FundInfo oFundInfoItem = oFundInfoDaoImpl.getFundInfoByFundcode(
						dataStr, MartketHpWebActivity.this);
				if (gotoBuy.equals("true") && oFundInfoItem != null) {//跳转到买入界面
					// A fund is buyable when either state field is "1"; otherwise a toast says it
					// cannot be subscribed or declared now.
					if ("1".equals(oFundInfoItem
							.getSubscribestate())
							|| "1".equals(oFundInfoItem
									.getDeclarestate())) {// 申购状态=1 或 认购状态=1
						Intent intent = new Intent(
								MartketHpWebActivity.this,
								MyFundBuyAcitivity.class);
						new Bundle();
						Bundle bundle = new Bundle();
						bundle.putString("fund", new com.google.gson.Gson()
								.toJson(oFundInfoItem));
						if ("1".equals(oFundInfoItem.getIsnewfund())) {
							bundle.putBoolean("ifNewFund", true);
						}
						intent.putExtras(bundle);
						
						// The temporary button only carries the 购买 tag passed to
						// judgeIsLoginFromBuy.
						Button temp = new Button(MartketHpWebActivity.this);
						temp.setTag("购买");
						
						//判断是否登录后进入买入界面
						canClick = false;
						// canClick is cleared just before this call, so a second call from the
						// page cannot start another buy; onRestart sets it back.
						FundTradeUtils.judgeIsLoginFromBuy(temp, MartketHpWebActivity.this, 0, intent,true);
					} else {
						// 提示界面：不可申购/认购
						CommonUtils.showToast(
								MartketHpWebActivity.this,
								"该基金当前不可申购/认购");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes the screen rather than stepping back through the WebView history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.btn_back:
				case R.id.tv_back:
					MartketHpWebActivity.this.finish();
					break;
			}
		}
	}
}
