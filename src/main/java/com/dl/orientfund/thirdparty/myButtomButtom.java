/*
 * Compound view that inflates R.layout.mybuttom_button into this LinearLayout and exposes a setter
 * for the label in its textView1.
 */
package com.dl.orientfund.thirdparty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.orientfund.R;

/**
 * 带一个文字的按钮控件
 */
public class myButtomButtom extends LinearLayout {

	private TextView textView1;

	public myButtomButtom(Context context) {
		// Passes null attributes so that inflation happens only in the two-argument constructor.
		this(context, null);

	}

	public myButtomButtom(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With attachToRoot set to true, the inflated children are added directly under this
		// layout, and the findViewById call below relies on that.
		LayoutInflater.from(context).inflate(R.layout.mybuttom_button, this, true);
		textView1 = (TextView) findViewById(R.id.textView1);
	}

	/**
	 * @Title setTextViewText
	 * @Description 设置文字
	 * @param text
	 * @return void
	 */
	public void setTextViewText(String text) {
		textView1.setText(text);
	}

}
