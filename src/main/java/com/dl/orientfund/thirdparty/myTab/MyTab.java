/*
 * Custom tab bar of up to five tabs, each a RelativeLayout holding a label TextView and an
 * underline ImageView, inflated from my_tab_layout and held in three parallel lists by position.
 * Callers set labels with setTabText, colours with the setSelected* and setLay* methods, and the
 * initial selection with setSelectedTab. User clicks go through TabClickListener, which forwards
 * the view to the registered OnMyTabClickListener and then moves the highlight. Both selection
 * paths share oldSelected, so the previous tab can be turned back to the off colour, and the lists
 * are filled only by initView, which the attribute constructor runs after inflating.
 */
package com.dl.orientfund.thirdparty.myTab;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;

import java.util.ArrayList;
import java.util.List;

public class MyTab extends LinearLayout {
	
	private Activity activity;
	private Context context;
	private LinearLayout Lay;
	/**
	 * Number of tab slots in the layout; every loop over the lists runs to this bound, so it must
	 * match the list sizes built in initView.
	 */
	private int tabLength = 5;
	private RelativeLayout tab_lay_1, tab_lay_2, tab_lay_3, tab_lay_4, tab_lay_5;
	private LinearLayout linearLayout1;
	private TextView tab_txt_1, tab_txt_2, tab_txt_3, tab_txt_4, tab_txt_5;
	private ImageView tab_iv_line1, tab_iv_line2, tab_iv_line3, tab_iv_line4, tab_iv_line5;
	private OnMyTabClickListener myCL;
	
	/**
	 * Parallel lists where index i in each refers to the i-th tab's container, label and
	 * underline, so one index drives all three.
	 */
	private List<RelativeLayout> RLList = new ArrayList<RelativeLayout>();
	private List<TextView> TVList = new ArrayList<TextView>();
	private List<ImageView> IGList = new ArrayList<ImageView>();
	
	/**
	 * Whether the selected tab shows its underline; setTabText sets it and each selection change
	 * reads it.
	 */
	private boolean tabLineState = true;
	/**
	 * Resource ids for the selected underline background and the selected text colour; 0 means
	 * unset, and the built-in on colour is then used for text.
	 */
	private int selectedbg = 0;
	private int selectedTextColor = 0;

	/**
	 * Index of the highlighted tab; it starts at 0 because tab 0 is the one that setTabText and
	 * the setSelected* methods style as selected.
	 */
	private int oldSelected = 0;
	
	private boolean enableClick = true;
	
	public MyTab(Context context) {
		super(context);
	}

	/**
	 * Inflates the tab layout into this view before initView, which looks up the inflated children
	 * by id.
	 */
	public MyTab(Context mcontext, AttributeSet attrs) {
		super(mcontext, attrs);
        LayoutInflater.from(mcontext).inflate(R.layout.my_tab_layout, this, true);
        initView();
	}
	
	/**
	 * The order of the adds fixes the mapping: tab_txt_n, tab_iv_linen and tab_lay_n all land at
	 * index n-1.
	 */
	public void initView(){
		//viewInit
		tab_txt_1 = (TextView) findViewById(R.id.tab_txt_1);
		tab_txt_2 = (TextView) findViewById(R.id.tab_txt_2);
		tab_txt_3 = (TextView) findViewById(R.id.tab_txt_3);
		tab_txt_4 = (TextView) findViewById(R.id.tab_txt_4);
		tab_txt_5 = (TextView) findViewById(R.id.tab_txt_5);
		TVList.add(tab_txt_1);
		TVList.add(tab_txt_2);
		TVList.add(tab_txt_3);
		TVList.add(tab_txt_4);
		TVList.add(tab_txt_5);

		tab_iv_line1 = (ImageView) findViewById(R.id.tab_iv_line1);
		tab_iv_line2 = (ImageView) findViewById(R.id.tab_iv_line2);
		tab_iv_line3 = (ImageView) findViewById(R.id.tab_iv_line3);
		tab_iv_line4 = (ImageView) findViewById(R.id.tab_iv_line4);
		tab_iv_line5 = (ImageView) findViewById(R.id.tab_iv_line5);
		
		Lay = (LinearLayout) findViewById(R.id.linearLayout1);
		
		IGList.add(tab_iv_line1);
		IGList.add(tab_iv_line2);
		IGList.add(tab_iv_line3);
		IGList.add(tab_iv_line4);
		IGList.add(tab_iv_line5);
		
		//setOnClick
		tab_lay_1 = (RelativeLayout) findViewById(R.id.tab_lay_1);
		tab_lay_2 = (RelativeLayout) findViewById(R.id.tab_lay_2);
		tab_lay_3 = (RelativeLayout) findViewById(R.id.tab_lay_3);
		tab_lay_4 = (RelativeLayout) findViewById(R.id.tab_lay_4);
		tab_lay_5 = (RelativeLayout) findViewById(R.id.tab_lay_5);
		tab_lay_1.setOnClickListener(new TabClickListener());
		tab_lay_2.setOnClickListener(new TabClickListener());
		tab_lay_3.setOnClickListener(new TabClickListener());
		tab_lay_4.setOnClickListener(new TabClickListener());
		tab_lay_5.setOnClickListener(new TabClickListener());
		
		RLList.add(tab_lay_1);
		RLList.add(tab_lay_2);
		RLList.add(tab_lay_3);
		RLList.add(tab_lay_4);
		RLList.add(tab_lay_5);
	}
	
	/**
	 * Shows one tab per name and hides the rest with GONE, so three names hide indices 3 and 4.
	 * Only tab 0's underline is made visible, and only when setLine is true, matching
	 * oldSelected's starting value of 0. At most five names have list entries.
	 */
	public void setTabText(int dimension,boolean setLine,String ... tabName){
		tabLineState = setLine;
		for(int i=tabName.length;i<tabLength;i++){
			RLList.get(i).setVisibility(View.GONE);
		}
		for(int i=0;i<tabName.length;i++){
			TVList.get(i).setText(tabName[i]);
			if(setLine && i==0){
				IGList.get(0).setVisibility(View.VISIBLE);
			}else{
				IGList.get(i).setVisibility(View.GONE);
			}
		}
	}

	public void setSelectedBg(int bgColor){
		selectedbg = bgColor;
		if(selectedbg != 0){
			// The id is first read as a colour resource; if that throws, it is retried as a
			// drawable, so either kind of resource id is accepted. Only the first tab's line is
			// painted here, and the click handler repaints each newly selected line.
			try {
				IGList.get(0).setBackgroundColor(getResources().getColor(selectedbg));
			} catch (Exception e) {
				e.printStackTrace();
				IGList.get(0).setBackgroundDrawable(getResources().getDrawable(selectedbg));
			}
		}
	}
	
	public void setSelectedTextBg(int textColor){
		selectedTextColor = textColor;
		if(selectedTextColor != 0){
			TVList.get(0).setTextColor(getResources().getColor(selectedTextColor));
		}
	}
	// 设置标签栏容器的背景颜色
	public void setLayBg(int layColor){
		if(layColor != 0){
			Lay.setBackgroundColor(getResources().getColor(layColor));
		}
	}
	
	public void setLaySize(int size){
		if(size>=0){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, size);
			Lay.setLayoutParams(layoutParams);
		}
	}
	
	/**
	 * Selects by matching each container's tag against "tab"+(position+1), so position 1 picks the
	 * tab tagged "tab2". Unlike a click, it does not notify the listener or apply selectedbg. It
	 * records position so that the next click turns this tab off.
	 */
	public void setSelectedTab(int position){
		for(int i=0;i<tabLength;i++){
			
			if(RLList.get(i).getTag().toString().equals("tab"+(position+1))){
				if(selectedTextColor == 0){
					TVList.get(i).setTextColor(this.getResources().getColor(R.color.my_tab_blue_little_on));
				}else{
					TVList.get(i).setTextColor(this.getResources().getColor(selectedTextColor));
				}
				if(tabLineState){
					IGList.get(i).setVisibility(View.VISIBLE);
				}else{
					IGList.get(i).setVisibility(View.GONE);
				}
			}else{
				TVList.get(i).setTextColor(this.getResources().getColor(R.color.my_tab_blue_little_off));
				IGList.get(i).setVisibility(View.GONE);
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
	
	/**
	 * Acts only while clicks are enabled: it notifies the listener first, then highlights the
	 * clicked tab and resets the previous one. A listener must be registered through
	 * SetOnClickListener before any enabled click.
	 */
	class TabClickListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(enableClick){
			myCL.onMyTabClick(v);
			String TAG = v.getTag().toString();
			// The tag "tab3" gives the substring "3" and index 2, so tags must be "tab" followed
			// by the 1-based tab number.
			int clickIndex = Integer.parseInt(TAG.substring(3, TAG.length()))-1;
			if(selectedTextColor == 0){
				TVList.get(clickIndex).setTextColor(MyTab.this.getResources().getColor(R.color.my_tab_blue_little_on));
			}else{
				TVList.get(clickIndex).setTextColor(MyTab.this.getResources().getColor(selectedTextColor));
			}
			if(tabLineState){
				IGList.get(clickIndex).setVisibility(View.VISIBLE);
				if(selectedbg != 0){
					try {
						IGList.get(clickIndex).setBackgroundColor(MyTab.this.getResources().getColor(selectedbg));
					} catch (Exception e) {
						IGList.get(clickIndex).setBackgroundDrawable(MyTab.this.getResources().getDrawable(selectedbg));
					}
				}
				
			}else{
				IGList.get(clickIndex).setVisibility(View.GONE);
			}
			// Clicking the already selected tab skips this reset, so its fresh highlight stays.
			if(oldSelected != clickIndex){
				TVList.get(oldSelected).setTextColor(MyTab.this.getResources().getColor(R.color.my_tab_blue_little_off));
				IGList.get(oldSelected).setVisibility(View.GONE);
			}
			oldSelected = clickIndex;
			}
		}
		
	}
}
