/*
 * Renders a customer's fund holdings grouped by bank in an expandable list and launches trade
 * screens from it. Each group is a bank card with name, account suffix, total money and icon, and
 * its children are the funds held through that bank. One extra trailing group is always appended;
 * its card is hidden. When there are no banks, that group shows only the empty-state layout.
 * bankList and groupAssetByBankNameList are read in parallel by group position, and a per-row
 * click listener uses that position to pick the bank's fund list or toggle expansion through the
 * shared list view.
 */
package com.dl.orientfund.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.application.MainActivity;
import com.dl.orientfund.controller.assets.combine.AssetBankActivity;
import com.dl.orientfund.controller.assets.record.BankTradeRecordActivity;
import com.dl.orientfund.controller.mytrade.BankModifyBonusActivity;
import com.dl.orientfund.controller.mytrade.BankTradBuyDetailAcitivity;
import com.dl.orientfund.controller.mytrade.BankTradeSaleActivity;
import com.dl.orientfund.controller.mytrade.BankTradeTransferDetailActivity;
import com.dl.orientfund.dao.BankTradeAccoDao;
import com.dl.orientfund.model.Assets;
import com.dl.orientfund.model.UserAccount;
import com.dl.orientfund.preferences.PreferenceCache;
import com.dl.orientfund.thirdparty.xlistview.XExpandlistview;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.FundTradeUtils;
import com.dl.orientfund.utils.UiHelper;

import java.io.Serializable;
import java.util.List;

public class BankAssetExpandableAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Copied once from MainActivity.oAccount at construction, so a later reassignment of that
	 * static field is not seen by this adapter.
	 */
	private UserAccount oAccount = null;
	private LayoutInflater inflater;
	private List<Assets> bankList;
	/**
	 * Entry i holds the funds for the bank at entry i of bankList; both lists must stay aligned by
	 * index.
	 */
	private List<List<Assets>> groupAssetByBankNameList;
	private XExpandlistview listView;

	public BankAssetExpandableAdapter(Context mContext, List<Assets> bankList,
			List<List<Assets>> groupAssetByBankNameList, XExpandlistview listView) {
		this.mContext = mContext;
		inflater = LayoutInflater.from(this.mContext);
		this.bankList = bankList;
		this.groupAssetByBankNameList = groupAssetByBankNameList;
		oAccount = MainActivity.oAccount;
		this.listView = listView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public long getGroupId(int position) {

		return position;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Child ids are only child positions, so the same id repeats in every group.
		return childPosition;
	}

	@Override
	public int getGroupCount() {
		// One more group than there are banks, e.g. 3 banks give 4 groups and a null list gives 1,
		// so a group always exists to carry the empty-state layout.
		if (bankList != null) {
			return bankList.size() + 1;
		} else
			return 1;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The bounds checks make the trailing extra group (position equal to bankList size) and
		// any missing or null inner list report zero children instead of throwing.
		if (groupAssetByBankNameList != null && groupAssetByBankNameList.size() > 0
				&& groupPosition < groupAssetByBankNameList.size() && groupAssetByBankNameList.get(groupPosition) != null) {
			return groupAssetByBankNameList.get(groupPosition).size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getGroup(int position) {

		// Expects a position below bankList size; the trailing extra group has no entry here.
		return bankList.get(position);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return groupAssetByBankNameList.get(groupPosition).get(childPosition);
	}

	/**
	 * 处理widget显示问题
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// Views are inflated once and cached in the tag; a recycled view keeps the previous
		// group's state, so every property set below is set on both branches.
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.bank_query_list_item, null);
			holder.bank_name_tv = (TextView) convertView.findViewById(R.id.bank_name_tv);
			holder.bank_last_code__tv = (TextView) convertView.findViewById(R.id.bank_last_code__tv);
			holder.bank_sum_asset_tv = (TextView) convertView.findViewById(R.id.bank_sum_asset_tv);
			holder.lay_line1 = (RelativeLayout) convertView.findViewById(R.id.lay_line1);
			holder.line_bg_im = (ImageView) convertView.findViewById(R.id.line_bg_im);
			holder.bank_buttom_im = (ImageView) convertView.findViewById(R.id.bank_buttom_im);
			holder.bank_icon = (ImageView) convertView.findViewById(R.id.bank_icon);
			holder.display_image = (ImageView) convertView.findViewById(R.id.display_image);
			holder.top_card_lay = (RelativeLayout) convertView.findViewById(R.id.top_card_lay);
			holder.no_record_lay = (LinearLayout) convertView.findViewById(R.id.no_record_lay);
			holder.bank_buttom_Line = convertView.findViewById(R.id.bank_buttom_Line);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		// Real bank groups have positions below bankList size; the trailing group, and the only
		// group when bankList is null, gets its card hidden.
		if (bankList != null && groupPosition != bankList.size()) {
			holder.top_card_lay.setVisibility(View.VISIBLE);
			/**
			 * 卡片的显示和隐藏
			 */
			if (isExpanded && groupAssetByBankNameList != null && groupAssetByBankNameList.get(groupPosition) != null
					&& groupAssetByBankNameList.get(groupPosition).size() > 0) {//展开
				holder.bank_buttom_im.setBackgroundResource(R.drawable.bg_corner_not_white);
				holder.display_image.setBackgroundResource(R.drawable.arrow_up);
				holder.bank_buttom_Line.setVisibility(View.VISIBLE);
			} else {
				holder.bank_buttom_im.setBackgroundResource(R.drawable.bg_corner_bottom_left_right_white);
				holder.display_image.setBackgroundResource(R.drawable.arrow_down);
				holder.bank_buttom_Line.setVisibility(View.GONE);
			}

			// INVISIBLE rather than GONE keeps the arrow's space, so card layout stays the same
			// for banks with nothing to expand.
			if (groupAssetByBankNameList != null && groupAssetByBankNameList.get(groupPosition) != null
					&& groupAssetByBankNameList.get(groupPosition).size() > 0) {
				holder.display_image.setVisibility(View.VISIBLE);
			} else {
				holder.display_image.setVisibility(View.INVISIBLE);
			}

			holder.bank_name_tv.setText(FundTradeUtils.filterBankNameStartSet(bankList.get(groupPosition).getBankname()));
			String groupBankAcco = bankList.get(groupPosition).getBankacco();
			// A null or empty account clears the text so a recycled row never shows another bank's
			// suffix.
			if (groupBankAcco != null && groupBankAcco.length() > 0) {
				holder.bank_last_code__tv.setText("(尾号" + CommonUtils.spitStr(groupBankAcco, 4) + ")");
			} else {
				holder.bank_last_code__tv.setText("");
			}
			holder.bank_sum_asset_tv
					.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedoc2Last(bankList.get(groupPosition).getBankTotalMoney())));
			// 显示银行ICON
			BankTradeAccoDao.getFundChannelIcon(holder.bank_icon, bankList.get(groupPosition).getBankname());
		} else {
			holder.top_card_lay.setVisibility(View.GONE);
		}

		// Runs for every group, including the trailing one, so with an empty bankList the single
		// visible group shows only the empty-state layout.
		setDefaultSpaceImage(holder);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder = null;
		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.bank_query_list_child_item, null);

			holder.bank_fund_name_tv = (TextView) convertView.findViewById(R.id.bank_fund_name_tv);
			holder.bank_fund_share_tv = (TextView) convertView.findViewById(R.id.bank_fund_share_tv);
			holder.bank_fund_profit_tv = (TextView) convertView.findViewById(R.id.bank_fund_profit_tv);
			holder.lay_sub_line1 = (RelativeLayout) convertView.findViewById(R.id.lay_sub_line1);
			holder.lay_title_lay = (LinearLayout) convertView.findViewById(R.id.lay_title_lay);
			holder.tarde_btn_lay = (LinearLayout) convertView.findViewById(R.id.tarde_btn_lay);
			holder.expend_lay = (LinearLayout) convertView.findViewById(R.id.expend_lay);
			holder.button_1 = (TextView) convertView.findViewById(R.id.button_1);
			holder.button_2 = (TextView) convertView.findViewById(R.id.button_2);
			holder.button_3 = (TextView) convertView.findViewById(R.id.button_3);
			holder.button_4 = (TextView) convertView.findViewById(R.id.button_4);
			holder.button_5 = (TextView) convertView.findViewById(R.id.button_5);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Children of the trailing group are never populated; a recycled view would be returned
		// unchanged.
		if (groupPosition != bankList.size()) {
			// Only the last fund of a bank gets the rounded bottom background and the trade button
			// row, so the buttons appear once per bank; e.g. with 3 funds only childPosition 2
			// shows them. bank_buttom_im is looked up by id on each bind because it is not cached
			// in the holder.
			if (childPosition == groupAssetByBankNameList.get(groupPosition).size() - 1) {
				convertView.findViewById(R.id.bank_buttom_im).setBackgroundResource(R.drawable.bg_corner_bottom_left_right_white);
				holder.tarde_btn_lay.setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.bank_buttom_im).setBackgroundColor(mContext.getResources().getColor(R.color.white));
				holder.tarde_btn_lay.setVisibility(View.GONE);
			}

			// The column title row is shown only above the first fund of each bank.
			if (childPosition == 0) {
				holder.lay_title_lay.setVisibility(View.VISIBLE);
			} else {
				holder.lay_title_lay.setVisibility(View.GONE);
			}
			Assets asset = groupAssetByBankNameList.get(groupPosition).get(childPosition);
			holder.bank_fund_name_tv.setText(asset.getFundname());
			String shareStr = UiHelper.getHoldShare(asset);
			holder.bank_fund_share_tv.setText(CommonUtils.parsedocXLast(shareStr, 2));
			// Net value is formatted to 4 decimal places and then given comma separators; share
			// uses 2 decimal places.
			holder.bank_fund_profit_tv
					.setText(CommonUtils.addCommaToMoney(CommonUtils.parsedocXLast((asset.getPernetvalue()) + "", 4)));
			// 数值显示
			holder.bank_fund_share_tv.setText(CommonUtils.parsedocXLast(shareStr, 2));

			// New listeners are bound on every call so a recycled row acts on the bank it
			// currently shows; one listener class branches on the clicked view's id.
			holder.expend_lay.setOnClickListener(new BankAssetClickListener(groupPosition));
			holder.button_1.setOnClickListener(new BankAssetClickListener(groupPosition));
			holder.button_2.setOnClickListener(new BankAssetClickListener(groupPosition));
			holder.button_3.setOnClickListener(new BankAssetClickListener(groupPosition));
			holder.button_4.setOnClickListener(new BankAssetClickListener(groupPosition));
			holder.button_5.setOnClickListener(new BankAssetClickListener(groupPosition));
			// 5个按钮是否显示

			if (FundTradeUtils.judgeAssetBankButtonStatus(bankList.get(groupPosition), holder.button_1)) {
				holder.button_1.setEnabled(FundTradeUtils.judgeAssetBankOfBuyButtonStatus(groupAssetByBankNameList.get(groupPosition)));
			}
			if (FundTradeUtils.judgeAssetBankButtonStatus(bankList.get(groupPosition), holder.button_2)) {
				holder.button_2.setEnabled(FundTradeUtils.judgeAssetBankOfShuihuiButtonStatus(groupAssetByBankNameList.get(groupPosition),
						oAccount));
			}
			if (FundTradeUtils.judgeAssetBankButtonStatus(bankList.get(groupPosition), holder.button_3)) {
				holder.button_3.setEnabled(FundTradeUtils.judgeAssetBankOfFenHongButtonStatus(groupAssetByBankNameList.get(groupPosition),oAccount));
			}
			if (FundTradeUtils.judgeAssetBankButtonStatus(bankList.get(groupPosition), holder.button_4)) {
				holder.button_4.setEnabled(FundTradeUtils.judgeAssetBankOfZhuanHuanButtonStatus(groupAssetByBankNameList.get(groupPosition),oAccount));
			}
			if (FundTradeUtils.judgeAssetBankButtonStatus(bankList.get(groupPosition), holder.button_5)) {
				holder.button_5.setEnabled(FundTradeUtils.judgeAssetBankOfTradeLogButtonStatus(oAccount));
			}
		}

		return convertView;
	}

	private class BankAssetClickListener implements View.OnClickListener {
		/**
		 * Group position, used as the index into both bankList and groupAssetByBankNameList.
		 */
		int position = 0;
		public BankAssetClickListener(int ps) {
			position = ps;
		}
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.button_3:
				// The bank's whole fund list is passed; the cast to Serializable requires the
				// concrete list to be serializable, or a ClassCastException is thrown.
				List<Assets> bankAssetList = (List<Assets>) groupAssetByBankNameList.get(position);
				Intent bankModifyBonusIntent = new Intent(mContext, BankModifyBonusActivity.class);
				bankModifyBonusIntent.putExtra("bankAssetList", (Serializable) bankAssetList);
				bankModifyBonusIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(bankModifyBonusIntent);
				break;
			case R.id.button_4:
				List<Assets> b_bankAssetList = (List<Assets>) groupAssetByBankNameList.get(position);
				Intent bankTrandeTransferIntent = new Intent(mContext, BankTradeTransferDetailActivity.class);
				bankTrandeTransferIntent.putExtra("bankAssetList", (Serializable) b_bankAssetList);
				((AssetBankActivity) mContext).startActivityForResult(bankTrandeTransferIntent, 2);
				break;
			case R.id.expend_lay:
				openOrCloseListView(position);
				break;
			case R.id.button_1:
				/**
				 * 客户类型为4或2时提示开户，否则先校验风险测评，通过后进入购买
				 */
				if (oAccount.getCusttype().equals("4") || oAccount.getCusttype().equals("2")) {
					CommonUtils.showOpenAccoDialog(mContext);
				} else {
					// The risk-assessment stage is read from preferences keyed by the account's ID
					// card number; only a true value opens the buy screen, otherwise the risk
					// dialog is shown.
					boolean isForce = PreferenceCache.getRiskinfoStage(mContext, oAccount.getIdcard_num());
					if (isForce) {
						List<Assets> b_1_bankAssetList = (List<Assets>) groupAssetByBankNameList.get(position);
						Intent intent = new Intent(mContext, BankTradBuyDetailAcitivity.class);
						intent.putExtra("bankAssetList", (Serializable) b_1_bankAssetList);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else {
						CommonUtils.showRiskDialog(mContext);
					}
				}
				break;
			case R.id.button_2:
				List<Assets> b_2_bankAssetList = (List<Assets>) groupAssetByBankNameList.get(position);
				Intent bankTradeSaleIntent = new Intent(mContext, BankTradeSaleActivity.class);
				bankTradeSaleIntent.putExtra("bankAssetList", (Serializable) b_2_bankAssetList);
				((AssetBankActivity) mContext).startActivityForResult(bankTradeSaleIntent, 2);
				break;
			case R.id.button_5:
				/**
				 * 交易记录
				 */
				Intent intent = new Intent(mContext, BankTradeRecordActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The trade record screen is keyed by the bank's own trade account, name and card
				// number from bankList rather than by its fund list.
				intent.putExtra("tradeacco", bankList.get(position).getTradeacco());
				intent.putExtra("bankname", bankList.get(position).getBankname());
				intent.putExtra("bankacco", bankList.get(position).getBankacco());
				mContext.startActivity(intent);
				break;
			default:
				break;
			}

		
		}

	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the fund row's views; button_1 to button_5 map, in order, to the buy, redeem,
	 * dividend, conversion and trade-record cases in the click listener.
	 */
	public final class ChildViewHolder {
		private TextView bank_fund_name_tv;
		private TextView bank_fund_share_tv;
		private TextView bank_fund_profit_tv;
		private RelativeLayout lay_sub_line1;
		private LinearLayout lay_title_lay;// 标题栏布局
		private TextView button_1;// 购买
		private TextView button_2;// 赎回
		private TextView button_3;// 分红
		private TextView button_4;// 转换
		private TextView button_5;// 交易记录
		private LinearLayout expend_lay;// 展开
		private LinearLayout tarde_btn_lay;// 展开后按钮的布局
	}

	/**
	 * Caches the bank card views; lay_line1 and line_bg_im are looked up but not used in the
	 * binding.
	 */
	public final class GroupViewHolder {
		private TextView bank_name_tv;
		private TextView bank_last_code__tv;
		private TextView bank_sum_asset_tv;
		private RelativeLayout lay_line1;
		private RelativeLayout top_card_lay;
		private ImageView line_bg_im;
		private ImageView bank_buttom_im;
		private ImageView bank_icon;// 银行ICON
		private ImageView display_image;// 展开与不展开
		private View bank_buttom_Line;// 底部虚线
		private LinearLayout no_record_lay;// 空白页显示
	}

	/**
	 * 控制Group的展开与收起
	 * 
	 * @param position
	 */
	public void openOrCloseListView(int position) {
		// Reads the current state from the list view on every call, so repeated taps alternate;
		// the list view then re-requests the group view, which updates the arrow and bottom
		// styling.
		if (listView.isGroupExpanded(position)) {
			listView.collapseGroup(position);
		} else {
			listView.expandGroup(position);
		}
	}

	public void setDefaultSpaceImage(GroupViewHolder holder) {
		// A null or empty bankList shows the empty-state layout; any bank hides it on every group
		// row.
		if (bankList != null && bankList.size() > 0) {
			holder.no_record_lay.setVisibility(View.GONE);
		} else {
			holder.no_record_lay.setVisibility(View.VISIBLE);
		}
	}
}
