/*
 * Shows a three-page intro pager that SplashHandler opens while the first-open flag is set. A tap
 * on the third page only works once that page has been selected. It then saves the first-open flag
 * as false, so later launches skip this screen, and moves on to MainActivity. The activity also
 * registers itself with SysApplication so exit() can finish it.
 */
package com.dl.orientfund.application;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.dl.orientfund.R;
import com.dl.orientfund.adapter.ViewPagerAdapter;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private List<View> viewList;
    private View viewPThree;
    /**
     * Becomes true once page index 2 is selected and is never reset, so swiping back still leaves
     * the tap enabled.
     */
    boolean canEnterMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);

        SysApplication.getInstance().addActivity(this);

        initView();
        initViewPager();
    }

    /**
     * 对控件初始化
     */
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
    }

    /**
     * 对ViewPager数据填充
     */
    public void initViewPager() {
        viewList = new ArrayList<View>();

        inflater = LayoutInflater.from(this);
        View vPoOne = inflater.inflate(R.layout.welcomep_one, null);
        View vPTwo = inflater.inflate(R.layout.welcomep_two, null);
        viewPThree = inflater.inflate(R.layout.welcomep_three, null);
        // Only the third page listens for clicks, so taps on the first two pages do nothing.
        viewPThree.setOnClickListener(this);
        viewList.add(vPoOne);
        viewList.add(vPTwo);
        viewList.add(viewPThree);

        // 设置Adapter
        viewPager.setAdapter(new ViewPagerAdapter(viewList));
        // The listener is attached after this call, so the starting page never enables entry by
        // itself.
        viewPager.setCurrentItem(0);
        // 绑定回调
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onClick(View v) {
        if (canEnterMain) {
            // Saved before leaving so the next GOTO in SplashHandler skips this screen.
            PreferenceCache.saveFirstOpenApp(getApplicationContext(), false);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {

            // 判断是否是最后一页，若是则允许进入主界面

            if (arg0 == 2) {
                CommonUtils.systemOutPrintln("WelcomeActivity", "onPageSelected" + arg0);
                canEnterMain = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping these references after leaving lets the pager's views be collected with the
        // activity.
        viewPager = null;
        viewList = null;
        inflater = null;
        super.onDestroy();
    }

}
