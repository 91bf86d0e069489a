/*
 * Adapts a DecimalFormat to the chart library's ValueFormatter, so every chart label uses that one
 * pattern. The float is widened to double before formatting.
 */
package com.dl.orientfund.utils.chart;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 图表数值按给定的DecimalFormat格式化，如 "###,###,###,###.##" 时 1234567.891 显示为 1,234,567.89
 */
public class DecimalValueFormatter implements ValueFormatter {

	private DecimalFormat mFormat;

	public DecimalValueFormatter(DecimalFormat format) {
		this.mFormat = format;
	}

	@Override
	public String getFormattedValue(float value) {
		return mFormat.format(value);
	}
}
