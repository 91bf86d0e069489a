/*
 * Collects feedback text and an optional phone number and posts them to the deploy/sendadvice
 * endpoint. A TextWatcher on each field keeps feedbackTag and phoneTag in step with whether that
 * field is non-empty, and feedbackTag also enables or disables the confirm button. The click
 * listener and the back key read these flags to either finish at once or ask for confirmation
 * through a bottom popup. The server reply comes back through dataCallBack under the
 * R.id.sendadvice request code. State code 1 brings a thank-you dialog; any other code brings a
 * toast plus a session check.
 */
package com.dl.orientfund.controller.system.more;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dl.orientfund.R;
import com.dl.orientfund.base.AppConstants;
import com.dl.orientfund.base.BaseFragmentActivity;
import com.dl.orientfund.http.DataCallback;
import com.dl.orientfund.http.HttpRequestDispatcher;
import com.dl.orientfund.http.ResponseParser;
import com.dl.orientfund.thirdparty.myButtomButtom;
import com.dl.orientfund.utils.CommonUtils;
import com.dl.orientfund.utils.UiHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * @ Title : feedbackActivity
 * @ content : 意见反馈界面
 *
 */
public class FeedbackActivity extends BaseFragmentActivity implements DataCallback  {
	/** 反馈内容 */
	private String content;
	/** 联系电话 */
	private String phoneNumber;
	private Button btn_back;
	private Button cancel;
	private Button confirm;
	private EditText feedback_ev;
	private EditText phone_ev;
	/** 反馈内容标志 true 为不为空 */
	private boolean feedbackTag = false;
	/** 联系电话是否有数值 */
	private boolean phoneTag = false;
	/** 加载动画进度条 */
	private ProgressBar progressBar;
	/** 网络返回数据集合 */
	private HashMap<String, Object> fromNetDataMap;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
		initDataMap();
	}

	/**
	 *	加载控件
	 */
	private void initViews() {
		btn_back = (Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new FeedbackClickListener());
		cancel = (Button)findViewById(R.id.cancel);
		cancel.setOnClickListener(new FeedbackClickListener());
		confirm = (Button)findViewById(R.id.confirm);
		confirm.setOnClickListener(new FeedbackClickListener());
		feedback_ev = (EditText)this.findViewById(R.id.feedback);
		phone_ev = (EditText)this.findViewById(R.id.phone);
		feedback_ev.addTextChangedListener(new FeedbackTextWatcher(feedback_ev));
		phone_ev.addTextChangedListener(new FeedbackTextWatcher(phone_ev));
		progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
		// feedbackTag is still false here, so confirm always starts disabled until the feedback
		// watcher sees text.
		if (!feedbackTag) {
			confirm.setEnabled(false);
		}else {
			confirm.setEnabled(true);
		}
	}
	
	/**
	 * 初始化数据集
	 */
	private void initDataMap() {
		fromNetDataMap = new HashMap<String, Object>();
	}
	
	

	class FeedbackClickListener implements View.OnClickListener {
		final FeedbackActivity activity = FeedbackActivity.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
			case R.id.btn_back:
				// With both fields empty the activity finishes. If either field has text, the
				// confirmation popup is shown instead, anchored to the tapped view. The two
				// conditions are exact opposites, so only one branch runs.
				if (!feedbackTag && !phoneTag) {
					FeedbackActivity.this.finish();
				}
				if (feedbackTag || phoneTag) {
					UiHelper.getPopWindow("您的反馈意见还未提交，确定要取消此次反馈吗", "取消", "确定",  R.color.bg_blue_new, new FeedbackInnerExitHandler(this), true, getApplicationContext()).showAtLocation(v, Gravity.BOTTOM, 0, 0); 
				}
				break;
			case R.id.confirm:
				// The spinner shows only when there is feedback. sendFeedback makes the same check
				// and sends nothing without it, which is the case while confirm stays disabled on
				// empty text.
				if (feedbackTag) {
					progressBar.setVisibility(View.VISIBLE);
				}
				sendFeedback();
				break;
				default:
					break;
			}
		}
	}
	
	
	/**
	 * 向服务器发送反馈信息
	 */
	public void sendFeedback() {
		HashMap<String, String> netMap = new HashMap<String, String>();
		if (feedbackTag) {
			String content2 = "";
			try {
				// Only the content is URL-encoded as UTF-8. If encoding throws, content2 stays
				// empty and the empty string is still sent. The phone number goes in as typed.
				content2 = URLEncoder.encode(content,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			netMap.put("content", content2);
			if (phoneTag) {
				netMap.put("phone",phoneNumber);
			}
			// The reply arrives later in dataCallBack, matched by the R.id.sendadvice request
			// code.
			HttpRequestDispatcher.requestPostByHttp("deploy/sendadvice", netMap,this, R.id.sendadvice,this.getApplicationContext());
		}
	}
	
	
	@Override
	public void dataCallBack(Object result, int requestCode, int errorCode) {
		super.dataCallBack(result, requestCode, errorCode);
		switch (requestCode) {
		
		case R.id.sendadvice:
			try {
				fromNetDataMap = ResponseParser.parseNetWorkData(result, errorCode,getApplicationContext());
				// Unboxing throws if the parsed map has no state code; the catch below prints it
				// and the spinner stays as it was.
				int state_code = (Integer) fromNetDataMap.get(AppConstants.ParamKeys.stateCode);
				if (state_code == 1) {
					progressBar.setVisibility(View.INVISIBLE);
					showSuccessDialog("感谢您的反馈");
				}else{
					CommonUtils.showToast(this.getApplicationContext(), (String)fromNetDataMap.get(AppConstants.ParamKeys.stateDes));
					// Receives the non-1 state code so CommonUtils can decide whether the session
					// has ended.
					CommonUtils.sessionLogout(this,this.getApplicationContext(),state_code);
				}

				//隐藏键盘
				CommonUtils.hideSystemKeyBoard(this);
			}catch(Exception e){
				e.printStackTrace();
			}
			
			break;
			
			
		
		default:
			break;
		}
	}

	/**
	 * 反馈成功后弹出提示框
	 */
	private void showSuccessDialog(String title) {
		Dialog dialog1 = new Dialog(this, R.style.dialog1);
		dialog1.setContentView(R.layout.dialog_remind);
		dialog1.show();
		// The back key can still cancel the dialog, and FeedbackCancelListener handles that
		// cancel.
		dialog1.setCanceledOnTouchOutside(false); // Sets whether this dialog is canceled when touched	
		TextView titleTv = (TextView)dialog1.findViewById(R.id.title_tv);
		titleTv.setText(title);
		myButtomButtom btn = (myButtomButtom)dialog1.findViewById(R.id.confirm_btn);
		btn.setTextViewText("确定");
		btn.setOnClickListener(new FeedbackDialogClickListener(this, dialog1));
		dialog1.setOnCancelListener(new FeedbackCancelListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (!feedbackTag && !phoneTag) {
					this.finish();
				}
				if (feedbackTag || phoneTag) {
					// Makes the same choice as the cancel and back buttons. This popup uses a
					// different color and FeedbackExitHandler, and it is anchored to the cancel
					// button. True is returned either way so the system back action does not also
					// run; if anything throws, the event falls through to the default handling.
					UiHelper.getPopWindow("您的反馈意见还未提交，确定要取消此次反馈吗", "取消", "确定", R.color.button_orange, new FeedbackExitHandler(this), true, getApplicationContext()).showAtLocation(cancel, Gravity.BOTTOM, 0, 0);
				}
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public class FeedbackTextWatcher implements TextWatcher {
		/**
		 * The constructor replaces this initial EditText. The watcher tells the two fields apart
		 * by the id of the field it was built with, not by the Editable it receives.
		 */
		private EditText edit = new EditText(getApplicationContext());

		public FeedbackTextWatcher(EditText e) {
			edit = e;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (edit.getId() == R.id.feedback) {
				content = edit.getText().toString();
				// Empty text clears the flag and disables confirm. Any other text, even only
				// spaces, sets the flag and enables confirm.
				if (content.equals("") || content == null) {
					feedbackTag = false;
					confirm.setEnabled(false);
				}else {
					feedbackTag = true;
					confirm.setEnabled(true);
				}
			}
			if (edit.getId() == R.id.phone) {
				phoneNumber = edit.getText().toString();
				// The phone flag does not touch the confirm button. It only decides whether phone
				// is sent and whether leaving asks for confirmation.
				if (phoneNumber.equals("") || phoneNumber == null) {
					phoneTag = false;
				}else {
					phoneTag = true;
				}
			}
		}
	}

	/**
	 * Takes a View parameter, the signature Android needs for a method named in a layout onClick
	 * attribute.
	 */
	public void activityClick(View v){ //点击当前Activity中的任何地方，隐藏键盘
		CommonUtils.hideSystemKeyBoard(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//回收控件
		releaseViews();
	}

	/**
	 * 回收控件
	 */
	private void releaseViews() {
		btn_back = null;
		cancel = null;
		confirm = null;
		feedback_ev = null;
		phone_ev = null;
		content = null;
		phoneNumber = null;
		fromNetDataMap = null;
	}
}
