/*
 * Two-tab bar inflated from my_tab_layout3 that only sets labels and forwards each tab click to
 * the registered OnMyTabClickListener, with no selection state or restyling.
 */
package com.dl.orientfund.thirdparty.myTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;

import java.util.ArrayList;
import java.util.List;

// 无下划线的TAB
public class MyTab3 extends LinearLayout {
	private RelativeLayout tab_lay_1, tab_lay_2;
	private TextView tab_txt_1, tab_txt_2;
	private OnMyTabClickListener myCL;
	
	private List<TextView> TVList = new ArrayList<TextView>();
	
	MyTab3(Context context) {
		super(context);
	}
	
	public MyTab3(Context mcontext, AttributeSet attrs) {
		super(mcontext, attrs);
        LayoutInflater.from(mcontext).inflate(R.layout.my_tab_layout3, this, true);
        initView();
	}
	
	public void initView(){
		tab_txt_1 = (TextView) findViewById(R.id.tab_txt_1);
		tab_txt_2 = (TextView) findViewById(R.id.tab_txt_2);
		TVList.add(tab_txt_1);
		TVList.add(tab_txt_2);
		
		tab_lay_1 = (RelativeLayout) findViewById(R.id.tab_lay_1);
		tab_lay_2 = (RelativeLayout) findViewById(R.id.tab_lay_2);
		tab_lay_1.setOnClickListener(new Tab3ClickListener());
		tab_lay_2.setOnClickListener(new Tab3ClickListener());
		
	}
	
	public void SetOnClickListener(OnMyTabClickListener cc){
		this.myCL = cc;
	}
	
	/**
	 * Fills labels in order; only two TextViews exist, so at most two names fit.
	 */
	public void setTabText(String ... tabName){
		for(int i = 0; i < tabName.length; i++){
			TVList.get(i).setText(tabName[i]);
		}
	}

	/**
	 * A listener must be set through SetOnClickListener before a tab is clicked.
	 */
	class Tab3ClickListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			myCL.onMyTabClick(v);
		}
	}
}
