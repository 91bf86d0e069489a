/*
 * Watches the spinner from showProgressDialog and counts each repeat in the activity's times
 * field.
 */
package com.dl.orientfund.base;

import android.view.animation.Animation;
import android.widget.Toast;

class ProgressAnimationListener implements Animation.AnimationListener{
		final BaseFragmentActivity activity;

		ProgressAnimationListener(BaseFragmentActivity activity){
			this.activity = activity;
		}
		@Override
		public void onAnimationStart(Animation animation) {
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
			activity.times++;
			
		}
		@Override
		public void onAnimationEnd(Animation animation) {
			// With a repeat count of 10, the end comes after 10 repeats. Only when times is
			// exactly 10 does it dismiss the activity's popupWindow and show a timeout toast.
			if (activity.popupWindow != null && activity.times == 10) {
				activity.popupWindow.dismiss();
				Toast.makeText(activity,"请求超时", Toast.LENGTH_SHORT).show();
			}
		}
		
	}
