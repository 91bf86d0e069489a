/*
 * Chart marker that, for each touched point, reads the FundValuation attached to the chart Entry
 * and fills five text views with the date and two formatted values. The fundType string given at
 * construction picks which pair of values and labels is shown. Only the three-argument constructor
 * binds the text views that refreshContent writes to.
 */
package com.dl.orientfund.controller.funds.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.model.FundValuation;
import com.dl.orientfund.utils.CommonUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MarkerView;

/**
 * Custom implementation of the MarkerView.
 */
public class FundMarkerView extends MarkerView {

	private Context mContext;
	private String fundType;

	private TextView valdate_tv;
	private TextView pernetvalue_key_tv;
	private TextView pernetvalue_value_tv;
	private TextView totalnetvalue_key_tv;
	private TextView totalnetvalue_value_tv;

	/**
	 * Constructor. Sets up the MarkerView with a custom layout resource.
	 * 
	 * @param context
	 * @param layoutResource
	 *            the layout resource to use for the MarkerView
	 */
	public FundMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);

	}

	/**
	 * Looks the text views up in the inflated marker layout, so the layout resource passed in must
	 * contain all five ids.
	 */
	public FundMarkerView(Context context, int layoutResource, String fundType) {
		super(context, layoutResource);
		this.mContext = context;
		this.fundType = fundType;
		valdate_tv = (TextView) findViewById(R.id.valdate_tv);
		pernetvalue_key_tv = (TextView) findViewById(R.id.pernetvalue_key_tv);
		pernetvalue_value_tv = (TextView) findViewById(R.id.pernetvalue_value_tv);
		totalnetvalue_key_tv = (TextView) findViewById(R.id.totalnetvalue_key_tv);
		totalnetvalue_value_tv = (TextView) findViewById(R.id.totalnetvalue_value_tv);

	}

	// callbacks every time the MarkerView is redrawn, can be used to update the
	// content (user-interface)
	@Override
	public void refreshContent(Entry e, int dataSetIndex) {

		try {
			FundValuation funlist = (FundValuation) e.getData();
			// When fundType is "2", the marker shows per-10,000 income and the seven-day
			// annualized figure. Any other value, including null, takes the unit and cumulative
			// net value branch.
			if ("2".equals(fundType)) {
				valdate_tv.setText(CommonUtils.parseDateFormat(
						funlist.getValdate(), ""));
				pernetvalue_key_tv.setText("万份收益:");

				pernetvalue_value_tv.setText(CommonUtils
						.addCommaToMoney(CommonUtils.parsedocXLast(
								funlist.getHfincomeratio(), 4)));// ,保留4位小数

				totalnetvalue_key_tv.setText("七日年化:");
				// The ratio arrives as a decimal string and is scaled to percent, e.g. "0.0345"
				// gives about 3.45 (float arithmetic), which is then cut to four decimals and
				// given a % sign. A null or non-numeric string throws here.
				float result = Float.valueOf(funlist.getIncomeratio()) * 100;
				String tmp = result + "";
				String num = CommonUtils.addCommaToMoney(CommonUtils
						.parsedocXLast(tmp, 4));
				String totalnetvalueValue = num + "%";// 七日年化由小数变成百分比
				totalnetvalue_value_tv.setText(totalnetvalueValue);
			} else {
				valdate_tv.setText(CommonUtils.parseDateFormat(
						funlist.getValdate(), ""));
				pernetvalue_key_tv.setText("单位净值:");
				pernetvalue_value_tv.setText(CommonUtils
						.addCommaToMoney(CommonUtils.parsedocXLast(
								funlist.getPernetvalue(), 4)));// ,保留4位小数

				totalnetvalue_key_tv.setText("累计净值:");
				totalnetvalue_value_tv.setText(CommonUtils
						.addCommaToMoney(CommonUtils.parsedocXLast(
								funlist.getTotalnetvalue(), 4)));
			}

			int[] locations = new int[2];
			getLocationOnScreen(locations);

			CommonUtils.systemOutPrintln("tag",
					"dd" + locations[0] + ":" + locations[1] + getX() + "?"
							+ getY());
		} catch (Exception e2) {
			// Any failure, such as an Entry without a FundValuation or a bad number, is printed,
			// and the text views keep whatever they showed before.
			e2.printStackTrace();
		}
	}

	/**
	 * Together with getYOffset, this puts the marker's bottom-right corner at the touched point.
	 */
	@Override
	public float getXOffset() {
		// this will place the marker-view to the left of the selected value
		return -(getWidth());
	}

	@Override
	public float getYOffset() {
		// this will cause the marker-view to be above the selected value
		return -getHeight();

	}

	@Override
	public void draw(Canvas canvas, float posx, float posy) {
		super.draw(canvas, posx, posy);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		int[] locations = new int[2];
		getLocationInWindow(locations);
	}

	@Override
	public void setOffsets(float offsetX, float offsetY) {
		super.setOffsets(offsetX, offsetY);
	}
}
