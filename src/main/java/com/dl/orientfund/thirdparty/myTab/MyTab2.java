/*
 * Tab bar of up to six text-only tabs inflated from my_tab_layout2, which marks the highlighted
 * tab by switching label colours between on and off. Selection comes from a user click through
 * Tab2ClickListener, from setSelectedTextColor, which acts like a click and notifies the listener,
 * or from setSelectedTab, which only restyles. All three update oldSelected, so the previous tab's
 * label is reset on the next change.
 */
package com.dl.orientfund.thirdparty.myTab;

import android.app.Activity;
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
public class MyTab2 extends LinearLayout {
	
	private Activity activity;
	private Context context;
	/**
	 * Six slots; the loops and the parallel lists RLList and TVList rely on this count.
	 */
	private int tabLength = 6;
	private RelativeLayout tab_lay_1, tab_lay_2, tab_lay_3, tab_lay_4, tab_lay_5,tab_lay_6;
	private LinearLayout linearLayout1;
	private TextView tab_txt_1, tab_txt_2, tab_txt_3, tab_txt_4, tab_txt_5,tab_txt_6;
	private OnMyTabClickListener myCL;
	
	private List<RelativeLayout> RLList = new ArrayList<RelativeLayout>();
	private List<TextView> TVList = new ArrayList<TextView>();
	
	private boolean tabLineState = true;
	private int selectedbg = 0;
	private int selectedTextColor = 0;

	/**
	 * Starts at 0, the tab whose label setSelectedTextBg colours.
	 */
	private int oldSelected = 0;
	
	private boolean enableClick = true;
	
	public MyTab2(Context context) {
		super(context);
	}

	public MyTab2(Context mcontext, AttributeSet attrs) {
		super(mcontext, attrs);
        LayoutInflater.from(mcontext).inflate(R.layout.my_tab_layout2, this, true);
        initView();
	}
	
	/**
	 * The order of the adds gives tab_txt_n and tab_lay_n index n-1 in the lists.
	 */
	public void initView(){
		//viewInit
		tab_txt_1 = (TextView) findViewById(R.id.tab_txt_1);
		tab_txt_2 = (TextView) findViewById(R.id.tab_txt_2);
		tab_txt_3 = (TextView) findViewById(R.id.tab_txt_3);
		tab_txt_4 = (TextView) findViewById(R.id.tab_txt_4);
		tab_txt_5 = (TextView) findViewById(R.id.tab_txt_5);
		tab_txt_6 = (TextView) findViewById(R.id.tab_txt_6);
		TVList.add(tab_txt_1);
		TVList.add(tab_txt_2);
		TVList.add(tab_txt_3);
		TVList.add(tab_txt_4);
		TVList.add(tab_txt_5);
		TVList.add(tab_txt_6);
		
		//setOnClick
		tab_lay_1 = (RelativeLayout) findViewById(R.id.tab_lay_1);
		tab_lay_2 = (RelativeLayout) findViewById(R.id.tab_lay_2);
		tab_lay_3 = (RelativeLayout) findViewById(R.id.tab_lay_3);
		tab_lay_4 = (RelativeLayout) findViewById(R.id.tab_lay_4);
		tab_lay_5 = (RelativeLayout) findViewById(R.id.tab_lay_5);
		tab_lay_6 = (RelativeLayout) findViewById(R.id.tab_lay_6);
		tab_lay_1.setOnClickListener(new Tab2ClickListener());
		tab_lay_2.setOnClickListener(new Tab2ClickListener());
		tab_lay_3.setOnClickListener(new Tab2ClickListener());
		tab_lay_4.setOnClickListener(new Tab2ClickListener());
		tab_lay_5.setOnClickListener(new Tab2ClickListener());
		tab_lay_6.setOnClickListener(new Tab2ClickListener());
		
		RLList.add(tab_lay_1);
		RLList.add(tab_lay_2);
		RLList.add(tab_lay_3);
		RLList.add(tab_lay_4);
		RLList.add(tab_lay_5);
		RLList.add(tab_lay_6);
	}
	
	public void setSelectedTextBg(int textColor){
		selectedTextColor = textColor;
		if(selectedTextColor != 0){
			TVList.get(0).setTextColor(getResources().getColor(selectedTextColor));
		}
	}
	
	/**
	 * Hides the slots past the given names, so four names hide indices 4 and 5, then fills labels
	 * in order.
	 */
	public void setTabText(int dimension,boolean setLine,String ... tabName){
		tabLineState = setLine;
		for(int i = tabName.length; i < tabLength; i++){
			RLList.get(i).setVisibility(View.GONE);
		}
		for(int i = 0; i < tabName.length; i++){
			TVList.get(i).setText(tabName[i]);
		}
	}
	
	/**
	 * Selects a tab by position as though it were clicked: it passes the matching container from
	 * getSelectedTabClick to the listener, colours that label, and turns the previous label off
	 * unless it is the same tab. It does nothing while clicks are disabled.
	 */
	public void setSelectedTextColor(int position){
		if(enableClick){
			myCL.onMyTabClick(getSelectedTabClick(position));
			
			if(selectedTextColor == 0){
				TVList.get(position).setTextColor(this.getResources().getColor(R.color.my_tab_blue_little_on));
			}else{
				TVList.get(position).setTextColor(this.getResources().getColor(selectedTextColor));
			}

			if(oldSelected != position){
				TVList.get(oldSelected).setTextColor(MyTab2.this.getResources().getColor(R.color.my_tab_blue_little_off));
			}
			oldSelected = position;
		}
	}
	
	/**
	 * Maps positions 0 to 5 onto tab_lay_1 to tab_lay_6; any other position returns null.
	 */
	public View getSelectedTabClick(int position){
		View v = null;
		
		switch(position){
		case 0:
			v = tab_lay_1;
			break;
		case 1:
			v = tab_lay_2;
			break;
		case 2:
			v = tab_lay_3;
			break;
		case 3:
			v = tab_lay_4;
			break;
		case 4:
			v = tab_lay_5;
			break;
		case 5:
			v = tab_lay_6;
			break;
		}
		
		
		return v;
	}
	
	/**
	 * Matches the container tag "tab"+(position+1) instead of indexing directly; it restyles
	 * labels only and does not notify the listener.
	 */
	public void setSelectedTab(int position){
		for(int i=0;i<tabLength;i++){
			
			if(RLList.get(i).getTag().toString().equals("tab"+(position+1))){
				if(selectedTextColor == 0){
					TVList.get(i).setTextColor(this.getResources().getColor(R.color.my_tab_blue_little_on));
				}else{
					TVList.get(i).setTextColor(this.getResources().getColor(selectedTextColor));
				}
			}else{
				TVList.get(i).setTextColor(this.getResources().getColor(R.color.my_tab_blue_little_off));
			}
		}
		
		this.oldSelected = position;
	}
	
	public void setTabClickEnable(boolean enable){
		enableClick = enable;
	}
	
	public void SetOnClickListener(OnMyTabClickListener cc){
		this.myCL = cc;
	}
	
	class Tab2ClickListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(enableClick){
			myCL.onMyTabClick(v);
			String TAG = v.getTag().toString();
			// The tag "tab6" yields index 5, so the tag must be "tab" plus the 1-based number.
			int clickIndex = Integer.parseInt(TAG.substring(3, TAG.length()))-1;
			if(selectedTextColor == 0){
				TVList.get(clickIndex).setTextColor(MyTab2.this.getResources().getColor(R.color.my_tab_blue_little_on));
			}else{
				TVList.get(clickIndex).setTextColor(MyTab2.this.getResources().getColor(selectedTextColor));
			}
			// Clicking the already selected tab skips this reset, so its label stays on.
			if(oldSelected != clickIndex){
				TVList.get(oldSelected).setTextColor(MyTab2.this.getResources().getColor(R.color.my_tab_blue_little_off));
			}
			oldSelected = clickIndex;
			}
		}
	}
}
