/*
 * A chart marker that refreshes each time it moves. It reads a ProfitKey from the selected entry's
 * data and labels the value as either the seven-day annualized rate (%) or the income per ten
 * thousand units (yuan), chosen by isQiriOrwanfen. Both branches format the key the same way
 * through CommonUtils. Its offsets place it centred above the point.
 */
package com.dl.orientfund.controller.funds.detail;

import android.content.Context;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.controller.assets.profit.ProfitKey;
import com.dl.orientfund.utils.CommonUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;

/** 自定义标注类 **/
public class ProfitRateMarkerView extends MarkerView {
	
	private TextView qiri_key_tv;
	
	private TextView qiri_value_tv;
	
	public ProfitRateMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
		qiri_key_tv = (TextView) findViewById(R.id.qiri_key_tv);
		qiri_value_tv = (TextView)findViewById(R.id.qiri_value_tv);
	}

	// 每次Marker移动时调用
	@Override
	public void refreshContent(final Entry e, int dataSetIndex) {

		try {
			// Every entry's data must be a ProfitKey; anything else throws ClassCastException,
			// which is caught below and leaves the previous text on screen.
			ProfitKey pKey = (ProfitKey) e.getData();
			 if(pKey.isQiriOrwanfen()){
				 qiri_key_tv.setText("七日年化(%)");
				 qiri_value_tv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(pKey.getKey()+"", 4)));
			 }else{
				 qiri_key_tv.setText("万份收益(元)");
				 qiri_value_tv.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast(pKey.getKey()+"", 4)));
			 }

			
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public float getXOffset() {
		// Moving left by half the width centres the marker on the point. getWidth()/2 is integer
		// division, so a width of 101 gives -50.
		return -(getWidth() / 2);
	}

	@Override
	public float getYOffset() {
		// Moving up by the full height puts the marker's bottom edge at the point.
		return -getHeight();
	}

}
