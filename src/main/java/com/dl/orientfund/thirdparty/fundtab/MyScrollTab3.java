/*
 * Horizontal strip of up to nine text tabs inflated from a layout, where the selected tab's label
 * is drawn in one colour and the others in another. The two-argument constructor inflates the
 * layout, and bindViews collects the tab containers and labels into parallel lists indexed from
 * zero, with the first label highlighted. A tab click goes to the registered FundTabListener
 * first. Then the clicked view's tag is parsed into an index, and the colours are swapped through
 * setSelectedTextColor, with currentSelectTab tracking the highlighted label. The listener must be
 * set before any tab click or setSelectedStatus call, since both call it without a null check.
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

public class MyScrollTab3 extends LinearLayout {

    private HorizontalScrollView scrollView;
    private TextView tab_txt_1, tab_txt_2, tab_txt_3, tab_txt_4, tab_txt_5, tab_txt_6, tab_txt_7, tab_txt_8, tab_txt_9;
    private ImageView tab_iv_line1, tab_iv_line2, tab_iv_line3, tab_iv_line4, tab_iv_line5, tab_iv_line6, tab_iv_line7,
            tab_iv_line8, tab_iv_line9;

    private RelativeLayout tab_lay_1, tab_lay_2, tab_lay_3, tab_lay_4, tab_lay_5, tab_lay_6, tab_lay_7, tab_lay_8, tab_lay_9;
    /**
     * Tab containers and labels are kept in matching order, so index i in each list refers to the
     * same tab; setTabText and the colour methods rely on that pairing.
     */
    private List<RelativeLayout> relativeLayoutList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private LinearLayout tab_scoll_right_lay;
    private FundTabListener myOnClickListerner;
    /**
     * Fixed count of tabs in the layout; setTabText hides every container from the number of given
     * titles up to this bound.
     */
    private int tabLength = 9;
    /**
     * Zero-based index of the label currently drawn in the selected colour; it starts at 0 to
     * match highlightFirstTab.
     */
    private int currentSelectTab = 0;

    /**
     * Does not inflate the layout or bind views, so the lists stay empty and any tab method called
     * on an instance built this way fails on its first list lookup.
     */
    public MyScrollTab3(Context context) {
        super(context);
    }

    public MyScrollTab3(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing true attaches the inflated row to this LinearLayout, which must happen before
        // bindViews can find the children by id.
        LayoutInflater.from(context).inflate(R.layout.my_scroll_tab_layout3, this, true);

        bindViews();
    }

    private void bindViews() {

        tab_scoll_right_lay = (LinearLayout) findViewById(R.id.tab_scoll_right_lay);
        // The right-hand area scrolls the strip instead of selecting a tab; see the
        // tab_scoll_right_lay case in the click handler.
        tab_scoll_right_lay.setOnClickListener(new MyScrollTab3ClickListener());
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll1);

        tab_txt_1 = (TextView) findViewById(R.id.tab_txt_1);
        tab_txt_2 = (TextView) findViewById(R.id.tab_txt_2);
        tab_txt_3 = (TextView) findViewById(R.id.tab_txt_3);
        tab_txt_4 = (TextView) findViewById(R.id.tab_txt_4);
        tab_txt_5 = (TextView) findViewById(R.id.tab_txt_5);
        tab_txt_6 = (TextView) findViewById(R.id.tab_txt_6);
        tab_txt_7 = (TextView) findViewById(R.id.tab_txt_7);
        tab_txt_8 = (TextView) findViewById(R.id.tab_txt_8);
        tab_txt_9 = (TextView) findViewById(R.id.tab_txt_9);
        // Insertion order defines the zero-based tab index used by every other method.
        textViewList.add(tab_txt_1);
        textViewList.add(tab_txt_2);
        textViewList.add(tab_txt_3);
        textViewList.add(tab_txt_4);
        textViewList.add(tab_txt_5);
        textViewList.add(tab_txt_6);
        textViewList.add(tab_txt_7);
        textViewList.add(tab_txt_8);
        textViewList.add(tab_txt_9);

        tab_iv_line1 = (ImageView) findViewById(R.id.tab_iv_line1);
        tab_iv_line2 = (ImageView) findViewById(R.id.tab_iv_line2);
        tab_iv_line3 = (ImageView) findViewById(R.id.tab_iv_line3);
        tab_iv_line4 = (ImageView) findViewById(R.id.tab_iv_line4);
        tab_iv_line5 = (ImageView) findViewById(R.id.tab_iv_line5);
        tab_iv_line6 = (ImageView) findViewById(R.id.tab_iv_line6);
        tab_iv_line7 = (ImageView) findViewById(R.id.tab_iv_line7);
        tab_iv_line8 = (ImageView) findViewById(R.id.tab_iv_line8);
        tab_iv_line9 = (ImageView) findViewById(R.id.tab_iv_line9);

        tab_lay_1 = (RelativeLayout) findViewById(R.id.tab_lay_1);
        tab_lay_2 = (RelativeLayout) findViewById(R.id.tab_lay_2);
        tab_lay_3 = (RelativeLayout) findViewById(R.id.tab_lay_3);
        tab_lay_4 = (RelativeLayout) findViewById(R.id.tab_lay_4);
        tab_lay_5 = (RelativeLayout) findViewById(R.id.tab_lay_5);
        tab_lay_6 = (RelativeLayout) findViewById(R.id.tab_lay_6);
        tab_lay_7 = (RelativeLayout) findViewById(R.id.tab_lay_7);
        tab_lay_8 = (RelativeLayout) findViewById(R.id.tab_lay_8);
        tab_lay_9 = (RelativeLayout) findViewById(R.id.tab_lay_9);

        // Each container gets its own listener instance; the instances hold no state and read
        // everything from the enclosing view.
        tab_lay_1.setOnClickListener(new MyScrollTab3ClickListener());
        tab_lay_2.setOnClickListener(new MyScrollTab3ClickListener());
        tab_lay_3.setOnClickListener(new MyScrollTab3ClickListener());
        tab_lay_4.setOnClickListener(new MyScrollTab3ClickListener());
        tab_lay_5.setOnClickListener(new MyScrollTab3ClickListener());
        tab_lay_6.setOnClickListener(new MyScrollTab3ClickListener());
        tab_lay_7.setOnClickListener(new MyScrollTab3ClickListener());
        tab_lay_8.setOnClickListener(new MyScrollTab3ClickListener());
        tab_lay_9.setOnClickListener(new MyScrollTab3ClickListener());

        relativeLayoutList.add(tab_lay_1);
        relativeLayoutList.add(tab_lay_2);
        relativeLayoutList.add(tab_lay_3);
        relativeLayoutList.add(tab_lay_4);
        relativeLayoutList.add(tab_lay_5);
        relativeLayoutList.add(tab_lay_6);
        relativeLayoutList.add(tab_lay_7);
        relativeLayoutList.add(tab_lay_8);
        relativeLayoutList.add(tab_lay_9);

        // Only colours the label; unlike setSelectedStatus, the listener is not notified here.
        highlightFirstTab();
    }

    private void highlightFirstTab() {
        textViewList.get(0).setTextColor(getResources().getColor(R.color.red_btn));
    }

    /**
     * Resets the selection to the first tab: it notifies the listener as if tab one were clicked,
     * recolours the previously selected label, then highlights label 0. The old label must be
     * recoloured before currentSelectTab is overwritten, or its index would be lost.
     */
    public void setSelectedStatus() {

        myOnClickListerner.onFundPerformanceTabClick(tab_lay_1); //默认选中第一个选项
        textViewList.get(currentSelectTab).setTextColor(getResources().getColor(R.color.black_little));
        textViewList.get(0).setTextColor(getResources().getColor(R.color.red_btn));
        currentSelectTab = 0;
    }

    /**
     * 改变文字颜色
     */
    public void setSelectedTextColor(int selectionIndex) {
        // The old highlight is cleared before the new one is applied, so passing the current index
        // leaves that label red. selectionIndex must be 0 to 8, or the list lookup throws.
        textViewList.get(currentSelectTab).setTextColor(getResources().getColor(R.color.black_little));
        textViewList.get(selectionIndex).setTextColor(getResources().getColor(R.color.red_btn));
        currentSelectTab = selectionIndex;
    }

    public void setTabText(String... strs) {
        // Hides surplus tabs: with 4 titles, containers 4 to 8 are set GONE and 0 to 3 keep their
        // visibility. More than nine titles throws in the second loop, and this method never makes
        // a hidden tab visible again.
        for (int i = strs.length; i < tabLength; i++) {
            relativeLayoutList.get(i).setVisibility(View.GONE);
        }

        for (int i = 0; i < strs.length; i++) {
            textViewList.get(i).setText(strs[i]);
        }
    }

    /**
     * Paints every label, including the selected one, with a colour value rather than a resource
     * id. It leaves currentSelectTab unchanged, so the next selection change resets only the
     * tracked label.
     */
    public void setTabTextColor(int color) {
        for (int i = 0; i < textViewList.size(); i++) {
            textViewList.get(i).setTextColor(color);
        }
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    /**
     * Overloads rather than overrides View.setOnClickListener, since the parameter type differs;
     * it only stores the callback and leaves this view's own click handling untouched.
     */
    public void setOnClickListener(FundTabListener listener) {
        myOnClickListerner = listener;
    }

    class MyScrollTab3ClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_scoll_right:
                    // Moves the strip 100 pixels right of its current offset; HorizontalScrollView
                    // clamps the value to its scrollable range.
                    int x = scrollView.getScrollX() + 100;
                    CommonUtils.systemOutPrintln("dddd", "x=" + x);
                    scrollView.scrollTo(x, 0);
                    break;
                case R.id.tab_lay_1:
                case R.id.tab_lay_2:
                case R.id.tab_lay_3:
                case R.id.tab_lay_4:
                case R.id.tab_lay_5:
                case R.id.tab_lay_6:
                case R.id.tab_lay_7:
                case R.id.tab_lay_8:
                case R.id.tab_lay_9:
                    // The listener is told before the highlight changes, and always through
                    // onFundPerformanceTabClick, whichever tab was clicked.
                    myOnClickListerner.onFundPerformanceTabClick(v);

                    String mTag = v.getTag().toString();
                    // The tag is expected to hold three leading characters followed by a number,
                    // which is used directly as the zero-based label index; for example, a tag
                    // "tab2" gives index 2. A null tag or a non-numeric suffix throws here.
                    int index = Integer.parseInt(mTag.substring(3, mTag.length()));

                    // Recolouring is skipped when the clicked tab is already selected, although
                    // the listener has already been notified by then.
                    if (currentSelectTab != index) {
                        setSelectedTextColor(index);
                    }
                    break;
                case R.id.tab_scoll_right_lay:
                    int x1 = scrollView.getScrollX() + 100;
                    scrollView.scrollTo(x1, 0);
                    break;
            }
        }
    }

}
