/*
 * Builds the settings "more" page: it inflates a layout, finds six rows and gives each a listener
 * that opens one activity per row id. Intents are built from the static pContext, which instance()
 * fills with the caller's context and onCreate fills with the application context only when it is
 * still null. The intents are launched through the fragment's own startActivity. Each row gets its
 * own MoreClickListener instance, but all instances run the same switch on the clicked view's id.
 */
package com.dl.orientfund.controller.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dl.orientfund.R;
import com.dl.orientfund.base.BaseFragment;
import com.dl.orientfund.controller.system.more.AboutAppActivity;
import com.dl.orientfund.controller.system.more.FeedbackActivity;
import com.dl.orientfund.controller.system.more.HelpCenterActivity;
import com.dl.orientfund.controller.system.more.LoginAwardActivity;
import com.dl.orientfund.controller.system.more.ServicePhoneActivity;
import com.dl.orientfund.controller.system.more.WeixinServiceActivity;

public class MoreFragment extends BaseFragment {

	/**
	 * A static context set by instance(), or in onCreate when it is missing, and used to build
	 * every intent; it holds that context for the life of the process.
	 */
	private static Context pContext;

	private RelativeLayout rl_duijiang;

	private LinearLayout ll_help, ll_weixin, ll_phone, ll_opinion, ll_about;

	/**
	 * Sets the shared pContext before returning a new fragment, so the context passed in last is
	 * the one used by every MoreFragment in the process.
	 */
	public static MoreFragment instance(Activity context, Context mContext) {
		MoreFragment pageFragment = new MoreFragment();
		Bundle bundle = new Bundle();
		pContext = mContext;

		return pageFragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fallback for a fragment not created through instance(). The application context is
		// enough here because the fragment, not pContext, starts the activities.
		if (pContext == null) {
			pContext = getActivity().getApplicationContext();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the container's layout params are not applied; the fragment
		// manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.setup_more, null);

		initViews(view);

		return view;
	}

	private void initViews(View view) {
		rl_duijiang = (RelativeLayout) view.findViewById(R.id.rl_duijiang);
		ll_help = (LinearLayout) view.findViewById(R.id.ll_help);
		ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
		ll_phone = (LinearLayout) view.findViewById(R.id.ll_phone);
		ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
		ll_about = (LinearLayout) view.findViewById(R.id.ll_about);
		rl_duijiang.setOnClickListener(new MoreClickListener());
		ll_help.setOnClickListener(new MoreClickListener());
		ll_weixin.setOnClickListener(new MoreClickListener());
		ll_phone.setOnClickListener(new MoreClickListener());
		ll_opinion.setOnClickListener(new MoreClickListener());
		ll_about.setOnClickListener(new MoreClickListener());
	}

	/**
	 * Maps the clicked view's id to a target activity; ids outside the six rows fall to default
	 * and do nothing.
	 */
	public class MoreClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_duijiang:
				Intent intent_duijiang = new Intent(pContext,
						LoginAwardActivity.class);
				startActivity(intent_duijiang);
				break;
			case R.id.ll_help:
				Intent intent_help = new Intent(pContext,
						HelpCenterActivity.class);
				startActivity(intent_help);
				break;
			case R.id.ll_weixin:
				Intent intent_weixin = new Intent(pContext,
						WeixinServiceActivity.class);
				startActivity(intent_weixin);
				break;
			case R.id.ll_phone:
				Intent intent_phone = new Intent(pContext,
						ServicePhoneActivity.class);
				startActivity(intent_phone);
				break;
			case R.id.ll_opinion:
				Intent intent_opinion = new Intent(pContext,
						FeedbackActivity.class);
				startActivity(intent_opinion);
				break;
			case R.id.ll_about:
				Intent intent_about = new Intent(pContext,
						AboutAppActivity.class);
				startActivity(intent_about);
				break;
			default:
				break;

			}

		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	private void releaseResources() {

	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
