/*
 * Horizontal strip of up to nine tabs, each with a label and an underline image, plus left and
 * right arrows that scroll the strip and hide at either end. initView binds the views into three
 * parallel lists indexed from zero and registers this class with myHorizontalScrollView, so scroll
 * changes reach scrollTopOrBottom. Tab containers carry one-based tags of the form "tab"+n, which
 * setSelectedTab and the click handler both map to list indices. Selection is tracked in
 * oldSelected, and the optional colours from setSelectedTextBg and setSelectedBg replace the
 * default on-colour and underline background. OnMyTabClickListener must be registered before a tab
 * is clicked.
 */
package com.dl.orientfund.thirdparty.myTab;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.thirdparty.myHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyScrollTab extends LinearLayout implements myHorizontalScrollView.ScrollTopOrBottomListener{

	private ImageView tab_scoll_right,tab_scoll_left;
	private LinearLayout linearLayout1;
	private myHorizontalScrollView scroll1;
	private TextView tab_txt_1,tab_txt_2,tab_txt_3,tab_txt_4,tab_txt_5,tab_txt_6,tab_txt_7,tab_txt_8,tab_txt_9;
	private ImageView tab_iv_line1,tab_iv_line2,tab_iv_line3,tab_iv_line4,tab_iv_line5,tab_iv_line6,tab_iv_line7,tab_iv_line8,tab_iv_line9;
	private RelativeLayout tab_lay_1,tab_lay_2,tab_lay_3,tab_lay_4,tab_lay_5,tab_lay_6,tab_lay_7,tab_lay_8,tab_lay_9;
	private Activity activity;
	private Context context;
	private int tabLength = 9;
	/**
	 * Containers, labels and underlines share one order, so index i in each list refers to the
	 * same tab.
	 */
	private List<RelativeLayout>RLList = new ArrayList<RelativeLayout>();
	private List<TextView>TVList = new ArrayList<TextView>();
	private List<ImageView>IGList = new ArrayList<ImageView>();
	private OnMyTabClickListener myCL;
	private boolean tabLineState = true;// 标签下面的线是否显示
	/**
	 * Resource id for the selected tab's underline; 0 means none was set, and the underline keeps
	 * the layout's own background.
	 */
	private int selectedbg = 0;
	/**
	 * Resource id of the selected label colour; 0 means the default my_tab_blue_little_on is used.
	 */
	private int selectedTextColor = 0;
	/**
	 * Zero-based index of the highlighted tab; it starts at 0, matching setTabText, which shows
	 * only the first underline.
	 */
	private int oldSelected = 0;
	/**
	 * Working copy of the scroll offset for the arrow buttons; it is recomputed from getScrollX on
	 * each press, so it never drifts from the real position.
	 */
	private int scollWidth_X = 0;
	
	/**
	 * Does not inflate or bind anything, so an instance built this way has empty lists and null
	 * views.
	 */
	public MyScrollTab(Context context) {
		super(context);
	}

	public MyScrollTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.my_scroll_tab_layout, this, true);
		
		initView();
	}
	public void initView() {
		tab_scoll_right = (ImageView) findViewById(R.id.tab_scoll_right);
		tab_scoll_left = (ImageView) findViewById(R.id.tab_scoll_left);
		tab_scoll_right.setOnClickListener(new MyScrollTabClickListener());
		tab_scoll_left.setOnClickListener(new MyScrollTabClickListener());
		
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		scroll1 =  (myHorizontalScrollView) findViewById(R.id.scroll1);
		// Without this registration, the arrows would never be hidden or shown as the strip
		// scrolls.
		scroll1.setScrollTopOrBottomListener(this);
		tab_txt_1 = (TextView) findViewById(R.id.tab_txt_1);
		tab_txt_2 = (TextView) findViewById(R.id.tab_txt_2);
		tab_txt_3 = (TextView) findViewById(R.id.tab_txt_3);
		tab_txt_4 = (TextView) findViewById(R.id.tab_txt_4);
		tab_txt_5 = (TextView) findViewById(R.id.tab_txt_5);
		tab_txt_6 = (TextView) findViewById(R.id.tab_txt_6);
		tab_txt_7 = (TextView) findViewById(R.id.tab_txt_7);
		tab_txt_8 = (TextView) findViewById(R.id.tab_txt_8);
		tab_txt_9 = (TextView) findViewById(R.id.tab_txt_9);
		TVList.add(tab_txt_1);
		TVList.add(tab_txt_2);
		TVList.add(tab_txt_3);
		TVList.add(tab_txt_4);
		TVList.add(tab_txt_5);
		TVList.add(tab_txt_6);
		TVList.add(tab_txt_7);
		TVList.add(tab_txt_8);
		TVList.add(tab_txt_9);
		
		tab_iv_line1 = (ImageView) findViewById(R.id.tab_iv_line1);
		tab_iv_line2 = (ImageView) findViewById(R.id.tab_iv_line2);
		tab_iv_line3 = (ImageView) findViewById(R.id.tab_iv_line3);
		tab_iv_line4 = (ImageView) findViewById(R.id.tab_iv_line4);
		tab_iv_line5 = (ImageView) findViewById(R.id.tab_iv_line5);
		tab_iv_line6 = (ImageView) findViewById(R.id.tab_iv_line6);
		tab_iv_line7 = (ImageView) findViewById(R.id.tab_iv_line7);
		tab_iv_line8 = (ImageView) findViewById(R.id.tab_iv_line8);
		tab_iv_line9 = (ImageView) findViewById(R.id.tab_iv_line9);
		IGList.add(tab_iv_line1);
		IGList.add(tab_iv_line2);
		IGList.add(tab_iv_line3);
		IGList.add(tab_iv_line4);
		IGList.add(tab_iv_line5);
		IGList.add(tab_iv_line6);
		IGList.add(tab_iv_line7);
		IGList.add(tab_iv_line8);
		IGList.add(tab_iv_line9);
		
		tab_lay_1 = (RelativeLayout) findViewById(R.id.tab_lay_1);
		tab_lay_2 = (RelativeLayout) findViewById(R.id.tab_lay_2);
		tab_lay_3 = (RelativeLayout) findViewById(R.id.tab_lay_3);
		tab_lay_4 = (RelativeLayout) findViewById(R.id.tab_lay_4);
		tab_lay_5 = (RelativeLayout) findViewById(R.id.tab_lay_5);
		tab_lay_6 = (RelativeLayout) findViewById(R.id.tab_lay_6);
		tab_lay_7 = (RelativeLayout) findViewById(R.id.tab_lay_7);
		tab_lay_8 = (RelativeLayout) findViewById(R.id.tab_lay_8);
		tab_lay_9 = (RelativeLayout) findViewById(R.id.tab_lay_9);
		
		tab_lay_1.setOnClickListener(new MyScrollTabClickListener());
		tab_lay_2.setOnClickListener(new MyScrollTabClickListener());
		tab_lay_3.setOnClickListener(new MyScrollTabClickListener());
		tab_lay_4.setOnClickListener(new MyScrollTabClickListener());
		tab_lay_5.setOnClickListener(new MyScrollTabClickListener());
		tab_lay_6.setOnClickListener(new MyScrollTabClickListener());
		tab_lay_7.setOnClickListener(new MyScrollTabClickListener());
		tab_lay_8.setOnClickListener(new MyScrollTabClickListener());
		tab_lay_9.setOnClickListener(new MyScrollTabClickListener());
		
		RLList.add(tab_lay_1);
		RLList.add(tab_lay_2);
		RLList.add(tab_lay_3);
		RLList.add(tab_lay_4);
		RLList.add(tab_lay_5);
		RLList.add(tab_lay_6);
		RLList.add(tab_lay_7);
		RLList.add(tab_lay_8);
		RLList.add(tab_lay_9);
		
		// Always 9 here, since nine containers are added above.
		tabLength = RLList.size();
		
	}
	/**
	 * isShowLine is stored for later selections; the first tab's underline is shown only when it
	 * is true, and all other underlines are hidden. With 3 titles, containers 3 to 8 are set GONE;
	 * more than nine titles throws in the second loop.
	 */
	public void setTabText(int selected_tab,boolean isShowLine,String...strs){
		tabLineState = isShowLine;
		for(int i2=strs.length;i2<tabLength;i2++){
			RLList.get(i2).setVisibility(View.GONE);
		}
		for(int i=0;i<strs.length;i++){
			TVList.get(i).setText(strs[i]);
			if(isShowLine && i==0){
				IGList.get(0).setVisibility(View.VISIBLE);
			}else{
				IGList.get(i).setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Tries the id as a colour first; if getColor throws, as it does for an id that is not a
	 * colour, the same id is loaded as a drawable. It styles only the first underline now, and
	 * later clicks apply it to the newly selected underline.
	 */
	public void setSelectedBg(int bg){
		selectedbg = bg;
		if(selectedbg !=0){
			try {
				IGList.get(0).setBackgroundColor(getResources().getColor(selectedbg));
			} catch (Exception e) {
				e.printStackTrace();
				IGList.get(0).setBackgroundDrawable(getResources().getDrawable(selectedbg));
			}
		}
	}
	/**
	 * Colours only the first label straight away, assuming it is the selected one; later
	 * selections also use the stored value.
	 */
	public void setSelectedTextBg(int color){
		selectedTextColor = color;
		if(selectedTextColor !=0){
			TVList.get(0).setTextColor(getResources().getColor(selectedTextColor));
		}
	}
	/**
	 * Finds the tab by its tag rather than by list position, so the zero-based whichTAB is matched
	 * against one-based tags: whichTAB 2 matches "tab3". Every tab, hidden or not, is visited and
	 * must carry a tag, and non-matching tabs get the off colour and no underline. Unlike a click,
	 * this method does not apply selectedbg.
	 */
	public void setSelectedTab(int whichTAB){
		for(int i=0;i<tabLength;i++){
			if(RLList.get(i).getTag().toString().equals("tab"+(whichTAB+1))){// whichTAB position
				if(selectedTextColor == 0){
					TVList.get(i).setTextColor(getResources().getColor(R.color.my_tab_blue_little_on));
				}else{
					TVList.get(i).setTextColor(getResources().getColor(selectedTextColor));
				}
				if(tabLineState){
					IGList.get(i).setVisibility(View.VISIBLE);
				}else{
					IGList.get(i).setVisibility(View.GONE);
				}
			}else{
				TVList.get(i).setTextColor(getResources().getColor(R.color.my_tab_blue_little_off));
				IGList.get(i).setVisibility(View.GONE);
			}
		}
		oldSelected = whichTAB;
		
	}
	/**
	 * The capital S makes this a separate method from View.setOnClickListener; it only stores the
	 * callback.
	 */
	public void SetOnClickListener(OnMyTabClickListener onMyTabClickListener){
		myCL = onMyTabClickListener;
	}
	public HorizontalScrollView getScollView(){
		return scroll1;
	}
	/**
	 * Width of linearLayout1, which is 0 until the view has been laid out.
	 */
	public int getScrollWidth(){
		return linearLayout1.getWidth();
	}

	class MyScrollTabClickListener implements OnClickListener{

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			// Each arrow press moves the strip 50 pixels; the computed offset can fall below 0 or
			// past the end before HorizontalScrollView clamps it.
			case R.id.tab_scoll_left:
				scollWidth_X = scroll1.getScrollX();
				scollWidth_X = scollWidth_X - 50;
				scroll1.scrollTo(scollWidth_X, 0);
				break;
			case R.id.tab_scoll_right:
				scollWidth_X = scroll1.getScrollX();
				scollWidth_X = scollWidth_X + 50;
				scroll1.scrollTo(scollWidth_X, 0);
			
				break;
			// Any other clicked view is treated as a tab, so a new clickable child needs its own
			// case, or its tag will be parsed as a tab tag.
			default:
				myCL.onMyTabClick(arg0);
				String mTag = arg0.getTag().toString();
				// Subtracting 1 turns the one-based tag into a list index: "tab4" gives 3.
				int index = Integer.parseInt(mTag.substring(3, mTag.length()))-1;
				// The new tab is styled first, then the tab still held in oldSelected is reset,
				// and only then is oldSelected moved; reassigning it earlier would reset the new
				// tab instead.
				if(oldSelected != index){
					if(selectedTextColor == 0){
						TVList.get(index).setTextColor(getResources().getColor(R.color.my_tab_blue_little_on));
					}else{
						TVList.get(index).setTextColor(getResources().getColor(selectedTextColor));
					}
					if(tabLineState){
						IGList.get(index).setVisibility(View.VISIBLE);
						if(selectedbg !=0){
							try {
								IGList.get(index).setBackgroundColor(getResources().getColor(selectedbg));
							} catch (Exception e) {
								// Same colour-then-drawable fallback as setSelectedBg, but the
								// error is not printed.
								IGList.get(index).setBackgroundDrawable(getResources().getDrawable(selectedbg));
							}
						}
					}else{
						IGList.get(index).setVisibility(View.GONE);
					}
					
					TVList.get(oldSelected).setTextColor(getResources().getColor(R.color.my_tab_blue_little_off));
					IGList.get(oldSelected).setVisibility(View.GONE);
					oldSelected = index;
				}
				
				
				break;
			}
		}
		
	}

	/**
	 * Receives the scroll changes registered in initView, with l as the new horizontal offset. For
	 * the right arrow, with a 300 px viewport over 500 px of content, l = 200 gives 200 + 300 >=
	 * 500, so the arrow hides. For the left arrow, any offset of 0 or less hides it.
	 */
	@Override
	public void scrollTopOrBottom(int l, int t, int oldl, int oldt) {
		// 滚动到两端时隐藏对应方向的箭头
		if (l + scroll1.getWidth() >= scroll1.getChildAt(0).getMeasuredWidth()) {
			tab_scoll_right.setVisibility(View.GONE);
		} else {
			tab_scoll_right.setVisibility(View.VISIBLE);
		}
		if (l <= 0) {
			tab_scoll_left.setVisibility(View.GONE);
		} else {
			tab_scoll_left.setVisibility(View.VISIBLE);
		}

	}	
	
	
}
