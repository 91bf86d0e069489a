/*
 * Handler given to ServicePhoneActivity's confirmation popup. Any message starts an
 * android.intent.action.CALL intent to the activity's servicePhone, read at handling time, so the
 * number is dialed at once rather than only shown.
 */
package com.dl.orientfund.controller.system.more;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class ServicePhoneCallHandler extends Handler {

	ServicePhoneCallHandler(ServicePhoneActivity activity) {
		super();
		this.activity = activity;
	}
	
	final ServicePhoneActivity activity;
	
	public void handleMessage(Message msg) {
		// The tel: scheme plus the raw number gives a URI such as tel:400-000-0000.
		Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:" + activity.servicePhone));
		activity.startActivity(intent);
		super.handleMessage(msg);
	}
}
