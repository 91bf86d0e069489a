/*
 * Shows a bottom popup of number keys and writes each press into the EditText named by the latest
 * showKeyBoard call. The popup and its buttons, keyX included, are built on the first show and
 * then reused, so later calls only swap the target field and set whether X is enabled for the ID
 * type. One shared listener reads each button's tag: 完成 hides the popup, 删除 removes the character
 * before the cursor, and any other key is inserted at the cursor.
 */
package com.dl.orientfund.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dl.orientfund.base.AppConstants;

/**
 * 证件号码输入用的自定义数字键盘，显示在屏幕底部；身份证时可输入X
 */
public class KeyBoardHelper {

	/**
	 * Each inner array is one row, and rows may differ in length, so the single 完成 key fills its
	 * row alone.
	 */
	private static final String[][] KEYS = { { "1", "2", "3" }, { "4", "5", "6" }, { "7", "8", "9" },
			{ "X", "0", "删除" }, { "完成" } };

	private PopupWindow popupWindow;
	private EditText editText;
	private Button keyX;

	public void showKeyBoard(EditText editText, String idType, Activity activity) {
		this.editText = editText;
		if (popupWindow == null) {
			popupWindow = new PopupWindow(createKeyboard(activity), LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		// keyX is assigned only inside createKeyboard, so this line relies on the popup having
		// been built above.
		keyX.setEnabled(AppConstants.idIdentifyNo.equals(idType));
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/** 没有显示时不做任何事 */
	public void hideKeyBoard() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private View createKeyboard(Context context) {
		LinearLayout keyboard = new LinearLayout(context);
		keyboard.setOrientation(LinearLayout.VERTICAL);
		keyboard.setBackgroundColor(Color.LTGRAY);
		KeyClickListener listener = new KeyClickListener();
		for (String[] row : KEYS) {
			LinearLayout line = new LinearLayout(context);
			for (String key : row) {
				Button button = new Button(context);
				button.setText(key);
				button.setTag(key);
				button.setOnClickListener(listener);
				// Zero width with weight 1 splits each row evenly among its keys.
				line.addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				if ("X".equals(key)) {
					keyX = button;
				}
			}
			keyboard.addView(line);
		}
		return keyboard;
	}

	private class KeyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String key = (String) v.getTag();
			if ("完成".equals(key)) {
				hideKeyBoard();
				return;
			}
			Editable text = editText.getText();
			// getSelectionStart is -1 when the field has no cursor, so input then goes to position
			// 0.
			int start = Math.max(editText.getSelectionStart(), 0);
			if ("删除".equals(key)) {
				if (start > 0) {
					text.delete(start - 1, start);
				}
			} else {
				text.insert(start, key);
			}
		}
	}
}
