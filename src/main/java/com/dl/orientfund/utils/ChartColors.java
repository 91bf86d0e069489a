/*
 * Two parallel palettes of ten colors: LIBERTY_COLORS[i] has the same RGB as ColorsHex[i], with
 * full opacity added.
 */
package com.dl.orientfund.utils;

/**
 * 饼图颜色。LIBERTY_COLORS给图表用，ColorsHex给图例用，两者顺序一一对应。
 */
public class ChartColors {

	public static final int[] LIBERTY_COLORS = { 0xFFCFF8F6, 0xFF94D4D4, 0xFF88B4BB, 0xFF76AEAF, 0xFF2A6D82,
			0xFFD9508A, 0xFFFE9507, 0xFFFEF778, 0xFF6AA786, 0xFF35C2D1 };

	public static final String[] ColorsHex = { "#CFF8F6", "#94D4D4", "#88B4BB", "#76AEAF", "#2A6D82",
			"#D9508A", "#FE9507", "#FEF778", "#6AA786", "#35C2D1" };
}
