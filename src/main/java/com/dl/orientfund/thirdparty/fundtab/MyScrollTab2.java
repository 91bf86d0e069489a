/*
 * Builds a horizontally scrolling strip of nine fund tabs from a layout. Each tab's container,
 * label, top line and bottom line are kept in four lists that share the same index. A tab click
 * first notifies the FundTabListener, then reads the tab index from the view's tag and moves the
 * highlight from currentSelectTab to that index. Clicking the right-side area scrolls the strip
 * 100 pixels further. setTabText names the leading tabs and hides the rest. The listener must be
 * set through setOnClickListener before any tab is clicked, since the click handler calls it
 * without a null check.
 */
package com.dl.orientfund.thirdparty.fundtab;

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
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyScrollTab2 extends LinearLayout {
	private LinearLayout tab_scoll_right_lay;
	private HorizontalScrollView scrollView;
	private TextView tab_txt_1, tab_txt_2, tab_txt_3, tab_txt_4, tab_txt_5, tab_txt_6, tab_txt_7, tab_txt_8, tab_txt_9;
	private ImageView tab_iv_line1, tab_iv_line2, tab_iv_line3, tab_iv_line4, tab_iv_line5, tab_iv_line6, tab_iv_line7, tab_iv_line8, tab_iv_line9;
	private ImageView tab_iv_line11, tab_iv_line22, tab_iv_line33, tab_iv_line44, tab_iv_line55, tab_iv_line66, tab_iv_line77, tab_iv_line88, tab_iv_line99;
	private RelativeLayout tab_lay_1, tab_lay_2, tab_lay_3, tab_lay_4, tab_lay_5, tab_lay_6, tab_lay_7, tab_lay_8, tab_lay_9;
	private FundTabListener myOnClickListerner;
	private List<RelativeLayout> relativeLayoutList = new ArrayList<RelativeLayout>();
	private List<TextView> textViewList = new ArrayList<TextView>();
	private List<ImageView> upImageViewList = new ArrayList<ImageView>();
	private List<ImageView> bottomImageViewList = new ArrayList<ImageView>();
	/**
	 * The size of the four lists; setTabText hides tabs from the number of texts given up to this
	 * count.
	 */
	private int tabLength=9;
	/**
	 * Index of the highlighted tab; it starts at 0 to match highlightFirstTab.
	 */
	private int currentSelectTab=0;
	
	/**
	 * This constructor neither inflates the layout nor calls initViews, so the lists stay empty
	 * and the tab methods have no views to work on.
	 */
	public MyScrollTab2(Context context) {
		super(context);	
	}
	
	public MyScrollTab2(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true makes the layout's views children of this view, so the
		// findViewById calls in initViews can find them.
		LayoutInflater.from(context).inflate(R.layout.my_scroll_tab_layout2,this, true);
		initViews();
	}
	
	private void initViews(){
		tab_scoll_right_lay=(LinearLayout)findViewById(R.id.tab_scoll_right_lay);
		tab_scoll_right_lay.setOnClickListener(new TabClickListener());
		scrollView=(HorizontalScrollView)findViewById(R.id.scroll1);
		
		tab_txt_1=(TextView)findViewById(R.id.tab_txt_1);
		tab_txt_2=(TextView)findViewById(R.id.tab_txt_2);
		tab_txt_3=(TextView)findViewById(R.id.tab_txt_3);
		tab_txt_4=(TextView)findViewById(R.id.tab_txt_4);
		tab_txt_5=(TextView)findViewById(R.id.tab_txt_5);
		tab_txt_6=(TextView)findViewById(R.id.tab_txt_6);
		tab_txt_7=(TextView)findViewById(R.id.tab_txt_7);
		tab_txt_8=(TextView)findViewById(R.id.tab_txt_8);
		tab_txt_9=(TextView)findViewById(R.id.tab_txt_9);
		// The order of adding sets each tab's index: tab_txt_1 is index 0 and tab_txt_9 is index
		// 8. The other three lists follow the same order.
		textViewList.add(tab_txt_1);
		textViewList.add(tab_txt_2);
		textViewList.add(tab_txt_3);
		textViewList.add(tab_txt_4);
		textViewList.add(tab_txt_5);
		textViewList.add(tab_txt_6);
		textViewList.add(tab_txt_7);
		textViewList.add(tab_txt_8);
		textViewList.add(tab_txt_9);
		
		tab_iv_line1=(ImageView)findViewById(R.id.tab_iv_line1);
		tab_iv_line2=(ImageView)findViewById(R.id.tab_iv_line2);
		tab_iv_line3=(ImageView)findViewById(R.id.tab_iv_line3);
		tab_iv_line4=(ImageView)findViewById(R.id.tab_iv_line4);
		tab_iv_line5=(ImageView)findViewById(R.id.tab_iv_line5);
		tab_iv_line6=(ImageView)findViewById(R.id.tab_iv_line6);
		tab_iv_line7=(ImageView)findViewById(R.id.tab_iv_line7);
		tab_iv_line8=(ImageView)findViewById(R.id.tab_iv_line8);
		tab_iv_line9=(ImageView)findViewById(R.id.tab_iv_line9);
		upImageViewList.add(tab_iv_line1);
		upImageViewList.add(tab_iv_line2);
		upImageViewList.add(tab_iv_line3);
		upImageViewList.add(tab_iv_line4);
		upImageViewList.add(tab_iv_line5);
		upImageViewList.add(tab_iv_line6);
		upImageViewList.add(tab_iv_line7);
		upImageViewList.add(tab_iv_line8);
		upImageViewList.add(tab_iv_line9);
		
		tab_iv_line11=(ImageView)findViewById(R.id.tab_iv_line11);
		tab_iv_line22=(ImageView)findViewById(R.id.tab_iv_line22);
		tab_iv_line33=(ImageView)findViewById(R.id.tab_iv_line33);
		tab_iv_line44=(ImageView)findViewById(R.id.tab_iv_line44);
		tab_iv_line55=(ImageView)findViewById(R.id.tab_iv_line55);
		tab_iv_line66=(ImageView)findViewById(R.id.tab_iv_line66);
		tab_iv_line77=(ImageView)findViewById(R.id.tab_iv_line77);
		tab_iv_line88=(ImageView)findViewById(R.id.tab_iv_line88);
		tab_iv_line99=(ImageView)findViewById(R.id.tab_iv_line99);
		bottomImageViewList.add(tab_iv_line11);
		bottomImageViewList.add(tab_iv_line22);
		bottomImageViewList.add(tab_iv_line33);
		bottomImageViewList.add(tab_iv_line44);
		bottomImageViewList.add(tab_iv_line55);
		bottomImageViewList.add(tab_iv_line66);
		bottomImageViewList.add(tab_iv_line77);
		bottomImageViewList.add(tab_iv_line88);
		bottomImageViewList.add(tab_iv_line99);
		
		tab_lay_1=(RelativeLayout)findViewById(R.id.tab_lay_1);
		tab_lay_2=(RelativeLayout)findViewById(R.id.tab_lay_2);
		tab_lay_3=(RelativeLayout)findViewById(R.id.tab_lay_3);
		tab_lay_4=(RelativeLayout)findViewById(R.id.tab_lay_4);
		tab_lay_5=(RelativeLayout)findViewById(R.id.tab_lay_5);
		tab_lay_6=(RelativeLayout)findViewById(R.id.tab_lay_6);
		tab_lay_7=(RelativeLayout)findViewById(R.id.tab_lay_7);
		tab_lay_8=(RelativeLayout)findViewById(R.id.tab_lay_8);
		tab_lay_9=(RelativeLayout)findViewById(R.id.tab_lay_9);
		// Each container gets its own TabClickListener instance; all of them share state through
		// the outer view's fields.
		tab_lay_1.setOnClickListener(new TabClickListener());
		tab_lay_2.setOnClickListener(new TabClickListener());
		tab_lay_3.setOnClickListener(new TabClickListener());
		tab_lay_4.setOnClickListener(new TabClickListener());
		tab_lay_5.setOnClickListener(new TabClickListener());
		tab_lay_6.setOnClickListener(new TabClickListener());
		tab_lay_7.setOnClickListener(new TabClickListener());
		tab_lay_8.setOnClickListener(new TabClickListener());
		tab_lay_9.setOnClickListener(new TabClickListener());
		relativeLayoutList.add(tab_lay_1);
		relativeLayoutList.add(tab_lay_2);
		relativeLayoutList.add(tab_lay_3);
		relativeLayoutList.add(tab_lay_4);
		relativeLayoutList.add(tab_lay_5);
		relativeLayoutList.add(tab_lay_6);
		relativeLayoutList.add(tab_lay_7);
		relativeLayoutList.add(tab_lay_8);
		relativeLayoutList.add(tab_lay_9);
		
		// Runs after all lists are filled, since it reads index 0 of three of them.
		highlightFirstTab();
	}
	
	/**
	 * 高亮第一个tab
	 */
	private void highlightFirstTab(){
		// Only sets the selected look; currentSelectTab is already 0, so the first selectTab call
		// clears this tab.
		textViewList.get(0).setTextColor(getResources().getColor(R.color.red_btn));		
		upImageViewList.get(0).setVisibility(VISIBLE);
		bottomImageViewList.get(0).setVisibility(VISIBLE);
	}
	
	/**
	 * 选中第几个tabs
	 * @param tagNum
	 */
	private void selectTab(int tagNum){
		//删除之前的选择
		textViewList.get(currentSelectTab).setTextColor(getResources().getColor(R.color.black_little));		
		upImageViewList.get(currentSelectTab).setVisibility(INVISIBLE);
		bottomImageViewList.get(currentSelectTab).setVisibility(INVISIBLE);
		//新的位置设置新的选择
		textViewList.get(tagNum).setTextColor(getResources().getColor(R.color.red_btn));		
		upImageViewList.get(tagNum).setVisibility(VISIBLE);
		bottomImageViewList.get(tagNum).setVisibility(VISIBLE);
		// Records the index so the next call knows which tab to clear.
		currentSelectTab=tagNum;
	}
	
	/**
	 * set the tabs text
	 * @param texts
	 */
	public void setTabText(String...texts){
		// With 5 texts, indices 5 to 8 are set GONE. Nothing here makes a tab visible again, so a
		// later call with more texts leaves those tabs hidden. More than nine texts make get(i)
		// throw in the second loop.
		for(int i=texts.length;i<tabLength;i++){
			relativeLayoutList.get(i).setVisibility(GONE);
		}
		for(int i=0;i<texts.length;i++){
			textViewList.get(i).setText(texts[i]);
		}
	}
	
	/**
	 * The argument goes straight to setTextColor, so it must be a resolved color value. It also
	 * replaces the red highlight on the selected tab until the next selectTab.
	 */
	public void setTabTextColor(int colorId){
		for(int i=0;i<textViewList.size();i++){
			textViewList.get(i).setTextColor(colorId);
		}
	}
	
	
    class TabClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_lay_1:
			case R.id.tab_lay_2:
			case R.id.tab_lay_3:
			case R.id.tab_lay_4:
			case R.id.tab_lay_5:
			case R.id.tab_lay_6:
			case R.id.tab_lay_7:
			case R.id.tab_lay_8:
			case R.id.tab_lay_9:
				// The listener is told of the click before the tag is parsed or the highlight is
				// changed.
				myOnClickListerner.onFundTypeTabClick(v);
				String tagNumString = v.getTag().toString();
				// Drops the first three characters of the tag and parses the rest; a tag whose
				// text after those three characters is 4 gives index 4. The result must be 0 to 8
				// to index the lists.
				int tagNum = Integer.parseInt(tagNumString.substring(3, tagNumString.length()));
				if (currentSelectTab!=tagNum) {
					selectTab(tagNum);
				}
				break;
			case R.id.tab_scoll_right_lay: {
				// Scrolls 100 pixels to the right of the current offset; HorizontalScrollView
				// clamps the position to its content range.
				int x=scrollView.getScrollX()+100;
				scrollView.scrollTo(x, 0);
				break;
			}
			case R.id.tab_scoll_right: {
				int x=scrollView.getScrollX()+100;
				CommonUtils.systemOutPrintln("dddd", "x="+x);
				scrollView.scrollTo(x, 0);
				break;
			}
			default:
				break;
			}
		}
    	
    }
	
	/**
	 * Overloads View.setOnClickListener with a FundTabListener parameter. It sets the callback for
	 * tab clicks and does not register a click listener on this view itself.
	 */
	public void setOnClickListener(FundTabListener myOnClickListerner) {
		this.myOnClickListerner=myOnClickListerner;
	} 

}
