/*
 * Drives an expandable questionnaire where each group is a question title and each child one of
 * its options. Titles come from mTitles, and options come from mQuestions2, keyed by group index
 * then child index, with the text under "itemtitle". getChildView turns that text into a letter
 * and a display text, using its own layouts for groups 12 and 15. It highlights the option
 * recorded in selectedMap, or option 0 when none is recorded, reporting that default through
 * SelectCallback.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.orientfund.R;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: RiskAssessExpandableAdapter
 * @Description:风险评测扩展适配器
 * 
 */
public class RiskAssessExpandableAdapter extends BaseExpandableListAdapter {

	private List<String> mTitles;
	/**
	 * Outer key is the group position, inner key the child position; getChildrenCount and getChild
	 * need an entry for every group index below getGroupCount.
	 */
	private HashMap<Integer, HashMap<Integer, HashMap<String, String>>> mQuestions2;

	private LayoutInflater mInflater;
	private Context mContext;
	private ExpandableListView mExlistview;
	/*
	 * 每道题选中的选项
	 */
	private HashMap<Integer, Integer> selectedMap = new HashMap<Integer, Integer>();
	private SelectCallback selectCallBack;

	public RiskAssessExpandableAdapter(Context mContext, List<String> titles,
			HashMap<Integer, HashMap<Integer, HashMap<String, String>>> mQuestions2,
			ExpandableListView exlistview) {
		this.mContext = mContext;
		this.mTitles = titles;
		this.mQuestions2 = mQuestions2;
		this.mExlistview = exlistview;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Must be set before children are drawn, because getChildView calls it whenever a group has no
	 * recorded choice.
	 */
	public void setSelectCallBack(SelectCallback callBack) {
		this.selectCallBack = callBack;
	}

	/*
	 * 获取选项结果
	 */
	public HashMap<Integer, Integer> getSelectedMap() {
		// Returns the live map, not a copy, so entries the caller puts in decide which option
		// getChildView highlights; nothing in this class writes to it.
		return this.selectedMap;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mQuestions2.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mQuestions2.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Inflated anew on each call. The title is numbered from 1, so group 0 titled "Income"
		// shows "1.Income", and expanding here keeps every drawn group open.
		convertView = mInflater.inflate(R.layout.riskassess_list_group_item,
				null);
		TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_title.setText((groupPosition + 1) + "." + mTitles.get(groupPosition));
		mExlistview.expandGroup(groupPosition); // 展开组别
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.riskassess_list_child_item,
					null);
			holder.tv_option = (TextView) convertView.findViewById(R.id.tv_option);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
			holder.view_stub = convertView.findViewById(R.id.view_stub);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		HashMap<String, String> itemtitlemap = mQuestions2.get(groupPosition)
				.get(childPosition);
		String itemtitle = itemtitlemap.get("itemtitle");
		String[] config = null;
		// Groups 12 and 15 take their letter from childPosition; every other group takes it from
		// the option text itself.
		if (groupPosition == 12) {
			config = buildLetteredOptions(itemtitle, childPosition);
		} else if (groupPosition == 15) {
			config = buildDollarOptions(itemtitle, childPosition);
		} else {
			config = splitOptionText(itemtitle);
		}

		holder.tv_option.setText(config[0]);
		holder.tv_title.setText(config[1]);
		if (isLastChild) {
			holder.view_stub.setVisibility(View.VISIBLE);
		} else {
			holder.view_stub.setVisibility(View.GONE);
		}

		Integer selectedValue = selectedMap.get(groupPosition);
		// With no recorded choice, option 0 is drawn selected and reported through setAnswer each
		// time it is drawn; selectedMap itself is not changed.
		if (selectedValue == null) {
			if (childPosition == 0) { // 默认选中第一个选项
				holder.tv_option.setTextColor(mContext.getResources().getColor(
						R.color.red_btn));
				holder.tv_title.setTextColor(mContext.getResources().getColor(
						R.color.red_btn));
				holder.iv_check.setVisibility(View.VISIBLE);
				selectCallBack.setAnswer(groupPosition, childPosition);
			} else {
				holder.tv_option.setTextColor(mContext.getResources().getColor(
						R.color.black_more));
				holder.tv_title.setTextColor(mContext.getResources().getColor(
						R.color.black_more));
				holder.iv_check.setVisibility(View.INVISIBLE);
			}
		} else {
			if (childPosition == selectedValue) {
				holder.tv_option.setTextColor(mContext.getResources().getColor(
						R.color.red_btn));
				holder.tv_title.setTextColor(mContext.getResources().getColor(
						R.color.red_btn));
				holder.iv_check.setVisibility(View.VISIBLE);
			} else if (childPosition != selectedValue) {
				holder.tv_option.setTextColor(mContext.getResources().getColor(
						R.color.black_more));
				holder.tv_title.setTextColor(mContext.getResources().getColor(
						R.color.black_more));
				holder.iv_check.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 把问题转换为集合
	private String[] splitOptionText(String item) {
		// Takes the first character as the letter and everything from index 3 as the text, e.g.
		// "A: Yes" gives "A" and "Yes"; texts shorter than 3 characters throw.
		return new String[] { item.substring(0, 1), item.substring(3) };
	}

	// 把问题转换为集合
	private String[] buildLetteredOptions(String item, int childPosition) {
		// The letter comes from the child position, e.g. child 1 gives "B", and every $ becomes a
		// space before the text is split into lines.
		String[] result = new String[] { letterForIndex(childPosition),
				item.replaceAll("\\$", " ") };
		// 按行拆分，保留首行，中间各行改为以字母序号开头，丢弃末行
		String option = result[1];
		String[] textArr = option.split("\n");
		StringBuilder realResult = new StringBuilder();
		if (textArr != null && textArr.length > 0) {
			realResult.append(textArr[0] + "\n");
			// Only middle lines are rewritten: line i becomes letter i plus the text between its
			// first and second colon, with full-width colons counted too. A space follows the
			// colon unless that text starts with "-", so "Q\nx：5\ny:-3\nend" becomes "Q\nA:
			// 5\nB:-3". A middle line without a colon throws.
			for (int i = 1; i < textArr.length - 1; i++) {
				String value = textArr[i];
				String[] si = value.replaceAll("：", ":").split(":");
				String s;
				if (!si[1].startsWith("-")) {
					s = new String(numToUpperLetter(i
							+ "") + ": " + si[1]);
				} else {
					s = new String(numToUpperLetter(i
							+ "") + ":" + si[1]);
				}
				if (i == textArr.length - 2) {
					realResult.append(s);
				} else {
					realResult.append(s + "\n");
				}
			}
		}
		// A one-line text comes back with a trailing newline, e.g. "Q" becomes "Q\n".
		if (realResult.length() > 0) {
			result[1] = realResult.toString();
		}
		return result;
	}

	// 把问题转换为集合
	private String[] buildDollarOptions(String item, int childPosition) {
		String[] result = new String[2];
		// Keeps the first $-separated part as it is and puts each later part on its own line with
		// a letter, e.g. "Pick$one$two" becomes "Pick\nA:one\nB:two".
		String[] arr = item.split("\\$");
		if (arr != null && arr.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < arr.length; i++) {
				String value = arr[i];
				if (i == 0) {
					sb.append(value);
				} else {
					sb.append("\n" + numToUpperLetter(i + "") + ":" + value);
				}
			}
			result[0] = letterForIndex(childPosition);
			result[1] = sb.toString();
		} else {
			result[0] = letterForIndex(childPosition);
			result[1] = item.replaceAll("\\$", " ");
		}
		return result;
	}

	// 返回ABCD 1 2 3 4
	private String letterForIndex(int childPosition) {
		return numToUpperLetter((childPosition + 1) + "");
	}

	/**
	 * Adds 16 to each character code, which turns the ASCII digits 1 to 9 into A to I, e.g. "3"
	 * (code 51) becomes "C" (code 67). Each character is shifted on its own.
	 */
	public String numToUpperLetter(String num) {
		String letter = "";
		byte[] bytes = num.getBytes();
		for (byte b : bytes) {
			letter = letter + (char) (b + 16);
		}
		return letter;
	}

	private static class ChildViewHolder {
		public TextView tv_option;
		public TextView tv_title;
		public ImageView iv_check;
		public View view_stub;
	}

	public interface SelectCallback {
		public void setAnswer(int qid, int index);
	}

}
